/*
 * Runs a self-service pickup screen that lists open take-out orders, refreshes them every 10
 * seconds, and filters them by name or phone as the customer types. Picking a row may first
 * require the customer to confirm part of the phone number. The order's bill is then loaded, an
 * optional card fee is added, and tax and total are computed into shared fields such as orders,
 * ttl, taxPrice and customTip. doBeforeChargeTask marks the order, and an AsyncPosLinkTask runs a
 * card sale on the payment terminal through process(); onTaskCompleted turns the result into a
 * mHandler message. On approval, ChargeDataTask records the payment, prints the slips and shows
 * the customer's place in the kitchen queue.
 */
package cn.braretra.client.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.SignatureDao;
import cn.braretra.client.db.ChargeDataOpenHelpter;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.model.ChargeRecord;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.OrderMsg;
import cn.braretra.client.model.Payment;
import cn.braretra.client.model.ToGo;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UsbDeviceReceiver;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.HttpUtil;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetPrintData;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.SetZRCardPrint;
import cn.braretra.util.SoftKeyBoardListener;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtil;
import cn.braretra.util.ToastUtils;
import cn.braretra.util.mail.SendMail;
import cn.braretra.view.LoadDialog;
import cn.braretra.view.TipDialog;

import com.pax.poslink.AsyncPosLinkTask;
import com.pax.poslink.CommSetting;
import com.pax.poslink.ExternalClass;
import com.pax.poslink.LogSetting;
import com.pax.poslink.PaymentRequest;
import com.pax.poslink.PaymentResponse;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.PopupDialogFragment.OnPopupDialogListener;
import com.pax.poslink.PosLink;
import com.pax.poslink.ProcessTransResult;
import com.pax.poslink.ProgressDialogFragment;
import com.pax.poslink.ProgressDialogFragment.OnSetListener;
import com.pax.poslink.SettingINI;
import com.pax.poslink.Util;
import com.pax.poslink.poslink.POSLinkCreator;

import dalvik.system.DexClassLoader;

import driver.HsUsbPrintDriver;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.mail.MessagingException;

/**
 * Implements the click listener for the header buttons and language labels, the progress-dialog
 * hook that adds a cancel button, and the popup hook that adds a retry button.
 */
public class ShowTogoListActivity2 extends BaseFragmentActivity implements OnClickListener, OnSetListener, OnPopupDialogListener {
	/**
	 * Result of the last ProcessTrans call; process() writes it and onTaskCompleted reads its Code
	 * and Msg, so it must be set before the task reports completion.
	 */
	private static ProcessTransResult ptr;
	/**
	 * Starts from the "yuy" intent extra (default English) and is switched by the language labels;
	 * it selects UI text, the sound clips and the language stamped on the loaded order lines.
	 */
	boolean isEnglish = true;
	TextView tv_lng_en;
	TextView tv_lng_ch;
	ImageView iv_keydn;
	Button btn_back;
	TextView remind;
	Button btn_close;
	Button btn_new_order;
	Button btn_new_order_ch;
	Button btn_new_order2;
	Button btn_new_order2_ch;
	Button btn_clear;
	ListView lv_togo;
	ToGoListAdaper adapter;
	EditText et_search;
	/**
	 * When true, onCreate focuses the search box and forces the keyboard open after a 500 ms
	 * delay.
	 */
	boolean search = false;
	TextView tv_name;
	TextView tv_tel; 
	TextView tv_items;
	TextView tv_ttl;
	MediaPlayer mPlayer;
	List<Order> orders;
	/**
	 * Last approved terminal response, kept when the handler sees result code "000000" with a
	 * reference number.
	 */
	PaymentResponse prse;
	private ChargeDataOpenHelpter cDb;
	private MyOrderAdapter mAdapter;
	/**
	 * Row waiting for phone verification; showInputTelDia checks typed digits against its phone,
	 * and the order-list dialog returns its order number.
	 */
	ToGo currentTg = null;
	private LoadDialog loadDialog = null;
	/**
	 * Backing list for MyOrderAdapter in showOrderDia; getOrderListTask replaces its contents
	 * before the dialog opens.
	 */
	List<Order> mOds = new ArrayList<Order>();
	/**
	 * Counts TRY AGAIN presses; from the third on, the failure dialog offers only Cancel, which
	 * resets it, as does showTipCreditCard.
	 */
	private int retryNum = 0;
	/**
	 * True until the first onResume, so the first resume keeps the head start that onCreate gives
	 * elapsedSeconds.
	 */
	private boolean firstResume = true;
	/**
	 * Seconds since the screen was resumed or the phone dialog last changed, ticked by timer; the
	 * new-order buttons only act once it exceeds 2.
	 */
	int elapsedSeconds = 0;
	/**
	 * Holds an approved response instead of charging at once while inputting is true.
	 */
	PaymentResponse payResponse = null;
	/**
	 * Decides whether ChargeDataTask prints the card slips; cleared when the no_print_rpt setting
	 * is on.
	 */
	boolean printReceipt = true;
	private boolean inputting = false;
	/**
	 * Receives every terminal outcome on the main thread: 100 carries a PaymentResponse, 101 an
	 * error and 102 a timeout (both with Title/Message data), 103 a status text from MyRunnable.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// The order number is read defensively because orders is null or empty until a bill
			// has been loaded.
			String currOrderId = "";
			try {
				currOrderId = orders.get(0).getOrdnumid();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Each message starts with no parked response and receipts on; the branches below then
			// apply the no_print_rpt setting.
			payResponse = null;
			printReceipt = true;
			switch (msg.what) {
			case 100:// 刷卡已结束
				PaymentResponse obj = (PaymentResponse) msg.obj;
				// Approved only when a reference number exists and the result code is "000000";
				// setPaymentResponse then starts the payment bookkeeping unless the response is
				// parked.
				if (!StringUtils.isEmpty(obj.RefNum) && obj.ResultCode.equals("000000")) {
					prse = obj;
					if (DiSettings.no_print_rpt) {
						printReceipt = false;
					} else {
						printReceipt = true;
					}
					if (DiSettings.input_email_or_tel) {
						if (inputting) {
							payResponse = obj;
						} else {
							setPaymentResponse(obj);
						}
					} else {
						setPaymentResponse(obj);
					}
				} else {
					// A DUP TRANSACTION reply for the order flagged unpaid counts as paid when the
					// card or amount differ from the last stored payment; every other duplicate is
					// checked against the server by CheckPayRecordTask.
					if (obj.ResultTxt != null && obj.ResultTxt.equals("DUP TRANSACTION")) {//如果有重复交易
						if (!unPaidOdm.equals("") && odCurrOrderId.equals(unPaidOdm)) {
							if (notSamePay(obj)) {
								setPaymentResponse(obj);
							} else {
								new CheckPayRecordTask().execute(obj);
							}
						} else {
							new CheckPayRecordTask().execute(obj);
						}
					} else {
						if (!DiSettings.pay_false_id.equals("") && DiSettings.pay_false_id.equals(currOrderId) && obj.ResultTxt != null
								&& obj.ResultTxt.equals("DUP TRANSACTION")) {
							if (DiSettings.ask_receipt && !easyCharge) {
								Intent intent = new Intent(ShowTogoListActivity2.this, AskReceiptDiaActivity.class);
								startActivityForResult(intent, 215);
							} else {
								if (DiSettings.no_print_rpt) {
									printReceipt = false;
								} else {
									printReceipt = true;
								}
								if (DiSettings.input_email_or_tel) {
									if (inputting) {
										payResponse = obj;
									} else {
										setPaymentResponse(obj);
									}
								} else {
									setPaymentResponse(obj);
								}
							}
							
						} else {
							// Decline path: the curbside notice is dropped, and the order number
							// is stored and persisted in pay_false_id so a later DUP TRANSACTION
							// for the same order can be recognised by CheckPayRecordTask.
							tgPrint = "";
							DiSettings.pay_false_id = currOrderId;
							DiSettings.putString("pay_false_id", DiSettings.pay_false_id);
							// English clip when the main-language display is off and the app
							// language is "en", or when the screen is in English; otherwise the
							// Chinese clip, or with chinese_and_other a mixed clip played through
							// a new MediaPlayer on its own thread.
							if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")) {
								DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.pay_fail_en);
							} else {
								if (isEnglish) {
									DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.pay_fail_en);
								} else {
									//中文
									if (DiSettings.chinese_and_other) {
										//启用越南语
										final Runnable r = new Runnable() {
									    	public void run() {
									    		try {
													mPlayer = MediaPlayer.create(ShowTogoListActivity2.this, R.raw.pay_fail_ch_viet);
										            mPlayer.start();
												} catch (Exception e) {
												}
									    	}
									    };
									    new Thread(r).start();
									} else {
										DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.pay_fail_ch);
									}
								}
							}
							PaymentResponse pr = (PaymentResponse) msg.obj;
							String resultText = StringUtils.ifNull(pr.ResultTxt, "");
							// Dialog text is the terminal Message followed by ResultTxt, with a
							// null ResultTxt treated as empty.
							String msgStr = pr.Message + resultText;
							TryAgainDialog("Sorry, not approved", msgStr);
							// 删除信用卡手续费
							new DelCreditCardFeeTask().execute();
							// The failure text goes to the receipt printer unless it is DUP
							// TRANSACTION.
							if (resultText != null && resultText.equals("DUP TRANSACTION")) {
								
							} else {
								PrintResultTask printResultTask = new PrintResultTask();
								printResultTask.execute(resultText);
							}
							// Writes the saved customer name back to the order and reloads the
							// list.
							resetUnPaidStatus();
						}
					}
					
				}
				break;
			// Generic error from ProcessTrans; onTaskCompleted put the result-code name in Title
			// and ptr.Msg in Message.
			case 101:// 请求出错
				tgPrint = "";
				if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")) {
					DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.pay_fail_en);
				} else {
					if (isEnglish) {
						DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.pay_fail_en);
					} else {
						//中文
						if (DiSettings.chinese_and_other) {
							//启用越南语
							final Runnable r = new Runnable() {
						    	public void run() {
						    		try {
										mPlayer = MediaPlayer.create(ShowTogoListActivity2.this, R.raw.pay_fail_ch_viet);
							            mPlayer.start();
									} catch (Exception e) {
									}
						    	}
						    };
						    new Thread(r).start();
						} else {
							DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.pay_fail_ch);
						}
					}
				}
				// A DUP TRANSACTION message gets the dialog but no printed slip.
				String title = msg.getData().getString("Title");
				String msgStr = msg.getData().getString("Message");
				TryAgainDialog(title, msgStr);
				if (msgStr != null && msgStr.equals("DUP TRANSACTION")) {
					
				} else {
					PrintResultTask printResultTask = new PrintResultTask();
					printResultTask.execute(msgStr);
				}
				resetUnPaidStatus();
				break;
			// Terminal timeout, handled exactly like the generic error.
			case 102:// 超时
				tgPrint = "";
				if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")) {
					DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.pay_fail_en);
				} else {
					if (isEnglish) {
						DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.pay_fail_en);
					} else {
						//中文
						if (DiSettings.chinese_and_other) {
							//启用越南语
							final Runnable r = new Runnable() {
						    	public void run() {
						    		try {
										mPlayer = MediaPlayer.create(ShowTogoListActivity2.this, R.raw.pay_fail_ch_viet);
							            mPlayer.start();
									} catch (Exception e) {
									}
						    	}
						    };
						    new Thread(r).start();
						} else {
							DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.pay_fail_ch);
						}
					}
				}
				String title1 = msg.getData().getString("Title");
				String msg1 = msg.getData().getString("Message");
				TryAgainDialog(title1, msg1);
				if (msg1 != null && msg1.equals("DUP TRANSACTION")) {
					
				} else {
					PrintResultTask printResultTask = new PrintResultTask();
					printResultTask.execute(msg1);
				}
				resetUnPaidStatus();
				break;
			// Status text posted by MyRunnable while a sale is running; each change plays the
			// failure clip and opens the retry dialog titled REPORTED STATUS.
			case 103:
				tgPrint = "";
				if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")) {
					DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.pay_fail_en);
				} else {
					if (isEnglish) {
						DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.pay_fail_en);
					} else {
						//中文
						if (DiSettings.chinese_and_other) {
							//启用越南语
							final Runnable r = new Runnable() {
						    	public void run() {
						    		try {
										mPlayer = MediaPlayer.create(ShowTogoListActivity2.this, R.raw.pay_fail_ch_viet);
							            mPlayer.start();
									} catch (Exception e) {
									}
						    	}
						    };
						    new Thread(r).start();
						} else {
							DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.pay_fail_ch);
						}
					}
				}
                String s = msg.obj.toString();
                String title2 = "REPORTED STATUS";
                TryAgainDialog(title2, s);
                resetUnPaidStatus();
				break;
			default:
				break;
			}
		}
	};
	/**
	 * After a totals pass this is the rounded total minus the pre-tax subtotal, so subtotal plus
	 * taxPrice equals the charged total.
	 */
	double taxPrice = 0;
	/**
	 * Total with tax formatted "#0.00", for example "21.78"; it is the base of the charged amount,
	 * checked against the minimum charge and compared in SameOrder.
	 */
	String ttl = "";
	/**
	 * Call number fetched when Useautocallnummode is "1" and printed on the bill.
	 */
	String jiaohao = "";
	/**
	 * printTGPrintTask sends the curbside notice to the kitchen printer only when this is true.
	 */
	boolean printCurbsideTip = false;
	/**
	 * Action code returned by the tip dialog; 1 means charge, anything else abandons the payment.
	 */
	int act = 0;
	String tip = "";
	/**
	 * Animation frame index 0 to 8 advanced every 400 ms by chargeTimer while the processing
	 * dialog is shown.
	 */
	int currentChargeImg = 0;
	String chargeErrStr = "";
	/**
	 * Cleared by doBeforeChargeTask and by Cancel Process; while true, setPaymentResponse does
	 * nothing and TRY AGAIN restarts the terminal task without re-marking the order.
	 */
	boolean easyCharge = false;
	Timer chargeTimer;
	/**
	 * Receipt destinations; ChargeDataTask stores them on the order and sends the receipt by email
	 * or text, and they are cleared afterwards.
	 */
	String userTel = "";
	String userEmail = "";
	String userNum = "";
	/**
	 * Customer name copied from the first line's cr_name before charging, blanked when it contains
	 * "Unpaid"; written back to the order by resetUnPaidStatus and ChargeDataTask.
	 */
	String eName = "";
	/**
	 * Order number being charged, converted from a temporary number (one containing "X") to the
	 * real one in doBeforeChargeTask.
	 */
	String odCurrOrderId = "";
	/**
	 * Order number treated as already marked unpaid; compared in duplicate handling, in the
	 * same-card warning and when recovering the tip in showTipCreditCard2.
	 */
	String unPaidOdm = "";
	private double totalPriceContainsTax = 0;
	private double totalPriceNoTax = 0;
	/**
	 * Tax rate in percent, read from Information on every totals pass.
	 */
	double taxRate = 0;
	/**
	 * Curbside notice print data built by creatPmsg when a row is picked; printed after a
	 * successful charge and cleared on failure or when the tip dialog is declined.
	 */
	String tgPrint = "";
	/**
	 * Tip amount as text, added to ttl to form the charged amount; set to "0" when no signature is
	 * needed and cleared after payment.
	 */
	private String customTip = "";
	/**
	 * Name passed to the tip dialog; names containing "#" are blanked.
	 */
	String customerName = "";
	/**
	 * Number of tolerated digit mismatches in onlyOneWrong, reset at each call and raised by
	 * isRightStr.
	 */
	int wrongPsw = 0;
	/**
	 * Relabels the header, column titles and search hint for the current language; the list rows
	 * keep their own text.
	 */
	private void changeView() {
		if (isEnglish) {
			remind.setText("Pick up List");
			btn_close.setText("< Back");
			btn_clear.setText("Clear");
			tv_name.setText("Name");
			tv_tel.setText("Tel");
			tv_items.setText("Items");
			tv_ttl.setText("Total");
			tv_min.setText("Waiting"); // how long the order has waited, h:mm
			et_search.setHint("Enter your name or tel #");
		} else {
			remind.setText("外卖订单列表");
			btn_close.setText("< 返回");
			btn_clear.setText("清除");
			tv_name.setText("姓名");
			tv_tel.setText("电话");
			tv_items.setText("数量");
			tv_ttl.setText("总价");
			tv_min.setText("分钟");
			et_search.setHint("请输入您的姓名或号码"); 
		}
		
	}
	/**
	 * Orientation precedence: the moby payment mode (portrait setting or fixed landscape), then
	 * guest vertical mode, then sensor landscape when reverse_landscape is set, else fixed
	 * landscape.
	 */
	@Override
	public void setScreenConfig() {
		if(DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait){
			setRequestedOrientation(DiSettings.request_orientation);
		}else if(DiSettings.pay_way_moby && !DiSettings.moby_orientation_portrait){
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}else if(DiSettings.guest_self_help_vertical){
			setRequestedOrientation(DiSettings.request_orientation);
		}else if(DiSettings.reverse_landscape){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		}else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Only later resumes reset the counter, so the first entry keeps the value set in
		// onCreate.
		if (!firstResume) {
			elapsedSeconds = 0;
		} else {
			firstResume = false;
		}
		Log.i("test", "onResume");
		if (refreshTimer == null) {
			refreshTimer = new Timer();
			refreshTimer.schedule(new TimerTask() {
				@Override
				public void run() {
					new GetDataTask().execute();
				}
			}, 1000 * 10, 1000 * 10);
		}
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					elapsedSeconds += 1;
				}
			}, 1000 * 1, 1000 * 1);
		}
	}
	@Override
	protected void onStop() {
		elapsedSeconds = 0;
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onStop();
	}
	
	@Override
	protected void onPause() {
		elapsedSeconds = 0;
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		elapsedSeconds = 0;
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.show_togolist_activity2);
		isEnglish = getIntent().getBooleanExtra("yuy", true);
		if (getIntent().hasExtra("search")) {
			search = getIntent().getBooleanExtra("search", false);
		}
		cDb = new ChargeDataOpenHelpter(getApplicationContext());
		initViews();
		changeView();
		GetDataTask getDataTask = new GetDataTask();
		getDataTask.execute();
		//第一次进这个界面,按约3秒已过计算
		if (firstResume) {
			elapsedSeconds = 3;
		}
		if(search){
			mHandler.postDelayed(new Runnable() {
		        public void run() {
		        	et_search.requestFocus();
					showKeyBoard(et_search);
		        }
			},500);
			
		}
		carInit();
		usbPrintInit();
	}
	/**
	 * Unregisters both external device classes, then registers only the one whose dex jar exists
	 * for the running model; it then builds a loader for the common library jar when present,
	 * writes the terminal connection settings and calls setTask.
	 */
	public void carInit(){
		
		ExternalClass.delExtClass(ExternalClass.CLASSTYPE.UART_CASIO_VR100);
		ExternalClass.delExtClass(ExternalClass.CLASSTYPE.UART_CASIO_VR7000);

		Build  build=new Build();
		if (build.MODEL.equals("V-R100")) {
			// Initiate the device
			File mFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "caiosdevice_dex.jar");
			if (mFile.exists() == true) {
				System.out.println("Loaded " + mFile.getAbsolutePath());
				DexClassLoader dexClassLoader = new DexClassLoader(mFile.getAbsolutePath(), getApplicationContext().getFilesDir().getAbsolutePath(), null, this.getClassLoader());
				ExternalClass.addExtClass(new ExternalClass(dexClassLoader, ExternalClass.CLASSTYPE.UART_CASIO_VR100));
			}
		}
		else if (build.MODEL.equals("V-R7000")) {	
			// Initiate the device
			File mFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "casioregdevicelibrary_dex.jar");
			if (mFile.exists() == true) {
				System.out.println("Loaded " + mFile.getAbsolutePath());
				DexClassLoader dexClassLoader = new DexClassLoader(mFile.getAbsolutePath(), getApplicationContext().getFilesDir().getAbsolutePath(), null, this.getClassLoader());
				ExternalClass.addExtClass(new ExternalClass(dexClassLoader, ExternalClass.CLASSTYPE.UART_CASIO_VR7000));
			}
		}
		
		File mFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + "Commonlib_20150420_dex.jar");
		System.out.println("Loaded " + mFile.getAbsolutePath());
		if (mFile.exists() == true) {
			System.out.println("Loaded " + mFile.getAbsolutePath());
			new DexClassLoader(mFile.getAbsolutePath(), getApplicationContext().getFilesDir().getAbsolutePath(), null, this.getClassLoader());
		}
		
		// Save Comm Setting to the file
		setupIntent();
		
		setTask();
	}
	
	/**
	 * Rewrites setting.ini in the app files directory: USB with the configured serial port, or TCP
	 * to set_pax_ip on port 10009, always with a 120000 ms timeout and 9600 baud. The file is
	 * saved, then reloaded, and if loading fails error-level logging to POSLog.txt is enabled and
	 * saved.
	 */
	private void setupIntent()
	{
		
		String settingFilePath = getApplicationContext().getFilesDir().getAbsolutePath() + "/setting.ini";
		
		// Get Comm Setting from the file
		CommSetting commSetting = SettingINI.getCommSettingFromFile(settingFilePath);
		Util.findStringId(getResources().getStringArray(R.array.commSetting_types), commSetting.getType());
		
		if(DiSettings.comm_type_usb){
			commSetting.setType("USB");
			commSetting.setSerialPort(DiSettings.serial_port);
		}else{
			commSetting.setType("TCP");
			// USB
			commSetting.setSerialPort("COM1");
		}
		// USB
		commSetting.setTimeOut("120000");
		commSetting.setBaudRate("9600");
		// TCP
		commSetting.setDestIP(DiSettings.set_pax_ip);
		commSetting.setDestPort("10009");
		commSetting.setMacAddr("");
		commSetting.setEnableProxy(false);
		SettingINI.saveCommSettingToFile(settingFilePath, commSetting);
		// Get Setting From the file
		boolean bRlt = SettingINI.loadSettingFromFile(settingFilePath);
		if(bRlt == false)
		{
			// Log Setting
			String path = Environment.getExternalStorageDirectory() + "/POSLog.txt";
			LogSetting.setLogMode(true);
			LogSetting.setLevel(LogSetting.LOGLEVEL.ERROR);
			LogSetting.setOutputPath(path);
			SettingINI.saveLogSettingToFile(settingFilePath);
		}
	}
	private ProgressDialog mProgressDialog;
	/**
	 * Any progress dialog still showing is dismissed first, so only one exists; the button label
	 * is Chinese for cancel.
	 */
	private void showHorizontalProgressDialog(String title, String msg) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(msg);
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
	 * Shown progress is dismissed by ChargeDataTask when it finishes.
	 */
	private void setPaymentResponse(PaymentResponse obj) {
		if (!easyCharge) {
			showHorizontalProgressDialog(getString(R.string.title_wait), getString(R.string.msg_firing_order));
			new ChargeDataTask().execute(obj);
		}
		
	}
	private UsbManager mUsbManager;
	private IntentFilter usbIntentFilter;
	private UsbDeviceReceiver mUsbReceiver;
	private UsbDevice mUsbDevice;
	private boolean mUsbRegistered = false;
	/**
	 * Returns at once for the SNBC USB setting or when no USB print option is on; otherwise it
	 * resets the driver, registers the receiver once, picks a device and connects, or asks for
	 * permission and lets the receiver connect when it is granted.
	 */
	public void usbPrintInit(){
		if (DiSettings.guest_snbc_usb_print) {
			return;
		}
		if (!DiSettings.guest_usb_print && !DiSettings.guest_snbc_usb_print && !DiSettings.use_star_usb_print) {
			Log.i("test", "不做usb打印机初始化");
			return;
		}
		mUsbManager = (UsbManager)getApplicationContext().getSystemService(Context.USB_SERVICE);
		HsUsbPrintDriver.getInstance().setUsbManager(mUsbManager);
		HsUsbPrintDriver.getInstance().stop();
		if (!mUsbRegistered) {
			registerUsbReceiver();
			mUsbRegistered = true;
		}
		mUsbManager = (UsbManager)getApplicationContext().getSystemService(Context.USB_SERVICE);
		HashMap<String, UsbDevice> map = mUsbManager.getDeviceList();
		mUsbDevice = null;
		Iterator<UsbDevice> iterator = map.values().iterator();
		// keeps the last device examined, stopping early at a name containing "001"
		while (iterator.hasNext()) {
			UsbDevice usbDevice = iterator.next();
			mUsbDevice = usbDevice;
			String usbName = usbDevice.getDeviceName();
			if (usbName.contains("001")) {
				break;
			}
		}

		if (mUsbManager == null) {
			mUsbManager = (UsbManager) getApplicationContext().getSystemService(Context.USB_SERVICE);
		}
		if (mUsbManager != null) {
			if (mUsbDevice != null) {
				
				if (mUsbManager.hasPermission(mUsbDevice))
					connectUsb(mUsbDevice);
				else {
					// The broadcast action matches the one in registerUsbReceiver's filter, so the
					// permission answer reaches mUsbReceiver.
					PendingIntent mPermissionIntent = PendingIntent.getBroadcast(
							getApplicationContext(), 0,
							new Intent("com.hang.usb.action.USB_PERMISSION"), 0);
					
					mUsbManager.requestPermission(mUsbDevice, mPermissionIntent);
					
				}
			}
		}
	}
	/**
	 * Receiver and filter are built lazily; a detach stops the driver and forgets the device, a
	 * granted permission connects it.
	 */
	private void registerUsbReceiver() {
		if (mUsbReceiver == null) {
			mUsbReceiver = new UsbDeviceReceiver(new UsbDeviceReceiver.CallBack() {
				@Override
				public void onPermissionGranted(UsbDevice device) {
					connectUsb(device);
				}
				
				@Override
				public void onDeviceDetached(UsbDevice device) {
					HsUsbPrintDriver.getInstance().stop();
					mUsbDevice = null;
				}
				
				@Override
				public void onDeviceAttached(UsbDevice device) {

				}
			});
		}
		if (usbIntentFilter == null) {
			usbIntentFilter = new IntentFilter();
			usbIntentFilter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
			usbIntentFilter.addAction("com.hang.usb.action.USB_PERMISSION");
		}
		registerReceiver(mUsbReceiver, usbIntentFilter);
		mUsbRegistered = true;
	}
	
	private void connectUsb(UsbDevice device) {
		HsUsbPrintDriver.getInstance().connect(device);
	}
	
	/**
	 * Collects label lines for unfired, non-discount items whose location contains the PadLableLoc
	 * setting and stores them as one uppercase label print record. Lines containing "==>" follow
	 * their item and are joined onto it. With empty sauces, qty 2 of "Fried Rice" followed by "==>
	 * Extra egg", equal English and Chinese names and allprice 10.0 yield "2|F|Fried Rice ==>
	 * Extra egg|F|10.0".
	 */
	private void printLabel() {
		String padLableLoc = DiSettings.getInfo("PadLableLoc");
		if (padLableLoc.equals("")) {
			return;
		}
		List<String> label = new ArrayList<String>();
		// index of the item whose description goes on the label; advanced separately from i
		int pos = 0;
		int totalPrintQty = 0;
		for (int i = 0; i < orders.size(); i++) {
			// PadLableLoc is non-empty here, so the location test decides; discounts are excluded
			// by code and by description.
			if (!"discount".equals(orders.get(i).getCode()) && !orders.get(i).getDesen().contains("discount")
					&& (!StringUtils.isNotEmpty(padLableLoc) || orders.get(i).getLocation().contains(padLableLoc))) {
				if (orders.get(i).getDesen().contains("==>") || !orders.get(i).isNotFired()) {
					continue;
				}
				totalPrintQty += (int)orders.get(i).getQty(); //总共打单多少份
				String temp1En = "";
				String temp1Zh = "";
				// Looks for the parent line (whose guid equals this line's fatherguid); its names
				// prefix the item and are repeated after a "|F|" marker.
				for (int j = 0; j < orders.size(); j++) {
					try {
						if (orders.get(pos).getFatherguid().equals(orders.get(j).getGuid())) {
							temp1En = orders.get(j).getDesen();
							temp1Zh = orders.get(j).getDesch();
							break;
						}
					} catch (Exception e) {
						
					}
				}
				temp1En = StringUtils.iif(temp1En.equals(""), "", temp1En + " ") + orders.get(pos).getDesen() +
				orders.get(pos).getAddSauceEn() + StringUtils.iif(temp1En.equals(""), "", "|F|" + temp1En);
				String temp2En = "";
				String temp2Zh = "";
				// The Chinese part is built only when it differs from the English and is not
				// empty.
				if (!orders.get(pos).getDesen().equals(orders.get(pos).getDesch()) && !orders.get(pos).getDesch().equals("")) {
					temp2Zh = StringUtils.iif(temp1Zh.equals(""), "", temp1Zh + " ") + orders.get(pos).getDesch() +
					orders.get(pos).getAddSauceZh() + StringUtils.iif(temp1Zh.equals(""), "", "|F|" + temp1Zh);
				}
				// Leaves pos on the first line after i that is not a "==>" add-on line.
				for (pos = i + 1; pos < orders.size(); pos++) {
					if (orders.get(pos).getDesen().contains("==>") && orders.get(i).isNotFired()) {
						temp2En += " " + orders.get(pos).getDesen() + orders.get(pos).getAddSauceEn();
						if (!orders.get(pos).getDesen().equals(orders.get(pos).getDesch())) {
							temp2Zh += " " + orders.get(pos).getDesch() + orders.get(pos).getAddSauceZh();
						}
					} else {
						break;
					}
				}
				// Quantity formatted "0.#", so 2.0 prints as "2" and 1.5 as "1.5".
				String priceStr = StringUtils.formatv("0.#", orders.get(i).getQty());
				String result = priceStr + "|F|" + temp1En + temp2En + "|F|" + StringUtils.iif(temp2Zh.equals(""), "", temp2Zh + "|F|") +
				orders.get(i).getAllprice() + "\n";
				label.add(result);
			} else {
				pos++;
			}
		}
		String s = "";
		for (String string : label) {
			s += string.toUpperCase();
		}
		if (s.equals("")) {
			return;
		}
		String kitchenPrintName = DiSettings.getString("printer_list");
		// The total quantity counts each labelled item's qty, not the number of lines.
		OrderDao.storeLabelPrintRecord(orders.get(0).getOrdnumid(), s, totalPrintQty, kitchenPrintName);
	}

	/**
	 * Opens the after-payment dialog with the given flag; failures to show it, such as after the
	 * activity's state was saved, are ignored.
	 */
	public void remindAfterPay(int flag) {
		cn.braretra.util.Log.i("test", "flag" +flag);
		Bundle b = new Bundle();
		b.putInt("flag", flag);
		b.putBoolean("yuy", isEnglish);
		b.putString("model", "TAKE_OUT");
		try {
			showFragmentDialog(DialogUtil.DIALOG_REMIND_AFTER_PAY2, b);
		} catch (Exception e) {

		}
	}

	/**
	 * Sends the receipt text as a phone message through HttpUtil and clears userTel once the
	 * gateway answers; errors are only logged.
	 */
	public void sendMessageToTel(String tel,String msg){
		String baseUrl = "http://sms-gateway.example/POSHotline/twilio-php-master/text.php";
		HttpUtil.sendMessage(baseUrl, tel, msg, new HttpUtil.HttpCallbackListener() {
			@Override
			public void onFinish(String data) {
				cn.braretra.util.Log.i("onFinish",data );
				userTel = "";
			}

			@Override
			public void onError(Exception e) {
				cn.braretra.util.Log.i("onError","Error" );
			}
		});
	}
	/**
	 * Counts comma-separated parts of string1 that share any character with string2; "1,3" against
	 * "12" gives 1, and "2,2" against "12" gives 2.
	 */
	private int getItemNum(String string1, String string2) {
		int times = 0;
		try{
			String[] part = string1.split(",");
			for (int i = 0, len = part.length; i < len; i++) {
				if (sameKit(part[i], string2)) {
					times++;
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return times;
    } 
	/**
	 * True as soon as one character appears in both strings; a null string is caught and gives
	 * false.
	 */
	private boolean sameKit(String s1, String s2){
		try{
			char[] chs1 = s1.toCharArray();
			char[] chs2 = s2.toCharArray();
			for(char ch1 : chs1){
				for(char ch2 : chs2){
					if(ch1 == ch2){
						return true;
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * Takes the first status row for the order with a non-empty location, removes commas and
	 * repeated characters, then drops the letters A, B, L, X, Y and R. For example "1,2,1,A"
	 * becomes "121A", then "12A", then "12".
	 */
	private String getMyLoc(List<OrderMsg> os, String string) {
		String s = "";
		for (OrderMsg orderMsg : os) {
			if (orderMsg.getOrdnumid().equals(string)) {
				s += orderMsg.getLocation();
				try {
					if (!s.equals("")) {
						s = s.replace(",", "");
						s = sub(s);
						break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		s = s.replace("A", "");
		s = s.replace("B", "");
		s = s.replace("L", "");
		s = s.replace("X", "");
		s = s.replace("Y", "");
		s = s.replace("R", "");
		return s;
	}
	/**
	 * Keeps the first occurrence of each character in order, so "1213" becomes "123".
	 */
	private String sub(String s){
		StringBuffer buffer = new StringBuffer();
		List<Character> cs = new ArrayList<Character>();
		char[] chs = s.toCharArray();
		for (int i = 0; i < chs.length; i++) {
			if(!cs.contains(chs[i])){
				buffer.append(chs[i]);
				cs.add(chs[i]);
			}
		}
		return buffer.toString();
	}
	/**
	 * Plain-text receipt for email or text message. The amount is RequestedAmount in cents minus
	 * the tip: "1550" with tip "2.00" gives 15.5 and a Tips line of 2.0. The check number is the
	 * last 4 characters of the order number, and a failure while listing items ends the list
	 * silently.
	 */
	private String getRecStr(PaymentResponse prse,String currOrderId,String allprice,String tip){
		StringBuffer sb=new StringBuffer();
		String cName=DiSettings.getInfo("company");
		if (!cName.equals("")) {
			sb.append(cName);
			sb.append(" \n");
		}
		
		sb.append("CHK # "); 
		sb.append(StringUtils.right(currOrderId, 4));
		
		sb.append(" \nREF #: ");
		sb.append(prse.RefNum);
		
		sb.append(" \nCARD TYPE: ");
		sb.append(prse.CardType);
		
		sb.append(" \n");
		sb.append("CARD#: XXXX-XXXX-XXXX-"+prse.BogusAccountNum);
		
		sb.append(" \n");
		sb.append("APPROVAL: "+prse.AuthCode);
		
		double amt=StringUtils.txtToNum(prse.RequestedAmount)*0.01;
		double tipd=StringUtils.txtToNum(tip);
		double cash=NubmerUtils.sub(amt, tipd);

		sb.append(" \nAmount: ");
		sb.append(cash);
		sb.append(" \n");
		
		if(StringUtils.txtToNum(tip)>0){
			sb.append("Tips: ");
			sb.append(StringUtils.txtToNum(tip));
			sb.append(" \n");
		}
		
		try {
			for (Order order : orders) {
				sb.append(getOrderMsg(order));
			}
		} catch (Exception e) {
		}
		
		return sb.toString();
	}
	/**
	 * In English only DESEN is written; in Chinese both names are written when the Chinese one is
	 * empty or differs from the English one.
	 */
	private String getOrderMsg(Order o){
		StringBuffer buffer = new StringBuffer();
		String desc_cn = StringUtils.ifNull(o.getDesch(), o.getDesen());
		String desc_eng = StringUtils.ifNull(o.getDesen(), o.getDesch());
		if(isEnglish){
			buffer.append("DESEN: " + o.getDesen() + "\n");
		}else if(desc_cn.equals("") || !desc_eng.equals(desc_cn)){
			buffer.append("DESEN: " + o.getDesen() + "\n");
			buffer.append("DESCH: " + o.getDesch() + "\n");
		}else{
			buffer.append("DESEN: " + o.getDesen() + "\n");
		}
		buffer.append("PRICE: " + o.getPrice() + "\n");
		buffer.append("QTY: " + o.getQty() + "\n");
		buffer.append("\n");
		return buffer.toString();
	}
	/**
	 * Below three retries TRY AGAIN either restarts the terminal task directly (easyCharge) or
	 * runs doBeforeChargeTask with "2", which charges without the same-card warning. The button
	 * size can only be set after show(), because the button does not exist before.
	 */
	private void TryAgainDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(msg);
        if (retryNum < 3) {
        	builder.setPositiveButton("TRY AGAIN", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        retryNum++;
                        if (easyCharge) {
                			mTask = new AsyncPosLinkTask(ShowTogoListActivity2.this);
                			mTask.useAlertDia = true;
                			dataFragment.setData(mTask);
                			mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
						} else {
							new doBeforeChargeTask().execute("2");
						}
                    }
                });
        } else {
        	builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                	retryNum = 0;
                	dialog.dismiss();
                }
            });
		}
        
        AlertDialog ad = builder.create();
        ad.show();
        Button btn_positive = ad.getButton(DialogInterface.BUTTON_POSITIVE);  
        btn_positive.setTextSize(DensityUtil.px2dip(getApplicationContext(), 35));  
	}
	
	private void showKeyBoard(View view) {
		InputMethodManager imm = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}
	private InputMethodManager imm;
	/**
	 * Forces the keyboard open for the view, then toggles the soft input.
	 */
	public void openInputKeybor(View view) {
		imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
		imm.toggleSoftInput(2, InputMethodManager.HIDE_NOT_ALWAYS);
	}
	private void initViews() {
		btn_back = (Button) findViewById(R.id.btn_back);
		remind = (TextView) findViewById(R.id.remind);
		tv_lng_en = (TextView)findViewById(R.id.tv_lng_en);
		tv_lng_ch = (TextView)findViewById(R.id.tv_lng_ch);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_tel = (TextView) findViewById(R.id.tv_tel);
		tv_items = (TextView) findViewById(R.id.tv_items);
		tv_ttl = (TextView) findViewById(R.id.tv_ttl);
		tv_min = (TextView) findViewById(R.id.tv_min);
		tv_min.setVisibility(View.VISIBLE);
		btn_close = (Button) findViewById(R.id.btn_close);
		btn_new_order = (Button) findViewById(R.id.btn_new_order);
		btn_new_order_ch = (Button) findViewById(R.id.btn_new_order_ch);
		btn_new_order2 = (Button) findViewById(R.id.btn_new_order2);
		btn_new_order2_ch = (Button) findViewById(R.id.btn_new_order2_ch);
		iv_keydn = (ImageView) findViewById(R.id.iv_keydn);
		if (isEnglish) {
			remind.setText("Pick up List");
		} else {
			remind.setText("外卖订单列表");
		}
		btn_back.setOnClickListener(this);
		btn_new_order.setOnClickListener(this);
		btn_new_order_ch.setOnClickListener(this);
		btn_new_order2.setOnClickListener(this);
		btn_new_order2_ch.setOnClickListener(this);
		btn_close.setOnClickListener(this);
		iv_keydn.setOnClickListener(this);
		tv_lng_en.setOnClickListener(this);
		tv_lng_ch.setOnClickListener(this);
		btn_clear = (Button) findViewById(R.id.btn_clear);
		btn_clear.setOnClickListener(this);
		lv_togo = (ListView) findViewById(R.id.lv_togo);
		adapter = new ToGoListAdaper();
		lv_togo.setAdapter(adapter);
		// Ignores the "Not found" row, and when a WiFi name is configured refuses to continue
		// unless the device is on that network. A row without a phone goes straight to the bill
		// lookup; a row with one opens the phone check.
		lv_togo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ToGo tg = toGoDatas.get(position);
				if (tg.isNotFound()) {
					return;
				} else {
					if (!DiSettings.wifi_name.equals("")) {
						String currentWifiName = "";
						try {
							currentWifiName = StringUtils.getWIFIName(ShowTogoListActivity2.this);
						} catch (Exception e) {
						}
						if (!currentWifiName.equals(DiSettings.wifi_name)) {
							showWIFITip("EN");
							return;
						}
					}
				}
				if (tg.getTel() == null || tg.getTel().equals("")) {
					//如果没有输手机号码
					String odm = tg.getOrdnum();
					tgPrint = creatPmsg(tg);
					customerName = StringUtils.ifNull(tg.getName(), "");
					if (customerName.contains("#")) {
						customerName = "";
					}
					try {
						String lang = isEnglish ? "EN" : "CH";
						// The last 4 characters of the order number are the lookup key, for
						// example "…0457" gives "0457"; shorter numbers throw and the click does
						// nothing.
						String odnStr = odm.substring(odm.length() - 4, odm.length());
						// Without signatures the tip is zeroed and GetOrdInfo2 skips the tip
						// dialog; otherwise GetOrdInfo leads to it.
						if (DiSettings.no_need_to_sign) {
							customTip = "0";
							customerName = "";
							new GetOrdInfo2().execute(odnStr, lang);
						} else {
							new GetOrdInfo().execute(odnStr, lang);
						}
					} catch (Exception e) {
					}
				} else {
					currentTg = tg;
					showInputTelDia();
				}
				
			}
		});
		et_search = (EditText) findViewById(R.id.et_search);
		et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			// Each edit stores the query and re-filters the list; nothing happens while the list
			// is empty.
			@Override
			public void afterTextChanged(Editable s) {
				String rString=s.toString();
				ShowTogoListActivity2.this.rString = rString;
				if(toGoDatas.size()>0){
					searchAndsort();
				}
			}
		});
		setSoftKeyBoardListener();
	}
	SoftKeyBoardListener softKeyBoardListener;
	/**
	 * Shows the fee notice, for example "Credit card transaction fee of $0.50 will apply";
	 * Continue adds the fee line through CreditCardFeeTask, Cancel closes and no charge starts. An
	 * unparsable fee counts as 0, and a zero fee goes straight to the tip dialog.
	 */
	public void cardFeeTip(final String amt,final String disId) {
		String title;
		String btnOkText;
		String btnCanelText;
		String msgStr;
		if (isEnglish) {
			title = "Note";
			btnOkText = "Continue";
			btnCanelText = "Cancel";
			msgStr = "Credit card transaction fee of $%1$s will apply";
		} else {
			title = "提示";
			btnOkText = "繼續";
			btnCanelText = "取消";
			msgStr = "信用卡支付將會產生 $%1$s 交易銀行費用";
		}
		double amtNum = 0;
		try {
			amtNum = Double.parseDouble(amt);
		} catch (Exception e) {
		}
		// With less_add_fee on, the fee is waived when the current ttl reaches the minimum charge;
		// both sides of the single & are evaluated.
		if (DiSettings.less_add_fee & StringUtils.txtToNum(ttl) >= DiSettings.minimum_charge) {
			amtNum = 0;
		}
		if (amtNum > 0) {
			final TipDialog tipDialog = new TipDialog(this, title, btnOkText, btnCanelText);
			tipDialog.setTextView(String.format(msgStr, amt));
			tipDialog.show();
			tipDialog.setOk(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new CreditCardFeeTask().execute(amt, disId);
					tipDialog.dismiss();
					
				}
			});
			tipDialog.setCanel(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tipDialog.dismiss();
				}
			});
		} else {
			showTipCreditCard();
		}
	}
	/**
	 * Computes the totals exactly as computeTotals does and opens the tip dialog with the total,
	 * the pre-tax subtotal, the order number and the order lines; the answer arrives in
	 * doPositiveClick.
	 */
	private void showTipCreditCard() {
		retryNum = 0;
		if (Information.getInstance() != null) {
			taxRate = Double.parseDouble(Information.getInstance().getTaxrate());
		}
		totalPriceContainsTax = 0;
		totalPriceNoTax = 0;
		double tax = 0.0;
		double allprice = 0.0;
		// Zero-quantity lines are removed; the i-- keeps the index on the line that slides into
		// the gap.
		for (int i = 0; i < orders.size(); i++) {
			Order o = orders.get(i);
			if(o.getQty()==0){
				orders.remove(i--);
				continue;
			}
			double itemAll = 0;
			// A line counts its price minus its discount when the price is higher; a "discount"
			// line counts its full price; any other line counts 0.
			if (o.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull("" + o.getDiscprice(), "0"))) {
				itemAll = o.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull("" + o.getDiscprice(), "0"));
			}else if(o.getMenuguid().equals("discount")){
				itemAll+=o.getAllprice();
			}
			allprice += itemAll;
			double price = o.getQty();
			// Taxable base: with settaxmvzerowhenpricelessthandiscprice "1" the full price, else
			// with discaftertax not "0" the discounted amount, else the full price of non-discount
			// lines priced above their discount.
			if ((o.getTax() == 1 && o.getAllprice()>0) || o.getMenuguid().equals("discount")) {
				String settaxmvzerowhenpricelessthandiscprice=DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice");
				String discaftertax=DiSettings.getInfo("discaftertax");
				if(settaxmvzerowhenpricelessthandiscprice.equals("1")){
					tax += o.getAllprice();
				}else if(!discaftertax.equals("0")){
					tax += itemAll;
				}else if(!o.getMenuguid().equals("discount") && o.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull("" + o.getDiscprice(), "0")) ){
					tax += o.getAllprice();
				}
			}
		}
		// Example: base 20.00 at rate 8.875 gives 1.775, so 21.775 is rounded by AmountRoundType
		// and formatted; if that yields 21.78, taxPrice is recomputed as 21.78 minus the subtotal.
		taxPrice = tax * taxRate * 0.01;
		totalPriceContainsTax = allprice + taxPrice; 
		totalPriceNoTax = allprice;
		ttl = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + totalPriceContainsTax, DiSettings.AmountRoundType)));
		taxPrice = NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff("" + totalPriceContainsTax, DiSettings.AmountRoundType)), allprice);
		Bundle b = new Bundle();
		b.putString("allprice", ttl);
		b.putString("totalPriceNoTax", totalPriceNoTax+"");
		b.putString("currOrderId", orders.get(0).getOrdnumid());
		b.putString("model", "TAKE_OUT");
		b.putBoolean("playsound", true);
		b.putBoolean("language", isEnglish);
		b.putBoolean("show2Btn", true);
		b.putString("customerName", customerName+"");
		b.putParcelableArrayList("orderList", (ArrayList<? extends Parcelable>) orders);
		Log.i("test", "getCr_name:" + StringUtils.ifNull(orders.get(0).getCr_name(), ""));
		showFragmentDialog(DialogUtil.DIALOG_TIP_CREDIT_CARD_H,  b);
		// The name is used once, in the bundle above.
		customerName = "";
	}
	@Override
	public void doPositiveClick(int fbdialog, Bundle b) {
		if (fbdialog == DialogUtil.DIALOG_TIP_CREDIT_CARD_H) {
			Log.i("test", "getCr_name:" + StringUtils.ifNull(orders.get(0).getCr_name(), ""));
			act = b.getInt("act");
			if (act == 1) {
				tip = b.getString("tip");
				customTip = tip;
				cn.braretra.util.Log.i("test", "customTip:"+customTip);
				computeTotals();
				new doBeforeChargeTask().execute();
			} else {
				tgPrint = "";
				new DelCreditCardFeeTask().execute();
			}
		}
	}
	/************************************************Credit**************************************************************/
	@Override
	public AlertDialog createProcessDia() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
		View view = getLayoutInflater().inflate(R.layout.process_dialog, null);
		builder.setView(view);
		final AlertDialog dialog = builder.create();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView remind0 = (TextView)view.findViewById(R.id.remind0);
		if (isEnglish) {
			remind0.setText("Processing credit card, please wait. In case of interruption, the system may restart and resume...");
		} else {
			remind0.setText("正在處理刷卡，請稍候。萬一網絡不佳系統會自動重啟可使用相同卡完成");
		}
		final ImageView iv_s = (ImageView)view.findViewById(R.id.iv_charge);
		final TextView chgerr = (TextView)view.findViewById(R.id.remind_err);
		chgerr.setVisibility(View.GONE);
		iv_s.setImageResource(R.drawable.new_gif_charge1);
		currentChargeImg = 1;
		Button btn_cancel = (Button)view.findViewById(R.id.btn_no);
		ImageView iv_cancel = (ImageView)view.findViewById(R.id.iv_close);
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (chargeTimer != null) {
					chargeTimer.cancel();
					chargeTimer = null;
				}
				if (poslink != null) {
					poslink.CancelTrans();
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (poslink != null) {
								poslink.CancelTrans();
								poslink = null;
							}
						}
					}, 3000);
				}
				//手动取消AsyncPosLinkTask
				mTask.cancel(true);
				dataFragment.removeData();
				mTask = null;
				resetUnPaidStatus();
				new DelCreditCardFeeTask().execute();
			}
		});
		iv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (chargeTimer != null) {
					chargeTimer.cancel();
					chargeTimer = null;
				}
				if (poslink != null) {
					poslink.CancelTrans();
					
					mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (poslink != null) {
								poslink.CancelTrans();
								poslink = null;
							}
						}
					}, 3000);
				}
				//手动取消AsyncPosLinkTask
				mTask.cancel(true);
				dataFragment.removeData();
				mTask = null;
				resetUnPaidStatus();
				new DelCreditCardFeeTask().execute();
			}
		});
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {
			
			@Override
			public void onShow(DialogInterface dialog) {
				chargeTimer = new Timer();
				chargeTimer.schedule(new TimerTask() {
					
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							
							@Override
							public void run() {
								try {
									// States 0 to 4 show frames 1 to 5, states 5 to 7 hold frame 5
									// and state 8 wraps to 0, so one cycle lasts 9 ticks, or 3.6
									// s.
									switch (currentChargeImg) {
									case 0:
										currentChargeImg += 1;
										iv_s.setImageResource(R.drawable.new_gif_charge1);
										break;
									case 1:
										currentChargeImg += 1;
										iv_s.setImageResource(R.drawable.new_gif_charge2);
										break;
									case 2:
										currentChargeImg += 1;
										iv_s.setImageResource(R.drawable.new_gif_charge3);
										break;
									case 3:
										currentChargeImg += 1;
										iv_s.setImageResource(R.drawable.new_gif_charge4);
										break;
									case 4:
										currentChargeImg += 1;
										iv_s.setImageResource(R.drawable.new_gif_charge5);
										break;
									case 5:
										currentChargeImg += 1;
										break;
									case 6:
										currentChargeImg += 1;
										break;
									case 7:
										currentChargeImg += 1;
										break;
									case 8:
										currentChargeImg = 0;
										break;
									default:
										currentChargeImg = 0;
										break;
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				}, 400, 400);
			}
		});
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (chargeTimer != null) {
					chargeTimer.cancel();
					chargeTimer = null;
				}
				new DelCreditCardFeeTask().execute();
			}
		});
		return dialog;
	}
	/**
	 * Same totals as showTipCreditCard without the tip dialog; for the order flagged unpaid the
	 * tip is taken from cr_mark ("2" becomes "2.0"), then charging starts directly with type "2".
	 */
	private void showTipCreditCard2() {
		if (Information.getInstance() != null) {
			taxRate = Double.parseDouble(Information.getInstance().getTaxrate());
		}
		totalPriceContainsTax = 0;
		totalPriceNoTax = 0;
		double tax = 0.0;
		double allprice = 0.0;
		for (int i = 0; i < orders.size(); i++) {
			Order o = orders.get(i);
			if(o.getQty()==0){
				orders.remove(i--);
				continue;
			}
			double itemAll = 0;
			if (o.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull("" + o.getDiscprice(), "0"))) {
				itemAll = o.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull("" + o.getDiscprice(), "0"));
			}else if(o.getMenuguid().equals("discount")){
				itemAll+=o.getAllprice();
			}
			allprice += itemAll;
			double price = o.getQty();
			if ((o.getTax() == 1 && o.getAllprice()>0) || o.getMenuguid().equals("discount")) {
				String settaxmvzerowhenpricelessthandiscprice=DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice");
				String discaftertax=DiSettings.getInfo("discaftertax");
				if(settaxmvzerowhenpricelessthandiscprice.equals("1")){
					tax += o.getAllprice();
				}else if(!discaftertax.equals("0")){
					tax += itemAll;
				}else if(!o.getMenuguid().equals("discount") && o.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull("" + o.getDiscprice(), "0")) ){
					tax += o.getAllprice();
				}
			}
		}
		taxPrice = tax * taxRate * 0.01;
		totalPriceContainsTax = allprice + taxPrice; 
		totalPriceNoTax = allprice;
		ttl = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + totalPriceContainsTax, DiSettings.AmountRoundType)));
		taxPrice = NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff("" + totalPriceContainsTax, DiSettings.AmountRoundType)), allprice);
		Bundle b = new Bundle();
		b.putString("allprice", ttl);
		b.putString("totalPriceNoTax", totalPriceNoTax+"");
		b.putString("currOrderId", orders.get(0).getOrdnumid());
		b.putString("model", "TAKE_OUT");
		b.putBoolean("playsound", true);
		b.putBoolean("language", isEnglish);
		b.putBoolean("show2Btn", true);
		b.putString("customerName", customerName);
		b.putParcelableArrayList("orderList", (ArrayList<? extends Parcelable>) orders);
		String currOrderId = orders.get(0).getOrdnumid();
		if (!unPaidOdm.equals("") && unPaidOdm.equals(currOrderId)) {
			String mark = orders.get(0).getCr_mark();
			try {
				customTip = "" + Double.parseDouble(mark);
			} catch (Exception e) {
			}
		}
		new doBeforeChargeTask().execute("2");
	}
	/**
	 * Warns about a repeated charge for the same order and total; OK starts the terminal task.
	 */
	private void showCardTip() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
		View view = getLayoutInflater().inflate(R.layout.same_card_tip_dialog, null);
		builder.setView(view);
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Button btn_ok = (Button)view.findViewById(R.id.btn_ok);
		btn_ok.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				mTask = new AsyncPosLinkTask(ShowTogoListActivity2.this);
				mTask.useAlertDia = true;
				dataFragment.setData(mTask);
				mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		});
	}
	/**
	 * Compares the last local charge record, written by setPaymentRequest before each sale, with
	 * the current order and total. Record "15.50" with ttl "15.5" matches, because ttl is
	 * reformatted to "#0.00" first.
	 */
	private boolean SameOrder() {
		List<ChargeRecord> crs = cDb.getLastChargeRecord();
		if(crs.size() != 0) {
			String odId = crs.get(0).getOrdnumid();
			String total = crs.get(0).getTotal();
			String ttl2 = StringUtils.formatv("#0.00", StringUtils.txtToNum(ttl));
			if (odId.equals(StringUtils.ifNull(orders.get(0).getOrdnumid(), "")) && total.equals(ttl2)) {
				return true;
			}
		}
		
		return false;
	}
	/**
	 * Builds a one-unit fee line priced at amt with tax 0 and a random guid, copying the table and
	 * order number of the first line; its sort ID is the last line's plus 100. orders must not be
	 * empty.
	 */
	public Order initCreditCardFee(double amt) {
		int sortID = 0;
		if (orders.size() > 0) {
			sortID = orders.get(orders.size() - 1).getSortID();
		}
		int menuID = 100;
		sortID += menuID;
		Order o = new Order();
		if (isEnglish) {
			o.setDesen("Credit card processing fee");
			o.setDesch("信用卡手續費");
		} else {
			o.setDesen("Credit card processing fee");
			o.setDesch("信用卡手續費");
		}
		o.setGuid(UUID.randomUUID().toString());
		o.setMenuguid("Credit card processing fee");
		o.setKitdes("");
		o.setPrice(amt);
		o.setQty(1);
		o.setAllprice(NubmerUtils.mul(o.getPrice(), o.getQty()));
		o.setTaxmv(0);
		o.setSortID(sortID);
		o.setTab_no(orders.get(0).getTab_no());
		o.setOrdnumid(orders.get(0).getOrdnumid());
		return o;
	}
	/**
	 * Same computation as showTipCreditCard without the dialog; it refreshes ttl, taxPrice and
	 * both totals after the tip is chosen.
	 */
	private void computeTotals() {
		if (Information.getInstance() != null) {
			taxRate = Double.parseDouble(Information.getInstance().getTaxrate());
		}
		totalPriceContainsTax = 0;
		totalPriceNoTax = 0;
		double tax = 0.0;
		double allprice = 0.0;
		for (int i = 0; i < orders.size(); i++) {
			Order o = orders.get(i);
			if(o.getQty()==0){
				orders.remove(i--);
				continue;
			}
			double itemAll = 0;
			if (o.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull("" + o.getDiscprice(), "0"))) {
				itemAll = o.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull("" + o.getDiscprice(), "0"));
			}else if(o.getMenuguid().equals("discount")){
				itemAll+=o.getAllprice();
			}
			allprice += itemAll;
			double price = o.getQty();
			if ((o.getTax() == 1 && o.getAllprice()>0) || o.getMenuguid().equals("discount")) {
				String settaxmvzerowhenpricelessthandiscprice=DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice");
				String discaftertax=DiSettings.getInfo("discaftertax");
				if(settaxmvzerowhenpricelessthandiscprice.equals("1")){
					tax += o.getAllprice();
				}else if(!discaftertax.equals("0")){
					tax += itemAll;
				}else if(!o.getMenuguid().equals("discount") && o.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull("" + o.getDiscprice(), "0")) ){
					tax += o.getAllprice();
				}
			}
		}
		taxPrice = tax * taxRate * 0.01;
		totalPriceContainsTax = allprice + taxPrice; 
		totalPriceNoTax = allprice;
		ttl = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + totalPriceContainsTax, DiSettings.AmountRoundType)));
		taxPrice = NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff("" + totalPriceContainsTax, DiSettings.AmountRoundType)), allprice);
	}
	/**
	 * Subtotal plus unrounded tax, built the same way but leaving the total fields alone; it is
	 * used for the minimum-charge test and the failure slip, and it also removes zero-quantity
	 * lines.
	 */
	public double getPriceAndTax(){
		if (Information.getInstance() != null) {
			taxRate = Double.parseDouble(Information.getInstance().getTaxrate());
		}
		double tax = 0.0;
		double allprice = 0.0;
		for (int i = 0; i < orders.size(); i++) {
			Order o = orders.get(i);
			if(o.getQty()==0){
				orders.remove(i--);
				continue;
			}
			double itemAll = 0;
			if (o.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull("" + o.getDiscprice(), "0"))) {
				itemAll = o.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull("" + o.getDiscprice(), "0"));
			}else if(o.getMenuguid().equals("discount")){
				itemAll+=o.getAllprice();
			}
			allprice += itemAll;
			double price = o.getQty();
			if ((o.getTax() == 1 && o.getAllprice()>0) || o.getMenuguid().equals("discount")) {
				String settaxmvzerowhenpricelessthandiscprice=DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice");
				String discaftertax=DiSettings.getInfo("discaftertax");
				if(settaxmvzerowhenpricelessthandiscprice.equals("1")){
					tax += o.getAllprice();
				}else if(!discaftertax.equals("0")){
					tax += itemAll;
				}else if(!o.getMenuguid().equals("discount") && o.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull("" + o.getDiscprice(), "0")) ){
					tax += o.getAllprice();
				}
			}
		}
		return allprice+ (tax * taxRate * 0.01);
	}
	/**
	 * Reuses the same-card dialog layout with a message naming the required network and a Close
	 * button.
	 */
	private void showWIFITip(String lang) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
		View view = getLayoutInflater().inflate(R.layout.same_card_tip_dialog, null);
		builder.setView(view);
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		TextView msg = (TextView)view.findViewById(R.id.remind0);
		Button btn_ok = (Button)view.findViewById(R.id.btn_ok);
		msg.setText(Html.fromHtml("Please connect to <u>" + DiSettings.wifi_name + "</u> WiFi"));
		btn_ok.setText("Close");
		btn_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				
			}
		});
	}
	TextView tv_min;
	/**
	 * While poslink exists, polls the terminal every 500 ms and posts a 103 message only when the
	 * reported status changes. Codes 0 to 4 map to the texts below and other codes post nothing.
	 */
	final Runnable MyRunnable = new Runnable() {
		public void run() {
			try {

				if (poslink == null) {
					return;
				}
				Log.i("test", "MyRunnable");
				int status = poslink.GetReportedStatus();
				if (status != lastReportedStatus) {
					switch (status) {
					case 0:
						Message msg0 = new Message();
						msg0.what = 103;
						msg0.obj = "Ready for CARD INPUT";
						mHandler.sendMessage(msg0);
						break;
					case 1:
						Message msg1 = new Message();
						msg1.what = 103;
						msg1.obj = "Ready for PIN ENTRY";
						mHandler.sendMessage(msg1);
						break;
					case 2:
						Message msg2 = new Message();
						msg2.what = 103;
						msg2.obj = "Ready for SIGNATURE";
						mHandler.sendMessage(msg2);
						break;
					case 3:
						Message msg3 = new Message();
						msg3.what = 103;
						msg3.obj = "Ready for ONLINE PROCESSING";
						mHandler.sendMessage(msg3);
						break;
					case 4:
						Message msg4 = new Message();
						msg4.what = 103;
						msg4.obj = "Ready for NEW CARD INPUT";
						mHandler.sendMessage(msg4);
						break;
					default:
						break;
					}
	                lastReportedStatus = status;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (poslink != null) {
				mHandler.postDelayed(this, 500);
			}
        }
    };
	private PosLink poslink = null;
	/**
	 * Starts at -1, so the first status read counts as a change.
	 */
	private int lastReportedStatus = -1;
	@Override
	public void onTaskCompleted() {
		dataFragment.removeData();
		if (ptr.Code == ProcessTransResult.ProcessTransResultCode.OK) {
			PaymentResponse paymentResponse = poslink.PaymentResponse;
			Message msg = new Message();
			msg.what = 100;
			msg.obj = paymentResponse;
			mHandler.sendMessage(msg);
		} else if (ptr.Code == ProcessTransResult.ProcessTransResultCode.TimeOut) {
			Message msg = new Message();
			msg.what = 102;
			Bundle b = new Bundle();
			b.putString("Title", String.valueOf(ptr.Code));
			b.putString("Message", ptr.Msg);
			msg.setData(b);
			mHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 101;
			Bundle b = new Bundle();
			b.putString("Title", String.valueOf(ptr.Code));
			b.putString("Message", ptr.Msg);
			msg.setData(b);
			mHandler.sendMessage(msg);
		}
	}
	/**
	 * False only when a last payment is stored and both its card digits and requested amount equal
	 * this response's; a missing previous payment or an exception gives true.
	 */
	protected boolean notSamePay(PaymentResponse pr) {
		if (!DiSettings.last_pay_account.equals("") && !DiSettings.last_pay_amt.equals("")) {
			try {
				String accNum = pr.BogusAccountNum;
				String amt = pr.RequestedAmount;
				if (accNum.equals(DiSettings.last_pay_account) && amt.equals(DiSettings.last_pay_amt)) {
					return false;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}
	@Override
	public DialogFragment createDialog() {
		return ProgressDialogFragment.newInstance(getResources().getString(R.string.payment_process_prompt3), true, true);
	}
	
	/**
	 * Runs on the calling thread: it reuses or creates poslink, fills the request, loads the
	 * connection from setting.ini, starts status polling, waits 500 ms and blocks in ProcessTrans.
	 * Polling stops when ProcessTrans returns; if the wait is interrupted, ptr keeps its previous
	 * value.
	 */
	private void process() {
		if (poslink == null) {
			poslink = POSLinkCreator.createPoslink(this);
		}
		PaymentRequest paymentRequest = new PaymentRequest();
		setPaymentRequest(paymentRequest);
		poslink.appDataFolder = getApplicationContext().getFilesDir().getAbsolutePath();
		poslink.PaymentRequest = paymentRequest;
		poslink.SetCommSetting(SettingINI.getCommSettingFromFile(poslink.appDataFolder + "/setting.ini"));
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
	/**
	 * Saves a local charge record before the sale so SameOrder can detect a repeat. The amount is
	 * ttl plus tip in cents: "15.50" plus "2.00" gives "17.50", sent as "1750". The "#0.00" format
	 * is what makes dropping the dot yield cents.
	 */
	private void setPaymentRequest(PaymentRequest PaymentRequest) {
		String amStr = StringUtils.formatv("#0.00", StringUtils.txtToNum(ttl));
		ChargeRecord cr1 = new ChargeRecord();
		cr1.setOrdnumid(StringUtils.ifNull(orders.get(0).getOrdnumid(), ""));
		cr1.setTotal(amStr);
		cDb.insertData(cr1);
		String totalTip = StringUtils.formatv("#0.00", StringUtils.txtToNum(ttl) + StringUtils.txtToNum(customTip));
		PaymentRequest.TenderType = PaymentRequest.ParseTenderType("CREDIT");
		PaymentRequest.TransType = PaymentRequest.ParseTransType("SALE");
		PaymentRequest.Amount = totalTip.replace(".", "");
		PaymentRequest.CashBackAmt = "";
		PaymentRequest.ClerkID = "";
		PaymentRequest.Zip = "";
		PaymentRequest.TipAmt = "";
		PaymentRequest.TaxAmt = "";
		PaymentRequest.FuelAmt = "";
		PaymentRequest.Street = "";
		PaymentRequest.SurchargeAmt = "";
		PaymentRequest.PONum = "";
		PaymentRequest.OrigRefNum = "";
		PaymentRequest.InvNum = "";
		PaymentRequest.ECRRefNum = "1";
		PaymentRequest.AuthCode = "";
		PaymentRequest.ExtData = "";
	}

	@Override
	public void onSetListener(ProgressDialog progressDialog) {
		progressDialog.setButton("Cancel Process", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            	if (poslink != null) {
            		poslink.CancelTrans();
            		mHandler.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (poslink != null) {
								poslink.CancelTrans();
								poslink = null;
							}
						}
					}, 3000);
				}
				//手动取消AsyncPosLinkTask
				mTask.cancel(true);
				dataFragment.removeData();
				mTask = null;
				resetUnPaidStatus();
            	new DelCreditCardFeeTask().execute();
            	easyCharge = false;
            }
        });
		progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (poslink != null) {
            		poslink.CancelTrans();
            		poslink = null;
				}
				new DelCreditCardFeeTask().execute();
			}
		});
	}
	/**
	 * The name is saved on a separate thread because OrderDao calls can throw TcpException; the
	 * list reload follows at once without waiting for it.
	 */
	private void resetUnPaidStatus() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					OrderDao.saveName(odCurrOrderId, eName);
				} catch (TcpException e) {
					e.printStackTrace();
				}
			}
		}).start();
		refreshTgData();
	}
	private void refreshTgData() {
		GetDataTask getDataTask = new GetDataTask();
		getDataTask.execute();
	}
	// Marks the fragment manager's state as not saved, located by reflection
	private void invokeFragmentManagerNoteStateNotSaved() {
		// Uses the cached field and method after the first lookup. Otherwise it climbs
		// superclasses until the simple name is Activity or FragmentActivity, reads mFragments,
		// finds noteStateNotSaved anywhere in its class chain and invokes it; any failure is
		// ignored.
		try {
			if (noteStateNotSavedMethod != null && fragmentMgr != null) {
				noteStateNotSavedMethod.invoke(fragmentMgr);
				return;
			}
			Class<?> cls = getClass();
			do {
				cls = cls.getSuperclass();
			} while (!activityClassName[0].equals(cls.getSimpleName()) && !activityClassName[1].equals(cls.getSimpleName()));
			Field fragmentMgrField = prepareField(cls, "mFragments");
			if (fragmentMgrField != null) {
				fragmentMgr = fragmentMgrField.get(this);
				noteStateNotSavedMethod = getDeclaredMethod(fragmentMgr, "noteStateNotSaved");
				if (noteStateNotSavedMethod != null) {
					noteStateNotSavedMethod.invoke(fragmentMgr);
				}
			}
		} catch (Exception e) {
		}
	}
	/**
	 * Throws NoSuchFieldException for a null class or a missing field; the field is made
	 * accessible before it is returned.
	 */
	private Field prepareField(Class<?> cls, String fieldName) throws NoSuchFieldException {
		if (cls == null) {
			throw new NoSuchFieldException();
		}
		Field declaredField;
		try {
			declaredField = cls.getDeclaredField(fieldName);
			declaredField.setAccessible(true);
		} finally {
			cls.getSuperclass();
		}
		return declaredField;
	}
	/**
	 * Searches the object's class and its superclasses up to Object; returns null when none
	 * declares the method.
	 */
	private Method getDeclaredMethod(Object object, String methodName, Class<?>... parameterTypes) {
		Class<?> cls = object.getClass();
		while (cls != Object.class) {
			try {
				return cls.getDeclaredMethod(methodName, parameterTypes);
			} catch (Exception e) {
				cls = cls.getSuperclass();
			}
		}
		return null;
	}
	@Override
	public void OnPopupDialogListener(AlertDialog.Builder builder) {
		builder.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				new doBeforeChargeTask().execute("2");
			}
		});
	}
	/**
	 * Reloads the pickup list; on an exception toGoDatas keeps its previous contents. An empty
	 * list sets result code 716, and the list is always re-filtered and redrawn.
	 */
	private class GetDataTask extends AsyncTask<String, Void, List<ToGo>> {
		@Override
		protected List<ToGo> doInBackground(String... params) {
			try {
				toGoDatas = OrderDao.findTogoData();
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
			return toGoDatas;
		}
		@Override
		protected void onPostExecute(List<ToGo> result) {
			if(toGoDatas.size()==0){
				setResult(716);
			}
			searchAndsort();
		}
	}
	private String tempOrderId;
	private Timer timer;
	private Timer refreshTimer;
	private Object fragmentMgr;
	private Method noteStateNotSavedMethod;
	private String[] activityClassName = { "Activity", "FragmentActivity" };
	/**
	 * Marks the order before the sale: it captures the first line's order number and name,
	 * converts a temporary number to the real one and calls chargeHold2 with "Unpaid" and the tip.
	 * Then it starts the terminal, first showing the same-card warning when the type is "0".
	 */
	class doBeforeChargeTask extends AsyncTask<String, Void, Boolean> {
		private LoadDialog loadDialog;
		String type = "0";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			easyCharge = false;
			loadDialog = new LoadDialog(ShowTogoListActivity2.this);
			loadDialog.setText("Transferring data...");
			loadDialog.show();
		}
		@Override
		protected Boolean doInBackground(String... p) {
			try {
				// With no argument p[0] throws and type stays "0"; doPositiveClick relies on this
				// to get the same-card check.
				type = p[0];
			} catch (Exception e) {
				
			}
			tempOrderId = orders.get(0).getOrdnumid();
			eName = StringUtils.ifNull(orders.get(0).getCr_name(), "");
			if (eName.contains("Unpaid")) {
				eName = "";
			}
			try {
				odCurrOrderId = tempOrderId;
				if (odCurrOrderId.contains("X")) {
					odCurrOrderId = DbService.setTmpToRealOrderId(odCurrOrderId);
				}
				String chargedCashName = "";
				if(DiSettings.set_pos.equals("")) {
					chargedCashName = DiSettings.ANDROID_ID;
				} else {
					chargedCashName = DiSettings.set_pos;
				}
				OrderDao.chargeHold2(odCurrOrderId, "Unpaid", customTip);
			} catch (TcpException e4) {
				e4.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			loadDialog.dismiss();
			if (type.equals("0")) {
				//type=0弹出确认信息
				if (SameOrder() && !unPaidOdm.equals(tempOrderId)) {
					showCardTip();
				} else {
					mTask = new AsyncPosLinkTask(ShowTogoListActivity2.this);
					mTask.useAlertDia = true;
					dataFragment.setData(mTask);
					mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
				}
			} else if (type.equals("2")) {
				//type=2直接刷卡
				mTask = new AsyncPosLinkTask(ShowTogoListActivity2.this);
				mTask.useAlertDia = true;
				dataFragment.setData(mTask);
				mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			} else {
				mTask = new AsyncPosLinkTask(ShowTogoListActivity2.this);
				mTask.useAlertDia = true;
				dataFragment.setData(mTask);
				mTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}
		}
	}

	/**
	 * Records an approved payment. The background steps run in this order: name, contact, invoice,
	 * order firing, payment row, settle log, last-card memory, signature record, labels, slips,
	 * email or text, bill, queue status. onPostExecute plays the thank-you clip, shows the queue
	 * position and reloads the list.
	 */
	private class ChargeDataTask extends AsyncTask<PaymentResponse, String, Boolean> {
		String currOrderId;
		List<OrderMsg> os = new ArrayList<OrderMsg>(); 
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The USB printer is set up again before any slip is written.
				usbPrintInit();
			} catch (Exception e) {
				
			}
		}
		@Override
		protected Boolean doInBackground(PaymentResponse... obj) {
			try {
				HsUsbPrintDriver usbPrintDriver = null;
				if (DiSettings.guest_usb_print) {
					usbPrintDriver = HsUsbPrintDriver.getInstance();
					usbPrintDriver.setCharsetName("BIG5");
				}
				currOrderId = odCurrOrderId;
				if (currOrderId.contains("X")) {
					currOrderId = DbService.setTmpToRealOrderId(currOrderId);
				}
				String tab_no = orders.get(0).getTab_no();
				String crid="";
				crid=orders.get(0).getCrid();
				
				OrderDao.saveName(currOrderId, eName);

				if (DiSettings.input_email_or_tel) {
					if (!userTel.equals("") || !userEmail.equals("")) {
						// With no crid, or crid "000000", the contacts are saved through
						// setTelAndEmail2 with "111111"; otherwise through setTelAndEmail.
						if (crid.equals("") || crid.equals("000000")) {
							OrderDao.setTelAndEmail2(userTel, userEmail, currOrderId, userNum, "111111");
						}else{
							OrderDao.setTelAndEmail(userTel, userEmail, currOrderId, userNum);
						}
					}
				}
				
				SetPrintDataUtils serverUtils = new SetPrintDataUtils(getApplicationContext());

				//指定所示餐桌的Invoice
				OrderDao.setaddorderinvoice(currOrderId, ttl,ttl, DiApplication.getLogin().userid, taxRate+"", totalPriceNoTax+"", StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxPrice+"", DiSettings.AmountRoundType)))+"", customTip,"1");
				//流水表
				DbService.fireOrderData(tab_no, currOrderId,"HERE");
				Payment payment = new Payment();
				payment.setOrdnumid(currOrderId);
				payment.setPayby("ISERV");
				// RequestedAmount is in cents: "1750" with tip "2.00" gives tender 17.50 and
				// payment and check amount 15.50.
				payment.setPayment(StringUtils.formatv("#0.00", StringUtils.txtToNum(obj[0].RequestedAmount)*0.01-StringUtils.txtToNum(customTip)));
				// The job date is the first 8 characters of the real order number.
				payment.setJobdate(currOrderId.substring(0, 8));
				payment.setPaxIp(DiSettings.set_pax_ip);
				payment.setTender(StringUtils.formatv("#0.00", StringUtils.txtToNum(obj[0].RequestedAmount)*0.01));
				payment.setCheckamt(StringUtils.formatv("#0.00", StringUtils.txtToNum(obj[0].RequestedAmount)*0.01-StringUtils.txtToNum(customTip)));

				payment.setRecord_num(obj[0].RefNum);
				payment.setTran_seq(obj[0].RefNum);
				payment.setTip(customTip);
				payment.setAuthCode(obj[0].AuthCode);
				payment.setExpire(obj[0].BogusAccountNum);
				payment.setCardtype(obj[0].CardType);
				
				OrderDao.addPaymentSql(payment);
				OrderDao.addSettleLog(payment.getTender());
				// Remember the last card and amount, used to detect duplicate payments
				try {
					// Stored in memory and persisted so notSamePay can compare the next duplicate
					// reply with this payment.
					DiSettings.last_pay_account = obj[0].BogusAccountNum;
					DiSettings.putString("last_pay_account", obj[0].BogusAccountNum);
					DiSettings.last_pay_amt = obj[0].RequestedAmount;
					DiSettings.putString("last_pay_amt", obj[0].RequestedAmount);
				} catch (Exception e) {
				}
				DiSettings.getString("printer_list");
				//签名信息存服务器
				SignatureDao.s_Set_UpdateSignInfo(tempOrderId, currOrderId, obj[0].RefNum, tab_no,
						DiSettings.set_pax_ip, "10009", DiApplication.getLogin().userid, DiApplication.getLogin().username,
						StringUtils.formatv("#0.00", StringUtils.txtToNum(obj[0].RequestedAmount)*0.01),
						StringUtils.formatv("#0.00", StringUtils.txtToNum(obj[0].RequestedAmount)*0.01-StringUtils.txtToNum(customTip)),
						StringUtils.formatv("#0.00", StringUtils.txtToNum(obj[0].ApprovedAmount)*0.01), obj[0].BogusAccountNum);
				printLabel();
				String qrStr = "";
				try {
					// The QR text is optional; on failure it stays empty.
					qrStr = PrinterUtils.qrcodeString(ShowTogoListActivity2.this, "TAKE_OUT", currOrderId, ttl);
				} catch (Exception e) {}
				SetZRCardPrint p1 = new SetZRCardPrint(ShowTogoListActivity2.this);
				String sendCardSignature = p1.SendCardSignature(obj[0], tab_no, currOrderId, "HERE", String.valueOf(totalPriceContainsTax), String.valueOf(totalPriceContainsTax), customTip);

				String customerCopy = p1.SendCardSignatureCustomerCopy0716(obj[0], tab_no, currOrderId, "HERE", String.valueOf(totalPriceContainsTax), String.valueOf(totalPriceContainsTax), customTip, qrStr,orders);
				try {
					String recStr = getRecStr(obj[0], currOrderId, String.valueOf(totalPriceContainsTax),customTip);
					if(!userEmail.equals("")){
						SendReceiptTask sendReceiptTask = new SendReceiptTask();
						sendReceiptTask.execute(recStr);
					}
					if(!userTel.equals("")){
						sendMessageToTel(userTel,recStr);
					}
				} catch (Exception e3) {
					e3.printStackTrace();
				}
				
				// The signature copy prints only with whether_print_signature; the customer copy
				// always prints when receipts are on, by USB or by network.
				if (printReceipt) {
					if (DiSettings.guest_usb_print) {
						if(DiSettings.whether_print_signature){
							usbPrintDriver.USB_Write(sendCardSignature);
						}
						usbPrintDriver.USB_Write(customerCopy);
					} else {
						if(DiSettings.whether_print_signature){
							serverUtils.SendNetPrintReceiptData(sendCardSignature, "R",true);
						}
						serverUtils.SendNetPrintReceiptData(customerCopy, "R", true);
					}
				}
				
				try {
					StringUtils.ifNull(DiSettings.PrinterID, DiSettings.My_PosID);
					
					SetPrintData setPrintData = new SetPrintData(getApplicationContext());
					String[] print_info = null;
					// A table number of "XX" sends the bill to the PC printer unless pc_no_print
					// is set, and, when take-out tip POS and location are both configured, sends a
					// cashier copy there.
					boolean tableIs99 = tab_no.equals("XX");
					SetPrintDataUtils.PrinterSelect printerselect = SetPrintDataUtils.PrinterSelect.netprinter;
					String creditCardInfo = "";
					if(DiSettings.credit_info_in_bill){
						creditCardInfo = p1.CardInfo(obj[0]);
					}
					if(DiSettings.getInfo("Useautocallnummode").equals("1")){
						jiaohao = OrderDao.getjiaohao(currOrderId, "");
					}
					print_info = setPrintData.SendNetPrintOrderData0807(printerselect, currOrderId,tab_no, 1, "CHARGE", StringUtils.txtToNum(ttl), 0, orders,
							tableIs99, "1", obj[0], customTip,userTel, eName,"",creditCardInfo, jiaohao);
					String cardAll = print_info[0] + print_info[1];
					
					String sendData = PrinterUtils.downloadDinfo2(isEnglish,getApplicationContext());
					
					String sendData1;
					// Appends the last N characters of the order number in enlarged type, N from
					// ReceiptPrintCheckLength, defaulting to 3 when missing or not a number;
					// "…0457" with N 3 prints "#457".
					if(DiSettings.receipt_ordnumid){
						String receipt_ordnumid_length=DiSettings.getInfo("ReceiptPrintCheckLength");
						int ordnumid_length=3;
						try {
							ordnumid_length=Integer.parseInt(receipt_ordnumid_length);
						} catch (Exception e) {}
						sendData1 = sendData + "\n" + StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", 46, 1,false)
						+ "\n" + PrinterUtils.SetZoomFont("", (byte) 0x33) + "#" + currOrderId.substring(currOrderId.length()-ordnumid_length, currOrderId.length()) + PrinterUtils.SetZoomFont("", (byte) 0x00)
						+ "\n" + "\n" + PrinterUtils.CutPage("");
					}else{
						sendData1 = sendData + "\n" + StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", 46, 1,false)
						+ "\n" + "\n" + PrinterUtils.CutPage("");
					}
					
					String sendBigInfo = "";
					if (!StringUtils.isEmpty(DiSettings.getInfo("T1A"))) {
						sendBigInfo += (PrinterUtils.setHFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("T1A"), "C", 38, 1,false) + PrinterUtils.setHFont(0));
					}
					if (!StringUtils.isEmpty(DiSettings.getInfo("T1B"))) {
						sendBigInfo += (PrinterUtils.setPrinterLF() + PrinterUtils.setHFont(1) + StringUtils.printFormatStr(DiSettings.getInfo("T1B"), "C", 38, 1,false) + PrinterUtils.setHFont(0) + PrinterUtils.setPrinterLF());
					}
					sendBigInfo += PrinterUtils.qrcodeString(ShowTogoListActivity2.this, "TAKE_OUT", currOrderId, ttl);
					// Empty only when T1A, T1B and the QR text are all empty; then the store
					// message or thank-you text moves into sendBigInfo and the cut tail is
					// rebuilt.
					if(sendBigInfo.equals("")){
						if(DiSettings.receipt_ordnumid){
							String receipt_ordnumid_length=DiSettings.getInfo("ReceiptPrintCheckLength");
							int ordnumid_length=3;
							try {
								ordnumid_length=Integer.parseInt(receipt_ordnumid_length);
							} catch (Exception e) {}
							sendBigInfo = StringUtils.printFormatStr(Information.getInstance().getMessage(), "C", 46, 1,false) + "\n";
							sendData1 = PrinterUtils.SetZoomFont("", (byte) 0x33) + "#" + currOrderId.substring(currOrderId.length()-ordnumid_length, currOrderId.length()) + PrinterUtils.SetZoomFont("", (byte) 0x00)
							+ "\n" + "\n" + PrinterUtils.CutPage("");
						}else{
							sendBigInfo = SetPrintData.getThankInfo(false) + "\n";
							sendData1 = PrinterUtils.CutPage("");
						}
					}
					if (tableIs99 && !DiSettings.pc_no_print) {
						DbService.SendCreditCardInfo(getApplicationContext(), cardAll+sendBigInfo+sendData1);//指定pc打印机
					}
					if(tab_no.equals("XX")){
						String take_out_tip_posid=DiSettings.take_out_tip_posid;
						String take_out_tip_loc=DiSettings.take_out_tip_loc;
						if(!take_out_tip_posid.equals("") && !take_out_tip_loc.equals("")){
							String[] print_info0 = setPrintData.PrintOrderDataPayCashier0704_help(printerselect, currOrderId,tab_no, 1, "CHARGE", StringUtils.txtToNum(ttl), 0, orders,"1", customTip,false,isEnglish,userTel, eName, 1, obj[0]);
							String sendData_o = print_info0[0] + print_info0[1];
							String[] print_info1_only_en = setPrintData.PrintOrderDataPayCashier0704_help_only_en(printerselect, currOrderId,tab_no, 1, "CHARGE", StringUtils.txtToNum(ttl), 0, orders,
									"1", customTip,false,isEnglish,userTel, eName, 1, obj[0]);
							String sendData_help = print_info1_only_en[0] + print_info1_only_en[1];
							// help_sy chooses the bilingual cashier copy; otherwise the
							// English-only one is sent.
							if(DiSettings.help_sy){
								DbService.SendCreditCardInfo4(getApplicationContext(), sendData_o+PrinterUtils.CutPage(""), take_out_tip_posid, take_out_tip_loc);
							}else{
								DbService.SendCreditCardInfo4(getApplicationContext(), sendData_help+PrinterUtils.CutPage(""), take_out_tip_posid, take_out_tip_loc);
							}
						}
					}
				} catch (Exception e) {
				}
				
				// Status rows of open orders, used in onPostExecute to compute the queue position;
				// any earlier failure skips it and leaves the list empty.
				os = OrderDao.getOrderStatu(currOrderId);
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			userTel = "";
			userEmail = "";
			userTel = "";
			cn.braretra.util.Log.i("test", "customTip:" + customTip);
			if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")) {
				DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.pay_thank_en);
			} else {
				if (isEnglish) {
					DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.pay_thank_en);
				} else {
					//中文
					if (DiSettings.chinese_and_other) {
						//启用越南语
						final Runnable r = new Runnable() {
					    	public void run() {
					    		try {
									mPlayer = MediaPlayer.create(ShowTogoListActivity2.this, R.raw.pay_thank_ch_viet);
						            mPlayer.start();
								} catch (Exception e) {
								}
					    	}
					    };
					    new Thread(r).start();
					} else {
						DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.pay_thank_ch);
					}
				}
			}
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			 try {
				String nameStr = "";
				String locStr = "";
				String qtyStr = "";
				String phone = "";
				// An empty status list gives the plain after-payment dialog. If this order is
				// first, the result is "-3" (ready) when a kitchen time is set, else "0"
				// (cooking).
				if (os.size() <= 0) {
					customTip = "";
					remindAfterPay(1);
				} else {
					if (os.get(0).getOrdnumid().equals(currOrderId)) {
						phone = StringUtils.ifNull(os.get(0).getCr_tel(), "");
						nameStr = StringUtils.ifNull(os.get(0).getCr_name(), "").replace("?","");
						if (os.get(0).getKittotime() != null && !os.get(0).getKittotime().equals("")) {
							locStr = "-3";
						} else {
							locStr = "0";
						}
						qtyStr = locStr;
					} else {
						// Otherwise it counts orders listed before this one that share a kitchen
						// location with it. With location "12", orders ahead at "1,3", "3,4" and
						// "2,2" give 2 orders and 1 + 2 = 3 items; an order not in the list counts
						// as ready.
						String myLoc = getMyLoc(os, currOrderId);
						cn.braretra.util.Log.i("test", "getMyLoc:" +myLoc);
						// orders ahead that share a kitchen location, and their item count
						int num = 0;
						int qty = 0;
						boolean found = false;
						for (OrderMsg orderMsg : os) {
							if (currOrderId.equals(orderMsg.getOrdnumid())) {
								nameStr = StringUtils.ifNull(orderMsg.getCr_name(), "").replace("?", "");
								phone = StringUtils.ifNull(orderMsg.getCr_tel(), "");
								if (orderMsg.getKittotime() != null && !orderMsg.getKittotime().equals("")) {
									num = -3;
									qty = -3;
								}
								found = true;
								break;
							} else {
								// With no location of its own, num stays 0 and the customer is
								// told the meal is cooking.
								if (myLoc.equals("")) {
									num = 0;
								} else {
									int itemNum = getItemNum(orderMsg.getLocation(), myLoc);
									qty += itemNum;
									if (itemNum != 0) {
										num++;
									}
								}
							}
						}
						if (found) {
							locStr = num + "";
							qtyStr = qty + "";
						} else {
							locStr = "-3";
							qtyStr = "-3";
						}
					}
					
					String message = "";
					// "-3" means ready for pickup, "0" means cooking, anything else reports orders
					// and items ahead, adding the name when one is known.
					if (locStr.equals("-3")) {
						message = "Your order is ready to pickup!";
						if (nameStr.equals("")) {
							nameStr =" ";
						}
					} else {
						if (locStr.equals("0")) {
							message = "Your meal is cooking";
						} else {
							if (nameStr.equals("")) {
								message = "There are " + locStr + " orders (" + qtyStr + " items) ahead of yours.";
							} else {
								message = "There are " + locStr + " orders (" + qtyStr + " items) ahead of yours. Please wait to be called, " + nameStr;
							}
						}
					}
					customTip = "";
					Bundle b = new Bundle();
					b.putInt("flag", 1);
					b.putBoolean("yuy", isEnglish);
					b.putString("model", "TAKE_OUT");
					b.putString("orderMsg", message);
					b.putString("myName", nameStr);
					b.putString("currOrderId", currOrderId);
					b.putString("userAccount", phone);
					try {
						showFragmentDialog(DialogUtil.DIALOG_REMIND_AFTER_PAY2, b);
					} catch (Exception e) {

					}
				}
			} catch (Exception e) {
				customTip = "";
				remindAfterPay(1);
			}
			// The curbside notice prints only when a row was picked on this screen.
			if(!tgPrint.equals("")){
				printTGPrintTask p2 = new printTGPrintTask();
				p2.execute();
			}
			new GetDataTask().execute();
		}
	}
	/**
	 * Draws toGoDatas rows with alternating grey and white backgrounds. A "Not found" placeholder
	 * shows only a large blue label; normal rows show the uppercase name, the masked phone, the
	 * item count, the rounded total and the waiting time.
	 */
	class ToGoListAdaper extends BaseAdapter {

		@Override
		public int getCount() {
			return toGoDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return toGoDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(ShowTogoListActivity2.this).inflate(R.layout.togo_list_item, null);
				holder = new Holder();
				holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
				holder.tv_tel = (TextView) convertView.findViewById(R.id.tv_tel);
				holder.tv_qty = (TextView) convertView.findViewById(R.id.tv_qty);
				holder.tv_total = (TextView) convertView.findViewById(R.id.tv_total);
				holder.tv_min = (TextView) convertView.findViewById(R.id.tv_min);
				holder.ll_bg = (LinearLayout) convertView.findViewById(R.id.ll_bg);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			ToGo tg = toGoDatas.get(position);
			if (position%2 == 1) {
				holder.ll_bg.setBackgroundColor(Color.parseColor("#c7c7c7"));
			} else {
				holder.ll_bg.setBackgroundColor(Color.WHITE);
			}
			holder.tv_min.setVisibility(View.VISIBLE);
			holder.tv_min.setText(getMin(tg));
			if(tg.isNotFound()){
				holder.tv_name.setVisibility(View.GONE);
				holder.tv_tel.setVisibility(View.GONE);
				holder.tv_qty.setVisibility(View.VISIBLE);
				holder.tv_total.setVisibility(View.GONE);
				holder.tv_min.setVisibility(View.GONE);
				holder.tv_qty.setText("Not found");
				holder.tv_qty.setTextSize(30);
				holder.tv_qty.setTextColor(Color.parseColor("#00B2EE"));
				holder.tv_qty.getPaint().setFakeBoldText(true);
			}else{
				holder.tv_name.setVisibility(View.VISIBLE);
				holder.tv_tel.setVisibility(View.VISIBLE);
				holder.tv_qty.setVisibility(View.VISIBLE);
				holder.tv_total.setVisibility(View.VISIBLE);
				holder.tv_qty.setTextSize(22);
				holder.tv_qty.setTextColor(Color.parseColor("#008B00"));
				holder.tv_qty.getPaint().setFakeBoldText(false);
				String name = tg.getName().toUpperCase().replace("?", "");
				String tel = tg.getTel().toString();

				// The first match of the search text in the phone is coloured, then characters 3
				// to 5 are replaced by "***", so "5551234567" shows as "555***4567"; phones
				// shorter than 6 are shown unmasked.
				if(!rString.equals("") && tel.toLowerCase().contains(rString.toLowerCase())){
					SpannableStringBuilder style=new SpannableStringBuilder(tel);
					int start = tel.toLowerCase().indexOf(rString.toLowerCase());
					int end = start+rString.length();
					style.setSpan(new ForegroundColorSpan(Color.parseColor("#008B00")), start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					try {
						style = style.replace(3, 6, "***");
					} catch (Exception e) {
					}
					holder.tv_tel.setText(style);
				}else{
					try {
						StringBuffer stringBuffer = new StringBuffer(tel);
						stringBuffer = stringBuffer.replace(3, 6, "***");
						String str = stringBuffer.toString();
						holder.tv_tel.setText(str);
					} catch (Exception e) {
						holder.tv_tel.setText(tel);
					}
				}

				if(!rString.equals("") && name.toLowerCase().contains(rString.toLowerCase())){
					SpannableStringBuilder style=new SpannableStringBuilder(name);
					int start = name.toLowerCase().indexOf(rString.toLowerCase());
					int end = start+rString.length();
					style.setSpan(new ForegroundColorSpan(Color.parseColor("#008B00")), start,end,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					holder.tv_name.setText(style);
				}else{
					holder.tv_name.setText(name);
				}

				holder.tv_qty.setText(tg.getQty());
				// The amount due is rounded by AmountRoundType and shown as "$#0.00".
				double priAc = StringUtils.txtToNum(StringUtils.roundingOff(""+tg.getNeedPay(), DiSettings.AmountRoundType));
				holder.tv_total.setText("$"+StringUtils.formatv("#0.00", priAc));
			}
			return convertView;
		}
		class Holder {
			TextView tv_name;
			TextView tv_tel;
			TextView tv_qty;
			TextView tv_total;
			TextView tv_min;
			LinearLayout ll_bg;
		}
	}
	/**
	 * Waiting time from the order's creation to the server-supplied current time, both "yyyy-MM-dd
	 * HH:mm:ss", as h:mm; 125 minutes gives "2:05". Unparsable times give "".
	 */
	public String getMin(ToGo tg){
		String creatTime = tg.getCreatetime();
		String nowTime = tg.getNow();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
		try {
			Date cT = sdf.parse(creatTime);
			long cTimes = cT.getTime();
			long nTimes = sdf.parse(nowTime).getTime();
			long ms = (nTimes - cTimes)/(1000*60);
			long hours = ms/60;
			String minx = (ms%60)+"";
			int hx = (int)Math.floor(hours);
			if(minx.length()==1){
				minx = "0"+minx;
			}
			return hx+":"+minx;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * Adds the fee line once: if any line's English name already contains the fee text, nothing is
	 * uploaded or appended. showTipCreditCard follows in every case.
	 */
	private class CreditCardFeeTask extends AsyncTask<String, String, Boolean> {
		private LoadDialog loadDialog;
		private String fee = "0";
		private String discountGUId = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(ShowTogoListActivity2.this);
			loadDialog.show();
		}
		@Override
		protected Boolean doInBackground(String... params) {
			fee = params[0];
			discountGUId = params[1];
			try {
				Order f = initCreditCardFee(Double.parseDouble(fee));
				boolean isAddNew = true;
				for (int i = 0; i < orders.size(); i++) {
					Order o = orders.get(i);
					if (o.getDesen().contains("Credit card processing fee")) {
						isAddNew = false;
						break;
					}
					
				}
				if (isAddNew) {
					OrderDao.uploadOrderSql(f, true);
					orders.add(f);
				}
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			loadDialog.dismiss();
			showTipCreditCard();
		}
	}
	/**
	 * Deletes the fee line on the server for the first line's order number; failures, including an
	 * empty list, are only logged.
	 */
	private class DelCreditCardFeeTask extends AsyncTask<String, String, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				OrderDao.delFee(orders.get(0).getOrdnumid());
			} catch (Exception e) {
				e.printStackTrace();
			}
			return true;
		}
	}
	/**
	 * Asks the server how many payments exist for this card and amount ("1550" becomes "15.50")
	 * and adds one for this attempt. A total above 1 opens the duplicate dialog with request 616;
	 * otherwise the reply counts as paid only when this order was the one that failed before.
	 */
	class CheckPayRecordTask extends AsyncTask<PaymentResponse, Void, Boolean> {
		PaymentResponse pr;
		int num = 0;
		@Override
		protected Boolean doInBackground(PaymentResponse... params) {
			try {
				pr = params[0];
				String accNum = pr.BogusAccountNum;
				String amt = StringUtils.formatv("#0.00", StringUtils.txtToNum(pr.RequestedAmount)*0.01);
				num = OrderDao.getPayNumber(accNum, amt);
			} catch(Exception e) {
				e.printStackTrace();
			}
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			num += 1;
			if (num > 1) {
				Intent intent = new Intent(ShowTogoListActivity2.this, DupTransactionDiaActivity.class);
				startActivityForResult(intent, 616);
			} else {
				String currOrderId = "";
				try {
					currOrderId = orders.get(0).getOrdnumid();
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (!DiSettings.pay_false_id.equals("") && DiSettings.pay_false_id.equals(currOrderId) && pr.ResultTxt != null
						&& pr.ResultTxt.equals("DUP TRANSACTION")) {
					if (DiSettings.input_email_or_tel) {
						if (inputting) {
							payResponse = pr;
						} else {
							setPaymentResponse(pr);
						}
					} else {
						setPaymentResponse(pr);
					}
					
				} else {
					DiSettings.pay_false_id = currOrderId;
					DiSettings.putString("pay_false_id", DiSettings.pay_false_id);
					if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")) {
						DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.pay_fail_en);
					} else {
						if (isEnglish) {
							DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.pay_fail_en);
						} else {
							//中文
							if (DiSettings.chinese_and_other) {
								//启用越南语
								final Runnable r = new Runnable() {
							    	public void run() {
							    		try {
											mPlayer = MediaPlayer.create(ShowTogoListActivity2.this, R.raw.pay_fail_ch_viet);
								            mPlayer.start();
										} catch (Exception e) {
										}
							    	}
							    };
							    new Thread(r).start();
							} else {
								DiApplication.getInstance(getApplicationContext()).playSoundByIndex(R.raw.pay_fail_ch);
							}
						}
					}
					String title = pr.Message;
					String resultTxt = pr.ResultTxt;
					boolean contains2 = title.toLowerCase().contains("not allow");
					if(contains2){
						title = "Sorry, please use another card.";
					}
					PopupDialogFragment popup = PopupDialogFragment.newInstance("Sorry, not approved", title, true, true);
					popup.show(getSupportFragmentManager(), "Sorry, not approved");
					getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
					PrintResultTask printResultTask = new PrintResultTask();
					printResultTask.execute(resultTxt);
				}
			}
			
		}
	}
	/**
	 * Prints a failure slip: "#" plus the last 4 characters of the order number with the total
	 * including tax, then the result text and a cut, by USB or network; nothing prints with the
	 * SNBC USB setting.
	 */
	class PrintResultTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			if (DiSettings.guest_snbc_usb_print) {
				return false;
			}
			String pr = params[0];
			String priceTxt = "";
			try {
				if(orders.size() > 0 ){
					String ordNumId = orders.get(0).getOrdnumid();
					ordNumId = ordNumId.substring(ordNumId.length() - 4, ordNumId.length());
					String printMsg = StringUtils.roundingOff(getPriceAndTax()+"", DiSettings.AmountRoundType);
					priceTxt = PrinterUtils.setWFont(1) + StringUtils.printFormatStr("#" + ordNumId + "    $" + printMsg, "C", 46,2,false) + PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(0) + "\n";
				}
			} catch (Exception e) {
			}
			String printMsg = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(pr, "C", 46,2,false) + PrinterUtils.setPrinterLF()+ PrinterUtils.setWFont(0) + "\n" + PrinterUtils.CutPage("");
			HsUsbPrintDriver usbPrintDriver = null;
			if (DiSettings.guest_usb_print) {
				usbPrintDriver = HsUsbPrintDriver.getInstance();
				usbPrintDriver.setCharsetName("BIG5");
			}
			String creditCardLast4 = priceTxt + printMsg;
			SetPrintDataUtils serverUtils = new SetPrintDataUtils(getApplicationContext());
			if (DiSettings.guest_usb_print) {
				usbPrintDriver.USB_Write(creditCardLast4);
			} else {
				serverUtils.SendNetPrintReceiptData(creditCardLast4, "R",true);
			}
			return null;
		}
	}
	/**
	 * Lists mOds read-only; Done returns result 2020 with the picked row's order number and
	 * curbside notice and closes the screen.
	 */
	private void showOrderDia() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
		View view = getLayoutInflater().inflate(R.layout.order_dia_layout, null);
		builder.setView(view);
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		ListView lv = (ListView)view.findViewById(R.id.listView);
		Button btn_cancel = (Button)view.findViewById(R.id.close);
		Button btn_order = (Button)view.findViewById(R.id.done);
		TextView tvTitle = (TextView)view.findViewById(androidx.media.R.id.title);
		if (isEnglish) {
			tvTitle.setText("Your order list");
			btn_cancel.setText("Close");
			btn_order.setText("Done");
		} else {
			tvTitle.setText("您已點菜品");
			btn_cancel.setText("關閉");
			btn_order.setText("完成");
		}
		
		mAdapter = new MyOrderAdapter(mOds);
		lv.setAdapter(mAdapter);
		
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		btn_order.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				if (currentTg != null) {
					String currentTgPrint = creatPmsg(currentTg);
					Intent i = new Intent();
					i.putExtra("odm", currentTg.getOrdnum());
					i.putExtra("printMsg", currentTgPrint);
					setResult(2020, i);
					finish();
				}
			}
		});
	}
	/**
	 * With no query it drops the placeholder and sorts by creation time; text order is time order
	 * because the format has fixed width. With a query, a leading digit or sign ranks phone
	 * matches first, otherwise name matches first, with all other rows after them.
	 */
	protected void searchAndsort(){
		if(rString.equals("")){
			try {
				List<ToGo> togos = new ArrayList<ToGo>();
				for(ToGo tg : toGoDatas){
					if(!tg.isNotFound()){
						togos.add(tg);
					}
				}
				toGoDatas.clear();
				toGoDatas.addAll(togos);
				Collections.sort(toGoDatas,new Comparator<ToGo>() {
					@Override
					public int compare(ToGo object1,
							ToGo object2) {
						String name = object1.getCreatetime().toString();
						String name2 = object2.getCreatetime().toString();
						//按创建时间从小到大排列
						return name.compareTo(name2);
					}
				});
			} catch (Exception e) {
				
			}
			adapter.notifyDataSetChanged();
		}else{
			if(toGoDatas.size() > 0){
				List<ToGo> listTel = new ArrayList<ToGo>();
				List<ToGo> listName = new ArrayList<ToGo>();
				List<ToGo> other = new ArrayList<ToGo>();
				String startWith = rString.substring(0, 1);
				if(isInteger(startWith)){
					for(ToGo tg : toGoDatas){
						if(!tg.isNotFound()){
							String tel = StringUtils.ifNull(tg.getTel(), "");
							String name = StringUtils.ifNull(tg.getName().toLowerCase(), "");
							if(!tel.equals("") && tel.contains(rString)){
								listTel.add(tg);
							}else if(!name.equals("") && name.contains(rString.toLowerCase())){
								listName.add(tg);
							}else{
								other.add(tg);
							}
						}
					}
				}else{
					for(ToGo tg : toGoDatas){
						if(!tg.isNotFound()){
							String tel = StringUtils.ifNull(tg.getTel(), "");
							String name = StringUtils.ifNull(tg.getName().toLowerCase(), "");
							if(!name.equals("") && name.contains(rString.toLowerCase())){
								listTel.add(tg);
							}else if(!tel.equals("") && tel.contains(rString)){
								listName.add(tg);
							}else{
								other.add(tg);
							}
						}
					}
				}
				toGoDatas.clear();
				// When nothing matches, a "Not found" placeholder is put first but all other rows
				// stay listed below it.
				if(listTel.size() == 0 && listName.size() == 0){
					ToGo tg = new ToGo();
					tg.setNotFound(true);
					toGoDatas.add(tg);
				}
				toGoDatas.addAll(listTel);
				toGoDatas.addAll(listName);
				toGoDatas.addAll(other);
				adapter.notifyDataSetChanged();
				try {
					lv_togo.setSelection(0);
				} catch (Exception e) {
				}
			}
		}
	}
	/**
	 * Matches an optional sign and zero or more digits, so "7", "+", "-" and "" all match.
	 */
	public static boolean isInteger(String str) {  
	    Pattern pattern = Pattern.compile("^[-\\+]?[\\d]*$");  
	    return pattern.matcher(str).matches();  
	}
	/**
	 * Curbside notice: a header, then "#" plus the last 4 characters, the total formatted "#0.##"
	 * (15.5 prints "$15.5") and the item count, an optional phone line, the current "MM/dd HH:mm"
	 * time and a cut.
	 */
	private String creatPmsg(ToGo tg) {
		String odm = tg.getOrdnum();
		try {
			odm = odm.substring(odm.length() - 4, odm.length());
		} catch (Exception e) {
		}
		Date date = new Date();
		String time = new SimpleDateFormat("MM/dd HH:mm").format(date);
		String qty = tg.getQty();
		String total = "$" + StringUtils.formatv("#0.##", tg.getNeedPay());
		String telStr = "Tel: " + tg.getTel();
		tg.getName().replace("?", "");
		return new StringBuilder().append(PrinterUtils.setWFont(2)).append(PrinterUtils.setHFont(2))
				.append(StringUtils.printFormatStr("* curbside notice *", "C", 40, 2, false))
				.append(PrinterUtils.setWFont(0)).append(PrinterUtils.setHFont(0)).append(PrinterUtils.setPrinterLF())
				.append(PrinterUtils.setPrinterLF()).append(PrinterUtils.setWFont(2)).append(PrinterUtils.setHFont(2))
				.append(StringUtils.printFormatStr("#" + odm + "    " + total + "    " + qty, "C", 20, 2, false))
				.append(PrinterUtils.setWFont(0)).append(PrinterUtils.setHFont(0))
				.append(StringUtils.iif(tg.getTel() == null || tg.getTel().equals(""), "",
						PrinterUtils.setPrinterLF() + StringUtils.printFormatStr(telStr, "L", 38, 1, false)))
				.append(PrinterUtils.setPrinterLF()).append(StringUtils.printFormatStr(time, "L", 38, 1, false))
				.append(PrinterUtils.setPrinterLF()).append(PrinterUtils.CutPage("")).toString();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		case R.id.btn_clear:
			et_search.setText("");
			break;
		case R.id.btn_close:
			hideInput();
			finish();
			break;
		case R.id.btn_new_order:
			if (elapsedSeconds > 2) {
				setResult(626);
				finish();
			}
			break;
		case R.id.btn_new_order2:
			if (elapsedSeconds > 2) {
				setResult(628);
				finish();
			}
			break;
		case R.id.btn_new_order2_ch:
			if (elapsedSeconds > 2) {
				setResult(629);
				finish();
			}
			break;
		case R.id.btn_new_order_ch:
			if (elapsedSeconds > 2) {
				setResult(627);
				finish();
			}
			break;
		case R.id.iv_keydn:
			hideInput();
			break;
		case R.id.tv_lng_ch:
			isEnglish = false;
			changeView();
			break;
		case R.id.tv_lng_en:
			isEnglish = true;
			changeView();
			break;
		default:
			break;
		}
	}
	/**
	 * Shows the hide-keyboard icon only while the soft keyboard is up.
	 */
	private void setSoftKeyBoardListener() {
		softKeyBoardListener = new SoftKeyBoardListener(this);
		softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
			@Override
			public void keyBoardShow(int height) {
				iv_keydn.setVisibility(View.VISIBLE);
			}

			@Override
			public void keyBoardHide(int height) {
				iv_keydn.setVisibility(View.GONE);
			}
		});
	}
	protected void hideInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		View v = getWindow().peekDecorView();
		if (v != null) {
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}
	/**
	 * Current search text shared by searchAndsort and the row highlighting.
	 */
	String rString = "";
	/**
	 * Shared list behind the adapter, the search and the row click; GetDataTask replaces it and
	 * searchAndsort reorders it in place.
	 */
	private List<ToGo> toGoDatas = new ArrayList<ToGo>();
	/**
	 * Bill lookup used when no signature is needed. A 10-character key is a phone number resolved
	 * to an order number first. An existing payment ends the lookup with an "Error" toast, and an
	 * empty bill hands the last 4 characters to getRealChkTask without a toast. On success
	 * cardFeeTip2 leads straight to the charge.
	 */
	class GetOrdInfo2 extends AsyncTask<String, Void, Boolean> {
		boolean realfalse = true;
		boolean canPay = true;
		boolean searchByTel = false;
		String lang = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (loadDialog != null && loadDialog.dialog.isShowing()) {
				loadDialog.dismiss();
			}
			try {
				loadDialog = new LoadDialog(ShowTogoListActivity2.this);
				loadDialog.show();
			} catch (Exception e2) {
				
			}
		}
		@Override
		protected Boolean doInBackground(String... params) {
			String odnStr = params[0];
			lang = params[1];
			searchByTel = false;
			if (odnStr.length() == 10) {
				searchByTel = true;
			}
			try {
				if (searchByTel) {
					odnStr = OrderDao.findOrdNumByTel(odnStr);
					if (odnStr.equals("")) {
						return false;
					}
				}
				try {
					// A missing payment is turned into an exception on purpose, so the catch below
					// is the path that loads the bill.
					Payment payResult = OrderDao.findPaymentbyodn(odnStr);
					if (payResult.getId() == null) {
						throw new TcpException("no data");
					} else {
						return false;
					}
				} catch(Exception e) {
					orders = OrderDao.findBillByOdn2(odnStr);
					if (orders.size() != 0) {
						// Fills the first line's language with EN or CH when it is empty or holds
						// any other value.
						if (orders.get(0).getSrvrid() == null || orders.get(0).getSrvrid().equals("")) {
							orders.get(0).setSrvrid(lang);
						} else {
							if (!orders.get(0).getSrvrid().toUpperCase().equals("EN") && !orders.get(0).getSrvrid().toUpperCase().equals("CH")) {
								orders.get(0).setSrvrid(lang);
							}
						}
						if (getPriceAndTax() < DiSettings.minimum_charge) {
							canPay = false;
						} else {
							canPay = true;
						}
						return true;
					} else {
						if (searchByTel) {
							odnStr = odnStr.substring(odnStr.length() - 4, odnStr.length());
						}
						getRealChkTask getRealChkTask = new getRealChkTask();
						getRealChkTask.execute(odnStr, lang);
						realfalse = false;
						return false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (loadDialog.dialog.isShowing()) {
				loadDialog.dismiss();
			}
			if (result) {
				String discountGUId = DiSettings.getInfo("waitab_guest_discont");
				cardFeeTip2(StringUtils.ifNull(DiSettings.credit_card_fee, "0"), discountGUId);
			} else {
				customerName = "";
				if(realfalse){
					ToastUtils.showFailure(getApplicationContext(), "Error");
				}
			}
		}
	}
	/**
	 * Looks up the real order number whose temporary check number ends with the key, doubling
	 * single quotes before building the LIKE clause. A hit always continues with GetOrdInfo; a
	 * miss or error shows "Not found" on the UI thread.
	 */
	class getRealChkTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			String odn = params[0];
			String lang = params[1];
			String sql = "select * from table_checknostuff where tempchkno like '%"+ String.valueOf(odn).replace("'", "''") +"'";
			try {
				String realOdm = OrderDao.findRealOdm(sql);
				if (!realOdm.equals("")) {
					GetOrdInfo getOrdInfo = new GetOrdInfo();
					getOrdInfo.execute(realOdm, lang);
				} else {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							ToastUtils.showFailure(getApplicationContext(), "Not found");
						}
					});
				}
			} catch (TcpException e) {
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						ToastUtils.showFailure(getApplicationContext(), "Not found");
					}
				});
			}
			
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
		}
	}
	/**
	 * Same as CreditCardFeeTask, but it continues with showTipCreditCard2, which charges without
	 * the tip dialog.
	 */
	private class CreditCardFeeTask2 extends AsyncTask<String, String, Boolean> {
		private LoadDialog loadDialog;
		private String fee = "0";
		private String discountGUId = "";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(ShowTogoListActivity2.this);
			loadDialog.show();
		}
		@Override
		protected Boolean doInBackground(String... params) {
			fee = params[0];
			discountGUId = params[1];
			try {
				Order f = initCreditCardFee(Double.parseDouble(fee));
				boolean isAddNew = true;
				for (int i = 0; i < orders.size(); i++) {
					Order o = orders.get(i);
					if (o.getDesen().contains("Credit card processing fee")) {
						isAddNew = false;
						break;
					}
					
				}
				if (isAddNew) {
					OrderDao.uploadOrderSql(f, true);
					orders.add(f);
				}
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			loadDialog.dismiss();
			showTipCreditCard2();
		}
	}
	/**
	 * Bill lookup that leads to the tip dialog, with the same search rules as GetOrdInfo2. On
	 * success every line gets the screen language; a total under the minimum charge prints the
	 * check and opens the minimum-charge notice instead of charging.
	 */
	class GetOrdInfo extends AsyncTask<String, Void, Boolean> {
		boolean realfalse = true;
		boolean canPay = true;
		boolean searchByTel = false;
		String lang = "EN";
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (loadDialog != null && loadDialog.dialog.isShowing()) {
				loadDialog.dismiss();
			}
			try {
				loadDialog = new LoadDialog(ShowTogoListActivity2.this);
				loadDialog.show();
			} catch (Exception e2) {
				
			}
		}
		@Override
		protected Boolean doInBackground(String... params) {
			String odnStr = params[0];
			lang = params[1];
			searchByTel = false;
			if (odnStr.length() == 10) {
				searchByTel = true;
			}
			try {
				if (searchByTel) {
					odnStr = OrderDao.findOrdNumByTel(odnStr);
					if (odnStr.equals("")) {
						return false;
					}
				}
				try {
					Payment payResult = OrderDao.findPaymentbyodn(odnStr);
					if (payResult.getId() == null) {
						throw new TcpException("no data");
					} else {
						return false;
					}
				} catch(Exception e) {
					orders = OrderDao.findBillByOdn2(odnStr);
					if (orders.size() != 0) {
						if (orders.get(0).getSrvrid() == null || orders.get(0).getSrvrid().equals("")) {
							orders.get(0).setSrvrid(lang);
						} else {
							if (!orders.get(0).getSrvrid().toUpperCase().equals("EN") && !orders.get(0).getSrvrid().toUpperCase().equals("CH")) {
								orders.get(0).setSrvrid(lang);
							}
						}
						if (getPriceAndTax() < DiSettings.minimum_charge) {
							canPay = false;
						} else {
							canPay = true;
						}
						return true;
					} else {
						if (searchByTel) {
							odnStr = odnStr.substring(odnStr.length() - 4, odnStr.length());
						}
						getRealChkTask getRealChkTask = new getRealChkTask();
						getRealChkTask.execute(odnStr, lang);
						realfalse = false;
						return false;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (loadDialog != null && loadDialog.dialog.isShowing()) {
				loadDialog.dismiss();
			}
			if (result) {
				for (Order order : orders) {
					order.setSrvrid(lang);
				}
				if (canPay) {
					String discountGUId = DiSettings.getInfo("waitab_guest_discont");
					cardFeeTip(StringUtils.ifNull(DiSettings.credit_card_fee, "0"), discountGUId);
				} else {
					customerName = "";
					new printOrdersTask().execute();
					Intent intent = new Intent(ShowTogoListActivity2.this, RemindMinimumChargeActivity.class);
					intent.putExtra("yuy", isEnglish);
					startActivity(intent);
				}
			} else {
				customerName = "";
				if(realfalse){
					ToastUtils.showFailure(getApplicationContext(), "Not found");
				}
			}
		}
	}
	/**
	 * When the printer ID is not "1", the check is printed through DbService; otherwise the
	 * cashier bill, thank-you text, QR code and download info are printed here by USB or network.
	 * A cash_print_note setting then sends two extra lines to that printer.
	 */
	class printOrdersTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				HsUsbPrintDriver usbPrintDriver = null;
				if (DiSettings.guest_usb_print) {
					usbPrintDriver = HsUsbPrintDriver.getInstance();
					usbPrintDriver.setCharsetName("BIG5");
				}
				SetPrintDataUtils serverUtils = new SetPrintDataUtils(getApplicationContext());
				if(!StringUtils.ifNull(DiSettings.PrinterID, DiSettings.My_PosID).equals("1")){
					DbService.printTheCheck(orders.get(0).getOrdnumid(), orders.get(0).getTab_no(), "1", "", "CHARGE");
				}else{
					SetPrintData setPrintData = new SetPrintData(getApplicationContext());
					String[] print_info = setPrintData.PrintOrderDataPayCashier(SetPrintDataUtils.PrinterSelect.netprinter, orders.get(0).getOrdnumid(),orders.get(0).getTab_no(), 1, "CHARGE", StringUtils.txtToNum(ttl), 0, orders,"1", customTip,false,isEnglish);
					String sendData = print_info[0] + print_info[1];
					String cutPage = PrinterUtils.CutPage("");
					SetPrintData.getThankInfo(true, false);
					String sendBigInfo = SetPrintData.getThankInfo2(true, false) + "\n";
					String qrcode = PrinterUtils.dinfoQrcode();// 小程序二维码
					String downloadInfo = SetPrintData.downloadDinfoInfo();
					if (DiSettings.guest_usb_print) {
						usbPrintDriver.USB_Write(sendData);
						usbPrintDriver.USB_Write(sendBigInfo);
						usbPrintDriver.USB_Write(qrcode);
						usbPrintDriver.USB_Write(downloadInfo);
						usbPrintDriver.USB_Write(cutPage);
					} else {
						serverUtils.SendNetPrintReceiptData(sendData, "R", sendBigInfo, qrcode + downloadInfo + PrinterUtils.CutPage(""));
					}
					if(DiSettings.cash_print_note.equals("") == false){
						// ip|port|beep|line1|line2
						String newCollectorprint=DiSettings.cash_print_note;
						// The separator is escaped because split takes a regex; fewer than five
						// fields throw, and the outer catch ends the print.
						String[] split = newCollectorprint.split("\\|");
						String pIp = split[0];
						String pPort = split[1];
						String beep = split[2];
						String heng1 = split[3];
						String heng2 = split[4];

						byte[] open = new byte[] { 0x1B, 0x61, 0x01, 0x31 };
						String open_str = new String(open);
						open_str = open_str.replace("1", "");
						String re910c_print = open_str + heng1 + "\n" + heng2 + "\n\n"+ PrinterUtils.CutPage("");
						// The beep count is the length of the beep field, not its value; "xx"
						// beeps twice.
						PrinterUtils.sendDataToPrinter(beep.length() > 0 ? PrinterUtils.SetPrinterSoundBeep(beep.length()) + re910c_print : re910c_print,
								pIp, Integer.valueOf(pPort), "");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		
	}
	/**
	 * Loads an order's lines by ID and opens the list dialog when any are found; the shared loader
	 * is created only if none exists and is cleared afterwards.
	 */
	class getOrderListTask extends AsyncTask<String, Integer, List<Order>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (loadDialog == null) {
				loadDialog = new LoadDialog(ShowTogoListActivity2.this);
				loadDialog.show();
			}
		}
		@Override
		protected List<Order> doInBackground(String... params) {
			List<Order> list = new ArrayList<Order>();
			try {
				list.addAll(OrderDao.findById(params[0]));
			} catch (Exception e) {
				e.printStackTrace();
			}
			return list;
		}
		@Override
		protected void onPostExecute(List<Order> result) {
			super.onPostExecute(result);
			loadDialog.dismiss();
			loadDialog = null;
			if (result.size() != 0) {
				mOds.clear();
				mOds.addAll(result);
				showOrderDia();
			}
		}
	}
	/**
	 * Sends the curbside notice with mode "V" and clears it when done.
	 */
	class printTGPrintTask2 extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				DbService.SendCreditCardInfo3(ShowTogoListActivity2.this, tgPrint, "V");
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			tgPrint = "";
		}
	}
	/**
	 * Sends the curbside notice to the kitchen printer only when printCurbsideTip is set, then
	 * clears it.
	 */
	class printTGPrintTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				if (printCurbsideTip) {
					DbService.SendInfoToKitchenPrinter0324(tgPrint, "R");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			tgPrint = "";
		}
	}
	/**
	 * Emails the receipt text to userEmail; a cancel closes the mail session, and userEmail is
	 * cleared when the task finishes.
	 */
	class SendReceiptTask extends AsyncTask<String, Void, Boolean> {
		private SendMail mail;
		private boolean sendStatues = false;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}
		@Override
		protected void onCancelled() {
			try {
				mail.colseSendMail();
			} catch (MessagingException e) {
				e.printStackTrace();
			}
		}
		@Override
		protected Boolean doInBackground(String... params) {
			sendStatues = false;
			mail = new SendMail("receipts@mailer.example", "YOUR_MAIL_PASSWORD");
			mail.setTo(new String[] { userEmail });
			mail.setFrom("receipts@mailer.example");
			mail.setSubject("Receipt");
			mail.setBody(params[0]);
			try {
				sendStatues = mail.sendEmail();
			} catch (Exception e) {
				e.printStackTrace();
				sendStatues = false;
			}
			mail = null;
			return sendStatues;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			userEmail = "";
		}
	}
	/**
	 * Asks for the phone number of currentTg and checks it as each digit is typed, since the OK
	 * and skip buttons are hidden; every edit resets elapsedSeconds. Closing the dialog hides the
	 * keyboard.
	 */
	private void showInputTelDia() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
		View view = getLayoutInflater().inflate(R.layout.input_tell_dialog, null);
		builder.setView(view);
		final AlertDialog dialog = builder.show();
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				hideInput();
				
			}
		});
		Button btn_ok = (Button)view.findViewById(R.id.btn_ok);
		final EditText et_tel = (EditText)view.findViewById(R.id.et_tel);
		Button btn_skip = (Button)view.findViewById(R.id.btn_skip);
		Button btn_cancel = (Button)view.findViewById(R.id.btn_Cancel);
		TextView remind = (TextView)view.findViewById(R.id.remind0);
		btn_skip.setVisibility(View.GONE);
		btn_ok.setVisibility(View.GONE);
		if (isEnglish) {
			remind.setText("Please enter full phone # to verify ");
			btn_ok.setText("Done");
			btn_cancel.setText("Cancel");
		} else {
			remind.setText("请输入完整电话号码");
			btn_ok.setText("OK");
			btn_cancel.setText("取消");
		}
		et_tel.requestFocus();
		openInputKeybor(et_tel);
		btn_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		et_tel.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				String tel = s.toString().trim();
				elapsedSeconds = 0;
				if (currentTg != null) {
					// A six-digit entry not ending in "000" passes when it equals the stored
					// number's first six digits or onlyOneWrong tolerates it; otherwise it fails
					// and the dialog closes. A pass builds the curbside notice and loads the bill.
					if (tel.length() == 6 && !tel.substring(tel.length() - 3, tel.length()).equals("000")) {
						String oldTel = currentTg.getTel();
						try {
							oldTel = oldTel.substring(0, 6);
						} catch (Exception e) {
						}
						if (!tel.equals(oldTel) && !onlyOneWrong(tel, oldTel)) {
							hideInput();
							if (isEnglish) {
								ToastUtil.showFail(ShowTogoListActivity2.this, "Incorrect phone number!").show();
							} else {
								ToastUtil.showFail(ShowTogoListActivity2.this, "号码不正确!").show();
							}
							dialog.dismiss();
						} else {
							hideInput();
							dialog.dismiss();
							String odm = currentTg.getOrdnum();
							tgPrint = creatPmsg(currentTg);
							try {
								String lang = isEnglish ? "EN" : "CH";
								String odnStr = odm.substring(odm.length() - 4, odm.length());
								customerName = StringUtils.ifNull(currentTg.getName(), "");
								if (customerName.contains("#")) {
									customerName = "";
								}
								if (DiSettings.no_need_to_sign) {
									customTip = "0";
									customerName = "";
									new GetOrdInfo2().execute(odnStr, lang);
								} else {
									new GetOrdInfo().execute(odnStr, lang);
								}
							} catch (Exception e) {
							}
						}
					} else {
						// For stored numbers longer than 6, typing the full number with characters
						// 3 to 5 replaced by "000" passes: "5551234567" accepts "5550004567". A
						// prefix that fits neither form, nor onlyOneWrong, fails at once; longer
						// input that throws is ignored and the dialog stays open.
						try {
							String oldTel = currentTg.getTel();
							if (oldTel.length() > 6) {
								StringBuffer buffer = new StringBuffer(oldTel);
								String tel2 = buffer.replace(3, 6, "000").toString();
								if (tel.equals(tel2)) {
									hideInput();
									dialog.dismiss();
									String odm = currentTg.getOrdnum();
									tgPrint = creatPmsg(currentTg);
									String lang = isEnglish ? "EN" : "CH";
									String odnStr = odm.substring(odm.length() - 4, odm.length());
									customerName = StringUtils.ifNull(currentTg.getName(), "");
									if (customerName.contains("#")) {
										customerName = "";
									}
									if (DiSettings.no_need_to_sign) {
										customTip = "0";
										customerName = "";
										new GetOrdInfo2().execute(odnStr, lang);
									} else {
										new GetOrdInfo().execute(odnStr, lang);
									}
								} else if (!onlyOneWrong(tel, oldTel) && !tel.equals(oldTel.substring(0, tel.length())) && !tel.equals(tel2.substring(0, tel.length()))) {
									hideInput();
									if (isEnglish) {
										ToastUtil.showFail(ShowTogoListActivity2.this, "Incorrect phone number!").show();
									} else {
										ToastUtil.showFail(ShowTogoListActivity2.this, "号码不正确!").show();
									}
									dialog.dismiss();
								}
							} else {
								if (!tel.equals(oldTel.substring(0, tel.length()))) {
									hideInput();
									if (isEnglish) {
										ToastUtil.showFail(ShowTogoListActivity2.this, "Incorrect phone number!").show();
									} else {
										ToastUtil.showFail(ShowTogoListActivity2.this, "号码不正确!").show();
									}
									dialog.dismiss();
								}
							}
						} catch (Exception e) {
						}
					}
				}
			}
		});
	}
	/**
	 * Same fee notice as cardFeeTip, but Continue goes through CreditCardFeeTask2 and a zero fee
	 * to showTipCreditCard2, so no tip dialog appears.
	 */
	public void cardFeeTip2(final String amt,final String disId) {
		String title;
		String btnOkText;
		String btnCanelText;
		String msgStr;
		if (isEnglish) {
			title = "Note";
			btnOkText = "Continue";
			btnCanelText = "Cancel";
			msgStr = "Credit card transaction fee of $%1$s will apply";
		} else {
			title = "提示";
			btnOkText = "繼續";
			btnCanelText = "取消";
			msgStr = "信用卡支付將會產生 $%1$s 交易銀行費用";
		}
		double amtNum = 0;
		try {
			amtNum = Double.parseDouble(amt);
		} catch (Exception e) {
		}
		if (DiSettings.less_add_fee & StringUtils.txtToNum(ttl) >= DiSettings.minimum_charge) {
			amtNum = 0;
		}
		if (amtNum > 0) {
			final TipDialog tipDialog = new TipDialog(this, title, btnOkText, btnCanelText);
			tipDialog.setTextView(String.format(msgStr, amt));
			tipDialog.show();
			tipDialog.setOk(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					new CreditCardFeeTask2().execute(amt, disId);
					tipDialog.dismiss();
					
				}
			});
			tipDialog.setCanel(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					tipDialog.dismiss();
				}
			});
		} else {
			showTipCreditCard2();
		}
	}
	
	/**
	 * The first three typed digits must equal the stored ones; the next up to three may come in
	 * any order from the stored digits 4 to 6, with one unmatched digit allowed. Stored "555123…":
	 * "555321" and "555129" pass, "555199" fails. Stored numbers shorter than 6 always fail.
	 */
	protected boolean onlyOneWrong(String phone, String tel) {
		if (tel.length() >= 6) {
			List<String> matchs = new ArrayList<String>();
			matchs.add(tel.substring(3, 4));
			matchs.add(tel.substring(4, 5));
			matchs.add(tel.substring(5, 6));
			wrongPsw = 0;
			switch (phone.length()) {
			case 1:
				if (phone.equals(tel.substring(0, 1))) {
					return true;
				}
				break;
			case 2:
				if (phone.equals(tel.substring(0, 2))) {
					return true;
				}
				break;
			case 3:
				if (phone.equals(tel.substring(0, 3))) {
					return true;
				}
				break;
			case 4:
				if(phone.substring(0, 3).equals(tel.substring(0, 3)) && isRightStr(phone.substring(3, 4), matchs)){
					return true;
				}
				break;
			case 5:
				if(phone.substring(0, 3).equals(tel.substring(0, 3))){
					String str5 = phone.substring(3, 4);
					String str6 = phone.substring(4, 5);
					if (isRightStr(str5, matchs) && isRightStr(str6, matchs)) {
						return true;
					}
				}
				break;
			case 6:
				if(phone.substring(0, 3).equals(tel.substring(0, 3))){
					String str5 = phone.substring(3, 4);
					String str6 = phone.substring(4, 5);
					String str7 = phone.substring(5, 6);
					if (isRightStr(str5, matchs) && isRightStr(str6, matchs) && isRightStr(str7, matchs)) {
						return true;
					}
				}
				break;
			default:
				break;
			}
		}
		return false;
	}
	/**
	 * Removes every stored digit equal to str, so stored digits "113" lose both 1s at once. With
	 * no match, the first miss is tolerated through wrongPsw and the next returns false.
	 */
	private boolean isRightStr(String str, List<String> matchs) {
		List<String> news = new ArrayList<String>();
		for (String string : matchs) {
			if (string.equals(str)) {
				continue;
			} else {
				news.add(string);
			}
		}
		if (news.size() == matchs.size()) {
			if (wrongPsw == 0) {
				wrongPsw++;
				return true;
			}
			return false;
		}
		matchs.clear();
		matchs.addAll(news);
		return true;
	}
	/**
	 * Read-only rows for the order-list dialog: the name is in the screen language with commas
	 * spaced, and the sauce text has its separators collapsed. The name turns red when a kitchen
	 * time without "00:00:00" is set. Positive prices show in orange, negative ones in green only
	 * for discount lines, other prices stay blank, and the edit buttons are hidden.
	 */
	public class MyOrderAdapter extends BaseAdapter {
		private int count;
		private String name;
		private String num;
		private Order order;
		private String price;
		private List<Order> mOrders;

		public MyOrderAdapter(List<Order> mOrders) {
			this.mOrders = mOrders;
		}

		@Override
		public int getCount() {
			return mOrders.size();
		}

		@Override
		public Object getItem(int position) {
			return mOrders.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(ShowTogoListActivity2.this).inflate(R.layout.order_item_contain_mdf_list, null);
				holder = new Holder();
				holder.layout = (LinearLayout) convertView.findViewById(com.google.android.material.R.id.layout);
				holder.tv_price = (TextView) convertView.findViewById(R.id.price);
				holder.tv_name = (TextView) convertView.findViewById(R.id.name);
				holder.tv_num = (TextView) convertView.findViewById(R.id.num);
				holder.sauce_text = (TextView) convertView.findViewById(R.id.sauce_text);
				holder.add = (ImageButton) convertView.findViewById(androidx.appcompat.R.id.add);
				holder.reduce = (ImageButton) convertView.findViewById(R.id.reduce);
				holder.sauce = (ImageButton) convertView.findViewById(R.id.sauce);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// These fields are rewritten on every getView call and only hold the row currently
			// being drawn.
			order = mOrders.get(position);
			num = StringUtils.formatv("#0.##", order.getQty());
			price = StringUtils.formatv("#0.00", order.getAllprice());
			if (isEnglish) {
				name = StringUtils.ifNull(order.getDesen(), order.getDesch());
			} else {
				name = StringUtils.ifNull(order.getDesch(), order.getDesen());
			}
			String sauce = isEnglish
					? mOrders.get(position).getAddSauceEn().replaceAll(",; ,;", ";").replaceAll(";,;", ";")
							.replaceAll(",;", ";").replaceAll(";;", ";").replaceAll("; ;", ";")
					: mOrders.get(position).getAddSauceZh().replaceAll(",; ,;", ";").replaceAll(";,;", ";")
							.replaceAll(",;", ";").replaceAll(";;", ";").replaceAll("; ;", ";");
			holder.sauce_text.setText(sauce);
			holder.sauce_text.setVisibility(View.VISIBLE);
			name = name.replaceAll(",", ", ");
			holder.tv_name.setText(name);
			if (order.getKitfromtime() != null && !order.getKitfromtime().equals("")
					&& !order.getKitfromtime().contains("00:00:00")) {
				holder.tv_name.setTextColor(Color.RED);
			} else {
				holder.tv_name.setTextColor(Color.BLACK);
			}
			holder.tv_num.setText(num);
			if (StringUtils.txtToNum(price) > 0) {
				holder.tv_price.setText(price);
				holder.tv_price.setTextColor(Color.parseColor("#EE4000"));
			} else if (StringUtils.txtToNum(price) < 0 && order.getDesen() != null && order.getDesen().toLowerCase().contains("discount")) {
				holder.tv_price.setText(price);
				holder.tv_price.setTextColor(Color.parseColor("#8bc350"));
			} else {
				holder.tv_price.setText("");
				holder.tv_price.setTextColor(Color.parseColor("#EE4000"));
			}
			holder.tv_num.setTextColor(Color.parseColor("#4876FF"));
			holder.add.setVisibility(View.INVISIBLE);
			holder.reduce.setVisibility(View.INVISIBLE);
			holder.sauce.setVisibility(View.INVISIBLE);
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class Holder {
			private ImageButton add;
			private LinearLayout layout;
			private ImageButton reduce;
			private ImageButton sauce;
			private TextView sauce_text;
			private TextView tv_name;
			private TextView tv_num;
			private TextView tv_price;
		}
	}
}
