/*
 * Asks the guest to pick, from a shuffled list of up to eight dishes, the one the caller passed
 * in, and reports the outcome to the caller as a result code. onCreate builds the list in three
 * steps. getODatas loads the caller's dish plus other dishes from order records under different
 * order numbers, changeDataList keeps one per table, and random menu items top the list up to
 * eight. The adapter lets at most one row be checked, and the buttons report that choice, a
 * matching login ID, or none of the above. A long press on Exit runs printOrdersTask, whose
 * onPreExecute computes totals with getTtlMsg before the receipt is printed over USB or the
 * network.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.db.OrderRecordOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.OrderData;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.Log;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetPrintData;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtil;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.NoScrollListview;

import driver.HsUsbPrintDriver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VerifyOrderActivity extends BaseFragmentActivity {
	private TextView title;
	private EditText login_id;
	private Button none_of_above;
	private Button comfirm;
	private NoScrollListview listView;
	private MenuxCatxOpenHelper mcOpenHelper;
	private Button cancel;

	private OrderData odv;
	private Boolean yuy = true;// true: English, false: Chinese
	private String[] MENU_TYPES = { "A" };// menux.menutype values used for filler items

	private String odmv = "";
	private List<Order> orderList = new ArrayList<>();
	
	
	
	/**
	 * Picks the orientation from settings, and the first matching branch wins, so the Moby payment
	 * flags override the self-help and reverse-landscape ones. SENSOR_LANDSCAPE lets the sensor
	 * flip between both landscape directions, while plain LANDSCAPE stays fixed.
	 */
	@Override
	public void setScreenConfig() {
		if (DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait) {
			setRequestedOrientation(DiSettings.request_orientation);
		} else if (DiSettings.pay_way_moby && !DiSettings.moby_orientation_portrait) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else if (DiSettings.guest_self_help_vertical) {
			setRequestedOrientation(DiSettings.request_orientation);
		} else if (DiSettings.reverse_landscape) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		} else {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.verify_order_layout);
		// yuy defaults to true, so a caller that passes no language gets English labels, sound and
		// item names.
		yuy = this.getIntent().getBooleanExtra("yuy", true);

		title = (TextView) findViewById(androidx.media.R.id.title);
		login_id = (EditText) findViewById(R.id.login_id);
		none_of_above = (Button) findViewById(R.id.none_of_above);
		comfirm = (Button) findViewById(R.id.comfirm);
		listView = (NoScrollListview) findViewById(R.id.listView);

		// odv is the caller's dish and odmv its order number. getODatas excludes that order number
		// from the history query and adds odv itself, so the dish is not loaded twice.
		odv = (OrderData) getIntent().getSerializableExtra("od");
		odmv = getIntent().getStringExtra("ordnum");
		
		// Without the "bbb" bundle the call throws and the exception is swallowed, so orderList
		// stays the empty list it was initialised with; orderList is read only when a receipt is
		// printed.
		try {
			Bundle bundle = getIntent().getBundleExtra("bbb"); 
			orderList = bundle.getParcelableArrayList("orderList");
		} catch (Exception e) {
		}
		
		// Each character of guest_show_big_catx becomes one menu type, so "AB" yields {"A","B"};
		// only the first entry is used below to pick filler dishes.
		if (StringUtils.isNotEmpty(DiSettings.guest_show_big_catx)) {
			MENU_TYPES = new String[ DiSettings.guest_show_big_catx.toCharArray().length];
			for (int i=0 ; i< DiSettings.guest_show_big_catx.toCharArray().length; i++){
				MENU_TYPES[i] = String.valueOf(DiSettings.guest_show_big_catx.toCharArray()[i]);
			}
		}
		

		cancel = (Button) findViewById(R.id.cancel);

		if (yuy) {
			title.setText("Please verify which of the following item is the one you ordered");
			none_of_above.setText("None of above");
			comfirm.setText("Comfirm");
			cancel.setText("Exit");
			DiApplication.getInstance(getApplicationContext()).playSoundByIndex(
					R.raw.confirm_ord_en);
		} else {
			title.setText("需确认您之前的点菜以保证桌子正确");
			none_of_above.setText("以上都不是");// 最近已点菜品以外
			comfirm.setText("确认");
			cancel.setText("退出");
			DiApplication.getInstance(getApplicationContext()).playSoundByIndex(
					R.raw.confirm_ord_ch);
		}


		// Fills the list to eight rows. With 3 candidates, num is 5 and the query returns up to
		// five random dishes of type MENU_TYPES[0] with lb<=0, excluding guids already shown, so
		// no dish appears twice. Filler rows carry only guid and names, with no table or order
		// data.
		oDatas = getODatas();
		if (oDatas.size() < 8) 
		{
			mcOpenHelper = new MenuxCatxOpenHelper(getApplicationContext());
			int num = 8 - oDatas.size();
			String sql;

			// The not-in clause is built by appending each escaped guid and closing the
			// parenthesis after the last one; an empty list would leave "not in(" open, hence the
			// separate query in the else branch.
			if (oDatas.size() > 0) {
				sql = "SELECT * FROM menux WHERE menutype = " + sqlLiteral(MENU_TYPES[0])

						+ "  and lb<=0 and menuguid not in(";
				for (int i = 0; i < oDatas.size(); i++) {
					if (i == oDatas.size() - 1) {
						sql += sqlLiteral(oDatas.get(i).getMenuguid())
								+ ") order by random() desc limit " + num + ";";
					} else {
						sql += sqlLiteral(oDatas.get(i).getMenuguid()) + ",";
					}
				}
			} else {
				sql = "SELECT * FROM menux where menutype = "
						+ sqlLiteral(MENU_TYPES[0])
						+ "  and lb<=0 order by random() desc limit " + num
						+ ";";
			}

			List<Menux> list = mcOpenHelper.findSome(sql);
			for (Menux menux : list) {
				OrderData od = new OrderData();
				od.setMenuguid(menux.getMenuguid());
				od.setDesch(menux.getDesch());
				od.setDesen(menux.getDesen());
				oDatas.add(od);
			}
		}

		// Shuffling breaks up the order built above, where history rows came before filler rows
		// and the caller's table led the list.
		Collections.shuffle(oDatas);

		adapter = new OrdersAdapter(oDatas);
		listView.setAdapter(adapter);

		// Result 12041 returns every shown guid, the caller's dish included, under "mids".
		none_of_above.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ArrayList<String> mids = new ArrayList<String>();
				for (OrderData od : oDatas) {
					mids.add(od.getMenuguid());
				}
				Intent intent = new Intent();
				intent.putStringArrayListExtra("mids", mids);
				VerifyOrderActivity.this.setResult(12041, intent);
				VerifyOrderActivity.this.finish();
			}
		});
		
		
		comfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// A typed ID takes precedence over the list: when the field is non-empty, any
				// checked row is ignored and the ID is looked up with findLoginByusid; a hit
				// returns 12043 with no extras, and a miss keeps the screen open.
				if(StringUtils.isNotEmpty(login_id.getText()+"")) {
					InformationLoginOpenHelper infoH = new InformationLoginOpenHelper(VerifyOrderActivity.this.getApplicationContext());
					List<?> listvsuser = infoH.findLoginByusid(login_id.getText()+"");
					
					if(listvsuser.size()>0){
						Intent intent = new Intent();
						VerifyOrderActivity.this.setResult(12043, intent);
						VerifyOrderActivity.this.finish();
					}else{
						ToastUtils.showLong(getApplicationContext(), "ID input error");
					}
				}else{
					// The touch listeners keep at most one row checked, so the loop finds at most
					// one guid. If none is checked, the can_select message is shown with "1" and
					// the screen stays open.
					String selectedId = "";
					for (OrderData od : oDatas) {
						if (od.isChecked()) {
							selectedId = od.getMenuguid();
						}
					}
					if (selectedId.equals("")) {
						String msg = String.format(getString(R.string.can_select), "1");
						ToastUtil.showFail(getApplicationContext(), msg).show();
					} else {
						Intent intent = new Intent();
						intent.putExtra("menuguid", selectedId);
						VerifyOrderActivity.this.setResult(12042, intent);
						VerifyOrderActivity.this.finish();
					}
				}
			}
		});

		// Exit finishes without setResult, so the caller receives Activity.RESULT_CANCELED.
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				VerifyOrderActivity.this.finish();
			}
		});
		// A long press prints the receipt for orderList; returning true consumes the press so it
		// does not also fire the click that would close the screen.
		cancel.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				new printOrdersTask().execute();
				return true;
			}
		});
	}

	/**
	 * sqlEscapeString wraps the value in single quotes and doubles any quote inside it;
	 * String.valueOf turns a null guid into the text null rather than SQL NULL.
	 */
	private static String sqlLiteral(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	// 總價
	String ttl = "";
	String model = "";
	
	/**
	 * Computes the tax-inclusive total into ttl and the take-out or dine-in mode into model from
	 * orderList, removing zero-quantity orders as it goes. A row priced above its discount counts
	 * allprice minus discprice, a "discount" row counts its allprice, and any other row counts 0.
	 * Example with tax rate 10 and discaftertax not "0": allprice 20, discprice 5 and tax 1 give
	 * mPrice 15, a taxable 15, tax 1.5 and a total of 16.5, formatted with "#0.00" after rounding.
	 */
	private void getTtlMsg(){
		// The rate is a percentage string; without an Information instance the previous taxRate,
		// initially 0, stays in use.
		if (Information.getInstance()!=null) {
			taxRate = Double.parseDouble(Information.getInstance().getTaxrate());
		}
		// 计算不含税总金额
		totalPriceContainsTax = 0;
		totalPriceNoTax = 0; // 不含税总价
		// 应税金额
		double untaxPrice = 0;
		
		for (int j = 0; j < orderList.size(); j++) {
			Order order = orderList.get(j);
			// Removal shifts the next order into index j, so j-- makes the loop examine it instead
			// of skipping it.
			if (order.getQty() == 0)
			{
				orderList.remove(j);
				j--;
			}
			else
			{
				double mPrice = 0;
				if (order.getAllprice() > StringUtils.txtToDouble(StringUtils
						.ifNull(order.getDiscprice() + "", "0")))
				{
					mPrice = order.getAllprice()
							- StringUtils.txtToNum(StringUtils.ifNull(
									order.getDiscprice() + "", "0"));
				}
				else if (order.getMenuguid().equals("discount"))
				{
					mPrice = order.getAllprice();
				}
								
				totalPriceNoTax = totalPriceNoTax + mPrice;
				double subPrice = 0;
				if (order.getAllprice() != 0)
				{
					subPrice = order.getAllprice();
				}
				double qtyv = order.getQty();

				// Taxable amount per row: with settaxmvzerowhenpricelessthandiscprice set to "1",
				// the full pre-discount allprice is taxed. Otherwise, a discaftertax other than
				// "0" taxes mPrice (discount rows included), while "0" taxes the full allprice
				// only for non-discount rows priced above their discount.
				if ((order.getTax() == 1 && subPrice > 0)
						|| order.getMenuguid().equals("discount")) {
					// 非0價格菜式或折扣
					if (!DiSettings
							.getInfo("settaxmvzerowhenpricelessthandiscprice")
							.equals("1")) {
						if (!DiSettings.getInfo("discaftertax").equals("0")) {
							untaxPrice = untaxPrice + mPrice;
						} else {
							if (!order.getMenuguid().equals("discount")) {
								if ((order.getAllprice() > StringUtils
										.txtToDouble(StringUtils.ifNull(
												order.getDiscprice() + "", "0")))) {
									untaxPrice = untaxPrice
											+ order.getAllprice();
								}
							}
						}
					} else {
						// 按折扣前价钱计税
						untaxPrice = untaxPrice + order.getAllprice();
					}
				}
			}
		}

		taxPrice = untaxPrice * taxRate * 0.01;
		totalPriceContainsTax = totalPriceNoTax + taxPrice ;

		ttl = StringUtils
				.formatv(
						"#0.00",
						StringUtils.txtToNum(StringUtils.roundingOff(
								totalPriceContainsTax + "",
								DiSettings.AmountRoundType)));

		// taxPrice is then replaced by the rounded total minus the taxable amount, computed with
		// NubmerUtils.sub.
		taxPrice = NubmerUtils
				.sub(StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax
						+ "", DiSettings.AmountRoundType)),
						untaxPrice);

		// A table number containing "XX" marks a take-out order. An empty list is treated as
		// dine-in.
		if(!orderList.isEmpty() && orderList.get(0).getTab_no().contains("XX")){
			model = "TAKE_OUT";
		}else{
			model = "DINE_IN";
		}		

	}
	
	/**
	 * getTtlMsg resets both totals to 0 on each call, so repeated long presses do not accumulate.
	 */
	private double totalPriceContainsTax = 0;
	private double totalPriceNoTax = 0; // 不含税总价
	double taxPrice = 0; 
	double taxRate = 0;

	
	/**
	 * The adapter holds this same list, so the checked flags it sets are what the confirm and
	 * none-of-above buttons read.
	 */
	private List<OrderData> oDatas;
	private OrdersAdapter adapter;

	/**
	 * Puts the caller's dish first, then reads order records of this company (quotes stripped from
	 * its name) whose jobday equals Information's jobfrom and whose order number differs from
	 * odmv. Group by keeps one row per menuguid, and random order decides which ones come back.
	 * The cursor loop stops once the list holds eight, so at most seven history rows are read
	 * before changeDataList cuts the list to one row per table.
	 */
	public List<OrderData> getODatas() {

		List<OrderData> orderDatas = new ArrayList<>();
		OrderRecordOpenHelper orderRecordOpenHelper = new OrderRecordOpenHelper(
				this);
		SQLiteDatabase db = orderRecordOpenHelper.getReadableDatabase();

		String sql = "select * from orderrecord where company = ?"
				+ " and jobday=?"
				+ " and ordnum != ? group by menuguid order by random() desc;";
		String[] args = new String[] {
				Information.getInstance().getCompany().replaceAll("'", ""),
				String.valueOf(Information.getInstance().getJobfrom()),
				String.valueOf(odmv) };
		Log.i("test", sql);
		Cursor cursor = db.rawQuery(sql, args);
		orderDatas.clear();
		orderDatas.add(odv);
		while (cursor.moveToNext() && orderDatas.size() < 8) {

			OrderData od = new OrderData();
			od.setId(cursor.getInt(cursor.getColumnIndex("id")));
			od.setTabno(cursor.getString(cursor.getColumnIndex("tabno")));
			od.setJobday(cursor.getString(cursor.getColumnIndex("jobday")));
			od.setMenuguid(cursor.getString(cursor.getColumnIndex("menuguid")));
			od.setDesch(cursor.getString(cursor.getColumnIndex("desch")));
			od.setDesen(cursor.getString(cursor.getColumnIndex("desen")));
			od.setOrdnum(cursor.getString(cursor.getColumnIndex("ordnum")));
			od.setCompany(cursor.getString(cursor.getColumnIndex("company")));
			orderDatas.add(od);
		}
		cursor.close();
		orderRecordOpenHelper.close();
		return changeDataList(orderDatas);
	}
	
	// keeps one randomly chosen record per table number
	private List<OrderData> changeDataList(List<OrderData> orderDatas){
		
		// Each pass takes the table of the first remaining record and keeps that record if it is
		// alone, or else a random one of the table's records. It then deletes the whole table from
		// the input, and i-- makes the next pass restart at the same index. Example: tables T1,
		// T2, T1, T3 yield one T1 pick, then T2, then T3. The caller's dish takes part in this
		// draw alongside any history rows from its table.
		List<OrderData> orderDatas_new = new ArrayList<>();
		String lastTabNo = "";
		for (int i = 0; i < orderDatas.size(); i++) {
			
			OrderData od = orderDatas.get(i);
			
			// This is only true for a table number equal to the initial empty string, because each
			// processed table is deleted before the next pass; such records are passed over and
			// never kept.
			if ((lastTabNo.equals(od.getTabno())))
			{
				continue;
			}
			else
			{
				lastTabNo = od.getTabno();
				
				List<OrderData> orderDatas_oneTem = new ArrayList<>();
				for (OrderData oddv : orderDatas) 
				{
					if (lastTabNo.equals(oddv.getTabno()))
					{
						orderDatas_oneTem.add(oddv);
					}
				}
			
				if (orderDatas_oneTem.size() == 1)
				{
					orderDatas_new.addAll(orderDatas_oneTem);
				}
				else{
					// Math.random() is below 1, so ind ranges from 0 to size-1; with 3 records it
					// is 0, 1 or 2.
					int ind = (int) (Math.random() * orderDatas_oneTem.size());
					OrderData  oddv = orderDatas_oneTem.get(ind);
					orderDatas_new.add(oddv);
				}
				
				
				for (int m = 0 ; m<orderDatas.size() ; m++)
				{
					if (orderDatas.get(m).getTabno().equals(lastTabNo))
					{
						orderDatas.remove(m);
						m--;
					}
				}
				i--;
			}	
		}
		
		return orderDatas_new;
	}

	/**
	 * Shows each OrderData as a name with a selected or unselected image, and writes checked flags
	 * straight into the shared list.
	 */
	class OrdersAdapter extends BaseAdapter {

		private List<OrderData> datas;

		public OrdersAdapter(List<OrderData> datas) {
			this.datas = datas;
		}

		@Override
		public int getCount() {
			return datas.size();
		}

		@Override
		public Object getItem(int arg0) {
			return datas.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(VerifyOrderActivity.this)
						.inflate(R.layout.order_record_item, null);
				holder = new Holder();
				holder.layout = (LinearLayout) convertView
						.findViewById(com.google.android.material.R.id.layout);
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.name);
				holder.reduce = (ImageButton) convertView
						.findViewById(R.id.reduce);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// Takes the name in the screen language, passing the other language's description to
			// ifNull as the alternative.
			holder.reduce.setVisibility(View.VISIBLE);
			String strv = (yuy ? StringUtils.ifNull(datas.get(position)
					.getDesen(), datas.get(position).getDesch())
					: StringUtils.ifNull(datas.get(position).getDesch(), datas
							.get(position).getDesen()));
			// Strips the markers "/,", "=", ">" and "--". The chain repeats, so a marker formed by
			// an earlier removal is caught too: "/=," loses "=", and the resulting "/," is removed
			// by a later step.
			strv = strv.replaceAll("/,", "").replaceAll("/,", "")
					.replaceAll("=", "").replaceAll(">", "")
					.replaceAll("--", "").replaceAll("/,", "")
					.replaceAll("/,", "").replaceAll("=", "")
					.replaceAll(">", "").replaceAll("--", "");
			holder.tv_name.setText("  " + strv);

			if (datas.get(position).isChecked()) {
				holder.reduce.setBackgroundResource(R.drawable.selected);
			}else {
				holder.reduce.setBackgroundResource(R.drawable.notselected);
			}

			// The listener is set anew on every getView, so a recycled row acts on its current
			// position. ACTION_DOWN on the checked row clears it, and on another row clears all
			// rows before checking that one, so at most one stays checked. Returning false leaves
			// the event to other handlers.
			holder.layout.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								
								if (datas.get(position).isChecked()) {
									datas.get(position).setChecked(false);
								} else {
									for (OrderData od : datas) {
										od.setChecked(false);
									}
									datas.get(position).setChecked(true);
								}
								OrdersAdapter.this.notifyDataSetChanged();
								
							}
							return false;
						}
					});
			// Applies the same toggle as the row listener, so touching the image gives the same
			// result as touching the row.
			holder.reduce
			.setOnTouchListener(new View.OnTouchListener() {
						@Override
						public boolean onTouch(View v, MotionEvent event) {
							if (event.getAction() == MotionEvent.ACTION_DOWN) {
								
								if (datas.get(position).isChecked()) {
									datas.get(position).setChecked(false);
								} else {
									for (OrderData od : datas) {
										od.setChecked(false);
									}
									datas.get(position).setChecked(true);
								}
								OrdersAdapter.this.notifyDataSetChanged();
							
							}
							return false;
						}
					});
			return convertView;
		}

		/**
		 * Caches the row's views in the view tag so recycled rows skip findViewById.
		 */
		class Holder {
			private LinearLayout layout;
			private TextView tv_name;

			private ImageButton reduce;
		}
	}

	/**
	 * Hides the soft keyboard of the window that holds the given view.
	 */
	public void hidekeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	
	/**
	 * getTtlMsg runs in onPreExecute on the main thread, so orderList is pruned and ttl and model
	 * are set before doInBackground reads them.
	 */
	class printOrdersTask extends AsyncTask<Void, Void, Boolean> {


		@Override
		protected void onPreExecute() {
			getTtlMsg();
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... voids) {
			try {
				HsUsbPrintDriver m_interface = null;
				// USB printing uses the BIG5 charset; otherwise m_interface stays null and is used
				// only inside the guest_usb_print branches.
				if (DiSettings.guest_usb_print) {
					m_interface = HsUsbPrintDriver.getInstance();
					m_interface.setCharsetName("BIG5");
				}
				SetPrintDataUtils setPrintDataUtils = new SetPrintDataUtils(getApplicationContext());
				String strPrinterIP = StringUtils.ifNull(DiSettings.PrinterID, DiSettings.My_PosID);

				SetPrintData setPrintData = new SetPrintData(getApplicationContext());
				// strData 为打印资料
				String strData[] = setPrintData.PrintOrderDataPayCashier(SetPrintDataUtils.PrinterSelect.netprinter, orderList.get(0).getOrdnumid(),
						orderList.get(0).getTab_no(), 1, "CHARGE", StringUtils.txtToNum(ttl), 0, orderList, "1", "", false ,yuy);

				String printData = strData[0] + strData[1];
				String printEnd = PrinterUtils.CutPage("");
				String strData1 = SetPrintData.getThankInfo(true, false) + "\n\n";
				String strData2 = SetPrintData.getThankInfo2(true, false) +"\n";

				String qrcode_DINFO = PrinterUtils.dinfoQrcode();
				String recepty = SetPrintData.downloadDinfoInfo();

				// A dine-in receipt ends with the first thank-you text; a take-out receipt gets
				// the second thank-you text, the QR code and the downloaded info before the cut.
				if (DiSettings.guest_usb_print) {
					m_interface.USB_Write(printData);
					if (model != null && !model.equals("TAKE_OUT")) {
						m_interface.USB_Write(strData1);
					} else {
						m_interface.USB_Write(strData2);
						m_interface.USB_Write(qrcode_DINFO);
						m_interface.USB_Write(recepty);
					}
					m_interface.USB_Write(printEnd);
				} else {

					// The network path produces the same layout by folding the QR code and info
					// into printEnd and swapping in the second thank-you text for take-out.
					if (model == null || model.equals("TAKE_OUT")) {
						printEnd = qrcode_DINFO + recepty + PrinterUtils.CutPage("");
						strData1 = strData2;
					}
					setPrintDataUtils.SendNetPrintReceiptData(printData,"R", strData1, printEnd);

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Returns null in every case; failures are only logged by printStackTrace.
			return null;

		}
	}

}
