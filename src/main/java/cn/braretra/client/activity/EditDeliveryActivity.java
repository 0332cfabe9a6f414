/*
 * Edits the customer and order-type details of a bill: name, phone, street, city, apartment, memo,
 * fee, pickup or delivery time, and whether it is to-go, pickup or delivery. onCreate takes the
 * first bill from billList and either fetches the matching order over TCP in findOrderById or
 * builds the form at once. Both paths run initViews to merge data into billDelivery and the
 * widgets, then attach the radio listener. Edits to name, phone or street re-pick the type in
 * showDeliveryInfo2, and a full phone number fills the form from the local customer table. OK
 * copies the form into billDelivery, saves the customer and returns result 24.
 */
package cn.braretra.client.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Customer;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.Log;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class EditDeliveryActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private RadioGroup radiogroup;
	private RadioButton rb, togo, delivery, pickup;
	private EditText crnameEdit,feeEdit, memoEdit,aptEdit;
	private AutoCompleteTextView crtelEdit,streetactv,cityactv;
	/**
	 * Starts true. initViews clears it only when billDelivery was null, which makes it reload the
	 * bill from the local database by order number; doModifyDeliveryInfo sets it back to true.
	 */
	private boolean type = true;
	/**
	 * Order type string (TOGO, DELIVERY or PICKUP), kept in step with the radio buttons and
	 * checked by the OK button.
	 */
	private String ordType;
	private EditText craddressEdit;
	private Button btn_select_customer;
	private Button btn_select_driver;
	private String crid = "", memoeng = "";
	private String date = "", time = "";
	/**
	 * Last values read from the form in doModifyDeliveryInfo. fee is also written back into the
	 * fee box when the radio listener switches to to-go or pickup, so it starts as an empty
	 * string.
	 */
	private String crname = "", crtel = "", craddress = "", pickdelitime = "",
			fee = "";
	private DoBusinessOpenHelper bDb;
	private int checkedIds, checkedIdss = 0;
	private CustomerOpenHelper cDb;
	private Button mSelectReportDate;
	private Button mSelectReportTime;
	/**
	 * Static and reset to null in every onCreate. initViews creates a fresh one, and the date
	 * picker, the time picker and the stored pickup time all go through it.
	 */
	public static DateTime dateTime;
	/**
	 * Taken from the first billList entry. initViews reads it once to fill the widgets and then
	 * sets it to null.
	 */
	private Bill outBill = new Bill();
	private LinearLayout timeLayout,feeLayout;
	/**
	 * From the boolean intent extra delivery. When true, the delivery radio is checked at the end
	 * of onCreate, provided the views already exist.
	 */
	private boolean ordertype=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stops here without building the screen when the base class reports that the screen needs
		// reorienting.
		if (checkScreenNeedOrient()) {
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.edit_delivery);

		bDb = new DoBusinessOpenHelper(getApplicationContext());
		cDb = new CustomerOpenHelper(getApplicationContext());
		ordertype=this.getIntent().getBooleanExtra("delivery", false);
		dateTime=null;
		// Only the first bill is used, and the shared list is cleared even when it held nothing.
		if (billList != null && billList.size() > 0) {
			outBill = billList.get(0);
		}
		billList.clear();
		// With a server connection, view setup waits for the order lookup, whose onPostExecute
		// calls init and registers the radio listener. Otherwise the same steps run here
		// synchronously with no order.
		if(DiSettings.Auto_Connect_Server){
			new findOrderById().execute(outBill.getOrdnumid());
		}else{
			init(null);
			
			// DELIVERY is the default when the bill carries no type. The radios themselves were
			// already set by initViews.
			if (billDelivery.getOrdtype() == null) {
				ordType = "DELIVERY";
			}

			// Registered after initViews so the setChecked calls made while filling the form do
			// not run it. From here on, each radio change, including those made by
			// showDeliveryInfo2, rewrites the fee box.
			radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == togo.getId()) {
						feeLayout.setVisibility(View.GONE);
						timeLayout.setVisibility(View.GONE);
						feeEdit.setText(fee + "");
						ordType = "TOGO";

					} else if (checkedId == delivery.getId()) {

						checkedIdss = checkedId;
						feeLayout.setVisibility(View.VISIBLE);
						timeLayout.setVisibility(View.VISIBLE);
						// Delivery prefers the default fee saved by the last delivery order and
						// falls back to the fee field.
						if (StringUtils.isNotEmpty(DiSettings.set_delivery_fee)) {
							feeEdit.setText(DiSettings.set_delivery_fee + "");
						} else {
							feeEdit.setText(fee + "");
						}
						ordType = "DELIVERY";

					} else if (checkedId == pickup.getId()) {

						checkedIdss = checkedId;
						feeLayout.setVisibility(View.GONE);
						timeLayout.setVisibility(View.VISIBLE);
						feeEdit.setText(fee + "");
						ordType = "PICKUP";

					} else {
						// Reached only when no radio is checked, for example after clearCheck. It
						// sets the bill's type, not ordType.
						billDelivery.setOrdtype("TOGO");
					}
				}
			});
		}
		
		// delivery is assigned in initViews, so on the server path it is still null here and this
		// check does nothing. There, the lookup's call to showDeliveryInfo2 decides the type
		// instead.
		if (ordertype&&delivery != null) {
			delivery.setChecked(true);
		}
	}

	private void testadddate(){
		Customer c=new Customer();
		c.setIdnumber("12345");
		c.setShipname("2B");
		c.setShipto("000000");
		this.cDb.addCustomer(c);
		
		cDb.close();
	}
	
	/**
	 * Looks up the typed phone in the local customer table, passing DRIVER1 and the phone, and
	 * copies name, street, fee, memo and id into the form. An empty phone only clears crid. cDb is
	 * closed after each lookup.
	 */
	private void QueryCustomerInfo(){
		String tel=crtelEdit.getText().toString().trim();
		if(tel.length()>0){
			Customer c=cDb.QueryCustomerById("DRIVER1",tel);
			crnameEdit.setText(StringUtils.ifNull(c.getShipname(), ""));
			 streetactv.setText(StringUtils.ifNull(c.getAddr_stname(), ""));
			 // A stored fee of 0.0 shows as an empty box rather than as 0.0.
			 feeEdit.setText(StringUtils.iif(c.getDeliveryfee()==0.00, "", c.getDeliveryfee()+""));
			 crid=c.getIdnumber();
			 memoEdit.setText(StringUtils.ifNull(c.getMarktxt(),""));
			 cDb.close();
		}else{
			crid="";
		}
	}
	
	/**
	 * Binds every widget, wires the listeners, merges bill and order data into billDelivery and
	 * shows the result. o is the server order, or null on the local path.
	 */
	private void initViews(Order o) {
		timeLayout=(LinearLayout)findViewById(R.id.edit_delivery_layout_time);
		feeLayout=(LinearLayout)findViewById(R.id.edit_delivery_layout_fee);
		feeEdit = (EditText) findViewById(R.id.edit_delivery_fee);
		crnameEdit = (EditText) findViewById(R.id.edit_delivery_crname);
		crtelEdit = (AutoCompleteTextView) findViewById(R.id.complete_delivery_crtel);
		memoEdit = (EditText) findViewById(R.id.edit_delivery_memo);
		aptEdit=(EditText)findViewById(R.id.edit_delivery_apt);
		streetactv = (AutoCompleteTextView) findViewById(R.id.streetactv);
		ArrayAdapter<String> streetadapter = new ArrayAdapter<String>(this,
				R.layout.mactv_item, streetList);
		
		streetactv.setAdapter(streetadapter);
		// A threshold of 1 shows suggestions after the first typed character.
		streetactv.setThreshold(1);
		cityactv = (AutoCompleteTextView) findViewById(R.id.cityactv);
		ArrayAdapter<String> mardapter = new ArrayAdapter<String>(this,
				R.layout.mactv_item, cityList);
		cityactv.setAdapter(mardapter);
		cityactv.setThreshold(1);
		// Copying the street into craddressEdit fires that box's watcher as well, so
		// showDeliveryInfo2 runs twice for each street change.
		streetactv.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (streetactv != null && StringUtils.isNotEmpty(streetactv.getText() + "")) {
					craddressEdit.setText(streetactv.getText() + "");
					showDeliveryInfo2();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		crtelEdit.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				Log.e("key test","key="+keyCode);
				if(keyCode==KeyEvent.KEYCODE_ENTER){
					QueryCustomerInfo();
				}
				
				// Returning false lets the key still reach the text box, so Enter both runs the
				// lookup and is handled normally.
				return false;
			}
		});
		crtelEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Looks the customer up as soon as the phone reaches 10 or 11 characters, for
				// example when the tenth digit is typed. This also fires when code sets the phone
				// text.
				if(s.length()==10||s.length()==11)QueryCustomerInfo();
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Assigned after the street watcher is added but before any text is set, so that watcher
		// never sees it null.
		craddressEdit = (EditText) findViewById(R.id.edit_delivery_craddress);
		mSelectReportDate = (Button) findViewById(R.id.select_report_date);
		mSelectReportTime = (Button) findViewById(R.id.select_report_time);
		findViewById(R.id.but_delivery_ok).setOnClickListener(this);
		findViewById(R.id.but_delivery_esc).setOnClickListener(this);
		radiogroup = (RadioGroup) findViewById(R.id.radio_delivery_group);
		togo = (RadioButton) findViewById(R.id.radio_delivery_togo);
		delivery = (RadioButton) findViewById(R.id.radio_delivery_delivery);
		pickup = (RadioButton) findViewById(R.id.radio_delivery_pickup);

		crnameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showDeliveryInfo2();
			}
		});

		craddressEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				showDeliveryInfo2();
			}
		});

		btn_select_customer = (Button) findViewById(R.id.btn_select_customer);
		btn_select_customer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				QueryCustomerInfo();
			}
		});

		mSelectReportDate.setOnClickListener(this);
		mSelectReportTime.setOnClickListener(this);

		// onCreate nulls dateTime, so each opening starts with an empty date and time.
		if (dateTime == null) {
			dateTime = new DateTime();
		}
		if (billDelivery != null) {
			// With a server order, only fields that are empty on billDelivery are filled: first
			// from the order, then from the customer found by its phone. Existing values win.
			if (DiSettings.Auto_Connect_Server&&o!=null) {
			if (billDelivery.getOrdtype() == null || billDelivery.getOrdtype().equals("")) {
				billDelivery.setOrdtype(StringUtils.iif(o.getOrdtype()==null,null,o.getOrdtype()));
			}
			if (billDelivery.getCrtel() == null || billDelivery.getCrtel().equals("")) {
				billDelivery.setCrtel(StringUtils.iif(o.getTel()==null, "", o.getTel()));
			}
			
			// A fee that is null or parses to zero is replaced by the order's fee. The customer
			// fee below fills it only if it is still null or empty, for example when the order fee
			// was 0.0 and became "".
			if (billDelivery.getDeliveryfee() == null || StringUtils.txtToNum(billDelivery.getDeliveryfee())==0.00) {
				billDelivery.setDeliveryfee(StringUtils.iif(o.getDeliveryfee()==0.00, "", o.getDeliveryfee()+""));	
			}
			if ((billDelivery.getCrname() == null || billDelivery.getCrname().equals(""))&&o.getCustomer()!=null) {
				billDelivery.setCrname(StringUtils.iif(o.getCustomer().getShipname().equals(""), "", o.getCustomer().getShipname()+""));
			}
			if ((billDelivery.getCraddress() == null || billDelivery.getCraddress().equals(""))&&o.getCustomer()!=null) {
				billDelivery.setCraddress(StringUtils.iif(o.getCustomer().getAddr_stname().equals(""), "", o.getCustomer().getAddr_stname()));
			}
			if ((billDelivery.getMemoeng() == null || billDelivery.getMemoeng().equals(""))&&o.getCustomer()!=null) {
				billDelivery.setMemoeng(StringUtils.iif(o.getCustomer().getMarktxt().equals(""), "", o.getCustomer().getMarktxt()));
			}
			if ((billDelivery.getDeliveryfee() == null || billDelivery.getDeliveryfee().equals(""))&&o.getCustomer()!=null) {
				billDelivery.setDeliveryfee(StringUtils.iif(o.getCustomer().getDeliveryfee()==0.00, "", o.getCustomer().getDeliveryfee()+""));
			}
			}else{
				// Without a server order, a passed-in bill that has a phone replaces billDelivery
				// entirely.
				if(StringUtils.isNotEmpty(outBill.getCrtel()))billDelivery=outBill;
			}
			
			showDeliveryInfo();
		} else if (billDelivery == null) {
			billDelivery = new Bill();
			// Marks that there was no bill in memory, so the block below reloads it from the local
			// database.
			type = false;
		}
		// Reached only when billDelivery was null and the passed bill has an order number. The
		// locally stored bill is loaded, and its type and phone are overridden by the server order
		// when there is one.
		if (!type && outBill.getOrdnumid() != null
				&& !outBill.getOrdnumid().trim().equals("")) {

			String ordnumid = outBill.getOrdnumid();
			Bill bill2 = bDb.selectOrder(ordnumid);

			bDb.close();
			billDelivery = bill2;
			if(o!=null){
				billDelivery.setOrdtype(StringUtils.iif(o.getOrdtype()==null, "", o.getOrdtype()));
				 billDelivery.setCrtel(StringUtils.iif(o.getTel()==null, "", o.getTel()));
			}
			 if (!StringUtils.ifNull(billDelivery.getOrdtype(), "").trim().equals("")) {
			// Each radio's tag holds the type string it stands for, so the stored type selects the
			// button. An unknown type leaves all three as they were.
			if (togo.getTag().toString().equals(billDelivery.getOrdtype())) {

				togo.setChecked(true);
				feeLayout.setVisibility(View.GONE);
				timeLayout.setVisibility(View.GONE);
				ordType = billDelivery.getOrdtype();
			} else if (delivery.getTag().toString().
					equals(billDelivery.getOrdtype())) {
				
				feeLayout.setVisibility(View.VISIBLE);
				timeLayout.setVisibility(View.VISIBLE);
				ordType = billDelivery.getOrdtype();
				delivery.setChecked(true);

			} else if (pickup.getTag().toString().
					equals(billDelivery.getOrdtype())) {

				feeLayout.setVisibility(View.GONE);
				timeLayout.setVisibility(View.VISIBLE);
				ordType = billDelivery.getOrdtype();
				pickup.setChecked(true);
			}
			}
		}
		// Each outBill field only decides whether the matching billDelivery value is shown; the
		// text itself comes from billDelivery.
		if (outBill != null) {
			if (outBill.getCrname() != null) {
				crnameEdit.setText(billDelivery.getCrname());
			}
			if (outBill.getCrtel() != null) {
				crtelEdit.setText(billDelivery.getCrtel());
			}
			if (outBill.getCraddress() != null) {
				streetactv.setText(billDelivery.getCraddress());
			}
			if (outBill.getPickdelitime() != null) {
				pickdelitime = billDelivery.getPickdelitime();
			}

			// With no stored pickup time, the buttons show the picker values or the placeholder
			// strings.
			if (pickdelitime == null || pickdelitime.trim().equals("")) {
				if (dateTime == null || dateTime.equals("")) {
					mSelectReportDate.setText(StringUtils.ifNull(date,
							getString(R.string.select_date)));
					mSelectReportTime.setText(StringUtils.ifNull(time,
							getString(R.string.select_time)));
				} else {
					mSelectReportDate
							.setText(StringUtils.ifNull(dateTime.getDate(),
									getString(R.string.select_date)));
					mSelectReportTime
							.setText(StringUtils.ifNull(dateTime.getTime(),
									getString(R.string.select_time)));
				}
			} else {
				String[] datetim = { "", "" };
				// The stored time is the date and the time joined by one space, as
				// doModifyDeliveryInfo builds it. A value with no space sets only the date, and
				// the time button keeps its current label.
				String datetimm[] = pickdelitime.split(" ");

				if (datetimm[0] != null) {

					mSelectReportDate.setText(StringUtils.ifNull(datetimm[0],
							getString(R.string.select_date)));
					dateTime.setDate(datetimm[0]);
				}
				if (datetimm.length != 1) {
					mSelectReportTime.setText(StringUtils.ifNull(datetimm[1],
							getString(R.string.select_date)));
					dateTime.setTime(datetimm[1]);
				}
			}
			// The fee box gets the bill's own fee when outBill had one, otherwise the saved
			// default for delivery orders, otherwise nothing.
			if (outBill.getDeliveryfee() != null) {
				feeEdit.setText(billDelivery.getDeliveryfee());
			} else if (delivery.isChecked()) {
				feeEdit.setText(DiSettings.set_delivery_fee);
			} else {
				feeEdit.setText("");
			}
			// outBill is consumed here, so its values are applied only once.
			outBill = null;
		}
		
		crtelEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            	QueryCustomerInfo();
            }
        });
		// Loads all stored customer strings in the background to feed the phone autocomplete.
		new FindAllCustomerTask().execute();
	}
	
	private void init(Order order){
		initViews(order);
	}
	
	@Override
	public void onClick(View view) {
		DiApplication.getInstance(getApplicationContext()).playClickSound();
		switch (view.getId()) {
		case R.id.but_delivery_ok:
			crtel = crtelEdit.getText().toString().trim();

			// Delivery and pickup need a phone: a blank one shows a toast and keeps the screen
			// open. To-go saves without one.
			if (ordType.equals("DELIVERY")||ordType.equals("PICKUP")) {
				if (crtel.trim().equals("")) {
					showToast();
				} else {
					doModifyDeliveryInfo();
				}
			} else {

				doModifyDeliveryInfo();
			}

			break;
		case R.id.but_delivery_esc:
			super.onBackPressed();
			break;
		case R.id.select_report_date:
			selectReportDate();
			break;
		case R.id.select_report_time:
			selectTime();
			break;
		default:
			break;
		}
	}

	/**
	 * Pushes billDelivery into the widgets: name, phone, street, picker labels from dateTime
	 * (placeholders when null), the radio matching the type, fee and memo. Setting the name and
	 * phone fires their watchers, which can re-pick the type before the type block below runs.
	 */
	public void showDeliveryInfo() {
		crnameEdit.setText(billDelivery.getCrname());
		crtelEdit.setText(billDelivery.getCrtel());
		if(streetactv!=null)streetactv.setText(billDelivery.getCraddress());

		mSelectReportDate.setText(StringUtils.ifNull(dateTime.getDate(),
				getString(R.string.select_date).toString()));
		mSelectReportTime.setText(StringUtils.ifNull(dateTime.getTime(),
				getString(R.string.select_time).toString()));

		if (billDelivery.getOrdtype() != null) {
			if (togo.getTag().toString().equals(billDelivery.getOrdtype())) {

				feeLayout.setVisibility(View.GONE);
				timeLayout.setVisibility(View.GONE);
				ordType = billDelivery.getOrdtype();
				togo.setChecked(true);
			} else if (delivery.getTag().toString()
					.equals(billDelivery.getOrdtype())) {

				feeLayout.setVisibility(View.VISIBLE);
				timeLayout.setVisibility(View.VISIBLE);
				ordType = billDelivery.getOrdtype();
				delivery.setChecked(true);

			} else if (pickup.getTag().toString()
					.equals(billDelivery.getOrdtype())) {

				feeLayout.setVisibility(View.GONE);
				timeLayout.setVisibility(View.VISIBLE);
				ordType = billDelivery.getOrdtype();
				pickup.setChecked(true);
			}
		}
		feeEdit.setText(billDelivery.getDeliveryfee());
		memoEdit.setText(billDelivery.getMemoeng());
	}

	/**
	 * Chooses the order type from which fields are filled and checks the matching radio. Name or
	 * phone empty gives 0, TOGO; both filled gives 1, PICKUP; both filled plus a street gives 2,
	 * DELIVERY. A street without both name and phone still counts as TOGO.
	 */
	private void showDeliveryInfo2() {
		int type = 0;
		if (!StringUtils.isEmpty(crnameEdit.getText().toString())
				&& !StringUtils.isEmpty(crtelEdit.getText().toString())) {
			if (StringUtils.isEmpty(streetactv.getText()+"")&&!ordertype)
				type = 1;
			else
				type = 0;
			if (!StringUtils.isEmpty(crnameEdit.getText().toString())
					&& !StringUtils.isEmpty(crtelEdit.getText().toString())) {

				type = 1;
			}
			if (!StringUtils.isEmpty(streetactv.getText()+""))
				type = 2;
		}
		// Once the radio listener is registered, each setChecked here also runs it, which rewrites
		// the fee box.
		switch (type) {
		case 0:
			feeLayout.setVisibility(View.GONE);
			timeLayout.setVisibility(View.GONE);
			ordType = "TOGO";
			billDelivery.getOrdtype();
			togo.setChecked(true);
			break;
		case 1:
			feeLayout.setVisibility(View.GONE);
			timeLayout.setVisibility(View.VISIBLE);
			ordType = "PICKUP";
			billDelivery.getOrdtype();
			pickup.setChecked(true);
			break;
		case 2:
			feeLayout.setVisibility(View.VISIBLE);
			timeLayout.setVisibility(View.VISIBLE);
			ordType = "DELIVERY";
			billDelivery.getOrdtype();
			delivery.setChecked(true);
			
			break;
		}
	}

	/**
	 * Reads the form into billDelivery, saves the customer locally and closes the screen with
	 * result 24. A delivery order also stores its fee as the new default and returns it in the
	 * intent extra fee.
	 */
	public void doModifyDeliveryInfo() {

		if (!dateTime.equals(null)) {
			date = dateTime.getDate();
			time = dateTime.getTime();
		}

		// A non-empty phone refreshes crid from the local customer table and records the typed
		// street through addStreetByStreet.
		String tel =this.crtelEdit.getText().toString().trim(); 
		if(tel.length()>0){
			Customer c=cDb.QueryCustomerById("DRIVER1",tel);
			cDb.addStreetByStreet(this.streetactv.getText()+"");
			
			crid=c.getIdnumber();
			cDb.close();
		}else{
			crid="";
		}

		// Joined with one space so initViews can split it back into date and time. With nothing
		// picked, the result is a single space.
		pickdelitime = date + " " + time;
		crname = crnameEdit.getText().toString();
		crtel = crtelEdit.getText().toString();
		memoeng = memoEdit.getText().toString();
		fee = feeEdit.getText().toString();

		billDelivery.setCrname(crname + "");
		billDelivery.setCrtel(crtel + "");
		// Builds the address as street, tab, city. With no street, craddress keeps its earlier
		// value, which starts empty.
		if (streetactv != null&& StringUtils.isNotEmpty(streetactv.getText()+"")) {
			craddress = streetactv.getText() + "";

			if (cityactv != null&& StringUtils.isNotEmpty(cityactv.getText()+"")) {
				
				craddress +="\t"+cityactv.getText();
			}

			billDelivery.setCraddress(craddress);
		}
		// The apartment goes in front, followed by a tab. For example, apartment 4, street Oak and
		// city Y give 4\tOak\tY.
		if(aptEdit!=null&&StringUtils.isNotEmpty(aptEdit.getText()+"")){
			
			craddress =aptEdit.getText() + "\t"+craddress;
		}
		billDelivery.setCraddress(craddress + "");
		
		billDelivery.setPickdelitime(pickdelitime + "");
		billDelivery.setDeliveryfee(fee + "");
		billDelivery.setOrdtype(ordType);
		billDelivery.setCrid(crid);
		billDelivery.setMemoeng(memoeng + "");

		 Intent intent =  new Intent();
		 // Only a delivery order with a non-empty fee updates the saved default fee, both in
		 // settings and in the static copy that the radio listener reads.
		 if(delivery.isChecked()){
		 if(fee.length()>0){
		 DiSettings.putString("set_delivery_fee", fee);
		 DiSettings.set_delivery_fee=fee;
		 }
		 intent.putExtra("fee", fee);
		 }
		 type = true;
		 
		 // The same phone goes into both phone and driver1, which updateLocalCustomerInfo matches
		 // on. The full address goes into both shipto and addr_stname.
		 Customer c=new Customer();
		 c.setIdnumber(crid);
		 c.setPhone(billDelivery.getCrtel());
		 c.setDriver1(billDelivery.getCrtel());
		 c.setShipname(billDelivery.getCrname());
		 c.setShipto(billDelivery.getCraddress());
		 c.setAddr_stname(billDelivery.getCraddress());
		 c.setMarktxt(billDelivery.getMemoeng());
		 c.setPickdelitime(billDelivery.getPickdelitime());
		 c.setDeliveryfee(StringUtils.txtToNum(billDelivery.getDeliveryfee()));
		 updateLocalCustomerInfo(c);
		
		 setResult(24, intent);
		 finish();
			 super.onBackPressed();
	}

	/**
	 * Both pickers are requested by posting a message code to the inherited dateandtimeHandler
	 * rather than by opening a dialog here.
	 */
	private void selectReportDate() {
		Message m = new Message();
		m.what = 23;
		dateandtimeHandler.sendMessage(m);
	}

	private void selectTime() {

		Message m = new Message();
		m.what = 24;
		dateandtimeHandler.sendMessage(m);
	}

	@Override
	protected void updateTimeDisplay() {
		// Pads to two digits: mHour 9 and mMinute 5 give 09:05, which goes to the button, the time
		// field and dateTime.
		DecimalFormat df = new DecimalFormat("00");
		mSelectReportTime.setText(new StringBuilder().append(df.format(mHour))
				.append(":").append(df.format(mMinute)));

		time = df.format(mHour) + ":" + df.format(mMinute);

		dateTime.setTime(time);
	}

	@Override
	protected void updateDateDisplay() {
		mSelectReportDate.setText(new StringBuilder()
				// Month is 0 based so add 1
				.append(mMonth + 1 < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("/")
				.append(mDay < 10 ? "0" + mDay : mDay));
		// Same month/day text as the button: mMonth 0 and mDay 9 give 01/09. No year is kept.
		date = new StringBuilder()
				.append(mMonth + 1 < 10 ? "0" + (mMonth + 1) : (mMonth + 1))
				.append("/").append(mDay < 10 ? "0" + mDay : mDay).toString();

		dateTime.setDate(date);
	}

	public void showToast() {
		ToastUtils.show(getApplicationContext(),
				R.string.text_delivery_toast, Toast.LENGTH_SHORT);

	}

	/**
	 * Fetches the order by number over TCP and, when it is found, attaches the first customer
	 * whose phone matches. An empty result or a TcpException yields a blank Order, so init always
	 * gets a non-null order.
	 */
	private class findOrderById extends AsyncTask<String, Void, Order> {

		List<Order> orderList = new ArrayList<Order>();

		@Override
		protected Order doInBackground(String... params) {
			try {

				orderList = OrderDao.findOrderListById(params[0]);
				if (orderList.size() > 0) {
					Bill bill = new Bill();
					bill.setCrtel(orderList.get(0).getTel());
					List<Customer> c = OrderDao.findCustomerByTel(bill);
					Order o = new Order();
					o = orderList.get(0);
					if (c.size() > 0)
						o.setCustomer(c.get(0));
					return o;
				} else {
					return new Order();
				}
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return new Order();
		}

		@Override
		protected void onPostExecute(final Order result) {
			// Runs on the UI thread once the lookup ends, so the views are built only now.
			// showDeliveryInfo2 picks the type before the radio listener is attached, so that
			// choice does not rewrite the fee box.
			init(result);
			
			if (billDelivery.getOrdtype() == null) {
				ordType = "DELIVERY";
			}
		showDeliveryInfo2();
			radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					if (checkedId == togo.getId()) {
						feeLayout.setVisibility(View.GONE);
						timeLayout.setVisibility(View.GONE);
						feeEdit.setText(fee + "");
						ordType = "TOGO";

					} else if (checkedId == delivery.getId()) {

						checkedIdss = checkedId;
						feeLayout.setVisibility(View.VISIBLE);
						timeLayout.setVisibility(View.VISIBLE);
							if (StringUtils.isNotEmpty(DiSettings.set_delivery_fee)) {
								feeEdit.setText(DiSettings.set_delivery_fee + "");
							} else {
								feeEdit.setText(fee + "");
							}
						ordType = "DELIVERY";

					} else if (checkedId == pickup.getId()) {

					checkedIdss = checkedId;
					feeLayout.setVisibility(View.GONE);
					timeLayout.setVisibility(View.VISIBLE);
					feeEdit.setText(fee + "");
					ordType = "PICKUP";

					} else {
						billDelivery.setOrdtype("TOGO");
					}
				}
			});
		}

	}

	/**
	 * Holds the picked date and time text for the static dateTime field. Both start as empty
	 * strings.
	 */
	static class DateTime {
		String date = "", time = "";

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}
	
	/**
	 * Uses its own helper instance and finds a customer by the driver1 value. It updates that
	 * customer when one with a non-empty driver1 exists and inserts a new one otherwise.
	 */
	private void updateLocalCustomerInfo(Customer c){
		CustomerOpenHelper cDb=new CustomerOpenHelper(getApplicationContext());
		
			Customer temp=cDb.QueryCustomerById("driver1", c.getDriver1());
			if(temp!=null&&!StringUtils.isEmpty(temp.getDriver1())){
				//update customer info
				cDb.UpdateCustomer(c);
			}else{
				//save customer info
				cDb.addCustomer(c);
			}
		
		cDb.close();
		
		}
	
	/**
	 * Reads all customer strings from the shared cDb off the UI thread and sets them as the phone
	 * box's dropdown in onPostExecute.
	 */
	class FindAllCustomerTask extends AsyncTask<Void, Void, String[]>{
        
		@Override
		protected String[] doInBackground(Void... p) {
			return cDb.getAllCustomer();
		}
		
		@Override
		protected void onPostExecute(String[] result) {
			ArrayAdapter<String> cls = new ArrayAdapter<String>(EditDeliveryActivity.this, android.R.layout.simple_dropdown_item_1line, result);
			crtelEdit.setAdapter(cls);
		}

	}
}
