package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UsbDeviceReceiver;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.view.MyRecyclerView;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class WaiterOrderActivity extends BaseFragmentActivity implements View.OnClickListener,
		ProgressDialogFragment.OnSetListener, SelfAbsoluteLayout.Recognize, AdapterView.OnItemClickListener,
		SelfAbsoluteLayout.DoOnclick {
	private long mExitTime;

	private String model;
	public String ip_;
	public String UniCode_;
	public String username_;
	public String Passwrod_;
	public String ifself="";
	private String codeNumber="";
	private String seatTable="";
	private String historyOrderId="";
	private String crid="";
	private List<Order> mOrders = new ArrayList<Order>();
	private Order selectedOrder = null;
	private String tableNo="";
	private String floorNum = "";
	private boolean ydc = false;
	private String guestNum = "1";
	public static Boolean showImg = true;
	private boolean yuy = true;
	double taxRate = 0;
	int dpi;
	private MyRecyclerView re;
	private LinearLayout ll_menulayout;
	private DoBusinessOpenHelper bDb;
	private MenuxCatxOpenHelper mDb;
	private CatxAdapter catxAdapter;
	private SharedPreferences sharedPreferences;
	private SharedPreferences.Editor editor;
	private AlertDialog mdialog;
	private TextView tv_back_to_host;
	private int mNoTouchTime = 0;
	private boolean sauce_btn = true;
	private UsbDeviceReceiver mUsbReceiver;
	private boolean mUsbRegistered = false;
	private Sauce selectedSauce = null;
	private TextView tv_time;
	private AlertDialog dialog;
	private List<Menux> galleryMenuxList = new ArrayList<Menux>();
	private LinearLayout ll_done_layout;
	private LinearLayout ll_num_layout;
	private ImageView iv_delete;
	private Button done;
	private int dialogStyle;
	private BaseFragmentActivity.ScreenInfo info;
	private String cr_tel="";
	private String cr_name="";
	private String cr_address="";
	private String cr_memo="";
	private static List<String> list = new ArrayList<String>();
	private long sTime = 0;
	private RecyclerView menuRecyclerView;

	private class GetOrderIdFirstTask extends AsyncTask<String, Void, Boolean> {
		String newOrderid = "";

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				newOrderid = OrderDao.getNewOrdnumid();
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// On a TCP failure the previous currOrderId is kept. The progress dialog is dismissed
			// either way.
			if (result == true) {
				currOrderId = newOrderid;
			}
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The full setup runs only on the first resume. Later resumes skip it and only restart the
		// clock below, because onPause cancels the timer.
		if(isFirst0721){
			isFirst0721 = false;
			Intent intent = getIntent();
			if(Information.getInstance() != null){
				String s = Information.getInstance().getTaxrate();
				// The tax rate string must parse as a double, or this throws.
				taxRate = Double.parseDouble(s);
			}
			Resources resources = getResources();
			DisplayMetrics dm = resources.getDisplayMetrics();
			dpi = dm.densityDpi;
			Configuration config = resources.getConfiguration();
			// Only "english" and "chinese" change the locale. Any other value keeps the current
			// one, and yuy keeps its previous value.
			if (BrareTraClientVerticalActivity.language.equals("english")) {
				config.locale = Locale.ENGLISH;
				yuy = true;
			} else if (BrareTraClientVerticalActivity.language.equals("chinese")) {
				config.locale = Locale.TRADITIONAL_CHINESE;
				yuy = false;
			}
			resources.updateConfiguration(config, dm);
			showImg = true;
			codeNumber = intent.getStringExtra("codeNumber");
			seatTable = intent.getStringExtra("seatTable");
			crid = intent.getStringExtra("crid");
			historyOrderId = intent.getStringExtra("historyOrderId");
			guestNum = intent.getStringExtra("guestNum");
			ifself = intent.getStringExtra("b");
			model = intent.getStringExtra("model");
			tStatus = intent.getStringExtra("tableStatus");
			ydc = intent.getBooleanExtra("ydc", false);
			ImageView iv_call_waiter = (ImageView) findViewById(R.id.guest_self_help_call_waiter2);
			tv_back_to_host = (TextView) findViewById(R.id.tv_back_to_host);
			if (ydc == true) {
				iv_call_waiter.setImageResource(R.drawable.ydc_waiting_bt);
				iv_call_waiter.setVisibility(View.VISIBLE);
				tv_back_to_host.setVisibility(View.VISIBLE);
			} else {
				iv_call_waiter.setImageResource(R.drawable.waiter_bt);
				tv_back_to_host.setVisibility(View.GONE);
			}
			bDb = new DoBusinessOpenHelper(getApplicationContext());
			mDb = new MenuxCatxOpenHelper(getApplicationContext());

			// model comes from the launching intent and must be present; it is also compared in
			// initDate and onKeyDown.
			if(model.equals("TOGO")){
				try {
					// Each customer field is copied only when present, so missing extras stay "".
					if (intent.getStringExtra("cr_tel") != null) {
						cr_tel = intent.getStringExtra("cr_tel");
					}
					if(intent.getStringExtra("cr_name") != null){
						cr_name = intent.getStringExtra("cr_name");
					}
					if(intent.getStringExtra("cr_address") != null){
						cr_address = intent.getStringExtra("cr_address");
					}
					if(intent.getStringExtra("cr_memo") != null){
						cr_memo = intent.getStringExtra("cr_memo");
					}
				}catch(Exception e){
				}
				Log.i("test",cr_tel +"  "+cr_name+"  "+cr_address+"  "+cr_memo+"  ");
			}
			init();

			// carInit runs off the main thread so it does not block the first layout.
			new Thread(new Runnable() {
				@Override
				public void run() {
					carInit();
				}
			}).start();

			if (DiSettings.guest_usb_print) {
				usbPrintInit();
			}
			info = getScreenInfo();
		}
		// reset the elapsed time and refresh it every second
		tv_time.setText(getResources().getString(R.string.time) + ": 0");
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					// sTime == 0 means no start time is known, so the label is blanked. Otherwise
					// a new task fetches the server time each second.
					if (sTime == 0) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								tv_time.setText("");
							}
						});
					}else {
						new UpdateSTimeTask().execute();
					}
				}
			}, 0, 1000);
		}
	}

	@Override
	protected void onPause() {
		Log.e("GuestActivity", "onPause");
		mNoTouchTime = 0;
		if (timer != null) {
			timer.cancel();
			// The timer is nulled so onResume builds a new one. A cancelled java.util.Timer cannot
			// schedule tasks again.
			timer = null;
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.e("GuestActivity", "onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.e("GuestActivity", "onDestroy");
		if (re != null) {
			re.stopAutoslide();
		}
		// The receiver is unregistered only if it was registered. Android throws when an
		// unregistered receiver is removed.
		if (mUsbRegistered) {
			unregisterReceiver(mUsbReceiver);
			mUsbRegistered = false;
		}
		menuRecyclerView.setAdapter(null);
		if (mDb != null) {
			mDb.close();
		}
		if (bDb != null)
			bDb.close();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat events from a held key are ignored, so holding back cannot count as two presses.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// A second back press within 2000 ms leaves the screen. The first press only shows a
			// hint and records the time.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(WaiterOrderActivity.this, R.string.press_one_more_to_finish, Toast.LENGTH_SHORT)
						.show();
				mExitTime = System.currentTimeMillis();
			} else {
				// For DINE_IN the orders are uploaded instead of finishing directly.
				if (model.equals("DINE_IN")) {
					new UploadOrderTask().execute(mOrders);
				} else {
					finish();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void init() {
		sharedPreferences = getSharedPreferences("restaurant",MODE_PRIVATE);
		editor = sharedPreferences.edit();
		initView();
		initTouchEvent();
		initDate();
		// Opens the first category once the adapter has its category list.
		if (catxAdapter != null && catxAdapter.mCatx != null) {
			gotoCatx(0, catxAdapter.mCatx);
		}
		if(mOrders.size()>0) {
			chooseNoFire();
		}
	}

	private void initBigImgPosition(List<Menux> menuList) {
		// The gallery list is cleared first so each stored index matches the item's position in
		// it.
		galleryMenuxList.clear();
		final List<Menux> tMenuxs = menuList;
		int position = 0;
		for (Menux menux : tMenuxs) {
			//判断是否有图片可展示在滚动图片中
			String picurl = BitMapUtils2.getMenuPicUrl(menux);
			// Only items with a picture get a gallery index, numbered from 0 in list order, and
			// the rest get -1. Items A(pic), B(none), C(pic) get 0, -1, 1.
			if (!picurl.equals("")) {
				menux.setBigImgPosition(position++);
				galleryMenuxList.add(menux);
			} else {
				menux.setBigImgPosition(-1);
			}
		}
	}

	private String tStatus;
	private boolean isFirst0721 = true;
	private Timer timer = null;
	private void initDate() {
		List<Catx> c = new ArrayList<Catx>();
		c = mDb.findCatxByMenutype("C");
		// Without any category of menu type "C", the sauce button is turned off.
		if(c == null||c.size()<1){
			sauce_btn = false;
		}
		Intent intent = getIntent();
		ip_ = intent.getStringExtra("ip_");
		UniCode_ = intent.getStringExtra("UniCode_");
		username_ = intent.getStringExtra("username_");
		Passwrod_ = intent.getStringExtra("Passwrod_");
		floorNum = intent.getStringExtra("floorNum");
		tableNo = intent.getStringExtra("tableNo");
		if (tableNo == null)
			tableNo = "";
		// These rules run in order and later ones win. A null table becomes "", TOGO forces "XX",
		// and held dine-in clears it again.
		if (model.equals("TOGO")) {
			tableNo = "XX";
		}
		if (DiSettings.guest_self_help_hold && model.equals("DINE_IN")) {
			tableNo = "";
		}
		// In self-help mode with a fixed table, the existing orders are loaded. Otherwise a fresh
		// order number is requested.
		if (DiSettings.set_guest_self_help_model || DiSettings.set_togo_guest_self_help_model) {
			if(StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
				chooseNoFire();
				// seatTable must not be null here; a non-empty seat selects the "7" lookup.
				if (!seatTable.equals(""))
					new FindOrderListDataTask2().execute("7");
				else if (DiSettings.share_table) {
					new FindOrderListDataTask().execute("1");
				} else
					new FindOrderListDataTask().execute("");
			}else{
				chooseNoFire();
				new GetOrderIdFirstTask().execute("");
			}
		} else {
			chooseNoFire();
			new GetOrderIdFirstTask().execute("");
		}
		// Because the hold rule above has just cleared tableNo for DINE_IN, this dialog always
		// opens in held dine-in mode. TOGO without hold never reaches it.
		if ((StringUtils.isEmpty(tableNo) || tableNo.equals("XX"))
				&& DiSettings.guest_self_help_hold && model.equals("DINE_IN")) {
			dialogStyle = 1;
			dialog();
		}
		if(DiSettings.guest_sold_out){
			new SoldOutTask().execute("");
		}
	}


	public void ModifyDialog(Order order) {
		List<Sauce> sauceListApi = new ArrayList<Sauce>();
		sauceListApi = getSauceList2(order);
		// Without any sauce options there is nothing to choose, so no dialog is shown.
		if (sauceListApi.size() == 0) return;
		final List<Sauce> data = sauceListApi;
		selectedSauce = null;
		AlertDialog.Builder tipBuilder = new AlertDialog.Builder(this);
		View tipView = getLayoutInflater().inflate(R.layout.combo_item3, null);
		final TextView tip = (TextView) tipView.findViewById(R.id.tip);
		TextView dishName = (TextView) tipView.findViewById(R.id.dishName);
		final LinearLayout baseLayout = (LinearLayout) tipView.findViewById(R.id.baseLayout);
		ListView listView = (ListView) tipView.findViewById(R.id.listView);
		ll_done_layout = (LinearLayout) tipView.findViewById(R.id.ll_done_layout);
		ll_num_layout = (LinearLayout) tipView.findViewById(R.id.ll_num_layout);
		final Button btn_1 = (Button) tipView.findViewById(R.id.btn_1);
		final Button btn_2 = (Button) tipView.findViewById(R.id.btn_2);
		final Button btn_3 = (Button) tipView.findViewById(R.id.btn_3);
		final Button btn_4 = (Button) tipView.findViewById(R.id.btn_4);
		final Button btn_5 = (Button) tipView.findViewById(R.id.btn_5);
		final Button btn_6 = (Button) tipView.findViewById(R.id.btn_6);
		final Button btn_7 = (Button) tipView.findViewById(R.id.btn_7);
		final Button btn_8 = (Button) tipView.findViewById(R.id.btn_8);
		final Button btn_9 = (Button) tipView.findViewById(R.id.btn_9);
		final Button btn_0 = (Button) tipView.findViewById(R.id.btn_0);
		final Button btn_p = (Button) tipView.findViewById(R.id.btn_p);
		final Button btn_ok = (Button) tipView.findViewById(R.id.btn_ok);
		final TextView tv_price = (TextView) tipView.findViewById(R.id.tv_price);
		final ImageView iv_delete = (ImageView) tipView.findViewById(R.id.iv_delete);
		tv_price.setText("");
		tv_price.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty price turns the OK button into Cancel. Pressing it then just closes the
				// keypad without changing the sauce.
				if (s.toString().equals("")) {
					btn_ok.setText(R.string.cancel);
				} else {
					btn_ok.setText(R.string.done);
				}
			}
		});

		dishName.setText(R.string.modify_tip);
		tip.setText(getResources().getString(R.string.select_options));
		final ModifyAdapter mm = new ModifyAdapter(data, order);
		listView.setAdapter(mm);
		tipBuilder.setView(tipView);
		mdialog = tipBuilder.create();
		mdialog.setCanceledOnTouchOutside(false);
		mdialog.show();
		WindowManager.LayoutParams p = mdialog.getWindow().getAttributes();  // 获取对话框当前的参数值
		int w = ll_menulayout.getWidth();
		int h = ll_menulayout.getHeight();
		int w2 = (int) (w*0.65);
		int h2 = (int) (h*0.65);
		p.height = h2;
		// The dialog is 65% of the menu area's height and twice 65% of its width. For a 1000x800
		// area that is 1300x520, with a 325x325 done button.
		p.width = w2*2;
		mdialog.getWindow().setAttributes(p);
		baseLayout.removeAllViews();
		Button done = new Button(getApplicationContext());
		done.setText(R.string.done);
		done.setTextSize(25);
		done.setBackgroundResource(R.drawable.done_round_bg);
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams((int)(w2*0.5), (int)(w2*0.5));
		btnLp.setMargins(0, 90, 0, 0);
		done.setLayoutParams(btnLp);
		baseLayout.addView(done);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sauceStr = "";
				String sauceStrEn = "";
				double price = 0;
				// Checked sauces are joined with ";" and only priced ones carry a price and count
				// toward the total. Free "Salt" plus "Cheese" at 1.5 gives "Salt;Cheese <unit>1.5"
				// and an extra of 1.5.
				for (Sauce s: data) {
					if (s.isChecked()) {
						if (s.getSauceprice() == 0) {
							sauceStr += s.getSaucech()+";";
							sauceStrEn += s.getSauceen()+";";
						} else {
							sauceStr += s.getSaucech()+" "+StringUtils.DefaultCurrencyUnit()+s.getSauceprice()+";";
							sauceStrEn += s.getSauceen()+" "+StringUtils.DefaultCurrencyUnit()+s.getSauceprice()+";";
							price +=  s.getSauceprice();
						}
					}
				}
				if (sauceStr.length() != 0)
					sauceStr = sauceStr.substring(0, sauceStr.length()-1);
				if (sauceStrEn.length() != 0)
					sauceStrEn = sauceStrEn.substring(0, sauceStrEn.length()-1);
				Sauce sau = new Sauce();
				sau.setSaucech(sauceStr);
				sau.setSauceen(sauceStrEn);
				sau.setSauceprice(price);
				List<Sauce> sauces = new ArrayList<Sauce>();
				sauces.add(sau);
				// This edits selectedOrder, not the order passed in, so selectedOrder must be set
				// before the dialog opens.
				Order orderTmp = selectedOrder;
				// The base price comes from the stored menu item and falls back to the order's
				// original price when the item is gone. Sauce extras are added on top.
				Menux mmm = mDb.findByMenuguid(orderTmp.getMenuguid());
				orderTmp.setAddSauceEn(sauceStrEn);
				orderTmp.setAddSauceZh(sauceStr);
				orderTmp.setSaucePrice(sau.getSauceprice());
				double sauceCost = sau.getSauceprice();
				double price1 = 0;
				if (mmm == null)
					price1 = orderTmp.getOrigprice()+sauceCost;
				else
					price1 = mmm.getPrice()+sauceCost;
				orderTmp.setPrice(price1);
				orderTmp.setAllprice(orderTmp.getPrice());
				orderTmp.setSauces(sauces);
				UPdateList();
				// Only orders that already have an autoid are sent to the server. Unsaved lines
				// change locally only.
				if (orderTmp.getAutoid() != null && !orderTmp.getAutoid().equals("")) {
					new UpdateSauceTask2().execute(orderTmp);
				}
				mdialog.dismiss();
			}
		});

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString();
				if (!str.equals("")){
					if (selectedSauce != null) {
						// The keypad only yields digits and at most one point that follows a
						// digit, so this parse succeeds. "12." reads as 12.0.
						double p = Double.parseDouble(str);
						selectedSauce.setSauceprice(p);
					}
					tv_price.setText("");
				}
				ll_done_layout.setVisibility(View.VISIBLE);
				ll_num_layout.setVisibility(View.GONE);
				selectedSauce = null;
				mm.notifyDataSetChanged();
			}
		});
		// 按下数字按钮
		btn_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "1";
				tv_price.setText(str);
			}
		});
		btn_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "2";
				tv_price.setText(str);
			}
		});
		btn_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "3";
				tv_price.setText(str);
			}
		});
		btn_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "4";
				tv_price.setText(str);
			}
		});
		btn_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "5";
				tv_price.setText(str);
			}
		});
		btn_6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "6";
				tv_price.setText(str);
			}
		});
		btn_7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "7";
				tv_price.setText(str);
			}
		});
		btn_8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "8";
				tv_price.setText(str);
			}
		});
		btn_9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "9";
				tv_price.setText(str);
			}
		});
		btn_0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "0";
				tv_price.setText(str);
			}
		});
		btn_p.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString();
				if (!str.equals("")){
					// A point is added only after at least one digit and only once.
					if(!str.contains(".")){
						str +=".";
						tv_price.setText(str);
					}
				}
			}
		});
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = tv_price.getText().toString();
				if (text.length() != 0) {
					text = text.substring(0, text.length()-1);
					tv_price.setText(text);
				}
			}
		});
	}

	class UpdateSTimeTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			try {
				String now = KvdDao.findTime();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// The server string must match yyyy-MM-dd HH:mm:ss and is read in the device's
				// default time zone. Any failure returns null, and the label keeps its last text.
				Date nowDate = sdf.parse(now);

				Date sTimeDate = new Date(sTime);
				long timeSpace = nowDate.getTime() - sTimeDate.getTime();
				// This gives whole minutes, truncated. A gap of 150000 ms is 150 s, which shows as
				// 2.
				timeSpace = timeSpace / 1000 / 60;
				return timeSpace + "";
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				tv_time.setText(Html.fromHtml(getResources().getString(R.string.time) + ": <font color='#000000'>" + result + "</font>"));
			}
		}

	}
}
