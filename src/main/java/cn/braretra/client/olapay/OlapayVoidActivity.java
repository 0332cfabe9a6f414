/*
 * Lists stored card payments and lets the user void one through the OlaPay SDK. It also holds a
 * PAX POSLink tip-adjust path and a report path. A Timer started in onResume reloads the list from
 * OrderDao every 5 s, and tapping a row opens showAdjDia; its OK button runs VoidPaymentDataTask
 * on a background thread. For adjustments, startAdjust fills the shared
 * CURRENTODM/NEWTIPS/NEWTENDER/REFNUM/ADDAMOUMT fields before StartPosLinkTask runs process(), so
 * those fields must be set first. Results from either PosLink task reach mHandler through the
 * static ptr and a Message, and an approved adjust ends in SaveAdjTipsTask writing the new tip to
 * the database.
 */
package cn.braretra.client.olapay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.ShowMsgDiaActivity;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DbService;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.SetZRCardPrint;
import cn.braretra.util.StringUtils;
import cn.braretra.util.SystemHelper;
import cn.braretra.view.LoadDialog;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pax.poslink.PaymentRequest;
import com.pax.poslink.PaymentResponse;
import com.pax.poslink.PosLink;
import com.pax.poslink.ProcessTransResult;
import com.pax.poslink.ReportRequest;
import com.pax.poslink.ReportResponse;
import com.pax.poslink.peripheries.POSLinkPrinter;
import com.zenvevo.olapaysdk.OlaPay;
import com.zenvevo.olapaysdk.device.ProfileResponse;
import com.zenvevo.olapaysdk.device.Settings;
import com.zenvevo.olapaysdk.emv.model.Transaction;
import com.zenvevo.olapaysdk.model.VoidResponse;
import com.zenvevo.olapaysdk.processor.EMVStatusListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as the EMVStatusListener, so OlaPay status, approval and decline callbacks land in
 * text_message1 to text_message3, and as the click listener for the back button.
 */
public class OlapayVoidActivity extends BaseFragmentActivity implements EMVStatusListener, View.OnClickListener {
    
    /**
     * The void dialog that is open now. showAdjDia replaces it on each row tap, and
     * VoidPaymentDataTask dismisses it once the void call returns.
     */
    AlertDialog pDia = null;
    TextView text_message1,text_message2,text_message3,text_message4;
    /**
     * Result of the last PosLink ProcessTrans from either process() or process2(). It is static,
     * so it is shared by both StartPosLink tasks and outlives this activity instance.
     */
    private static ProcessTransResult ptr;
    private static final String TAG = "poslink";
    private ProgressDialog mProgressDialog;
    private POSLinkPrinter.PrintDataFormatter printDataFormatter;

    /**
     * Order number of the payment being adjusted, set by startAdjust and used as the WHERE key in
     * both SaveAdjTipsTask updates.
     */
    String CURRENTODM = "";
    String NEWTIPS = "";// 3.25
    /**
     * Old check amount plus the added tip, formatted to two decimals by startAdjust and written to
     * the tender column.
     */
    String NEWTENDER = "";// 13.25
    /**
     * Record number of the payment being adjusted; setPaymentRequest sends it as both OrigRefNum
     * and ECRRefNum.
     */
    String REFNUM = "";
    /**
     * Added tip in whole cents as a decimal string, for example 3.25 becomes "325"; this is the
     * Amount of the ADJUST request.
     */
    String ADDAMOUMT = "";
    
    ListView lv_data;
    PaymentAdapter pAdapter;
    /**
     * Backs PaymentAdapter and the row-click lookup. findPaymentDataTask refills this same list
     * object on the UI thread, so the adapter never needs a new reference.
     */
    List<Payment> paymentDatas = new ArrayList<>();
    
    TextView tv_back;
    ImageView iv_search;
    LoadDialog loadDialog;
    PosLink poslink;
    /**
     * Set when the user presses Cancel on the adjust progress dialog. mHandler then drops a
     * non-approved response whose message is empty instead of showing it.
     */
    boolean iscancel = false;
    
    /**
     * Merchant and device credentials read from the "data" preferences in setTSYSMerchantDetails
     * and placed into the profile JSON.
     */
    String merchant_id;
	String trans_key;
    String deviceid;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When checkScreenNeedOrient returns true, nothing below runs on this pass: there is no
		// layout and no SDK setup.
		if (checkScreenNeedOrient()) {
			return;
		}
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 去除标题栏
		setContentView(R.layout.activity_olapay_void_layout);	
		initView();
		// Builds the SDK config with its HTTP server enabled and non-release URLs, then hands it
		// to the OlaPay singleton.
		OlaPay.OlaPayConfig config = OlaPay.OlaPayConfigBuilder.newBuilder(this)
	             .isHttpServerEnabled(true)
	             .isReleaseUrls(false) //Live (true | false) - is the environment setting
	             .build();
		OlaPay.getInstance().init(config);
        OlaPayDemoApp.initProfile(this);
        // to setup default feature settings
        setFeatureSettings();
        setTSYSMerchantDetails();
	}

	@Override
	protected void onResume() {
		super.onResume();
		new GetJobDateTask().execute();
    	if(refreshTimer==null){
            refreshTimer = new Timer();
            refreshTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new findPaymentDataTask().execute();
                }
            }, 0,5000);
        }
	}

	private void initView() {
		iv_search = (ImageView) findViewById(R.id.iv_search);
		iv_search.setOnClickListener(this);
		
		tv_back = (TextView) findViewById(R.id.tv_back);
		tv_back.setOnClickListener(this);
		
		text_message1 = (TextView) findViewById(R.id.text_message1);
		text_message2 = (TextView) findViewById(R.id.text_message2);
		text_message3 = (TextView) findViewById(R.id.text_message3);
		text_message4  =(TextView) findViewById(R.id.text_message4);

		lv_data = (ListView) findViewById(R.id.lv_data);
		pAdapter = new PaymentAdapter();
		lv_data.setAdapter(pAdapter);
		lv_data.setDivider(null);
		// Position i indexes the same paymentDatas list the adapter draws from, so the tapped
		// row's payment opens in the void dialog.
		lv_data.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Payment pt = paymentDatas.get(i);
				showAdjDia(pt);
			}
		});
	}

	/**
	 * SHOW_FORCED keeps the soft keyboard up even though focus was set from code, not by a user
	 * touch.
	 */
	private void showKeyBoard(View editor) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(editor, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Builds {"Void":{"Amount":checkamt,"TransactionID":record_num}} with Gson and passes it to
	 * OlaPay void_. For example, "10.00" and record 123 give
	 * {"Void":{"Amount":"10.00","TransactionID":"123"}}. It is called only from
	 * VoidPaymentDataTask.doInBackground, off the UI thread.
	 */
	private VoidResponse VoidPayment(Payment pt) {
        JsonObject mainObj=new JsonObject();

        JsonObject jsonVoid=new JsonObject();
        jsonVoid.addProperty("Amount",pt.getCheckamt());
        jsonVoid.addProperty("TransactionID",  pt.getRecord_num()+"");

        mainObj.add("Void",jsonVoid);
        

        String  Request= new Gson().toJson(mainObj);
        return OlaPay.getInstance().void_(Request);

	}
	
	/**
	 * Opens a non-cancelable confirmation dialog for one payment, so only its buttons close it. It
	 * shows the order tail, reference, card, amount and total, and has a tip field that updates
	 * the total live.
	 */
	protected void showAdjDia(final Payment pt) {
		AlertDialog.Builder adb = new AlertDialog.Builder(this, R.style.Theme_Transparent);
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.void_dia_layout, null);
		adb.setView(view);

		pDia = adb.show();
		pDia.setCancelable(false);
		pDia.setCanceledOnTouchOutside(false);

		Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		TextView tv_odm = (TextView) view.findViewById(R.id.tv_odm);
		TextView tv_ref = (TextView) view.findViewById(R.id.tv_ref);
		TextView tv_card = (TextView) view.findViewById(R.id.tv_card);
		TextView tv_amt = (TextView) view.findViewById(R.id.tv_amt);
		final TextView tv_total = (TextView) view.findViewById(R.id.tv_total);
		final EditText et_tips = (EditText) view.findViewById(R.id.et_tips);

		String odm = pt.getOrdnumid();
		// Keeps the last four characters of the order number. For example, "100234" becomes
		// "0234". A shorter or null value throws, the exception is swallowed, and the value is
		// shown unchanged, for example "#12".
		try{
			odm = odm.substring(odm.length()-4,odm.length());
		}catch (Exception e){

		}
		tv_odm.setText("#" + odm);
		tv_ref.setText("Ref #: " + pt.getRecord_num());
		
		//xxxx - xxxx - 3454
		String account = pt.getAccount();
		account = StringUtils.ifNull(account,"");
		
		// An account shorter than five characters is treated as trailing digits and gets a masked
		// prefix, so "3454" becomes "xxxx - xxxx - 3454". Longer values are shown as stored.
		if(account.length()<5) {
			tv_card.setText("Card Number:" + "   " + "xxxx - xxxx - "+account);
		}else{
			tv_card.setText("Card Number:" + "   " + account);
		}
		tv_amt.setText("$" + pt.getCheckamt());
		tv_total.setText("$" + pt.getTender());
		
		String tips = pt.getTip();

		tips = StringUtils.ifNull(tips,"");
		// A stored tip of exactly "0" shows as an empty field. Other zero spellings such as "0.00"
		// are left as they are.
		if(tips.equals("0")) tips = "";
		
		et_tips.setText(tips);
		try {
			// Moves the cursor to the end of the prefilled tip so typing appends to it.
			et_tips.setSelection(et_tips.getText().length());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Focus goes to the tip field first, so the delayed keyboard request 400 ms later targets
		// a focused view inside the now-shown dialog.
		et_tips.requestFocus();
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showKeyBoard(et_tips);
			}
		}, 400);
		
		et_tips.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String input = s.toString();
				if (input.length() > 0) {
					try {
						double tip = Double.parseDouble(input);
						double total = Double.parseDouble(pt.getCheckamt()) + tip;
						tv_total.setText("$" + StringUtils.formatv("#0.00", total));
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		});

		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Hides the keyboard before dismissing so it is not left open over the list.
				hidekeyboard(et_tips);
				pDia.dismiss();
			}
		});

		// The dialog stays open while the void runs and is closed by
		// VoidPaymentDataTask.onPostExecute.
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				new VoidPaymentDataTask().execute(pt);
			}
		});
		
		pDia.setOnDismissListener(new DialogInterface.OnDismissListener() {
			// Hides the keyboard on any dismissal, including the one from VoidPaymentDataTask.
			// Errors are ignored because the field may already be detached.
			@Override
			public void onDismiss(DialogInterface dialogInterface) {
				try {
					hidekeyboard(et_tips);
				} catch (Exception e) {
					
				}
			}
		});
	}

	/**
	 * Draws one row per entry of paymentDatas and uses the position as the item id.
	 */
	class PaymentAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return paymentDatas.size();
		}

		@Override
		public Object getItem(int i) {
			return paymentDatas.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int pst, View view, ViewGroup viewGroup) {
			Holder holder = null;
			// Inflates and caches the row's views in a Holder only for new views; recycled views
			// reuse the tagged Holder.
			if (view == null) {
				view = LayoutInflater.from(OlapayVoidActivity.this).inflate(R.layout.payment_item, null);
				holder = new Holder();

				holder.tv_ckn = (TextView) view.findViewById(R.id.tv_ckn);
				holder.tv_amt = (TextView) view.findViewById(R.id.tv_amt);
				
				holder.tv_tips = (TextView) view.findViewById(R.id.tv_tips);
				holder.tv_total = (TextView) view.findViewById(R.id.tv_total);
				
				holder.ll_main = (LinearLayout) view.findViewById(R.id.ll_main);
				
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}

			// Odd rows get a translucent grey background and even rows white. Both branches set a
			// color because a recycled view keeps its old background.
			if(pst%2==1){
				holder.ll_main.setBackgroundColor(Color.parseColor("#40949494"));
			}else{
				holder.ll_main.setBackgroundColor(Color.WHITE);
			}
			
			Payment pt = paymentDatas.get(pst);
			
			String odm = pt.getOrdnumid();
			try{
				odm = odm.substring(odm.length()-4,odm.length());
			}catch (Exception e){
				
			}
			holder.tv_ckn.setText("#"+odm);
			holder.tv_amt.setText("$"+pt.getCheckamt());
			// A null tip shows as 0.00. Other values are parsed as a double and formatted to two
			// decimals, so a stored tip must be numeric text.
			holder.tv_tips.setText(StringUtils.formatv("#0.00",Double.parseDouble(StringUtils.ifNull(pt.getTip(), "0.00"))));
			holder.tv_total.setText("$"+pt.getTender());
			return view;
		}

		class Holder {
			TextView tv_ckn;
			TextView tv_amt;
			TextView tv_tips;
			TextView tv_total;
			LinearLayout ll_main;
		}
	}

	/**
	 * Prepares the shared adjust fields before starting the PAX task. For example, check amount
	 * "10.00" and addipts 3.25 give NEWTENDER "13.25", NEWTIPS "3.25" and ADDAMOUMT "325".
	 * Math.round absorbs binary error, so 0.29*100 = 28.999999999999996 still sends "29".
	 */
	protected void startAdjust(Payment pt,double addipts) {
		REFNUM = pt.getRecord_num();
		CURRENTODM = pt.getOrdnumid();
		
		String oldtip = pt.getCheckamt();
		double ot = Double.parseDouble(oldtip)+addipts;
		NEWTENDER = StringUtils.formatv("#0.00", ot);
		
		ADDAMOUMT = Math.round(addipts*100)+"";
		NEWTIPS = StringUtils.formatv("#0.00",addipts);
		
		 // The payment's PAX address is handed to the task as its first argument.
		 new StartPosLinkTask().execute(pt.getPaxIp());
	}

	@Override
	public void onTransactionStatusUpdate(String s) {
		Handler mainHandler = new Handler(Looper.getMainLooper());

		Runnable updateUIRunnable = () -> {
			text_message1.setText(s);
		};

		mainHandler.post(updateUIRunnable);
	}

	@Override
	public void onTransactionApproved(int i, Transaction transaction) {
		Handler mainHandler = new Handler(Looper.getMainLooper());

		Runnable updateUIRunnable = () -> {
			text_message2.setText(transaction.getOnlineTransId() + "      "
					+ transaction.getEmvTransactionStatus());
		};

		mainHandler.post(updateUIRunnable);
	}

	@Override
	public void onTransactionDeclined(String s) {
		Handler mainHandler = new Handler(Looper.getMainLooper());

		Runnable updateUIRunnable = () -> {
			text_message3.setText(s);
		};

		mainHandler.post(updateUIRunnable);
	}
	
	private String loadPreferences(String key, String def) {
		// Reads from the private "data" preferences file and returns def when the key is absent.
		SharedPreferences preferences = getSharedPreferences("data", Context.MODE_PRIVATE);
		return preferences.getString(key, def);

	}
	
	/**
	 * Loads the stored device and merchant keys, falling back to placeholder defaults. It nests
	 * them with fixed merchant details into {"merchant":{...},"device":{...}} and registers the
	 * profile with the SDK.
	 */
	private void setTSYSMerchantDetails() {
		deviceid = loadPreferences("deviceid", "YOUR_DEVICE_ID");
		merchant_id = loadPreferences("merchant_id", "YOUR_MERCHANT_ID");
		trans_key = loadPreferences("trans_key", "YOUR_TRANS_KEY");
		
		
		JsonObject json = new JsonObject();

        JsonObject merchant = new JsonObject();
        JsonObject device = new JsonObject();
        
        merchant.addProperty("name", "Test TSYS Merchant");
        merchant.addProperty("address", "100 Sample Street");
        merchant.addProperty("city", "Las Vegas");
        merchant.addProperty("state", "NV");
        merchant.addProperty("zipcode", "71000");
        merchant.addProperty("currencyCode", "USD");
        
        device.addProperty("deviceid", deviceid);
        device.addProperty("device_type", "APT120");
        device.addProperty("merchant_id", merchant_id);
        device.addProperty("status", 1);
        device.addProperty("trans_key", trans_key);
        device.addProperty("processor", "TSYS");
        
        
        json.add("merchant", merchant);
        json.add("device", device);
        
        String input = new Gson().toJson(json);

        ProfileResponse profileResponse = Settings.getProfileInstance(input,OlapayVoidActivity.this);
        // Any error value other than the string "0" is shown as a short toast. Setup continues
        // either way.
        if (!TextUtils.equals(profileResponse.error, "0")) {
            Toast.makeText(OlapayVoidActivity.this, profileResponse.error, Toast.LENGTH_SHORT).show();
        }

	}
	
	/**
	 * Saves a fixed set of feature flags as {"featureSettings":{...}} through the SDK. logoUrl is
	 * added only when merchantLogo is true, and it is false just above.
	 */
	private void setFeatureSettings() {
        JsonObject JsonFeatures = new JsonObject();
        JsonObject features = new JsonObject();
        features.addProperty("tips", false);
        features.addProperty("keyedSale", true);
        features.addProperty("emailInvoice", false);
        features.addProperty("testEnvironment", false);
        features.addProperty("printDecline", true);
        features.addProperty("directSwipe", true);
        features.addProperty("merchantLogo", false);
        features.addProperty("manualBatch", false);
        features.addProperty("printDouble", false);
        features.addProperty("tipAtSale", false);
        features.addProperty("tipSuggestAmount", false);
        features.addProperty("disabledPIN", false);
        if(features.get("merchantLogo").getAsBoolean()) {
            features.addProperty("logoUrl", "just_some_logo_img_url");
        }
        JsonFeatures.add("featureSettings", features);
        String input = new Gson().toJson(JsonFeatures);
        Settings.saveFeatureSettings(input,OlapayVoidActivity.this);
    }
	
	public void hidekeyboard(View v) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Closes the keyboard attached to the window that holds v.
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Runs one PAX ADJUST. onPreExecute shows a cancelable progress dialog and clears both PosLink
	 * sessions. doInBackground creates a PosLink and blocks in process(). onPostExecute turns the
	 * static ptr into a mHandler message.
	 */
	class StartPosLinkTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Any earlier progress dialog is dismissed and dropped, so only one is on screen and
			// mHandler dismisses the current one.
			if (coneectPd != null) {
				if (coneectPd.isShowing()) {
					coneectPd.dismiss();
				}
				coneectPd = null;
			}

			coneectPd = new ProgressDialog(OlapayVoidActivity.this);
			coneectPd.setTitle("Adj Tip");
			coneectPd.setMessage("Loading");
			coneectPd.setCancelable(false);
			coneectPd.setButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					coneectPd.dismiss();
					
					// Copies the field to a local first, so a null assignment from another thread
					// between the check and the call cannot cause a NullPointerException.
					PosLink current = poslink;
					if (current != null) current.CancelTrans();
					iscancel = true;
					
					poslink = null;
				}
			});

			// Cleared for each new run, so a cancel from an earlier adjust does not suppress this
			// run's messages.
			iscancel = false;
			coneectPd.show();

			try {
				// Cancels and drops any earlier session. If CancelTrans throws, onPreExecute
				// returns early and the poslink2 cleanup below is skipped, but doInBackground
				// still runs.
				if(poslink!=null){
					poslink.CancelTrans();
					poslink = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}

			// The report-path session is cancelled as well, so neither PosLink is left in a
			// transaction when this one starts.
			if(poslink2!=null){
				try {
					poslink2.CancelTrans();
					poslink2 = null;
				} catch (Exception e) {
				}
			}

		}

		@Override
		protected Boolean doInBackground(String... strings) {
			String ip = strings[0];
			
			// Each of the ten passes sleeps 500 ms while poslink is still null. Since onPreExecute
			// just cleared it, the wait normally lasts the full 5 s before a fresh PosLink is
			// made.
			for(int i=0;i<10;i++){
				if (poslink == null) {
					
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					
				}
			}
			
			
			if(poslink == null){
				poslink = new PosLink();
			}
			
			// Blocks until the terminal answers and stores the outcome in ptr; the task's Boolean
			// result is always null.
			process(ip);

			return null;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);

			try {
				// Wrapped on its own so a failure here does not stop the result dispatch below.
				SystemHelper.setTopApp(OlapayVoidActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
			}

			try {
				// When ptr is null nothing is posted, so coneectPd stays up until its Cancel
				// button. Any exception, for example poslink cleared by Cancel, is swallowed the
				// same way.
				if(ptr!=null){
					// OK passes the whole PaymentResponse in msg.obj. TimeOut and every other code
					// pass the code name and ptr.Msg in a Bundle under DIALOG_TITLE and
					// DIALOG_MESSAGE.
					if (ptr.Code == ProcessTransResult.ProcessTransResultCode.OK) {
						PaymentResponse paymentResponse=poslink.PaymentResponse;
						Message msg=new Message();
						msg.what=TRANSACTION_SUCCESSED;
						msg.obj=paymentResponse;
						mHandler.sendMessage(msg);
					}else if(ptr.Code == ProcessTransResult.ProcessTransResultCode.TimeOut){//超时
						Message msg=new Message();
						msg.what=TRANSACTION_TIMEOOUT;
						Bundle bundle=new Bundle();
						bundle.putString(DIALOG_TITLE,String.valueOf(ptr.Code));
						bundle.putString(DIALOG_MESSAGE,ptr.Msg);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}else
					{
						Message msg=new Message();
						msg.what= TRANSACTION_FAILURE;
						Bundle bundle=new Bundle();
						bundle.putString(DIALOG_TITLE,String.valueOf(ptr.Code));
						bundle.putString(DIALOG_MESSAGE,ptr.Msg);
						msg.setData(bundle);
						mHandler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				
			}

		}
	}

	/**
	 * Polls the adjust session's reported status on the main thread every 500 ms while process()
	 * is blocked in ProcessTrans. It posts a TRANSACTION_STATUS message only when the value
	 * differs from lastReportedStatus, so a sequence 0, 0, 1 reports 0 and 1 once each. It stops
	 * rescheduling once poslink is null or process() removes it.
	 */
	final Runnable MyRunnable = new Runnable() {
		@Override
		public void run() {
			int nowStatus = -1;
			try {
				Thread.sleep(0);
				if(poslink == null){
					return;
				}
				int status = poslink.GetReportedStatus();
				Log.i("test","status:" + status);
				if (status != lastReportedStatus) {
					nowStatus = status;
					switch (status) {
					case 0:
						Message msg = new Message();
						msg.what = TRANSACTION_STATUS;
						msg.obj = "Ready for CARD INPUT";
						mHandler.sendMessage(msg);
						break;
					case 1:
						Message msg1 = new Message();
						msg1.what = TRANSACTION_STATUS;
						msg1.obj = "Ready for PIN ENTRY";
						mHandler.sendMessage(msg1);
						break;
					case 2:
						Message msg2 = new Message();
						msg2.what = TRANSACTION_STATUS;
						msg2.obj = "Ready for SIGNATURE";
						mHandler.sendMessage(msg2);
						break;
					case 3:
						Message msg3 = new Message();
						msg3.what = TRANSACTION_STATUS;
						msg3.obj = "Ready for ONLINE PROCESSING";
						mHandler.sendMessage(msg3);
						break;
					case 4:
						Message msg4 = new Message();
						msg4.what = TRANSACTION_STATUS;
						msg4.obj = "Ready for NEW CARD INPUT";
						mHandler.sendMessage(msg4);
						break;
					}
					// Stored for every changed value, including ones outside 0 to 4 that post no
					// message, so the same unknown value is not rechecked as new.
					lastReportedStatus = nowStatus;
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			mHandler.postDelayed(this, 500);
		}
	};

	/**
	 * Shared by both status pollers. It starts at -1 and is only assigned by them, so a status
	 * already reported is not reported again at the start of a later transaction.
	 */
	private int lastReportedStatus = -1;


    private boolean saveOtherSign = false;

    PaymentResponse payResponse = null;
    /**
     * Created on the UI thread with the no-argument constructor, so its messages run there even
     * when posted from the PosLink tasks. The && short-circuit means TRANSACTION_STATUS messages
     * never touch coneectPd; every other message relies on a task's onPreExecute having created
     * it.
     */
    private Handler mHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            payResponse = null;
            if(msg.what != TRANSACTION_STATUS && coneectPd.isShowing()){
                coneectPd.dismiss();
            }

            switch (msg.what) {
                case TRANSACTION_SUCCESSED:
                    PaymentResponse paymentResponse = (PaymentResponse)msg.obj;
                    Log.i("PaymentResponse","ResultTxt:" + paymentResponse.ResultTxt);
                    Log.i("PaymentResponse","Message:" + paymentResponse.Message);
                    // Counts as approved only with a RefNum and ResultCode "000000"; the new tip
                    // is then saved. Anything else shows "Sorry, Not approved" with message and
                    // result text.
                    if(paymentResponse != null && paymentResponse.RefNum != null && paymentResponse.ResultCode.equals("000000") ){
                        setPaymentResponse(paymentResponse);
                    } else {
                        PaymentResponse obj = (PaymentResponse)msg.obj;
                        String message = obj.Message;
                        String rest = obj.ResultTxt;
                        // Messages containing "not allow" are replaced with a generic card prompt
                        // unless they also contain "multiple broadpos". For example, "CARD NOT
                        // ALLOWED" becomes "Sorry, please use another card.".
                        if(message.toLowerCase().contains("not allow") && !message.toLowerCase().contains("multiple broadpos")){
                            message = "Sorry, please use another card.";
                        }
                        // After a user cancel, an empty message ends handling without opening a
                        // dialog.
                        if (iscancel) {
                            if (StringUtils.isEmpty(message)) {
                                return;
                            }
                        }
                        Intent intent = new Intent(OlapayVoidActivity.this, ShowMsgDiaActivity.class);
                        intent.putExtra("title", "Sorry, Not approved" );
                        intent.putExtra("msg", message + rest);
                        startActivity(intent);
                    }
                    break;
                case TRANSACTION_FAILURE:
                    // Failure, timeout and status messages each cancel and drop the report session
                    // first. A throwing CancelTrans leaves poslink2 set.
                    if (poslink2 != null) {
                        try {
                            poslink2.CancelTrans();
                            poslink2 = null;
                        } catch (Exception e) {
                        }
                    }
                    String msgTitle = msg.getData().getString(DIALOG_TITLE);
                    String msgCont = msg.getData().getString(DIALOG_MESSAGE);
                    if(msgCont.toLowerCase().contains("not allow") && !msgCont.toLowerCase().contains("multiple broadpos")){
                        msgCont = "Sorry, please use another card.";
                    }
                    Intent intent = new Intent(OlapayVoidActivity.this, ShowMsgDiaActivity.class);
                    intent.putExtra("title", msgTitle);
                    intent.putExtra("msg", msgCont);
                    startActivity(intent);
                    break;
                // A timeout only cleans up; unlike failure, it shows no dialog.
                case TRANSACTION_TIMEOOUT:
                    if (poslink2 != null) {
                        try {
                            poslink2.CancelTrans();
                            poslink2 = null;
                        } catch (Exception e) {
                        }
                    }
                    break;
                case TRANSACTION_STATUS:
                    if (poslink2 != null) {
                        try {
                            poslink2.CancelTrans();
                            poslink2 = null;
                        } catch (Exception e) {
                        }
                    }
                    // Each distinct reported status opens its own ShowMsgDiaActivity, after the
                    // same "not allow" rewrite.
                    String status = msg.obj.toString();

                    if(status.toLowerCase().contains("not allow") && !status.toLowerCase().contains("multiple broadpos")){
                        status = "Sorry, please use another card.";
                    }

                    Intent intent1 = new Intent(OlapayVoidActivity.this, ShowMsgDiaActivity.class);
                    intent1.putExtra("title", "REPORTED STATUS");
                    intent1.putExtra("msg", status);
                    startActivity(intent1);
                    break;
            }
        }
    };

    private int cutMode=0;
    private int printType=0;


    /**
     * Message.what codes shared by both PosLink tasks, both status pollers and mHandler.
     */
    public static final int TRANSACTION_SUCCESSED=100;
    public static final int TRANSACTION_FAILURE=101;
    public static final int TRANSACTION_TIMEOOUT=102;
    public static final int TRANSACTION_STATUS=103;

    private ProgressDialog coneectPd;

    /**
     * Bundle keys under which the failure and timeout messages carry the result code name and
     * text.
     */
    public static final String DIALOG_TITLE="Title";
    public static final String DIALOG_MESSAGE="Message";

    /**
     * PosLink for the local detail report path, kept apart from poslink, which carries the adjust.
     */
    private PosLink poslink2=null;



    /**
     * One receipt step for ContinuePrint. The first two arguments are this step's texts, and a
     * third argument "1" marks the last step, after which "VOID OK" is shown.
     */
    class printReciTask extends AsyncTask<String, Void, Boolean> {
        boolean isEnd = false;
        @Override
        protected Boolean doInBackground(String... strings) {

            if(strings.length>2) {
                if(strings[2].equals("1")) {
                    isEnd = true;
                }
            }

            String va1 = strings[0];
            String va2 = strings[1];

            return null;

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if(isEnd){
                Intent intent = new Intent(OlapayVoidActivity.this, ShowMsgDiaActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("msg", "VOID OK");
                startActivity(intent);
            }
        }
    }

    // An approved PAX answer here is the ADJUST of startAdjust: store the new tip and tender.
    private void setPaymentResponse(PaymentResponse response) {
        new SaveAdjTipsTask().execute(response);
    }

    /**
     * Writes NEWTIPS and NEWTENDER for order CURRENTODM into table_payment, then NEWTIPS into
     * table_nnnninvoice, so startAdjust must have set them. A TcpException on the first update
     * skips the second. One on the second leaves the first applied, and both cases report Error.
     */
    class SaveAdjTipsTask extends AsyncTask<PaymentResponse, Void, Boolean> {
        LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // loadDialog is per task instance, so it is always created here on first use.
            if (loadDialog == null) {
                loadDialog = new LoadDialog(OlapayVoidActivity.this, "Transferring data...");
            }
            loadDialog.show();

        }

        @Override
        protected Boolean doInBackground(PaymentResponse... paymentResponses) {
            String sql = "update table_payment set tip='" + NEWTIPS + "',tender='" + NEWTENDER + "' where checkNo='" + CURRENTODM + "';";
            String sql2 = "UPDATE `table_nnnninvoice` SET TIPS='" + NEWTIPS + "' WHERE ORDNUMID='" + CURRENTODM + "';";

            try {
                OrderDao.excubySql(sql);
                OrderDao.excubySql(sql2);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The loading dialog is closed before the outcome dialog opens, whichever branch runs.
            loadDialog.dismiss();
            if (aBoolean) {
                Intent intent = new Intent(OlapayVoidActivity.this, ShowMsgDiaActivity.class);
                intent.putExtra("title", "Adj Tip");
                intent.putExtra("msg", "Success.");
                startActivity(intent);
            } else {
                Intent intent = new Intent(OlapayVoidActivity.this, ShowMsgDiaActivity.class);
                intent.putExtra("title", "Error.");
                intent.putExtra("msg", "");
                startActivity(intent);
            }
        }
    }

	/**
	 * Runs VoidPayment off the UI thread, then writes the response's toString into text_message4
	 * and closes the void dialog. The list is not reloaded here; the timer's next
	 * findPaymentDataTask refreshes it.
	 */
	class VoidPaymentDataTask extends AsyncTask<Payment,Void,VoidResponse>{
        @Override
        protected VoidResponse doInBackground(Payment... payments) {
                return VoidPayment(payments[0]);
        }

        @Override
        protected void onPostExecute(VoidResponse dataList) {
            super.onPostExecute(dataList);
            text_message4.setText(dataList.toString());
            if(pDia!=null){
            	if(pDia.isShowing()){
            		pDia.dismiss();
            	}
            }
        }
    }

    /**
     * Shows a non-cancelable dialog and sends the first receipt at once; each OK press sends the
     * next one. printPst holds the index of the next receipt. With two messages, opening sends
     * index 0, and OK sends index 1 flagged last and dismisses the dialog. An empty list makes
     * get(0) throw, the exception is caught, and OK then dismisses and shows "VOID OK".
     */
    public void ContinuePrint(final List<String> printMsg,final List<String> printMsg_p) {
        AlertDialog.Builder adb = new AlertDialog.Builder(OlapayVoidActivity.this, R.style.Theme_Transparent);
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.continue_print_dialog, null);
        adb.setView(view);

        final AlertDialog dialog = adb.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        TextView remind0 = (TextView) view.findViewById(R.id.remind0);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        printPst = 0;


        try {
            String msg = printMsg.get(0);

            String msg_p = "";
            try {
                // A missing entry in printMsg_p for the first receipt leaves its text empty
                // instead of aborting the send.
                msg_p = printMsg_p.get(printPst);
            } catch (Exception e) {

            }
            // With a single receipt, the dialog closes right away and the task carries the
            // last-step flag.
            if (printPst == printMsg.size() - 1) {
                dialog.dismiss();
                new printReciTask().execute(msg, msg_p, "1");
            } else {
                new printReciTask().execute(msg, msg_p);
            }
            printPst++;
        } catch (Exception e) {
            e.printStackTrace();
        }

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (printMsg != null && printMsg.size() != 0) {
                    // Once every receipt has been sent, OK closes the dialog and reports success.
                    if (printPst > printMsg.size() - 1) {
                        dialog.dismiss();
                        Intent intent = new Intent(OlapayVoidActivity.this, ShowMsgDiaActivity.class);
                        intent.putExtra("title", "");
                        intent.putExtra("msg", "VOID OK");
                        startActivity(intent);
                    } else {
                        String msg = printMsg.get(printPst);
                        String msg_p = printMsg_p.get(printPst);
                        if (printPst == printMsg.size() - 1) {
                            dialog.dismiss();
                            new printReciTask().execute(msg, msg_p, "1");
                        } else {
                            new printReciTask().execute(msg, msg_p);
                        }

                        printPst++;
                    }
                } else {
                    dialog.dismiss();
                    Intent intent = new Intent(OlapayVoidActivity.this, ShowMsgDiaActivity.class);
                    intent.putExtra("title", "");
                    intent.putExtra("msg", "VOID OK");
                    startActivity(intent);
                }
            }
        });


    }

    /**
     * Reads ResultTxt from the response in the background. Then it closes mProgressDialog if it is
     * up and, depending on testPrintLater, either starts the ContinuePrint sequence with its two
     * lists or shows "VOID OK" directly.
     */
    class PrintVoidResultTask extends AsyncTask<PaymentResponse, Void, Boolean> {
        String msg = "";
        List<String> printMsg = new ArrayList<>();
        List<String> printMsg_p = new ArrayList<>();

        @Override
        protected Boolean doInBackground(PaymentResponse... params) {

            PaymentResponse paymentResponse = params[0];

            SetZRCardPrint setZRCardPrint = new SetZRCardPrint(OlapayVoidActivity.this);

            msg = paymentResponse.ResultTxt;

            return null;

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
            if (testPrintLater) {
                ContinuePrint(printMsg, printMsg_p);
            } else {

                Intent intent = new Intent(OlapayVoidActivity.this, ShowMsgDiaActivity.class);
                intent.putExtra("title", "");
                intent.putExtra("msg", "VOID OK");
                startActivity(intent);

            }
        }
    }

    /**
     * Status poller for poslink2. It works like MyRunnable but swallows any exception and
     * reschedules every 500 ms only while poslink2 is non-null.
     */
    final Runnable MyRunnable2 = new Runnable() {
        @Override
        public void run() {
            int nowStatus = -1;
            try {
                if(poslink2 == null){
                    return;
                }
                Log.i("test","MyRunnable");
                int status = poslink2.GetReportedStatus();
                if (status != lastReportedStatus) {
                    nowStatus = status;
                    switch (status) {
                        case 0:
                            Message msg = new Message();
                            msg.what = TRANSACTION_STATUS;
                            msg.obj = "Ready for CARD INPUT";
                            mHandler.sendMessage(msg);
                            break;
                        case 1:
                            Message msg1 = new Message();
                            msg1.what = TRANSACTION_STATUS;
                            msg1.obj = "Ready for PIN ENTRY";
                            mHandler.sendMessage(msg1);
                            break;
                        case 2:
                            Message msg2 = new Message();
                            msg2.what = TRANSACTION_STATUS;
                            msg2.obj = "Ready for SIGNATURE";
                            mHandler.sendMessage(msg2);
                            break;
                        case 3:
                            Message msg3 = new Message();
                            msg3.what = TRANSACTION_STATUS;
                            msg3.obj = "Ready for ONLINE PROCESSING";
                            mHandler.sendMessage(msg3);
                            break;
                        case 4:
                            Message msg4 = new Message();
                            msg4.what = TRANSACTION_STATUS;
                            msg4.obj = "Ready for NEW CARD INPUT";
                            mHandler.sendMessage(msg4);
                            break;
                    }
                    lastReportedStatus = nowStatus;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            if (poslink2 != null) {
                mHandler.postDelayed(this, 500);
            }
        }
    };

    /**
     * Chooses whether PrintVoidResultTask goes through ContinuePrint or straight to the success
     * dialog.
     */
    boolean testPrintLater = true;
    int printPst = 0;
    /**
     * RefNum used by the ReportRequest overload of setGetReportRequest; empty unless set
     * elsewhere.
     */
    String ref_num = "";
	
	/**
	 * Loads every payment through OrderDao in the background. On TcpException datas becomes null
	 * and onPostExecute keeps the current list, so a failed poll does not blank the screen.
	 */
	class findPaymentDataTask extends AsyncTask<String,Void,Boolean>{
		List<Payment> datas = new ArrayList<>();
        @Override
        protected Boolean doInBackground(String... strings) {
        	try {
                    datas = OrderDao.findAllPayment();
                } catch (TcpException e) {
                    e.printStackTrace();
                    datas = null;
                }
                return true;
        	}

            @Override
            protected void onPostExecute(Boolean isOk) {
                super.onPostExecute(isOk);

                if (datas == null) return;

                // Replaces the contents on the UI thread and only then notifies the adapter, so it
                // never draws a half-filled list.
                paymentDatas.clear();
                paymentDatas.addAll(datas);
                pAdapter.notifyDataSetChanged();
            }
        }
	
	/**
	 * Fetches server job data with the application context on each resume. A TcpException is only
	 * logged, and there is no UI step.
	 */
	class GetJobDateTask extends AsyncTask<String,Void,Boolean>{

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                DbService.getServerJobFrom(getApplicationContext());
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return null;
        }

    }

	/**
	 * Fills a credit ADJUST: Amount is ADDAMOUMT in cents, and REFNUM is sent as both the original
	 * and ECR reference. Unused fields are set to empty strings, which is why startAdjust must run
	 * first.
	 */
	private void setPaymentRequest(PaymentRequest paymentRequest) {
		paymentRequest.TenderType = paymentRequest.ParseTenderType("CREDIT");
		paymentRequest.TransType = paymentRequest.ParseTransType("ADJUST");
		paymentRequest.Amount = ADDAMOUMT;
		paymentRequest.CashBackAmt = "";
		paymentRequest.Zip = "";
		paymentRequest.TipAmt = "";
		paymentRequest.TaxAmt = "";
		paymentRequest.FuelAmt = "";
		paymentRequest.Street = "";
		paymentRequest.SurchargeAmt = "";
		paymentRequest.PONum = "";
		paymentRequest.OrigRefNum = REFNUM;
		paymentRequest.InvNum = "";
		paymentRequest.ECRRefNum = REFNUM;
		paymentRequest.AuthCode = "";
		paymentRequest.ExtData = "";
	}

	/**
	 * PaymentRequest form of the local detail report with every field blank. process2 passes a
	 * ReportRequest, so Java picks the overload further down.
	 */
	private void setGetReportRequest(PaymentRequest paymentRequest) {
		paymentRequest.TenderType = paymentRequest.ParseTenderType("CREDIT");
		paymentRequest.TransType = paymentRequest.ParseTransType("LOCALDETAILREPORT");
		paymentRequest.Amount = "";
		paymentRequest.CashBackAmt = "";
		paymentRequest.ClerkID = "";
		paymentRequest.Zip = "";
		paymentRequest.TipAmt = "";
		paymentRequest.TaxAmt = "";
		paymentRequest.FuelAmt = "";
		paymentRequest.Street = "";
		paymentRequest.SurchargeAmt = "";
		paymentRequest.PONum = "";
		paymentRequest.OrigRefNum = "";
		paymentRequest.InvNum = "";
		paymentRequest.ECRRefNum = "";
		paymentRequest.AuthCode = "";
		paymentRequest.ExtData = "";
	}

	/**
	 * Runs on the task's background thread. The status poller is posted to fire after 500 ms and
	 * this thread sleeps 500 ms, then ProcessTrans blocks until the terminal answers. Removing the
	 * callback afterwards stops polling. An interrupt during the sleep skips ProcessTrans and
	 * leaves ptr as it was.
	 */
	private void process(String ip) {

		 PaymentRequest paymentRequest = new PaymentRequest();
		
		 setPaymentRequest(paymentRequest);
		
		 // Points the PosLink data folder at the app's internal files directory.
		 poslink.appDataFolder = this.getApplicationContext().getFilesDir().getAbsolutePath();
		 poslink.PaymentRequest = paymentRequest;

		mHandler.postDelayed(MyRunnable, 500);

		try {
			Thread.sleep(500);
			ptr = poslink.ProcessTrans();
			mHandler.removeCallbacks(MyRunnable);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds a newline-separated dump of the main response fields, one "name:value" per line.
	 */
	private String RspToTxt(PaymentResponse paymentResponse) {
		StringBuffer sb = new StringBuffer();

		sb.append("paymentResponse.ResultCode:" + paymentResponse.ResultCode + "\n");
		sb.append("paymentResponse.ResultTxt:" + paymentResponse.ResultTxt + "\n");
		sb.append("paymentResponse.RequestedAmount:" + paymentResponse.RequestedAmount + "\n");
		sb.append("paymentResponse.AuthCode:" + paymentResponse.AuthCode + "\n");
		sb.append("paymentResponse.BogusAccountNum:" + paymentResponse.BogusAccountNum + "\n");
		sb.append("paymentResponse.CardType:" + paymentResponse.CardType + "\n");
		sb.append("paymentResponse.Message:" + paymentResponse.Message + "\n");

		return sb.toString();
	}

	 private void showHorizontalProgressDialog(final String title, final String Message) {
	        // Replaces any showing progress dialog so mProgressDialog always refers to the one on
	        // screen.
	        if (mProgressDialog != null && mProgressDialog.isShowing()) {
	            mProgressDialog.dismiss();
	        }
	        mProgressDialog = new ProgressDialog(this);
	        mProgressDialog.setMessage(Message);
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
	        mProgressDialog.show();
	    }
	 
	 /**
	  * Report counterpart of process(). It uses poslink2 with a ReportRequest and MyRunnable2,
	  * with the same 500 ms poll start, 500 ms sleep and callback removal after ProcessTrans
	  * returns.
	  */
	 private void process2() {

         ReportRequest rptRequest = new ReportRequest();

         setGetReportRequest(rptRequest);

         poslink2.appDataFolder = this.getApplicationContext().getFilesDir().getAbsolutePath();
         poslink2.ReportRequest = rptRequest;

         mHandler.postDelayed(MyRunnable2, 500);

         try {
             Thread.sleep(500);
             ptr = poslink2.ProcessTrans();
             mHandler.removeCallbacks(MyRunnable2);
         } catch (InterruptedException e1) {
             e1.printStackTrace();
         }

     }
	 
	 /**
	  * Fills the ReportRequest for a local detail report and takes RefNum from ref_num.
	  */
	 private void setGetReportRequest(ReportRequest rr) {
		 rr.CardType = -1;
		 rr.TransType = rr.ParseTransType("LOCALDETAILREPORT");
		 rr.PaymentType = 0;
		 rr.EDCType = 0;
		 rr.ECRRefNum = "";
		 rr.AuthCode = "";
		 rr.RefNum = ref_num;
	 }
	 
	 
	 /**
	  * Report counterpart of StartPosLinkTask. It replaces the progress dialog, cancels any old
	  * poslink2, waits up to ten 500 ms passes, creates a PosLink and runs process2(). It then
	  * posts the ReportResponse as TRANSACTION_SUCCESSED or posts the failure or timeout code and
	  * text.
	  */
	 class StartPosLink2Task extends AsyncTask<String,Void,Boolean> {
         @Override
         protected void onPreExecute() {
             super.onPreExecute();

             if (coneectPd != null) {
                 if (coneectPd.isShowing()) {
                     coneectPd.dismiss();
                 }
                 coneectPd = null;
             }

             coneectPd = new ProgressDialog(OlapayVoidActivity.this);
             coneectPd.setTitle("Please wait");
             coneectPd.setMessage("Loading");
             coneectPd.setCancelable(false);
             coneectPd.setButton("Cancel", new DialogInterface.OnClickListener() {
                 public void onClick(DialogInterface dialog, int which) {

                     coneectPd.dismiss();
                     // This Cancel button cancels poslink2 but keeps the reference, unlike the
                     // adjust task's Cancel, which nulls poslink.
                     poslink2.CancelTrans();

                 }
             });
             coneectPd.show();

             try {
                 if(poslink2!=null){
                     poslink2.CancelTrans();
                     poslink2 = null;
                 }

             } catch (Exception e) {
                 e.printStackTrace();
             }

         }

         @Override
         protected Boolean doInBackground(String... strings) {

             for(int i=0;i<10;i++){
             	if (poslink2 == null) {
             		try {
             			Thread.sleep(500);
             		} catch (InterruptedException e) {
             			e.printStackTrace();
             		}
             	}
             }

             if(poslink2 == null){
             	poslink2 = new PosLink();
             }

             process2();

             return null;
         }

         @Override
         protected void onPostExecute(Boolean aBoolean) {
             super.onPostExecute(aBoolean);

             try {
                 SystemHelper.setTopApp(OlapayVoidActivity.this);
             } catch (Exception e) {
                 e.printStackTrace();
             }

             if (ptr.Code == ProcessTransResult.ProcessTransResultCode.OK) {
                 ReportResponse report = poslink2.ReportResponse;
                 Message msg = new Message();
                 msg.what = TRANSACTION_SUCCESSED;
                 msg.obj = report;
                 mHandler.sendMessage(msg);
             } else if (ptr.Code == ProcessTransResult.ProcessTransResultCode.TimeOut) {
                 Message msg = new Message();
                 msg.what = TRANSACTION_TIMEOOUT;
                 Bundle b = new Bundle();
                 b.putString(DIALOG_TITLE, String.valueOf(ptr.Code));
                 b.putString(DIALOG_MESSAGE, ptr.Msg);
                 msg.setData(b);
                 mHandler.sendMessage(msg);
             } else {
                 Message msg = new Message();
                 msg.what = TRANSACTION_FAILURE;
                 Bundle b = new Bundle();
                 b.putString(DIALOG_TITLE, String.valueOf(ptr.Code));
                 b.putString(DIALOG_MESSAGE, ptr.Msg);
                 msg.setData(b);
                 mHandler.sendMessage(msg);
             }
         }
     }

    @Override
    protected void onPause() {
        super.onPause();
        if(refreshTimer!=null){
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(refreshTimer!=null){
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Non-null only between onResume and the next onPause or onStop.
     */
    Timer refreshTimer;
    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null before the window has a decor view, and in that case nothing
        // is hidden.
        View v = this.getWindow().peekDecorView();
        if (null != v) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_back:
                finish();
                break;

        }
    }
}
