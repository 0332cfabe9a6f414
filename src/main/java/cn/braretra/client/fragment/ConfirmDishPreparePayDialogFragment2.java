/*
 * Shows the customer's cart before payment as a full-screen dialog. It reads the order lines and
 * settings passed in its arguments and moves auto-added lines into autoList. From those it derives
 * the discount, service-fee, tax, tip and total figures, and it lets the customer change
 * quantities, modifiers, dine-in or take-out mode and the tip. Most edits either change mOrders
 * locally (upload-at-end prepare mode or offline) or go to the server through OrderDao in an
 * AsyncTask whose returned lines replace mOrders, after which updateTotalPrice reprices and
 * redraws. The exit paths rebuild mOrderss from mOrders and autoList, put flag, order id, mode,
 * table and tip into a Bundle, call the activity's doPositiveClick and dismiss. An idle timer
 * started in onResume asks whether the customer is still there, and its answer can submit the
 * order.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.activity.RemindTimeDiaActivity;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.HotSauceOpenHelpter;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.ScreenUtils;
import cn.braretra.util.StringUtils;
import com.iflytek.cloud.SpeechUtility;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import android.graphics.Color;
import android.os.AsyncTask;
import androidx.recyclerview.widget.LinearLayoutManager;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.tcp.TcpException;
import com.iflytek.speech.util.AudioUtils;
import java.io.File;
import android.app.Activity;
import cn.braretra.client.activity.RemindMinimumChargeActivity;
import cn.braretra.util.ToastUtil;
import cn.braretra.view.TipDialog;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.view.Gravity;
import cn.braretra.client.activity.EditSauceActivity;
import cn.braretra.client.activity.HandWriteVerticalActivity;
import cn.braretra.client.model.Sauce;
import cn.braretra.util.ToastUtils;
import cn.braretra.client.model.Information;
import cn.braretra.util.NubmerUtils;
import java.util.UUID;
import cn.braretra.client.dao.HttpUtils;
import cn.braretra.util.ChineseHelper;
import cn.braretra.util.DensityUtil;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import java.util.Iterator;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import com.bumptech.glide.Glide;
import android.annotation.SuppressLint;
import cn.braretra.client.activity.ShowRewordActivity;
import cn.braretra.view.NoScrollListview;
import cn.braretra.client.model.HotSauce;
import cn.braretra.client.service.DbService;
import android.graphics.drawable.ColorDrawable;

/**
 * 点击订单对话框
 */
public class ConfirmDishPreparePayDialogFragment2 extends DialogFragment2 implements View.OnClickListener{

    private LinearLayout ll_auto,ll_sub_a,ll_pay_btns,ll_all_itspcrq,ll_code_dsc,ll_full_dsc,ll_lines,ll_sub,ll_crv,ll_subtt,ll_tip2,view_tip,ll_pay_icon,ll_pay_icon2;
    private RelativeLayout rl_dt,rl_points,rl_more;
    private LinearLayout ll_upgrade,ll_en_bts;
    private Button btn_input_dsc_code,back_to_choose,btn_back;
    private ImageButton modifyAll,languageBt;
    private ScrollView scrollView;
    private ListView orderListview;
    private RecyclerView recyclerView;
    /**
     * Draws mOrders, including cancelled lines that updateTotalPrice puts back at quantity 0.
     */
    private MyOrderAdapter adapter; //点菜框
    /**
     * Draws ol, the strip of item pictures.
     */
    private ImageAdapter imageAdapter; //菜品图片
    private PopupWindow comboPopup;
    private TextView tv_code_dsc_p,tv_code_dsc,tv_full_dsc,tv_full_dsc_p,tv_count,tv_crv,spc_req,tv_upgrade,tv_totalpoints,tv_redeempoints,tv_togo,tv_here,tv_more,tv_reward,tv_upgrade_tip;
    private TextView tableNo,tableNo2, totalPay, totalPay2, all_item, tax,tax_p, tip, tip_p, sub, sub_p, totalPay_p, sub_a_p, sub_a,model,tv_upgrade_p,tv_redeem,tv_crv_p,tvTable;
    private Button pay_later_btn, goto_pay, goto_pay_ch,cash_pay,cash_pay_ch,tip_15,tip_20,tip_18,tip_ett;
    private Button tips_no_tip,tips_2my,tips_5my,tips_10my,tips_15my;
    EditText custom_tip_edit;
    private ImageView iv_md_bg,iv_redeem,iv_pay_card,iv_pay_cash,iv_pay_visa,iv_pay_mastercard,iv_pay_apple_pay,iv_del;
    /**
     * Table label, shown as "#" plus the value in dine-in mode. DineinToTakeoutTask sets it to
     * "XX", and refreshServiceFee and FindOrderListDataTask treat a value containing "XX" as
     * take-out.
     */
    private String s_tableNo = "";
    private String s_totalPay = "";
    /**
     * Passed on as the "flag" of the hand-off Bundle when the total is positive or an R line
     * exists. gotopay reads "0" as the case that checks minimum_charge, and the cash paths treat
     * "4" like take-out when choosing between it and "233".
     */
    private String flag = "";
    /**
     * Order number used by the server calls. TakeoutToDineinTask replaces it with the new number,
     * and addItemByBarcodeTask resets it from the first reloaded line.
     */
    private String currOrderId;
    /**
     * Compared throughout against "DINE_IN" and "TAKE_OUT"; the conversion tasks rewrite it after
     * a successful switch.
     */
    private String model_string;
    // true when the English texts are shown
    private Boolean yuy;
    /**
     * Set before HandWriteVerticalActivity or EditSauceActivity is started with request 7, and
     * read back in onActivityResult to know which line the returned text belongs to.
     */
    private Order mOrderToModify; // 保存最后修改的订单
    /**
     * checkAutoData removes the auto-added lines from it, and updateTotalPrice puts delList lines
     * back at quantity 0. It therefore holds what MyOrderAdapter draws rather than exactly what
     * the server stores.
     */
    private List<Order> mOrders = new ArrayList<Order>(); //点菜框所有的总体订单(包含插单，取消的单)
    /**
     * Starts as the list read from the "orderList" argument. Each hand-off clears it and refills
     * it with mOrders followed by autoList just before doPositiveClick.
     */
    private List<Order> mOrderss = new ArrayList<Order>();
    /**
     * Holds the positive-priced top-level lines that have a picture in picList. ImageAdapter keeps
     * this same list object, so the code clears and refills it in place instead of assigning a new
     * list.
     */
    private List<Order> ol = new ArrayList<Order>();//所显示的订单
    private DoBusinessOpenHelper bDb;
    private MenuxCatxOpenHelper mDb;
    private HotSauceOpenHelpter hDb;
    /**
     * Starts from the "allprice" argument and is overwritten by refreshPrice. The tip, the
     * minimum-charge check and the hand-off flag choice all read it.
     */
    private double totalPriceContainsTax = 0;

    private List<Pic> picList = new ArrayList<>();

    private boolean nShow = true;
    private boolean paynow = false;

    /**
     * Autoids of lines the customer marked to switch between dine-in and take-out.
     * changeModifyTask appends togo text to these lines before paying, and MyOrderAdapter draws
     * their arrow the other way.
     */
    private List<String> autoIdList = new ArrayList<>();
    /**
     * reduce adds a line here when its server quantity drops to 0. updateTotalPrice re-adds such
     * lines to mOrders at quantity 0 so the customer can add them back, and a successful re-upload
     * takes them out again.
     */
    private List<Order> delList = new ArrayList<>(); //已取消的单
    /**
     * Sort ID for the next uploaded line: the last line's sortID plus 100 after each reload, or
     * 100 when there are no lines. The append tasks use it and then step it by 100.
     */
    private int ssortId = 0;
    /**
     * Screen width from the arguments; HotSauceAdapter sizes its items from it.
     */
    private int mWidth = 0;
    private Handler h = new Handler();

    /**
     * updateTotalPrice recomputes it with onlyCash() and calls changeLayout when the value flips.
     */
    private boolean onlyCash = false; //点菜框标题是否显示现金；

    /**
     * Lines whose boxeng contains ",,,auto", moved out of mOrders by checkAutoData. refreshPrice
     * prices them separately and the hand-off appends them after mOrders. Nothing in this class
     * clears it.
     */
    private List<Order> autoList = new ArrayList<>();

    /**
     * Pre-tax total from the arguments. The threshold discount, the service fee, and a percentage
     * tip when TipsWithTax is not "1" use it; nothing in this class updates it.
     */
    private String totalPriceNoTax = "";
    /**
     * Total including the tip, as formatted by jisuanTip. While it is empty, refreshPrice shows
     * the plain rounded total instead.
     */
    private String sumprice = "";
    /**
     * Guest count from the arguments, default "1"; the dine-in service fee compares it with the
     * fee condition.
     */
    private String guestNum = "1";
    /**
     * With use_online off, true picks the local voice (init3 with voicerLocal) for the spoken
     * total.
     */
    private boolean isInstalled = false;
    private String voicerLocal = "";
    /**
     * Characters collected from scanner key events until Enter arrives.
     */
    private String barcode = "";

    /**
     * Set when the customer chose no tip. It hides the tip row and stops the pay icons from asking
     * about a tip again.
     */
    private boolean notip = false;
    private boolean tiptype = true;
    /**
     * Set by a preset button inside the custom tip dialog. While it is set, emptying an input
     * field does not reset the tip to 0.
     */
    private boolean useBtn = false;
    /**
     * Which keypad target is active in the custom tip dialog: true writes to the tip field et_tip,
     * false to the full-payment field et_tip2. clickOk branches on it.
     */
    private boolean inputTip = true;
    /**
     * Tip as formatted by jisuanTip, for example "9.00". The Bundles sent with
     * DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY carry it as "tip".
     */
    private String tipText = "";
    /**
     * Last raw tip input, either an amount such as "5" or a percentage such as "18%".
     * updateTotalPrice and updateOrderDiscTask feed it back to jisuanTip so the tip follows a
     * changed total.
     */
    private String tipPrice = "0"; //小费

    /**
     * Sent as "applePay" by gotopay and changeModifyTask. gotoSign2 sets it to true before calling
     * gotopay, and the other pay paths set it to false.
     */
    boolean applePay = false;
    /**
     * Toggled by the redeem controls. While it is true, rows show a different dine-in icon and
     * hide the togo icon and the arrow.
     */
    private boolean redeem = false;

    /**
     * Pre-weight menu items, loaded by isPreWei on its first call; initPreWeiList records that the
     * load happened.
     */
    List<Menux> allPreWei = new ArrayList<>();
    boolean initPreWeiList = false;
    private RecyclerView popwRecyclerView = null;
    /**
     * While this is true, refreshSubTaxView returns before changing any layout sizes.
     */
    boolean noMargin = true;

    /**
     * Amounts of the upgrade-drink lines, rebuilt by each refreshPrice pass.
     */
    List<Double> upDsc = new ArrayList<>();
    /**
     * Total with tax as formatted text, for example "49.00". It is shown in totalPay2, spoken in
     * supermarket mode and sent to ShowRewordActivity.
     */
    String ttl = "";
    /**
     * Amount text of the threshold discount line, reset on each refreshPrice pass; an empty value
     * hides its row.
     */
    String full_dsc = "";
    /**
     * Amount text of the discount-code line found by refreshPrice; an empty value hides its row.
     */
    String code_dsc = "";
    /**
     * Part of upgradeDsc that the customer let go by pressing a pay button while fewer drinks than
     * upgrade lines were ordered. The upgrade row shows upgradeDsc minus this value.
     */
    double waiveDsc = 0;
    /**
     * Sum of the upgrade-drink amounts in upDsc.
     */
    double upgradeDsc = 0;
    /**
     * Cleared by the first pay press that meets an unmatched upgrade discount, so the second press
     * goes on to pay.
     */
    boolean showUpgradeTip = true;
    /**
     * Part of upgradeDsc backed by ordered drinks (lines whose location contains "8"). The total
     * subtracts it, and refreshUpgradeDiscount keeps a matching Discount line.
     */
    double usedUpgradeDsc = 0;
    int drinkCount = 0;
    /**
     * Sum of the lines' CRV amounts; a non-zero value shows the CRV row.
     */
    double crv = 0;

    /**
     * Applies the sticky immersive full-screen flags to the dialog's decor view. A missing dialog
     * or window throws, and that exception is caught and printed.
     */
    protected void hideBottomUIMenu() {
        try {
            Dialog dialog = getDialog();
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the expected keys into a fresh Bundle. The optional keys are copied just when
     * present, so the field defaults in the fragment stay in force when the caller leaves them
     * out.
     */
    public static ConfirmDishPreparePayDialogFragment2 newInstance2(Bundle args) {
        ConfirmDishPreparePayDialogFragment2 d = new ConfirmDishPreparePayDialogFragment2();
        Bundle b = new Bundle();
        b.putString("flag", args.getString("flag"));
        b.putString("tableNo", args.getString("tableNo"));
        b.putString("allprice", args.getString("allprice"));
        b.putString("totalPriceNoTax", args.getString("totalPriceNoTax"));
        b.putBoolean("language", args.getBoolean("language"));
        b.putString("currOrderId", args.getString("currOrderId"));
        b.putString("model", args.getString("model"));
        b.putInt("width", args.getInt("width"));
        b.putParcelableArrayList("orderList", args.getParcelableArrayList("orderList"));
        try {
            b.putString("count", args.getString("count"));
        } catch (Exception e) {

        }
        try {
            b.putBoolean("paynow", args.getBoolean("paynow"));
        } catch (Exception e) {

        }
        if (args.containsKey("onlyCash")) {
            b.putBoolean("onlyCash", args.getBoolean("onlyCash"));
        }
        if (args.containsKey("isInstalled")) {
            b.putBoolean("isInstalled", args.getBoolean("isInstalled"));
        }
        if (args.containsKey("guestNum")) {
            b.putString("guestNum", args.getString("guestNum"));
        }

        if (args.containsKey("voicerLocal")) {
            b.putString("voicerLocal", args.getString("voicerLocal"));
        }

        d.setArguments(b);
        return d;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super builds the dialog, so that the dialog takes the
        // full-screen theme without a title.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the activity's request and response counters when this view goes away.
        GuestSelfHelpChangeActivityForVertical.requestNum.set(0);
        GuestSelfHelpChangeActivityForVertical.responseNum.set(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceread) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // In supermarket mode the speech utility is created up front, because init may speak the
        // item count and total before the dialog is shown.
        if (DiSettings.super_market_mode) {
            SpeechUtility.createUtility(getLifecycleActivity().getApplicationContext(), "appid=" + "YOUR_IFLYTEK_APP_ID");
        }

        View v = inflater.inflate(R.layout.confirm_dish_prepare_to_pay2, null);

        // init reads the arguments, wires the views and runs the first pricing pass. The database
        // helpers are created after it, so the methods that need mDb earlier (isPreWei, onlyCash,
        // the barcode task) create it themselves when it is null.
        init(v);

        bDb = new DoBusinessOpenHelper(getLifecycleActivity());
        mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
        hDb = new HotSauceOpenHelpter(getLifecycleActivity());

        // Touching outside the dialog or pressing back does not close the cart; the customer
        // leaves it through its buttons.
        setCancelable(false);

        if (getArguments().containsKey("paynow")) {
            paynow = getArguments().getBoolean("paynow");
        }

        // 扫码枪输入：按键累积为条码，回车时按条码加菜
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Barcode scanners type like keyboards: key events that carry a hardware scan code
                // are collected, and Enter starts addItemByBarcodeTask with the collected text and
                // then empties it. Events without a scan code are ignored.
                if (event.getScanCode()!=0) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        char pressedKey = (char) event.getUnicodeChar();
                        barcode += String.valueOf(pressedKey);
                    }
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        Log.i("test", barcode);
                        if (!StringUtils.isEmpty(barcode)) {
                            new addItemByBarcodeTask().execute(barcode);
                        }
                        barcode = "";
                    }
                }
                // Returning false leaves the key to the dialog's normal handling.
                return false;
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a dialog window there is nothing to configure.
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        // The window stays unfocusable until it is shown. onShow then clears the flag and applies
        // ScreenUtils.fullScreen, so the full-screen setup is in place before the window takes
        // input focus.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                ScreenUtils.fullScreen(window);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        hideBottomUIMenu();
        // Re-applies the hidden system bars every 2 seconds, because user gestures can reveal
        // them. The work is posted to the UI thread since TimerTask runs on its own thread;
        // onPause and onStop cancel this timer.
        if (hideBtTimer == null) {
            hideBtTimer = new Timer();
            hideBtTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    getLifecycleActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideBottomUIMenu();
                        }
                    });
                }
            }, 2000, 2000);
        }
        // As written, this condition holds when timeout_auto_exit is on and the mode is anything
        // other than DINE_IN.
        if (DiSettings.timeout_auto_exit && (!model_string.equals("DINE_IN") || model_string.equals("TAKE_OUT"))) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // t20 counts seconds since the last reset, so with auto_exit_time 60 the tick
                    // at about 60 seconds takes the else branch. auto makes the reminder open once
                    // until request 567 returns 233. The add and reduce taps and the pause
                    // handlers reset t20.
                    if (t20 < DiSettings.auto_exit_time) {
                        t20++;
                    } else {
                        if (auto) {
                            auto = false;
                            //停止计时
                            cn.braretra.util.Log.i("test","完成");
                            getLifecycleActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cn.braretra.util.Log.i("test","RemindTimeDiaActivity");
                                    try {
                                        // RemindTimeDiaActivity answers on request 567: result 233
                                        // restarts the count, and results 334 and 445 submit the
                                        // order from onActivityResult.
                                        Intent i = new Intent(getLifecycleActivity(), RemindTimeDiaActivity.class);
                                        i.putExtra("yuy",yuy);
                                        startActivityForResult(i, 567);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            }, 0, 1000);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @Override
    public void onStop() {
        super.onStop();
        // t20 restarts from zero so the idle count begins again on the next onResume.
        t20 = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (hideBtTimer != null) {
            hideBtTimer.cancel();
            hideBtTimer = null;
        }
        // Removing mFloatLayout is tried under the same language condition init uses for its
        // Chinese-side layout, and a failure is swallowed.
        try {
            if (DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {
                mWindowManager.removeView(mFloatLayout);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause repeats the onStop teardown. Each step checks and then nulls its field, so
        // running both handlers does not cancel a timer twice.
        t20 = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (hideBtTimer != null) {
            hideBtTimer.cancel();
            hideBtTimer = null;
        }
        try {
            if (DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {
                mWindowManager.removeView(mFloatLayout);
            }
        } catch (Exception e) {

        }
    }

    private View mFloatLayout;
    private View v_btm;
    private View v_l1, v_l2, v_l3, v_l4;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    private ProgressDialog mProgressDialog;
    private AlertDialog dialog;
    /**
     * 倒计时显示空闲版
     */
    int t20 = 0;
    /**
     * Idle timer started in onResume, one tick per second.
     */
    private Timer timer;
    /**
     * Repeating timer that hides the system bars again.
     */
    private Timer hideBtTimer;
    /**
     * Set to false when the idle reminder opens, so the timer does not open it again until result
     * 233 sets it back to true.
     */
    private boolean auto = true;

    /**
     * Pairs a picture path with the menu guid it belongs to, so every line of the same item can
     * take the picture found for it.
     */
    public class Pic {
        private String picname; //菜品图片名字
        private String menuguid; //菜品的guid

        public Pic(String n, String id) {
            picname = n;
            menuguid = id;
        }

        public String getPicname() {
            return picname;
        }

        public void setPicname(String picname) {
            this.picname = picname;
        }

        public String getMenuguid() {
            return menuguid;
        }

        public void setMenuguid(String menuguid) {
            this.menuguid = menuguid;
        }
    }


	/**
	 * Stores an order-level discount on the server; the params are order id, amount text and
	 * description. A zero amount deletes the matching discount. A non-zero amount deletes it and
	 * adds it again, so the server holds one discount of that description with the new amount.
	 */
	private class AddDiscMenuTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			double value = 0;
			value = StringUtils.txtToNum(params[1]);
			// Example: "12.0" with "10% Discount" deletes the old 10% Discount and writes 12.0.
			// The cart-leaving callers pass "0" with an empty description, which takes the delete
			// branch.
			if (value == 0) {
				try {
					OrderDao.DelDiscount(params[0], params[1], params[2]);
				} catch (TcpException e) {
					e.printStackTrace();
					return false;
				}
				return true;
			} else {
				try {
					OrderDao.DelDiscount(params[0], "0", params[2]);
					OrderDao.orderDiscount(params[0], params[1], params[2]);
				} catch (TcpException e) {
					e.printStackTrace();
					return false;
				}
				return true;
			}
		}

		@Override
		protected void onPostExecute(Boolean success) {

		}

	}

	/**
	 * Reads the arguments into fields and wires the views. From DiSettings and the language it
	 * decides which payment controls and labels are visible. It then moves the auto lines out of
	 * the order list, builds the picture strip and runs the first pricing pass; in supermarket
	 * mode it also speaks the item count and total.
	 */
	private void init(View view) {
		flag = getArguments().getString("flag");
		cn.braretra.util.Log.i("test", "flag:" + flag);
		s_tableNo = getArguments().getString("tableNo");
		s_totalPay = getArguments().getString("allprice");
		totalPriceNoTax = getArguments().getString("totalPriceNoTax");
		totalPriceContainsTax = StringUtils.txtToNum(s_totalPay);
		yuy = getArguments().getBoolean("language");
		model_string = getArguments().getString("model");
		currOrderId = getArguments().getString("currOrderId");
		mWidth = getArguments().getInt("width");
		// Optional keys keep the field defaults when absent; for example, guestNum stays "1".
		if (getArguments().containsKey("onlyCash")) {
			onlyCash = getArguments().getBoolean("onlyCash");
		}
		if (getArguments().containsKey("isInstalled")) {
			isInstalled = getArguments().getBoolean("isInstalled");
		}
		if (getArguments().containsKey("guestNum")) {
			guestNum = getArguments().getString("guestNum");
		}
		if(getArguments().containsKey("voicerLocal")) {
			voicerLocal = getArguments().getString("voicerLocal");
		}

		rl_dt = (RelativeLayout) view.findViewById(R.id.rl_dt);
		rl_points = (RelativeLayout) view.findViewById(R.id.rl_points);
		ll_tip2 = (LinearLayout) view.findViewById(R.id.ll_tip2);
		tv_totalpoints = (TextView) view.findViewById(R.id.tv_totalpoints);
		tv_redeempoints = (TextView) view.findViewById(R.id.tv_redeempoints);

		ll_lines = (LinearLayout) view.findViewById(R.id.ll_lines);
		ll_en_bts = (LinearLayout) view.findViewById(R.id.ll_en_bts);
		// Any of these settings hides the dine-in/take-out switcher and its divider lines.
		// MyOrderAdapter hides each row's switch under the same settings.
		if (DiSettings.shopcar_no_show_dt || DiSettings.prepare_order || DiSettings.guest_no_show_dinein || DiSettings.guest_no_show_takeout) {
			rl_dt.setVisibility(View.GONE);
			ll_lines.setVisibility(View.GONE);
		}
		back_to_choose = (Button) view.findViewById(R.id.back_to_choose);
		goto_pay = (Button) view.findViewById(R.id.goto_pay);
		cash_pay = (Button) view.findViewById(R.id.cash_pay);
		goto_pay_ch = (Button) view.findViewById(R.id.goto_pay_ch);
		cash_pay_ch = (Button) view.findViewById(R.id.cash_pay_ch);
		btn_back = (Button) view.findViewById(R.id.btn_back);
		languageBt = (ImageButton) view.findViewById(R.id.language);
		v_btm = view.findViewById(R.id.v_btm);
		pay_later_btn = (Button) view.findViewById(R.id.pay_later_btn);
		pay_later_btn.setOnClickListener(this);
		// This language test chooses between two layouts. The Chinese-first layout has green pay
		// buttons and shows the bottom bar. The English-only layout hides the English button row
		// and the language toggle and shows the back buttons.
		if (DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {
			goto_pay_ch.setBackgroundColor(Color.parseColor("#1EC269"));
			cash_pay_ch.setBackgroundColor(Color.parseColor("#1EC269"));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0);
			params.weight = 1;
			params.topMargin = 2;
			cash_pay_ch.setLayoutParams(params);
			goto_pay_ch.setTextColor(Color.WHITE);
			cash_pay_ch.setTextColor(Color.WHITE);
			v_btm.setVisibility(View.VISIBLE);
		} else {
			ll_en_bts.setVisibility(View.GONE);
			back_to_choose.setVisibility(View.VISIBLE);
			languageBt.setVisibility(View.GONE);
			goto_pay_ch.setBackgroundColor(Color.parseColor("#079163"));
			cash_pay_ch.setBackgroundColor(Color.parseColor("#bae64c"));
			btn_back.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0);
			params.weight = 1;
			params.topMargin = 0;
			cash_pay_ch.setLayoutParams(params);
			goto_pay_ch.setTextColor(Color.WHITE);
			cash_pay_ch.setTextColor(getResources().getColor(
					R.color.green_blue));

			v_btm.setVisibility(View.GONE);
		}

		tv_reward = (TextView) view.findViewById(R.id.tv_reward);
		tv_redeem = (TextView) view.findViewById(R.id.tv_redeem);
		tv_more = (TextView) view.findViewById(R.id.tv_more);
		iv_redeem = (ImageView) view.findViewById(R.id.iv_redeem);

		iv_pay_visa = (ImageView) view.findViewById(R.id.iv_pay_visa);
		ll_pay_icon = (LinearLayout) view.findViewById(R.id.ll_pay_icon);
		ll_pay_icon2 = (LinearLayout) view.findViewById(R.id.ll_pay_icon2);
		ll_pay_btns = (LinearLayout) view.findViewById(R.id.ll_pay_btns);

		// The pay icons replace the button row when cash payment is off and show_pay_icon is on.
		if (!DiSettings.pay_way_cash && DiSettings.show_pay_icon) {
			v_btm.setVisibility(View.GONE);
			ll_pay_icon.setVisibility(View.VISIBLE);
			ll_pay_btns.setVisibility(View.GONE);
		} else {
			ll_pay_icon.setVisibility(View.GONE);
			ll_pay_btns.setVisibility(View.VISIBLE);
		}
		// A dine-in order with here_no_show_pay_ioc shows the pay-later button and the second icon
		// row instead.
		if (DiSettings.here_no_show_pay_ioc && model_string.equals("DINE_IN")) {
			ll_pay_icon.setVisibility(View.GONE);
			pay_later_btn.setVisibility(View.VISIBLE);
			ll_pay_icon2.setVisibility(View.VISIBLE);
		} else if (!DiSettings.pay_way_cash && DiSettings.show_pay_icon) {
			v_btm.setVisibility(View.GONE);
			ll_pay_icon.setVisibility(View.VISIBLE);
			ll_pay_btns.setVisibility(View.GONE);
			ll_pay_icon2.setVisibility(View.GONE);
		} else {
			ll_pay_icon.setVisibility(View.GONE);
			ll_pay_btns.setVisibility(View.VISIBLE);
			ll_pay_icon2.setVisibility(View.GONE);
		}

		// These two lines override the ll_pay_icon and ll_pay_btns choices made above, leaving the
		// icon row hidden and the button row shown. The earlier blocks still decide v_btm,
		// pay_later_btn and ll_pay_icon2.
		ll_pay_icon.setVisibility(View.GONE);
		ll_pay_btns.setVisibility(View.VISIBLE);

		ll_pay_icon.setOnClickListener(this);
		iv_pay_visa.setOnClickListener(this);
		iv_pay_mastercard = (ImageView) view
				.findViewById(R.id.iv_pay_mastercard);
		iv_pay_mastercard.setOnClickListener(this);
		iv_pay_apple_pay = (ImageView) view.findViewById(R.id.iv_pay_apple_pay);
		iv_pay_apple_pay.setOnClickListener(this);
		// An empty show_icon leaves the Apple Pay icon as laid out. Otherwise the icon is shown
		// when show_icon contains the character 3 and hidden when it does not.
		if(!StringUtils.isEmpty(DiSettings.show_icon)){
			if(!DiSettings.show_icon.contains("3")){
				iv_pay_apple_pay.setVisibility(View.GONE);
			} else {
				iv_pay_apple_pay.setVisibility(View.VISIBLE);
			}
		}
		iv_pay_card = (ImageView) view.findViewById(R.id.iv_pay_card);
		iv_pay_card.setOnClickListener(this);
		iv_pay_cash = (ImageView) view.findViewById(R.id.iv_pay_cash);
		iv_pay_cash.setOnClickListener(this);
		// Likewise, the cash icon is hidden when a non-empty show_icon lacks the character 5.
		if (!StringUtils.isEmpty(DiSettings.show_icon)) {
			if (!DiSettings.show_icon.contains("5")) {
				iv_pay_cash.setVisibility(View.GONE);
			}
		}

		// all_pay_pay swaps the picture on the cash icon.
		if (DiSettings.all_pay_pay) {
			iv_pay_cash.setImageResource(R.drawable.icon_pay_pay1218);
		} else {
			iv_pay_cash.setImageResource(R.drawable.icon_pay_cash1218);
		}
		iv_redeem.setOnClickListener(this);
		tv_redeem.setOnClickListener(this);
		tv_reward.setOnClickListener(this);

		tv_count = (TextView) view.findViewById(R.id.tv_count);
		tv_here = (TextView) view.findViewById(R.id.tv_here);
		tv_togo = (TextView) view.findViewById(R.id.tv_togo);
		v_l1 = view.findViewById(R.id.v_l1);
		v_l2 = view.findViewById(R.id.v_l2);
		v_l3 = view.findViewById(R.id.v_l3);
		v_l4 = view.findViewById(R.id.v_l4);
		// In take-out mode, tapping dine-in asks whether to convert the whole order. In dine-in
		// mode it clears the togo marks on the lines.
		tv_here.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (model_string.equals("TAKE_OUT")) {
					typeChangeDialog2();
				} else {
					iv_md_bg.setImageResource(R.drawable.ll_bg_here);
					autoIdList.clear();
					adapter.notifyDataSetChanged();
				}
			}
		});
		tv_togo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// In dine-in mode with some lines already fired, the order is not converted as a
				// whole; instead each unfired line is marked for togo through autoIdList. Without
				// fired lines, the whole order is offered for conversion. In take-out mode the
				// marks are cleared.
				if (model_string.equals("DINE_IN")) {
					if (isContainFired()) {
						for (Order order : mOrders) {
							if (order.isFired()) {
								continue;
							}
							autoIdList.add(order.getAutoid());
						}
						iv_md_bg.setImageResource(R.drawable.ll_bg_togo);
						adapter.notifyDataSetChanged();
					} else {
						typeChangeDialog();
					}
				} else {
					iv_md_bg.setImageResource(R.drawable.ll_bg_togo);
					autoIdList.clear();
					adapter.notifyDataSetChanged();
				}
			}
		});
		iv_del = (ImageView) view.findViewById(R.id.iv_del);
		iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// In supermarket mode the trash button clears the server discount, drops the Full
				// Discount line and leaves with flag "12" without asking. In other modes
				// deleteDialog asks first.
				if (DiSettings.super_market_mode) {
					AddDiscMenuTask task = new AddDiscMenuTask();
					// Math.abs(0) + "" is "0", which sends AddDiscMenuTask down its delete branch.
					task.execute(currOrderId, Math.abs(0) + "", "");

					Bundle args = new Bundle();
					args.putString("flag", "12");
					args.putString("currOrderId", currOrderId);
					args.putString("model_string", model_string);
					args.putString("s_tableNo", s_tableNo);
					args.putString("tip", tipText);

					mOrderss.clear();
					Order oo = null;
					for (int i = 0; i < mOrders.size(); i++) {
						Order order = mOrders.get(i);
						// Keeps the last Full Discount line so it can be removed before the
						// hand-off.
						if (order.getBoxeng().equals("Full Discount")) {
							oo = order;
						}
					}
					if (oo != null) {
						mOrders.remove(oo);
					}
					// The activity gets the remaining orders followed by the auto-added ones,
					// under request code DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY with flag "12".
					mOrderss.addAll(mOrders);
					mOrderss.addAll(autoList);
					((BaseFragmentActivity) getLifecycleActivity())
							.doPositiveClick(DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY, args);
					dismiss();

				} else {
					deleteDialog();
				}
			}
		});
		iv_md_bg = (ImageView) view.findViewById(R.id.iv_md_bg);
		ArrayList<Order> orderList = getArguments().getParcelableArrayList(
				"orderList");
		// mOrderss takes the argument list itself, while mOrders is a separate list holding the
		// same Order objects. checkAutoData can therefore remove auto lines from mOrders without
		// changing mOrderss.
		mOrderss = orderList;
		mOrders.addAll(orderList);
		// ssortId becomes the last line's sortID plus 100, so 500 gives 600, and an empty list
		// gives 100. The sortID is read before checkAutoData runs, so an auto line at the end
		// still supplies the base.
		if (mOrders.size() > 0) {
			ssortId = mOrders.get(mOrders.size() - 1).getSortID();
			checkAutoData();
		}
		ssortId += 100;
		tableNo = (TextView) view.findViewById(R.id.tableNo);
		tableNo2 = (TextView) view.findViewById(R.id.tableNo2);
		totalPay = (TextView) view.findViewById(R.id.totalPay);
		totalPay_p = (TextView) view.findViewById(R.id.totalPay_p);
		totalPay2 = (TextView) view.findViewById(R.id.totalPay2);
		model = (TextView) view.findViewById(R.id.model);
		tvTable = (TextView) view.findViewById(R.id.tvTable);

		tips_no_tip = (Button) view.findViewById(R.id.tips_no_tip);
		tips_2my = (Button) view.findViewById(R.id.tips_2my);
		tips_5my = (Button) view.findViewById(R.id.tips_5my);
		tips_10my = (Button) view.findViewById(R.id.tips_10my);
		tips_15my = (Button) view.findViewById(R.id.tips_15my);
		tip_15 = (Button) view.findViewById(R.id.tip_15);
		tip_18 = (Button) view.findViewById(R.id.tip_18);
		tip_20 = (Button) view.findViewById(R.id.tip_20);
		tip_ett = (Button) view.findViewById(R.id.tip_ett);
		custom_tip_edit = (EditText) view.findViewById(R.id.custom_tip_edit);
		tips_no_tip.setOnClickListener(this);
		tips_2my.setOnClickListener(this);
		tips_5my.setOnClickListener(this);
		tips_10my.setOnClickListener(this);
		tips_15my.setOnClickListener(this);
		tip_15.setOnClickListener(this);
		tip_18.setOnClickListener(this);
		tip_20.setOnClickListener(this);
		tip_ett.setOnClickListener(this);

		// Take-out shows no table number. Dine-in shows "#" plus the table unless prepare_order is
		// on.
		if (model_string.equals("TAKE_OUT")) {
			model.setText(getResources().getString(R.string.my_order2));
			tvTable.setText("");
			iv_md_bg.setImageResource(R.drawable.ll_bg_togo);
		} else {
			model.setText(getResources().getString(R.string.my_order));
			tvTable.setText("#" + s_tableNo);
			if (DiSettings.prepare_order) {
				model.setText(getResources().getString(R.string.pre_order));
				tvTable.setText("");
			}
		}
		all_item = (TextView) view.findViewById(R.id.all_item);
		spc_req = (TextView) view.findViewById(R.id.spc_req);

		back_to_choose.setOnClickListener(this);
		goto_pay.setOnClickListener(this);
		cash_pay.setOnClickListener(this);
		goto_pay_ch.setOnClickListener(this);
		cash_pay_ch.setOnClickListener(this);

		rl_more = (RelativeLayout) view.findViewById(R.id.rl_more);
		if (DiSettings.hide_sc_reward) {
			rl_more.setVisibility(View.GONE);
		}
		rl_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Bundle args = new Bundle();
				// The same rebuild as the delete path: shown orders first, then autoList. Request
				// code DIALOG_SHOW_REWARD carries an empty Bundle.
				mOrderss.clear();
				mOrderss.addAll(mOrders);
				mOrderss.addAll(autoList);
				((BaseFragmentActivity) getLifecycleActivity())
						.doPositiveClick(DialogUtil.DIALOG_SHOW_REWARD, args);
				dismiss();
			}
		});

		languageBt.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		modifyAll = (ImageButton) view.findViewById(R.id.modifyAll);
		modifyAll.setOnClickListener(this);

		changeLayout();
		totalPay.setText(getResources().getString(R.string.label_allprice));
		// The argument total is shown until refreshPrice below overwrites it.
		totalPay2.setText(" " + totalPriceContainsTax);
		orderListview = (ListView) view
				.findViewById(R.id.guest_self_help_top_order_listview);
		recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(
				getLifecycleActivity());
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		// picList keeps lines whose picture name is non-empty and names a file that exists; other
		// lines are skipped.
		picList.clear();
		for (int i = 0; i < mOrders.size(); i++) {
			Order order = mOrders.get(i);
			String picname = "" + order.getPicname();
			if (!picname.equals("")) {
				File file = new File(picname);
				if (!file.exists()) {
					continue;
				}
			} else {
				continue;
			}

			Pic bean = new Pic(picname, order.getMenuguid());

			picList.add(bean);
		}

		// ol keeps positive-priced top-level lines (blank fatherguid, or fatherguid equal to their
		// own guid) that have a picture. The break stops at the first matching Pic, so a line
		// enters ol once.
		ol.clear();
		for (int i = 0; i < mOrders.size(); i++) {
			Order order = mOrders.get(i);
			if (order.getPrice() <= 0) {
				continue;
			}
			if (!order.getFatherguid().trim().equals("")
					&& !order.getFatherguid().equals(order.getGuid())) {
				continue;
			}
			for (int j = 0; j < picList.size(); j++) {
				Pic pic = picList.get(j);
				if (pic.getMenuguid().equals(order.getMenuguid())) {
					order.setPicname(pic.getPicname());
					ol.add(order);
					break;
				}

			}
		}

		imageAdapter = new ImageAdapter(getLifecycleActivity(), ol);
		recyclerView.setAdapter(imageAdapter);

		sub = (TextView) view.findViewById(R.id.sub);
		sub_a = (TextView) view.findViewById(R.id.sub_a);
		tax = (TextView) view.findViewById(R.id.tax);
		tip = (TextView) view.findViewById(R.id.tip);
		tip_p = (TextView) view.findViewById(R.id.tip_p);
		tax_p = (TextView) view.findViewById(R.id.tax_p);
		sub_a_p = (TextView) view.findViewById(R.id.sub_a_p);

		sub_p = (TextView) view.findViewById(R.id.sub_p);
		ll_full_dsc = (LinearLayout) view.findViewById(R.id.ll_full_dsc);
		ll_code_dsc = (LinearLayout) view.findViewById(R.id.ll_code_dsc);
		ll_upgrade = (LinearLayout) view.findViewById(R.id.ll_upgrade);
		ll_crv = (LinearLayout) view.findViewById(R.id.ll_crv);
		tv_crv = (TextView) view.findViewById(R.id.tv_crv);
		tv_crv_p = (TextView) view.findViewById(R.id.tv_crv_p);

		tv_full_dsc = (TextView) view.findViewById(R.id.tv_full_dsc);
		tv_upgrade = (TextView) view.findViewById(R.id.tv_upgrade);
		tv_upgrade_p = (TextView) view.findViewById(R.id.tv_upgrade_p);

		tv_full_dsc_p = (TextView) view.findViewById(R.id.tv_full_dsc_p);
		tv_code_dsc = (TextView) view.findViewById(R.id.tv_code_dsc);
		tv_code_dsc_p = (TextView) view.findViewById(R.id.tv_code_dsc_p);

		tv_upgrade_tip = (TextView) view.findViewById(R.id.tv_upgrade_tip);

		ll_sub = (LinearLayout) view.findViewById(R.id.ll_sub);
		view_tip = (LinearLayout) view.findViewById(R.id.view_tip);
		ll_sub_a = (LinearLayout) view.findViewById(R.id.ll_sub_a);
		ll_auto = (LinearLayout) view.findViewById(R.id.ll_auto);
		ll_subtt = (LinearLayout) view.findViewById(R.id.ll_subtt);
		btn_input_dsc_code = (Button) view.findViewById(R.id.btn_input_dsc_code);
		ll_all_itspcrq = (LinearLayout) view.findViewById(R.id.ll_all_itspcrq);
		scrollView = (ScrollView) view.findViewById(R.id.scrollView);

		btn_input_dsc_code.setOnClickListener(this);

		if (DiSettings.hide_all_items_spcrq) {
			ll_all_itspcrq.setVisibility(View.INVISIBLE);
		} else {
			ll_all_itspcrq.setVisibility(View.VISIBLE);
		}

		// Order matters here. The threshold discount and the service fee adjust mOrders first,
		// refreshPrice then prices the result, and initOrderListView creates the adapter.
		// changeView runs refreshPrice again now that the adapter exists.
		refreshAutoOrderDiscount();
		refreshServiceFee();
		refreshPrice();
		refreshSubTaxView();
		initOrderListView();
		changeView();

		// Supermarket mode announces the item count and total. The quantities of positive
		// top-level lines are truncated to int and summed, so two lines of 1.5 count as 2.
		if (DiSettings.super_market_mode && mOrders.size() > 0) {
			int total = 0;
			for (Order order : mOrders) {
				if (!(order.getPrice() > 0)) {
					continue;
				}
				if (!order.getFatherguid().equals("")
						&& !order.getFatherguid().equals(order.getGuid())) {
					continue;
				}
				int num = (int) order.getQty();
				total += num;
			}
			String totalItems = total + "";
			String totalText = "" + ttl;
			boolean isCent = false;
			// isCent marks totals below one dollar, for example "0.75".
			if (totalText.length() >= 2) {
				String s = totalText.substring(0, 2);
				if (s.equals("0.")) {
					isCent = true;
				}
			}

			String moneySlash = "" + totalText;

			// Spoken form of ttl: "1.00" becomes "1 " and gives "1 item, 1 dollar"; "0.75" becomes
			// " 75" followed by "cents"; "12.05" becomes "12 o 5". "12.50" becomes "12 50" with no
			// unit word, because its text still contains a period.
			String sd = totalText.replace(".00", " ");
			boolean isOne = false;
			boolean isMoreThanOne = false;

			if (!sd.contains(".")) {
				if (sd.trim().equals("1")) {
					isOne = true;
				} else {
					isMoreThanOne = true;
				}

			}

			String s1 = sd.replace(".0", ".o ");
			if (isCent) {
				s1 = s1.replace("0.", " ");
			}
			String s2 = s1.replace(".", " ");
			String itemsAndDollar = "";
			if (DiSettings.use_en_sound) {
				if (total == 1) {
					itemsAndDollar = totalItems + " item, " + " " + s2;
				} else {
					itemsAndDollar = totalItems + " items, " + " " + s2;
				}
				if (isOne) {
					itemsAndDollar = itemsAndDollar + " dollar";
				} else if (isMoreThanOne) {
					itemsAndDollar = itemsAndDollar + " dollars";
				} else if (isCent) {
					itemsAndDollar = itemsAndDollar + " cents";
				}

				// Uses the local voice when offline use is configured and one is installed, and
				// the default engine otherwise. The Chinese text keeps the plain amount.
				if(!DiSettings.use_online && isInstalled) {
					AudioUtils.getInstance().init3(getLifecycleActivity(), voicerLocal, "45");
				} else {
					AudioUtils.getInstance().init2(getLifecycleActivity(), 3, "15");
				}
			} else {
				itemsAndDollar = total + "项" + "，  " + moneySlash + "美元";
				if(!DiSettings.use_online && isInstalled) {
					AudioUtils.getInstance().init3(getLifecycleActivity(), voicerLocal, "40");
				} else {
					AudioUtils.getInstance().init2(getLifecycleActivity(), 1, "40");
				}

			}

			final String finalItemsAndDollar = "" + itemsAndDollar;
			// Speaking runs on its own thread so the dialog can finish setting up meanwhile.
			new Thread(new Runnable() {
				@Override
				public void run() {
					AudioUtils.getInstance().speakText(finalItemsAndDollar);
				}
			}).start();
		}
		// Tip presets: the mode-specific setting wins, and tipguide is the fallback. "15%18%20%"
		// splits on % into 15, 18 and 20, which label the three percentage buttons; any parts
		// after the third are ignored.
		String guide = "";
		if (model_string.equals("DINE_IN")){
			guide = DiSettings.getInfo("tipGuidehere");
		}else {
			guide  = DiSettings.getInfo("tipGuidetogo");
		}
		if(guide.isEmpty()){
			guide  = DiSettings.getInfo("tipguide");
		}
		if (StringUtils.isNotEmpty(guide)) {
			String[] split = guide.split("%");
			for (int i = 0; i < split.length; i++) {
				if (i == 0) {
					tip_15.setText(split[i].trim() + "%");
				} else if (i == 1) {
					tip_18.setText(split[i].trim() + "%");
				} else if (i == 2) {
					tip_20.setText(split[i].trim() + "%");
				}
			}
		}
		ll_tip2.setVisibility(DiSettings.tip_fixed_value ? View.VISIBLE : View.GONE);
	}

	/**
	 * Shows the discount-code button while canAddDscCode holds. An exception, such as a line with
	 * no desen, leaves the button as it was.
	 */
	private void refreshDscBtn() {
		try {
			if (canAddDscCode()) {
				btn_input_dsc_code.setVisibility(View.VISIBLE);
			} else {
				btn_input_dsc_code.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True when discount codes are enabled and no line already has desen "Discount code".
	 */
	private boolean canAddDscCode() {
		if (DiSettings.use_disc_code) {
			for (Order o : mOrders) {
				if (o.getDesen().equals("Discount code"))
					return false;
			}
			return true;
		} else {
			return false;
		}
	}

	// Moves auto-added items out of mOrders into autoList, skipping duplicates
	private void checkAutoData() {
		// When an auto line is found it is removed, the scan restarts from the beginning through
		// the recursive call, and the break then ends the outer loop. The method therefore returns
		// once no auto line is left. The match ignores case, and a line whose guid is already in
		// autoList is dropped instead of being added again.
		for (int i = 0; i < mOrders.size(); i++) {
			Order hasAutoDish = mOrders.get(i);
			String boxeng = hasAutoDish.getBoxeng();
			String lowerCaseboxeng = boxeng.toLowerCase();
			if (lowerCaseboxeng.contains(",,,auto")) {
				if (!listContain(hasAutoDish)) {
					autoList.add(hasAutoDish);
					mOrders.remove(i);
					checkAutoData();
				} else {
					mOrders.remove(i);
					checkAutoData();
				}
				break;
			}
		}
	}

	/**
	 * True when autoList already holds a line with the same guid.
	 */
	private boolean listContain(Order o) {
		boolean b = false;
		for (Order order : autoList) {
			String id = order.getGuid();
			if (o.getGuid().equals(id)) {
				b = true;
				break;
			}
		}
		return b;
	}

	/**
	 * Hides the four divider lines in redeem mode and shows them otherwise.
	 */
	private void hideLines(boolean b) {
		if (b) {
			v_l1.setVisibility(View.INVISIBLE);
			v_l2.setVisibility(View.INVISIBLE);
			v_l3.setVisibility(View.INVISIBLE);
			v_l4.setVisibility(View.INVISIBLE);
		} else {
			v_l1.setVisibility(View.VISIBLE);
			v_l2.setVisibility(View.VISIBLE);
			v_l3.setVisibility(View.VISIBLE);
			v_l4.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * True when at least one line has been fired.
	 */
	protected boolean isContainFired() {
		boolean b = false;
		for (Order order : mOrders) {
			if (order.isFired()) {
				b = true;
				break;
			}
		}
		return b;
	}

	/**
	 * Confirms converting a dine-in order to take-out. OK runs DineinToTakeoutTask on the current
	 * order, and Cancel restores the dine-in background.
	 */
	public void typeChangeDialog() {
        final TipDialog tipDialog = new TipDialog(getLifecycleActivity(), getResources()
                .getString(R.string.tip),getResources()
                .getString(R.string.ok),getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
		final String util = getResources().getString(R.string.dinein_to_takeout);
		// English, or Chinese without chinese_and_other, uses the resource string; otherwise a
		// fixed two-language text is shown.
		if (yuy) {
			tipDialog.setTextView(util);
		} else {
			if (!DiSettings.chinese_and_other) {
				tipDialog.setTextView(util);
			} else
				tipDialog.setTextView("是否更改為外賣類型?" + "\n" + "có thay đổi thành mang đi ko??");
		}
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                new DineinToTakeoutTask().execute(currOrderId);
            }
        });
        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                iv_md_bg.setImageResource(R.drawable.ll_bg_here);
            }
        });
	}

	/**
	 * Confirms converting a take-out order to dine-in; table_access decides how the table is
	 * chosen.
	 */
	public void typeChangeDialog2() {
        final TipDialog tipDialog = new TipDialog(getLifecycleActivity(), getResources()
                .getString(R.string.tip),getResources()
                .getString(R.string.ok),getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));

		final String util = getResources().getString(R.string.takeout_to_dinein);
		if (yuy) {
			tipDialog.setTextView(util);
		} else {
			if (!DiSettings.chinese_and_other) {
				tipDialog.setTextView(util);
			} else
				tipDialog.setTextView("是否更改為堂吃类型?" + "\n" + "có phải đổi thành ăn trong nhà hàng?");
		}
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With check numbers, a non-empty order gets a new order number from the server.
                // GetNewOrdnumidTask overwrites the mmss time passed here with the last four
                // characters of the new number under this same setting. An empty order takes the
                // last four characters of the current id as its table and switches mode locally.
                if (DiSettings.table_access.equals("use_check_number")
                        || DiSettings.table_access
                        .equals("use_check_number_not_print")) {
                    Date date = new Date();
                    SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                    String time = sdf.format(date);
                    if (mOrders.size() > 0) {
                        new GetNewOrdnumidTask().execute(time.replaceAll(":", ""));
                        showProgressDialog();
                    } else {
                        s_tableNo = currOrderId.substring(currOrderId.length() - 4);
                        model_string = "DINE_IN";
                        String saveSuccess = getResources().getString(
                                R.string.set_successful);
                        if (!yuy && DiSettings.chinese_and_other) {
                            saveSuccess = "设置成功\n thiết lập thành công";
                        }
                        ToastUtil.showSuccess(getLifecycleActivity(), saveSuccess).show();
                    }
                } else {
                    // Other table modes open the table picker and hand the cart back with flag
                    // "-1".
                    Bundle dibundle = new Bundle();
                    dibundle.putString("title", "");
                    dibundle.putString("no_goto", "no_goto");
                    dibundle.putBoolean("open_cart", true);
                    ((BaseFragmentActivity) getLifecycleActivity())
                            .showFragmentDialog(DialogUtil.DIALOG_SELECT_TABLES2, dibundle);
                    Bundle bundle = new Bundle();
                    bundle.putString("flag", "-1");
                    bundle.putString("currOrderId", currOrderId);
                    bundle.putString("model_string", model_string);
                    bundle.putString("s_tableNo", s_tableNo);
                    bundle.putString("tip", tipText);
                    mOrderss.clear();
                    mOrderss.addAll(mOrders);
                    mOrderss.addAll(autoList);
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
                            DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY, bundle);
                    dismiss();
                }
                tipDialog.dismiss();
            }
        });
        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_md_bg.setImageResource(R.drawable.ll_bg_togo);
                tipDialog.dismiss();
            }
        });
	}

    /**
     * Replaces any showing progress dialog with a new one that cannot be cancelled, shown while
     * the take-out to dine-in tasks run. Nothing is shown when the activity is finishing.
     */
    private void showProgressDialog() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
        if (!getLifecycleActivity().isFinishing()) {
            mProgressDialog = new ProgressDialog(getLifecycleActivity());
            mProgressDialog
                    .setMessage(getString(R.string.splitcheck_dialog));
            mProgressDialog.setTitle(getString(R.string.title_wait));
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
        }
    }

	public void deleteDialog() {
        final TipDialog tipDialog = new TipDialog(getLifecycleActivity(), getResources()
                .getString(R.string.tip),getResources()
                .getString(R.string.ok),getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        tipDialog.setTextView(getResources().getString(R.string.remind_after_fire));
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                // For upload-at-end prepare mode with an order that is not take-out, the lines are
                // cleared locally and the cart leaves with flag "9" without a server call.
                // Otherwise DeleteTask deletes the order on the server and reloads.
                if (DiSettings.upload_data_at_end && DiSettings.prepare_order
                        && !("TAKE_OUT".equals(model_string))) {
                    mOrders.clear();
                    delList.clear();
                    adapter.notifyDataSetChanged();
                    if (mOrders.size() < 1) {
                        Bundle bundle = new Bundle();
                        bundle.putString("flag", "9");
                        bundle.putString("currOrderId", currOrderId);
                        bundle.putString("model_string", model_string);
                        bundle.putString("s_tableNo", s_tableNo);
                        bundle.putString("tip", tipText);
                        mOrderss.clear();
                        mOrderss.addAll(mOrders);
                        mOrderss.addAll(autoList);
                        ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
                                DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY, bundle);
                        dismiss();
                    }
                } else {
                    new DeleteTask().execute("");
                }
            }
        });
        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
	}

	/**
	 * Creates the adapter on the first call; later calls just redraw.
	 */
	private void initOrderListView() {
		if (adapter == null) {
			adapter = new MyOrderAdapter();
			orderListview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	/**
	 * Card payment hand-off. An empty cart leaves with flag "-1". Flag "0" with a total under
	 * minimum_charge (and less_add_fee off) opens the minimum-charge reminder and keeps the cart
	 * open. A dine-in order with marked togo lines goes through changeModifyTask first. Otherwise
	 * the flag passes through when the total is positive or an R line exists, else "-1" is sent,
	 * with cash false.
	 */
	private void gotopay() {
		if (mOrders.size() == 0) {
			Bundle bundle = new Bundle();
			bundle.putString("flag", "-1");
			bundle.putString("currOrderId", currOrderId);
			bundle.putString("model_string", model_string);
			bundle.putString("s_tableNo", s_tableNo);
			bundle.putString("tip", tipText);
			mOrderss.clear();
			mOrderss.addAll(mOrders);
			mOrderss.addAll(autoList);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
					DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY, bundle);
			dismiss();
			return;
		}
		// For example, minimum_charge 15 with a total of 12.40 under flag "0" shows the reminder
		// instead of paying.
		if (flag.equals("0") && totalPriceContainsTax < DiSettings.minimum_charge
				&& !DiSettings.less_add_fee) {
			try {
				Intent intent = new Intent(getLifecycleActivity(),
						RemindMinimumChargeActivity.class);
				intent.putExtra("yuy", yuy);
				startActivity(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			if (model_string.equals("DINE_IN") && autoIdList.size() != 0) {
				new changeModifyTask().execute("goto_pay");
			} else {
				Bundle bundle = new Bundle();
				if (totalPriceContainsTax > 0 || containsR()) {
					bundle.putString("flag", flag);
					bundle.putBoolean("cash", false);
				} else {
					bundle.putString("flag", "-1");
					bundle.putBoolean("cash", false);
				}
				bundle.putString("currOrderId", currOrderId);
				bundle.putString("model_string", model_string);
				bundle.putString("s_tableNo", s_tableNo);
				bundle.putBoolean("applePay", applePay);
				bundle.putString("tip", tipText);
				mOrderss.clear();
				mOrderss.addAll(mOrders);
				mOrderss.addAll(autoList);
				((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
						DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY, bundle);
				dismiss();
			}
		}
	}

	/**
	 * True when a line has menutype "R"; such a line keeps the caller's flag even at a zero total.
	 */
	private boolean containsR() {
		boolean b = false;
		for (Order order : mOrders) {
			if (order.getMenutype().equals("R")) {
				b = true;
				break;
			}
		}
		return b;
	}

    /**
     * Dispatches the cart's buttons. The pay buttons first set the language they belong to, the
     * tip buttons reset the custom tip field, and the pay icons ask about a missing tip before
     * going on.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_input_dsc_code:
                inputDscCodeDia();
                break;
            case R.id.goto_pay:
                // The English pay button switches to English before paying; the _ch button below
                // turns English off.
                if (!yuy){
                    yuy = true;
                    adapter.notifyDataSetChanged();
                    changeView();
                }
                gotopay();
                break;
            case R.id.goto_pay_ch:
                if (yuy){
                    yuy = false;
                    adapter.notifyDataSetChanged();
                    changeView();
                }
                gotopay();
                break;
            case R.id.btn_back:
            case R.id.back_to_choose: {
                // Leaving to order more clears the order-level discount on the server and drops
                // the local Full Discount line. refreshAutoOrderDiscount builds it again the next
                // time init runs.
                AddDiscMenuTask task2 = new AddDiscMenuTask();
                task2.execute(currOrderId,Math.abs(0)+"","");
                Bundle bundle = new Bundle();
                bundle.putString("flag", "-1");
                bundle.putString("currOrderId", currOrderId);
                bundle.putString("model_string", model_string);
                bundle.putString("s_tableNo", s_tableNo);
                bundle.putString("tip", tipText);
                mOrderss.clear();
                Order removeOrder = null;
                for (int i = 0; i < mOrders.size(); i++) {
                    Order order1 = mOrders.get(i);
                    if(order1.getBoxeng().equals("Full Discount")){
                        removeOrder = order1;
                    }
                }
                if(removeOrder!=null){
                    mOrders.remove(removeOrder);
                }
                mOrderss.addAll(mOrders);
                mOrderss.addAll(autoList);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick( DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY, bundle);
                dismiss();
                break;
            }
            case R.id.iv_pay_apple_pay:
                // The tip prompt appears when no tip is set, the customer has not declined one,
                // and neither setting suppresses it.
                if (tipIs0() && !notip && !DiSettings.no_add_tips_tip && !DiSettings.hide_tip_btn) {
                    askForTipsDia2();
                } else {
                    gotoSign2();
                }
                break;
            case R.id.iv_pay_visa:
            case R.id.iv_pay_mastercard:
            case R.id.iv_pay_card:
                if (tipIs0() && !notip && !DiSettings.no_add_tips_tip && !DiSettings.hide_tip_btn) {
                    askForTipsDia();
                } else {
                    gotoSign();
                }
                break;
            case R.id.iv_pay_cash: {
                // Cash: an empty cart leaves with "-1", a dine-in order with togo marks goes
                // through changeModifyTask, and other orders pick their flag below.
                applePay = false;
                if (mOrders.size() == 0) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("flag", "-1");
                    bundle2.putString("currOrderId", currOrderId);
                    bundle2.putString("model_string", model_string);
                    bundle2.putString("s_tableNo", s_tableNo);
                    bundle2.putString("tip", tipText);
                    mOrderss.clear();
                    mOrderss.addAll(mOrders);
                    mOrderss.addAll(autoList);
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY,
                            bundle2);
                    dismiss();
                    return;
                }
                if (!model_string.equals("DINE_IN")){
                    //外卖直接走收银机
                }else if(autoIdList.size() !=0){
                    changeModifyTask task = new changeModifyTask();
                    task.execute("cash_pay");
                    break;
                }
                Bundle bundle = new Bundle();
                // && binds tighter than ||, so this reads as (ht_both_use and not
                // ht_use_done_but_no_print) or take-out or flag "4". Those cases send the caller's
                // flag or "-1" depending on the total, and the remaining cases send "233".
                if(DiSettings.ht_both_use && !DiSettings.ht_use_done_but_no_print||!model_string.equals("DINE_IN")||flag.equals("4")) {
                    if (totalPriceContainsTax > 0 || containsR()) {
                        bundle.putString("flag", flag);
                        bundle.putBoolean("cash", true);
                    } else {
                        bundle.putString("flag", "-1");
                        bundle.putBoolean("cash", true);
                    }
                }else {
                    bundle.putString("flag","233");
                    bundle.putBoolean("cash", true);
                }
                bundle.putString("currOrderId", currOrderId);
                bundle.putString("model_string", model_string);
                bundle.putString("s_tableNo", s_tableNo);
                bundle.putString("tip", tipText);
                mOrderss.clear();
                mOrderss.addAll(mOrders);
                mOrderss.addAll(autoList);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick( DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY, bundle);
                dismiss();
                break;
            }
            case R.id.pay_later_btn: {
                // With an unmatched upgrade discount, the first press does not pay: it records the
                // waived part and redraws. Example: upgrade lines of 1.00 and 1.50 with one drink
                // give usedUpgradeDsc 1.00, upgradeDsc 2.50 and waiveDsc 1.50, and the upgrade row
                // shows -1.00. A second press goes on to pay.
                if (showUpgradeTip && upDsc.size()!=0) {
                    if (usedUpgradeDsc != upgradeDsc) {
                        showUpgradeTip = false;
                        waiveDsc = upgradeDsc - usedUpgradeDsc;//多豁免的金额
                        refreshPrice();
                        changeView();
                        return;
                    }
                }
                // Pay later turns English off before handing off.
                if (yuy){
                    yuy = false;
                    adapter.notifyDataSetChanged();
                    changeView();
                }
                // Pay later uses the same flag choice as cash but skips the empty-cart and
                // togo-mark checks.
                Bundle bundle3 = new Bundle();
                if(DiSettings.ht_both_use && !DiSettings.ht_use_done_but_no_print || !model_string.equals("DINE_IN") || flag.equals("4")) {
                    if (totalPriceContainsTax > 0 || containsR()) {
                        bundle3.putString("flag", flag);
                        bundle3.putBoolean("cash", true);
                    } else {
                        bundle3.putString("flag", "-1");
                        bundle3.putBoolean("cash", true);
                    }
                }else {
                    bundle3.putString("flag","233");
                    bundle3.putBoolean("cash", true);
                }
                bundle3.putString("currOrderId", currOrderId);
                bundle3.putString("model_string", model_string);
                bundle3.putString("s_tableNo", s_tableNo);
                bundle3.putString("tip", tipText);
                mOrderss.clear();
                mOrderss.addAll(mOrders);
                mOrderss.addAll(autoList);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY, bundle3);
                dismiss();
                break;
            }
            case R.id.cash_pay_ch: {
                // Same upgrade check and language switch as pay later, followed by the cash path
                // of iv_pay_cash.
                if (showUpgradeTip && upDsc.size()!=0) {
                    if (usedUpgradeDsc != upgradeDsc) {
                        showUpgradeTip = false;
                        waiveDsc = upgradeDsc - usedUpgradeDsc;//多豁免的金额
                        refreshPrice();
                        changeView();
                        return;
                    }
                }
                if (yuy){
                    yuy = false;
                    adapter.notifyDataSetChanged();
                    changeView();
                }
                if (mOrders.size() == 0) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("flag", "-1");
                    bundle2.putString("currOrderId", currOrderId);
                    bundle2.putString("model_string", model_string);
                    bundle2.putString("s_tableNo", s_tableNo);
                    bundle2.putString("tip", tipText);
                    mOrderss.clear();
                    mOrderss.addAll(mOrders);
                    mOrderss.addAll(autoList);
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY,
                            bundle2);
                    dismiss();
                    return;
                }
                if (!model_string.equals("DINE_IN")){
                    //外卖直接走收银机
                }else if(autoIdList.size() !=0){
                    changeModifyTask task = new changeModifyTask();
                    task.execute("cash_pay");
                    break;
                }
                Bundle bundle3 = new Bundle();
                if(DiSettings.ht_both_use && !DiSettings.ht_use_done_but_no_print || !model_string.equals("DINE_IN") || flag.equals("4")) {
                    if (totalPriceContainsTax > 0 || containsR()) {
                        bundle3.putString("flag", flag);
                        bundle3.putBoolean("cash", true);
                    } else {
                        bundle3.putString("flag", "-1");
                        bundle3.putBoolean("cash", true);
                    }
                }else {
                    bundle3.putString("flag","233");
                    bundle3.putBoolean("cash", true);
                }
                bundle3.putString("currOrderId", currOrderId);
                bundle3.putString("model_string", model_string);
                bundle3.putString("s_tableNo", s_tableNo);
                bundle3.putString("tip", tipText);
                mOrderss.clear();
                mOrderss.addAll(mOrders);
                mOrderss.addAll(autoList);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY, bundle3);
                dismiss();
                break;
            }
            case R.id.cash_pay: {
                // Unlike the buttons above, an unmatched upgrade discount here closes the cart
                // without a hand-off.
                if (showUpgradeTip && upDsc.size()!=0 && usedUpgradeDsc != upgradeDsc) {
                    dismiss();
                    return;
                }
                if (!yuy){
                    yuy = true;
                    adapter.notifyDataSetChanged();
                    changeView();
                }
                if (mOrders.size() == 0) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("flag", "-1");
                    bundle2.putString("currOrderId", currOrderId);
                    bundle2.putString("model_string", model_string);
                    bundle2.putString("s_tableNo", s_tableNo);
                    bundle2.putString("tip", tipText);
                    // This button also sends the shown subtotal text as "s_sub".
                    bundle2.putString("s_sub", sub_p.getText().toString());
                    mOrderss.clear();
                    mOrderss.addAll(mOrders);
                    mOrderss.addAll(autoList);
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY,
                            bundle2);
                    dismiss();
                    return;
                }
                if (!model_string.equals("DINE_IN")){
                    //外卖直接走收银机
                }else if(autoIdList.size() !=0){
                    changeModifyTask task = new changeModifyTask();
                    task.execute("cash_pay");
                    break;
                }
                Bundle bundle3 = new Bundle();
                if(DiSettings.ht_both_use && !DiSettings.ht_use_done_but_no_print || !model_string.equals("DINE_IN") || flag.equals("4")) {
                    if (totalPriceContainsTax > 0 || containsR()) {
                        bundle3.putString("flag", flag);
                        bundle3.putBoolean("cash", true);
                    } else {
                        bundle3.putString("flag", "-1");
                        bundle3.putBoolean("cash", true);
                    }
                }else {
                    bundle3.putString("flag","233");
                    bundle3.putBoolean("cash", true);
                }
                bundle3.putString("currOrderId", currOrderId);
                bundle3.putString("model_string", model_string);
                bundle3.putString("s_tableNo", s_tableNo);
                bundle3.putString("tip", tipText);
                bundle3.putString("s_sub", sub_p.getText().toString());
                mOrderss.clear();
                mOrderss.addAll(mOrders);
                mOrderss.addAll(autoList);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY, bundle3);
                dismiss();
                break;
            }
            // Each tip button hides and clears the custom field and the keyboard before
            // tipButtonView applies the choice.
            case R.id.tips_no_tip:
                restCustomTip();
                tipButtonView(R.id.tips_no_tip);
                break;
            case R.id.tips_10my:
                restCustomTip();
                tipButtonView(R.id.tips_10my);
                break;
            case R.id.tips_5my:
                restCustomTip();
                tipButtonView(R.id.tips_5my);
                break;
            case R.id.tips_2my:
                restCustomTip();
                tipButtonView(R.id.tips_2my);
                break;
            case R.id.tips_15my:
                restCustomTip();
                tipButtonView(R.id.tips_15my);
                break;
            case R.id.tip_15:
                restCustomTip();
                tipButtonView(R.id.tip_15);
                break;
            case R.id.tip_ett:
                restCustomTip();
                tipButtonView(R.id.tip_ett);
                break;
            case R.id.tip_18:
                restCustomTip();
                tipButtonView(R.id.tip_18);
                break;
            case R.id.tip_20:
                restCustomTip();
                tipButtonView(R.id.tip_20);
                break;
            case R.id.modifyAll: {
                // Opens handwriting for a note on the whole order with mode 2 on request 7. When
                // the returned mode is not 0, onActivityResult appends the text to each unfired
                // top-level line.
                Intent intent1 = new Intent(getLifecycleActivity(), HandWriteVerticalActivity.class);
                intent1.putExtra("mode", 2);
                if(yuy){
                    intent1.putExtra("title", "Note for all items");
                }else{
                    intent1.putExtra("title", "全部菜要求");
                }
                intent1.putExtra("language", yuy);
                intent1.putExtra("inputMode", 0);
                intent1.putExtra("buttonText", 0);
                intent1.putExtra("content", "");
                startActivityForResult(intent1,7);
                break;
            }
            case R.id.language:
                // Toggles the language and redraws both the rows and the totals.
                yuy = !yuy;
                adapter.notifyDataSetChanged();
                changeView();
                break;
            case R.id.iv_redeem:
            case R.id.tv_redeem:
            case R.id.tv_reward:
                // Toggles redeem mode; the rows redraw with their redeem icons.
                if(redeem){
                    redeem = false;
                    hideLines(false);
                }else {
                    redeem = true;
                    hideLines(true);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * Asks for the discount code. The entry must match DiSettings.dsc_code ignoring case, and a
     * match adds the discount through AddDiscByCodeTask when the order has no code discount yet.
     * The dialog closes after OK in either case.
     */
    private void inputDscCodeDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(),R.style.Theme_Transparent);
        LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
        View layout = inflater.inflate(R.layout.input_dsc_code_dialog,null);
        builder.setView(layout);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params=window.getAttributes();
        params.gravity= Gravity.CENTER;
        //设置dialog显示的位置
        window.setAttributes(params);

        final EditText et_code = (EditText) layout.findViewById(R.id.et_code);
        TextView tv_remind = (TextView) layout.findViewById(R.id.remind0);
        Button btn_ok = (Button) layout.findViewById(R.id.btn_ok);
        Button btn_cancel = (Button) layout.findViewById(R.id.btn_Cancel);
        if(yuy){
            tv_remind.setText("Please enter the discount code.");
            btn_ok.setText("Done");
            btn_cancel.setText("Cancel");
        }else{
            tv_remind.setText("请输入折扣码");
            btn_ok.setText("完成");
            btn_cancel.setText("取消");
        }
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String dsc = et_code.getText().toString();
                // An empty entry or a mismatch shows the failure toast.
                if(StringUtils.isEmpty(dsc)||!dsc.toLowerCase().equals(DiSettings.dsc_code.toLowerCase())){
                    ToastUtils.showFailure(getLifecycleActivity(), "输入的折扣码不正确！");
                }else{
                    if(canAddDscCode()){
                        AddDiscByCodeTask task = new AddDiscByCodeTask();
                        task.execute();
                    }
                }
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    //搜集数据改变布局
    private void changeView() {
        // Called after a language or upgrade-tip change so the totals show the new state.
        changeLayout();
        refreshPrice();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GuestSelfHelpChangeActivityForVertical.showImg = true;
    }

    /**
     * True for lines with desen "Pre-weight item", or whose menu guid is among the pre-weight menu
     * items; that list is read from mDb on the first call and cached. A line without a menu guid,
     * or a failed lookup, gives false.
     */
    public boolean isPreWei(Order order){
        if(StringUtils.isEmpty(order.getMenuguid())){
            return false;
        }
        if(StringUtils.ifNull(order.getDesen(),"").equals("Pre-weight item")){
            return true;
        }
        try {
            if(!initPreWeiList){
                if (mDb == null) {
                    mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
                }
                allPreWei = mDb.findByAllPreWeightItem();
                initPreWeiList = true;
            }

            for (Menux menux : allPreWei) {
                if(menux.getMenuguid().equals(order.getMenuguid())){
                    return true;
                }
            }
        }catch (java.lang.Exception e ){

        }
        return false;
    }

    /**
     * True when a sauce's English text contains "togo" in any case, or its Chinese text contains
     * "外帶".
     */
    public boolean orderIsTogo(List<Sauce> sauceList) {
        for(Sauce sauce : sauceList){
            if((sauce.getSauceen().toLowerCase().contains("togo") || sauce.getSaucech().contains("外帶"))){
                return true;
            }
        }
        return false;
    }

    /**
     * True when the autoid is marked in autoIdList; checkList below answers the same question.
     */
    public boolean shouldAddTogo(String modify) {
        for (String id : autoIdList) {
            if(id.equals(modify)){
                return true;
            }
        }
        return false;
    }

    /**
     * Counts CJK ideographs, and also general punctuation, CJK symbols and full-width forms. A
     * curly quote or an en dash therefore counts as Chinese when names are split.
     */
    public static boolean isChinese(char a) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(a);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    /**
     * Opens EditSauceActivity for one line on request 7. The line is kept in mOrderToModify and in
     * the application's cache so the result can be applied to it.
     */
    private void editSauce(Order activeCurrOrder) {
        mOrderToModify = activeCurrOrder;
        DiApplication.setCachedCurrentOrder(mOrderToModify);

        Intent intent = new Intent(getLifecycleActivity(),
                EditSauceActivity.class);
        intent.putExtra("order", activeCurrOrder);
        intent.putExtra("isBatch", false);
        intent.putExtra("useAdd",true);
        startActivityForResult(intent, 7);
    }

    /**
     * Index of the first character isChinese accepts, or 0 when there is none; for "Beef Noodle
     * 牛肉麵" it returns 12.
     */
    public int getFirstChIndex(String name) {
        for (int i = 0; i < name.length(); i++) {
            if (isChinese(name.charAt(i))) {
                return i;
            }
        }
        return 0;
    }

    public boolean checkList(String guid) {
        boolean result = false;
        try {
            for (String s : autoIdList) {
                if(s.equals(guid)){
                    result = true;
                    break;
                }
            }
        }catch (Exception e){

        }
        return result;
    }

    /**
     * Sets the activity window's alpha with dim-behind; 1f restores full brightness after a popup
     * closes.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getLifecycleActivity().getWindow()
                .getAttributes();
        lp.alpha = bgAlpha;
        getLifecycleActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getLifecycleActivity().getWindow().setAttributes(lp);
    }

    /**
     * Uploads each line's sauce texts with its price and allprice, and a missing language falls
     * back to the other text. The first TcpException stops the loop and returns false, so later
     * lines are not sent; on success the order is reloaded.
     */
    private class UpdateSauceTask3 extends AsyncTask<List<Order>, Void, Boolean>{
        @Override
        protected Boolean doInBackground(List<Order>... params) {
            for (int i = 0; i < params[0].size(); i++) {
                Order orderNow = params[0].get(i);
                String sauceEn = StringUtils.ifNull(orderNow.getAddSauceEn(),orderNow.getAddSauceZh());
                String sauceZh = StringUtils.ifNull(orderNow.getAddSauceZh(),orderNow.getAddSauceEn());
                try {
                    OrderDao.updateSause4(sauceZh, sauceEn, orderNow.getGuid(), orderNow.getPrice(), orderNow.getAllprice());
                } catch (TcpException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                new FindOrderListDataTask().execute("");
            }
        }
    }

    // 把选中的酱料加到订单上
    private void changeSauce (Order orderNow, List<Menux> checkedList) {
        // A Sauce is added for each selected Menux, and its text is appended to the order's sauce
        // strings. saucech holds desen and sauceen holds desch, and the setters below swap them
        // back, so the Sauce's English field receives desen.
        for (Menux menux : checkedList) {
            if(menux.getSelect() != 0) {
                String saucech = menux.getDesen();
                String sauceen = menux.getDesch();
                Sauce sauce = new Sauce();
                sauce.setSauceprice(0.0);  // 默认价格为0

                // Hot sauces whose text has Add, Change or Extra and that carry a price append the
                // charge for the selected count and raise allprice. Example: price 0.50 selected
                // twice appends " $1.00" and adds 1.00.
                if (menux.isHotSauce()
                        && (saucech.contains("Add ") || saucech.contains("Change ") || saucech.contains("Extra "))) {

                    if (menux.getPrice() != 0.0) {
                        saucech = saucech + " $" + StringUtils.formatv("0.00", menux.getPrice() * menux.getSelect());
                        sauceen = sauceen + " $" + StringUtils.formatv("0.00", menux.getPrice() * menux.getSelect());
                        sauce.setSauceprice(menux.getPrice());
                        orderNow.setAllprice(orderNow.getAllprice() + (menux.getPrice() * menux.getSelect()));
                    }
                }

                sauce.setSaucech(sauceen);
                sauce.setSauceen(saucech);
                orderNow.getSauces().add(sauce);

                String sendSause = orderNow.getAddSauceEn();
                String sendSauseZh = orderNow.getAddSauceZh();
                // An empty text, or one ending in ";", gets the new text plus ",;"; other texts
                // also get ",;" in front. Starting from "" and adding "Add Egg $1.00" and then "No
                // Onion" gives "Add Egg $1.00,;No Onion,;".
                if (sendSause == null || "".equals(sendSause)
                        || sendSause.substring(sendSause.length() -1, sendSause.length()).equals(";")) {
                    sendSause += saucech + ",;";
                    sendSauseZh += sauceen + ",;";
                } else {
                    sendSause += ",;" + saucech + ",;";
                    sendSauseZh += ",;" + sauceen + ",;";
                }
                orderNow.setAddSauceEn(sendSause);
                orderNow.setAddSauceZh(sendSauseZh);
            }
        }
    }

    /* 解析订单上的酱料，分隔符可以是",;"或";"，解析出错时返回已解析的部分*/
    private List<Sauce> getSauceList(Order orderNow) {
        List<Sauce> sauceList = new ArrayList<Sauce>();
        try {
            String saucesEn = orderNow.getAddSauceEn();
            String saucesChi = orderNow.getAddSauceZh();
            if (saucesEn.equals("") && saucesChi.equals("")) {
                return sauceList;
            }
            String saucesArrChi[];
            String saucesArrEng[];
            if (saucesEn.contains(",;")) {//",;"是分隔符
                saucesArrEng = saucesEn.split(",;");
                saucesArrChi = saucesChi.split(",;");
            } else {//";"是分隔符
                saucesArrEng = saucesEn.split(";");
                saucesArrChi = saucesChi.split(";");
            }

            // The English parts drive the loop, and each takes the Chinese part at the same index;
            // a shorter Chinese list ends the parse through the catch.
            for (int i = 0; i < saucesArrEng.length; i++) {
                Sauce sauce = new Sauce();
                String saucesStrEng = saucesArrEng[i];
                String saucesStrChi = saucesArrChi[i];

                if (!saucesStrEng.trim().equals("")) {
                    String currency = StringUtils.DefaultCurrencyUnit();

                    //带有货币符号的，把价格拆出来
                    boolean haveCurrency = saucesStrEng.contains(currency);
                    if (haveCurrency) {
                        // The name stops one character before the last currency sign, which drops
                        // the space, and the price is the text after the sign. "Add Egg $1.00"
                        // gives the name "Add Egg" and the price 1.00. The +1 expects a
                        // one-character currency unit.
                        int indexEng = saucesStrEng.lastIndexOf(currency) - 1;
                        String saucePriceEn = saucesStrEng.substring(0, indexEng);

                        int indexChi = saucesStrChi.lastIndexOf(currency) - 1;

                        String saucePriceChi = saucesStrChi.substring(0, indexChi);
                        int index = saucesStrEng.lastIndexOf(currency) + 1;
                        int len = saucesStrEng.length();
                        String priceS = saucesStrEng.substring(index, len);

                        //设置到sause的eng&chi和price
                        sauce.setSauceen(saucePriceEn);
                        sauce.setSaucech(saucePriceChi);
                        sauce.setSauceprice(Double.parseDouble(priceS));
                    } else {
                        sauce.setSaucech(saucesStrChi);
                        sauce.setSauceen(saucesStrEng);
                        sauce.setSauceprice(0);
                    }
                    // 默认选择
                    sauce.setChecked(true);
                    sauceList.add(sauce);
                }
            }
        } catch (Exception e) {
        }
        return sauceList;
    }

    /**
     * Keeps at most one "Pre-order Discount" line worth value_zhekou percent of the other lines,
     * in upload-at-end prepare mode for orders that are not take-out. A missing, unparseable or
     * non-positive percentage removes the last such line instead.
     */
    public void refreshPreOrderDiscount() {
        String value_zhekou = DiSettings.value_zhekou;

        //计算是否要减掉预订折扣
        double lowerQty = 0.0;
        try {
            lowerQty = Double.parseDouble(value_zhekou.replace("%", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (lowerQty <= 0) {
            Order lastOrder = null;
            for (int i = 0; i < mOrders.size(); i++) {
                Order order0 = mOrders.get(i);
                if (order0.getBoxeng().equals("Pre-order Discount")) {
                    lastOrder = order0;
                }
            }
            if (lastOrder != null) {
                mOrders.remove(lastOrder);
            }
            return;
        }

        // A cart that holds nothing but the discount line is emptied; otherwise the old line is
        // removed and a new one is built.
        if (DiSettings.upload_data_at_end && DiSettings.prepare_order && !"TAKE_OUT".equals(model_string)) {
            if ((mOrders.size() == 1) && (mOrders.get(0).getBoxeng().equals("Pre-order Discount"))) {
                mOrders.clear();
            } else {
                Order lastOrder = null;
                for (int i = 0; i < mOrders.size(); i++) {
                    Order order0 = mOrders.get(i);
                    if (order0.getBoxeng().equals("Pre-order Discount")) {
                        lastOrder = order0;
                    }
                }
                if (lastOrder != null) {
                    mOrders.remove(lastOrder);
                }

                if (mOrders.size() > 0) {
                    double sum = 0.00;
                    int sortId= 0;
                    for (Order order : mOrders) {
                        // Each line's allprice is reset to qty times price and then summed less
                        // discprice. Example: lines of 30.00 and 15.00 with value_zhekou "10%"
                        // give a sum of 45.00 and a line of -4.50, rounded to cents.
                        order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));//重新计算总价：量*价格=总价
                        sum += (order.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0")));
                        sortId = order.getSortID();
                    }
                    sum = (double) Math.round(sum * (Double.parseDouble(value_zhekou.replace("%", ""))) * -0.01 * 100) / 100;//四舍五入

                    Order query = new Order();
                    query.setFired(true);
                    query.setGuid(UUID.randomUUID().toString());
                    query.setQty(1.0);
                    query.setPrice(sum);
                    query.setAllprice(sum);
                    query.setTax(1);
                    // The line is taxed, and its tax is its negative amount times the tax rate, so
                    // the discount lowers the tax too.
                    query.setTaxmv((query.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01));
                    // sortId holds the last line's sortID, so the discount sorts after that line.
                    query.setSortID(sortId + 100);
                    query.setBoxeng("Pre-order Discount");
                    query.setDesen(value_zhekou + " Discount");
                    query.setDesch(value_zhekou + " 折扣");
                    query.setTab_no(s_tableNo);
                    query.setOrdnumid(currOrderId);
                    query.setMenuguid("");
                    query.setFatherguid("");
                    mOrders.add(query);
                }
            }
        }
    }

    /*
    * 总价变化时调用本方法
    * */
    private void updateTotalPrice() {
        // Steps in order: rebuild the pre-order discount, copy picture names onto the lines,
        // rebuild ol, put cancelled lines back at quantity 0, recompute prices, reapply the tip,
        // resize the totals area and refresh onlyCash.
        refreshPreOrderDiscount();
        adapter.notifyDataSetChanged();
        for (int i = 0; i < mOrders.size(); i++) {
            Order outOrderNow = mOrders.get(i);
            for (int j = 0; j < picList.size(); j++) {
                Pic pic_all = picList.get(j);
                if (pic_all.getMenuguid().equals(outOrderNow.getMenuguid())) {
                    outOrderNow.setPicname(pic_all.getPicname());
                }
            }
        }

        ol.clear();
        for (int i = 0; i < mOrders.size(); i++) {
            Order outOrderNow = mOrders.get(i);
            if(!(outOrderNow.getPrice() <= 0)){//过滤价格是0的select下面的子option
                if (outOrderNow.getFatherguid().trim().equals("") || outOrderNow.getFatherguid().equals(outOrderNow.getGuid())) {//只显示菜品单,显示fatherguid是自身的是为了显示“单点”他两个都是空“”
                    for (int j = 0; j < picList.size(); j++) {
                        Pic pic_all = picList.get(j);
                        if (pic_all.getMenuguid().equals(outOrderNow.getMenuguid())) {
                            outOrderNow.setPicname(pic_all.getPicname());
                            ol.add(outOrderNow);
                            break;
                        }
                    }
                }
            }
        }
        imageAdapter.notifyDataSetChanged();

        //mOrders里没有的取消单，以数量0加回去
        if(delList.size() != 0){
            for (Order delorder : delList) {
                if (notContain(delorder.getAutoid())) {
                    delorder.setQty(0.0);
                    mOrders.add(delorder);
                }
            }
            adapter.notifyDataSetChanged();
        }

        // the total the tip and sumprice are reckoned from, of the lines as they now stand
        refreshPrice();
        jisuanTip(tipPrice);
        refreshSubTaxView();

        // When onlyCash() changes, the field takes the new value and changeLayout runs.
        boolean isCashVisulable_old = onlyCash;
        boolean isCashVisulable_new = onlyCash();
        if(isCashVisulable_old != isCashVisulable_new){
            onlyCash = isCashVisulable_new;
            changeLayout();
        }
    }

    /*移除sauce和ingredient*/
    private void removeSauce(Order orderNow) {
        // Adding 0 keeps the price, and allprice is recomputed as price times qty before both
        // sauce texts are cleared. Local or offline modes just redraw; the others upload through
        // UpdateSauceTask3, which reloads the order on success.
        orderNow.setPrice(NubmerUtils.add(orderNow.getPrice(), 0));
        orderNow.setAllprice(NubmerUtils.mul(orderNow.getPrice(), orderNow.getQty()));
        orderNow.setAddSauceEn("");
        orderNow.setAddSauceZh("");

        if ((DiSettings.upload_data_at_end && DiSettings.prepare_order && !model_string.equals("TAKE_OUT")) || DiSettings.offline) {
            adapter.notifyDataSetChanged();
        } else {
            List<Order> mChangeList = new ArrayList<Order>();
            mChangeList.add(orderNow);
            new UpdateSauceTask3().execute(mChangeList);
        }
    }

    /**
     * True when a line with non-zero quantity maps to a menu item whose pinyin contains "$". Each
     * line costs one mDb lookup.
     */
    private boolean onlyCash(){
        if (mDb == null) {
            mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
        }
        if (mOrders.size() != 0) {
            for (Order orderNow : mOrders) {
                if(orderNow.getQty() == 0){
                    continue;
                }
                Menux mMenux = mDb.findByMenuguid(orderNow.getMenuguid());
                if (mMenux != null) {
                    if (mMenux.getPinyin() !=null && mMenux.getPinyin().contains("$")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * True when no line in mOrders has this autoid.
     */
    private boolean notContain(String autoid){
        boolean flag = true;
        for (Order order : mOrders) {
            if(order.getAutoid().equals(autoid)){
                flag = false;
                break;
            }
        }
        return flag;
    }

    /**
     * Handles three requests: 7 with result 8 applies handwritten or edited modifiers, 306 applies
     * a reward redemption, and 567 answers the idle reminder.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 7 && resultCode == 8) {

            int mode = data.getIntExtra("mode", 0);
            String result = data.getStringExtra("result");
            String result_ch = "";
            double addSaucePrice = 0;
            double subSaucePrice = 0;
            String result_en = "";
            if (data.hasExtra("resultCh")) {
                result_ch = data.getStringExtra("resultCh");
            }
            if (data.hasExtra("addSaucePrice")) {
                addSaucePrice = data.getDoubleExtra("addSaucePrice", 0);
            }
            if (data.hasExtra("subSaucePrice")) {
                subSaucePrice = data.getDoubleExtra("subSaucePrice", 0);
            }
            if (data.hasExtra("resultEn")) {
                result_en = data.getStringExtra("resultEn");
            }

            // The texts are converted to traditional Chinese. resultCh and resultEn, when present,
            // replace the main result for the Chinese and English sauce fields.
            String result_cht = ChineseHelper.convertToTraditionalChinese(result);
            String result_cht_oth_mdf = ChineseHelper.convertToTraditionalChinese(StringUtils.ifNull(result_ch, result_cht));
            String result_eng = ChineseHelper.convertToTraditionalChinese(StringUtils.ifNull(result_en, result_cht));

            // With use_editatvt, the edit screen's price change is added to the unit price and
            // allprice follows. Both texts are replaced, and the line is uploaded unless the mode
            // keeps changes local.
            if (DiSettings.use_editatvt) {
                if(result_cht==null){
                    return;
                }
                String egu = ChineseHelper.convertToTraditionalChinese(result_cht);

                Order o = mOrderToModify;
                // Example: price 8.00, addSaucePrice 1.50 and qty 2 give price 9.50 and allprice
                // 19.00.
                o.setPrice(NubmerUtils.add(o.getPrice(), addSaucePrice));
                o.setAllprice(NubmerUtils.mul(o.getPrice(), o.getQty()));
                o.setAddSauceEn(result_eng);
                o.setAddSauceZh(result_cht_oth_mdf);

                boolean localmodify = (DiSettings.upload_data_at_end && DiSettings.prepare_order && !model_string.equals("TAKE_OUT")) || DiSettings.offline;
                if (localmodify) {
                    adapter.notifyDataSetChanged();
                    return;
                } else {
                    List<Order> lso = new ArrayList<Order>();
                    lso.add(o);
                    new UpdateSauceTask3().execute(lso);
                }
                return;
            }


            // Mode 0 edits one line. An existing other-modification sauce takes the new text, or a
            // new one is appended when there is none; the sauce strings are then rebuilt from the
            // list.
            if (mode == 0) {
                Sauce sauce = new Sauce();
                sauce.setSaucech(result_cht);
                sauce.setSauceen(result_cht);
                sauce.setSauceprice(0);
                List<Sauce> list = mOrderToModify.getSauces();
                //寻找 othermdf sauce
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isOtherMdf()) {
                        list.get(i).setSaucech(result_cht);
                        list.get(i).setSauceen(result_cht);
                    }

                }
                boolean flag = check(list);
                if (flag) {
                    sauce.setOtherMdf(true);
                    list.add(sauce);
                }
                String s = "";
                String sa = "";
                // The items are joined with ",;" between them and none after the last, so [No
                // Onion, extra hot] gives "No Onion,;extra hot".
                for (int i = 0; i < list.size(); i++) {
                    Sauce sc = list.get(i);
                    String temp = StringUtils.ifNull(sc.getSauceen(), sc.getSaucech());
                    if (i == list.size() - 1) {
                        s += temp;
                        sa += StringUtils.ifNull(sc.getSaucech(), sc.getSauceen());
                    } else {
                        s += (temp + ",;");
                        sa += (StringUtils.ifNull(sc.getSaucech(), sc.getSauceen()) + ",;");
                    }
                }
                Order o = mOrderToModify;
                o.setAddSauceEn(s);
                o.setAddSauceZh(sa);
                o.setSauces(list);
                boolean localmodify = (DiSettings.upload_data_at_end && DiSettings.prepare_order && !model_string.equals("TAKE_OUT")) || DiSettings.offline;
                if (localmodify) {
                    adapter.notifyDataSetChanged();
                } else {
                    List<Order> lso = new ArrayList<Order>();
                    lso.add(o);
                    new UpdateSauceTask().execute(lso);
                }

            } else {
                // Other modes append the text to each unfired, positive-priced top-level line.
                // Fired lines, child lines and zero-price options are left alone.
                List<Order> lso = new ArrayList<Order>();
                for (int index = 0; index < mOrders.size(); index++) {
                    Order o = mOrders.get(index);
                    if (o.isFired()) {
                        continue;
                    }
                    if (o.getPrice() <= 0)
                        continue;
                    if (o.getFatherguid().trim().equals("") || o.getFatherguid().equals(o.getGuid())) {//只改主单
                        String ase = o.getAddSauceEn();
                        String asc = o.getAddSauceZh();
                        cn.braretra.util.Log.i("test", "ase:" + ase);
                        // A text that does not end in ",;" gets ",;" before the new text unless it
                        // is blank; a text ending in ",;" takes the new text directly. "No Onion"
                        // plus "Less salt" gives "No Onion,;Less salt".
                        if (ase == null || ase.length() <= 2 ||
                                !ase.substring(ase.length() - 2, ase.length()).equals(",;")) {
                            if (ase != null && ase.trim().equals(""))
                                ase += result_cht;
                            else ase += ",;" + result_cht;
                        } else {
                            ase += result_cht;
                        }
                        if (asc == null || asc.length() <= 2 ||
                                !asc.substring(asc.length() - 2, asc.length()).equals(",;")) {
                            if (asc != null && asc.trim().equals(""))
                                asc += result_cht;
                            else asc += ",;" + result_cht;
                        } else {
                            asc += result_cht;
                        }
                        o.setAddSauceEn(ase);
                        o.setAddSauceZh(asc);


                        lso.add(o);
                    }


                }

                boolean localmodify = (DiSettings.upload_data_at_end && DiSettings.prepare_order && !model_string.equals("TAKE_OUT")) || DiSettings.offline;
                if (localmodify) {
                    adapter.notifyDataSetChanged();
                } else {
                    new UpdateSauceTask().execute(lso);
                }
            }
        }


        // Request 306 returns from ShowRewordActivity. With 10 or more points, the line at the
        // returned position becomes free (discprice equals its price), the server records the
        // discount as "Redeem", and 10 points are taken from the account. Otherwise the points are
        // shown with 0 redeemed.
        if (requestCode == 306 && data != null) {
            String userPoints = "0";
            String position = "";
            String userAccount = "";
            if (data.hasExtra("userPoints")) {
                userPoints = data.getStringExtra("userPoints");
            }
            if (data.hasExtra("position")) {
                position = data.getStringExtra("position");
            }
            if (data.hasExtra("userAccount")) {
                userAccount = data.getStringExtra("userAccount");
            }
            // For example, "25" points qualify and 10 are redeemed, while "8" only shows the
            // balance.
            if (StringUtils.isNotEmpty(userPoints) && StringUtils.txtToInt(userPoints) >= 10) {
                double price = mOrders.get(StringUtils.txtToInt(position)).getPrice();
                rl_points.setVisibility(View.VISIBLE);
                tv_totalpoints.setText("Total Points: " + userPoints);
                tv_redeempoints.setText("Redeem points: " + 10);
                mOrders.get(StringUtils.txtToInt(position)).setDiscprice(price);
                new updateOrderDiscTask().execute(mOrders.get(StringUtils.txtToInt(position)).getGuid(), price + "", "Redeem");
                new ReducePointsTask().execute(userAccount, mOrders.get(StringUtils.txtToInt(position)).getOrdnumid(), "10");
            } else {
                rl_points.setVisibility(View.VISIBLE);
                tv_totalpoints.setText("Total Points: " + userPoints);
                tv_redeempoints.setText("Redeem points: " + 0);
            }
        }

        // Idle reminder result: 233 restarts counting and re-arms the reminder, 334 submits the
        // order like cash, and 445 submits it marked as a timeout.
        if (requestCode == 567) {
            if (resultCode == 233) {
                t20 = 0;
                auto = true;
            } else if (resultCode == 334) {
                Bundle b = new Bundle();
                if ((DiSettings.ht_both_use && !DiSettings.ht_use_done_but_no_print) || !model_string.equals("DINE_IN")) {

                    if (totalPriceContainsTax > 0 || containsR()) {
                        b.putString("flag", flag);
                        b.putBoolean("cash", true);
                    } else {
                        b.putString("flag", "-1");
                        b.putBoolean("cash", true);
                    }
                } else {
                    b.putString("flag", "233");
                    b.putBoolean("cash", true);
                }
                b.putString("currOrderId", currOrderId);
                b.putString("model_string", model_string);
                b.putString("s_tableNo", s_tableNo);
                b.putString("tip", tipText);
                mOrderss.clear();
                mOrderss.addAll(mOrders);
                mOrderss.addAll(autoList);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY, b);

                dismiss();
            } else if (resultCode == 445) {
                Bundle b = new Bundle();
                b.putBoolean("isTimeOut", true);
                if ((DiSettings.ht_both_use && !DiSettings.ht_use_done_but_no_print) || !model_string.equals("DINE_IN")) {

                    if (totalPriceContainsTax > 0 || containsR()) {
                        b.putString("flag", flag);
                        b.putBoolean("cash", true);
                    } else {
                        b.putString("flag", "-1");
                        b.putBoolean("cash", true);
                    }
                } else {
                    // The timeout path uses "234" where the cash path uses "233", and
                    // timeout_no_print then replaces whichever flag was chosen with "1111".
                    b.putString("flag", "234");
                    b.putBoolean("cash", true);
                }
                if (DiSettings.timeout_no_print) {
                    b.putString("flag", "1111");
                }

                b.putString("currOrderId", currOrderId);
                b.putString("model_string", model_string);
                b.putString("s_tableNo", s_tableNo);
                b.putString("tip", tipText);
                mOrderss.clear();
                mOrderss.addAll(mOrders);
                mOrderss.addAll(autoList);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY, b);

                dismiss();
            }
        }
    }

    /**
     * True when no sauce is marked as the other modification.
     */
    private boolean check(List<Sauce> sauces) {
        for (Sauce s : sauces) {
            if (s.isOtherMdf()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sizes the line list and the subtotal block from the line count. With more than six lines the
     * list is 80dp tall. Otherwise num = 7 minus the line count maps to 10 for one free slot, 40
     * per slot for two or three, and 45 per slot beyond that, and the list is num + 160 dp.
     * Example: three lines give num 4, then 180, so 340dp.
     */
    public void refreshSubTaxView() {
        if(noMargin){
            return;
        }
        int num = mOrders.size();
        LinearLayout.LayoutParams params78_3;
        LinearLayout.LayoutParams params78_4;

        if (num > 6) {
            params78_3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getLifecycleActivity(), 80), 0);
            params78_3.setMargins(0, DensityUtil.dip2px(getLifecycleActivity(), 10), 0, 0);
            scrollView.setLayoutParams(params78_3);

            params78_4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getLifecycleActivity(), 40));
            ll_sub.setLayoutParams(params78_4);


        } else {
            num = 7 - mOrders.size();
            num = num == 1 ? (10 * num) : ((num > 1 && num < 4) ? 40 * num : 45 * num);
            params78_3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getLifecycleActivity(), num + 160), 0);

            params78_3.setMargins(0, DensityUtil.dip2px(getLifecycleActivity(), 10), 0, 0);
            scrollView.setLayoutParams(params78_3);

            params78_4 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getLifecycleActivity(), 40));
            float any;
            //防止负数
            if (0 > ((any = num - (autoList.size() != 0 ? (autoList.size() * 40) : 0)))) {
                any = 0;
            }
            params78_4.setMargins(0, DensityUtil.dip2px(getLifecycleActivity(), any), 0, 0);
            ll_sub.setLayoutParams(params78_4);


        }
    }

    /**
     * True when a line's desen is "Discount code".
     */
    public boolean haveCodeDsc(List<Order> o) {
        for (Order one : o) {
            if (one.getDesen().equals("Discount code")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Takes points from an account on the points service; the params are account, order number and
     * points. The call text also holds the restaurant id, is wrapped by HttpUtils.excBySqlString
     * and posted. The response is only logged, and doInBackground returns null.
     */
    class ReducePointsTask extends AsyncTask<String, Void, Boolean> {
        // Escapes a value for use inside a quoted SQL string literal
        private String escapeSql(String value) {
            // Doubles backslashes and single quotes so that a quote inside the value stays part of
            // its quoted literal; null stays null.
            return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
        }

        @Override
        protected Boolean doInBackground(String... param) {
            String points = param[0];
            String sqlString = "call a_setPointRedeemGPS2222('" + DiSettings.getInfo("RestID") + "','" + escapeSql(param[0]) + "','" + escapeSql(param[1]) + "','','','" + escapeSql(param[2]) + "')";
            cn.braretra.util.Log.i("test", "ReducePointsTask: " + sqlString);
            cn.braretra.util.Log.i("test", "points: " + points);
            sqlString = HttpUtils.excBySqlString(sqlString);
            String url = "http://points.example:8899/HelloServer/TestFun";
            HttpUtils.submitPostData(url, sqlString, new HttpUtils.HttpCallbackListener() {
                @Override
                public void onFinish(String response) {
                    cn.braretra.util.Log.i("test", response);
                }

                @Override
                public void onError(Exception e) {

                }
            });
            return null;
        }
    }

    /**
     * Uploads the sauce texts alone through updateSause2. Like UpdateSauceTask3, it stops at the
     * first failure and reloads the order on success.
     */
    private class UpdateSauceTask extends AsyncTask<List<Order>, Void, Boolean> {
        @Override
        protected Boolean doInBackground(List<Order>... params) {
            for (int i = 0; i < params[0].size(); i++) {
                Order o = params[0].get(i);
                String result_eng = StringUtils.ifNull(o.getAddSauceEn(), o.getAddSauceZh());
                String result_cht = StringUtils.ifNull(o.getAddSauceZh(), o.getAddSauceEn());
                try {
                    OrderDao.updateSause2(result_cht, result_eng, o.getGuid());
                } catch (TcpException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                new FindOrderListDataTask().execute("");
            }
        }
    }

    /**
     * Stores a line's discprice and remark on the server, whose result is not checked; afterwards
     * the rows redraw and the tip is recomputed from the last tip input.
     */
    private class updateOrderDiscTask extends AsyncTask<String, Void, Boolean> {
        @Override
        protected Boolean doInBackground(String... param) {
            String guid = param[0];
            String disprice = param[1];
            String discRemark = param[2];
            OrderDao.updateDiscPriceOrderByGuid(guid, disprice, discRemark);
            return true;

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            adapter.notifyDataSetChanged();
            jisuanTip(tipPrice);
        }
    }

    /**
     * Deletes the upgrade-drink discount, passed by description, from the current order.
     */
    private class removeUpgradeDrinkDiscTask extends
            AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;
            try {
                String desen = params[0];
                OrderDao.DelDiscount(currOrderId, "0", desen);
                result = true;
            } catch (TcpException e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }

    /**
     * Replaces the upgrade-drink discount on the server: it deletes by description and then adds
     * the new amount.
     */
    private class AddUpgradeDrinkDiscTask extends
            AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            boolean result = false;
            try {
                String price = params[0];
                String desen = params[1];
                OrderDao.DelDiscount(currOrderId, "0", desen);
                OrderDao.orderDiscount(currOrderId, price, desen);
                result = true;
            } catch (TcpException e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
        }
    }

    /**
     * Recomputes subtotal, tax, discounts, CRV, auto lines and total from mOrders and autoList,
     * and writes them into the totals area. Lines with quantity 0 are skipped, and each line falls
     * into the first category below that matches. The pass ends with refreshUpgradeDiscount, which
     * may add or drop the upgrade Discount line for the next pass.
     */
    public void refreshPrice() {
        refreshDscBtn();
        double sum = 0;
        double taxsum = 0;
        double taxRate = Double.parseDouble(Information.getInstance().getTaxrate());
        full_dsc = "";
        upgradeDsc = 0;
        drinkCount = 0;
        usedUpgradeDsc = 0;
        crv = 0;
        upDsc.clear();
        for (Order order : mOrders) {
            if (order.getQty() == 0) {
                continue;
            }
            // boxeng here holds the description text (desen), not getBoxeng.
            String boxeng = StringUtils.ifNull(order.getDesen(), "");
            try {
                crv += order.getCrvprice();
            } catch (Exception e) {
            }
            // Category order: code discount; then threshold or other discount-guid lines, except
            // the upgrade Discount line; then upgrade-drink lines; then ordinary lines. The
            // upgrade Discount line (menuguid "discount", desen "Discount") matches none of them,
            // so it stays out of sum and usedUpgradeDsc is subtracted at the end instead.
            if (order.getMenuguid().equals("discount") && order.getDesen().equals("Discount code")) {
                code_dsc = order.getAllprice() + "";
            } else if ((order.getMenuguid().equals("discount") || order.getBoxeng().equals("Full Discount")) && !boxeng.equals("Discount")) {
                full_dsc = order.getAllprice() + "";
            } else if (boxeng.toLowerCase().contains("upgrade drink") && !order.getMenuguid().equals("discount")) {
                double discount = 1;
                // The amount follows "$" in the description, so "Upgrade drink $1.50" gives 1.50.
                // With no "$", or text that does not parse, the line counts as 1.
                if (boxeng.contains("$")) {
                    try {
                        double disc_num = Double.parseDouble(boxeng.substring(boxeng.indexOf("$") + 1,boxeng.length()));
                        discount = Math.abs(disc_num);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                upgradeDsc += discount;
                upDsc.add(discount);
            } else if (!order.getDesen().equals("Discount") || !order.getMenuguid().equals("discount")){
                // Lines whose location contains "8" count as drinks for the upgrade cap.
                if (StringUtils.ifNull(order.getLocation(), "").contains("8")) {
                    drinkCount += order.getQty();
                }
                sum = sum + order.getAllprice()
                        - StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0"));
                // Taxed lines with a non-negative allprice add to taxsum; discprice lowers sum but
                // not taxsum.
                if (order.getTax() == 1 && order.getAllprice() >= 0) {
                    taxsum += order.getAllprice();
                }
            }
        }
        // the code and full discounts lower the taxed amount as the tip screen and the charge take them (TipCreditCardDialogFragment6.updatePrice)
        if (DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1") || !DiSettings.getInfo("discaftertax").equals("0")) {
            taxsum += StringUtils.txtToNum(StringUtils.ifNull(full_dsc, "0")) + StringUtils.txtToNum(StringUtils.ifNull(code_dsc, "0"));
        }
        // 升级饮品折扣最多按饮品数量计算
        if (upDsc.size() != 0 && drinkCount != 0) {
            // With upDsc [1.00, 1.50, 2.00] and two drinks, the loop adds the first two and gives
            // 2.50. With at least as many drinks as upgrade lines, the whole upgradeDsc is used;
            // with no drinks, nothing is.
            if (upDsc.size() > drinkCount) {
                for (int i = 0; i < upDsc.size(); i++) {
                    usedUpgradeDsc += upDsc.get(i);
                    if (i == drinkCount - 1) {
                        break;
                    }
                }
            } else {
                usedUpgradeDsc = upgradeDsc;
            }
        }
        double autoTotal = 0;
        for (Order order : autoList) {
            if (order.getQty() == 0) {
                continue;
            }
            // For percentage auto lines, the percentage is read from the two characters before "%"
            // in the text after "Auto", with spaces removed, so "Auto 10% off" gives 10 and "Auto
            // 5%" gives 5. The line's allprice becomes that share of sum, and a changed amount is
            // written to the server together with its tax.
            boolean isChange = false;
            String str1 = order.getBoxeng();
            str1 = str1.substring(str1.indexOf("Auto"), str1.length());
            if (str1.contains("%")) {//百分比
                double disPer = Double.parseDouble(str1.substring(str1.indexOf("%") - 2, str1.indexOf("%")).replaceAll(" ", ""));
                double discount = (disPer / 100) * sum;

                double dis = discount;
                if (order.getAllprice() != dis) {
                    isChange = true;
                }
                order.setAllprice(discount);
                double disc_price = discount - StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0"));
                autoTotal = autoTotal + disc_price;
                if (order.getTax()==1){
                    order.setTaxmv(discount*taxRate*0.01);
                    taxsum += discount;
                }
                if (isChange){
                    OrderDao.updateAllpriceAndTaxMv(order.getGuid(),order.getAllprice()+"",StringUtils.ifNull(order.getTaxmv()+"", ""));
                }
            } else {
                // Fixed-amount auto lines add their allprice less discprice.
                autoTotal = autoTotal + order.getAllprice()
                        - StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0"));
                if (order.getTax()==1){
                    taxsum += order.getAllprice();
                }
            }
        }
        // Example: sum 50.00, taxsum 50.00, rate 8 and full_dsc -5.00 with the tax setting off
        // give 50 + 4 - 5 = 49.00.
        totalPriceContainsTax = sum + autoTotal + (taxRate * (taxsum) * 0.01)
                + crv
                + StringUtils.txtToNum(StringUtils.ifNull(full_dsc, "0"))
                + StringUtils.txtToNum(StringUtils.ifNull(code_dsc, "0"))
                - usedUpgradeDsc;

        // ttl and subText are rounded with AmountRoundType and kept to two decimals.
        ttl = totalPriceContainsTax + "";
        ttl = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ttl, DiSettings.AmountRoundType)));
        String subText = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(sum + "", DiSettings.AmountRoundType)));

        // The tax label is the rounded taxed amount with its tax, less the taxed amount: taxsum 20
        // at rate 8 shows 1.60, and untaxed lines add nothing to it.
        String taxText = StringUtils.formatv("#0.00", NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff(((taxRate * taxsum * 0.01 + taxsum) + ""), DiSettings.AmountRoundType)), taxsum));
        // Auto lines get their own rows, 40dp each, when their total is positive, and a percentage
        // amount is recomputed from sum. Long labels shrink to size 18: over 18 characters in
        // English, over 15 in Chinese.
        if (autoList.size() > 0 && autoTotal > 0) {
            ll_sub_a.setVisibility(View.GONE);
            ll_auto.setVisibility(View.VISIBLE);
            ll_auto.removeAllViews();
            for (Order order : autoList) {
                LinearLayout ll = new LinearLayout(getLifecycleActivity());
                ll.setOrientation(LinearLayout.HORIZONTAL);
                ll.setGravity(Gravity.CENTER);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getLifecycleActivity(), 40));
                ll.setLayoutParams(params);

                TextView name = new TextView(getLifecycleActivity());
                name.setTextColor(Color.parseColor("#aaaaaa"));
                name.setTextSize(25);
                name.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                TextView price = new TextView(getLifecycleActivity());
                price.setTextColor(Color.parseColor("#aaaaaa"));
                price.setTextSize(25);
                price.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);

                String dis = order.getBoxeng();
                dis = dis.substring(dis.indexOf("Auto"), dis.length());
                String p = StringUtils.formatv("#0.00", order.getAllprice());
                if (dis.contains("%")) {//百分比
                    double disPer = Double.parseDouble(dis.substring(dis.indexOf("%") - 2, dis.indexOf("%")).replaceAll(" ", ""));
                    double discount = (disPer / 100) * sum;
                    order.setAllprice(discount);
                    p = StringUtils.formatv("#0.00", discount);
                }
                if (yuy) {
                    String str = StringUtils.ifNull(order.getDesen(), order.getDesch()) + ": ";
                    if (str.length() > 18) {
                        name.setTextSize(18);
                    } else {
                        name.setTextSize(25);
                    }
                    name.setText(str);
                    price.setText(p);
                } else {
                    String str = StringUtils.ifNull(order.getDesch(), order.getDesen()) + ": ";
                    if (str.length() > 15) {
                        name.setTextSize(18);
                    } else {
                        name.setTextSize(25);
                    }
                    name.setText(str);
                    price.setText(p);
                }
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, DensityUtil.dip2px(getLifecycleActivity(), 40));
                lp.weight = 1;
                LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(DensityUtil.dip2px(getLifecycleActivity(), 70), DensityUtil.dip2px(getLifecycleActivity(), 40));
                name.setLayoutParams(lp);
                price.setLayoutParams(lp2);
                ll.addView(name);
                ll.addView(price);
                ll_auto.addView(ll);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(getLifecycleActivity(),
                    autoList.size() * 40));
            ll_auto.setLayoutParams(params);
        } else {
            ll_auto.setVisibility(View.GONE);
            ll_sub_a.setVisibility(View.GONE);
        }
        if (StringUtils.isEmpty(full_dsc)) {
            ll_full_dsc.setVisibility(View.GONE);
        } else {
            ll_full_dsc.setVisibility(View.VISIBLE);
        }
        if (crv == 0) {
            ll_crv.setVisibility(View.GONE);
        } else {
            ll_crv.setVisibility(View.VISIBLE);
        }
        if (StringUtils.isEmpty(code_dsc)) {
            ll_code_dsc.setVisibility(View.GONE);
        } else {
            ll_code_dsc.setVisibility(View.VISIBLE);
        }
        // The upgrade row shows while upgrade lines exist and not all of upgradeDsc has been
        // waived.
        if ((upDsc.size() != 0 && waiveDsc != upgradeDsc)) {
            ll_upgrade.setVisibility(View.VISIBLE);
        } else {
            ll_upgrade.setVisibility(View.GONE);
        }
        tv_crv.setText("CRV: ");
        tv_crv_p.setText(StringUtils.formatv("#0.00", crv) + "");
        tv_upgrade.setText("Upgrade drink: ");
        tv_upgrade_p.setText("-" + StringUtils.formatv("#0.00", upgradeDsc-waiveDsc));
        if (yuy) {
            tv_full_dsc.setText(DiSettings.disc_num + "% Discount: ");
            tv_code_dsc.setText("Discount: ");
        } else {
            tv_full_dsc.setText(DiSettings.disc_num + "% 折扣: ");
            tv_code_dsc.setText("折扣: ");
        }
        try {
            tv_full_dsc_p.setText(StringUtils.formatv("#0.00", StringUtils.txtToNum(full_dsc)));
        } catch (Exception e) {
        }
        try {
            tv_code_dsc_p.setText(StringUtils.formatv("#0.00", StringUtils.txtToNum(code_dsc)));
        } catch (Exception e) {
        }

        // The tip row shows a tip other than empty or "0.00", unless the customer declined one.
        if (!notip && !tipText.isEmpty() && !tipText.equals("0.00")) {
            view_tip.setVisibility(View.VISIBLE);
        } else {
            view_tip.setVisibility(View.GONE);
        }
        if (yuy) {
            totalPay.setText("Total:");
            // Once a tip has been computed, totalPay_p shows sumprice, the total with tip;
            // totalPay2 shows ttl without the tip.
            totalPay_p.setText(sumprice.isEmpty() ? StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax + "", DiSettings.AmountRoundType))) : sumprice);
            String sumprice_local=sumprice.isEmpty() ? StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax + "", DiSettings.AmountRoundType))) : sumprice;
            String str4 = DiSettings.getInfo("AutoDiscountbyWeekdaywithRate");

            // A weekday auto-discount setting renames the cash button to "Pay Cash".
            if(!str4.isEmpty()) {
                String str = str4.substring(0, str4.indexOf("%"));
                StringUtils.txtToNum(str);
                StringUtils.txtToNum(sumprice_local);
                cash_pay.setText("Pay Cash");
            }

            totalPay2.setText(" " + ttl);
            sub.setText("Sub: ");
            sub_p.setText(subText);
            tax.setText("Tax: ");
            tax_p.setText(taxText);
            tip.setText("Tip: ");
            tip_p.setText(" " + tipText);
        } else {
            totalPay.setText("合計: ");
            totalPay_p.setText(sumprice.isEmpty() ? StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax + "", DiSettings.AmountRoundType))) : sumprice);
            totalPay2.setText(ttl );
            sub.setText("小計: ");
            sub_p.setText(subText);
            tax.setText("稅: ");
            tax_p.setText(taxText);
            tip.setText("小费: ");
            tip_p.setText(tipText);
            if (DiSettings.chinese_and_other) {
                totalPay.setText("合計\nGiá trị");
                totalPay2.setText("  " + ttl);
                sub.setText("小計 Kế hoạch nhỏ: ");
                sub_p.setText(subText);
                tax.setText("稅 thuế: ");
                tax_p.setText(taxText);
            }
        }
        // The header count sums the truncated quantities of positive top-level lines; zero shows
        // nothing.
        int qty = 0;
        for (Order order : mOrders) {
            if (order.getPrice() > 0 && (order.getFatherguid().equals("") || order.getFatherguid().equals(order.getGuid()))) {
                qty += (int) order.getQty();
            }
        }
        if (qty == 0) {
            tv_count.setText("");
        } else {
            tv_count.setText("( " + qty + " )");
        }

        if (!showUpgradeTip || upDsc.size() == 0 || usedUpgradeDsc == upgradeDsc) {
            tv_upgrade_tip.setVisibility(View.GONE);
            tv_upgrade_tip.setText("");
        }
        changeLayout();
        refreshUpgradeDiscount();
    }

    /**
     * Keeps the upgrade Discount line in step with usedUpgradeDsc. An existing line with the same
     * absolute amount is left alone. A used amount of 0 removes the line locally and on the
     * server, and any other amount goes through addNewDsc, which replaces it. Without a line, a
     * non-zero used amount adds one.
     */
    public void refreshUpgradeDiscount() {
        Order disOrder = null;
        for (int i = 0; i < mOrders.size(); i++) {
            Order order = mOrders.get(i);
            if (order.getDesen().equals("Discount") && order.getMenuguid().equals("discount")) {
                disOrder = order;
            }
        }
        if (disOrder != null) {
            double dscNum = Math.abs(disOrder.getAllprice());
            if (dscNum == usedUpgradeDsc) {
                return;
            }
            if (usedUpgradeDsc == 0) {
                mOrders.remove(disOrder);
                if (adapter != null)
                    adapter.notifyDataSetChanged();
                new removeUpgradeDrinkDiscTask().execute("Discount");
            } else {
                addNewDsc();
            }
        } else {
            if (usedUpgradeDsc != 0) {
                addNewDsc();
            }
        }
    }

    /**
     * Replaces the last "Discount" line with a fresh one of -usedUpgradeDsc, sorted 100 after the
     * last line and taxed with taxmv 0. It then stores the absolute amount on the server under the
     * description "Discount".
     */
    private void addNewDsc() {//添加升级饮品折扣
        Order order = null;
        if (mOrders.size() == 1 && mOrders.get(0).getDesen().equals("Discount")) {
            mOrders.clear();
        } else {
            for (int i = 0; i < mOrders.size(); i++) {
                Order order_1 = mOrders.get(i);
                if (order_1.getDesen().equals("Discount")) {
                    order = order_1;
                }
            }
            if (order != null) {
                mOrders.remove(order);
            }

            if (mOrders.size() > 0) {
                int maxSort = 0;
                // The loop leaves maxSort at the last line's sortID.
                for (Order o : mOrders) {
                    maxSort = o.getSortID();
                }
                double order_discount_money = usedUpgradeDsc;

                Order newDiscountOrder = new Order();
                newDiscountOrder.setFired(true);
                newDiscountOrder.setGuid(UUID.randomUUID().toString());
                newDiscountOrder.setQty(1);
                newDiscountOrder.setPrice(-order_discount_money);
                newDiscountOrder.setAllprice(-order_discount_money);
                newDiscountOrder.setTax(1);
                newDiscountOrder.setTaxmv(0);
                newDiscountOrder.setSortID(maxSort + 100);
                newDiscountOrder.setBoxeng("Upgrade drink");
                newDiscountOrder.setDesen("Discount");
                newDiscountOrder.setDesch("Discount");
                newDiscountOrder.setTab_no(s_tableNo);
                newDiscountOrder.setOrdnumid(currOrderId);
                newDiscountOrder.setMenuguid("discount");
                newDiscountOrder.setFatherguid("");
                mOrders.add(newDiscountOrder);
                order = newDiscountOrder;
            }
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
        new AddUpgradeDrinkDiscTask().execute(Math.abs(order.getAllprice()) + "", order.getDesen());
    }

    /**
     * Threshold discount, used when both disc_price_num and disc_num are set. When the pre-tax
     * total exceeds the threshold, the last "Full Discount" line is replaced by one worth disc_num
     * percent of the lines and stored on the server through AddDiscMenuTask. At exactly the
     * threshold the old line is removed and none is added; below it nothing here changes.
     */
    public void refreshAutoOrderDiscount() {
        String disc_price_num = DiSettings.disc_price_num;
        String disc_num = DiSettings.disc_num;
        if (StringUtils.isNotEmpty(disc_price_num) && StringUtils.isNotEmpty(disc_num)) {
            double disNum = 0;
            try {
                disNum = Double.parseDouble(disc_num);
            } catch (Exception e) {
                e.printStackTrace();
            }
            double sumPrice = StringUtils.txtToNum(totalPriceNoTax);
            double setPrice = StringUtils.txtToNum(disc_price_num);
            if (sumPrice >= setPrice) {
                Order order = null;
                for (int i = 0; i < mOrders.size(); i++) {
                    Order order_1 = mOrders.get(i);
                    if (order_1.getBoxeng().equals("Full Discount")) {
                        order = order_1;
                    }
                }
                if (order != null) {
                    mOrders.remove(order);
                }
            }
            if (StringUtils.txtToNum(totalPriceNoTax) > StringUtils.txtToNum(disc_price_num)) {
                Order order = null;
                if (mOrders.size() == 1 && mOrders.get(0).getBoxeng().equals("Full Discount")) {
                    mOrders.clear();
                } else {
                    for (int i = 0; i < mOrders.size(); i++) {
                        Order order_1 = mOrders.get(i);
                        if (order_1.getBoxeng().equals("Full Discount")) {
                            order = order_1;
                        }
                    }
                    if (order != null) {
                        mOrders.remove(order);
                    }
                    if (mOrders.size() > 0) {
                        double sub = 0;
                        int maxSort = 0;
                        double order_discount_money = 0;
                        // Each remaining line's allprice is reset to qty times price. Example:
                        // lines summing 120.00 with disc_num "10" give round(120 × 10 × -0.01 ×
                        // 100) / 100 = -12.00.
                        for (Order sub_dis : mOrders) {
                            sub_dis.setAllprice(NubmerUtils.mul(sub_dis.getQty(), sub_dis.getPrice()));
                            sub = sub + sub_dis.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(sub_dis.getDiscprice() + "", "0"));
                            maxSort = sub_dis.getSortID();
                        }
                        order_discount_money = (Math.round((sub * disNum) * -0.01 * 100)) / 100d;

                        Order newDiscountOrder = new Order();
                        newDiscountOrder.setFired(true);
                        newDiscountOrder.setGuid(UUID.randomUUID().toString());
                        newDiscountOrder.setQty(1);
                        newDiscountOrder.setPrice(order_discount_money);
                        newDiscountOrder.setAllprice(order_discount_money);
                        newDiscountOrder.setTax(1);
                        newDiscountOrder.setTaxmv(newDiscountOrder.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01);
                        newDiscountOrder.setSortID(maxSort + 100);
                        newDiscountOrder.setBoxeng("Full Discount");
                        newDiscountOrder.setDesen(disc_num + "% Discount");
                        newDiscountOrder.setDesch(disc_num + "% 折扣");
                        newDiscountOrder.setTab_no(s_tableNo);
                        newDiscountOrder.setOrdnumid(currOrderId);
                        newDiscountOrder.setMenuguid("");
                        newDiscountOrder.setFatherguid("");
                        mOrders.add(newDiscountOrder);
                        order = newDiscountOrder;
                    }
                }
                new AddDiscMenuTask().execute(order.getOrdnumid(), Math.abs(order.getAllprice()) + "", order.getDesen());
            }
        }
    }

    /**
     * Sends a percentage service fee when use_service_fee is on. Take-out bases the condition on
     * the pre-tax total and dine-in on the guest count, and the fee itself is the pre-tax total
     * times the percentage. Take-out below its condition removes the last servicefee line; dine-in
     * has no removal branch.
     */
    public void refreshServiceFee() {
        if (!DiSettings.use_service_fee) return;

        if (s_tableNo.contains("XX")) { //含有XX代表外卖状态
            String svrFee = Information.getInstance().getTogoSvrFee();     //外卖服务费百分比
            String svrFeeCond = Information.getInstance().getTogoSvrFeeCond();    //外卖服务费条件，消费满多少，才收取服务费
            if (StringUtils.isNotEmpty(svrFee) && StringUtils.isNotEmpty(svrFeeCond)) {
                try {
                    double cond = Double.parseDouble(svrFeeCond);
                    //服务费满足收费条件时,收取服务费
                    double totalNoTax = StringUtils.txtToNum(totalPriceNoTax);
                    // Example: total 80.00, fee 10 and condition 50 give a fee sent as "8.00".
                    // AddServiceFeeBySqlTask replaces mOrders with the returned lines when any
                    // come back.
                    if (totalNoTax >= cond) {
                        double feePercent = Double.parseDouble(svrFee);
                        double fee = totalNoTax * feePercent * 0.01;

                        AddServiceFeeBySqlTask task = new AddServiceFeeBySqlTask();

                        task.execute("CALL s_setservicefee2('" + sqlText(currOrderId) + "',"+StringUtils.formatv("#0.00", fee)+","+svrFee+",'%'" + ",'servicefee','" + sqlText(svrFee) + "% SERVICE FEE" + "','" + sqlText(svrFee) + "% SERVICE FEE" + "','2','1','')");
                    } else {//服务费不满足收费条件时,服务费菜品从桌台中移除。
                        Order serviceFeeOrder = null;
                        Iterator<Order> it = mOrders.iterator();
                        while (it.hasNext()) {
                            Order o = it.next();
                            if (o.getMenuguid().equals("servicefee")) {
                                serviceFeeOrder = o;
                            }
                        }
                        if (serviceFeeOrder != null) {
                            new RemoveOrderTask().execute(serviceFeeOrder);
                        }
                    }
                } catch (Exception ee) {
                    ee.printStackTrace();
                }
            }

        } else {
            //堂吃服务费
            String svrFee = Information.getInstance().getHereSvrFee();
            String svrFeeCond = Information.getInstance().getHereSvrFeeCond();
            if (StringUtils.isNotEmpty(svrFee) && StringUtils.isNotEmpty(svrFeeCond)) {
                try {
                    double gNum = Double.parseDouble(guestNum);
                    double cond = Double.parseDouble(svrFeeCond);
                    //服务费满足收费条件时,收取服务费
                    if (gNum >= cond) {
                        double feePercent = Double.parseDouble(svrFee);
                        double fee = StringUtils.txtToNum(totalPriceNoTax) * feePercent * 0.01;

                        AddServiceFeeBySqlTask task = new AddServiceFeeBySqlTask();
                        task.execute("CALL s_setservicefee2('" + sqlText(currOrderId) + "',"+StringUtils.formatv("#0.00", fee)+","+svrFee+",'%'" + ",'servicefee','" + sqlText(svrFee) + "% SERVICE FEE" + "','" + sqlText(svrFee) + "% SERVICE FEE" + "','2','1','')");
                    }
                } catch (Exception ee) {
                    // 解析失败时不收取服务费
                }
            }
        }
    }

    /**
     * Same escaping as escapeSql, applied to the values placed inside quotes in the service-fee
     * call text.
     */
    private static String sqlText(String value) {
        if (value == null) return null;
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * Hides and empties custom_tip_edit and closes the keyboard.
     */
    public void restCustomTip() {
        custom_tip_edit.setVisibility(View.INVISIBLE);
        custom_tip_edit.setText("");
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
    }

    /**
     * Applies a tip button. It resets the activity's idle counter, clears notip, resets the button
     * backgrounds, highlights the chosen button and passes its value to jisuanTip. The 2, 5, 10
     * and 15 buttons are fixed amounts. The three preset buttons pass their label less the
     * currency unit, so "18%" stays a percentage. No tip passes its own label text, and the custom
     * button opens the keypad.
     */
    public void tipButtonView(int id) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        notip=false;
        restTipButtonBackground();
        tiptype = true;

        switch(id) {
            case R.id.tip_ett: // 自定义
                tip_ett.setBackgroundResource(R.drawable.green_round_bg);
                showInputTipDia();
                break;
            case R.id.tips_2my:
                tips_2my.setBackgroundResource(R.drawable.green_round_bg);
                String tip2 = "2";
                jisuanTip(tip2);
                break;
            case R.id.tips_5my:
                tips_5my.setBackgroundResource(R.drawable.green_round_bg);
                String tip5 = "5";
                jisuanTip(tip5);
                break;
            case R.id.tips_10my:
                tips_10my.setBackgroundResource(R.drawable.green_round_bg);
                String tip10 = "10";
                jisuanTip(tip10);
                break;
            case R.id.tips_15my:
                tips_15my.setBackgroundResource(R.drawable.green_round_bg);
                String tip15 = "15";
                jisuanTip(tip15);
                break;
            case R.id.tip_15:
                tip_15.setBackgroundResource(R.drawable.green_round_bg);
                String tip15_2 = tip_15.getText() + "";
                tip15_2 = tip15_2.replace(StringUtils.DefaultCurrencyUnit(),"");
                jisuanTip(tip15_2);
                break;
            case R.id.tip_18:
                tip_18.setBackgroundResource(R.drawable.green_round_bg);
                String tip18 = tip_18.getText() + "";
                tip18 = tip18.replace(StringUtils.DefaultCurrencyUnit(),"");
                jisuanTip(tip18);
                break;
            case R.id.tip_20:
                tip_20.setBackgroundResource(R.drawable.green_round_bg);
                String tip20 = tip_20.getText() + "";
                tip20 = tip20.replace(StringUtils.DefaultCurrencyUnit(),"");
                jisuanTip(tip20);
                break;
            case R.id.tips_no_tip:
                notip = true;
                tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
                String notip = tips_no_tip.getText() + "";
                jisuanTip(notip);
                break;
        }
    }

    /**
     * Keypad dialog with two fields: et_tip takes a tip amount, and et_tip2 takes a full payment
     * from which the tip is derived. Each field's watcher recomputes the tip as the customer
     * types, and OK checks the result in clickOk.
     */
    private void showInputTipDia() {
        inputTip = true;//还原默认值
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);

        LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.set_tip_dialog, null);

        alertDialog.setView(view);

        final AlertDialog dialog = alertDialog.show();
        dialog.setCancelable(false);
        //设置点击Dialog以外不关闭对话框
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        LinearLayout ll_tip = (LinearLayout) view.findViewById(R.id.ll_tip);
        LinearLayout ll_ps = (LinearLayout) view.findViewById(R.id.ll_ps);
        ll_tip.setVisibility(View.GONE);
        ll_ps.setVisibility(View.GONE);
        DiSettings.getInfo("TipsWithTax");


        ImageView iv_del = (ImageView) view.findViewById(R.id.iv_del);
        ImageView iv_del2 = (ImageView) view.findViewById(R.id.iv_del2);

        final TextView et_tip = (TextView) view.findViewById(R.id.et_tip);
        final TextView et_tip2 = (TextView) view.findViewById(R.id.et_tip2);

        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);

        Button btn_close = (Button) view.findViewById(R.id.close);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                clickOk(et_tip2, dialog);
            }
        });
        TextView tips_allprice = (TextView)view.findViewById(R.id.tips_allprice);
        TextView tip2 = (TextView)view.findViewById(R.id.tip2);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog.dismiss();
            }
        });

        // The digit keys write to the active field through addNum; num03 appends a decimal point
        // through addp.
        Button num1 = (Button) view.findViewById(R.id.num1);
        Button num2 = (Button) view.findViewById(R.id.num2);
        Button num3 = (Button) view.findViewById(R.id.num3);
        Button num4 = (Button) view.findViewById(R.id.num4);
        Button num5 = (Button) view.findViewById(R.id.num5);
        Button num6 = (Button) view.findViewById(R.id.num6);
        Button num7 = (Button) view.findViewById(R.id.num7);
        Button num8 = (Button) view.findViewById(R.id.num8);
        Button num9 = (Button) view.findViewById(R.id.num9);
        Button num0 = (Button) view.findViewById(R.id.num0);
                Button num03 = (Button) view.findViewById(R.id.num_backspace);

        num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                addNum("1", et_tip, et_tip2);
            }
        });

        num2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("2", et_tip, et_tip2);
            }
        });

        num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("3", et_tip, et_tip2);
            }
        });
        num4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("4", et_tip, et_tip2);
            }
        });

        num5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("5", et_tip, et_tip2);
            }
        });


        num6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("6", et_tip, et_tip2);
            }
        });

        num7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("7", et_tip, et_tip2);
            }
        });

        num8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("8", et_tip, et_tip2);
            }
        });
        num9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("9", et_tip, et_tip2);
            }
        });
        num0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("0", et_tip, et_tip2);
            }
        });

        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backspace(et_tip);
            }
        });
        iv_del2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backspace2(et_tip2);
            }
        });


        num03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addp(et_tip);
            }
        });

        // These presets in the dialog clear both fields, highlight themselves and set useBtn; they
        // do not pass a value to jisuanTip.
        Button tips_no_tip = (Button) view.findViewById(R.id.tips_no_tip);
        Button tip_15 = (Button) view.findViewById(R.id.tip_15);
        Button tip_18 = (Button) view.findViewById(R.id.tip_18);
        Button tip_20 = (Button) view.findViewById(R.id.tip_20);

        tips_no_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiSettings.getInfo("TipsWithTax");

                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                et_tip.setText("");
                et_tip2.setText("");

                tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
                tip_15.setBackgroundResource(R.drawable.tipsbaikun);
                tip_18.setBackgroundResource(R.drawable.tipsbaikun);
                tip_20.setBackgroundResource(R.drawable.tipsbaikun);
                useBtn = true;
                tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
                String tip = tips_no_tip.getText()+"";
            }
        });

        tip_15.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                et_tip.setText("");
                et_tip2.setText("");

                tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
                tip_15.setBackgroundResource(R.drawable.tipsbaikun);
                tip_18.setBackgroundResource(R.drawable.tipsbaikun);
                tip_20.setBackgroundResource(R.drawable.tipsbaikun);

                useBtn = true;
                tip_15.setBackgroundResource(R.drawable.green_round_bg);
                String tip = tip_15.getText()+"";
            }
        });

        tip_18.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                et_tip.setText("");
                et_tip2.setText("");

                tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
                tip_15.setBackgroundResource(R.drawable.tipsbaikun);
                tip_18.setBackgroundResource(R.drawable.tipsbaikun);
                tip_20.setBackgroundResource(R.drawable.tipsbaikun);

                useBtn = true;
                tip_18.setBackgroundResource(R.drawable.green_round_bg);
                String tip = tip_18.getText()+"";
            }
        });

        tip_20.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                et_tip.setText("");
                et_tip2.setText("");

                tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
                tip_15.setBackgroundResource(R.drawable.tipsbaikun);
                tip_18.setBackgroundResource(R.drawable.tipsbaikun);
                tip_20.setBackgroundResource(R.drawable.tipsbaikun);

                useBtn = true;
                tip_20.setBackgroundResource(R.drawable.green_round_bg);
                String tip = tip_20.getText()+"";

            }
        });

        // Touching a field makes it active and clears the other, so one of the two inputs decides
        // the tip.
        et_tip.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {

                    et_tip2.setText("");

                    et_tip.setBackgroundResource(R.drawable.edit_background);
                    et_tip2.setBackgroundResource(R.drawable.edit_background_normal);
                    inputTip = true;
                }
                return false;
            }
        });

        et_tip2.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    et_tip.setText("");
                    et_tip2.setBackgroundResource(R.drawable.edit_background);
                    et_tip.setBackgroundResource(R.drawable.edit_background_normal);
                    inputTip = false;

                }
                return false;
            }
        });

        //et_tip输入字符监听
        et_tip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();

                // An empty tip field sets the tip to 0 unless a preset was used. A trailing point
                // is dropped, so "12." computes 12.
                if (value == null || value.length() <= 0) {
                    if (!useBtn)
                        jisuanTip("0");
                    return;
                }
                if (value.length() > 1 && value.substring(value.length() - 1, value.length()).equals(".")) {
                    value = value.substring(0, value.length() - 1);
                }

                jisuanTip(value);
            }

        });
        et_tip2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString();

                if (value == null || value.length() <= 0) {
                    if (!useBtn)
                        jisuanTip("0");
                    return;
                }
                if (value.length() > 1 && value.substring(value.length() - 1, value.length()).equals(".")) {
                    value = value.substring(0, value.length() - 1);
                }
                double inputPrice = 0;
                try {
                    inputPrice = Double.parseDouble(value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A full payment above the total yields the difference as the tip: total 48.60 and
                // payment 60 give 11.40. A payment at or below the total gives 0.
                if (inputPrice > totalPriceContainsTax) {
                    double tipPrice = inputPrice - totalPriceContainsTax;
                    String price = StringUtils.formatv("#0.00", tipPrice);
                    jisuanTip(price);
                } else {
                    jisuanTip("0");
                }
            }
        });

    }

    /**
     * Checks the entered tip before closing. A tip above 20% of the total but not above the total
     * asks for confirmation. In tip mode, a tip above the whole total opens chooseTipDialog. In
     * payment mode without a preset, a payment below the total shows an error and keeps the dialog
     * open. Otherwise the tip is reapplied and the dialog closes.
     */
    private void clickOk(TextView et_tip2, AlertDialog dialog) {
        String tips_is_optionally = DiSettings.getInfo("TipsWithTax");
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        double tip = 0;
        try {
            tip = Double.parseDouble(tipText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Double btotal = 0D;
        if (tips_is_optionally.equals("1")) {//含税
            btotal = totalPriceContainsTax;
        } else {//不含税
            btotal = totalPriceContainsTax;
        }

        // Example: with a total of 50.00, a tip of 12.00 exceeds 10.00, so askTipDialog3 asks. A
        // tip of 60.00 goes to chooseTipDialog instead.
        if ((tip > btotal * 20 / 100 && tip <= btotal)) {
            String count = tipText;
            dialog.dismiss();
            askTipDialog3(count);

            return;
        }
        if (inputTip) {
            if (tip > btotal) {
                dialog.dismiss();
                chooseTipDialog(tip);
                return;
            }
        } else if (!useBtn) {// 没有点击按钮，但输入了全款支付

            String payCount = et_tip2.getText().toString();

            double fPayCount = 0.0d;
            try {
                fPayCount = Double.parseDouble(payCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Example: a total of 48.60 and a payment of 40 show the error and keep the dialog
            // open.
            if (fPayCount < btotal) {
                if (yuy) {
                    ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
                } else {
                    ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
                }
                return;
            }
            askTipDialog3(tip + "");
        }
        jisuanTip(tipText);
        dialog.dismiss();
    }

    /**
     * Puts the tip buttons back to their unselected backgrounds.
     */
    private void restTipButtonBackground() {
        tips_no_tip.setBackgroundResource(R.drawable.tip_item);
        tips_2my.setBackgroundResource(R.drawable.tip_item);
        tips_5my.setBackgroundResource(R.drawable.tip_item);
        tips_10my.setBackgroundResource(R.drawable.tip_item);
        tips_15my.setBackgroundResource(R.drawable.tip_item);
        tip_15.setBackgroundResource(R.drawable.tip_item);
        tip_18.setBackgroundResource(R.drawable.tip_item);
        tip_20.setBackgroundResource(R.drawable.tip_item);
        tip_ett.setBackgroundResource(R.drawable.tip_item2);
    }

    private void hidekeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Appends a digit to the field that inputTip marks as active.
     */
    private void addNum(String num, TextView et_tip, TextView et_tip2) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        if (inputTip) {
            et_tip.setText(et_tip.getText().toString() + num);
        } else {
            et_tip2.setText(et_tip2.getText().toString() + num);
        }
    }

    /**
     * Removes the last character when there is one.
     */
    private void backspace(TextView mTxtInput) {
        if (StringUtils.isNotEmpty(mTxtInput.getText() + "")) {
            mTxtInput.setText((mTxtInput.getText() + "").substring(0,
                    (mTxtInput.getText() + "").length() - 1));
        }
    }

    private void backspace2(TextView mTxtInput) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        if (StringUtils.isNotEmpty(mTxtInput.getText() + "")) {
            mTxtInput.setText((mTxtInput.getText() + "").substring(0,
                    (mTxtInput.getText() + "").length() - 1));
        }
    }

    // 输入不为空且尚无小数点时追加小数点
    private void addp(TextView mTxtInput) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        String monney = mTxtInput.getText().toString();
        if (monney.equals("")) {
            return;
        } else {
            if (monney.contains(".")) {
                return;
            } else {
                mTxtInput.setText(monney + ".");
            }
        }
    }

    /**
     * True for an empty tip or one that parses to zero; text that does not parse counts as a tip.
     */
    private boolean tipIs0() {
        boolean b = false;
        if (tipText.equals("")) {
            b = true;
            return b;
        }
        try {
            Double aDouble = Double.valueOf(Double.parseDouble(tipText));
            if (aDouble == 0) {
                b = true;
            }
        } catch (Exception e) {

        }
        return b;
    }

    /**
     * Asks a card payer who set no tip whether that is intended. Add tips closes the prompt and
     * leaves the cart open, and Confirm records no tip and continues with gotoSign. askForTipsDia2
     * below does the same for Apple Pay, continuing with gotoSign2.
     */
    private void askForTipsDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getLifecycleActivity(), R.style.Theme_Transparent);
        LayoutInflater mLayoutInflater = getLifecycleActivity()
                .getLayoutInflater();
        View v = mLayoutInflater.inflate(R.layout.ask_for_tip_dialog, null);
        builder.setView(v);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        TextView remind0 = (TextView) v.findViewById(R.id.remind0);
        String no_tip = "";
        String add_tip = "";
        String confirm = "";
        if (yuy) {
            no_tip = "No tips added？";
            add_tip = "Add tips";
            confirm = "Confirm";
        } else {
            no_tip = "确认无小费？";
            add_tip = "添加小费";
            confirm = "确认";
        }
        remind0.setText(no_tip);
        Button btn_add = (Button) v.findViewById(R.id.btn_add);
        Button btn_confirm = (Button) v.findViewById(R.id.btn_confirm);
        btn_add.setText(add_tip);
        btn_confirm.setText(confirm);
        btn_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog.dismiss();
                notip = true;
                tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip(tips_no_tip.getText() + "");
                InputMethodManager mInputMethodManager = (InputMethodManager) getLifecycleActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏软键盘
                mInputMethodManager.hideSoftInputFromWindow(
                        custom_tip_edit.getWindowToken(), 0);
                gotoSign();
            }
        });
    }

    private void askForTipsDia2() {
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getLifecycleActivity(), R.style.Theme_Transparent);
        LayoutInflater mLayoutInflater = getLifecycleActivity()
                .getLayoutInflater();
        View v = mLayoutInflater.inflate(R.layout.ask_for_tip_dialog, null);
        builder.setView(v);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        TextView remind0 = (TextView) v.findViewById(R.id.remind0);
        String no_tip = "";
        String add_tip = "";
        String confirm = "";
        if (yuy) {
            no_tip = "No tips added？";
            add_tip = "Add tips";
            confirm = "Confirm";
        } else {
            no_tip = "确认无小费？";
            add_tip = "添加小费";
            confirm = "确认";
        }
        remind0.setText(no_tip);
        Button btn_add = (Button) v.findViewById(R.id.btn_add);
        Button btn_confirm = (Button) v.findViewById(R.id.btn_confirm);
        btn_add.setText(add_tip);
        btn_confirm.setText(confirm);
        btn_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog.dismiss();
                notip = true;
                tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip(tips_no_tip.getText() + "");
                InputMethodManager mInputMethodManager = (InputMethodManager) getLifecycleActivity()
                        .getSystemService(Context.INPUT_METHOD_SERVICE); // 隐藏软键盘
                mInputMethodManager.hideSoftInputFromWindow(
                        custom_tip_edit.getWindowToken(), 0);
                gotoSign2();
            }
        });
    }

    /**
     * With all_play_casher, the card payment is handed off as cash. An empty cart leaves with
     * "-1", and a dine-in order with togo marks goes through changeModifyTask. Otherwise, dine-in
     * orders without the ht_both_use pairing and not flag "4" send "233", and the rest send the
     * caller's flag or "-1" depending on the total. Without all_play_casher, gotopay handles the
     * card payment with applePay false.
     */
    private void gotoSign() {
        if (DiSettings.all_play_casher) {
            applePay = false;
            if (mOrders.size() == 0) {

                Bundle b = new Bundle();
                b.putString("flag", "-1");
                b.putString("currOrderId", currOrderId);
                b.putString("model_string", model_string);
                b.putString("s_tableNo", s_tableNo);
                b.putString("tip", tipText);
                mOrderss.clear();
                mOrderss.addAll(mOrders);
                mOrderss.addAll(autoList);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
                        DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY, b);
                dismiss();

            } else {
                if (model_string.equals("DINE_IN") && autoIdList.size() != 0) {
                    new changeModifyTask().execute("cash_pay");

                } else {
                    Bundle b = new Bundle();
                    if (!(DiSettings.ht_both_use && !DiSettings.ht_use_done_but_no_print)
                            && model_string.equals("DINE_IN") && !flag.equals("4")) {
                        b.putString("flag", "233");
                        b.putBoolean("cash", true);
                    } else if (totalPriceContainsTax > 0 || containsR()) {
                        b.putString("flag", flag);
                        b.putBoolean("cash", true);
                    } else {
                        b.putString("flag", "-1");
                        b.putBoolean("cash", true);
                    }
                    b.putString("currOrderId", currOrderId);
                    b.putString("model_string", model_string);
                    b.putString("s_tableNo", s_tableNo);
                    b.putString("tip", tipText);
                    mOrderss.clear();
                    mOrderss.addAll(mOrders);
                    mOrderss.addAll(autoList);
                    ((BaseFragmentActivity) getLifecycleActivity())
                            .doPositiveClick(DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY, b);
                    dismiss();
                }
            }
        } else {
            applePay = false;
            gotopay();
        }
    }

    /**
     * Same as gotoSign, except that the gotopay route sets applePay to true.
     */
    private void gotoSign2() {
        if (DiSettings.all_play_casher) {
            applePay = false;
            if (mOrders.size() == 0) {

                Bundle b = new Bundle();
                b.putString("flag", "-1");
                b.putString("currOrderId", currOrderId);
                b.putString("model_string", model_string);
                b.putString("s_tableNo", s_tableNo);

                b.putString("tip", tipText);
                mOrderss.clear();
                mOrderss.addAll(mOrders);
                mOrderss.addAll(autoList);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
                        DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY, b);
                dismiss();

            } else {
                if (model_string.equals("DINE_IN") && autoIdList.size() != 0) {
                    new changeModifyTask().execute("cash_pay");

                } else {
                    Bundle b = new Bundle();
                    if (!(DiSettings.ht_both_use && !DiSettings.ht_use_done_but_no_print)
                            && model_string.equals("DINE_IN") && !flag.equals("4")) {
                        b.putString("flag", "233");
                        b.putBoolean("cash", true);
                    } else if (totalPriceContainsTax > 0 || containsR()) {
                        b.putString("flag", flag);
                        b.putBoolean("cash", true);
                    } else {
                        b.putString("flag", "-1");
                        b.putBoolean("cash", true);
                    }
                    b.putString("currOrderId", currOrderId);
                    b.putString("model_string", model_string);
                    b.putString("s_tableNo", s_tableNo);
                    b.putString("tip", tipText);
                    mOrderss.clear();
                    mOrderss.addAll(mOrders);
                    mOrderss.addAll(autoList);
                    ((BaseFragmentActivity) getLifecycleActivity())
                            .doPositiveClick(DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY, b);
                    dismiss();
                }
            }
        } else {
            applePay = true;
            gotopay();
        }
    }

    /**
     * Confirms an unusually large tip. Done applies it; Cancel records no tip, sets it to 0.00 and
     * resets the tip controls.
     */
    private void askTipDialog3(final String iTip) {
        String tiptext = "";
        if (yuy) {
            tiptext = "Are you going to pay $" + iTip + " as tips?";
        } else {
            tiptext = "您确定要额外支付$" + iTip + " 作为小费吗？";
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(
                getLifecycleActivity(), R.style.Theme_Transparent);
        LayoutInflater mLayoutInflater = getLifecycleActivity()
                .getLayoutInflater();
        View v = mLayoutInflater.inflate(R.layout.ask_tip20, null);
        builder.setView(v);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        TextView remind0 = (TextView) v.findViewById(R.id.remind0);
        Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        Button btn_done = (Button) v.findViewById(R.id.btn_ok);
        remind0.setText(tiptext);
        btn_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                notip = false;
                jisuanTip(iTip);
                dialog.dismiss();

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog.dismiss();
                notip = true;
                jisuanTip("0.00");
                restTipButtonBackground();
                restCustomTip();
            }
        });
    }

    /**
     * Offered when the entered amount dd exceeds the bill. The first choice treats dd as the total
     * paid, so the tip is dd minus the base. The second choice, checked by default, takes dd as
     * the tip. The base includes tax when TipsWithTax is "1". Example: base 40.00 and dd 50.00
     * give a tip of 10.00 (total 50.00) or a tip of 50.00 (total 90.00).
     */
    private void chooseTipDialog(final double dd) {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                getLifecycleActivity(), R.style.Theme_Transparent);
        LayoutInflater mLayoutInflater = getLifecycleActivity()
                .getLayoutInflater();
        View v = mLayoutInflater.inflate(R.layout.choose_tip_dialog, null);
        builder.setView(v);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        final CheckBox cb1 = (CheckBox) v.findViewById(R.id.cb1);
        final CheckBox cb2 = (CheckBox) v.findViewById(R.id.cb2);
        cb2.setChecked(true);
        // The two boxes act as radio buttons; with both unchecked, Done does nothing.
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb2.setChecked(false);
                }
            }
        });
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    cb1.setChecked(false);
                }
            }
        });
        Button btn_cancel = (Button) v.findViewById(R.id.btn_cancel);
        Button btn_done = (Button) v.findViewById(R.id.btn_done);
        TextView tv1 = (TextView) v.findViewById(R.id.tv1);
        TextView tv2 = (TextView) v.findViewById(R.id.tv2);

        double schecked = 0;
        if (DiSettings.getInfo("TipsWithTax").equals("1")) {
            schecked = totalPriceContainsTax;
        } else {
            schecked = StringUtils.txtToNum(totalPriceNoTax);
        }

        final String iTip = StringUtils.formatv("#0.00", (dd - schecked));
        String s1 = " Tips: $" + iTip + "    Total: $" + String.format("%.2f", dd);
        String s2 = " Tips: $" + String.format("%.2f", dd) + "    Total: $"
                + StringUtils.formatv("#0.00", (schecked + dd));
        tv1.setText(s1);
        tv2.setText(s2);

        btn_done.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                if (cb1.isChecked()) {
                    dialog.dismiss();
                    jisuanTip(iTip);
                } else if (cb2.isChecked()) {
                    dialog.dismiss();
                    jisuanTip(dd + "");
                }
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog.dismiss();
            }
        });

    }

    // 计算小费金额及含小费的总价；带"%"时按百分比计算
    private void jisuanTip(String tipPrice) {
        // tipPrice keeps the raw input so that a later change to the total can recompute the tip.
        this.tipPrice = tipPrice;
        String text = DiSettings.getInfo("TipsWithTax");
        if (this.tipPrice.contains("%")) {
            String percent = this.tipPrice.substring(0, this.tipPrice.indexOf("%"));
            double base;
            double rate;
            // Percent tips use the total with tax when TipsWithTax is "1", and the pre-tax total
            // otherwise. Example: "18%" on 50.00 gives a tip of 9.00 and sumprice 59.00 when the
            // taxed total is 50.00; an amount of "5" gives 5.00 and 55.00. refreshPrice then
            // displays both.
            if (text.equals("1")) {
                base = totalPriceContainsTax;
                rate = StringUtils.txtToNum(percent);
            } else {
                base = StringUtils.txtToNum(totalPriceNoTax);
                rate = StringUtils.txtToNum(percent);
            }
            double money = base * (rate / 100.0);
            tipText = "" + StringUtils.formatv("#0.00",
                    StringUtils.txtToNum(StringUtils.roundingOff(money + "", DiSettings.AmountRoundType)));
            sumprice = "" + StringUtils.formatv("#0.00",
                    StringUtils.txtToNum(StringUtils.roundingOff((totalPriceContainsTax + money) + "",
                            DiSettings.AmountRoundType)));
        } else {
            double money = StringUtils.txtToNum(tipPrice);
            tipText = "" + StringUtils.formatv("#0.00",
                    StringUtils.txtToNum(StringUtils.roundingOff(money + "", DiSettings.AmountRoundType)));
            sumprice = "" + StringUtils.formatv("#0.00",
                    StringUtils.txtToNum(StringUtils.roundingOff((totalPriceContainsTax + money) + "",
                            DiSettings.AmountRoundType)));
        }
        refreshPrice();
    }

    private void changeLayout() {

    }

    // 记录每个订单品项item
    public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.MViewHolder> {
        private List<Order> list=new ArrayList<>();
        private Context context;

        /**
         * Keeps the list passed in, which is ol, so ol must be refilled in place for
         * notifyDataSetChanged to show the change.
         */
        public ImageAdapter(Context context, List<Order> mOrders) {
            this.context = context;
            this.list = mOrders;
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        @Override
        public void onBindViewHolder(MViewHolder holder, int position) {
            int p = holder.getLayoutPosition();
            Order ord = list.get(p);
            holder.count.setText(((int) (ord.getQty())) + "");
            String img = ord.getPicname() + "";
            // Loads pictures from the local file path with Glide, centre-cropped, and falls back
            // to default_img2 when loading fails.
            Glide.with(context)
                    .load("file://" + img)
                    .centerCrop()
                    .error(R.drawable.default_img2).dontAnimate().into(holder.image);
        }

        @Override
        public MViewHolder onCreateViewHolder(ViewGroup parent, int arg1) {
            View view = LayoutInflater.from(context).inflate(
                    R.layout.confirm_dish_item, parent, false);
            return new MViewHolder(view);
        }

        class MViewHolder extends RecyclerView.ViewHolder {
            TextView count;
            ImageView image;

            public MViewHolder(View view) {
                super(view);

                image = (ImageView) view.findViewById(com.bumptech.glide.R.id.image);
                count = (TextView) view.findViewById(R.id.count);

            }

        }

    }

    // 订单品类记录适配
    public class MyOrderAdapter extends BaseAdapter {
        private String name;
        private String price,num;
        private int count;

        /**
         * getCount also resizes the list: above eight lines it takes the remaining space through
         * weight 1, otherwise it wraps its content.
         */
        @Override
        public int getCount() {
            if (mOrders.size() > 8) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
                orderListview.setLayoutParams(params);
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                orderListview.setLayoutParams(params);
            }
            return (mOrders.size());
        }

        @Override
        public Object getItem(int position) {
            return mOrders.get(position);
        }

    
        /**
         * Binds one line. It hides the main part for discount lines, draws the dine-in and togo
         * icons, splits long bilingual names and lists the modifiers. It also colours the price
         * and shows the add, reduce, reward and modifier buttons the line allows. The click
         * listeners read the line from the view tags set near the end.
         */
        @SuppressLint("InflateParams")
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            Holder holder;
            if (convertView == null) {
                view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.order_item_contain_mdf_list, null);
                holder = new Holder();
                holder.layout = (LinearLayout) view.findViewById(R.id.layout);
                holder.ll_main = (LinearLayout)view.findViewById(R.id.ll_main);
                holder.tv_price = (TextView) view.findViewById(R.id.price);
                holder.tv_name = (TextView) view.findViewById(R.id.name);
                holder.tv_ch = (TextView) view.findViewById(R.id.tv_ch);
                holder.tv_num = (TextView) view.findViewById(R.id.num);
                holder.add = (ImageButton) view.findViewById(R.id.add);
                holder.reduce = (ImageButton) view.findViewById(R.id.reduce);
                holder.contain_rewardeng = (ImageButton) view.findViewById(R.id.contain_rewardeng);
                holder.sauce = (ImageButton) view.findViewById(R.id.sauce);
                holder.del_sauce = (ImageView) view.findViewById(R.id.del_sauce);
                holder.sauce_text = (TextView) view.findViewById(R.id.sauce_text);
                holder.nslv_mdf = (NoScrollListview) view.findViewById(R.id.nslv_mdf);
                holder.rl_model = (RelativeLayout) view.findViewById(R.id.rl_model);
                holder.iv_m_dinein = (ImageView) view.findViewById(R.id.iv_m_dinein);
                holder.iv_m_togo = (ImageView) view.findViewById(R.id.iv_m_togo);
                holder.iv_type = (ImageView) view.findViewById(R.id.iv_type);
                holder.rootView = view.findViewById(R.id.v_80);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) view.getTag();
            }
            Order order = mOrders.get(position);

                // Discount-guid, Full Discount, Discount, upgrade-drink and Discount code lines
                // keep their row but hide its main part.
                if(!order.getMenuguid().equals("discount")
                        &&!order.getBoxeng().equals("Full Discount")
                        && !StringUtils.ifNull(order.getDesen(), "").toLowerCase().equals("discount")
                        && !StringUtils.ifNull(order.getDesen(), "").toLowerCase().contains("upgrade drink")
                        && !StringUtils.ifNull(order.getDesen(), "").equals("Discount code")){
                    holder.ll_main.setVisibility(View.VISIBLE);
                }else{
                    holder.ll_main.setVisibility(View.GONE);
                }


            if (DiSettings.shopcar_no_show_dt || DiSettings.prepare_order || DiSettings.guest_no_show_dinein || DiSettings.guest_no_show_takeout) {
                holder.rl_model.setVisibility(View.GONE);
            }
            if (!redeem) {
                holder.iv_m_dinein.setVisibility(View.VISIBLE);
                holder.iv_m_togo.setVisibility(View.VISIBLE);
                holder.iv_type.setVisibility(View.VISIBLE);
            }
            if (mOrders.get(position).isFired()) {
                holder.iv_m_dinein.setImageResource(R.drawable.res_house_gray);
                holder.iv_m_togo.setImageResource(R.drawable.customer_house_gray);

            } else {
                holder.iv_m_dinein.setImageResource(R.drawable.res_house);
                holder.iv_m_togo.setImageResource(R.drawable.customer_house);
            }
            // The quantity shows up to two decimals without trailing zeros: 2.0 shows "2" and 1.5
            // shows "1.5".
            num = StringUtils.formatv("#0.##", order.getQty());
            List<Sauce> mSauces = getSauceList(order);
            // dine-in orders point to the togo side once switched, togo orders the other way round
            if (!order.getTab_no().equals("XX") && !orderIsTogo(mSauces)) {
                // A line marked in autoIdList points the other way. Fired lines, and lines at
                // quantity 0, get the gray arrow and keep the gray icons set above.
                if (checkList(order.getAutoid())) {
                    holder.iv_type.setImageResource(R.drawable.to_right_icon);
                    holder.iv_m_togo.setPadding(0, 0, 0, 0);
                    holder.iv_m_dinein.setPadding(8, 12, 8, 0);
                    if (!mOrders.get(position).isFired()&&!num.equals("0")) {
                        holder.iv_m_togo.setImageResource(R.drawable.customer_house);
                        holder.iv_m_dinein.setImageResource(R.drawable.res_house_gg);
                    } else {
                        holder.iv_type.setImageResource(R.drawable.to_right_icon_gray);
                        holder.iv_m_togo.setPadding(0, 0, 0, 0);
                        holder.iv_m_dinein.setPadding(8, 12, 8, 0);
                    }
                } else {
                    holder.iv_type.setImageResource(R.drawable.to_left_icon);
                    holder.iv_m_dinein.setPadding(0, 0, 0, 0);
                    holder.iv_m_togo.setPadding(8, 12, 8, 0);
                    if (!mOrders.get(position).isFired()&&!num.equals("0")) {
                        holder.iv_m_dinein.setImageResource(R.drawable.res_house);
                        holder.iv_m_togo.setImageResource(R.drawable.customer_house_gg);
                    } else {
                        holder.iv_type.setImageResource(R.drawable.to_left_icon_gray);
                        holder.iv_m_dinein.setPadding(0, 0, 0, 0);
                        holder.iv_m_togo.setPadding(8, 12, 8, 0);
                    }
                }
            } else {
                if (checkList(order.getAutoid())) {
                    holder.iv_type.setImageResource(R.drawable.to_left_icon);
                    holder.iv_m_dinein.setPadding(0, 0, 0, 0);
                    holder.iv_m_togo.setPadding(8, 12, 8, 0);
                    if (!mOrders.get(position).isFired()&&!num.equals("0")) {
                        holder.iv_m_dinein.setImageResource(R.drawable.res_house);
                        holder.iv_m_togo.setImageResource(R.drawable.customer_house_gg);
                    } else {
                        holder.iv_type.setImageResource(R.drawable.to_left_icon_gray);
                        holder.iv_m_dinein.setPadding(0, 0, 0, 0);
                        holder.iv_m_togo.setPadding(8, 12, 8, 0);
                    }
                } else {
                    holder.iv_type.setImageResource(R.drawable.to_right_icon);
                    holder.iv_m_togo.setPadding(0, 0, 0, 0);
                    holder.iv_m_dinein.setPadding(8, 12, 8, 0);
                    if (!mOrders.get(position).isFired()&&!num.equals("0")) {
                        holder.iv_m_togo.setImageResource(R.drawable.customer_house);
                        holder.iv_m_dinein.setImageResource(R.drawable.res_house_gg);
                    } else {
                        holder.iv_type.setImageResource(R.drawable.to_right_icon_gray);
                        holder.iv_m_togo.setPadding(0, 0, 0, 0);
                        holder.iv_m_dinein.setPadding(8, 12, 8, 0);
                    }
                }
            }
            price = StringUtils.formatv("#0.00", order.getAllprice());

            if (yuy) {
                name = StringUtils.ifNull(order.getDesen(), order.getDesch());
            } else {
                name = StringUtils.ifNull(order.getDesch(), order.getDesen());
            }

            if (order.hasSauce()) {
                DiApplication.prefSauceName(mOrders.get(position));
                holder.sauce_text.setText("");
                holder.sauce_text.setVisibility(View.GONE);
            } else {
                holder.sauce_text.setVisibility(View.GONE);
            }
            // A dine-in line marked for togo shows a Togo modifier before changeModifyTask saves
            // the mark. Lines whose sauce text already carries "Togo" do not get a second one.
            if (model_string.equals("DINE_IN") && shouldAddTogo(mOrders.get(position).getAutoid()) && !mOrders.get(position).getAddSauceEn().contains("Togo")) {
                Sauce sauce = new Sauce();
                sauce.setSaucech("外带");
                sauce.setSauceen("Togo");
                sauce.setSauceprice(0.00);
                mSauces.add(sauce);
            }
            if (DiSettings.shopcar_no_show_dt) {
                holder.rootView.setVisibility(View.VISIBLE);
            } else {
                holder.rootView.setVisibility(View.INVISIBLE);
            }
            if (mSauces.size() != 0) {
                holder.nslv_mdf.setVisibility(View.VISIBLE);
                holder.nslv_mdf.setAdapter(new ModifyAdapter(mSauces, order));
                holder.sauce_text.setVisibility(View.GONE);
            } else {
                holder.nslv_mdf.setVisibility(View.GONE);
                holder.sauce_text.setVisibility(View.VISIBLE);
            }
            // "/," pairs are removed, and each comma gets a following space.
            name = name.replaceAll("/,", "");
            name = name.replaceAll(",", ", ");

            // Names whose first Chinese character sits after position 18 are split, with the
            // English part in tv_name and the rest in tv_ch. Shorter names, Chinese-first names
            // and names with no Chinese stay on one line. Example: "Orange Chicken Combo Plate
            // 陈皮鸡" splits at 27.
            if (name.equals("") || isChinese(name.charAt(0)) || getFirstChIndex(name) <= 18) {
                holder.tv_ch.setVisibility(View.GONE);
                holder.tv_name.setText(name);
            } else {
                holder.tv_ch.setVisibility(View.VISIBLE);
                int chIndex = getFirstChIndex(name);
                try {
                    String firstName = name.substring(0, chIndex);
                    holder.tv_name.setText(firstName);

                    try {
                        String chinese = name.substring(chIndex, name.length());
                        holder.tv_ch.setText(chinese);
                    } catch (Exception e) {

                    }
                } catch (Exception e) {
                    holder.tv_ch.setVisibility(View.GONE);
                    holder.tv_name.setText(name);
                }
            }
            holder.tv_num.setText(num);
            // Positive prices show in one colour and negative discount prices in another; zero and
            // other negative prices show blank.
            if (StringUtils.txtToNum(price) > 0) {
                holder.tv_price.setText(price);
                holder.tv_price.setTextColor(Color.parseColor("#EE4000"));
            } else if (StringUtils.txtToNum(price) < 0 && order.getDesen().toLowerCase().contains("discount")) {
                holder.tv_price.setText(price);
                holder.tv_price.setTextColor(Color.parseColor("#8bc350"));
            } else {
                holder.tv_price.setText("");
                holder.tv_price.setTextColor(Color.parseColor("#EE4000"));
            }
            holder.tv_num.setTextColor(Color.parseColor("#4876FF"));
            // Fired lines, zero-priced options and child lines get no quantity or reward buttons,
            // and hide_modify_button decides whether their modifier buttons are gone or just
            // invisible.
            if (order.isFired() || order.getPrice() <= 0 || !(order.getFatherguid().trim().equals("") || order.getFatherguid().equals(order.getGuid()))) {
                holder.add.setVisibility(View.INVISIBLE);
                holder.reduce.setVisibility(View.INVISIBLE);
                holder.contain_rewardeng.setVisibility(View.INVISIBLE);
                if (DiSettings.hide_modify_button) {
                    holder.sauce.setVisibility(View.GONE);
                    holder.del_sauce.setVisibility(View.GONE);
                } else {
                    holder.sauce.setVisibility(View.INVISIBLE);
                    holder.del_sauce.setVisibility(View.INVISIBLE);
                }
            } else {

                if (!DiSettings.guest_show_points) {
                    holder.contain_rewardeng.setVisibility(View.INVISIBLE);
                } else {
                    holder.contain_rewardeng.setVisibility(View.VISIBLE);
                }

                // The add button is hidden for "Gp:" lines whose text after the marker contains
                // "$", and for lines flagged through setAddnumsauce.
                if (order.getBoxeng().contains("Gp:")) {
                    String pointStr = order.getBoxeng().substring(order.getBoxeng().indexOf("Gp:") + 3);
                    if (pointStr.trim().contains("$")) {
                        holder.add.setVisibility(View.INVISIBLE);
                    } else {
                        holder.add.setVisibility(View.VISIBLE);
                    }
                } else if (order.isAddnumsauce()) {
                    holder.add.setVisibility(View.INVISIBLE);
                } else {
                    holder.add.setVisibility(View.VISIBLE);
                }

                // Auto lines keep at least one item: reduce is hidden at quantity 1 or 0.
                if (order.getBoxeng().contains(",,,Auto")) {
                    if (num.equals("1") || num.equals("0")) {
                        holder.reduce.setVisibility(View.INVISIBLE);
                    } else {
                        holder.reduce.setVisibility(View.VISIBLE);
                    }
                } else {
                    holder.reduce.setVisibility(View.VISIBLE);
                }

                if (DiSettings.hide_modify_button) {
                    holder.sauce.setVisibility(View.GONE);
                    holder.del_sauce.setVisibility(View.GONE);
                } else {
                    holder.sauce.setVisibility(View.VISIBLE);
                    holder.del_sauce.setVisibility(View.VISIBLE);
                }
            }
            // A zero-quantity line, such as a cancelled one that updateTotalPrice put back, shows
            // add but not reduce or reward, and is drawn gray.
            if (num.equals("0")) {
                holder.reduce.setVisibility(View.INVISIBLE);
                holder.add.setVisibility(View.VISIBLE);
                holder.contain_rewardeng.setVisibility(View.INVISIBLE);
                holder.tv_name.setTextColor(Color.GRAY);
                holder.tv_price.setTextColor(Color.GRAY);
                holder.iv_m_dinein.setImageResource(R.drawable.res_house_gray);
                holder.iv_m_togo.setImageResource(R.drawable.customer_house_gray);
            } else {
                holder.tv_name.setTextColor(Color.BLACK);
            }

            holder.contain_rewardeng.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), ShowRewordActivity.class);
                    intent.putExtra("yuy", yuy);
                    intent.putExtra("ttl", ttl);
                    intent.putExtra("model", model_string);
                    intent.putExtra("mrWidth", recyclerView.getWidth());
                    intent.putExtra("mrHeight", recyclerView.getHeight());
                    String sGuid = "";
                    for (Order iorder : mOrders) {
                        // keeps the menu guid of the last order of menu type R
                        if (StringUtils.ifNull(iorder.getMenutype(), "").equals("R")) {
                            sGuid = iorder.getMenuguid();
                        }
                    }
                    Log.i("test", "sGuid:" + sGuid);
                    intent.putExtra("sGuid", sGuid);
                    intent.putExtra("position", "" + position);
                    intent.putExtra("userAccount", "");
                    intent.putExtra("canReword", false);
                    intent.putExtra("contain_rewardeng", "contain_rewardeng");
                    startActivityForResult(intent, 306);
                }
            });
            holder.add.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Any add or reduce tap restarts the idle count.
                    t20 = 0;
                    Order order = (Order) v.getTag();
                    // Local and offline modes change quantities in place. && binds tighter than
                    // ||, so offline alone is enough to take this branch.
                    if (DiSettings.upload_data_at_end && DiSettings.prepare_order && !model_string.equals("TAKE_OUT") || DiSettings.offline) {

                        // Children follow the parent in proportion: a parent going from 2 to 3
                        // takes a child of 4 to 6. Tax is price times qty times the tax flag times
                        // the rate, kept to four decimals.
                        double oldQty = order.getQty();
                        double newQty = NubmerUtils.add(order.getQty(), 1.0);

                        order.setQty(newQty);
                        order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
                        order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
                        String guid = order.getGuid();
                        for (int i = 0; i < mOrders.size(); i++) {
                            if (mOrders.get(i).getFatherguid().equals(guid)) {
                                Order io = mOrders.get(i);
                                double qty = io.getQty() / oldQty;
                                io.setQty(qty * newQty);
                                io.setAllprice(NubmerUtils.mul(io.getPrice(), io.getQty()));
                                io.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", io.getPrice() * io.getQty() * io.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
                            }
                        }
                        updateTotalPrice();
                        MyOrderAdapter.this.notifyDataSetChanged();
                        imageAdapter.notifyDataSetChanged();

                    } else if (order.getBoxeng().indexOf("Gp:") != -1) {
                        List<Order> orders = new ArrayList<>();

                        double oldQty = order.getQty();
                        double newQty = NubmerUtils.add(order.getQty(), 1.0);

                        order.setQty(newQty);
                        order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
                        order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
                        orders.add(order);
                        for (int i = 0; i < mOrders.size(); i++) {
                            Order io = mOrders.get(i);
                            double qty = io.getQty() / oldQty;

                            if (io.getFatherguid().equals(order.getGuid()) && !io.getFatherguid().equals(io.getGuid())) {
                                io.setQty(qty * newQty);
                                io.setAllprice(NubmerUtils.mul(io.getPrice(), io.getQty()));
                                io.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", io.getPrice() * io.getQty() * io.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
                                orders.add(io);
                            }

                        }
                    } else {
                        // In server mode, a line with modifiers is added as a new line through the
                        // 0509 upload variant, and the button is hidden until the list redraws. A
                        // plain line is either uploaded again (when it was at quantity 0) or sent
                        // its new quantity through UpdateMenuTask.
                        if (!order.getAddSauceEn().equals("")) {
                            S_tableappendorder_2222DataTask2 task2 = new S_tableappendorder_2222DataTask2();
                            task2.execute(order);
                            v.setVisibility(View.INVISIBLE);
                        } else {
                            // updateQty carries the quantity to send, so 0 + 1 = 1 marks a line
                            // coming back from quantity 0.
                            order.setUpdateQty((int) (order.getQty() + 1));
                            if (order.getUpdateQty() == 1) {
                                S_tableappendorder_2222DataTask task = new S_tableappendorder_2222DataTask();
                                task.execute(order);
                                order.setAddnumsauce(true);
                            } else {
                                UpdateMenuTask task = new UpdateMenuTask();
                                task.execute(order);
                            }
                        }
                    }

                }
            });
            holder.reduce.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    t20 = 0;
                    Order order = (Order) v.getTag();

                    // A "Gp" line with a sauce price drops straight to 0.
                    double qty = NubmerUtils.sub(order.getQty(), 1.0);
                    if (order.getBoxeng().indexOf("Gp") != -1 && order.getSaucePrice() > 0) {
                        qty = 0;
                    }

                    // The unit price is re-derived from allprice, so added sauce charges stay part
                    // of it.
                    order.setPrice(order.getAllprice() / order.getQty());
                    if (DiSettings.upload_data_at_end && DiSettings.prepare_order && !model_string.equals("TAKE_OUT") || DiSettings.offline) {

                        double oldQty = order.getQty();
                        String guid = order.getGuid();

                        // Reaching 0 removes the line and its children; otherwise the children
                        // scale as in add.
                        if (qty == 0) {
                            List<Order> orderList = new ArrayList<>();
                            orderList.add(order);
                            for (int i = 0; i < mOrders.size(); i++) {
                                if (mOrders.get(i).getFatherguid().equals(guid)) {
                                    orderList.add(mOrders.get(i));
                                }
                            }
                            for (int i = 0; i < orderList.size(); i++) {
                                mOrders.remove(orderList.get(i));
                            }

                        } else {
                            for (int i = 0; i < mOrders.size(); i++) {
                                if (mOrders.get(i).getFatherguid().equals(guid)) {
                                    Order io = mOrders.get(i);
                                    double qty2 = io.getQty() / oldQty;
                                    io.setQty(qty2 * qty);
                                    io.setAllprice(NubmerUtils.mul(io.getPrice(), io.getQty()));
                                    io.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", io.getPrice() * io.getQty() * io.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
                                }
                            }
                            order.setQty(qty);
                            order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
                            order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
                        }
                        updateTotalPrice();
                        MyOrderAdapter.this.notifyDataSetChanged();
                        imageAdapter.notifyDataSetChanged();
                    } else if (order.getBoxeng().indexOf("Gp:") != -1) {
                        double oldQty = order.getQty();
                        List<Order> orders = new ArrayList<>();
                        order.setQty(qty);
                        order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
                        order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
                        orders.add(order);
                        for (int i = 0; i < mOrders.size(); i++) {
                            Order io = mOrders.get(i);
                            double qty2 = io.getQty() / oldQty;

                            if (io.getFatherguid().equals(order.getGuid()) && !io.getFatherguid().equals(io.getGuid())) {
                                io.setQty(qty2 * qty);
                                io.setAllprice(NubmerUtils.mul(io.getPrice(), io.getQty()));
                                io.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", io.getPrice() * io.getQty() * io.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
                                orders.add(io);
                            }
                        }

                    } else {
                        // In server mode, a line going to 0 joins delList so it returns at
                        // quantity 0 after the reload; UpdateMenuTask then sends the new quantity.
                        order.setUpdateQty((int) (order.getQty() - 1));
                        if (order.getUpdateQty() == 0) {
                            delList.add(order);
                        }
                        UpdateMenuTask task = new UpdateMenuTask();
                        task.execute(order);
                    }
                }
            });

            holder.rl_model.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //修改购物车
                    if (mOrders.get(position).isFired() || mOrders.get(position).getQty() == 0) {

                    } else {
                        // Unfired lines with a quantity toggle in and out of autoIdList. Removal
                        // walks backwards so that each copy of the autoid is removed.
                        if (checkAutoList(mOrders.get(position).getAutoid())) {
                            for (int i = autoIdList.size() - 1; i >= 0; i--) {
                                if (autoIdList.get(i).equals(mOrders.get(position).getAutoid())) {
                                    autoIdList.remove(i);
                                }
                            }
                            // del

                        } else {
                            // add
                            autoIdList.add(mOrders.get(position).getAutoid());
                        }
                        MyOrderAdapter.this.notifyDataSetChanged();
                    }
                }
            });
            holder.del_sauce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Order order = (Order) v.getTag();
                    removeSauce(order);
                }
            });
            holder.sauce.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Order order = (Order) v.getTag();
                    mOrderToModify = order;
                    if (DiSettings.use_editatvt && mOrderToModify != null) {
                        editSauce(mOrderToModify);
                        return;
                    }
                    // A sauce text longer than two characters that does not end in ",;" ends with
                    // free text. The last Sauce is then marked as the other modification and its
                    // text prefilled, so the returned text replaces it instead of adding another.
                    List<Sauce> sauces = order.getSauces();
                    String content = "";
                    if (order.getAddSauceEn().length() > 2 && !order.getAddSauceEn().substring(order.getAddSauceEn().length() - 2, order.getAddSauceEn().length()).equals(",;")) {
                        if (sauces != null && sauces.size() != 0) {
                            Sauce sauce = sauces.get(sauces.size() - 1);
                            sauce.setOtherMdf(true);
                            if (yuy) {
                                content = StringUtils.ifNull(sauce.getSauceen(), sauce.getSaucech());
                            } else {
                                content = StringUtils.ifNull(sauce.getSaucech(), sauce.getSauceen());
                            }
                        }
                    }
                    Intent intent = new Intent(getLifecycleActivity(), HandWriteVerticalActivity.class);
                    intent.putExtra("mode", 0);
                    String oName = "";

                    if (yuy) {
                        oName = StringUtils.ifNull(order.getDesen(), order.getDesch());
                    } else {
                        oName = StringUtils.ifNull(order.getDesch(), order.getDesen());
                    }
                    intent.putExtra("language", yuy);
                    intent.putExtra("title", oName);
                    intent.putExtra("inputMode", 0);
                    intent.putExtra("buttonText", 0);
                    intent.putExtra("content", content);
                    startActivityForResult(intent, 7);


                }
            });
            // The tags are set after the listeners, but the listeners read them at click time, so
            // each button acts on the line currently bound to its row.
            holder.add.setTag(order);
            holder.reduce.setTag(order);
            holder.sauce.setTag(order);
            holder.del_sauce.setTag(order);

            if (redeem) {
                holder.iv_m_dinein.setImageResource(R.drawable.dinfo);
                holder.iv_m_togo.setVisibility(View.INVISIBLE);
                holder.iv_type.setVisibility(View.INVISIBLE);
            }
            // Scanned lines and service-fee lines cannot change quantity here.
            if (!StringUtils.isEmpty(order.getBarcode())) {
                holder.add.setVisibility(View.INVISIBLE);
                holder.reduce.setVisibility(View.INVISIBLE);
                holder.contain_rewardeng.setVisibility(View.INVISIBLE);
            }
            if (StringUtils.ifNull(order.getMenuguid(), "").equals("servicefee")) {
                holder.add.setVisibility(View.INVISIBLE);
                holder.reduce.setVisibility(View.INVISIBLE);
                holder.contain_rewardeng.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        public class Holder {
            View v_80;
            private ImageView del_sauce;

            private LinearLayout layout;
            private ImageView iv_type, iv_m_dinein, iv_m_togo;
            private TextView tv_ch, tv_name, tv_price, tv_num, sauce_text;
            private RelativeLayout rl_model;
            private LinearLayout ll_main;
            private NoScrollListview nslv_mdf;
            private ImageButton contain_rewardeng, reduce, sauce, add;
        
            View rootView;
}

        /**
         * Builds selectable Menux options from the hot sauces stored for this dish name. Options
         * with empty English and Chinese names are skipped, and each sub-option takes its parent's
         * price.
         */
        protected List<Menux> getHotSauce(Order order) {
            List<Menux> mm = new ArrayList<>();
            List<Menux> spHotSauce = new ArrayList<>();
            List<HotSauce> hs = hDb.findHotSauceByMenuName(order.getDesen());
            if (hs.size() > 0) {
                for (int i = 0; i < hs.size(); i++) {
                    Menux m = new Menux();
                    m.setMenuguid(hs.get(i).getGuid());
                    if(hs.get(i).getDesen().trim().equals("") && hs.get(i).getDesch().trim().equals("")){
                        continue;
                    }
                    m.setDesen(hs.get(i).getDesen());
                    m.setDesch(hs.get(i).getDesch());
                    m.setBoxeng(hs.get(i).getDesen());
                    m.setBoxchn(hs.get(i).getDesch());
                    m.setKitdes(StringUtils.iif(StringUtils.isEmpty(hs.get(i).getDesch()), hs.get(i).getDesen(), hs.get(i).getDesch()));
                    m.setMenutype("C");
                    m.setPrice(StringUtils.txtToNum(hs.get(i).getPrice()));
                    m.setHotSauce(true);
                    List<Menux> spSauce = new ArrayList<>();
                    for (int j = 0; j < hs.get(i).getHotSaucesList().size(); j++) {
                        HotSauce hsj = hs.get(i).getHotSaucesList().get(j);
                        Menux mJ = new Menux();
                        mJ.setMenuguid(hsj.getGuid());
                        mJ.setDesen(hsj.getDesen());
                        mJ.setDesch(hsj.getDesch());
                        mJ.setBoxeng(hsj.getDesen());
                        mJ.setBoxchn(hsj.getDesch());
                        mJ.setKitdes(StringUtils.iif(StringUtils.isEmpty(hsj.getDesch()), hsj.getDesen(), hsj.getDesch()));
                        mJ.setMenutype("C");
                        mJ.setPrice(StringUtils.txtToNum(hs.get(i).getPrice()));
                        spSauce.add(mJ);
                    }
                    m.setSpHotSauceMenux(spSauce);
                    mm.add(m);
                }
            }
            return mm;
        }

        protected boolean checkAutoList(String id) {
            for (String ss : autoIdList) {
                if (ss.equals(id)) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
}

    /**
     * Before paying, appends a togo marker to each marked line's sauce texts ("Togo" in English, a
     * fixed suffix in Chinese) and saves them with DbService.setTypeInTmpSauce. It then hands off
     * like the button that started it: "goto_pay" as card, "cash_pay" as cash. Any exception shows
     * the network message and keeps the cart open.
     */
    private class changeModifyTask extends AsyncTask<String, Void, Boolean> {

        private String btn_type = "";

        @Override
        protected Boolean doInBackground(String... params) {
            btn_type = params[0];
            try {
                for (Order o : mOrders) {
                    for (String to : autoIdList) {
                        if (o.getAutoid().equals(to)) {
                            if (!o.getAddSauceZh().equals("")) {
                                o.setAddSauceZh(o.getAddSauceZh() + "\u5916\u5e36");
                            } else {
                                o.setAddSauceZh("\u5916\u5e36");
                            }
                            if (!o.getAddSauceEn().equals("")) {
                                o.setAddSauceEn(o.getAddSauceEn() + "Togo");
                            } else {
                                o.setAddSauceEn("Togo");
                            }
                            DbService.setTypeInTmpSauce(o.getId(), s_tableNo, o.getGuid(),
                                    o.getAddSauceEn(), o.getAddSauceZh(), o.getSaucePrice() + "");
                        }
                    }
                }
            } catch (Exception e) {

                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (result) {
                Bundle b = new Bundle();
                if (btn_type.equals("goto_pay")) {
                    if (totalPriceContainsTax > 0 || containsR()) {
                        b.putString("flag", flag);
                        b.putBoolean("cash", false);
                    } else {
                        b.putString("flag", "-1");
                        b.putBoolean("cash", false);
                    }
                    b.putString("currOrderId", currOrderId);
                    b.putString("model_string", model_string);
                    b.putString("s_tableNo", s_tableNo);
                    b.putBoolean("applePay", applePay);
                    b.putString("tip", tipText);
                    mOrderss.clear();
                    mOrderss.addAll(mOrders);
                    mOrderss.addAll(autoList);
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY, b);
                    dismiss();
                } else if (btn_type.equals("cash_pay")) {
                    // Cash: a dine-in order without the ht_both_use pairing sends "233"; otherwise
                    // the caller's flag is sent at a positive total and "-1" at other totals.
                    if (!(DiSettings.ht_both_use && !DiSettings.ht_use_done_but_no_print) && model_string.equals("DINE_IN")) {
                        b.putString("flag", "233");
                        b.putBoolean("cash", true);
                    } else {
                        if (totalPriceContainsTax > 0) {
                            b.putString("flag", flag);
                            b.putBoolean("cash", true);
                        } else {
                            b.putString("flag", "-1");
                            b.putBoolean("cash", true);
                        }
                    }
                    b.putString("currOrderId", currOrderId);
                    b.putString("model_string", model_string);
                    b.putString("s_tableNo", s_tableNo);
                    b.putString("tip", tipText);
                    mOrderss.clear();
                    mOrderss.addAll(mOrders);
                    mOrderss.addAll(autoList);
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY, b);
                    dismiss();
                }

            } else {
                ToastUtil.showFail(getLifecycleActivity(), getString(R.string.msg_network_not_active)).show();
            }
        }
    }

    /**
     * Runs the service-fee call text and receives the order's lines. When lines come back, they
     * replace mOrders, auto lines are split off, ssortId moves on and prices are refreshed. A
     * failure or an empty result leaves the cart as it is.
     */
    private class AddServiceFeeBySqlTask extends AsyncTask<String, Void, Boolean> {

        List<Order> feeOrders = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                feeOrders = OrderDao.addFeeBySql(strings[0]);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean integer) {
            if (feeOrders.size() > 0) {
                mOrders.clear();
                mOrders.addAll(feeOrders);
                checkAutoData();
                if (mOrders.size() > 0) {
                    ssortId = mOrders.get(mOrders.size() - 1).getSortID();
                }
                ssortId = ssortId + 100;
                updateTotalPrice();
            }
        }
    }

    /**
     * Removes a line on the server by setting its quantity to 0. A returned list replaces mOrders,
     * prices are refreshed in either case, and the order is then reloaded.
     */
    private class RemoveOrderTask extends AsyncTask<Order, Void, List<Order>> {

        Order order;
        @Override
        protected List<Order> doInBackground(Order... orders) {
            order = orders[0];
            List<Order> result = new ArrayList<>();
            try {
                result = OrderDao.updateMenu(order.getGuid(), order.getMenuguid(), currOrderId, 0.0, order.getPrice());
            } catch (TcpException e) {
                e.printStackTrace();
                return null;
            }
            return result;
        }

        @Override
        protected void onPostExecute(List<Order> list) {
            if (list != null) {
                mOrders.clear();
                mOrders.addAll(list);
                checkAutoData();
            }
            updateTotalPrice();

            new FindOrderListDataTask().execute("");
        }
    }

	/**
	 * Rows of modifier options for one dish. Tapping a row or its icon toggles the selection, and
	 * a selected option can be counted up and down.
	 */
	class ChooseHotSauceAdapter extends BaseAdapter{


		public List<Menux> mList;
		public ChooseHotSauceAdapter(List<Menux> list) {
			mList = list;
		}
		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressWarnings("deprecation")
		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			final Menux menux = mList.get(position);
			final Holder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.select_menu_listview, null);
				holder = new Holder();
				holder.tv = (TextView) convertView.findViewById(R.id.tv);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				holder.add = (ImageButton) convertView.findViewById(R.id.add);
				holder.subtract = (ImageButton) convertView.findViewById(R.id.subtract);
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			// Odd rows get a tinted background to stripe the list.
			if (position%2==1) {
				holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70CCCCCC")));
			}else {
				holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
			}

			String destr = yuy ? (!menux.getDesen().trim().equals("")?
					menux.getDesen() : menux.getDesch()) :
					(!menux.getDesch().trim().equals("") ? menux.getDesch() : menux.getDesen());

			holder.layout.setTag(false);
			holder.image.setTag(false);

			holder.image.setVisibility(View.VISIBLE);
			// Slashes, equals signs, hyphens, > and commas are removed from the label, and
			// sold-out items get a suffix when guest_sold_out is on.
			destr = destr.replace("/", "").replace("=", "").replace("-", "").replace(">", "").replace(",", "");
			if(menux.getQty() < 1 && DiSettings.guest_sold_out) {
				destr += " (" + getString(R.string.sold_out) + ")";
			}
			holder.tv.setText(destr);
			holder.tv.setTextColor(Color.BLACK);
			holder.tv.setGravity(Gravity.CENTER_VERTICAL);
			holder.tv_price.setText(menux.getPrice() == 0 ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", menux.getPrice() * menux.getSelect()));
			holder.tv_price.setVisibility(View.GONE);
			if(menux.getSelect() != 0 && (menux.getDesen().contains("Add ") || menux.getDesen().contains("Change ") ||
					menux.getDesen().contains("Extra "))) {
				holder.add.setVisibility(View.VISIBLE);
				holder.subtract.setVisibility(View.VISIBLE);
				holder.num.setVisibility(View.VISIBLE);
				holder.tv_price.setVisibility(View.VISIBLE);
			}
			// The special request row that HotSauceAdapter inserts has its own icon and text
			// colour, and opens handwriting when tapped.
			if (menux.getMenuguid().equals("406491253")) {
				holder.image.setBackgroundResource(R.drawable.add_spc_icon);
			} else {
				if (menux.getSelect() == 0) {
					holder.image.setBackgroundResource(R.drawable.notselected);
				} else {
					holder.image.setBackgroundResource(R.drawable.selected);
				}
			}
			holder.num.setText(menux.getSelect() + "");
			if (menux.getSelect() == 0) {
				holder.num.setVisibility(View.GONE);
				holder.add.setVisibility(View.GONE);
				holder.subtract.setVisibility(View.GONE);
			} else {
				holder.num.setVisibility(View.VISIBLE);
				holder.add.setVisibility(View.VISIBLE);
				holder.subtract.setVisibility(View.VISIBLE);
			}


			if (menux.getMenuguid().equals("406491253")) {
				holder.tv.setTextColor(Color.parseColor("#8C04F6"));
			} else {
				holder.tv.setTextColor(Color.BLACK);
			}
			// A touch that ends without moving beyond 15 pixels counts as a tap. The tag set to
			// false above lets the guard pass.
			holder.image.setOnTouchListener(new View.OnTouchListener() {

				float startX;
				float startY; 
				float stopX; 
				float stopY; 
				float distanceX; 
				float distanceY; 
				boolean isClick = true;
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					cn.braretra.util.Log.i("test", "getAction:" + event.getAction());
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						startX = event.getX();
						startY = event.getY();
						break;
					case MotionEvent.ACTION_UP:
						if (isClick) {
							if (Boolean.valueOf((boolean) v.getTag())) {
								return false;
							}
							cn.braretra.util.Log.i("test", "ACTION_UP");
							if (menux.getMenuguid().equals("406491253")) {
								useHandWrite();
								return false;
							}
							if (menux.getSelect() == 0) {
								menux.setSelect(1);
							} else {
								menux.setSelect(0);
							}
							notifyDataSetChanged();
						}
						break;
					case MotionEvent.ACTION_MOVE:
						stopX = event.getX();
						stopY = event.getY();
						distanceX = stopX - startX;        
						distanceY = stopY - startY; 
						cn.braretra.util.Log.i("test", "Y:" + Math.abs(distanceY) + "  x:" + Math.abs(distanceX));
						if (Math.abs(distanceY) < 15 && Math.abs(distanceX) < 15) {
							isClick = true;
							cn.braretra.util.Log.i("test", "按点击处理");
						} else {
							cn.braretra.util.Log.i("test", "滑动");
							isClick = false;
						}

						break;
					case MotionEvent.ACTION_CANCEL:
						if (isClick) {
							if (Boolean.valueOf("" + v.getTag())) {
								return false;
							}
							if (menux.getMenuguid().equals("406491253")) {
								useHandWrite();
								return false;
							}
							if (menux.getSelect() == 0) {
								menux.setSelect(1);
							} else {
								menux.setSelect(0);
							}
							notifyDataSetChanged();
						}
						break;
					}
					return false;
				}
			});
			holder.layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (menux.getMenuguid() != null) {
						cn.braretra.util.Log.i("test", "menuguid:" + menux.getMenuguid());
					}
					if (menux.getMenuguid().equals("406491253")) {
						useHandWrite();
						return;
					}
					if (menux.getSelect() == 0) {
						menux.setSelect(1);
					} else {
						menux.setSelect(0);
					}
					notifyDataSetChanged();
				}
			});

			holder.add.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					menux.setSelect(menux.getSelect() + 1);
					notifyDataSetChanged();
				}
			});

			holder.subtract.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The count does not go below 0.
					if(menux.getSelect() > 0)
						menux.setSelect(menux.getSelect() - 1);
					notifyDataSetChanged();
				}
			});

			return convertView;
		}

		/**
		 * Closes the modifier popup, restores brightness and opens handwriting for mOrderToModify
		 * on request 7. When the line's sauce text ends in free text, that text is prefilled.
		 */
		protected void useHandWrite() {
			comboPopup.dismiss();
			comboPopup = null;
			ConfirmDishPreparePayDialogFragment2.this.backgroundAlpha(1f);
			String orderContent = "";
			List<Sauce> mSauces = mOrderToModify.getSauces();
			if (mOrderToModify.getAddSauceEn().length() > 2 &&
					!(mOrderToModify.getAddSauceEn().substring(mOrderToModify.getAddSauceEn().length() - 2, mOrderToModify.getAddSauceEn().length()).equals(",;")) &&
					(mSauces != null && mSauces.size() != 0)) {
				Sauce sauce = mSauces.get(mSauces.size() - 1);
				sauce.setOtherMdf(true);
				orderContent = yuy ? StringUtils.ifNull(sauce.getSauceen(), sauce.getSaucech()) :
						StringUtils.ifNull(sauce.getSaucech(), sauce.getSauceen());
			}
			Intent intent = new Intent(getLifecycleActivity(), HandWriteVerticalActivity.class);
			intent.putExtra("mode", 0);
			intent.putExtra("language", yuy);
			String title = yuy ? StringUtils.ifNull(mOrderToModify.getDesen(), mOrderToModify.getDesch()) :
					StringUtils.ifNull(mOrderToModify.getDesch(), mOrderToModify.getDesen());
			intent.putExtra("title", title);
			intent.putExtra("inputMode", 0);
			intent.putExtra("buttonText", 0);
			intent.putExtra("content", orderContent);
			startActivityForResult(intent, 7);
		}

		public class Holder {
			private LinearLayout layout;
			private TextView tv_price;
			private ImageButton subtract;
			private ImageButton add;
			private TextView num;
			private ImageView image;
			private TextView tv;

		}
	}

	/**
	 * Uploads the sauce texts with allprice through updateSause3; it stops at the first failure
	 * and reloads on success.
	 */
	private class UpdateSauceTask2 extends AsyncTask<List<Order>, Void, Boolean> {

		@Override
		protected Boolean doInBackground(List<Order>... params) {
			for(int i=0; i< params[0].size();i++){
				Order order = params[0].get(i);
				String addSauceEn = StringUtils.ifNull(order.getAddSauceEn(), order.getAddSauceZh());
				String addSauceZh = StringUtils.ifNull(order.getAddSauceZh(), order.getAddSauceEn());
				try {
					OrderDao.updateSause3(
							addSauceZh, 
							addSauceEn, 
							order.getGuid(), 
							order.getAllprice());
				} catch (TcpException e) {
					e.printStackTrace();
					return false;
				}
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if(result) {
				new FindOrderListDataTask().execute("");
			}
		}
	}

    /**
     * Reloads the order's lines and then reconciles the threshold discount, the service fee and
     * the discount code, in that order. Each write is followed by a reload, so the next step works
     * on the stored lines. A TcpException skips the remaining steps; once a list has been loaded,
     * true is still returned and that list is shown, otherwise the current list is kept.
     */
    private class FindOrderListDataTask extends AsyncTask<String, String, Boolean> {

        List<Order> orderList = null;

        @Override
        protected Boolean doInBackground(String... param) {
            try {
                orderList = OrderDao.findById(currOrderId);

                String disc_price_num = DiSettings.disc_price_num;
                String disc_num = DiSettings.disc_num;
                //满减优惠
                if (StringUtils.isNotEmpty(disc_price_num) && StringUtils.isNotEmpty(disc_num)) {
                    // cnt sums allprice outside discount, Full Discount and Discount code lines.
                    // Above the threshold the discount is rebuilt and replaced on the server; at
                    // exactly the threshold nothing changes; below it, the last discount-guid or
                    // Full Discount line is deleted.
                    double cnt = 0;
                    Order order;
                    for (int i = 0; i < orderList.size(); i++) {
                        order = orderList.get(i);
                        if (!order.getMenuguid().equals("discount") && !order.getBoxeng().equals("Full Discount")&& !order.getBoxeng().equals("Discount code")) {
                            cnt += order.getAllprice();
                        }
                    }
                    double num = 0;
                    try {
                        num = Double.parseDouble(disc_num);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (cnt >= StringUtils.txtToNum(disc_price_num)) {
                        if (cnt > StringUtils.txtToNum(disc_price_num)) {
                            if (orderList.size() == 1 && orderList.get(0).getBoxeng().equals("Full Discount")) {
                                orderList.clear();
                                order = null;
                            }else{
                                order = null;
                                for (int i = 0; i < orderList.size(); i++) {
                                    Order order1 = orderList.get(i);
                                    if (order1.getBoxeng().equals("Full Discount")) {
                                        order = order1;
                                    }
                                }
                                double total = 0;
                                int sortId = 0;
                                if (orderList.size() > 0) {
                                    for (Order order1 : orderList) {
                                        if (!order1.getMenuguid().equals("discount") && !order1.getBoxeng().equals("Full Discount") && !order1.getBoxeng().equals("Discount code")) {
                                            order1.setAllprice(NubmerUtils.mul(order1.getQty(), order1.getPrice()));
                                            total = total + order1.getAllprice();
                                            total = total - StringUtils.txtToNum(
                                                    StringUtils.ifNull(order1.getDiscprice() + "", "0"));
                                            sortId = order1.getSortID();
                                        }
                                    }

                                    // Example: items of 150.00 with disc_num 10 give -15.00. Here
                                    // allprice is reset to qty times price on the item lines
                                    // alone.
                                    double discPriceV = Math.round(num * total * -0.01 * 100) / 100.0d;
                                    order = new Order();
                                    order.setFired(true);
                                    order.setGuid(UUID.randomUUID().toString());
                                    order.setQty(1);
                                    order.setPrice(discPriceV);
                                    order.setAllprice(discPriceV);
                                    order.setTax(1);
                                    order.setTaxmv(order.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01);
                                    order.setSortID(sortId + 100);
                                    order.setBoxeng("Full Discount");
                                    order.setDesen(disc_num + "% Discount");
                                    order.setDesch(disc_num + "% 折扣");
                                    order.setTab_no(s_tableNo);
                                    order.setOrdnumid(currOrderId);
                                    order.setMenuguid("");
                                    order.setFatherguid("");
                                }
                            }
                            // Deleting and then adding keeps one Full Discount on the server with
                            // the new amount, and the reload lets the later steps see it.
                            OrderDao.DelDiscount(order.getOrdnumid(), "0", order.getDesen());
                            OrderDao.orderDiscount(order.getOrdnumid(), "" + Math.abs(order.getAllprice()), order.getDesen());
                            orderList = OrderDao.findById(currOrderId);
                        }
                    } else {
                        Order orderOld = null;
                        for (int i = 0; i < orderList.size(); i++) {
                            order = orderList.get(i);
                            if (order.getMenuguid().equals("discount") || order.getBoxeng().equals("Full Discount")) {
                                orderOld = order;
                            }
                        }
                        if(orderOld!=null){
                            OrderDao.DelDiscount(orderOld.getOrdnumid(), "0", orderOld.getDesen());
                            orderList = OrderDao.findById(currOrderId);
                        }
                    }
                }

                Order order;
                // Take-out service fee, judged on the reloaded lines without discount and fee
                // lines. Meeting the condition starts AddServiceFeeBySqlTask; missing it starts
                // RemoveOrderTask for the last fee line.
                if (s_tableNo.contains("XX") && DiSettings.use_service_fee) {
                    String v1 = Information.getInstance().getTogoSvrFee();
                    String v2 = Information.getInstance().getTogoSvrFeeCond();
                    if (StringUtils.isNotEmpty(v1) && StringUtils.isNotEmpty(v2)) {//顾客自取服务费
                        try {
                            double v2N = Double.parseDouble(v2);
                            double cntv = 0;
                            for (int i = 0; i < orderList.size(); i++) {
                                order = orderList.get(i);
                                if (!order.getMenuguid().equals("discount") &&
                                        !order.getBoxeng().equals("Full Discount") &&
                                        !order.getBoxeng().equals("Discount code") &&
                                        !order.getMenuguid().equals("servicefee")
                                ) {
                                    cntv += order.getAllprice();
                                }
                            }
                            if (cntv >= v2N) {//有服务费
                                new AddServiceFeeBySqlTask().execute("CALL s_setservicefee2('" + currOrderId + "'," +
                                        StringUtils.formatv("#0.00", cntv * Double.parseDouble(v1) * 0.01) +
                                        "," + v1 + ",'%','servicefee','" + v1 + "% SERVICE FEE','" + v1 + "% SERVICE FEE','2','1','')");
                            } else {//没有服务费，需要删掉
                                Order servFeeOrserFee = null;
                                for (int i = 0; i < orderList.size(); i++) {
                                    order = orderList.get(i);
                                    if (order.getMenuguid().equals("servicefee")) {
                                        servFeeOrserFee = order;
                                    }
                                }
                                //从数据库删除
                                if (servFeeOrserFee != null) {
                                    new RemoveOrderTask().execute(servFeeOrserFee);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // A percentage code is recomputed from the item lines, so 10 on 35.50 gives -3.55.
                // A fixed code is deleted when the subtotal falls below its value and otherwise
                // stays at minus that value. The line is then deleted and added again with the new
                // amount, and the list reloaded.
                if (DiSettings.use_disc_code && haveCodeDsc(orderList)) {
                    order = new Order();
                    double d1 = 0;
                    try {
                        d1 = Double.parseDouble(DiSettings.dsc_value);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    double cntv = 0;
                    int sortId = 0;
                    for (Order order1 : orderList) {
                        if (!order1.getMenuguid().equals("discount") && !order1.getBoxeng().equals("Full Discount") && !order1.getBoxeng().equals("Discount code")) {
                            order1.setAllprice(NubmerUtils.mul(order1.getQty(), order1.getPrice()));
                            cntv = cntv + order1.getAllprice();
                            cntv = cntv - StringUtils.txtToNum(
                                    StringUtils.ifNull(order1.getDiscprice() + "", "0"));
                            sortId = order1.getSortID();
                        }
                    }


                    double discPriceV = 0;
                    if (DiSettings.dsc_type_percentage) {
                        discPriceV = Math.round(cntv * d1 * -0.01 * 100) / 100.0d;
                    } else {
                        // The early return keeps the freshly reloaded list, which onPostExecute
                        // then shows.
                        if (cntv < -Math.abs(d1)) {//需要删除
                            OrderDao.DelDiscount(currOrderId, "0", "Discount code");
                            orderList = OrderDao.findById(currOrderId);
                            return true;
                        }
                        discPriceV = Math.round(Math.abs(d1) * -1 * 100) / 100.0d;
                    }

                    order.setFired(true);
                    order.setGuid(UUID.randomUUID().toString());
                    order.setQty(1);
                    order.setPrice(discPriceV);
                    order.setAllprice(discPriceV);
                    order.setTax(1);
                    order.setTaxmv(order.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate())
                            * 0.01);
                    order.setSortID(sortId + 100);
                    order.setBoxeng("Discount code");
                    order.setDesen("Discount code");
                    order.setDesch("折扣码");
                    order.setTab_no(s_tableNo);
                    order.setOrdnumid(currOrderId);
                    order.setMenuguid("");
                    order.setFatherguid("");

                    try {
                        OrderDao.DelDiscount(order.getOrdnumid(), "0", order.getDesen());
                        OrderDao.orderDiscount(order.getOrdnumid(), "" + Math.abs(order.getAllprice()), order.getDesen());
                        orderList = OrderDao.findById(currOrderId);
                    } catch (TcpException e) {
                        e.printStackTrace();
                    }
                }
            } catch (TcpException e) {
                e.printStackTrace();
                return orderList != null;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean v) {
            if (!v) {
                return;
            }
            // Auto lines are split off again and the next sort id is set before pricing.
            mOrders.clear();
            mOrders.addAll(orderList);
            checkAutoData();
            if (mOrders.size() > 0) {
                ssortId = mOrders.get(mOrders.size() - 1).getSortID();
            }
            ssortId += 100;

            updateTotalPrice();

        }
    }

    /**
     * Sends the line's new quantity (updateQty) and unit price, and the returned lines replace
     * mOrders. Prices are refreshed and the order reloaded whether or not the call failed.
     */
    private class UpdateMenuTask extends AsyncTask<Order, Void, List<Order>> {

        Order order;
        @Override
        protected List<Order> doInBackground(Order... params) {
            order = params[0];
            List<Order> orderList = new ArrayList<>();
            try {
                orderList = OrderDao.updateMenu(
                        order.getGuid(),
                        order.getMenuguid(),
                        currOrderId,
                        order.getUpdateQty(),
                        order.getPrice()
                );

            } catch (TcpException e) {
                e.printStackTrace();
                return null;
            }
            return orderList;
        }

        @Override
        protected void onPostExecute(List<Order> orderReturn) {
            if (orderReturn != null) {
                mOrders.clear();
                mOrders.addAll(orderReturn);
                checkAutoData();
            }
            updateTotalPrice();
            new FindOrderListDataTask().execute("");
        }
    }

    /**
     * Uploads the line as a new one-item line at sort id ssortId and steps ssortId by 100. On
     * success the line leaves delList so updateTotalPrice does not add it back, and the order
     * reloads; prices are refreshed in either case.
     */
    private class S_tableappendorder_2222DataTask extends AsyncTask<Order, Void, Boolean> {
        Order order;

        @Override
        protected Boolean doInBackground(final Order... params) {
            order = params[0];

            try {
                // The quantity is set to 1 on the shared Order before upload, so a cancelled line
                // comes back as one item.
                order.setQty(1.0);
                order.setSortID(ssortId);
                ssortId+=100;
                OrderDao.uploadOrderSql(order, yuy);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                for (Order order1 : delList) {
                    if(order1.getAutoid().equals(order.getAutoid())){
                        delList.remove(order1);
                        break;
                    }
                }

                new FindOrderListDataTask().execute("");
            }
            updateTotalPrice();
        }
    }

    /**
     * Same as the task above, using the 0509 upload variant for lines that carry modifiers.
     */
    private class S_tableappendorder_2222DataTask2 extends AsyncTask<Order, Void, Boolean> {
        Order order;

        @Override
        protected Boolean doInBackground(Order... params) {
            order = params[0];

            try {
                order.setQty(1.0);
                order.setSortID(ssortId);
                ssortId+=100;
                OrderDao.uploadOrderSql0509(order, yuy);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                for (Order order1 : delList) {
                    if(order1.getAutoid().equals(order.getAutoid())){
                        delList.remove(order1);
                        break;
                    }
                }

                new FindOrderListDataTask().execute("");
            }
            updateTotalPrice();
        }
    }

    /**
     * Lists a line's modifiers in the current language, showing the price of priced ones and
     * leaving empty space for the others.
     */
    class ModifyAdapter extends BaseAdapter {

        List<Sauce> data;
        Order mOrd;

        public ModifyAdapter(List<Sauce> data, Order mOrd) {
            this.data = data;
            this.mOrd = mOrd;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.modify_item, parent, false);
                holder = new Holder();
                holder.name = convertView.findViewById(R.id.name);
                holder.price = convertView.findViewById(R.id.price);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            if (yuy) {
                holder.name.setText(data.get(position).getSauceen());
            } else {
                holder.name.setText(data.get(position).getSaucech());
            }
            if (data.get(position).getSauceprice() != 0) {
                holder.price.setVisibility(View.VISIBLE);
                holder.price.setText(StringUtils.formatv("#0.00", data.get(position).getSauceprice()));
            } else {
                holder.price.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        class Holder {
            TextView name, price;
        }
    }

	//====================================
	// 点餐时加辣加酸等等套餐==============
	//====================================

	/*点中需要加辣度的菜大画面的adapter*/
	class HotSauceAdapter extends
			RecyclerView.Adapter<HotSauceAdapter.ViewHolder> {

		/**
		 * Three pages: 0 holds Cancel, 1 the modifier list with its verb toggles, and 2 Done.
		 */
		private List<Menux> data;
		private Order oo;
		private int itemWith;// Item 宽
		/**
		 * The constructor puts the special request row at the head of the caller's own list, so
		 * data.get(1) is the first real option.
		 */
		public HotSauceAdapter(List<Menux> data, Order oo) {
			super();

			// 首行增加一个特别要求项
			Menux menux = new Menux();
			menux.setMenuguid("406491253");
			menux.setDesch("特别要求");
			menux.setDesen("Special Request");
			menux.setSelect(0);
			menux.setPrice(0.00);
			data.add(0, menux);
			this.data = data;
			this.oo = oo;
		}

		@Override
		public int getItemCount() {
			return 3;
		}

		@Override
		public void onBindViewHolder(final ViewHolder holder,  int i) {
			int currentIndex  =holder.getLayoutPosition();
			if (currentIndex == 0) {//取消按钮
				holder.tip.setText("");
				holder.listView.setVisibility(View.GONE);
				holder.ll_mdf.setVisibility(View.GONE);
				holder.baseLayout.setVisibility(View.VISIBLE);
				holder.baseLayout.removeAllViews();
				Button button = new Button(getLifecycleActivity());
				button.setText(com.zenvevo.olapaysdk.R.string.cancel);
				button.setBackgroundResource(R.drawable.cancel_round_bg);
				LinearLayout.LayoutParams miniLayoutParames = new LinearLayout.LayoutParams((int) (itemWith * 0.50), (int) (itemWith * 0.50));
				miniLayoutParames.setMargins(0, 90, 0, 0);
				button.setLayoutParams(miniLayoutParames);
				holder.baseLayout.addView(button);
				// Cancel reacts to any touch on it and closes the popup.
				button.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						comboPopup.dismiss();
						comboPopup = null;
						backgroundAlpha(1f);//恢复屏幕亮度
						return true;
					}
				});
				holder.dishName.setText("");
			} else if (currentIndex  == 2) {//完成按钮

				holder.tip.setText("");
				holder.listView.setVisibility(View.GONE);
				holder.ll_mdf.setVisibility(View.GONE);
				holder.baseLayout.setVisibility(View.VISIBLE);
				holder.baseLayout.removeAllViews();
				Button button = new Button(getLifecycleActivity());
				button.setText(R.string.done);
				if (yuy)
					button.setText("Done");
				else
					button.setText("完成");
				button.setBackgroundResource(R.drawable.done_round_bg);
				LinearLayout.LayoutParams miniLayoutParames = new LinearLayout.LayoutParams((int) (itemWith * 0.5), (int) (itemWith * 0.50));
				miniLayoutParames.setMargins(0, 100, 0, 0);
				button.setLayoutParams(miniLayoutParames);
				holder.baseLayout.setOrientation(LinearLayout.VERTICAL);
				final LinearLayout editText1 = new LinearLayout(getLifecycleActivity());
				editText1.setOrientation(LinearLayout.HORIZONTAL);
				editText1.setGravity(Gravity.CENTER);
				final LinearLayout editText2 = new LinearLayout(getLifecycleActivity());
				editText2.setOrientation(LinearLayout.HORIZONTAL);
				editText2.setGravity(Gravity.CENTER);
				TextView textView1 = new TextView(getLifecycleActivity());
				textView1.setText(R.string.edit_qty);
				textView1.setTextColor(Color.BLACK);
				textView1.setPadding(0, 0, 5, 10);
				ImageView bt1 = new ImageView(getLifecycleActivity());
				bt1.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
				bt1.setImageResource(R.drawable.guest_subtract);
				final TextView num = new TextView(getLifecycleActivity());
				num.setText(R.string.label_qty);
				num.setTextColor(Color.BLACK);
				num.setText("1");
				ImageView bt2 = new ImageView(getLifecycleActivity());
				bt2.setLayoutParams(new LinearLayout.LayoutParams(40, 40));
				bt2.setImageResource(R.drawable.guest_add);
				num.setPadding(14, 0, 14, 0);
				editText1.addView(textView1);
				bt1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int current_num = Integer.parseInt(num.getText().toString());
						if (current_num > 1) {
							num.setText("" + (current_num - 1));
						}
					}
				});
				bt2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						int current_num = Integer.parseInt(num.getText().toString());
						num.setText("" + (current_num + 1));
					}
				});
				editText2.addView(bt1);
				editText2.addView(num);
				editText2.addView(bt2);
				holder.baseLayout.addView(editText1);
				holder.baseLayout.addView(editText2);
				editText1.setVisibility(View.GONE);//数量选择隐藏
				editText2.setVisibility(View.GONE);
				holder.baseLayout.addView(button);
				// Done writes the selected options onto the line with changeSauce. Upload-at-end
				// prepare mode for orders that are not take-out keeps the change local and
				// refreshes prices; the other modes upload it with UpdateSauceTask2, which reloads
				// the order.
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try {
							Integer.parseInt(num.getText().toString());
						} catch (Exception e2) {
						}
						mOrderToModify = oo;
						// 更新后台数据
						if (DiSettings.upload_data_at_end && DiSettings.prepare_order && (!model_string.equals("TAKE_OUT"))) {
							changeSauce(mOrderToModify, data);// 更改菜品描述
							updateTotalPrice();// 重新计算总价格
							adapter.notifyDataSetChanged();// 刷新订单小画面
						} else {
							changeSauce(mOrderToModify, data);
							List<Order> list = new ArrayList<Order>();
							list.add(mOrderToModify);
							new UpdateSauceTask2().execute(list);
						}
						comboPopup.dismiss();
						comboPopup = null;
						backgroundAlpha(1f);//恢复屏幕亮度
					}
				});
				holder.dishName.setText("");
			} else {// i==1 套餐部分内容

				holder.tip.setVisibility(View.GONE);
				holder.baseLayout.setVisibility(View.GONE);
				holder.listView.setVisibility(View.VISIBLE);
				holder.recyclerView.setVisibility(View.GONE);
				holder.baseLayout.removeAllViews();
				holder.ll_mdf.setVisibility(View.VISIBLE);
				mOrderToModify = oo;

				ChooseHotSauceAdapter adapter = new ChooseHotSauceAdapter(data);
				holder.listView.setAdapter(adapter);

				String dishName = "";
				if (yuy) {
					if (!oo.getDesen().trim().equals(""))
						dishName = oo.getDesen();
					else
						dishName = oo.getDesch();
				} else {
					if (!oo.getDesch().trim().equals(""))
						dishName = oo.getDesch();
					else
						dishName = oo.getDesen();
				}

				dishName = dishName.replace("/", "");
				dishName = dishName.replace("=", "");
				dishName = dishName.replace("-", "");
				dishName = dishName.replace(">", "");
				dishName = dishName.replace(",", "");


				try {
					// combo_department adds the department of the first real option to the title.
					if (DiSettings.combo_department) {
						dishName = dishName + " - " + data.get(1).getDeptname();
					}
				} catch (Exception e){

				}
				holder.dishName.setText(dishName);

				if (yuy) {
					holder.tv_no.setText("No");
					holder.tv_add.setText("Add");
					holder.tv_less.setText("Less");
					holder.tv_extra.setText("Extra");
					holder.tv_change.setText("Change");
					holder.tv_only.setText("Only");
				} else {
					holder.tv_no.setText("不要");
					holder.tv_add.setText("加");
					holder.tv_less.setText("少");
					holder.tv_extra.setText("多");
					holder.tv_change.setText("改要");
					holder.tv_only.setText("只要");
				}

				/*点击不要*/
				holder.tv_no.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						// Each verb button clears the others and marks itself, then rewrites each
						// unselected option with that verb through changeMenux2; selected options
						// keep their text.
						changeLayout(holder);
						holder.tv_no.setTextColor(Color.WHITE);
						holder.tv_no.setBackgroundColor(Color.RED);

						holder.tv_no.setTag(true);
						holder.tv_no.getPaint().setFakeBoldText(true);


						/*拿到当前的数据，修改******/
						for (Menux menux : data) {
							if (menux.getSelect() == 0) {
								changeMenux2(menux, holder);
							} else {
								continue;
							}
						}
						notifyDataSetChanged();//全部修改结束，刷新一次


					}

				});

				/*点击加*/
				holder.tv_add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						changeLayout(holder);
						holder.tv_add.setTextColor(Color.WHITE);
						holder.tv_add.setBackgroundColor(Color.RED);
						holder.tv_add.setTag(true);

						holder.tv_add.getPaint().setFakeBoldText(true);


						for (Menux menux : data) {
							if (menux.getSelect() == 0) {
								changeMenux2(menux, holder);
							} else {
								continue;
							}
						}
						notifyDataSetChanged();

					}
				});

				/*点击少*/
				holder.tv_less.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						changeLayout(holder);
						holder.tv_less.setTextColor(Color.WHITE);
						holder.tv_less.setBackgroundColor(Color.RED);

						holder.tv_less.setTag(true);
						holder.tv_less.getPaint().setFakeBoldText(true);


						for (Menux menux : data) {
							if (menux.getSelect() == 0) {
								changeMenux2(menux, holder);
							} else {
								continue;
							}
						}
						notifyDataSetChanged();
					}
				});

				/*点击多*/
				holder.tv_extra.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						changeLayout(holder);
						holder.tv_extra.setTextColor(Color.WHITE);
						holder.tv_extra.setBackgroundColor(Color.RED);

						holder.tv_extra.setTag(true);
						holder.tv_extra.getPaint().setFakeBoldText(true);


						/*拿到当前的数据，修改******/
						for (Menux menux : data) {
							if (menux.getSelect() == 0) {
								changeMenux2(menux, holder);
							} else {
								continue;
							}
						}
						notifyDataSetChanged();
					}
				});

				/*点击改*/
				holder.tv_change.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						changeLayout(holder);
						holder.tv_change.setTextColor(Color.WHITE);
						holder.tv_change.setBackgroundColor(Color.RED);

						holder.tv_change.setTag(true);
						holder.tv_change.getPaint().setFakeBoldText(true);


						/*拿到当前的数据，修改******/
						for (Menux menux : data) {
							if (menux.getSelect() == 0) {
								changeMenux2(menux, holder);
							} else {
								continue;
							}
						}
						notifyDataSetChanged();
					}
				});

				/*点击只要*/
				holder.tv_only.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {


						changeLayout(holder);
						holder.tv_only.setTextColor(Color.WHITE);
						holder.tv_only.setBackgroundColor(Color.RED);

						holder.tv_only.setTag(true);
						holder.tv_only.getPaint().setFakeBoldText(true);


						/*拿到当前的数据，修改******/
						for (Menux menux : data) {
							if (menux.getSelect() == 0) {
								changeMenux2(menux, holder);
							} else {
								continue;
							}
						}
						notifyDataSetChanged();
					}
				});

			}
		}

		@Override
		public HotSauceAdapter.ViewHolder onCreateViewHolder(
				ViewGroup viewGroup, int i) {
			// Item width is 55% of mWidth plus its remainder mod 6: mWidth 1000 gives 550, whose
			// remainder is 4, so 554.
			itemWith = (int) (mWidth * 0.55);
			itemWith = itemWith + (itemWith % 6);
			// 加载模板
			View itemView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.combo_item, viewGroup, false);
			itemView.getLayoutParams().width = itemWith;
			itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			return new ViewHolder(itemView);
		}

		/**
		 * Returns the six verb buttons to gray, plain and untagged; changeMenux2 reads these tags.
		 */
		private void changeLayout(ViewHolder holder) {
			holder.tv_no.setTextColor(Color.parseColor("#949494"));
			holder.tv_no.setTag(false);
			holder.tv_no.getPaint().setFakeBoldText(false);

			holder.tv_add.setTextColor(Color.parseColor("#949494"));
			holder.tv_add.setTag(false);
			holder.tv_add.getPaint().setFakeBoldText(false);


			holder.tv_less.setTextColor(Color.parseColor("#949494"));
			holder.tv_less.setTag(false);
			holder.tv_less.getPaint().setFakeBoldText(false);


			holder.tv_extra.setTextColor(Color.parseColor("#949494"));
			holder.tv_extra.setTag(false);
			holder.tv_extra.getPaint().setFakeBoldText(false);


			holder.tv_change.setTextColor(Color.parseColor("#949494"));
			holder.tv_change.setTag(false);
			holder.tv_change.getPaint().setFakeBoldText(false);


			holder.tv_only.setTextColor(Color.parseColor("#949494"));
			holder.tv_only.setTag(false);
			holder.tv_only.getPaint().setFakeBoldText(false);

			holder.tv_no.setBackgroundColor(Color.TRANSPARENT);
			holder.tv_add.setBackgroundColor(Color.TRANSPARENT);
			holder.tv_less.setBackgroundColor(Color.TRANSPARENT);
			holder.tv_extra.setBackgroundColor(Color.TRANSPARENT);
			holder.tv_change.setBackgroundColor(Color.TRANSPARENT);
			holder.tv_only.setBackgroundColor(Color.TRANSPARENT);


		}

		public class ViewHolder extends RecyclerView.ViewHolder {

			LinearLayout ll_bg;
			TextView tip;
			TextView dishName;
			LinearLayout baseLayout;

			ListView listView;
			RecyclerView recyclerView;
			LinearLayout ll_mdf;
			TextView tv_no;
			TextView tv_add;
			TextView tv_less;
			TextView tv_extra;
			TextView tv_change;
			TextView tv_only;

			public ViewHolder(View itemView) {
				super(itemView);
				ll_bg = (LinearLayout) itemView.findViewById(R.id.ll_bg);
				tip = (TextView) itemView.findViewById(R.id.tip);
				dishName = (TextView) itemView.findViewById(R.id.dishName);
				baseLayout = (LinearLayout) itemView.findViewById(R.id.baseLayout);


				listView = (ListView) itemView.findViewById(R.id.listView);
				recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
				ll_mdf = (LinearLayout) itemView.findViewById(R.id.ll_mdf);
				tv_no = (TextView) itemView.findViewById(R.id.tv_no);
				tv_add = (TextView) itemView.findViewById(R.id.tv_add);
				tv_less = (TextView) itemView.findViewById(R.id.tv_less);
				tv_extra = (TextView) itemView.findViewById(R.id.tv_extra);
				tv_change = (TextView) itemView.findViewById(R.id.tv_change);
				tv_only = (TextView) itemView.findViewById(R.id.tv_only);


			}
		}

		/**
		 * Skips the inserted special request row. For every other row it strips any earlier
		 * modifier word from both descriptions, then adds the prefix of the first tagged toggle,
		 * checked in the order add, less, change, no, extra, only. For example, "Add Onion" with
		 * tv_less tagged becomes "Less Onion". A word is removed only at the start of the text,
		 * so the same word inside a name stays. If stripping leaves an empty string, no prefix is added. A null
		 * description throws; the throw is caught and logged, and any setter that already ran
		 * stays applied.
		 */
		private void changeMenux2(Menux menux, ViewHolder holder) {
			if (menux.getMenuguid().equals("406491253")) {
				return;
			} else {
				try {

					String oldDesc = menux.getDesen().replaceAll("^Add ", "").replaceAll("^Less ", "").replaceAll("^No ", "").replaceAll("^Extra ", "").replaceAll("^Change ", "").replaceAll("^Only ", "");
					oldDesc = oldDesc.replaceAll("^加", "").replaceAll("^少", "").replaceAll("^改", "").replaceAll("^不要", "").replaceAll("^多", "").replaceAll("^只要", "");

					menux.setDesen(oldDesc);

					String oldDescCh = menux.getDesch().replaceAll("^Add ", "").replaceAll("^Less ", "").replaceAll("^Change ", "").replaceAll("^No ", "").replaceAll("^Extra ", "").replaceAll("^Only ", "");
					oldDescCh = oldDescCh.replaceAll("^加", "").replaceAll("^少", "").replaceAll("^改", "").replaceAll("^多", "").replaceAll("^只要", "").replaceAll("^不要", "");
					menux.setDesch(oldDescCh);

					if (holder.tv_add.getTag() != null && ((Boolean) holder.tv_add.getTag())) {
						if (!oldDesc.equals(""))
							menux.setDesen("Add " + oldDesc);

						if (!oldDescCh.equals(""))
							menux.setDesch("加" + oldDescCh);

					} else if (holder.tv_less.getTag() != null && ((Boolean) holder.tv_less.getTag())) {
						if (!oldDesc.equals(""))
							menux.setDesen("Less " + oldDesc);

						if (!oldDescCh.equals(""))
							menux.setDesch("少" + oldDescCh);

					} else if (holder.tv_change.getTag() != null && ((Boolean) holder.tv_change.getTag())) {
						if (!oldDesc.equals(""))
							menux.setDesen("Change " + oldDesc);
						if (!oldDescCh.equals(""))
							menux.setDesch("改" + oldDescCh);
					} else if (holder.tv_no.getTag() != null && ((Boolean) holder.tv_no.getTag())) {
						if (!oldDesc.equals(""))
							menux.setDesen("No " + oldDesc);
						if (!oldDescCh.equals(""))
							menux.setDesch("不要" + oldDescCh);
					} else if (holder.tv_extra.getTag() != null && ((Boolean) holder.tv_extra.getTag())) {
						if (!oldDesc.equals(""))
							menux.setDesen("Extra " + oldDesc);
						if (!oldDescCh.equals(""))
							menux.setDesch("多" + oldDescCh);
					} else if (holder.tv_only.getTag() != null && ((Boolean) holder.tv_only.getTag())) {
						if (!oldDesc.equals(""))
							menux.setDesen("Only " + oldDesc);
						if (!oldDescCh.equals(""))
							menux.setDesch("只要" + oldDescCh);
					}

				} catch (Exception e) {
					e.printStackTrace();

				}

			}

		}

	}

    /**
     * Adds a code discount to the current order, working on the lines in mOrders at that moment.
     * The discount is a percentage of the item subtotal, or a fixed amount that is refused when
     * the subtotal is below it. It is rounded to cents and stored with orderDiscount, and the
     * lines are then reloaded.
     */
    class AddDiscByCodeTask extends AsyncTask<String, Void, Boolean> {

        List<Order> refreshedOrders = new ArrayList<>();
        boolean noDsc = false;

        @Override
        protected Boolean doInBackground(String... params) {
            Order order = new Order();
            if (mOrders.size() > 0) {
                double subTotal = 0;
                int sortId = 0;
                double dscValue = 0;
                try {
                    dscValue = Double.parseDouble(DiSettings.dsc_value);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (Order ooo : mOrders) {
                    if (!ooo.getMenuguid().equals("discount") && !ooo.getBoxeng().equals("Full Discount")&& !ooo.getBoxeng().equals("Discount code")) {
                        ooo.setAllprice(NubmerUtils.mul(ooo.getQty(), ooo.getPrice()));
                        subTotal = subTotal + ooo.getAllprice()-StringUtils.txtToNum(StringUtils.ifNull(ooo.getDiscprice() + "", "0"));
                        sortId = ooo.getSortID();
                    }
                }
                double mPrice = 0d;
                if (DiSettings.dsc_type_percentage) {
                    // Example: dsc_value 10 as a percentage on 35.50 gives -3.55, while a fixed
                    // amount of 5 on a subtotal of 3.00 is refused with noDsc.
                    mPrice = subTotal * dscValue * -0.01;
                } else {
                    dscValue = -Math.abs(dscValue);
                    mPrice = dscValue;
                    if (subTotal < -dscValue) {
                        noDsc = true;
                        return false;
                    }
                }
                mPrice = Math.round(mPrice * 100) / 100d;
                order.setFired(true);
                order.setGuid(UUID.randomUUID().toString());
                order.setQty(1d);
                order.setPrice(mPrice);
                order.setAllprice(mPrice);
                order.setTax(1);
                order.setTaxmv(order.getAllprice()
                        * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01);

                sortId = sortId + 100;
                order.setSortID(sortId);
                order.setBoxeng("Discount code");
                order.setDesen("Discount code");
                order.setDesch("折扣码");
                order.setTab_no(s_tableNo);
                order.setOrdnumid(currOrderId);
                order.setMenuguid("");
                order.setFatherguid("");

                try {
                    //折扣金额全单折扣
                    OrderDao.orderDiscount(order.getOrdnumid(), Math.abs(order.getAllprice()) + "", order.getDesen());
                    refreshedOrders = OrderDao.findById(currOrderId);
                } catch (TcpException e) {
                    e.printStackTrace();
                    return false;
                }

            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // A refused code shows the minimum-spend message; a failed request keeps the current rows.
            if (noDsc) {
                try {
                    ToastUtils.showFailure(getLifecycleActivity(), "消费金额需超过$" + Math.abs(Double.parseDouble(DiSettings.dsc_value)));
                } catch (Exception e) {
                }
            } else if (result) {
                mOrders.clear();
                mOrders.addAll(refreshedOrders);
                checkAutoData();
                if (mOrders.size() > 0) {
                    ssortId = mOrders.get(mOrders.size() - 1).getSortID();
                }
                ssortId = ssortId + 100;
                updateTotalPrice();

            }
        }
    }

    /**
     * Deletes the whole order on the server, using the second delete call when the activity's odn
     * is set. Success clears the count and the cancelled lines and reloads; failure shows the
     * network message.
     */
    private class DeleteTask extends AsyncTask<String, Void, Boolean> {
        private String action;

        @Override
        protected Boolean doInBackground(String... params) {
            action = params[0];
            try {
                if(GuestSelfHelpChangeActivityForVertical.odn.equals("")){
                    OrderDao.deleteOrderByOrdnumid(currOrderId);
                }else{
                    OrderDao.deleteOrderByOrdnumid2(currOrderId);
                }
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean valid) {
            if (valid) {
                tv_count.setText("");
                delList.clear();
                adapter.notifyDataSetChanged();
                new FindOrderListDataTask().execute("");
            } else {
                ToastUtil.showFail(getLifecycleActivity(), getString(R.string.msg_network_not_active)).show();
            }
        }
    }

    /**
     * Moves a take-out order to dine-in under a new order number; the params are table, old number
     * and new number. On success the cart switches its table, mode, background and lines, clears
     * the togo marks and recomputes prices.
     */
    private class TakeoutToDineinTask extends AsyncTask<String, Void, Boolean> {

        String newOrdnumid = "";
        String newTable = "";
        List<Order> orders = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                newTable = params[0];
                newOrdnumid = params[2];
                OrderDao.takeoutToDinein(params[0], params[1], params[2]);
                // currOrderId changes before the reload so that findById reads the new number.
                currOrderId = newOrdnumid;
                // 重新加载当前订单项
                orders = OrderDao.findById(currOrderId);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean valid) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (valid) {
                currOrderId = newOrdnumid;
                s_tableNo = newTable;
                model.setText(getResources().getString(R.string.my_order));
                tvTable.setText("#" + s_tableNo);
                model_string = "DINE_IN";
                iv_md_bg.setImageResource(R.drawable.ll_bg_here);
                mOrders.clear();
                mOrders.addAll(orders);
                checkAutoData();
                //更新列表时清空自动加减的条目的集合
                autoIdList.clear();

                adapter.notifyDataSetChanged();
                updateTotalPrice();
                changeView();
                String successstr = getResources().getString(R.string.set_successful);
                if(!yuy && DiSettings.chinese_and_other){
                    successstr = "设置成功\n thiết lập thành công";
                }
                ToastUtil.showSuccess(getLifecycleActivity(), successstr).show();
            } else {
                ToastUtil.showFail(getLifecycleActivity(), getString(R.string.msg_network_not_active)).show();
            }
        }
    }

    /**
     * Fetches a new order number and, under the check-number setting, uses its last four
     * characters as the table. Success starts TakeoutToDineinTask; otherwise the progress dialog
     * closes.
     */
    private class GetNewOrdnumidTask extends AsyncTask<String, Void, Boolean> {

        String newOrdnumid = "";
        String tableNumber = "";

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                tableNumber = params[0];
                newOrdnumid = OrderDao.getNewOrdnumid();
                if(DiSettings.table_access.equals("use_check_number")||DiSettings.table_access.equals("use_check_number_not_print")){
                    tableNumber = newOrdnumid.substring(newOrdnumid.length()-4);
                }
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean valid) {
            if (valid && !newOrdnumid.equals("")) {
                new TakeoutToDineinTask().execute(tableNumber, currOrderId, newOrdnumid);
            } else {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            }
        }
    }

    /**
     * Switches the order to take-out on the server and reloads it. Success sets the table to "XX"
     * and the mode to TAKE_OUT and clears the togo marks.
     */
    private class DineinToTakeoutTask extends AsyncTask<String, Void, Boolean> {

        List<Order> orders = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                OrderDao.dineinToTakeout(params[0]);
                // 重新加载当前订单项
                orders = OrderDao.findById(currOrderId);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean valid) {

            if (valid) {
                // "XX" is the table value that the service-fee code reads as take-out.
                s_tableNo = "XX";
                model.setText(getResources().getString(R.string.my_order2));
                tvTable.setText("");
                model_string = "TAKE_OUT";
                iv_md_bg.setImageResource(R.drawable.ll_bg_togo);
                mOrders.clear();
                mOrders.addAll(orders);
                checkAutoData();
                //更新列表时清空自动加减的条目的集合
                autoIdList.clear();

                adapter.notifyDataSetChanged();
                updateTotalPrice();
                changeView();
                String successstr = getResources().getString(R.string.set_successful);
                if(!yuy && DiSettings.chinese_and_other){
                    successstr = "设置成功\n thiết lập thành công";
                }
                ToastUtil.showSuccess(getLifecycleActivity(), successstr).show();
            } else {
                ToastUtil.showFail(getLifecycleActivity(), getString(R.string.msg_network_not_active)).show();
            }
        }
    }

    // 查询
    class addItemByBarcodeTask extends AsyncTask<String, Void, Boolean> {

        /**
         * Menu item found for the scanned code; sortid seeds the new line's sort position.
         */
        Menux menux;
        int sortid = 0;
        List<Order> orders = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... params) {
            String input = params[0];
            if (mDb == null) {
                mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
            }
            // findByJianpin2 searches on the whole code first. The fallback searches run when that
            // finds nothing, and the items they return get the scanned code as their barcode.
            List<Menux> result1 = mDb.findByJianpin2(input);
            if (result1.size() == 0) {

                // 未找到时按前12位或简拼再查
                List<Menux> result2;
                if (input.length() > 12) {
                    String substr = input.substring(0, 12);
                    result2 = mDb.findByJianpin3(substr);

                } else {
                    result2 = mDb.findByJianpin(input, "");
                }

                if (result2.size()!=0){
                    for (Menux menux : result2) {
                        menux.setBarcode(input);
                    }
                    result1.addAll(result2);
                }
            }
            if (result1.size() != 0) {
                menux = result1.get(0);
                // Once a line without the discount guid exists, sortid takes the last line's
                // sortID, so with 500 the new line gets 600.
                for (int i = mOrders.size()-1; i>=0; i--) {
                    if (mOrders.get(i).getMenuguid() != null && mOrders.get(i).getMenuguid().equals("discount")) {
                    }else{
                        sortid = mOrders.get(mOrders.size() - 1).getSortID();
                        break;
                    }
                }
                // The first match becomes a one-item line in the current mode, which is uploaded
                // and then reloaded. An upload failure is logged and true is still returned;
                // orders then stays empty, so the list is kept and redrawn.
                try {
                    Order order;
                    if (model_string.equals("TAKE_OUT")) {
                        // Order.fromMenux takes the mode as a flag, true for take-out.
                        order = Order.fromMenux(menux, true);
                    } else {
                        order = Order.fromMenux(menux, false);
                    }
                    order.setQty(1.0);
                    order.setGuid(UUID.randomUUID().toString());
                    order.setTab_no(s_tableNo);
                    order.setOrdnumid(currOrderId);
                    order.setGuestNum(1);
                    order.setCrid("000000");
                    order.setAllprice(order.getPrice() * order.getQty());
                    sortid = sortid + 100;
                    order.setSortID(sortid);
                    // 把点得菜上传服务器 （yuy标记为英文的点单）
                    OrderDao.uploadOrderSql(order,yuy);

                    orders = OrderDao.findById(currOrderId);


                } catch (TcpException e) {
                    e.printStackTrace();
                }
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            //更新界面;
            super.onPostExecute(aBoolean);
            // The reloaded list replaces mOrders, and currOrderId follows its first line.
            // jisuanTip reapplies the tip, which also reprices.
            if (aBoolean) {
                if (orders.size() > 0) {
                    mOrders.clear();
                    mOrders.addAll(orders);
                    currOrderId = mOrders.get(0).getOrdnumid();
                }
                initOrderListView();
                jisuanTip(tipPrice); // tip依赖于价格，初始化完视图之后赋值一下小费
            } else {
                // An unknown code shows a message and speaks one.
                if (yuy) {
                    ToastUtil.showFail(getLifecycleActivity(), "Please see cashier.").show();
                } else {
                    ToastUtil.showFail(getLifecycleActivity(), getString(R.string.no_search_dish2)).show();
                }
                AudioUtils audioUtils = AudioUtils.getInstance();
                audioUtils.init2(getLifecycleActivity(),3,"15");
                audioUtils.speakText("please see cashier.");
            }
        }
    }
}
