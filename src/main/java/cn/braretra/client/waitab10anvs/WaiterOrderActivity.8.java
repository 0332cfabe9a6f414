package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.TipDialog;
import com.pax.poslink.CommSetting;
import com.pax.poslink.ExternalClass;
import com.pax.poslink.LogSetting;
import com.pax.poslink.PaymentRequest;
import com.pax.poslink.PaymentResponse;
import com.pax.poslink.PosLink;
import com.pax.poslink.ProcessTransResult;
import com.pax.poslink.ProgressDialogFragment;
import com.pax.poslink.SettingINI;
import com.pax.poslink.Util;
import com.pax.poslink.poslink.POSLinkCreator;
import com.symerex.hw.SelfAbsoluteLayout;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaiterOrderActivity extends BaseFragmentActivity implements View.OnClickListener,
		ProgressDialogFragment.OnSetListener, SelfAbsoluteLayout.Recognize,
		AdapterView.OnItemClickListener, SelfAbsoluteLayout.DoOnclick {


	private boolean isOpenFavorite = true;
	private boolean canOpenFavorite = false;
	private int MAX_SORTID = 99999;
	private List<Order> historyOrderList = new ArrayList<>();// 历史单list
	private List<Order> comboOrderList = null;// 已点的套餐菜，用于标记已选

	private AlertDialog delLastDishDialog;
	private AlertDialog.Builder builder;
	private TextView tv_cancel;
	private ImageView iv_cb;
	private ProgressDialog mProgressDialog;


	private List<Order> mOrders = new ArrayList<>();
	private List<Order> mOrders2 = new ArrayList<>();
	private String currOrderId = "";
	private String tableNo = "";
	private String model;
	private boolean yuy = true;
	private double totalPriceNoTax = 0.0;
	private MyOrderAdapter myOrderAdapter;
	private List<Menux> ttmMenuxs = new ArrayList<>();

	private int mNoTouchTime = 0;

	private String customTip = "";

	private MenuxCatxOpenHelper mDb;

	String ttl = "";

	private static List<String> list = new ArrayList<>();


	public static Boolean showImg = true;

	private class DineinToTakeoutTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				OrderDao.dineinToTakeout(params[0]);
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				tableNo = "XX";
				model = "TAKE_OUT";
				if (model.equals("TAKE_OUT")) {
					changeButtonDisplay();
				}
				ToastUtils.showSuccess(WaiterOrderActivity.this, R.string.set_successful);
			} else {
				ToastUtils.showFailure(WaiterOrderActivity.this, R.string.msg_network_not_active);
			}

		}
	}

	private void showProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		if (this.isFinishing()) {
			return;
		}
		mProgressDialog = new ProgressDialog(WaiterOrderActivity.this);
		mProgressDialog.setMessage(getString(R.string.splitcheck_dialog));
		mProgressDialog.setTitle(getString(R.string.title_wait));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	private void showHorizontalProgressDialog(String title, String Msg) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(WaiterOrderActivity.this);
		mProgressDialog.setMessage(Msg);
		mProgressDialog.setTitle(title);
		mProgressDialog.setMax(100);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mProgressDialog.dismiss();
			}
		});
		// 显示
		mProgressDialog.show();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		canOpenFavorite = hasFocus;
		if (hasFocus
				&& DiSettings.prepare_order
				&& !model.equals("TAKE_OUT")
				&& historyOrderList.size() > 0
				&& isOpenFavorite
				&& canOpenFavorite) {
			isOpenFavorite = false;
		}
	}

	private void afterFindOrderList(String flag) {
		Catx catx;
		if ((catx = checkEnquireCatx()) != null) {
			showGotoChoose(catx, flag);
		} else if (mOrders.size() > 0) {
			mNoTouchTime = 0;
			showImg = false;
			// 给点单配上菜品图片
			for (int i = 0; i < mOrders.size(); i++) {
				Order order = mOrders.get(i);
				for (int j = 0; j < ttmMenuxs.size(); j++) {
					Menux menux = ttmMenuxs.get(j);
					if (order.getMenuguid().equals(menux.getMenuguid())) {
						String url = BitMapUtils2.getMenuPicUrl(menux);
						order.setPicname(url);
					}
				}
			}
			Bundle bundle = new Bundle();
			bundle.putString("flag", "1");
			bundle.putString("tableNo", tableNo);
			bundle.putString("allprice", ttl);
			bundle.putBoolean("language",
					yuy);
			bundle.putString("currOrderId",
					currOrderId);
			bundle.putString("model", model);
			bundle.putParcelableArrayList("orderList",
					(ArrayList) mOrders);
			if (flag.equals("1")) {
				bundle.putString("flag", "1");
			} else if (flag.equals("2")) {
				bundle.putString("flag", "2");
			} else if (flag.equals("3")) {
				bundle.putString("flag", "3");
			} else if (flag.equals("4")) {
				if (StringUtils.isNotEmpty(DiSettings.set_pax_ip)
						|| DiSettings.comm_type_usb) {
					bundle.putString("flag", "0");
				}
			} else if (flag.equals("5")) {
				bundle.putString("flag", "5");
			} else if (flag.equals("6")) {
				bundle.putString("flag", "4");
			} else if (flag.equals("7")) {
				bundle.putString("flag", "7");
			}
			showFragmentDialog(62,
					bundle);
		}
	}

	private void shareTableGroupOrder() {
		if (mOrders.size() > 0) {
			List<Integer> sortIDcntList = new ArrayList<>();
			sortIDcntList.add(0);
			/** 先整理出OpenItem的sortID顺序 */
			for (int i = 0; i < mOrders.size(); i++) {
				Order order = mOrders.get(i);
				if (order.getMenuguid().equals("OpenItem")) {
					sortIDcntList.add(order.getSortID());
				}
			}
			sortIDcntList.add(MAX_SORTID);
			if (mOrders.size() > 0) {
				shareTableDialog(sortIDcntList);
			}
		} else {
			ToastUtils.showSuccess(getApplicationContext(),"无需Share Table, 请直接点菜");
		}
	}
	public void remindAfterPay(int flag) {
		Bundle bundle = new Bundle();
		bundle.putInt("flag", flag);
		showFragmentDialog(61, bundle);
	}

	/** POS机 */
	private PosLink poslink = null;
	private int cStatus = 1;

	public void carInit() {
		ExternalClass.delExtClass(ExternalClass.CLASSTYPE.UART_CASIO_VR100);
		ExternalClass.delExtClass(ExternalClass.CLASSTYPE.UART_CASIO_VR7000);
		new Build();
		if (Build.MODEL.equals("V-R100")) {
			File f = new File(Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ "caiosdevice_dex.jar");
			if (f.exists()) {
				System.out.println("Loaded " + f.getAbsolutePath());
				ClassLoader classloader = new DexClassLoader(
						f.getAbsolutePath(),
						getApplicationContext().getFilesDir()
								.getAbsolutePath(), null, this.getClassLoader());
				ExternalClass
						.addExtClass(new ExternalClass(classloader,
								ExternalClass.CLASSTYPE.UART_CASIO_VR100));
			}
		} else if (Build.MODEL.equals("V-R7000")) {
			File f = new File(Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ "casioregdevicelibrary_dex.jar");
			if (f.exists()) {
				System.out.println("Loaded " + f.getAbsolutePath());
				ClassLoader classloader = new DexClassLoader(
						f.getAbsolutePath(),
						getApplicationContext().getFilesDir()
								.getAbsolutePath(), null, this.getClassLoader());
				ExternalClass.addExtClass(new ExternalClass(classloader,
						ExternalClass.CLASSTYPE.UART_CASIO_VR7000));
			}
		}
		File common = new File(Environment.getExternalStorageDirectory()
				.toString()
				+ File.separator
				+ "Commonlib_20150420_dex.jar");
		System.out.println("Loaded " + common.getAbsolutePath());
		if (common.exists()) {
			System.out.println("Loaded " + common.getAbsolutePath());
			ClassLoader classloader = new DexClassLoader(
					common.getAbsolutePath(),
					getApplicationContext().getFilesDir().getAbsolutePath(),
					null, this.getClassLoader());
		}
		setupIntent();
		setTask();
	}

	private void setupIntent() {

		// setting.ini in the app's files folder
		String settingINIPath = getApplicationContext().getFilesDir()
				.getAbsolutePath() + "/setting.ini";
		CommSetting setting = SettingINI
				.getCommSettingFromFile(settingINIPath);
		Util.findStringId(
				getResources().getStringArray(R.array.commSetting_types),
				setting.getType());
		if (DiSettings.comm_type_usb) {
			setting.setType("USB");
			setting.setSerialPort(DiSettings.serial_port);
		} else { //TCP
			setting.setType("TCP");
			setting.setSerialPort("COM1");
		}
		setting.setTimeOut("120000");
		setting.setBaudRate("9600");
		setting.setDestIP(DiSettings.set_pax_ip);
		setting.setDestPort("10009");
		setting.setMacAddr("");
		setting.setEnableProxy(false);

		SettingINI.saveCommSettingToFile(settingINIPath, setting);
		if (!SettingINI.loadSettingFromFile(settingINIPath)) {
			String LogPath = Environment
					.getExternalStorageDirectory() + "/POSLog.txt";
			LogSetting.setLogMode(true);
			LogSetting.setLevel(LogSetting.LOGLEVEL.ERROR);
			LogSetting.setOutputPath(LogPath);
			SettingINI
					.saveLogSettingToFile(settingINIPath);
		}
	}

	@Override
	public void onTaskCompleted() {
		dataFragment.removeData();
		if (ptr.Code == ProcessTransResult.ProcessTransResultCode.OK) {
			PaymentResponse rsp = poslink.PaymentResponse;
			Message msg = new Message();
			msg.what = 100;
			msg.obj = rsp;
			mHandler.sendMessage(msg);
		} else if (ptr.Code == ProcessTransResult.ProcessTransResultCode.TimeOut) {
			Message msg = new Message();
			msg.what = 102;
			Bundle data = new Bundle();
			data.putString("Title", String.valueOf(ptr.Code));
			data.putString("Message", ptr.Msg);
			msg.setData(data);
			mHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 101;
			Bundle data = new Bundle();
			data.putString("Title", String.valueOf(ptr.Code));
			data.putString("Message", ptr.Msg);
			msg.setData(data);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public DialogFragment createDialog() {
		return ProgressDialogFragment
				.newInstance(
						getResources().getString(
								R.string.payment_process_prompt2), true, true);
	}

	private static ProcessTransResult ptr;

	private void process() {
		/** 配置 */
		PaymentRequest PReq = new PaymentRequest();
		setPaymentRequest(PReq); // 填写参数
		if (poslink == null) {
			poslink = POSLinkCreator.createPoslink(this);
		}
		/** 传参 */
		poslink.appDataFolder = getApplicationContext().getFilesDir()
				.getAbsolutePath();
		poslink.PaymentRequest = PReq;
		poslink.SetCommSetting(SettingINI.getCommSettingFromFile(poslink.appDataFolder
				+ "/setting.ini"));
		mHandler.postDelayed(MyRunnable, 500);
		try {
			Thread.sleep(500);
			ptr = poslink.ProcessTrans();
			mHandler.removeCallbacks(MyRunnable);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void run() {
		process();
	}

	private void setPaymentRequest(PaymentRequest PReq) {
		String p = StringUtils.formatv("#0.00",
				StringUtils.txtToNum(ttl)
						+ StringUtils.txtToNum(customTip));
		PReq.TenderType = PReq.ParseTenderType("CREDIT");
		PReq.TransType = PReq.ParseTransType("SALE");
		PReq.Amount = p.replace(".", "");
		PReq.CashBackAmt = "";
		PReq.ClerkID = "";
		PReq.Zip = "";
		PReq.TipAmt = "";
		PReq.TaxAmt = "";
		PReq.FuelAmt = "";
		PReq.Street = "";
		PReq.SurchargeAmt = "";
		PReq.PONum = "";
		PReq.OrigRefNum = "";
		PReq.InvNum = "";
		PReq.ECRRefNum = "1";
		PReq.AuthCode = "";
		PReq.ExtData = "";
	}

	@Override
	public void onSetListener(ProgressDialog d) {
		d.setButton("Cancel Process",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						poslink.CancelTrans();
					}
				});

		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				poslink.CancelTrans();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (mTask != null) {
			mTask.setActivity(null);
		}
		super.onSaveInstanceState(outState);
	}

	/******************************************************************/

	/** 去选择页面即点菜界面 */
	private void showGotoChoose(Catx catx, String flag) {
		mNoTouchTime = 0;
		String catxName;
		if (yuy) {
			catxName = catx.getTitleng();
		} else {
			catxName = catx.getTitlech();
		}
		Bundle bundle = new Bundle();
		bundle.putString("flag", flag);
		bundle.putString("catxName", catxName);
		bundle.putInt("positon", catx.getPosition());
		showFragmentDialog(63,
				bundle);
	}

	private void showTipCreditCard() {
		Bundle bundle = new Bundle();
		bundle.putString("allprice", ttl);
		bundle.putString("totalPriceNoTax", totalPriceNoTax + "");
		bundle.putString("currOrderId", currOrderId);
		if (DiSettings.guest_self_help_vertical) {
			bundle.putString("model", model);
			bundle.putBoolean("language", yuy);
			List<Order> tenPorders = new ArrayList<>();
			for (Order order : mOrders) {
				if (!order.getMenuguid().equals("hzc406491253")) {
					tenPorders.add(order);
				}
			}
			bundle.putParcelableArrayList("orderList", (ArrayList)tenPorders);
		}
		showImg = false;
		mNoTouchTime = 0;
		showFragmentDialog(73,
				bundle);
	}


	private void toGoMenubox222(Menux menux, boolean isAddbracketstring) {
		// boxeng中"Gp:"之后是逗号分隔的分组, 每组形如 分组号-数量$加价
		String orp0 = menux.getBoxeng().substring(menux.getBoxeng().indexOf("Gp:") + 3).trim();
		Log.i("test", orp0);
		/** 拆分到单独的数组 */
		String[] box = orp0.split(",");
		String[] boxname = new String[box.length]; // 分组号
		String[] boxnumber = new String[box.length]; // 数量
		/** 存加价数值 */
		int[] midprice = new int[box.length];
		/** 将拆分出来的加价提取出来 */
		for (int c = 0; c < box.length; c++) {
			String box2boxi = box[c];
			int addPrice;
			if (box2boxi.contains("$")) {
				try {
					int m = box2boxi.lastIndexOf("$");
					int n = box2boxi.length();
					String ml = box2boxi.substring(m + 1, n);
					addPrice = Integer.parseInt(ml);
				} catch (Exception e) {
					addPrice = 0;
				}
				box2boxi = box2boxi.substring(0, box2boxi.lastIndexOf("$"));
			} else {
				addPrice = 0;
			}
			midprice[c] = addPrice;
			if (box2boxi.contains("-")) {
				String[] tt = box2boxi.split("-");
				boxname[c] = tt[0];
				boxnumber[c] = tt[1];
				if (Double.parseDouble(tt[1]) >= 10) {
					boxnumber[c] = "0";
				}
			} else {
				boxname[c] = box2boxi;
				boxnumber[c] = "1"; // 未写数量时默认为1
			}
		}
		List<Menux> collection = new ArrayList<>();
		Map<Integer, List<Menux>> comboItems = new HashMap<>();
		for (int j = 0; j < boxname.length; j++) {
			if (isAddbracketstring) { // 分组号减1后再查询
				collection = mDb.findByMenutypeGroupx2222(menux.getMenutype().toUpperCase(), menux.getGroupx() + "",
						(Integer.valueOf(boxname[j]) - 1) + "");
			} else {
				collection = mDb.findByMenutypeGroupx2222(menux.getMenutype().toUpperCase(), menux.getGroupx() + "",
						boxname[j]);
			}
			/** 已点过的菜沿用选中状态 */
			if (comboOrderList != null) {
				for (int k = 0; k < comboOrderList.size(); k++) {
					for (int m = 0; m < collection.size(); m++) {
						if (comboOrderList.get(k).getMenuguid().equals(collection.get(m).getMenuguid())) {
							collection.get(m).setSelect(1);
						}
					}
				}
			}
			comboItems.put(j + 1, collection);
		}
		mNoTouchTime = -60;
		comboDialog(menux, comboItems, boxnumber, midprice);
		mDb.close();
	}

	/** Fire ALL */
	private void updateAfterFireAll() {
		new FindOrderListDataTask().execute("");
		cStatus = 1;
		iv_cb.setImageResource(R.drawable.checkbox_gou0);
		myOrderAdapter.notifyDataSetChanged();
		tv_cancel.setText(R.string.cancelall);
	}

	public void chooseNoFire() {
		mOrders2.clear();
		for (Order order : mOrders) {
			if (!order.isFired()) { // 只留下未fire的
				mOrders2.add(order);
			}
		}
	}

	public void deleteLastDishDialog() {
		mNoTouchTime = 0;
		builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.tip));
		if (model.equals("TAKE_OUT")) {
			builder.setMessage(getResources().getString(R.string.delete_last_dish3) + "\n" + getResources().getString(R.string.delete_last_dish4));
		} else {
			builder.setMessage(getResources().getString(R.string.delete_last_dish1) + "      "
					+ getResources().getString(R.string.delete_last_dish2) + tableNo + "\n" + getResources().getString(R.string.delete_last_dish4));
		}
		if (DiSettings.choose_model_later) {
			builder.setMessage(getResources().getString(R.string.delete_last_dish4));
		}
		builder.setPositiveButton(getString(R.string.delete_last_dish_y), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delLastDishDialog.dismiss();
			}
		});
		builder.setNegativeButton(getString(R.string.delete_last_dish_n), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delLastDishDialog.dismiss();
				finish();
			}
		});
		builder.setCancelable(false);
		delLastDishDialog = builder.create();
		delLastDishDialog.show();

	}

	public void typeChangeDialog() {
		mNoTouchTime = 0;
		final TipDialog dialog = new TipDialog(this,
				getResources().getString(R.string.tip),
				getResources().getString(R.string.ok),
				getResources().getString(R.string.cancel));
		dialog.setTextView(getResources().getString(R.string.dinein_to_takeout));
		dialog.show();
		dialog.setOk(new View.OnClickListener() {// positive
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				new DineinToTakeoutTask().execute(currOrderId);
			}
		});
		dialog.setCanel(new View.OnClickListener() { // negative
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

}
