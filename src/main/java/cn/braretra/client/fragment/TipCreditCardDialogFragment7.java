/*
 * Runs the checkout dialog for a self-service order. It lists the order lines, works out tax, tip
 * and card-fee totals, and takes a signature drawn with a finger. The result goes back to the
 * hosting activity through doPositiveClick, as an "act" code in a Bundle. onCreateView reads the
 * arguments from newInstance2, sorts the lines and builds the views. initView then runs
 * updatePrice and jisuanTip; every later change to the lines or the tip runs that pair again.
 * Shared fields carry the state: allprice, totalPriceNoTax and hj for the bill, ttl3 for the tip,
 * baseBitmap for the signature and mOrders for the lines. AsyncTask subclasses change the order
 * through OrderDao, then refresh the list and totals on the UI thread.
 */
package cn.braretra.client.fragment;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.ScreenUtils;
import cn.braretra.util.StringUtils;

import com.iflytek.cloud.SpeechUtility;
import com.iflytek.speech.util.AudioUtils;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import cn.braretra.client.model.Ques;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.inputmethod.InputMethodManager;
import android.widget.SimpleAdapter;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import cn.braretra.util.NubmerUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View.OnClickListener;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.ToastUtils;
import android.app.AlertDialog;
import android.os.Parcelable;
import android.text.InputType;
import android.view.Gravity;
import cn.braretra.view.TipInputDialog;
import android.text.Html;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import cn.braretra.util.ToastUtil;
import com.orhanobut.logger.Logger;
import android.content.Intent;
import cn.braretra.client.waitab10anvs.ConcessionsActivity;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.Information;
import android.graphics.drawable.ColorDrawable;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import cn.braretra.client.business.SitemlistOptnBusiness;
import cn.braretra.client.dao.SignatureDao;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DbService;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.PrinterUtils;
import cn.braretra.view.LoadDialog;
import driver.HsUsbPrintDriver;
import java.util.UUID;

public class TipCreditCardDialogFragment7 extends DialogFragment2 implements View.OnClickListener {
    /**
     * onResume creates this timer only when it is null, and onPause and onStop cancel it and set
     * it back to null. So at most one repeating task exists while the dialog is resumed.
     */
    Timer hideBtTimer;//每隔2秒隐藏一次虚拟按键
    private View black_line;
    Button ok, cancel, ok_ch, cancel_ch, tips_10my, tips_15my, tips_5my, tips_no_tip, tips_2my,
            tips_10my_4, tips_15my_4, tips_5my_4, tips_no_tip4, tips_2my_4;
    Button tip_15, tip_18, tip_20, tip_ett, tip_15_4, tip_18_4, tip_20_4, tip_ett_4;
    Button custom_tip, custom_tip_4;
    private Button submit;
    Button concessions;
    TextView model;
    /**
     * Bill total including tax, as text. It starts as the "allprice" argument, and updatePrice
     * then overwrites it with the rounded two-decimal sum of line totals, tax and crv. jisuanTip,
     * tipOver20, PayCashTask and the percentage tips all read it.
     */
    String allprice = "";
    /**
     * Subtotal plus crv without tax. updatePrice rewrites it as an unformatted double string.
     * Percentage tips use it as their base unless the "TipsWithTax" setting is "1".
     */
    String totalPriceNoTax = "";
    private TextView totalPay;
    TextView tip2, tipprice;
    private TextView totalPay_p;
    private TextView tax_p;
    private TextView sub_p;
    private TextView youpay;
    private TextView youpay_p;
    TextView tv_am;
    private TextView change;
    private TextView change_p;
    /**
     * Last raw tip input. For input like "15%" it holds the part before "%"; otherwise it holds
     * the whole input string. SavePaxSignInfoToSignTableTask stores it with the signature.
     */
    String tips = "";
    /**
	 * PAX系统存储sign的方法
	 */
    private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
    private Button close;
    /**
     * Id of the order being paid. AddOrderTask and the barcode task may replace it with the id
     * found on the first reloaded line, and PayCashTask may swap a temporary id for a real one.
     */
    private String currOrderId = "";
    private String model_string;
    /**
     * true selects English texts and Locale.ENGLISH, false selects Chinese texts and Locale.CHINA.
     * It starts from the "language" argument, the language buttons change it, and result bundles
     * send it as "yuy".
     */
    private Boolean yuy = true;
    /**
     * When true, onCreateView plays the payment prompt sound unless the drink question is active.
     */
    private Boolean playsound = false;
    /**
     * Enables the drink-question check in onCreateView and the "not my order" link in setView. It
     * also makes the add-drink button send act 77 together with the order id.
     */
    private Boolean show2Btn = false;
    private ListView listView;
    OrdersAdapter oAdapter;
    private SelectAdapter6 qAdapter;
    private TextView tip_p;
    private Button btn_void;
    private Button btn_pay_cash;
    private Button btn_pay_cashier_ch;
    private Button btn_pay_cashier_en;
    private Button btn_input_price, btn_input_price2;
    private EditText et_input;
    private ListView lv_qq;
    TextView payment_options;
    /**
     * JPEG bytes of the signature. saveBitmap fills them before it starts
     * SavePaxSignInfoToSignTableTask, which reads them on its worker thread.
     */
    private byte[] bimtdatas;

    /**
     * Lines shown by OrdersAdapter. After onCreateView the tasks replace its contents in place
     * with clear and addAll, so the adapter keeps reading the same list object.
     */
    private List<Order> mOrders = new ArrayList<Order>();

    /**
     * Orders created by AddOrderTask. setExtra compares them by guid against the reloaded lines.
     */
    private List<Order> mOrders2 = new ArrayList<Order>();
    EditText custom_tip_edit;
    String tableNo;

    /**
     * Current tip as a two-decimal string. An empty string means no tip is chosen yet, and tipIs0
     * treats it like zero. It goes out as "tip" or "tips" in result bundles.
     */
    String ttl3 = "";
    String tipsWithTax = "";
    List<String> tipguides = new ArrayList<>();
    /**
     * Chooses the column SavePaxSignInfoToSignTableTask writes the tip into. tipButtonView sets it
     * to true, and nothing shown sets it to false.
     */
    boolean tiptype = true;

    /**
     * Digits after the decimal point of the current total. jisuanTip sets it and inputpsw uses it,
     * together with psw2, to build the staff code.
     */
    private String psw1 = "";
    private String psw2 = "";
    private String customerName = "";
    private Button btn_kitchen, add_item;
    private boolean allKitchen;
    private LinearLayout ll_sign;
    private ImageView iv_canvas;
    private RelativeLayout rl_sign;

    boolean showExitTv = true;
    /**
     * When true, setView shows the payment-options panel ll_pay_1.
     */
    boolean showSy = false;
    /**
     * When true, setView replaces the header with the pay-bill title.
     */
    boolean fkmd = false;
    /**
     * When true, no signature is required. The signing area is hidden, the payment prompt sound
     * plays instead of the card prompt, and doneSigning submits without saving a bitmap.
     */
    boolean noSign = false;
    // 当前支付的金额
    private String inputAmount = "";

    private LinearLayout ll_pay_1;
    TextView tv_pay_1, tv_pay_2, tv_pay_4;

    private boolean showWaiter = false;
    private String phone = "";

    /**
     * Signature image. It is null until the first touch on iv_canvas, and resumeCanvas sets it
     * back to null. The code treats a non-null value as "a signature exists".
     */
    private Bitmap baseBitmap;
    private Canvas canvas;
    private Paint paint;
    /**
     * Time of the last finger-down. Strokes are ignored once more than 3000 ms have passed since
     * then.
     */
    private long drawDuration = 0;
    /**
     * Time of the last push of baseBitmap into iv_canvas. It limits refreshes to one every 50 ms.
     */
    private long bitmapDuration = 0;

    TextView adddrinke_tv, tv_not_my_order, tv_print_bill;
    private TextView tip3, sign_here;
    private LinearLayout ll_tip, ll_tip2, ll_sy, ll_drink, ll_add_drink, ll_cash_and_void, ll_ds, ll_bs1;
    private RelativeLayout rl_kitchen, rl_sign2;
    private ImageView iv_lng, iv_jiantou, iv_lng2, iv_jiantou4;
    Handler mHandler = new Handler();

    String barcode = "";
    private Button add_item2;

    /**
     * Index into allAMenus and allQuesStr of the question shown. setView and initView hide the
     * left arrow at 0 and the right arrow at the last index.
     */
    int currentQuesIndex = 0;
    String quesStr = "";
    /**
     * Menu items of the current question. SelectAdapter6 reads this field on every call, so
     * pointing it at another list and notifying shows that list.
     */
    List<Menux> aMenus = new ArrayList<>();
    List<String> allQuesStr = new ArrayList<>();
    private TextView tv_i_tip;
    private View mFloatLayout;
    private WindowManager mWindowManager;

    private LinearLayout llsign, llsign4;
    private Button edit;
    private boolean showingQues = false;

    private MenuxCatxOpenHelper mDb;
    /**
     * One menu list per open question, built by checkOrders in the same order as allQuesStr.
     */
    List<List<Menux>> allAMenus = new ArrayList<>();
    /**
     * Menu items the guest has ticked, with their quantities. The same Menux objects are listed by
     * SelectAdapter6, so quantity changes show in both, and AddOrderTask turns each entry into an
     * order line.
     */
    List<Menux> om = new ArrayList<>();
    /**
     * Lets SelectAdapter6 open the option popup by itself once, the first time a ticked item with
     * options is bound.
     */
    private boolean firstClick = true;

    /**
     * UpdateMenuTask fills these four fields. upDsc holds each upgrade-drink credit, upgradeDsc
     * their sum, drinkCount the drink quantity and usedUpgradeDsc the credit actually applied.
     */
    List<Double> upDsc = new ArrayList<>();
    double usedUpgradeDsc = 0;
    double upgradeDsc = 0d;
    int drinkCount = 0;
    private WindowManager.LayoutParams wmParams;

    /**
     * Path of the saved signature JPEG. It is set only after saveBitmap writes a bitmap, and
     * result bundles send it as "signPath".
     */
    String signPath = "";

    private TextView tv_please_sign_below2, tv_please_sign_below, tv_please_sign_below4;
    private ImageView iv_right_ques, iv_left_ques;
    private TextView tv_agree_agreement, tv_agree_agreement4;

    /**
     * Gates the long-press signature print on the header text.
     */
    boolean test1120 = false;
    /**
     * Set when all three fixed-tip buttons read "$0". Results then always carry notip true.
     */
    private boolean skipTip = false;
    /**
     * Drink-question mode. Together with showingQues it switches ok and cancel to "continue" and
     * "more menu".
     */
    boolean askDrink = false;
    boolean askok = false;

    /**
     * Draws the signature into baseBitmap. Segments go onto the bitmap's own Canvas, and the
     * ImageView is refreshed from that bitmap.
     */
    private View.OnTouchListener touch = new View.OnTouchListener() {
        float startX, startY;

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // The first touch creates a white bitmap the size of iv_canvas, so the view
                    // must already be laid out; Bitmap.createBitmap rejects a width or height of
                    // zero. The stroke width of 10 is set here, after the two text draws that use
                    // the paint's text settings.
                    if (baseBitmap == null) {
                        baseBitmap = Bitmap.createBitmap(iv_canvas.getWidth(), iv_canvas.getHeight(), Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(baseBitmap);
                        canvas.drawColor(Color.WHITE);
                        paint.setColor(Color.BLACK);
                        drawText(canvas, "", 40f, 80f, paint, 0f);
                        drawText(canvas, "", 40f, 140f, paint, 0f);
                        paint.setColor(Color.BLACK);
                        paint.setStrokeWidth(10f);
                    }
                    //记录落笔时间,超过3秒后不再画线
                    drawDuration = System.currentTimeMillis();
                    // Starts a new stroke at the touch point, so no line joins it to the previous
                    // stroke.
                    startX = ev.getX();
                    startY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // initView keeps rl_sign2 INVISIBLE, and it appears after the first stroke is
                    // lifted.
                    rl_sign2.setVisibility(View.VISIBLE);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Moves that come more than 3 seconds after the finger went down are consumed
                    // without drawing, so one long press cannot keep scribbling.
                    if (System.currentTimeMillis() - drawDuration > 3000)
                        return true;
                    float endX = ev.getX();
                    float endY = ev.getY();
                    // Each move draws a straight segment from the previous point, and the end
                    // point becomes the next start. Fast moves therefore show as polylines.
                    canvas.drawLine(startX, startY, endX, endY, paint);

                    startX = ev.getX();
                    startY = ev.getY();
                    long currTime = System.currentTimeMillis();
                    // Every segment goes into the bitmap, but iv_canvas is updated at most once
                    // every 50 ms. Segments drawn after the last refresh appear on a later
                    // refresh.
                    if ((currTime - bitmapDuration) > 50) {
                        iv_canvas.setImageBitmap(baseBitmap);
                        bitmapDuration = System.currentTimeMillis();
                    }
                    break;
            }
            return true;
        }
    };

    /**
     * true when the guest chose no tip. It goes out in result bundles unless skipTip forces true.
     */
    private boolean notip = false;
    /**
     * Routes the tip dialog keypad: true types into the tip field et_tip, false into the
     * paid-amount field et_tip2. clickOk also reads it to decide how to treat the amount.
     */
    private boolean inputTip = true;

    /**
     * Text of the last over-20% tip prompt shown. tipOver20 returns false when the new prompt text
     * is the same, so a confirmed amount is not asked about twice.
     */
    String lastTip = "";

    /**
     * Set when a preset button inside the tip dialog is used. The tip-dialog field watchers then
     * skip resetting the tip to 0 when a field becomes empty.
     */
    boolean useBtn = false;

    /**
     * Rounded bill without tip, set by jisuanTip and the tip dialog. It is the base for deriving a
     * tip from a total the guest types.
     */
    private double hj = 0d;
    /**
     * Tax amount from updatePrice, stored after rounding; PayCashTask sends it with the invoice.
     */
    double taxPrice = 0;
    double crv = 0.00;

    /**
     * Resets the two static request and response counters of
     * GuestSelfHelpChangeActivityForVertical when this view is torn down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        GuestSelfHelpChangeActivityForVertical.requestNum.set(0);
        GuestSelfHelpChangeActivityForVertical.responseNum.set(0);
    }

    /**
     * Copies only the listed keys from the caller's bundle. Optional flags are copied only when
     * present, so onCreateView's containsKey checks keep the field defaults. "orderList" must be
     * present, because onCreateView uses it without a null check.
     */
    public static TipCreditCardDialogFragment7 newInstance2(Bundle bundle) {
        TipCreditCardDialogFragment7 fragment = new TipCreditCardDialogFragment7();
        Bundle args = new Bundle();
        args.putString("allprice", bundle.getString("allprice"));
        args.putString("totalPriceNoTax", bundle.getString("totalPriceNoTax"));
        args.putString("currOrderId", bundle.getString("currOrderId"));
        args.putString("model", bundle.getString("model"));
        args.putBoolean("language", bundle.getBoolean("language"));
        args.putBoolean("allkitchen", bundle.getBoolean("allkitchen", false));

        args.putBoolean("showWaiter", bundle.getBoolean("showWaiter", false));

        args.putString("phone", bundle.getString("phone", ""));

        if (bundle.containsKey("playsound"))
            args.putBoolean("playsound", bundle.getBoolean("playsound"));
        if (bundle.containsKey("show2Btn"))
            args.putBoolean("show2Btn", bundle.getBoolean("show2Btn"));
        if (bundle.containsKey("fkmd"))
            args.putBoolean("fkmd", bundle.getBoolean("fkmd"));
        if (bundle.containsKey("showSy"))
            args.putBoolean("showSy", bundle.getBoolean("showSy"));
        if (bundle.containsKey("noSign"))
            args.putBoolean("noSign", bundle.getBoolean("noSign"));
        if (bundle.containsKey("customerName"))
            args.putString("customerName", bundle.getString("customerName"));
        if (bundle.containsKey("checkNo"))
            args.putString("checkNo", bundle.getString("checkNo"));

        args.putParcelableArrayList("orderList", bundle.getParcelableArrayList("orderList"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog builds the Dialog; otherwise the
        // full-screen, no-title theme would not apply.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        return super.onCreateDialog(savedInstanceState);
    }
    /**
     * For a DINE_IN order whose lines are not all sent to the kitchen, swaps the signing area for
     * the kitchen panel and hides rl_sign2. The compare upper-cases model_string, so any letter
     * case matches.
     */
    private void initKitchen() {
        if (model_string.toUpperCase().equals("DINE_IN")) {
            llsign.setVisibility(View.GONE);
            rl_kitchen.setVisibility(View.VISIBLE);
            rl_sign2.setVisibility(View.INVISIBLE);
        }

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.tips_credit_card_dialog7, null);
        // Sets up the speech SDK and the audio helper. addItemByBarcodeTask speaks a message
        // through them when a scan finds nothing.
        SpeechUtility.createUtility(getLifecycleActivity(),
                "appid=YOUR_APP_ID");

        AudioUtils.getInstance().init(getLifecycleActivity(), 6);
        listView = (ListView) view.findViewById(R.id.listview);
        allprice = getArguments().getString("allprice");
        totalPriceNoTax = getArguments().getString("totalPriceNoTax");
        currOrderId = getArguments().getString("currOrderId");
        allKitchen = getArguments().getBoolean("allkitchen", false);
        yuy = getArguments().getBoolean("language");
        showWaiter = getArguments().getBoolean("showWaiter", false);
        phone = getArguments().getString("phone", "");
        if (getArguments().containsKey("playsound"))
            playsound = getArguments().getBoolean("playsound");
        if (getArguments().containsKey("show2Btn")) {
            show2Btn = getArguments().getBoolean("show2Btn");
        }
        if (getArguments().containsKey("fkmd"))
            fkmd = getArguments().getBoolean("fkmd");
        if (getArguments().containsKey("showSy"))
            showSy = getArguments().getBoolean("showSy");
        if (getArguments().containsKey("noSign")) {
            noSign = getArguments().getBoolean("noSign");
        }
        if (getArguments().containsKey("customerName")) {
            customerName = getArguments().getString("customerName");
        }
        // The locale is written into the Resources object shared with the activity. Every later
        // getString call, including those in setView, then uses the chosen language.
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        if (!yuy) {
            config.locale = Locale.CHINA;
        } else {
            config.locale = Locale.ENGLISH;
        }

        resources.updateConfiguration(config, dm);
        model_string = getArguments().getString("model");
        mOrders = getArguments().getParcelableArrayList("orderList");
        // Moves discount lines to the end before the adapter is created.
        sortList();
        // Builds the drink-question lists only when show2Btn was passed.
        if (show2Btn) checkOrders();
        // The list is created before initView, and initView ends with updatePrice and jisuanTip.
        // Those two need mOrders filled and the views found.
        initForListView();
        initView(view);
        // A check number replaces the header that setView wrote, and hides "not my order". A later
        // setView call, for example after a language switch, writes the header again.
        String checkNo = getArguments().getString("checkNo", "");
        if (!checkNo.isEmpty()) {
            model.setText(checkNo);
            tv_not_my_order.setVisibility(View.GONE);
        }
        if (!allKitchen) {
            initKitchen();
        }
        setCancelable(false);
        if (mOrders.size() > 0) {
            try {
                // psw2 is the cents part of the first line's total: 12.5 is formatted "12.50" and
                // keeps "50". Any error leaves psw2 empty, and then no staff code can match.
                String tmpPwd = StringUtils.formatv("#0.00", mOrders.get(0).getAllprice());
                psw2 = tmpPwd.substring(tmpPwd.indexOf(".") + 1, tmpPwd.length());
                Log.i("test", "psw2:" + psw2);
            } catch (Exception e) {
            }
            // Table number of the first line. AddOrderTask and the barcode task copy it onto new
            // lines.
            tableNo = mOrders.get(0).getTab_no();
        }
        // A non-empty static odn shows both add-item buttons and plays the payment or card prompt.
        // Which prompt depends on noSign, and the card prompt plays only when allKitchen holds.
        if (!GuestSelfHelpChangeActivityForVertical.odn.equals("")) {
            add_item.setVisibility(View.VISIBLE);
            add_item2.setVisibility(View.VISIBLE);
            if (!askDrink) {
                if (noSign) {
                    DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.apple_pay);
                    tv_please_sign_below.setVisibility(View.INVISIBLE);
                } else {
                    tv_please_sign_below.setVisibility(View.VISIBLE);
                    if (allKitchen) {
                        if (yuy) {
                            DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.insert_card_en);
                        } else {
                            DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.insert_card_ch);
                        }
                    }
                }
            }
        }

        // Same prompt logic, driven by the playsound argument. Sound errors are caught so they
        // cannot stop the dialog from opening.
        if (!askDrink) {
            if (playsound) {
                try {
                    if (noSign) {
                        DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.apple_pay);
                        tv_please_sign_below.setVisibility(View.INVISIBLE);
                    } else {
                        tv_please_sign_below.setVisibility(View.VISIBLE);
                        if (allKitchen) {
                            if (yuy) {
                                DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.insert_card_en);
                            } else {
                                DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.insert_card_ch);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Collects barcode scanner input from key events. Characters build up in barcode until
        // Enter, and then the code is looked up in the background.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only events with a non-zero scan code reach the buffer. All others pass through
                // untouched.
                if (event.getScanCode() == 0)
                    return false;

                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    char tmpC = (char) event.getUnicodeChar();
                    barcode += tmpC;
                }
                // The Enter key's own character is not collected. The buffer is cleared after
                // every Enter, even when nothing is sent.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {// 扫码结束
                    Log.i("test", barcode);

                    if (!StringUtils.isEmpty(barcode)) {

                        // The lookup runs off the UI thread because it queries the menu database
                        // and may upload an order.
                        new addItemByBarcodeTask().execute(barcode);

                    }
                    barcode = "";
                }
                // Returning false lets the dialog go on handling every key, including the ones
                // collected.
                return false;
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            // 重点：全屏且隐藏NavigationBar并防止其再次出现。
            final Window window = getDialog().getWindow();
            if (window != null) {
                // KEEP_SCREEN_ON stays for the dialog's lifetime. The show listener clears only
                // NOT_FOCUSABLE again.
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                // 由于在 onViewCreated 内修改 flag，
                // FLAG_NOT_FOCUSABLE 必须恢复，否则 Dialog 无法获取输入事件。
                getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface iface) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        // 全面屏
                        ScreenUtils.fullScreen(window);
                    }
                });
            }
        }

    }
    protected void hideBottomUIMenu() {//灰色虚拟键的隐藏

        //隐藏虚拟按键(虚拟键),并且全屏
        try {
            // Re-applied every 2 seconds by the timer, because the sticky immersive flags can be
            // dropped by user swipes. Exceptions are swallowed, for example when the dialog is
            // already gone.
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        hideBottomUIMenu();//隐藏虚拟按键，并且全屏

        // Creating the timer only when it is null keeps repeated onResume calls from stacking
        // timers.
        if (hideBtTimer == null) {
            hideBtTimer = new Timer();
            hideBtTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on the timer's own thread, and window flags must be changed
                    // on the UI thread, so the call is posted there.
                    getLifecycleActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideBottomUIMenu();
                        }
                    });
                }
            }, 2000, 2 * 1000);
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (hideBtTimer != null) {
            hideBtTimer.cancel();
            hideBtTimer = null;
        }

        try {

            // onPause and onStop both try to remove the floating view. The second removal fails,
            // and the catch swallows that, so running both is harmless.
            if (DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {
                mWindowManager.removeView(mFloatLayout);
            }

        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();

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


	private void checkOrders(){
		String add_question=DiSettings.add_question;
		List<Ques> allQues=new ArrayList<Ques>();
		try{
			// Turns the add_question setting into question-and-code pairs. Entries are split on
			// "/". A comma found past the fifth character becomes " - ". An entry with an early
			// comma keeps its first comma and turns a second one into " - ". The rebuilt text is
			// then split on the remaining commas, and each chunk into question and code. Example:
			// "Drink?/A3,Side?/B1" gives ("Drink?", "A3") and ("Side?", "B1").
			String[] strs=add_question.split("/");
			String newQues="";
			for (int i = 0; i < strs.length; i++) {
				if(strs[i].contains(",")){
					String quest="";
					if(strs[i].indexOf(",")>4){
						quest=strs[i].replaceAll(",", " - ");
					}else{
						String[] strs2=strs[i].split(",");
						if(strs2.length>2){
							quest=strs2[0]+","+strs2[1]+" - "+strs2[2];
						}else{
							quest=strs[i];
						}
					}
					newQues+=quest+"/";
				}else{
					String quest=strs[i];
					if(StringUtils.isNotEmpty(quest)){
						newQues+=quest+"/";
					}
				}
			}
			// A string without commas yields a single question. Any parsing error ends the loop,
			// and the questions added so far are kept.
			if(!newQues.contains(",")){
				String[] qiues=newQues.split("/");
				Ques ques=new Ques();
				ques.setQq(qiues[0]);
				ques.setCode(qiues[1]);
				allQues.add(ques);
			}else{
				String[] qiues=newQues.split(",");
				for (int i = 0; i < qiues.length; i++) {
					if(!qiues[i].toString().equals("")){
						String[] splis=qiues[i].split("/");
						Ques ques=new Ques();
						ques.setQq(splis[0]);
						ques.setCode(splis[1]);
						allQues.add(ques);
					}
				}
			}
		}catch(Exception e){
		  
		}
		// A code is a menu-type letter followed by a 1-based group number, so "A3" means menutype
		// "A", groupx "2". Questions whose group already has a line in the order are dropped; i--
		// keeps the index on the element that slid into the removed slot.
		for (Order order:mOrders) {
			for (int i = 0; i < allQues.size(); i++) {
				String codeStr=allQues.get(i).getCode();
				String menutype=codeStr.substring(0,1);
				String groupx=(Integer.parseInt(codeStr.substring(1,codeStr.length()))-1)+"";
				if(order.getMenutype()!=null&&order.getMenutype().equals(menutype)&&order.getGroupx()!=null&&order.getGroupx().equals(groupx)){
					allQues.remove(i);
					i--;
				}
			}
		}
		// Each remaining question gets the menu items of its group, and the first question becomes
		// the one on screen.
		if(allQues.size()>0){
			for (Ques temp:allQues) {
				String codeStr=temp.getCode();
				String menutype=codeStr.substring(0,1);
				String groupx=(Integer.parseInt(codeStr.substring(1,codeStr.length()))-1)+"";
				String quesStr=temp.getQq();
				List<Menux> add_quesMenu=getMenux(menutype, groupx);
				allAMenus.add(add_quesMenu);
				allQuesStr.add(quesStr);
			}
			currentQuesIndex=0;
			if(allAMenus.size()!=0){
				aMenus=allAMenus.get(currentQuesIndex);
				quesStr=allQuesStr.get(currentQuesIndex);
			}
		}else{
			askDrink=false;
		}
	}

	/**
	 * Loads a group's menu items for a question list, opening the database helper on first use.
	 */
	private List<Menux> getMenux(String code,String num){
		List<Menux> mList=new ArrayList<Menux>();
	     if(mDb==null){
	    	 
	     mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
	     }
	     mList=mDb.findByMenutypeGroupx(code, num);
	     for (Menux menux : mList) {
	    	 try{
		    	  // Stock quantity is copied to s_qty before qty is zeroed. SelectAdapter6 shows
		    	  // sold out when s_qty is below 1 and starts every item unselected.
		    	  menux.setS_qty(menux.getQty()); 
	    	 }catch(Exception e){
	    		  
	    	 }
	    	 menux.setQty(0.00d);
		}
		return mList;
	}

	/**
	 * 判断是否是特殊菜名(品名为 -**- 或 <**> 形式)
	 */
	public boolean isSpecialTitle(String desc){
		// Detects header rows. A header starts with "-" or "/,-" and ends with "-", or starts with
		// "< " or "/,< " and ends with ">". Examples: "-Drinks-" and "< Hot >" match. A string too
		// short for a substring ends in the catch and returns false, so "ab" returns false without
		// the second test being tried.
		try {
			if ((desc != null) && (!desc.equals(""))
					&& (desc.substring(0,1).equals("-") || desc.substring(0,3).equals("/,-"))
					&& (desc.substring(desc.length() - 1,desc.length()).equals("-"))){
				return true;
			}
			if ((desc != null) && (!desc.equals(""))
					&& (desc.substring(0,2).equals("< ") || desc.substring(0,4).equals("/,< "))
					&& (desc.substring(desc.length() - 1,desc.length()).equals(">"))){
				return true;
			}
		} catch (Exception e) {
		}
		
		return false;
	}

	/**
	 * Tests by menuguid, not by identity, whether an item is already in om.
	 */
	public boolean checkMenuxList(Menux ms){
    	for (Menux menux : om) {
    		if(menux.getMenuguid().equals(ms.getMenuguid())){
				return true;
			}
		}
    	return false;
	}

	/**
	 * 将discount lineitem放在最后
	 */
	private void sortList() {
		// Discount lines go last while both groups keep their relative order. The list object is
		// cleared and refilled rather than replaced, so mOrders still refers to the same list.
		if (containDisc()) {
			List<Order> list = new ArrayList<Order>();
			List<Order> list2 = new ArrayList<Order>();
			for (Order order : mOrders) {
				if ("discount".equals(order.getMenuguid()))
					list2.add(order);
				else
					list.add(order);
			}
			mOrders.clear();
			mOrders.addAll(list);
			mOrders.addAll(list2);
		}
	}

	/**
	 * Returns true only when every line has isonkitchen above 0, and also returns true for an
	 * empty list.
	 */
	private boolean isAllKitchen() {
		for (int i = 0; i < mOrders.size(); i++) {
			if (mOrders.get(i).getIsonkitchen() <= 0)
				return false;
		}
		return true;
	}

	/**
	 * 是否包含discount lineitem
	 */
	private boolean containDisc() {
		for (Order order : mOrders) {
			if (order.getMenuguid() != null
					&& order.getMenuguid().equals("discount"))
				return true;
		}
		return false;
	}

	/**
	 * Creates the adapter once. Later calls only notify it, which is enough because the adapter
	 * reads mOrders directly.
	 */
	private void initForListView() {
		if (this.oAdapter == null) {
			this.oAdapter = new OrdersAdapter();
			listView.setAdapter(this.oAdapter);
		} else {
			oAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds a one-off SimpleAdapter from a snapshot of mOrders. Prices here are always qty times
	 * price, and OrdersAdapter is replaced on the list view.
	 */
	private void initForListView2() {
    	
		String[] pArrayStr=new String[mOrders.size()];
		String[] qArrayStr=new String[mOrders.size()];
		String[] dArrayStr=new String[mOrders.size()];
		List<Map<String,String>> mlist=new ArrayList<Map<String,String>>();
		for (int i = 0; i < mOrders.size(); i++) {
			Map<String,String> mlist1=new HashMap<String, String>();
			Order order=mOrders.get(i);
			qArrayStr[i]=StringUtils.formatv("#0.##", order.getQty());
			// NubmerUtils.mul is used for qty times price rather than a raw double product.
			pArrayStr[i]=StringUtils.formatv("#0.00", StringUtils.txtToNum(NubmerUtils.mul(order.getQty(), order.getPrice()) + ""));
			
			if(yuy){
				dArrayStr[i]=StringUtils.ifNull( order.getDesen(), order.getDesch());
			}else{
				dArrayStr[i]=StringUtils.ifNull( order.getDesch(), order.getDesen());
			}
			dArrayStr[i]=dArrayStr[i].replaceAll(",", ", ");
			mlist1.put("price", pArrayStr[i]);
			mlist1.put("num",qArrayStr[i]);
			mlist1.put("name", dArrayStr[i]);
			mlist.add(mlist1);
		}
		SimpleAdapter simpleAdapter=new SimpleAdapter(getLifecycleActivity(), mlist, R.layout.order_item, new String[]{"price","num","name"}, new int[]{R.id.price,R.id.num,R.id.name});
		listView.setAdapter(simpleAdapter);
	}

	/**
	 * Reports whether the line list holds a discount-code line. UpdateMenuTask uses it to decide
	 * whether to rebuild that discount.
	 */
	public boolean haveCodeDsc(List<Order> orders){
		for(Order o:orders)
		{
			if(o.getDesen().equals("Discount code"))
				return true;
		}
		return false;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	protected void saveBitmap() {
		File myCaptureFile=null;
		FileOutputStream fout;
		String dirName="";
		try {
			
			// Saves the signature as "<order id>.jpg" in the download folder, creating the folder
			// when needed.
			dirName=downloadPath.returnZrcardtxDownloadPath(getLifecycleActivity());
			final File folderCheckFile = new File(dirName);
			if (!folderCheckFile.exists()) {
				folderCheckFile.mkdirs();
			}
			myCaptureFile = new File(dirName, currOrderId+".jpg");
			fout = new FileOutputStream(myCaptureFile);
			// The file is opened even when no signature exists, but it is written only when one
			// does. signPath is updated only in that case.
			if (baseBitmap != null) {
				// baseBitmap itself is replaced by the smaller copy, so later prints and byte
				// conversions use the reduced image.
				this.baseBitmap = ImageCompressL(this.baseBitmap);
				baseBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
				// bimtdatas must be set before the task starts, because the task reads it on its
				// worker thread. The task also reads tips, ttl3 and allprice, so jisuanTip has to
				// have run first.
				bimtdatas = bitmap2Bytes(baseBitmap);
				
				new SavePaxSignInfoToSignTableTask().execute(new String[]{""});
				fout.flush();
				fout.close();
				signPath=myCaptureFile.getPath();
			}
		} catch (Exception e) {
			Toast.makeText(getLifecycleActivity(), "保存图片失败", Toast.LENGTH_SHORT).show();
			e.printStackTrace();
		}

	}

	/**
	 * 从文件中读取Bitmap
	 */
	public static Bitmap readBitMap(String pathString) {
		Bitmap bitmap = null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		// Decodes at half width and half height, a quarter of the pixels, with 16-bit RGB_565
		// pixels. BitmapFactory returns null when the file cannot be decoded.
		options.inSampleSize = 2;
		bitmap = BitmapFactory.decodeFile(pathString, options);
		return bitmap;
	}

	/**
	 * 图片压缩
	 */
	private Bitmap ImageCompressL(Bitmap bitmap2) {
		// Target edge is the square root of 20000, about 141.42 pixels. The larger of the two
		// scale factors is used, so the shorter side lands on about 141 and the longer side stays
		// larger. Example: 600x300 gives scale 0.4714 and about 283x141. Images within 141 on both
		// sides come back unchanged.
		int SIZE = 20000;
		double mWidth=	Math.sqrt(SIZE);
		double mHeight=	Math.sqrt(SIZE);
		cn.braretra.util.Log.i("ImageCompressL", mWidth+"   "+bitmap2.getWidth() + "   "+ bitmap2.getHeight());
		if (bitmap2.getWidth() > mWidth || bitmap2.getHeight() > mHeight) {
			Matrix matrix = new Matrix();
			float scale = (float) Math.max(mWidth / bitmap2.getWidth(), mHeight
					/ bitmap2.getHeight());
			matrix.postScale(scale, scale);
			Bitmap bitmap = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(),
					bitmap2.getHeight(), matrix, true);
			return bitmap;
		} else {
			return bitmap2;
		}
	}

	/**
	 * Encodes with JPEG at quality 100, so transparency is lost and the white background drawn on
	 * first touch shows instead.
	 */
	public byte[] bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	private void showKeyBoard(View paramView) {
		((InputMethodManager) this.getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).
		showSoftInput(paramView, InputMethodManager.SHOW_FORCED);
	}

	/**
	 * Any view attached to the dialog window can be passed, since only its window token is used.
	 */
	public void hidekeyboard(View paramView) {
		FragmentActivity activity = getLifecycleActivity();
		 InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);  
         imm.hideSoftInputFromWindow(paramView.getWindowToken(), 0);  
	}

	public void initView(View view) {

		// Read here and again each time the tip dialog opens, so a changed setting is picked up.
		tipsWithTax = DiSettings.getInfo("TipsWithTax");
		iv_left_ques = (ImageView) view.findViewById(R.id.iv_left_ques);
		iv_right_ques = (ImageView) view.findViewById(R.id.iv_right_ques);
		ll_add_drink = (LinearLayout) view.findViewById(R.id.ll_add_drink);
		tip3 = (TextView) view.findViewById(R.id.tip3);
		ll_add_drink.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// In supermarket mode items are added only by scanning, so the button just shows a
				// hint.
				if (DiSettings.super_market_mode) {
					ToastUtils.showLong(getLifecycleActivity(),
							"Please grab the item and scan.");
				} else {
					// With show2Btn the add-drink request goes out as act 77 and carries
					// currOrderId as "odn". Otherwise it is act 0 with no order id. Both use
					// result code DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7 and close the dialog afterwards.
					if (show2Btn) {
						Bundle b = new Bundle();
						b.putInt("act", 77);
						b.putBoolean("notip", notip);
						b.putString("odn", currOrderId);
						((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7, b);
						dismiss();
					} else {
						Bundle b = new Bundle();
						b.putInt("act", 0);
						b.putBoolean("notip", notip);
						((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7, b);
						dismiss();
					}
				}

			}
		});
		totalPay_p = (TextView) view.findViewById(R.id.totalPay_p);
		totalPay = (TextView) view.findViewById(R.id.totalPay);
		youpay = (TextView) view.findViewById(R.id.youpay);
		black_line = view.findViewById(R.id.black_line);
		change = (TextView) view.findViewById(R.id.change);
		iv_jiantou = (ImageView) view.findViewById(R.id.iv_jiantou);
		iv_jiantou4 = (ImageView) view.findViewById(R.id.iv_jiantou4);
		submit = (Button) view.findViewById(R.id.submit);
		edit = (Button) view.findViewById(R.id.edit);
		sub_p = (TextView) view.findViewById(R.id.sub_p);
		tax_p = (TextView) view.findViewById(R.id.tax_p);
		tip_p = (TextView) view.findViewById(R.id.tip_p);
		youpay_p = (TextView) view.findViewById(R.id.youpay_p);
		change_p = (TextView) view.findViewById(R.id.change_p);

		tips_no_tip = (Button) view.findViewById(R.id.tips_no_tip);
		tips_no_tip4 = (Button) view.findViewById(R.id.tips_no_tip4);
		tips_2my = (Button) view.findViewById(R.id.tips_2my);
		tips_2my_4 = (Button) view.findViewById(R.id.tips_2my_4);
		tips_5my = (Button) view.findViewById(R.id.tips_5my);
		tips_5my_4 = (Button) view.findViewById(R.id.tips_5my_4);
		tips_10my = (Button) view.findViewById(R.id.tips_10my);
		tips_10my_4 = (Button) view.findViewById(R.id.tips_10my_4);
		tips_15my = (Button) view.findViewById(R.id.tips_15my);
		tips_15my_4 = (Button) view.findViewById(R.id.tips_15my_4);

		tip_15 = (Button) view.findViewById(R.id.tip_15);
		tip_15_4 = (Button) view.findViewById(R.id.tip_15_4);
		tip_18 = (Button) view.findViewById(R.id.tip_18);
		tip_18_4 = (Button) view.findViewById(R.id.tip_18_4);
		tip_20 = (Button) view.findViewById(R.id.tip_20);
		tip_20_4 = (Button) view.findViewById(R.id.tip_20_4);
		tip_ett = (Button) view.findViewById(R.id.tip_ett);
		tip_ett_4 = (Button) view.findViewById(R.id.tip_ett_4);
		add_item = (Button) view.findViewById(R.id.add_item);
		add_item2 = (Button) view.findViewById(R.id.add_item2);
		ll_tip = (LinearLayout) view.findViewById(R.id.ll_tip);
		ll_tip2 = (LinearLayout) view.findViewById(R.id.ll_tip2);
		ll_bs1 = (LinearLayout) view.findViewById(R.id.ll_bs1);
		ll_drink = (LinearLayout) view.findViewById(R.id.ll_drink);
		ll_sy = (LinearLayout) view.findViewById(R.id.ll_sy);
		ll_pay_1 = (LinearLayout) view.findViewById(R.id.ll_pay_1);
		tv_not_my_order = (TextView) view.findViewById(R.id.tv_not_my_order);
		tv_pay_1 = (TextView) view.findViewById(R.id.tv_pay_1);
		tv_pay_2 = (TextView) view.findViewById(R.id.tv_pay_2);
		tv_pay_4 = (TextView) view.findViewById(R.id.tv_pay_4);
		payment_options = (TextView) view.findViewById(R.id.payment_options);
		tv_print_bill = (TextView) view.findViewById(R.id.tv_print_bill);
		tv_not_my_order.setOnClickListener(this);
		tv_print_bill.setOnClickListener(this);
		ll_ds = (LinearLayout) view.findViewById(R.id.ll_ds);
		// When cash and void are shown, the drink panel gets a fixed size of 460 by 373 dp.
		if (DiSettings.show_pick_up_and_void) {
			LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
					DensityUtil.dip2px(getLifecycleActivity(), 460f),
					DensityUtil.dip2px(getLifecycleActivity(), 373f));
			ll_drink.setLayoutParams(p);
		}
		ll_sign = (LinearLayout) view.findViewById(R.id.ll_sign);
		llsign = (LinearLayout) view.findViewById(R.id.llSign);
		llsign4 = (LinearLayout) view.findViewById(R.id.llSign4);
		// tv_pay_1 and its arrow toggle the llsign panel; tv_pay_4 and its arrow toggle llsign4.
		// changePayway keeps at most one of the two open.
		tv_pay_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePayway(true);
			}
		});
		iv_jiantou.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changePayway(true);
			}
		});
		tv_pay_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				changePayway(false);
			}
		});
		iv_jiantou4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				changePayway(false);
			}
		});
		// Both the edit button and the cash row open the cash-tendered keypad.
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showInputPayDia();
			}
		});
		view.findViewById(R.id.ll_cash).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showInputPayDia();
					}
				});
		ll_cash_and_void = (LinearLayout) view
				.findViewById(R.id.ll_cash_and_void);
		cancel = (Button) view.findViewById(R.id.cancel);
		ok = (Button) view.findViewById(R.id.ok);
		cancel_ch = (Button) view.findViewById(R.id.cancel_ch);
		ok_ch = (Button) view.findViewById(R.id.ok_ch);

		// In question mode the arrows appear only when there is more than one question, with the
		// left arrow hidden on the first and the right arrow on the last. Example: with 3
		// questions at index 0 only the right arrow shows.
		if (askDrink) {

			if (allAMenus.size() > 1) {
				iv_left_ques.setVisibility(View.VISIBLE);
				iv_right_ques.setVisibility(View.VISIBLE);

				if (currentQuesIndex == 0) {
					iv_left_ques.setVisibility(View.GONE);
				}
				if (currentQuesIndex == allAMenus.size() - 1) {
					iv_right_ques.setVisibility(View.GONE);
				}
			}

			ll_drink.setVisibility(View.VISIBLE);
			ll_sign.setVisibility(View.GONE);
		} else {
			iv_left_ques.setVisibility(View.GONE);
			iv_right_ques.setVisibility(View.GONE);

			ll_drink.setVisibility(View.GONE);
			ll_sign.setVisibility(View.VISIBLE);
		}

		if (DiSettings.show_pick_up_and_void) {
			ll_cash_and_void.setVisibility(View.VISIBLE);
		} else {
			ll_cash_and_void.setVisibility(View.GONE);
		}

		// The question list adapter reads aMenus live, so swapping questions needs only
		// notifyDataSetChanged.
		lv_qq = (ListView) view.findViewById(R.id.lv_qq);
		qAdapter = new SelectAdapter6(getLifecycleActivity(), lv_qq);
		lv_qq.setAdapter(qAdapter);
		iv_lng = (ImageView) view.findViewById(R.id.iv_lng);
        iv_lng2 = (ImageView) view.findViewById(R.id.iv_lng2);
		btn_input_price = (Button) view.findViewById(R.id.btn_input_price);
		btn_input_price2 = (Button) view.findViewById(R.id.btn_input_price2);
		btn_pay_cash = (Button) view.findViewById(R.id.btn_pay_cash);
		btn_pay_cashier_en = (Button) view.findViewById(R.id.btn_pay_cashier_en);
		btn_pay_cashier_ch = (Button) view.findViewById(R.id.btn_pay_cashier_ch);
		btn_void = (Button) view.findViewById(R.id.btn_void);
		btn_kitchen = (Button) view.findViewById(R.id.kitchen);
		// Cash and void both ask for the staff code first. Type 0 then runs PayCashTask and type 1
		// runs VoidTask.
		btn_pay_cash.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				inputpsw(0);
			}
		});
		btn_void.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				inputpsw(1);
			}
		});
		if (yuy) {
			btn_input_price2.setText("Enter total");
		} else {
			btn_input_price2.setText("输入总金额, 超出部分算小费");
		}
		tv_i_tip = (TextView) view.findViewById(R.id.tv_i_tip);
		et_input = (EditText) view.findViewById(R.id.et_input);
		// Entering a total first resets the tip to 0 and clears the highlights. The typed total is
		// then compared with a bill that holds no tip.
		btn_input_price2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				jisuanTip("0");
				restTipButtonBackground();
				btn_input_price2.setBackgroundResource(R.drawable.green_round_bg);
				inputDialog();
			}
		});

		// Both language icons flip yuy and the shared locale, then redraw texts and line names.
		iv_lng.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				yuy = !yuy;
				Resources resources = getResources();
				DisplayMetrics dm = resources.getDisplayMetrics();
				Configuration config = resources.getConfiguration();
				if (!yuy) {
					config.locale = Locale.CHINA;
				} else {
					config.locale = Locale.ENGLISH;
				}
				resources.updateConfiguration(config, dm);
				setView();
				initForListView();
			}
		});

        iv_lng2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                yuy = !yuy;
                Resources resources = getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                if (!yuy) {
                    config.locale = Locale.CHINA;
                } else {
                    config.locale = Locale.ENGLISH;
                }
                resources.updateConfiguration(config, dm);
                setView();
                initForListView();
            }
        });

		// hide_tip_btn hides both tip rows here, and jisuanTip hides the tip breakdown lines.
		if (DiSettings.hide_tip_btn) {
			ll_tip.setVisibility(View.GONE);
			ll_tip2.setVisibility(View.GONE);
		} else {
			ll_tip.setVisibility(View.VISIBLE);
			ll_tip2.setVisibility(View.VISIBLE);
		}

		add_item.setOnClickListener(this);
		add_item2.setOnClickListener(this);
		btn_pay_cashier_en.setOnClickListener(this);
		btn_pay_cashier_ch.setOnClickListener(this);
		submit.setOnClickListener(this);
		sign_here = (TextView) view.findViewById(R.id.sign_here);
		tv_agree_agreement4 = (TextView) view.findViewById(R.id.tv_agree_agreement4);
		tv_please_sign_below = (TextView) view.findViewById(R.id.tv_please_sign_below);
		tv_please_sign_below2 = (TextView) view
				.findViewById(R.id.tv_please_sign_below2);
		tv_please_sign_below4 = (TextView) view.findViewById(R.id.tv_please_sign_below4);
		tv_agree_agreement = (TextView) view
				.findViewById(R.id.tv_agree_agreement);
		rl_sign = (RelativeLayout) view.findViewById(R.id.rl_sign);
		rl_sign2 = (RelativeLayout) view.findViewById(R.id.rl_sign2);
		// rl_sign2 stays invisible until the signature listener reveals it on the first lifted
		// stroke.
		rl_sign2.setVisibility(View.INVISIBLE);
		rl_kitchen = (RelativeLayout) view.findViewById(R.id.rl_kitchen);
		// Without a signature requirement the pad and the agreement text are hidden.
		if (noSign) {
			rl_sign.setVisibility(View.GONE);
			tv_agree_agreement.setVisibility(View.GONE);
		}
		concessions = (Button) view.findViewById(R.id.btn_concessions);
		if (yuy || DiSettings.chinese_and_other) {
		} else {
		}
		close = (Button) view.findViewById(R.id.close);
		close.setOnClickListener(this);
		cancel.setOnClickListener(this);
		ok.setOnClickListener(this);
		ok_ch.setOnClickListener(this);
		cancel_ch.setOnClickListener(this);
		concessions.setOnClickListener(this);
		// Paint is shared by text drawing and strokes; the touch listener sets the stroke width on
		// first touch.
		paint = new Paint();
		paint.setTextSize(22f);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		paint.setColor(Color.BLACK);
		iv_canvas = (ImageView) view.findViewById(R.id.iv_canvas);
		iv_canvas.setOnTouchListener(touch);
		custom_tip = (Button) view.findViewById(R.id.custom_tip);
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

		tips_no_tip4.setOnClickListener(this);
		tips_2my_4.setOnClickListener(this);
		tips_5my_4.setOnClickListener(this);
		tips_10my_4.setOnClickListener(this);
		tips_15my_4.setOnClickListener(this);

		tip_15_4.setOnClickListener(this);
		tip_18_4.setOnClickListener(this);
		tip_20_4.setOnClickListener(this);
		tip_ett_4.setOnClickListener(this);

		custom_tip.setOnClickListener(this);

		tipprice = (TextView) view.findViewById(R.id.tips_allprice);
		tv_am = (TextView) view.findViewById(R.id.tv_am);
		adddrinke_tv = (TextView) view.findViewById(R.id.adddrinke_tv);
		tip2 = (TextView) view.findViewById(R.id.tip2);
		model = (TextView) view.findViewById(R.id.model);

		// Long-pressing the header prints the signature only while test1120 is true; returning
		// false lets the normal long click continue.
		model.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (test1120) {
					new TextPrintBitMapTask().execute();
				}
				return false;
			}
		});
		// Every keystroke in the custom tip box recalculates totals. The text is passed as typed,
		// so input ending in "%" is treated as a percentage.
		custom_tip_edit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				jisuanTip(custom_tip_edit.getText() + "");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		// Explicit language labels set a fixed language instead of toggling.
		view.findViewById(R.id.tv_lng_en).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						yuy = true;
						Resources resources = getResources();
						DisplayMetrics dm = resources.getDisplayMetrics();
						Configuration config = resources.getConfiguration();
						config.locale = Locale.ENGLISH;
						resources.updateConfiguration(config, dm);
						setView();
						initForListView();
					}
				});
		view.findViewById(R.id.tv_lng_ch).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						yuy = false;
						Resources resources = getResources();
						DisplayMetrics dm = resources.getDisplayMetrics();
						Configuration config = resources.getConfiguration();
						config.locale = Locale.CHINA;
						resources.updateConfiguration(config, dm);
						setView();
						initForListView();
					}
				});

		btn_kitchen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
						DialogUtil.DIALOG_CODE_FOR_FIRE, null);
				// The kitchen button sends result code DIALOG_CODE_FOR_FIRE with no bundle and closes the dialog.
				dismiss();
			}
		});

		// With tip buttons hidden, the second tip row and its prompt go too. tip3 and its
		// separator stay only when a card fee is configured, because tip3 then shows the fee
		// breakdown.
		if (DiSettings.hide_tip_btn) {
			view.findViewById(R.id.ll_tip4).setVisibility(View.GONE);
			view.findViewById(R.id.ll_tip4_2).setVisibility(View.GONE);
			view.findViewById(R.id.tv_please_sign_below4).setVisibility(View.GONE);
			if (StringUtils.isEmpty(DiSettings.card_fee_bfb)) {
				view.findViewById(R.id.tip_splite).setVisibility(View.GONE);
				view.findViewById(R.id.tip3).setVisibility(View.GONE);
			}
		}

		// Order matters. updatePrice sets allprice and totalPriceNoTax, jisuanTip("0") builds
		// totals from them, and setView then writes the language texts.
		updatePrice();
		jisuanTip("0");

		setView();
	}

    protected void inputpsw(final int type) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(),R.style.Theme_Transparent);
        LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
        View widget = inflater.inflate(R.layout.input_number_dialog4,null);
        builder.setView(widget);
        // Staff code prompt. It cannot be cancelled by back or by touching outside; only the close
        // icon dismisses it.
        AlertDialog dialog1 = builder.show();
        dialog1.setCancelable(false);
        dialog1.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog1.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        final AlertDialog dialog = dialog1;
        final EditText et = widget.findViewById(R.id.et);

        ImageView close = widget.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog.dismiss();
            }
        });

        // Digits arrive through the on-screen keys, which append to the text and move the cursor
        // to its end.
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button num1 = widget.findViewById(R.id.num1);
        Button num2 = widget.findViewById(R.id.num2);
        Button num3 = widget.findViewById(R.id.num3);
        Button num4 = widget.findViewById(R.id.num4);
        Button num5 = widget.findViewById(R.id.num5);
        Button num6 = widget.findViewById(R.id.num6);
        Button num7 = widget.findViewById(R.id.num7);
        Button num8 = widget.findViewById(R.id.num8);
        Button num9 = widget.findViewById(R.id.num9);
        Button num0 = widget.findViewById(R.id.num0);
        Button back = widget.findViewById(R.id.num_backspace);
        Button ok = widget.findViewById(R.id.num_more);


        num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"1";
                et.setText(nStr1);
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }
            }
        });

        num2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"2";
                et.setText(nStr1);
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }

            }
        });

        num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"3";
                et.setText(nStr1);
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }

            }
        });

        num4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"4";
                et.setText(nStr1);
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }

            }
        });

        num5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"5";
                et.setText(nStr1);
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }

            }
        });

        num6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"6";
                et.setText(nStr1);
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }

            }
        });

        num7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"7";
                et.setText(nStr1);
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }

            }
        });

        num8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"8";
                et.setText(nStr1);
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }

            }
        });

        num9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"9";
                et.setText(nStr1);
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }

            }
        });

        num0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"0";
                et.setText(nStr1);
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }

            }
        });

        // Removes the last character; an empty field is left alone.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                if(StringUtils.isNotEmpty(et.getText()+"")) {
                    et.setText((et.getText() + "").substring(0, (et.getText() + "").length() - 1));
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                hidekeyboard(view);
                String rr = et.getText().toString();

                // expected password: each part rotated left by one character
                String paynfc_pwd = "";
                // psw1 and psw2 both come from cents digits. Example: psw1 "46" and psw2 "50" give
                // "64" + "05" = "6405". If either part is empty, substring throws and the expected
                // code stays empty.
                try {
                    paynfc_pwd = psw1.substring(1) + psw1.substring(0, 1)
                            + psw2.substring(1) + psw2.substring(0, 1);
                } catch (Exception e) {

                }

                // Empty input returns early, so an empty expected code can never match.
                if (rr.equals("")){
                    return;
                }
                // The staff prompt closes before the task starts, and the task's loading dialog
                // takes over.
                if (rr.equals(paynfc_pwd)) {
                    dialog.dismiss();
                    if (type==1){
                        new VoidTask().execute();
                    }else {
                        new PayCashTask().execute();
                    }
                } else {
                    ToastUtils.showFailure(getLifecycleActivity(), getResources().getString(R.string.error_passsword));
                }

            }
        });

    }

    protected void inputDialog() {
        final TipInputDialog tipDialog = new TipInputDialog(getLifecycleActivity() ,"输入总金额, 超出部分算小费", getResources().getString(R.string.done), getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        tipDialog.setEditText("");
        // Accepts decimal numbers for the full amount the guest wants to pay.
        tipDialog.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tipDialog.hideContentTv();
        tipDialog.show();

        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String rr = tipDialog.editText.getText().toString();
                if (rr.equals("")) {
                    return;
                } else {
                    double userInputAmount = 0.00;
                    try {
                        // Input that cannot be parsed leaves 0, which fails the next check and
                        // shows the "less than bill" message.
                        userInputAmount = Double.parseDouble(rr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Only an amount above the rounded bill is accepted, and the excess becomes
                    // the proposed tip. Example: hj 40.00 and an entry of 50 give "10.00".
                    if(userInputAmount > hj){
                        String ttl3 = StringUtils.formatv("#0.00",userInputAmount - hj);
                        tipDialog.dismiss();
                        askTipDialog(ttl3, rr);
                    }else{
                        if (yuy) {
                            ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
                        } else {
                            ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
                        }
                    }
                }

            }

        });

        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                btn_input_price2.setBackgroundResource(R.drawable.tipsbaikun);
                tv_i_tip.setText("");
                // Cancelling clears ttl3 to empty, so tipIs0 treats the tip as not chosen.
                ttl3 = "";
                tipDialog.dismiss();
            }
        });
    }

    /**
     * Confirms the overpaid amount as a tip. On OK with a signature present, it saves the
     * signature, passes the result to the activity with code DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7 and closes this fragment.
     */
    protected void askTipDialog(final String iTip, final String fPayInputAmount) {

        final TipInputDialog tipDialog = new TipInputDialog(getLifecycleActivity(), getResources().getString(R.string.tip), getResources().getString(R.string.ok), getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));

        String ss = "";
        if (yuy) {
            ss = "Are you going to pay the extra $" + iTip + " as tips?";
        } else {
            ss = "您希望把超付的$" + iTip + " 作为小费吗？";
        }

        tipDialog.setTextView(ss);

        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                tipDialog.dismiss();
                // jisuanTip runs before saveBitmap, so the tips and ttl3 fields the signature task
                // stores hold this tip.
                ttl3 = iTip;
                notip = false;
                jisuanTip(ttl3);
                // Without a signature the tip stays applied and only a warning shows, so the guest
                // can sign and confirm again.
                if (baseBitmap != null) {
                    saveBitmap();
                    Bundle bundle = new Bundle();
                    bundle.putInt("act", 1);
                    bundle.putString("tip", ttl3);
                    bundle.putString("signPath", signPath);
                    bundle.putBoolean("yuy", yuy);
                    if (skipTip) {
                        bundle.putBoolean("notip", true);
                    } else {
                        bundle.putBoolean("notip", notip);
                    }
                    bundle.putParcelableArrayList("orderList", (ArrayList<? extends Parcelable>) mOrders);

                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7, bundle);

                    dismiss();
                } else {
                    ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", Toast.LENGTH_LONG);
                }
            }
        });

        // Cancelling reopens the total-amount dialog so the guest can type a different total.
        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                tipDialog.dismiss();
                inputDialog();
            }
        });

        tipDialog.show();
    }

    protected void askTipDialog2(final String iTip) {
        String showOut = "";
        if (yuy) {
            showOut = "Are you going to pay the extra $" + iTip + " as tips?";
        } else {
            //以下中文
            showOut = "您确定要额外支付$" + iTip + " 作为小费吗？";
        }

        // Stores the prompt text. tipOver20 then returns false for the same amount, so doneSigning
        // does not ask a second time.
        lastTip = showOut;
        final AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
        View widget = inflater.inflate(R.layout.ask_tip20, null);
        builder.setView(widget);
        AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);


        final AlertDialog dialog2 = dialog;
        TextView remain = (TextView) widget.findViewById(R.id.remind0);
        Button cancel = (Button) widget.findViewById(R.id.btn_cancel);
        Button ok = (Button) widget.findViewById(R.id.btn_ok);
        remain.setText(showOut);

        // Confirming applies the tip and, when a signature exists, submits the payment like
        // doneSigning with act 1.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog2.dismiss();
                ttl3 = iTip;
                notip = false;
                jisuanTip(ttl3);
                if (baseBitmap != null) {
                    saveBitmap();
                    Bundle bundle = new Bundle();
                    bundle.putInt("act", 1);
                    bundle.putString("tip", ttl3);
                    bundle.putString("signPath", signPath);
                    bundle.putBoolean("yuy", yuy);
                    if (skipTip) {
                        bundle.putBoolean("notip", true);
                    } else {
                        bundle.putBoolean("notip", notip);
                    }
                    bundle.putParcelableArrayList("orderList", (ArrayList<? extends Parcelable>) mOrders);

                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7, bundle);

                    dismiss();
                } else {
                    ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", Toast.LENGTH_LONG);
                }
            }
        });

        // Declining resets the tip to 0 and clears the tip highlights and the custom tip box.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog2.dismiss();
                jisuanTip("0");
                restTipButtonBackground();
                restCustomTip();
            }
        });

    }

    /**
     * Same confirmation as askTipDialog2, but confirming only applies the tip and records lastTip;
     * it does not submit. clickOk uses it.
     */
    protected void askTipDialog3(final String iTip) {
        String showOut = "";
        if (yuy) {
            showOut = "Are you going to pay the extra $" + iTip + " as tips?";
        } else {
            //以下中文
            showOut = "您确定要额外支付$" + iTip + " 作为小费吗？";
        }

        lastTip = showOut;
        final AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
        View widget = inflater.inflate(R.layout.ask_tip20, null);
        builder.setView(widget);
        AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);


        final AlertDialog dialog2 = dialog;
        TextView remain = (TextView) widget.findViewById(R.id.remind0);
        Button cancel = (Button) widget.findViewById(R.id.btn_cancel);
        Button ok = (Button) widget.findViewById(R.id.btn_ok);
        remain.setText(showOut);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog2.dismiss();
                ttl3 = iTip;
                notip = false;
                jisuanTip(ttl3);
                dialog2.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog2.dismiss();
                jisuanTip("0");
                restTipButtonBackground();
                restCustomTip();
            }
        });

    }

	private void setView(){


        // Any redraw counts as guest activity and resets the idle counter.
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

        sign_here.setText(getResources().getString(R.string.sign_here));
		tip_ett.setText(getResources().getString(R.string.enter_amount));
		tip_ett_4.setText(getResources().getString(R.string.enter_amount));
		tv_agree_agreement4.setText(R.string.agree_agreement);

		// Language-dependent labels. In English the Chinese ok and cancel buttons and ll_ds are
		// hidden.
		if(yuy) {
			tv_print_bill.setText("Print the bill");
			payment_options.setText("Your payment options:");
			tv_pay_1.setText("1. Pay Cash: ");
			tv_pay_2.setText("2. Pay by Credit Card: ");
			tv_pay_4.setText("2. Pay Credit: ");
			btn_kitchen.setText("Done");
			ok_ch.setVisibility(View.GONE);
			cancel_ch.setVisibility(View.GONE);
			ll_ds.setVisibility(View.GONE);
			ok.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.VISIBLE);

			cancel.setText("Cancel");
			ok.setText("Done");

			tv_please_sign_below.setText("Please select tips:");
			tv_please_sign_below4.setText("Please select tips:");

			totalPay.setText("Total including tips:");
			youpay.setText("You have cash of:");
			change.setText("We will bring change:");


		}  else {
			tv_print_bill.setText("打印賬單");
			payment_options.setText("您的支付方式:");
			tv_pay_1.setText("1. 现金支付: ");
			tv_pay_2.setText("2. 信用卡支付: ");
			tv_pay_4.setText("2. 信用卡支付: ");
			btn_kitchen.setText("确定");
			cancel.setText("取消");
			ok.setText("完成");
			tv_please_sign_below.setText("请选择小费");
			tv_please_sign_below4.setText("请选择小费");
			totalPay.setText("合计:");
			youpay.setText("您将支付金额:");
			change.setText("我们会找给您:");
		}


		tv_please_sign_below2.setText(getResources().getString(R.string.please_sign_below));
		// With a second language configured, Chinese mode adds a second line to the sign prompts.
		if(!yuy  && DiSettings.chinese_and_other){
			tv_please_sign_below.setText(getResources().getString(R.string.please_sign_below2) + "\n"+
					"Vui lòng ký tên của bạn trước khi dùng thẻ ngân hàng");

			sign_here.setText(getResources().getString(R.string.sign_here) +"\n"+"Xin vui lòng ký vào đây");
		}
		tv_agree_agreement.setText(getResources().getString(R.string.agree_agreement));

		// FixedTip is a comma list whose first three values label tip_15, tip_18 and tip_20 with a
		// "$" prefix; later values are ignored. Example: "2, 3,5" gives "$2", "$3" and "$5".
		// tipButtonView later strips the currency unit to get the amount.
		String info = DiSettings.getInfo("FixedTip");

		if(DiSettings.tip_fixed_value&&StringUtils.isNotEmpty(info)){
			String[] ss = info.split(",");
			for(int i=0; i<ss.length; i++){
				if(i == 0){

					tip_15.setText("$"+ss[i].trim());
				}else if(i == 1){
					tip_18.setText("$"+ss[i].trim());
				}else if(i == 2){
					tip_20.setText("$"+ss[i].trim());
				}
			}
			// When every fixed tip is "$0" the first tip row is hidden and skipTip forces notip
			// into the results.
			if(tip_15.getText().toString().equals("$0")&&tip_18.getText().toString().equals("$0")&&tip_20.getText().toString().equals("$0")){

				ll_tip.setVisibility(View.GONE);
				skipTip = true;
			}
		}

        // In question mode the prompt shows the question text, ok and cancel mean continue and
        // more menu, and the payment panels are hidden.
        if(askDrink && showingQues){
            if (allAMenus.size() > 1) {
                iv_left_ques.setVisibility(View.VISIBLE);
                iv_right_ques.setVisibility(View.VISIBLE);
                if(currentQuesIndex == 0){
                    iv_left_ques.setVisibility(View.GONE);
                }
                if(currentQuesIndex == allAMenus.size() -1){
                    iv_right_ques.setVisibility(View.GONE);
                }
            }
            if(yuy){
                tv_please_sign_below.setText(quesStr);
            } else {
                tv_please_sign_below.setText(quesStr);
            }
            cancel.setText("More menu");
            ok.setText("Continue to pay");
            cancel_ch.setText("更多菜单");
            ok_ch.setText("继续付款");
            ll_sy.setVisibility(View.GONE);
            ll_pay_1.setVisibility(View.GONE);
            tv_pay_2.setVisibility(View.GONE);
        }  else {
            iv_left_ques.setVisibility(View.GONE);
            iv_right_ques.setVisibility(View.GONE);

            if(!yuy && DiSettings.chinese_and_other){
                cancel_ch.setText("清除签名\nXóa chữ ký");
                ok_ch.setText("完成签名\nHoàn thành chữ ký");

            }

            // Outside question mode, showSy shows the payment-options panel; otherwise all payment
            // panels are hidden.
            if (showSy) {
                ll_sy.setVisibility(View.GONE);
                ll_pay_1.setVisibility(View.VISIBLE);

                if(DiSettings.hide_tip_btn){
                    tv_please_sign_below2.setVisibility(View.GONE);
                }

            } else {
                ll_sy.setVisibility(View.GONE);
                ll_pay_1.setVisibility(View.GONE);
                tv_pay_2.setVisibility(View.GONE);
            }
        }

        // Header: with showWaiter it shows the phone, or the upper-cased name and phone. Otherwise
        // it shows a greeting with the name, or the order-type title when there is no name.
        if(showWaiter){
            model.setText(customerName.isEmpty()?phone:customerName.toUpperCase()+", "+phone);
        } else {
            if (!customerName.equals("")) {
                if(yuy) {
                    model.setText(customerName.toUpperCase()+", we have your order");
                }   else {
                    model.setText(customerName.toUpperCase()+", 以下是您的订单内容");
                }
            } else {
                if (model_string.equals("TAKE_OUT")) {
                    model.setText(getResources().getString(R.string.my_order2));
                    if(!yuy  && DiSettings.chinese_and_other){
                        model.setText(getResources().getString(R.string.my_order2) + "\n"+
                                "Đơn đặt hàng của tôi");
                    }
                } else {
                    model.setText(getResources().getString(R.string.my_order));
                    if(!yuy  && DiSettings.chinese_and_other){
                        model.setText(getResources().getString(R.string.my_order) + "\n"+
                                "Tôi ăn đơn đặt hàng");
                    }
                }
            }
        }
        // The "not my order" link exists only with show2Btn, and its text is empty when a customer
        // name is known.
        if(show2Btn) {
          tv_not_my_order.setVisibility(View.VISIBLE);
        } else {
            tv_not_my_order.setVisibility(View.GONE);
        }

		if(yuy) {
			btn_input_price2.setText("Enter total");
			if(customerName.equals(""))
				tv_not_my_order.setText("Not my order");
			else
				tv_not_my_order.setText("");
		}else{
			btn_input_price2.setText("输入总金额, 超出部分算小费");
			if(customerName.equals(""))
				tv_not_my_order.setText("不是我的订单");
			else
				tv_not_my_order.setText("");
		}
		// Refreshes question rows so item names follow the new language.
		try {
			if(qAdapter!=null)
				qAdapter.notifyDataSetChanged();
		} catch (Exception e) {

		}
		// English-only mode: hides the add-drink text and restyles ok and ok_ch; outside question
		// mode it also hides the sign prompt when showSy holds.
		if(!DiSettings.s_main_lang_show&&(DiApplication.getPrefAppLang().equals("en")) ){
			if(askDrink && showingQues){
                if (allAMenus.size() > 1) {
                    iv_left_ques.setVisibility(View.VISIBLE);
                    iv_right_ques.setVisibility(View.VISIBLE);
                    if(currentQuesIndex == 0){
                        iv_left_ques.setVisibility(View.GONE);
                    }
                    if(currentQuesIndex == allAMenus.size() -1){
                        iv_right_ques.setVisibility(View.GONE);
                    }
                }
                ok.setText("More menu");
                ok_ch.setText("继续付款");
                ll_sy.setVisibility(View.GONE);
                ll_pay_1.setVisibility(View.GONE);
                tv_pay_2.setVisibility(View.GONE);
            }  else {
                iv_left_ques.setVisibility(View.GONE);
                iv_right_ques.setVisibility(View.GONE);
                if (showSy) {

                    ll_sy.setVisibility(View.GONE);
                    ll_pay_1.setVisibility(View.VISIBLE);
                    tv_please_sign_below.setVisibility(View.GONE);

                    if(DiSettings.hide_tip_btn){
                        tv_please_sign_below2.setVisibility(View.GONE);
                    }

                } else {
                    ll_sy.setVisibility(View.GONE);
                    ll_pay_1.setVisibility(View.GONE);
                    tv_pay_2.setVisibility(View.GONE);
                }
            }
            adddrinke_tv.setVisibility(View.INVISIBLE);
            ok.setBackgroundResource(R.drawable.button_bg1);
            ok_ch.setBackgroundResource(R.drawable.button_bg2);
		}
		// fkmd overrides any header set above with the pay-bill title.
		if(fkmd){
			if(yuy) {
				model.setText("Pay Bill");
			}   else {
				model.setText("付款埋单");
			}
		}

        if (DiSettings.hide_tip_btn) {
            tv_please_sign_below2.setVisibility(View.GONE);
        }
        // Without a signature the buttons read continue, and in English-only mode cancel, which
        // clears the signature, is hidden.
        if(noSign){
            ok.setText("Continue");
            ok_ch.setText("继续");
            if(!DiSettings.s_main_lang_show&&(DiApplication.getPrefAppLang().equals("en")) )
            cancel.setVisibility(View.GONE);
        }




    }

    /**
	 *
	 * @param canvas 要画的画布
	 * @param text 要画的字符
	 * @param centerPointx 中心点
	 * @param centerPointy 中心点
	 * @param paint 画笔
	 * @param rotate 倾斜的角度
	 */
	void drawText(Canvas canvas,String text,float centerPointx,float centerPointy,Paint paint,float rotate){
		// Rotates the canvas around the text point, draws, then rotates back, so later strokes are
		// not tilted.
		if(rotate!=0)
		canvas.rotate(rotate, centerPointx, centerPointy); // 倾斜画布
		canvas.drawText(text, centerPointx, centerPointy, paint);
		if(rotate!=0)
		canvas.rotate(-rotate, centerPointx, centerPointy); // 倾斜画布
	}

	protected void resumeCanvas() {

		// Dropping the bitmap makes the next touch start a fresh white page, and makes doneSigning
		// refuse until the guest signs again.
		if(baseBitmap==null)
			return;
		baseBitmap=null;
		iv_canvas.setImageBitmap(null);
	}

	/**
	 * Clears the highlight on both tip rows and on the enter-total button.
	 */
	public void restTipButtonBackground() {
		tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
		tips_2my.setBackgroundResource(R.drawable.tipsbaikun);
		tips_5my.setBackgroundResource(R.drawable.tipsbaikun);
		tips_10my.setBackgroundResource(R.drawable.tipsbaikun);
		tips_15my.setBackgroundResource(R.drawable.tipsbaikun);
		tip_15.setBackgroundResource(R.drawable.tipsbaikun);
		tip_18.setBackgroundResource(R.drawable.tipsbaikun);
		tip_20.setBackgroundResource(R.drawable.tipsbaikun);
		tip_ett.setBackgroundResource(R.drawable.tipsbaikun);
		custom_tip.setBackgroundResource(R.drawable.tipsbaikun);
        btn_input_price2.setBackgroundResource(R.drawable.tipsbaikun);
		tips_no_tip4.setBackgroundResource(R.drawable.tipsbaikun);
		tips_2my_4.setBackgroundResource(R.drawable.tipsbaikun);
		tips_5my_4.setBackgroundResource(R.drawable.tipsbaikun);
		tips_10my_4.setBackgroundResource(R.drawable.tipsbaikun);
		tips_15my_4.setBackgroundResource(R.drawable.tipsbaikun);
		tip_15_4.setBackgroundResource(R.drawable.tipsbaikun);
		tip_18_4.setBackgroundResource(R.drawable.tipsbaikun);
		tip_20_4.setBackgroundResource(R.drawable.tipsbaikun);
		tip_ett_4.setBackgroundResource(R.drawable.tipsbaikun);
	}

    /**
     * onClick calls this once for each row's id. Each call resets state and highlights both rows,
     * so the second call repeats the first. Only the call with a "_4" id submits through
     * doneSigning, and only when a signature exists. So one tap on a preset tip applies it and, if
     * signed, also pays.
     */
    public void tipButtonView(int clickId){
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        // notip is cleared for every button; only the no-tip case sets it again below.
        notip = false;
        restTipButtonBackground();
        tiptype = true;
        hidekeyboard(et_input);
        et_input.setText("");
        et_input.setVisibility(View.INVISIBLE);
        // Hiding both prompts tells the guest a tip was picked.
        tv_please_sign_below.setVisibility(View.GONE);
        tv_please_sign_below4.setVisibility(View.GONE);
        switch (clickId) {
            case R.id.tips_no_tip:
            case R.id.tips_no_tip4:
                notip = true;
                tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
                tips_no_tip4.setBackgroundResource(R.drawable.green_round_bg);
                // The no-tip button's own label is passed to jisuanTip, so the label text decides
                // the tip value.
                jisuanTip(""+tips_no_tip4.getText());
                if(baseBitmap != null && clickId == R.id.tips_no_tip4){
                    doneSigning();
                }
                break;
            case R.id.tips_2my:
            case R.id.tips_2my_4:
                tips_2my.setBackgroundResource(R.drawable.green_round_bg);
                tips_2my_4.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("2");
                if(baseBitmap != null && clickId == R.id.tips_2my_4){
                    doneSigning();
                }
                break;
            case R.id.tips_5my:
            case R.id.tips_5my_4:
                tips_5my.setBackgroundResource(R.drawable.green_round_bg);
                tips_5my_4.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("5");
                if(baseBitmap != null && clickId == R.id.tips_5my_4){
                    doneSigning();
                }
                break;
            case R.id.tips_10my:
            case R.id.tips_10my_4:
                tips_10my.setBackgroundResource(R.drawable.green_round_bg);
                tips_10my_4.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("10");
                if(baseBitmap != null && clickId == R.id.tips_10my_4){
                    doneSigning();
                }
                break;
            case R.id.tips_15my:
            case R.id.tips_15my_4:
                tips_15my.setBackgroundResource(R.drawable.green_round_bg);
                tips_15my_4.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("15");
                if(baseBitmap != null && clickId == R.id.tips_15my_4){
                    doneSigning();
                }
                break;
            case R.id.tip_15:
            case R.id.tip_15_4:
                tip_15.setBackgroundResource(R.drawable.green_round_bg);
                tip_15_4.setBackgroundResource(R.drawable.green_round_bg);
                // Fixed tip labels carry the currency unit, which is stripped first, so "$5"
                // becomes "5".
                jisuanTip((""+tip_15_4.getText()).replace(StringUtils.DefaultCurrencyUnit(),""));
                if(baseBitmap != null && clickId == R.id.tip_15_4){
                    doneSigning();
                }
                break;
            case R.id.tip_18:
            case R.id.tip_18_4:
                tip_18.setBackgroundResource(R.drawable.green_round_bg);
                tip_18_4.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip((""+tip_18_4.getText()).replace(StringUtils.DefaultCurrencyUnit(),""));
                if(baseBitmap != null && clickId == R.id.tip_18_4){
                    doneSigning();
                }
                break;
            case R.id.tip_20:
            case R.id.tip_20_4:
                tip_20.setBackgroundResource(R.drawable.green_round_bg);
                tip_20_4.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip((""+tip_20_4.getText()).replace(StringUtils.DefaultCurrencyUnit(),""));
                if(baseBitmap != null && clickId == R.id.tip_20_4){
                    doneSigning();
                }
                break;
            // The enter-amount button only highlights and opens the tip keypad dialog; it never
            // submits.
            case R.id.tip_ett:
            case R.id.tip_ett_4:
                tip_ett.setBackgroundResource(R.drawable.green_round_bg);
                tip_ett_4.setBackgroundResource(R.drawable.green_round_bg);
                showInputTipDia();
                break;
            default:
                break;
        }
    }

	// Builds the tip dialog, wires the number pad and tip buttons, and recalculates
	// the tip and totals as the amounts change.
	private void showInputTipDia() {
		// The dialog opens with the tip field active.
		inputTip = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
		LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
		View layout = inflater.inflate(R.layout.set_tip_dialog, null);
		builder.setView(layout);
		final AlertDialog dia = builder.show();
		dia.setCancelable(false);
		dia.setCanceledOnTouchOutside(false);

		// 控制dialog位置
		Window dialogWindow = dia.getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(layoutParams);
		// This layout's own ll_tip and ll_ps sections are hidden; the preset buttons looked up
		// below are still wired.
		LinearLayout ll_tip = (LinearLayout) layout.findViewById(R.id.ll_tip);
		ll_tip.setVisibility(View.GONE);
		LinearLayout ll_ps = (LinearLayout) layout.findViewById(R.id.ll_ps);
		ll_ps.setVisibility(View.GONE);

		tipsWithTax = DiSettings.getInfo("TipsWithTax");
		DiSettings.getInfo("tipguide");
		final ImageView iv_del = (ImageView) layout.findViewById(R.id.iv_del);
		final ImageView iv_del2 = (ImageView) layout.findViewById(R.id.iv_del2);
		final TextView et_tip = (TextView) layout.findViewById(R.id.et_tip);
		// The tip field starts showing "0.00". The watcher is attached later, so this text does
		// not trigger a recalculation.
		et_tip.setText("0.00");
		final TextView et_tip2 = (TextView) layout.findViewById(R.id.et_tip2);

		Button btn_ok = (Button) layout.findViewById(R.id.btn_ok);
		Button close = (Button) layout.findViewById(R.id.close);
		// OK hands the paid-amount field to clickOk, which decides how the typed amount counts.
		btn_ok.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				clickOk(et_tip2, dia);

			}
		});
		final TextView tips_allprice = (TextView) layout.findViewById(R.id.tips_allprice);
		final TextView tip2 = (TextView) layout.findViewById(R.id.tip2);
		close.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				dia.dismiss();
			}
		});

		/**
		 * 数字键盘事件
		 */
		Button num1 = (Button) layout.findViewById(R.id.num1);
		Button num2 = (Button) layout.findViewById(R.id.num2);
		Button num3 = (Button) layout.findViewById(R.id.num3);
		Button num4 = (Button) layout.findViewById(R.id.num4);
		Button num5 = (Button) layout.findViewById(R.id.num5);
		Button num6 = (Button) layout.findViewById(R.id.num6);
		Button num7 = (Button) layout.findViewById(R.id.num7);
		Button num8 = (Button) layout.findViewById(R.id.num8);
		Button num9 = (Button) layout.findViewById(R.id.num9);
		Button num0 = (Button) layout.findViewById(R.id.num0);
		Button num_backspace = (Button) layout.findViewById(R.id.num_backspace);
		// Each digit goes to the tip field or the paid-amount field depending on inputTip.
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
		// The key with the backspace id inserts a decimal point through addp; the delete icons do
		// the erasing.
		num_backspace.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addp(et_tip);
			}
		});
		final Button tips_no_tip = (Button) layout.findViewById(R.id.tips_no_tip);
		final Button tip_15 = (Button) layout.findViewById(R.id.tip_15);
		final Button tip_18 = (Button) layout.findViewById(R.id.tip_18);
		final Button tip_20 = (Button) layout.findViewById(R.id.tip_20);
		tips_no_tip.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				// Both fields are cleared before useBtn is set. On the first preset press the
				// watchers may still call jisuanTip("0"), and the values computed below then
				// replace the dialog texts.
				et_tip.setText("");
				et_tip2.setText("");
				tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
				tip_15.setBackgroundResource(R.drawable.tipsbaikun);
				tip_18.setBackgroundResource(R.drawable.tipsbaikun);
				tip_20.setBackgroundResource(R.drawable.tipsbaikun);
				useBtn = true;
				tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
				String tt1 = tips_no_tip.getText() + "";

				// A label with "%" is a rate on the bill, or on the pre-tax subtotal when
				// TipsWithTax is not "1". Example: "15%" on allprice 40.00 gives a tip of 6.00, a
				// total of 46.00 and "($40.00 + $6.00 Tip)".
				if (tt1.contains("%")) {
					tips = tt1.substring(0, tt1.indexOf("%"));
					double temp0 = 0;
					double temp1 = 0;
					double temp2 = 0;
					if (tipsWithTax.equals("1")) {
						temp0 = StringUtils.txtToNum(allprice);
						temp1 = StringUtils.txtToNum(tips);
					} else {
						temp0 = StringUtils.txtToNum(totalPriceNoTax);
						temp1 = StringUtils.txtToNum(tips);
					}

					temp2 = temp0 * (temp1 / 100);
					ttl3 = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(temp2 + "", DiSettings.AmountRoundType)))
							+ "";
					String finalTotal = temp2 + StringUtils.txtToNum(allprice) + "";
					finalTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(finalTotal + "", DiSettings.AmountRoundType)));
					String allTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)))
							+ "";
					String temp = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice)
							+ "</font>&nbsp&nbsp$" + finalTotal;
					tips_allprice.setText(Html.fromHtml(temp));
					tip2.setText("($" + allTotal + " + $" + ttl3 + " Tip" + ")");
					tip3.setText("($" + allTotal + (DiSettings.hide_tip_btn ? "" : (" + $" + ttl3 + " Tip")) + ")");
					try {
						// hj becomes the rounded bill without the tip; a parse failure keeps the
						// earlier value.
						hj = Double.parseDouble(allTotal);
					} catch (Exception e) {
						// keep the previous bill amount
					}
				} else {
					// A label without "%" is read as a fixed tip amount added to the bill.
					tips = tips_no_tip.getText() + "";
					double temp2 = StringUtils.txtToNum(tips_no_tip.getText() + "");
					ttl3 = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(temp2 + "", DiSettings.AmountRoundType)))
							+ "";
					String allTotal = StringUtils.formatv("#0.00",
									StringUtils.txtToNum(StringUtils
											.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)))
							+ "";
					String finalTotal = temp2 + StringUtils.txtToNum(allprice) + "";
					finalTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(finalTotal + "", DiSettings.AmountRoundType)));
					String temp = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice)
							+ "</font>&nbsp&nbsp$" + finalTotal;

					tips_allprice.setText(Html.fromHtml(temp));
					tip2.setText("($" + allTotal + " + $" + ttl3 + " Tip" + ")");
					tip3.setText("($" + allTotal + (DiSettings.hide_tip_btn ? "" : (" + $" + ttl3 + " Tip")) + ")");
					try {
						hj = Double.parseDouble(allTotal);
					} catch (Exception e) {
						// keep the previous bill amount
					}
				}
			}
		});
		// Same computation as the no-tip preset, using tip_15's label.
		tip_15.setOnClickListener(new View.OnClickListener() {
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
				String tt2 = tip_15.getText() + "";

				if (tt2.contains("%")) {
					tips = tt2.substring(0, tt2.indexOf("%"));
					double temp0 = 0;
					double temp1 = 0;
					double temp2 = 0;
					if (tipsWithTax.equals("1")) {
						temp0 = StringUtils.txtToNum(allprice);
						temp1 = StringUtils.txtToNum(tips);
					} else {
						temp0 = StringUtils.txtToNum(totalPriceNoTax);
						temp1 = StringUtils.txtToNum(tips);
					}

					temp2 = temp0 * (temp1 / 100);
					ttl3 = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(temp2 + "", DiSettings.AmountRoundType)))
							+ "";
					String finalTotal = temp2 + StringUtils.txtToNum(allprice) + "";
					finalTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(finalTotal + "", DiSettings.AmountRoundType)));
					String allTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)))
							+ "";
					String temp = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice)
							+ "</font>&nbsp&nbsp$" + finalTotal;
					tips_allprice.setText(Html.fromHtml(temp));
					tip2.setText("($" + allTotal + " + $" + ttl3 + " Tip" + ")");
					tip3.setText("($" + allTotal + (DiSettings.hide_tip_btn ? "" : (" + $" + ttl3 + " Tip")) + ")");
					try {
						hj = Double.parseDouble(allTotal);
					} catch (Exception e) {
						// keep the previous bill amount
					}
				} else {
					tips = tip_15.getText() + "";
					double temp2 = StringUtils.txtToNum(tip_15.getText() + "");
					ttl3 = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(temp2 + "", DiSettings.AmountRoundType)))
							+ "";
					String allTotal = StringUtils.formatv("#0.00",
									StringUtils.txtToNum(StringUtils
											.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)))
							+ "";
					String finalTotal = temp2 + StringUtils.txtToNum(allprice) + "";
					finalTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(finalTotal + "", DiSettings.AmountRoundType)));
					String temp = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice)
							+ "</font>&nbsp&nbsp$" + finalTotal;

					tips_allprice.setText(Html.fromHtml(temp));
					tip2.setText("($" + allTotal + " + $" + ttl3 + " Tip" + ")");
					tip3.setText("($" + allTotal + (DiSettings.hide_tip_btn ? "" : (" + $" + ttl3 + " Tip")) + ")");
					try {
						hj = Double.parseDouble(allTotal);
					} catch (Exception e) {
						// keep the previous bill amount
					}
				}
			}
		});
		// Same computation as the no-tip preset, using tip_18's label.
		tip_18.setOnClickListener(new View.OnClickListener() {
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
				String tt3 = tip_18.getText() + "";

				if (tt3.contains("%")) {
					tips = tt3.substring(0, tt3.indexOf("%"));
					double temp0 = 0;
					double temp1 = 0;
					double temp2 = 0;
					if (tipsWithTax.equals("1")) {
						temp0 = StringUtils.txtToNum(allprice);
						temp1 = StringUtils.txtToNum(tips);
					} else {
						temp0 = StringUtils.txtToNum(totalPriceNoTax);
						temp1 = StringUtils.txtToNum(tips);
					}

					temp2 = temp0 * (temp1 / 100);
					ttl3 = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(temp2 + "", DiSettings.AmountRoundType)))
							+ "";
					String finalTotal = temp2 + StringUtils.txtToNum(allprice) + "";
					finalTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(finalTotal + "", DiSettings.AmountRoundType)));
					String allTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)))
							+ "";
					String temp = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice)
							+ "</font>&nbsp&nbsp$" + finalTotal;
					tips_allprice.setText(Html.fromHtml(temp));
					tip2.setText("($" + allTotal + " + $" + ttl3 + " Tip" + ")");
					tip3.setText("($" + allTotal + (DiSettings.hide_tip_btn ? "" : (" + $" + ttl3 + " Tip")) + ")");
					try {
						hj = Double.parseDouble(allTotal);
					} catch (Exception e) {
						// keep the previous bill amount
					}
				} else {
					tips = tip_18.getText() + "";
					double temp2 = StringUtils.txtToNum(tip_18.getText() + "");
					ttl3 = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(temp2 + "", DiSettings.AmountRoundType)))
							+ "";
					String allTotal = StringUtils.formatv("#0.00",
									StringUtils.txtToNum(StringUtils
											.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)))
							+ "";
					String finalTotal = temp2 + StringUtils.txtToNum(allprice) + "";
					finalTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(finalTotal + "", DiSettings.AmountRoundType)));
					String temp = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice)
							+ "</font>&nbsp&nbsp$" + finalTotal;

					tips_allprice.setText(Html.fromHtml(temp));
					tip2.setText("($" + allTotal + " + $" + ttl3 + " Tip" + ")");
					tip3.setText("($" + allTotal + (DiSettings.hide_tip_btn ? "" : (" + $" + ttl3 + " Tip")) + ")");
					try {
						hj = Double.parseDouble(allTotal);
					} catch (Exception e) {
						// keep the previous bill amount
					}
				}
			}
		});
		// Same computation as the no-tip preset, using tip_20's label.
		tip_20.setOnClickListener(new View.OnClickListener() {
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
				String tt4 = tip_20.getText() + "";

				if (tt4.contains("%")) {
					tips = tt4.substring(0, tt4.indexOf("%"));
					double temp0 = 0;
					double temp1 = 0;
					double temp2 = 0;
					if (tipsWithTax.equals("1")) {
						temp0 = StringUtils.txtToNum(allprice);
						temp1 = StringUtils.txtToNum(tips);
					} else {
						temp0 = StringUtils.txtToNum(totalPriceNoTax);
						temp1 = StringUtils.txtToNum(tips);
					}

					temp2 = temp0 * (temp1 / 100);
					ttl3 = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(temp2 + "", DiSettings.AmountRoundType)))
							+ "";
					String finalTotal = temp2 + StringUtils.txtToNum(allprice) + "";
					finalTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(finalTotal + "", DiSettings.AmountRoundType)));
					String allTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)))
							+ "";
					String temp = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice)
							+ "</font>&nbsp&nbsp$" + finalTotal;
					tips_allprice.setText(Html.fromHtml(temp));
					tip2.setText("($" + allTotal + " + $" + ttl3 + " Tip" + ")");
					tip3.setText("($" + allTotal + (DiSettings.hide_tip_btn ? "" : (" + $" + ttl3 + " Tip")) + ")");
					try {
						hj = Double.parseDouble(allTotal);
					} catch (Exception e) {
						// keep the previous bill amount
					}
				} else {
					tips = tip_20.getText() + "";
					double temp2 = StringUtils.txtToNum(tip_20.getText() + "");
					ttl3 = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(temp2 + "", DiSettings.AmountRoundType)))
							+ "";
					String allTotal = StringUtils.formatv("#0.00",
									StringUtils.txtToNum(StringUtils
											.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)))
							+ "";
					String finalTotal = temp2 + StringUtils.txtToNum(allprice) + "";
					finalTotal = StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(finalTotal + "", DiSettings.AmountRoundType)));
					String temp = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice)
							+ "</font>&nbsp&nbsp$" + finalTotal;

					tips_allprice.setText(Html.fromHtml(temp));
					tip2.setText("($" + allTotal + " + $" + ttl3 + " Tip" + ")");
					tip3.setText("($" + allTotal + (DiSettings.hide_tip_btn ? "" : (" + $" + ttl3 + " Tip")) + ")");
					try {
						hj = Double.parseDouble(allTotal);
					} catch (Exception e) {
						// keep the previous bill amount
					}
				}
			}
		});
		/**
		 * 添加触屏事件
		 */
		et_tip.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Touching the tip field makes it active, clears the paid-amount field and marks
				// the active field by its background. Returning false lets the view handle the
				// touch as well.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					et_tip2.setText("");
					et_tip.setBackgroundResource(R.drawable.edit_background);
					et_tip2.setBackgroundResource(R.drawable.edit_background_normal);
					inputTip = true;
				}
				return false;
			}
		});
		// Touching the paid-amount field makes it active and clears the tip field, so only one
		// amount drives the tip at a time.
		et_tip2.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					et_tip.setText("");
					et_tip2.setBackgroundResource(R.drawable.edit_background);
					et_tip.setBackgroundResource(R.drawable.edit_background_normal);
					inputTip = false;
				}
				return false;
			}
		});
		et_tip.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String info = s.toString();
				// An emptied tip field resets the tip to 0 unless a preset button set it.
				if (info == null || info.length() <= 0) {
					if (!useBtn)
						jisuanTip("0");
					return;
				}
				// A trailing point is dropped before calculating, so "12." counts as 12; a lone
				// "." is passed through.
				if (info.length() > 1 && info.substring(info.length() - 1, info.length()).equals(".")) {
					info = info.substring(0, info.length() - 1);
				}
				jisuanTip(info);
			}
		});
		// The paid-amount field is a total. Anything above hj becomes the tip and anything else
		// gives no tip. Example: hj 40.00, typed 50 gives "10.00", and 35 gives 0.
		et_tip2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String text = s.toString();
				if (text == null || text.length() <= 0) {
					if (!useBtn)
						jisuanTip("0");
					return;
				}
				if (text.length() > 1 && text.substring(text.length() - 1, text.length()).equals(".")) {
					text = text.substring(0, text.length() - 1);
				}
				double dd = 0;
				try {
					dd = Double.parseDouble(text);
				} catch (Exception e) {
					e.printStackTrace();
					dd = 0;
				}
				cn.braretra.util.Log.i("test", "dd:" + dd + " hj:" + hj);
				if (dd > hj) {
					String tp = StringUtils.formatv("#0.00", dd - hj);
					jisuanTip(tp);
				} else {
					jisuanTip("0");
				}
			}
		});
	}

    private void showInputPayDia(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        View contentView = getLifecycleActivity().getLayoutInflater().inflate(R.layout.set_youpay_dialog, null);
        builder.setView(contentView);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;         //可以自定义显示的位置
        dialogWindow.setAttributes(lp);

        View mView = dialogWindow.getDecorView();
        int paddingTop = mView.getPaddingTop();
        int paddingBottom = mView.getPaddingBottom();
        int paddingLeft = mView.getPaddingLeft();
        int paddingRight = mView.getPaddingRight();
        // The dialog is 550 by 550 dp plus the window's padding.
        int width = 550;
        int height = 550;
        width += paddingLeft + paddingRight;
        height += paddingTop + paddingBottom;
        dialogWindow.setLayout(DensityUtil.dip2px(getContext(), width), DensityUtil.dip2px(getContext(), height));
        final TextView et_tip = contentView.findViewById(R.id.et_tip);
        // Re-opening shows the digits already typed; see setAmount.
        if(!inputAmount.isEmpty()){
            setAmount(et_tip);
        }
        final Button close = contentView.findViewById(R.id.close);
        final TextView ok=contentView.findViewById(R.id.btn_ok);
        // Closing throws away the typed cash amount.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                inputAmount = "";
                dialog.dismiss();
            }
        });
        //点击余额确定按钮
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                // The amount due is the number after "$" in tipprice, for example "46.00". The
                // tendered amount is rounded to two decimals before the compare.
                Double tipp=Double.parseDouble(tipprice.getText().toString().substring(tipprice.getText().toString().indexOf("$") + 1));
                Double youp=Double.parseDouble(StringUtils.formatv("#0.00",Double.parseDouble(et_tip.getText().toString())));
                // Cash below the amount due is rejected and the dialog stays open.
                if (tipp > youp) {
                    ToastUtil.showFail(getContext(), getString(R.string.error_amount)).show();
                    return;
                }
                dialog.dismiss();
                // Example: due 46.00, digits 5000 shown as 50.00, change $4.00. Showing edit and
                // submit lets the guest pay or correct the amount.
                youpay_p.setText("$" + StringUtils.formatv("#0.00",youp.doubleValue()));
                change_p.setText("$"+StringUtils.formatv("#0.00",youp.doubleValue()-tipp.doubleValue()));
                youpay_p.setVisibility(View.VISIBLE);
                black_line.setVisibility(View.GONE);
                youpay.setTextColor(getResources().getColor(R.color.text_gray));
                edit.setVisibility(View.VISIBLE);
                submit.setVisibility(View.VISIBLE);
            }
        });
        final ImageView iv_del = contentView.findViewById(R.id.iv_del);
        final TextView tv_1 = contentView.findViewById(R.id.num1);
        final TextView tv_2 = contentView.findViewById(R.id.num2);
        final TextView tv_3 = contentView.findViewById(R.id.num3);
        final TextView tv_4 = contentView.findViewById(R.id.num4);
        final TextView tv_5 = contentView.findViewById(R.id.num5);
        final TextView tv_6 = contentView.findViewById(R.id.num6);
        final TextView tv_7 = contentView.findViewById(R.id.num7);
        final TextView tv_8 = contentView.findViewById(R.id.num8);
        final TextView tv_9 = contentView.findViewById(R.id.num9);
        final TextView tv_0 = contentView.findViewById(R.id.num0);
        final TextView tv_00 = contentView.findViewById(R.id.num00);
        final TextView tv_title = contentView.findViewById(R.id.tv_title);
        // The title is always English, whatever yuy says.
        tv_title.setText("Enter your amount:");
        tv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                addAmount("1", et_tip);
            }
        });
        tv_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAmount("2", et_tip);
            }
        });
        tv_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAmount("3", et_tip);
            }
        });
        tv_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAmount("4", et_tip);
            }
        });
        tv_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAmount("5", et_tip);
            }
        });
        tv_6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAmount("6", et_tip);
            }
        });
        tv_7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAmount("7", et_tip);
            }
        });
        tv_8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAmount("8", et_tip);
            }
        });
        tv_9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAmount("9", et_tip);
            }
        });
        tv_0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addAmount("0", et_tip);
            }
        });
        tv_00.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The double-zero key adds two digits at once, so 5 then 00 shows 5.00.
                addAmount("00", et_tip);
            }
        });
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                backspaceAmount(et_tip);
            }
        });

    }

    private void clickOk(final TextView et_tip, final AlertDialog dialog) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        double tipAmount = 0;
        try {
            tipAmount = Double.parseDouble(ttl3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Threshold is 20% of the bill, or of the pre-tax subtotal when TipsWithTax is not "1".
        // Example: base 40.00 gives a threshold of 8.00.
        double minTipAmount = (tipsWithTax.equals("1") ?
                StringUtils.txtToNum(allprice) : StringUtils.txtToNum(totalPriceNoTax)) * 20d / 100d;
        // 当前输入的小费 大于 最低小费，不大于账单金额
        if (tipAmount > minTipAmount && tipAmount <= hj) {
            // A tip above 20% but not above the bill is confirmed with askTipDialog3. Example:
            // base and hj 40.00 with a tip of 10 leads here.
            dialog.dismiss();
            askTipDialog3(ttl3);
        }
        // 小费超过了账单金额
        else if (inputTip && tipAmount > hj) {
            // A typed tip larger than the whole bill may really be a total, so the guest picks the
            // meaning in chooseTipDialog. Example: 50 against hj 40.00.
            dialog.dismiss();
            chooseTipDialog(tipAmount);
        } else if (inputTip || useBtn) {
            jisuanTip(ttl3);
            dialog.dismiss();
        } else {
            // What is left is the paid-amount path, where the watcher has already derived ttl3
            // from the typed total.
            String youPayAmount = et_tip.getText().toString();
            double amount = 0d;
            try {
                amount = Double.parseDouble(youPayAmount);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A total below the bill is refused and the dialog stays open.
            if (amount < hj) {
                if (yuy) {
                    ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
                } else {
                    ToastUtils.showFailure(getLifecycleActivity(),
                            "输入的全款支付金额小于账单金额");
                }
            } else {
                askTipDialog3("" + tipAmount);
                jisuanTip(ttl3);
                dialog.dismiss();
            }
        }
    }

    private void chooseTipDialog(double tipAmount) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        View contentView = getLifecycleActivity().getLayoutInflater().inflate(R.layout.choose_tip_dialog, null);
        builder.setView(contentView);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;         //可以自定义显示的位置
        dialogWindow.setAttributes(lp);

        final CheckBox cb1 = contentView.findViewById(R.id.cb1);
        final CheckBox cb2 = contentView.findViewById(R.id.cb2);
        // Option two, the amount as tip, starts checked. Checking either option unchecks the
        // other, so they behave like radio buttons, but both can end up unchecked.
        cb2.setChecked(true);
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb2.setChecked(false);
                }
            }
        });
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    cb1.setChecked(false);
                }
            }
        });

        Button cancel = contentView.findViewById(R.id.btn_cancel);
        Button done = contentView.findViewById(R.id.btn_done);
        TextView tv1 = contentView.findViewById(R.id.tv1);
        TextView tv2 = contentView.findViewById(R.id.tv2);
        // Option one reads the amount as a total: tip = amount - hj. Option two reads it as a tip:
        // total = hj + amount. Example: hj 40 and 50 give tip 10.00 with total 50.00, or tip 50.00
        // with total 90.00.
        final String iTip=StringUtils.formatv("#0.00" ,tipAmount - hj);
        String s1 = " Tips: $" + iTip + "" +
                "    Total: $" + String.format("%.2f", tipAmount);
        String s2 = " Tips: $" + String.format("%.2f", tipAmount) + "" +
                "    Total: $" + StringUtils.formatv("#0.00",hj + tipAmount);
        tv1.setText(s1);
        tv2.setText(s2);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                // With neither option checked, Done does nothing and the dialog stays open.
                if (cb1.isChecked()) {
                    ttl3 = iTip;
                    cn.braretra.util.Log.i("test", "ttl3:" + ttl3);
                    dialog.dismiss();
                    jisuanTip(ttl3);
                } else if (cb2.isChecked()) {
                    ttl3 = "" + tipAmount;
                    cn.braretra.util.Log.i("test", "ttl3:" + ttl3);
                    dialog.dismiss();
                    jisuanTip(ttl3);
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog.dismiss();
            }
        });



    }

    /**
     * Adds a decimal point only to a non-empty value that has none yet, so a value can never start
     * with "." or hold two.
     */
    private void addp(TextView et_tip) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        String s=et_tip.getText().toString();
        if(!s.equals("")&&!s.contains(".")){
            et_tip.setText(s+".");
        }
    }

    /**
     * Single-argument form: confirming only applies the tip, and declining leaves everything as it
     * was.
     */
    protected void askTipDialog(final String iTip) {
        final TipInputDialog tipDialog = new TipInputDialog(getLifecycleActivity(),
                getResources().getString(R.string.tip),
                getResources().getString(R.string.ok),
                getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        tipDialog.setTextView(yuy?"Are you going to pay the extra $"+iTip + " as tips?"
                :"您希望把超付的$"+iTip + " 作为小费吗？");
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                tipDialog.dismiss();
                ttl3 = iTip;
                jisuanTip(ttl3);
            }
        });
        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    /**
     * Deletes the last character of the tip field; an empty field is left alone.
     */
    private void backspace(TextView et_tip) {
        String s=""+et_tip.getText();
        if (StringUtils.isNotEmpty(s)) {
            et_tip.setText
                    ((""+et_tip.getText()).substring(0,(""+et_tip.getText()).length()-1));
        }
    }

    /**
     * Same as backspace for the paid-amount field, and also resets the idle counter.
     */
    private void backspace2(TextView et_tip) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        String s=""+et_tip.getText();
        if (StringUtils.isNotEmpty(s)) {
            et_tip.setText
                    ((""+et_tip.getText()).substring(0,(""+et_tip.getText()).length()-1));
        }
    }

    // inputAmount holds the typed digits; the last two are shown as cents
    private void setAmount(TextView et_tip) {
        // Examples: "5" shows 0.05, "12" shows 0.12, "123" shows 1.23.
        if (inputAmount.isEmpty()) {
            et_tip.setText("0.00");
        } else if (inputAmount.length() == 0) {
            et_tip.setText("0.00");
        } else if (inputAmount.length() == 1) {
            et_tip.setText("0.0" + inputAmount);
        } else if (inputAmount.length() == 2) {
            et_tip.setText("0." + inputAmount);
        } else {
            et_tip.setText(inputAmount.substring(0, inputAmount.length() - 2) + "." + inputAmount.substring(inputAmount.length() - 2));
        }
    }

    /**
     * Removes one typed digit and redraws. Examples: "1234" becomes "123" shown as 1.23, and "123"
     * becomes "12" shown as 0.12. Nothing happens while the shown text is empty.
     */
    private void backspaceAmount(TextView et_tip) {
        String s = "" + et_tip.getText();
        if (StringUtils.isNotEmpty(s)) {
            Logger.d(inputAmount);
            Logger.d(et_tip.getText().toString());
            if (inputAmount.isEmpty()) {
                et_tip.setText("0.00");
            } else if (inputAmount.length() == 1) {
                et_tip.setText("0.00");
                inputAmount = "";
            } else if (inputAmount.length() == 2) {
                inputAmount = inputAmount.substring(0, inputAmount.length() - 1);
                et_tip.setText("0.0" + inputAmount);
            } else if (inputAmount.length() == 3) {
                inputAmount = inputAmount.substring(0, inputAmount.length() - 1);
                et_tip.setText("0." + inputAmount);
            } else {
                inputAmount = inputAmount.substring(0, inputAmount.length() - 1);
                Logger.d(inputAmount);
                et_tip.setText(inputAmount.substring(0, inputAmount.length() - 2) + "." + inputAmount.substring(inputAmount.length() - 2));
            }
        }
    }

    /**
     * Appends a digit to whichever field inputTip marks as active.
     */
    private void addNum(String input, final TextView et_tip,final TextView youpay_p) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        if (inputTip) {
            et_tip.setText(et_tip.getText().toString() + input);
        } else {
            youpay_p.setText(youpay_p.getText().toString() + input);
        }
    }

    private void addNum(String input, final TextView et_tip) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        et_tip.setText(et_tip.getText().toString() + input);
    }

    /**
     * The decimal point is never typed; the last two digits are cents. Example: 1,2,3,4 gives
     * "12.34". Leading zeros stay in the text, so "0051" shows "00.51".
     */
    private void addAmount(String input, TextView tv_amount) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        inputAmount = inputAmount + input;
        if (inputAmount.length() == 1) {
            tv_amount.setText("0.0" + inputAmount);
        } else if (inputAmount.length() == 2) {
            tv_amount.setText("0." + inputAmount);
        } else if (inputAmount.length() >= 3) {
            tv_amount.setText(inputAmount.substring(0, inputAmount.length() - 2) + "." + inputAmount.substring(inputAmount.length() - 2));
        }
    }

	/**
	 * Central recalculation. From the bill and a tip given as "N%" or as an amount, it sets tips,
	 * ttl3, psw1 and hj, and rewrites tv_am, totalPay_p, tipprice, tip2 and tip3. It also rechecks
	 * any cash already entered and adds the card fee when one is configured.
	 */
	public void jisuanTip(String tipss) {

		
		if (tipss.contains("%")) {
			tips = tipss.substring(0, tipss.indexOf("%"));

			double am = 0;
			// The rate applies to the bill with tax when TipsWithTax is "1", otherwise to the
			// pre-tax subtotal.
			if (tipsWithTax.equals("1")) {
				am = StringUtils.txtToNum(allprice)
						* (StringUtils.txtToNum(tips) / 100);

			} else {
				am = StringUtils.txtToNum(totalPriceNoTax)
						* (StringUtils.txtToNum(tips) / 100);
			}

			// Example: allprice 40.00 with "15%" gives am 6.0, ttl3 "6.00" and ttl "46.00", each
			// through the configured rounding.
			ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(am+"", DiSettings.AmountRoundType)));

			String ttl = ""
					+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils
							.txtToNum(allprice) + am)+"", DiSettings.AmountRoundType)));
			String allprice2 = ""
					+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(allprice), DiSettings.AmountRoundType)));
			
			String ss = "<font color='#bebebe'>"
					+ getResources()
							.getString(R.string.label_allprice2)
					+ "</font>&nbsp&nbsp$" + ttl;

			// With a second language in Chinese mode, the label is replaced by a fixed
			// two-language text.
			if (DiSettings.chinese_and_other
					&& !yuy)
				ss = "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$" + ttl;

			// Cash already entered, shown as "$..." in youpay_p, is rechecked against the new
			// total. Too little clears it and hides edit and submit; enough updates the change.
			// Example: tendered 50, total 46 gives change $4.00.
			if (!youpay_p.getText().toString().isEmpty()
					&& youpay_p.getText().toString().indexOf("$") > -1) {

				double us = Double.parseDouble(youpay_p.getText().toString()
						.substring(1));
				if (us < StringUtils.txtToNum(allprice) + am) {
					youpay.setTextColor(Color.RED);
					youpay.setVisibility(View.VISIBLE);
					black_line.setVisibility(View.VISIBLE);
					youpay_p.setText("");
					youpay_p.setVisibility(View.GONE);
					change_p.setText("");
					inputAmount = "";
					edit.setVisibility(View.INVISIBLE);
					submit.setVisibility(View.INVISIBLE);
				} else {
					youpay.setTextColor(getResources().getColor(
							R.color.text_gray));
					black_line.setVisibility(View.GONE);
					youpay_p.setVisibility(View.VISIBLE);
					change_p.setText("$"
							+ StringUtils.formatv("#0.00", us
									- (StringUtils.txtToNum(allprice) + am)));
					edit.setVisibility(View.VISIBLE);
					submit.setVisibility(View.VISIBLE);
				}

			}
			// psw1 is the cents of the total with tip: "46.00" gives "00".
			psw1 = ttl.substring(ttl.indexOf(".") + 1,
					ttl.length());

			Log.i("test", "psw1:" + psw1);

			tv_am.setText("$" + ttl);
			totalPay_p.setText("$" + ttl);
			tipprice.setText(Html.fromHtml(ss));
			tip2.setText("($" + allprice2 + " + $" + ttl3 + " Tip)");
			tip3.setText("($"
					+ allprice2
					+ ((!DiSettings.hide_tip_btn) ? (" + $" + ttl3 + " Tip")
							: "") + ")");

			// With tip buttons hidden, the breakdown lines are hidden too.
			if (DiSettings.hide_tip_btn) {
				tip2.setVisibility(View.GONE);
			} else {
				
				tip2.setVisibility(View.VISIBLE);
			}
			if (DiSettings.hide_tip_btn) {
				
				tip3.setVisibility(View.GONE);
			} else {
				
				tip3.setVisibility(View.VISIBLE);
			}
			
			// card_fee_bfb is used as a percentage of the rounded bill, and the fee is cut down to
			// whole cents.
			if(!DiSettings.card_fee_bfb.equals("")){
				
				try{
				
					double cfee=Double.parseDouble(DiSettings.card_fee_bfb);
						// Example: 40.00 at 3.5 gives 1.4, shown as "1.40". A raw 0.9999 would be
						// cut to 0.99.
						double atamount=Double.parseDouble(allprice2)*cfee/100;
						DecimalFormat df = new DecimalFormat(); 
						   
						   df.setMaximumFractionDigits(2);
						   df.setGroupingSize(0);
						   // setGroupingSize(0) keeps thousands separators out of the text, so
						   // Double.parseDouble can read it back.
						   df.setRoundingMode(RoundingMode.FLOOR);
						   
						   
						   double ddd=Double.parseDouble(df.format(atamount));
						   
						   String ff=StringUtils.formatv("#0.00", ddd);
						   
						   
						   // Bill plus fee, rounded. Example: 40.00 + 1.40 = 41.40.
						   String ttl2="" + StringUtils
									.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils
											.txtToNum(allprice2) + StringUtils.txtToNum(ff)), DiSettings.AmountRoundType)));
						   
						   
						   String ss2 = "<font color='#bebebe'>"
									+ getResources()
											.getString(R.string.label_allprice)
									+ "</font>&nbsp&nbsp$" + ttl2;

							if (DiSettings.chinese_and_other
									&& !yuy)
								ss2 = "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$"
										+ ttl2;
							
							// Example: fee total 41.40 and tip 6.00 give "47.40" for tv_am. In
							// this branch totalPay_p and tipprice keep the total without the fee.
							String ff2=""+ StringUtils
							.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils
									.txtToNum(ttl2) + StringUtils.txtToNum(ttl3)), DiSettings.AmountRoundType)));
							tv_am.setText("$" + ff2);
							
							
							tip2.setText("($" + allprice2 + " + $" + ttl3 + " Tip + "
									+ ff + " Fee)");
							tip3.setText("($"
									+ allprice2
									+ ((!DiSettings.hide_tip_btn) ? (" + $" + ttl3 + " Tip")
											: "")
									+ (StringUtils.txtToNum(ff) > 0 ? (" + $" + ff + " Fee)") : ")"));
							
							if (DiSettings.hide_tip_btn) {
								
								tip2.setVisibility(View.GONE);
							} else {
							
								tip2.setVisibility(View.VISIBLE);
							}
					   
							// tip3 stays visible whenever a positive fee exists, even with tip
							// buttons hidden, so the fee is always shown.
							if (DiSettings.hide_tip_btn && StringUtils.txtToNum(ff) <= 0) {
								
								tip3.setVisibility(View.GONE);
							} else {
								
								tip3.setVisibility(View.VISIBLE);
							}
		
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			// hj always ends as the rounded bill without tip or fee.
			try {
				hj = Double.parseDouble(allprice2);
			} catch (Exception e) {

			}

			

		} else {
			// A plain amount is taken as the tip. Example: "5" on allprice 40.00 gives ttl3 "5.00"
			// and ttl "45.00".
			tips = tipss;
			double tipss2 = StringUtils.txtToNum(tips);
			ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+tipss2, DiSettings.AmountRoundType)));
			String allprice2 = ""
					+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+StringUtils.txtToNum(allprice), DiSettings.AmountRoundType)));
			String ttl = ""
					+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils
							.txtToNum(allprice) + tipss2)+"", DiSettings.AmountRoundType)));
			String ss = "<font color='#bebebe'>"
					+ getResources()
							.getString(R.string.label_allprice2)
					+ "</font>&nbsp&nbsp$" + ttl;

			if (DiSettings.chinese_and_other
					&& !yuy)
				ss = "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$" + ttl;

			psw1 = ttl.substring(ttl.indexOf(".") + 1,
					ttl.length());

			Log.i("test", "psw1:" + psw1);

			tv_am.setText("$" + ttl);
			totalPay_p.setText("$" + ttl);
			tipprice.setText(Html.fromHtml(ss));
			tip2.setText("($" + allprice2 + " + $" + ttl3 + " Tip)");
			tip3.setText("($"
					+ allprice2
					+ ((!DiSettings.hide_tip_btn) ? (" + $" + ttl3 + " Tip")
							: "") + ")");

			if (DiSettings.hide_tip_btn) {
				
				tip2.setVisibility(View.GONE);
			} else {
				
				tip2.setVisibility(View.VISIBLE);
			}
			if (DiSettings.hide_tip_btn) {
				
				tip3.setVisibility(View.GONE);
			} else {
				
				tip3.setVisibility(View.VISIBLE);
			}
			
			
			// Same cash recheck as in the percentage branch, using the fixed tip.
			if (!youpay_p.getText().toString().isEmpty()
					&& youpay_p.getText().toString().indexOf("$") > -1) {

				double us = Double.parseDouble(youpay_p.getText().toString()
						.substring(1));
				if (us < StringUtils.txtToNum(allprice) + tipss2) {
					youpay.setTextColor(Color.RED);
					youpay.setVisibility(View.VISIBLE);
					black_line.setVisibility(View.VISIBLE);
					youpay_p.setText("");
					youpay_p.setVisibility(View.GONE);
					change_p.setText("");
					inputAmount = "";
					edit.setVisibility(View.INVISIBLE);
					submit.setVisibility(View.INVISIBLE);
				} else {
					youpay.setTextColor(getResources().getColor(
							R.color.text_gray));
					black_line.setVisibility(View.GONE);
					youpay_p.setVisibility(View.VISIBLE);
					change_p.setText("$"
							+ StringUtils.formatv(
									"#0.00",
									us
											- (StringUtils.txtToNum(allprice) + tipss2)));
					edit.setVisibility(View.VISIBLE);
					submit.setVisibility(View.VISIBLE);
				}

			}
			
			// Same fee calculation as the percentage branch. Here totalPay_p and tipprice show the
			// fee total, and psw1 follows it.
			if(!DiSettings.card_fee_bfb.equals("")){
				
				try{
				
					double cfee=Double.parseDouble(DiSettings.card_fee_bfb);
						double atamount=Double.parseDouble(allprice2)*cfee/100;
						DecimalFormat df = new DecimalFormat(); 
						   
						   df.setMaximumFractionDigits(2);
						   df.setGroupingSize(0);
						   df.setRoundingMode(RoundingMode.FLOOR);
						   
						   
						   double ddd=Double.parseDouble(df.format(atamount));
						   
						   String ff=StringUtils.formatv("#0.00", ddd);
						   
						   
						   String ttl2=StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils
									.txtToNum(allprice2) + StringUtils.txtToNum(ff))+"", DiSettings.AmountRoundType)))
								   +"";
						   
						   String ss2 = "<font color='#bebebe'>"
									+ getResources()
											.getString(R.string.label_allprice2)
									+ "</font>&nbsp&nbsp$" + ttl2;

							if (DiSettings.chinese_and_other
									&& !yuy)
								ss2 = "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$"
										+ ttl2;
							
							
							// With a fee, psw1 comes from the fee total without the tip. Example:
							// "41.40" gives "40".
							psw1 = ttl2
											.substring(ttl2.indexOf(".") + 1,
													ttl2.length());

							Log.i("test", "psw1:" + psw1);
							
							String ff2=""+ StringUtils
							.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(""+(StringUtils
									.txtToNum(ttl2) + StringUtils.txtToNum(ttl3)), DiSettings.AmountRoundType)));
							
							// tv_am shows fee total plus tip.
							tv_am.setText("$" + ff2);
							totalPay_p.setText("$" + ttl2);
							tipprice.setText(Html.fromHtml(ss2));
							tip2.setText("($" + allprice2 + " + $" + ttl3 + " Tip + "
									+ ff + " Fee)");
							tip3.setText("($"
									+ allprice2
									+ ((!DiSettings.hide_tip_btn) ? (" + $" + ttl3 + " Tip")
											: "")
									+ (StringUtils.txtToNum(ff) > 0 ? (" + $" + ff + " Fee)") : ")"));
							
							if (DiSettings.hide_tip_btn) {
								
								tip2.setVisibility(View.GONE);
							} else {
								
								tip2.setVisibility(View.VISIBLE);
							}
							
							if (DiSettings.hide_tip_btn && StringUtils.txtToNum(ff) <= 0) {
								
								tip3.setVisibility(View.GONE);
							} else {
								
								tip3.setVisibility(View.VISIBLE);
							}
		
				}catch(Exception e){
					e.printStackTrace();
				}
			}
			
			// hj is the bill only, so totals typed later are compared without tip or fee.
			try {
				hj = Double.parseDouble(allprice2);
			} catch (Exception e) {

			}
			
		}

	}

	/**
	 * Hides and clears the custom tip box and closes its keyboard.
	 */
	public void restCustomTip() {
		custom_tip_edit.setVisibility(View.INVISIBLE);
		custom_tip_edit.setText("");
		( (InputMethodManager) getLifecycleActivity()
				.getSystemService( Context.INPUT_METHOD_SERVICE )).hideSoftInputFromWindow( custom_tip_edit.getWindowToken(), 0);
	}

	@Override
	public void onClick(View v) {

		// Any button counts as guest activity for the idle counter.
		GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
		
		switch (v.getId()) {
		// close has no body of its own and shares the not-my-order branch, so both return act 0.
		case R.id.close:

		case R.id.tv_not_my_order: {

			Bundle args = new Bundle();
			args.putInt("act", 0);
			args.putBoolean("notip", notip);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7,
					args);

			dismiss();
			
		}
			break;

		// In question mode ok switches to English, redraws, and adds the ticked items through
		// AddOrderTask, which also returns to signing. Otherwise the language is set to English
		// before doneSigning, so the result carries yuy true.
		case R.id.ok: {

			if (askDrink && showingQues) {
				
				yuy=true;
				Resources resources = getResources();
				DisplayMetrics dm = resources.getDisplayMetrics();
				Configuration co = resources.getConfiguration();
				co.locale = Locale.ENGLISH;
				resources.updateConfiguration(co, dm);
				
				setView();
				initForListView();
				
				new AddOrderTask().execute();
				

			} else {
				
				if(!yuy){
					yuy=true;
					Resources resources = getResources();
					DisplayMetrics dm = resources.getDisplayMetrics();
					Configuration co = resources.getConfiguration();
					co.locale = Locale.ENGLISH;
					resources.updateConfiguration(co, dm);
				}
				

				doneSigning();
			}

		}
			break;
			
		// In question mode cancel asks for more menu: act 77 with the order id. Otherwise it
		// clears the signature and closes the keyboard.
		case R.id.cancel:
		case R.id.cancel_ch: {

			if (askDrink && showingQues) {
			
				Bundle args = new Bundle();
				args.putInt("act", 77);
				args.putBoolean("notip", notip);
				args.putString("odn", currOrderId);
				((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7,
						args);

				dismiss();
			} else {
				
				( (InputMethodManager) getLifecycleActivity()
						.getSystemService( Context.INPUT_METHOD_SERVICE )).hideSoftInputFromWindow( custom_tip_edit.getWindowToken(), 0);
				
				resumeCanvas();
			}

		}
			break;

		// Chinese counterpart of ok. In question mode the language follows the settings: English
		// only in English-only mode. Outside it, Chinese is chosen unless the app is in
		// English-only mode.
		case R.id.ok_ch: {

			if (askDrink && showingQues) {
				
				if(!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")){
						yuy=true;
						Resources resources = getResources();
						DisplayMetrics dm = resources.getDisplayMetrics();
						Configuration co = resources.getConfiguration();
						co.locale = Locale.ENGLISH;
						resources.updateConfiguration(co, dm);
				}else{
						yuy=false;
						Resources resources = getResources();
						DisplayMetrics dm = resources.getDisplayMetrics();
						Configuration co = resources.getConfiguration();
						co.locale = Locale.CHINA;
						resources.updateConfiguration(co, dm);
				}
				
				setView();
				initForListView();
				
				new AddOrderTask().execute();
				

			} else {
				
				if(DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")){
					if(yuy){
						yuy=false;
						Resources resources = getResources();
						DisplayMetrics dm = resources.getDisplayMetrics();
						Configuration co = resources.getConfiguration();
						co.locale = Locale.CHINA;
						resources.updateConfiguration(co, dm);
					}
				}
				
				doneSigning();

			}

		}
			break;
			
		// In English-only mode this button goes back to the menu with act 0; otherwise it pays at
		// the cashier in English.
		case R.id.btn_pay_cashier_en:{


			if(!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en") ){

				Bundle args = new Bundle();
				args.putInt("act", 0);
				
				args.putBoolean("notip", notip);
				((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7,
						args);

				dismiss();

			}else{
				payCashier(true);
			}
		}
			
			break;
			
		// Pays at the cashier in English in English-only mode, otherwise in Chinese.
		case R.id.btn_pay_cashier_ch:{
			
			if(!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en") ){

				payCashier(true);
				

			}else{
				payCashier(false);
			}
		}
			
			break;	
			
		// Submit and print-bill both send the cashier result, forcing English only in English-only
		// mode.
		case R.id.submit:
		case R.id.tv_print_bill:{
	
			if(!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")){

				payCashier(true);
				

			}else{
				
				payCashier(yuy);
			}
	
		}

			break;
			
			
		// Opens the concessions screen with request code 2333; onActivityResult handles only
		// result code 2334 for it.
		case R.id.btn_concessions:
			Intent intent = new Intent(getLifecycleActivity(), ConcessionsActivity.class);
			intent.putExtra("currOrderId", currOrderId);
			intent.putExtra("yuy",yuy);
			startActivityForResult(intent, 2333);
			
			break;
			
		
			
		// Both add-item buttons return act 0 and close the dialog.
		case R.id.add_item2:
		case R.id.add_item:
			
			Bundle args = new Bundle();
			args.putInt("act", 0);
			args.putBoolean("notip", notip);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7,
					args);
			dismiss();
			break;
			
		// Each preset hides the custom box, then runs tipButtonView for both rows. The second
		// call, with the "_4" id, is the one that may submit.
		case R.id.tips_no_tip:
		case R.id.tips_no_tip4:
			restCustomTip() ;
			tipButtonView(R.id.tips_no_tip);
			tipButtonView(R.id.tips_no_tip4);
			break;

		case R.id.tips_5my:
		case R.id.tips_5my_4:
			restCustomTip() ;
			tipButtonView(R.id.tips_5my);
			tipButtonView(R.id.tips_5my_4);
			break;

		case R.id.tips_10my:
		case R.id.tips_10my_4:
			restCustomTip() ;
			tipButtonView(R.id.tips_10my);
			tipButtonView(R.id.tips_10my_4);
			break;

		case R.id.tips_15my:
		case R.id.tips_15my_4:
			restCustomTip() ;
			tipButtonView(R.id.tips_15my);
			tipButtonView(R.id.tips_15my_4);
			break;
		case R.id.tips_2my:
		case R.id.tips_2my_4:
			restCustomTip() ;
			tipButtonView(R.id.tips_2my);
			tipButtonView(R.id.tips_2my_4);
			break;
		case R.id.tip_15:
		case R.id.tip_15_4:
			restCustomTip() ;
			tipButtonView(R.id.tip_15);
			tipButtonView(R.id.tip_15_4);
			break;
		case R.id.tip_18:
		case R.id.tip_18_4:
			restCustomTip() ;
			tipButtonView(R.id.tip_18);
			tipButtonView(R.id.tip_18_4);
			break;
		case R.id.tip_20:
		case R.id.tip_20_4:
			restCustomTip() ;
			tipButtonView(R.id.tip_20);
			tipButtonView(R.id.tip_20_4);
			break;
		// Only the "_4" id is used, so the tip keypad opens once.
		case R.id.tip_ett:
		case R.id.tip_ett_4:
			restCustomTip() ;
			tipButtonView(R.id.tip_ett_4);
			
			break;
		// The custom id hits the default case, which only clears state and highlights before the
		// box is shown.
		case R.id.custom_tip:
			
			tipButtonView(R.id.custom_tip);
			custom_tip_edit.setVisibility(View.VISIBLE);
		
			
			break;
		}
	}

	private class UpdateComboMenuxTask extends
			AsyncTask<List<Order>, Void, Boolean> {
		List<Order> orders = new ArrayList<Order>();

		@Override
		protected Boolean doInBackground(List<Order>... params) {
			// Saves the changed combo quantities, then reloads every line of the order.
			try {
				OrderDao.UpdateComboMenux(params[0]);
				orders = OrderDao.findById(currOrderId);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// On failure the old lines stay, but the list and totals are still redrawn.
			if (result) {
				mOrders.clear();
				mOrders.addAll(orders);
			}

			initForListView();
			updatePrice();
			// ttl3 is a fixed amount, so a percentage tip keeps its old value and is not scaled to
			// the new bill.
			jisuanTip(ttl3);
		}
	}

	private void payCashier(boolean isAdvance) {
		Bundle b = new Bundle();
		b.putInt("act", 829);
		b.putBoolean("yuy", isAdvance);
		// change_p and youpay_p must hold "$" amounts, because the first character is cut off.
		// showInputPayDia fills them before submit appears, and an empty text makes substring
		// throw.
		b.putString("change", ""+change_p.getText().toString().substring(1));
		b.putString("tendered", ""+youpay_p.getText().toString().substring(1));
		b.putString("tips", ttl3);
		((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7, b);
		dismiss();
	}

	private void doneSigning() {
		// A full amount typed in et_input overrides the chosen tip: tip = amount - hj. Example: 50
		// against 40.00 gives "10.00". tipButtonView empties et_input, so a preset tap clears
		// this.
		if (!et_input.getText().toString().equals("")) {
			notip = false;

			// 全款支付
			String s = et_input.getText().toString();
			double price = 0.00;
			try {
				price = Double.parseDouble(s);
			} catch (Exception e) {
				e.printStackTrace();
			}
			// An amount not above the bill shows the error and stops before any submit.
			double subtotal = hj;
			if (price > subtotal) {
				// 输入的全款支付金额大于账单金额
				ttl3 = StringUtils.formatv("#0.00", price - subtotal);// 小费=付款金额-账单金额

			}else{
				// 输入的全款支付金额小于账单金额
				if(yuy){
					ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
				}else{
					ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
				}
				return;
			}
		}

		// 是否要提示小费
		if (tipIs0() && !notip && !DiSettings.no_add_tips_tip
				&& !DiSettings.hide_tip_btn) {
			// A zero or unchosen tip first asks "no tips?", unless the guest already picked no tip
			// or settings turn the question off.
			askForTipsDia();
		} else {
			// A tip above 20% is confirmed once; askTipDialog2 then submits by itself.
			if (tipOver20(ttl3)) {
				askTipDialog2(ttl3);
				return;
			}

			InputMethodManager imm = (InputMethodManager) getLifecycleActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);

			// A signature is required unless noSign holds.
			if (baseBitmap == null && !noSign) {
				ToastUtils.showInCenterRed(getLifecycleActivity(),
						"Signature cannot be empty", 1);
			} else {
				if (!noSign) {
					saveBitmap();
				}
				Bundle b = new Bundle();
				b.putInt("act", 1);
				b.putString("tip", ttl3);
				b.putString("signPath", signPath);
				b.putBoolean("yuy", yuy);

				// skipTip forces notip true even when a tip amount is set.
				if (skipTip) {
					b.putBoolean("notip", true);
				} else {
					b.putBoolean("notip", notip);
				}

				// The current lines go back with the result so the activity sees any items added
				// here.
				b.putParcelableArrayList("orderList", (ArrayList<? extends Parcelable>) mOrders);

				((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7, b);
				dismiss();
			}
		}
	}

	/**
	 * Marks each reloaded line whose guid matches an order added by AddOrderTask with ex_add 1.
	 * The work grows with lines times added orders.
	 */
	public void setExtra() {
		for (Order o1 : mOrders) {
			for (Order o2 : mOrders2) {
				if (o1.getGuid() != null && o2.getGuid() != null) {
					// 加料
					if (o1.getGuid().equals(o2.getGuid())) {
						o1.setEx_add(1);
					}
				}
			}
		}
	}

	private void askForTipsDia() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(
				getLifecycleActivity(), R.style.Theme_Transparent);
		final LayoutInflater inflater = getLifecycleActivity()
				.getLayoutInflater();
		View view = inflater.inflate(R.layout.ask_for_tip_dialog, null);
		// 通过builder获取dialog对象
		builder.setView(view);
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.gravity = Gravity.CENTER;
		window.setAttributes(attributes);

		TextView remind0 = (TextView) view.findViewById(R.id.remind0);

		String _remind0 = "";
		String _cancle = "";
		String _yes = "";

		if (yuy) {
			// 英文
			_remind0 = "No tips added？";
			_cancle = "Add tips";
			_yes = "Confirm";
		} else {
			// 中文
			_remind0 = "确认无小费？";
			_cancle = "添加小费";
			_yes = "确认";
		}

		remind0.setText(_remind0);

		Button btn_add = (Button) view.findViewById(R.id.btn_add);
		Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);

		btn_add.setText(_cancle);
		btn_confirm.setText(_yes);

		// "Add tips" only closes the question so the guest can choose a tip.
		btn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

				dialog.dismiss();
			}
		});

		// Confirming no tip applies the no-tip label, then submits exactly like doneSigning,
		// including the signature requirement.
		btn_confirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

				dialog.dismiss();
				// notip is set before the no-tip label is applied, so the result and the saved
				// signature record no tip.
				notip = true;
				tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
				jisuanTip("" + tips_no_tip.getText());

				InputMethodManager imm = (InputMethodManager) getLifecycleActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(
						custom_tip_edit.getWindowToken(), 0);

				if (baseBitmap == null && !noSign) {
					ToastUtils.showInCenterRed(getLifecycleActivity(),
							"Signature cannot be empty", 1);
				} else {
					if (!noSign) {
						saveBitmap();
					}
					Bundle b = new Bundle();
					b.putInt("act", 1);
					b.putString("signPath", signPath);
					b.putString("tip", ttl3);
					b.putBoolean("yuy", yuy);
					if (skipTip) {
						b.putBoolean("notip", true);
					} else {
						b.putBoolean("notip", notip);
					}

					b.putParcelableArrayList("orderList", (ArrayList<? extends Parcelable>) mOrders);

					((BaseFragmentActivity) getLifecycleActivity())
							.doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7, b);
					dismiss();
				}
			}
		});
	}

	public boolean tipIs0() {
		if (ttl3.equals("")) {
			return true;
		}
		// A tip that cannot be parsed counts as non-zero, so no "no tips?" question is asked.
		try {
			Double d = Double.valueOf(Double.parseDouble(ttl3));
			if (d.doubleValue() == 0.00D)
				return true;
		} catch (Exception e) {
		}
		return false;
	}

	/**
	 * The compare always uses ttl3; the tip argument only builds the prompt text matched against
	 * lastTip.
	 */
	private boolean tipOver20(String tip) {
		if (ttl3.equals(""))
			return false;
		try {
			Double d = Double.valueOf(Double.parseDouble(ttl3));

			// Limit is 20% of the bill, or of the pre-tax subtotal, rounded. Example: base 40.00
			// gives 8.00, so ttl3 "10.00" triggers the prompt.
			double topTipNum = StringUtils.txtToNum(""
					+ StringUtils.formatv("#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(""
									+ (tipsWithTax.equals("1") ? StringUtils
											.txtToNum(allprice) : StringUtils
											.txtToNum(totalPriceNoTax)) * 20.0 / 100.0,
									DiSettings.AmountRoundType))));

			if (d > topTipNum) {
				String tip20Text = yuy ? "Are you going to pay the extra $"
						+ tip + " as tips?"
						: "您确定要额外支付$" + tip + " 作为小费吗？";

				// The same prompt text as last time means the guest already confirmed this amount.
				if (tip20Text.equals(lastTip)) {
					return false;
				}

				return true;
			}

		} catch (Exception e) {
		}
		return false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 2333
				&& resultCode == 2334) {

			double value = data.getDoubleExtra("value", 0);
			// The returned value feeds both the amount and the label. Example: 5.0 sends "5.0" and
			// "5.0 Discount".
			new DiscountTask().execute("" + value, value + " Discount");
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Sets the static showImg flag of GuestSelfHelpChangeActivityForVertical back to true once
		// this fragment is destroyed.
		GuestSelfHelpChangeActivityForVertical.showImg = true;
	}

	public void updatePrice() {
		taxPrice = 0;
		crv = 0;
		double taxPriceD = 0f;
		double _subtotal = 0;
		// The tax rate is a percentage string; a value that is not a number makes parseDouble
		// throw here.
		double taxRate = Double.parseDouble(Information.getInstance()
				.getTaxrate());

		for (Order o : mOrders) {
			// Lines with no total get qty times price written into the Order itself, so later
			// passes and the adapter see it.
			if (o.getAllprice() == 0)
				o.setAllprice(NubmerUtils.mul(o.getQty(), o.getPrice()));

			try {
				crv += o.getCrvprice();
			} catch (Exception e) {
			}
			double _oTotal = 0;

			// A line counts its total minus its item discount when that is positive. Discount
			// lines carry negative totals and count in full. Any other line whose discount reaches
			// its price counts as 0.
			if (o.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(""
					+ o.getDiscprice(), "0")))
				_oTotal = o.getAllprice()
						- StringUtils.txtToNum(StringUtils.ifNull(""
								+ o.getDiscprice(), "0"));
			else if (o.getMenuguid().equals("discount"))// 优惠金额为负数，计算要＋上负数；
				_oTotal = o.getAllprice() + 0;

			_subtotal += _oTotal;

			o.getQty();
			// Taxable base: lines marked taxed with a positive total, plus discount lines.
			if ((o.getTax() == 1 && o.getAllprice() > 0)
					|| o.getMenuguid().equals("discount")) {
				// With this setting "1" the full line total is taxed.
				if (DiSettings.getInfo(
						"settaxmvzerowhenpricelessthandiscprice")
						.equals("1")) {
					taxPriceD += o.getAllprice();
				} else {
					// With discaftertax "0", non-discount lines are taxed on their full total, and
					// discount lines add nothing to the taxable base.
					if (DiSettings
							.getInfo("discaftertax")
							.equals("0")) {// 折扣是否在税前计算 0是税前

						if (!o.getMenuguid()
								.equals("discount")) {

							if (o.getAllprice() > StringUtils
									.txtToDouble(StringUtils.ifNull(""
											+ o.getDiscprice(), "0"))) {
								taxPriceD += o.getAllprice();
							}
						}
					} else {
						// Otherwise the net total after item discounts is taxed, including
						// negative discount lines.
						taxPriceD += _oTotal;
					}
				}
			}
		}

		// Example: taxable 30.00 at rate 8.25 gives 2.475, and allprice is then rounded from
		// 32.475 plus crv by the configured rounding.
		taxPrice = taxPriceD * taxRate * 0.01;

		String _tax = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils
				.roundingOff("" + (taxPrice + _subtotal + crv),
						DiSettings.AmountRoundType)

		));

		// The rounding is pushed into taxPrice: the rounded (tax + taxable) minus taxable. This
		// keeps the tax shown consistent with the rounded total.
		taxPrice = NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff(
				"" + (taxPrice + taxPriceD), DiSettings.AmountRoundType)),
				taxPriceD);
		allprice = _tax;

		// Not rounded or formatted; percentage tips use it as their base.
		totalPriceNoTax = "" + (_subtotal + crv);
	}

	/**
	 * Each argument toggles its own panel. Opening one closes the other and swaps the arrow icons,
	 * and ll_bs1 is shown exactly while llsign4 is open.
	 */
	private void changePayway(boolean c) {
		if (c) {
			if (llsign.getVisibility() == View.GONE) {
				iv_jiantou.setImageResource(R.drawable.icon_zhan);
				iv_jiantou4.setImageResource(R.drawable.icon_right);
				llsign.setVisibility(View.VISIBLE);
				llsign4.setVisibility(View.GONE);
				ll_bs1.setVisibility(View.GONE);
			} else {
				iv_jiantou.setImageResource(R.drawable.icon_right);
				iv_jiantou4.setImageResource(R.drawable.icon_zhan);

				llsign.setVisibility(View.GONE);
				llsign4.setVisibility(View.VISIBLE);

				ll_bs1.setVisibility(View.VISIBLE);

			}

		} else {
			if (llsign4.getVisibility() == View.GONE) {
				iv_jiantou4.setImageResource(R.drawable.icon_zhan);
				iv_jiantou.setImageResource(R.drawable.icon_right);
				llsign4.setVisibility(View.VISIBLE);
				llsign.setVisibility(View.GONE);
				ll_bs1.setVisibility(View.VISIBLE);
			} else {
				iv_jiantou4.setImageResource(R.drawable.icon_right);
				iv_jiantou.setImageResource(R.drawable.icon_zhan);
				llsign4.setVisibility(View.GONE);
				llsign.setVisibility(View.VISIBLE);
				ll_bs1.setVisibility(View.GONE);
			}

		}
	}

	class OrdersAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mOrders.size();
		}

		@Override
		public Object getItem(int position) {
			return mOrders.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Rows are recycled through a tag-stored holder, so every field below is set again on
			// each bind.
			Holder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(getLifecycleActivity())
						.inflate(R.layout.order_item, null);
				holder = new Holder();

				holder.ll_main = (LinearLayout) convertView
						.findViewById(R.id.ll_main);
				holder.price = (TextView) convertView.findViewById(R.id.price);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				holder.reduce = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			Order order = mOrders.get(position);

			// Upgrade-drink lines stay in the list and in the totals, but their rows are hidden.
			if (StringUtils.ifNull(order.getDesen(), "").toLowerCase()
					.contains("upgrade drink")) {
				holder.ll_main.setVisibility(View.GONE);
			} else {
				holder.ll_main.setVisibility(View.VISIBLE);
			}

			String numText = StringUtils.formatv("#0.##", order.getQty());
			holder.num.setText(numText);

			String moneyText = "";

			// Shows the stored line total, falling back to qty times price when it is 0.
			double allprice = order.getAllprice();
			if (allprice == 0) {
				moneyText = StringUtils.formatv("#0.00", StringUtils.txtToNum(""
						+ NubmerUtils.mul(order.getQty(), order.getPrice())));
			} else {
				moneyText = StringUtils.formatv("#0.00", allprice);
			}

			String menuName = "";
			if (yuy) {
				// 英文
				menuName = StringUtils.ifNull(order.getDesen(),
						order.getDesch());
			} else {
				// 中文
				menuName = StringUtils.ifNull(order.getDesch(),
						order.getDesen());
			}

			menuName = menuName.replaceAll(",", ", ");
			holder.price.setText(moneyText);
			holder.name.setText(menuName);

			// The minus control is hidden for fired lines, free lines, combo children and
			// processing-fee lines. Lines marked ",,,Auto" hide it while the shown quantity is 1
			// or 0. Any exception, such as a null field, also hides it.
			try {
				if (order.isFired()
						|| order.getPrice() <= 0.00f
						|| (order.getFatherguid() != null
								&& order.getGuid() != null
								&& !order.getFatherguid().trim().equals("") && !order
								.getFatherguid().equals(order.getGuid()))
						|| order.getMenuguid().equals(
								"Credit card processing fee")) {
					holder.reduce.setVisibility(View.INVISIBLE);
				} else {

					if (order.getBoxeng().contains("Gp:")) {
						order.getBoxeng()
								.substring(order.getBoxeng().indexOf("Gp:") + 3)
								.trim().contains("$");
					}

					if (order.getBoxeng().contains(",,,Auto")) {

						if (numText.equals("1") || numText.equals("0")) {
							holder.reduce.setVisibility(View.INVISIBLE);
						} else {
							holder.reduce.setVisibility(View.VISIBLE);
						}

					} else {
						holder.reduce.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				holder.reduce.setVisibility(View.INVISIBLE);
			}

			// The order is stored on the button so the recycled listener acts on the row's current
			// line.
			holder.reduce.setTag(order);
			holder.reduce.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

					Order o = (Order) v.getTag();

					// Removes one unit. A "Gp" line with a sauce price drops straight to 0.
					double newQ = NubmerUtils.sub(o.getQty(), 1.0);

					if (o.getBoxeng().indexOf("Gp") != -1
							&& o.getSaucePrice() > 0) {
						newQ = 0;
					}

					// For a group line, children scale with the parent. Example: parent 2, child
					// 4, new parent 1 gives child 2. Parent and children are saved together
					// through UpdateComboMenuxTask.
					if (o.getBoxeng().indexOf("Gp:") != -1) {

						double oldQ = o.getQty();

						List<Order> orders = new ArrayList<Order>();
						o.setQty(newQ);

						orders.add(o);

						for (int i = 0; i < mOrders.size(); i++) {

							Order order_ = mOrders.get(i);

							double percent = order_.getQty() / oldQ;

							if (order_.getFatherguid() != null && order_.getFatherguid().equals(o.getGuid())
									&& !order_.getFatherguid().equals(
											order_.getGuid())) {
								order_.setQty((percent) * newQ);
								orders.add(order_);
							}
						}

						new UpdateComboMenuxTask().execute(orders);
						return;
					}
					// Other lines go through UpdateMenuTask with the new quantity as an int, so
					// 2.5 becomes 1.
					o.setUpdateQty((int) (o.getQty() - 1));
					o.getUpdateQty();
					new UpdateMenuTask().execute(o);
				}
			});
			// Scanned items can never be reduced here.
			if (!StringUtils.isEmpty(order.getBarcode())) {
				holder.reduce.setVisibility(View.INVISIBLE);
			}
			((ViewGroup) holder.reduce.getParent()).getChildAt(1).setVisibility(holder.reduce.getVisibility()); // the word on the key (order_item) shows and hides with it
			return convertView;
		}

		class Holder {
			TextView price, name, num;
			ImageView reduce;
			LinearLayout ll_main;

		}
	}

	protected void inputDialog2() {
	}

	private class SavePaxSignInfoToSignTableTask extends AsyncTask<String, String, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			// the tip goes into the column that matches the tip type
			if (tiptype) {
				// The tip is written to one of two columns depending on tiptype, with "0" in the
				// other.
				SignatureDao.s_Set_InserNewSignInfo(DiSettings.My_PosID, currOrderId, tips, "0", bimtdatas, ttl3, allprice);
			} else {
				SignatureDao.s_Set_InserNewSignInfo(DiSettings.My_PosID, currOrderId, "0", tips, bimtdatas, ttl3, allprice);
			}
			// Always reports success, and nothing happens after it finishes.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			
		}
	}

	/**
	 * Lists the current question's menu items. Selection state is kept in om, so re-binding
	 * rebuilds the look from om each time.
	 */
	public class SelectAdapter6 extends BaseAdapter {
		
		private Context context;

		ListView slv;
		public SelectAdapter6(Context context, ListView listView) {
			this.context = context;
			this.slv = listView;
		}

		@Override
		public int getCount() {
			return aMenus.size();
		}

		@Override
		public Object getItem(int position) {
			return aMenus.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, final ViewGroup parent) {
			final Menux menux = aMenus.get(position);
			final Holder holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.select_menu_listview3, null);

				holder = new Holder();
				holder.tv = (TextView) convertView.findViewById(R.id.tv);
				holder.image = (ImageView) convertView.findViewById(com.bumptech.glide.R.id.image);
				holder.layout = (LinearLayout) convertView.findViewById(com.google.android.material.R.id.layout);
				holder.num = (TextView) convertView.findViewById(R.id.num);
				holder.add = (ImageButton) convertView.findViewById(androidx.appcompat.R.id.add);
				holder.subtract = (ImageButton) convertView.findViewById(R.id.subtract);
				holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
				holder.btn_lr = (Button) convertView.findViewById(R.id.btn_lr);
				holder.btn_lr2 = (Button) convertView.findViewById(R.id.btn_lr2);
				holder.hsv_msg = (HorizontalScrollView)convertView.findViewById(R.id.hsv_msg);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Recycled rows keep old tags, so the scroll-row tag is reset on every bind.
			holder.hsv_msg.setTag(false);


			// Odd and even rows get different background colors.
			if (position % 2 == 1) {
				holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70CCCCCC")));
			} else {
				holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
			}

			// Picks the name in the current language, falling back to the other when it is blank.
			String msg= "";
			if(yuy){
				if(!menux.getDesen().trim().equals("")){
					msg =  menux.getDesen();
				}else{
					msg = menux.getDesch();
				}
			}else{
				if(!menux.getDesch().trim().equals("")){
					msg = menux.getDesch();
				}else{
					msg = menux.getDesen();
				}
			}
			// Header rows are grey, centred and have no controls. Their tags are true, so the
			// click listeners ignore them.
			if(isSpecialTitle(msg)){
				holder.image.setVisibility(View.GONE);
				holder.add.setVisibility(View.GONE);
				holder.subtract.setVisibility(View.GONE);
				holder.num.setVisibility(View.GONE);
				holder.tv_price.setVisibility(View.GONE);
				msg = msg.replace("/","");
				msg = msg.replace("=","");
				msg = msg.replace(">","");
				msg = msg.replace(",","");
				holder.tv.setText(msg);
				holder.tv.setTextColor(Color.GRAY);
				holder.tv.setGravity(Gravity.CENTER);
				holder.layout.setTag(true);
				holder.image.setTag(true);
			}else{
				holder.layout.setTag(false);
				holder.image.setTag(false);
				holder.image.setVisibility(View.VISIBLE);
				// Marker characters are stripped from item names before display.
				msg = msg.replace("/","");
				msg = msg.replace("=","");
				msg = msg.replace("-","");
				msg = msg.replace(">","");
				msg = msg.replace(",","");
				try {
					// s_qty holds the stock copied by getMenux. Below 1 it shows sold out when
					// guest_sold_out is set.
					if (menux.getS_qty() < 1 && DiSettings.guest_sold_out) {
						msg += " (" + getString(R.string.sold_out) + ")";
					}
				}catch (Exception ex){
					ex.printStackTrace();
				}
				holder.tv.setText(msg);
				holder.tv.setTextColor(Color.BLACK);
				holder.tv.setGravity(Gravity.CENTER_VERTICAL);
				holder.tv_price.setVisibility(View.VISIBLE);
				holder.tv_price.setText(menux.getPrice() == 0 ?"":StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", menux.getPrice()));
				// For items with options whose first option is current, p1 is shown, with ">" when
				// the option prices differ. optn 2 compares two prices. optn 4 compares three
				// prices when c4 is empty and four otherwise.
				if (menux.getOptn() > 0 && menux.getP1()>0 && menux.getCurrentOp() == 0) {
					holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() +" "+menux.getP1());
					if (menux.getOptn() == 2) {
						if(menux.getP1()>0 && menux.getP1() != menux.getP2()) {
							holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() +" "+menux.getP1() + ">");
						}
					} else if (menux.getOptn() == 4) {
						if (menux.getC4().equals("")) {
							if(menux.getP1()>0 && (menux.getP1() != menux.getP2() || menux.getP2()!=menux.getP3())) {
								holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() +" "+menux.getP1() + ">");
							}
						} else {
							if(menux.getP1()>0 && (menux.getP1() != menux.getP2()
									|| menux.getP2() != menux.getP3()
									|| menux.getP3() != menux.getP4())) {
								holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() +" "+ menux.getP1() + ">");

							}
						}
					}
				}
				// A chosen quantity shows price times quantity.
				if(menux.getQty() > 0){
					try{
						holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00", menux.getPrice() * menux.getQty()));
					}catch (Exception ex){

					}
				}
				holder.image.setBackgroundResource(R.drawable.notselected);
				holder.add.setVisibility(View.GONE);
				holder.subtract.setVisibility(View.GONE);
				holder.num.setVisibility(View.GONE);
				holder.btn_lr.setVisibility(View.GONE);
				// Rows whose menuguid is in om are drawn as ticked with quantity controls.
				for (Menux menux2 : om) {
					if (menux2 != null && menux != null){
						if(menux2.getMenuguid() != null && menux.getMenuguid() != null) {
							if (menux2.getMenuguid().equals(menux.getMenuguid())) {
								holder.image.setBackgroundResource(R.drawable.selected);
								holder.add.setVisibility(View.VISIBLE);
								holder.subtract.setVisibility(View.VISIBLE);
								holder.num.setVisibility(View.VISIBLE);
								List<Map<String, Object>> samps;
								// Options are loaded once and cached on the item.
								if (menux.getOpValue() != null) {
									samps = menux.getOpValue();
								} else {
									samps = new SitemlistOptnBusiness(getLifecycleActivity()).getData(menux);
									menux.setOpValue(samps);
								}
								if (samps.size() != 0) {
									holder.hsv_msg.setTag(true);
									String msg2;
									if(yuy){
										msg2 = StringUtils.ifNull(samps.get(menux.getCurrentOp()).get("ename").toString(), samps.get(menux.getCurrentOp()).get("cname").toString());
									}else{
										msg2 = StringUtils.ifNull(samps.get(menux.getCurrentOp()).get("cname").toString(), samps.get(menux.getCurrentOp()).get("ename").toString());
									}
									msg2 = msg2.replace("(","");
									msg2 = msg2.replace(")","");
									msg2 = msg2.replace(",","");
									msg2 = msg2.replace("=","");
									msg2 = msg2.replace(">","");
									// A leading "/" is dropped from the option name.
									if(msg2.substring(0,1).equals("/")) msg2 = msg2.substring(1, msg2.length());
									String price2;
									if((Double) samps.get(menux.getCurrentOp()).get("price") == 0){
										price2 = "";
									}else{
										price2 = StringUtils.DefaultCurrencyUnit() +StringUtils.formatv("0.00", (Double) samps.get(menux.getCurrentOp()).get("price"));
									}

									holder.btn_lr.setText(msg2+">");
									holder.btn_lr.setVisibility(View.VISIBLE);
									// The popup opens by itself only for the first ticked item
									// with options during the fragment's life.
									if(firstClick) {
										firstClick = false;
										showPopWind(menux, samps, holder.btn_lr, slv);
									}
									// A priced option replaces the item's own price, which
									// AddOrderTask then uses. Free options hide the price.
									if ((Double) samps.get(menux.getCurrentOp()).get("price") != 0) {
										menux.setPrice((Double) samps.get(menux.getCurrentOp()).get("price"));
										holder.tv_price.setText(price2);
										try {
											Double price = Double.parseDouble(price2.replace("$", ""));
											holder.tv_price.setText(StringUtils.formatv("0.00", price * menux.getQty()));
										} catch (Exception ex) {
										}
									} else {
										holder.tv_price.setVisibility(View.INVISIBLE);
									}
								} else {
									holder.btn_lr.setVisibility(View.GONE);
									holder.hsv_msg.setTag(false);
								}
							}
						}
					}
				}
				// Quantity is shown as a whole number.
				holder.num.setText((int) menux.getQty() + "");
			}
			holder.btn_lr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

					List<Map<String, Object>> samps;
					if (menux.getOpValue() != null) {
						samps = menux.getOpValue();
					} else {
						samps = new SitemlistOptnBusiness(getLifecycleActivity()).getData(menux);
						menux.setOpValue(samps);
					}
					if (samps.size() != 0) {
						showPopWind(menux, samps, view, slv);
					}
				}
			});
			// Tapping the picture ticks or unticks the item. Unticking resets its option, and
			// ticking starts it at quantity 1.
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
					if ((boolean) view.getTag() == true) {
						return;
					}
					if (checkMenuxList(menux)) {
						menux.setCurrentOp(0);
							for (int i = 0; i < om.size(); i++) {
								if(om.get(i).getMenuguid().equals(menux.getMenuguid())) {
									om.remove(i);
									break;
								}
							}
					} else {
						menux.setQty(1);
						om.add(menux);
					}
					notifyDataSetChanged();
				}
			});
			// The row itself toggles the same way as the picture.
			holder.layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
					if ((boolean) view.getTag() == true) {
						return;
					}
					if (checkMenuxList(menux)) {
						menux.setCurrentOp(0);
							for (int i = 0; i < om.size(); i++) {
								if(om.get(i).getMenuguid().equals(menux.getMenuguid())) {
									om.remove(i);
									break;
								}
							}
					} else {
						menux.setQty(1);
						om.add(menux);
					}
					notifyDataSetChanged();
				}
			});
			// Works on the om entry with the same menuguid, which is the same object as this row's
			// item.
			holder.add.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
					for (Menux menux2 : om) {
						if(menux2.getMenuguid().equals(menux.getMenuguid())) {
							menux2.setQty(menux2.getQty()+1);
							notifyDataSetChanged();
						}
					}
				}
			});
			// At quantity 1 the item is unticked and its option reset; otherwise one unit is
			// removed.
			holder.subtract.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
						for(int i=0;i<om.size();i++) {
							if (om.get(i).getMenuguid().equals(menux.getMenuguid())) {
									if (om.get(i).getQty() == 1) {
										menux.setCurrentOp(0);
										om.remove(i);
									} else {
										om.get(i)
											.setQty(om.get(i).getQty() - 1);
									}
									notifyDataSetChanged();
							}
						}
				}
			});
			// The horizontal scroll area would swallow taps, so a horizontal movement under 16
			// pixels is treated as a tap and toggles selection. Returning false keeps scrolling
			// working.
			holder.hsv_msg.setOnTouchListener(new View.OnTouchListener() {
				private float mDownX;
				private float mDownY;
				private int mSlop = 16;

				@Override
				public boolean onTouch(View view, MotionEvent event) {
					int action = event.getAction();
					switch (action) {
						case MotionEvent.ACTION_DOWN:
							((Boolean) view.getTag()).booleanValue();
							mDownX = event.getX();
							mDownY = event.getY();
							break;
						case MotionEvent.ACTION_UP:
							float x = Math.abs(Math.abs(event.getX() - mDownX));
							Log.i("test","xx: "+x);
							if (x < mSlop) {
								// 判定为点击事件
								Log.i("test","hsv_msg click");
								String msg= "";
								if(yuy){
									if(!menux.getDesen().trim().equals("")){
										msg =  menux.getDesen();
									}else{
										msg = menux.getDesch();
									}
								}else{
									if(!menux.getDesch().trim().equals("")){
										msg = menux.getDesch();
									}else{
										msg = menux.getDesen();
									}
								}
								if(!isSpecialTitle(msg)){
									if (checkMenuxList(menux)) {
										menux.setCurrentOp(0);
										for (int i = 0; i < om.size(); i++) {
											if(om.get(i).getMenuguid().equals(menux.getMenuguid())) {
												om.remove(i);
												break;
											}
										}
									} else {
										menux.setQty(1);
										om.add(menux);
									}
									notifyDataSetChanged();
								}
							}
							break;
						default:
							break;
					}
					return false;
				}
			});
			return convertView;
		}

		public class Holder {
			private TextView tv_price;
			private TextView tv;
			private TextView num;
			private ImageView image;
			private LinearLayout layout;
			private ImageButton subtract;
			private ImageButton add;
			private Button btn_lr;
			private Button btn_lr2;
			private HorizontalScrollView hsv_msg;

		}

		/**
		 * The popup is focusable, so it takes touches until it closes; a touch outside also closes
		 * it. ItemAdater gets the list view so it can refresh the rows after a choice.
		 */
		protected void showPopWind(Menux menux, List<Map<String, Object>> samps, View view, ListView listView) {
			View contentView = LayoutInflater.from(context).inflate(R.layout.popuwindow_op_list, null, false);
			final PopupWindow mPop = new PopupWindow(
					contentView,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT,
					true);
			mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mPop.setOutsideTouchable(true);
			mPop.setTouchable(true);
			mPop.showAsDropDown(view);
			ListView lv_item = (ListView) contentView.findViewById(R.id.lv_item);
			ItemAdater itemAdater = new ItemAdater(samps,menux,listView,mPop);
			lv_item.setAdapter(itemAdater);
		}
	}

	class AddOrderTask extends AsyncTask<String, Void, Boolean> {
		private LoadDialog loadDialog;
		List<Menux> menuxList;
		List<Order> orders = new ArrayList<>();
		int sortid = 0;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(getLifecycleActivity());
			// The loading dialog shows only when there is something to add.
			if (om.size()>0) {
				loadDialog.show();
			}
		}
		@Override
		protected Boolean doInBackground(final String... params) {
			// Works on om directly, so ticked items are read as they stand when the task runs.
			menuxList = om;
			// New lines follow the last non-discount line. Example: last sort id 300 gives 400,
			// then 500.
			for (int i=mOrders.size()-1;i>=0;i--){
				if (mOrders.get(i).getMenuguid()!=null && mOrders.get(i).getMenuguid().equals("discount")){

				}else {
					sortid = mOrders.get(i).getSortID();
					break;
				}
			}

			try {
				for (Menux menuxx2 : menuxList) {
					List<Map<String,Object>> menuxx2s;
					if (menuxx2.getOpValue()!=null){
						menuxx2s = menuxx2.getOpValue();
					} else {
						menuxx2s = new SitemlistOptnBusiness(getLifecycleActivity()).getData(menuxx2);
						menuxx2.setOpValue(menuxx2s);
					}
					// The chosen option's names are appended to the item's names, so the order
					// line carries them.
					if (menuxx2s.size() != 0) {
						try {
							String menxEnameStr = StringUtils.ifNull(menuxx2s.get(menuxx2.getCurrentOp()).get("ename").toString(), menuxx2s.get(menuxx2.getCurrentOp()).get("cname").toString());
							String menxCnameStr = StringUtils.ifNull(menuxx2s.get(menuxx2.getCurrentOp()).get("cname").toString(), menuxx2s.get(menuxx2.getCurrentOp()).get("ename").toString());
							menuxx2.setDesch( menuxx2.getDesch() + menxCnameStr);
							menuxx2.setDesen( menuxx2.getDesen() + menxEnameStr);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					Order order;
					if (model_string.equals("TAKE_OUT")) {
						order = Order.fromMenux(menuxx2, true);
					} else {
						order = Order.fromMenux(menuxx2, false);
					}
					order.setQty(menuxx2.getQty());
					// Every added line gets a fresh guid. setExtra later matches on these guids.
					order.setGuid(UUID.randomUUID().toString());
					order.setTab_no(tableNo);
					order.setOrdnumid(currOrderId);
					order.setGuestNum(1); // for pax 这里只下单一个用户。
					order.setCrid("000000");
					order.setAllprice(order.getPrice()*order.getQty());
					sortid+=100;
					order.setSortID(sortid);
					mOrders2.add(order);
					// Each line is uploaded on its own; a TcpException stops the remaining ones,
					// but the task still reports true.
					OrderDao.uploadOrderSql(order,yuy);
				}
				orders = OrderDao.findById(currOrderId);
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// The reloaded lines replace the list only when the reload returned any. The order id
			// is taken from them.
			if (orders.size()>0) {
				mOrders.clear();
				mOrders.addAll(orders);
				currOrderId = mOrders.get(0).getOrdnumid();
				if (menuxList.size()>0) {
					setExtra();
				}
			}

			// Leaves question mode and shows the signing area again.
			showingQues = false;
			ll_drink.setVisibility(View.GONE);
			ll_sign.setVisibility(View.VISIBLE);

			setView();
			initForListView();
			updatePrice();

			// The tip is reset to 0 because the bill changed.
			jisuanTip("0");


			try {
				loadDialog.dismiss();
			} catch (Exception ignored) {
			}

			// Plays the card prompt only when both playsound and allKitchen hold.
			if (playsound && allKitchen){
				if (yuy) {
					DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.insert_card_en);
				}else{
					DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.insert_card_ch);
				}
			}

		}

	}

	private class DiscountTask extends AsyncTask<String, String, Boolean> {
		private LoadDialog loadDialog;
		private List<Order> orders = null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(getLifecycleActivity());
			loadDialog.show();
		}
		@Override
		protected Boolean doInBackground(final String... params) {

			try {
				// Adds the discount line, then reloads every line of the order.
				OrderDao.orderDiscount(currOrderId,params[0],params[1]);
				orders = OrderDao.findById(currOrderId);
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			loadDialog.dismiss();
			// A failed call leaves orders null, and nothing changes apart from closing the loading
			// dialog.
			if (orders == null) {
				return;
			}
			mOrders.clear();
			mOrders.addAll(orders);
			// The concessions button is hidden after success.
			concessions.setVisibility(View.GONE);
			initForListView();
			updatePrice();
			// The tip resets to 0 and its highlights clear, since the bill changed.
			jisuanTip("0");
			restTipButtonBackground();
		}
	}

	class PayCashTask extends AsyncTask<String, Void, Boolean> {
		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(getLifecycleActivity());
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(final String... params) {
			try {
				// An id containing "X" is first exchanged for a real order id.
				if (currOrderId.contains("X")){
					currOrderId = DbService.setTmpToRealOrderId(currOrderId);
				}
				// The amount charged in cash is the bill with tax, without any tip, even though
				// the variable is named tips.
				double tips = StringUtils.txtToNum(allprice);

				double taxrate = Double.parseDouble(Information.getInstance().getTaxrate());
				// The invoice gets the bill, the pre-tax subtotal and the rounded tax.
				OrderDao.setaddorderinvoice73(currOrderId,""+tips,""+tips,DiApplication.getLogin().userid,""+taxrate,""+totalPriceNoTax,""+StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff(""+taxPrice,DiSettings.AmountRoundType))),"0","1");


				Payment payment = new Payment();
				payment.setOrdnumid(currOrderId);
				payment.setPayby("CASH");
				payment.setPayment(""+tips);
				payment.setJobdate(Information.getInstance(). getJobfrom());
				payment.setTender( StringUtils.formatv("#0.00", tips));
				payment.setCheckamt(""+tips);
				OrderDao.addPaymentSql(payment);

				String tableNo = mOrders.get(0).getTab_no();
				// Table "XX" is left as it is; any other table is marked PAID.
				if (tableNo.equals("XX")){

				} else {
					DbService.setTableStatus(tableNo, "PAID", "1");
				}


			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			// An error is reported as a failure, and onPostExecute then keeps the dialog open.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			loadDialog.dismiss();
			// On failure the dialog stays open after the message.
			if (!result) {
				ToastUtils.showFailure(getLifecycleActivity(), yuy ? "Operation failed" : "操作失败");
				return;
			}
			ToastUtils.showSuccess(getLifecycleActivity(), R.string.operate_successful);
			Bundle bundle = new Bundle();
			// Act 73 tells the activity the order was settled or removed here.
			bundle.putInt("act", 73);
			bundle.putBoolean("notip",notip);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7,bundle);
			dismiss();
		}
	}

	class VoidTask extends AsyncTask<String, Void, Boolean> {
		private LoadDialog loadDialog;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(getLifecycleActivity());
			loadDialog.show();
		}
		@Override
		protected Boolean doInBackground(final String... params) {
			try {
				// Deletes the order's lines, then records a VOID bill under the logged-in user.
				OrderDao.deleteOrderByOrdnumid3(currOrderId);
				OrderDao.deleteBillByInfo(currOrderId,"","VOID", DiApplication.getLogin().userid, DiApplication.getLogin().username);
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			// An error from either delete is reported as a failure, and the dialog stays open.
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// On failure the dialog stays open.
			if (!result) {
				loadDialog.dismiss();
				ToastUtils.showFailure(getLifecycleActivity(), yuy ? "Operation failed" : "操作失败");
				return;
			}
			ToastUtils.showSuccess(getLifecycleActivity(), R.string.operate_successful);
			loadDialog.dismiss();
			Bundle bundle = new Bundle();
			bundle.putInt("act", 73);
			bundle.putBoolean("notip",notip);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY7,bundle);
			dismiss();
		}
	}

	class TextPrintBitMapTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(final Void... params) {

			// Printing happens only when guest USB printing is on and a signature exists.
			if (DiSettings.guest_usb_print && baseBitmap != null) {

				HsUsbPrintDriver hsPrintDriver = HsUsbPrintDriver.getInstance();
				hsPrintDriver.setCharsetName("BIG5");
				String signString = "";
				try {
					// If the signature cannot be converted for the printer, a blank underline is
					// printed instead.
					signString = PrinterUtils.draw2PxPoint(PrinterUtils.compressPic(baseBitmap));
				} catch (Exception e) {
					e.printStackTrace();
				}

				hsPrintDriver.USB_Write( PrinterUtils.setWFont(1) + StringUtils.printFormatStr("Signature:", "L", 40, 1, false) + PrinterUtils.setPrinterLF() +
						StringUtils.iif(StringUtils.isEmpty(signString),
								(PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", 40))
								,( signString + PrinterUtils.setPrinterLF() )) +
						PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF() +
						StringUtils.printFormatStr("I AGREE TO COMPLY WITH", "C", 40, 1, false) + PrinterUtils.setPrinterLF() +
						StringUtils.printFormatStr("THE CARDHOLDER AGREEMENT", "C", 40, 1, false) + PrinterUtils.setPrinterLF() +
								PrinterUtils.setPrinterLF() +
						PrinterUtils.setPrinterLF() + PrinterUtils.CutPage(""));
			}
			// The result is not used; no onPostExecute is defined.
			return null;
		}
	}

	private class  UpdateMenuTask extends AsyncTask<Order, Void, List<Order>>{
		Order order;
		@Override
		protected List<Order> doInBackground(Order... params) {
			order = params[0];
			try {
				// Saves the new quantity and returns every line of the order.
				List<Order> lists = OrderDao.updateMenu(order.getGuid(), order.getMenuguid(), currOrderId, order.getUpdateQty(),order.getPrice());
				// Credit counters restart for each update.
				upgradeDsc = 0;
				drinkCount=0;
				usedUpgradeDsc = 0;
				upDsc.clear();
				Order hasDsc = null;
				// Finds the existing "Discount" line and collects upgrade-drink credits. The
				// credit is the absolute number after "$", or 1 when there is none or it cannot be
				// read. Quantities of lines whose location contains "8" are added to drinkCount.
				for (Order o : lists) { //过滤升级优惠和菜品优惠
					String desen = StringUtils.ifNull(o.getDesen(),"");
					if(o.getDesen().equals("Discount")&&o.getMenuguid().equals("discount")) {
						hasDsc = o;
					}
					//升级
					if(desen.toLowerCase().contains("upgrade drink") && !o.getMenuguid().equals("discount")
							) {
						double up = 1;
						if(desen.contains("$")) {
							try {
								String num = desen.substring(desen.indexOf("$")+1,desen.length());
								up = Math.abs(Double.parseDouble(num));
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						upgradeDsc+=up;
						upDsc.add(up);
					}else if(StringUtils.ifNull(o.getLocation(),"").contains("8")) { //记录饮料个数
						drinkCount+=o.getQty();
					}
				}
				// Credits apply only up to the number of drinks. Example: credits 2, 1.5 and 1
				// with 2 drinks give 3.5; with credits no more than drinks, all apply.
				if(upDsc.size()!=0 && drinkCount!=0) {
					if(upDsc.size()> drinkCount) {
						for(int i=0;i<upDsc.size();i++){
							usedUpgradeDsc+= upDsc.get(i);
							if(i==drinkCount-1) {
								break;
							}
						}
					}else {
						usedUpgradeDsc=upgradeDsc;
					}
				}
				// An existing Discount line is replaced when its amount no longer equals the
				// credit, or removed when the credit is 0.
				if(hasDsc!=null) {
					if(Math.abs(hasDsc.getAllprice()) != usedUpgradeDsc){
						if(usedUpgradeDsc == 0) {
							OrderDao.DelDiscount(currOrderId,"0", "Discount");
						} else {
							OrderDao.DelDiscount(currOrderId,"0", "Discount");
							OrderDao.orderDiscount(currOrderId,-usedUpgradeDsc+"", "Discount");
						}
						lists = OrderDao.findById(currOrderId);
					}
				}

				String disc_price_num = DiSettings.disc_price_num;
				String disc_num = DiSettings.disc_num;
				// Whole-order discount: disc_num percent once the total of regular lines reaches
				// disc_price_num.
				if (StringUtils.isNotEmpty(disc_price_num) && StringUtils.isNotEmpty(disc_num)) {
					double totalPrice = 0; // total price except discount menu
					double discoutPcrnt = 0;
					// Base total leaves out discount lines and earlier whole-order discount lines.
					for (Order order : lists) {
						if(order.getMenuguid().equals("discount")){
							continue;
						}
						// "Full Discount" rows are left out of the base total.
						if(! order.getBoxeng().equals("Full Discount"))
							totalPrice += order.getAllprice();
					}
					try {
						discoutPcrnt = Double.parseDouble(disc_num);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if (totalPrice >= StringUtils.txtToNum(disc_price_num)) {
						Order dscOrder=null;
						// The discount is rebuilt only when the total is strictly above the
						// threshold; exactly equal changes nothing.
						if (totalPrice > StringUtils.txtToNum(disc_price_num)) {
							if(lists.size() == 1 && lists.get(0).getBoxeng().equals("Full Discount")){
								lists.clear();
								dscOrder = null;
							}else {
								// Finds any earlier whole-order discount line.
								for (int i = 0; i < lists.size(); i++) {
									//若已做过全场优惠删除原来优惠
									if (lists.get(i).getBoxeng().equals("Full Discount")) {
										dscOrder = lists.get(i);
									}
								}
								// Recomputes the base from qty times price minus item discounts,
								// writing line totals back, and takes the last sort id.
								if (lists.size() > 0) {
									totalPrice = 0;     //total price except discount menu
									int sortId = 0;
									for(Order order : lists) {
										//折扣菜不记入totalprice
										if(order.getMenuguid().equals("discount") || order.getBoxeng().equals("Full Discount")){
											continue;
										}
										order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
										String dscPrice = StringUtils.ifNull(order.getDiscprice()+"", "0");
										totalPrice += order.getAllprice();
										totalPrice -= StringUtils.txtToNum(dscPrice);
										sortId = order.getSortID();
									}
									// Rounded to cents. Example: base 60.00 at 10 gives -6.00,
									// labelled "10% Discount".
									double discountPrice = Math.round(totalPrice * discoutPcrnt * -0.01 * 100.00) / 100.00;
									dscOrder = new Order();
									dscOrder.setFired(true);
									dscOrder.setGuid(UUID.randomUUID().toString());
									dscOrder.setQty(1d);
									dscOrder.setPrice(discountPrice);
									dscOrder.setAllprice(discountPrice);
									dscOrder.setTax(1);
									dscOrder.setTaxmv(dscOrder.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01);
									sortId = sortId + 100;
									dscOrder.setSortID(sortId);
									dscOrder.setBoxeng("Full Discount");
									dscOrder.setDesen(disc_num + "% Discount");
									dscOrder.setDesch(disc_num + "% " + "折扣");
									dscOrder.setTab_no(tableNo);
									dscOrder.setOrdnumid(currOrderId);
									dscOrder.setMenuguid("");
									dscOrder.setFatherguid("");
								}
							}
							// The old line with the same label is removed before the new amount is
							// added as a positive number, then lines are reloaded.
							OrderDao.DelDiscount(dscOrder.getOrdnumid(),"0", dscOrder.getDesen());
							OrderDao.orderDiscount(dscOrder.getOrdnumid(),Math.abs(dscOrder.getAllprice())+"", dscOrder.getDesen());
							lists = OrderDao.findById(currOrderId);
						}
					} else {
						Order dscOrder=null;
						for (int i = 0; i < lists.size(); i++) {
							// Below the threshold, the last discount line not labelled "Discount"
							// is removed.
							if (lists.get(i).getMenuguid().equals("discount") && !lists.get(i).getDesen().equals("Discount")) {
								dscOrder = lists.get(i);
							}
						}
						if (dscOrder != null) {
							OrderDao.DelDiscount(dscOrder.getOrdnumid(),"0", dscOrder.getDesen());
							lists = OrderDao.findById(currOrderId);
						}
					}
				}
				//折扣码
				if(DiSettings.use_disc_code) { //有折扣码
					// A discount-code line is rebuilt from the current lines every time one
					// exists.
					boolean hasCode = haveCodeDsc(lists);
					if(hasCode) {
						Order dscOrder = new Order();
						double discountPrice = 0;
						double dscPrice;
						try {
							dscPrice = Double.parseDouble(DiSettings.dsc_value);
						} catch (Exception e) {
							dscPrice = 0;
							e.printStackTrace();
						}
						double totpric = 0;
						int sortId=0;
						for(Order order : lists) {
							if(order.getMenuguid().equals("discount") || order.getBoxeng().equals("Full Discount") ||
									order.getBoxeng().equals("Discount code"))
								continue;
							order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
							String dscPri = StringUtils.ifNull(order.getDiscprice()+"", "0");
							totpric += order.getAllprice();
							totpric -= StringUtils.txtToNum(dscPri);
							sortId = order.getSortID();
						}
						// A percentage code takes that share of the net total. Example: 20 on
						// 60.00 gives -12.00.
						if(DiSettings.dsc_type_percentage) {
							discountPrice = totpric*dscPrice*0.01*-1;
						}else {
							// A fixed code is always negative.
							discountPrice = -Math.abs(dscPrice);
							// A fixed code larger than the net total is removed, and the reloaded
							// lines are returned at once.
							if(totpric<-discountPrice) {
								OrderDao.DelDiscount(currOrderId,"0", "Discount code");
								return OrderDao.findById(currOrderId);
							}
						}
						// Rounded to whole cents before saving.
						discountPrice = Math.round(discountPrice * 100.00) / 100.00;
						dscOrder.setFired(true);
						dscOrder.setGuid(UUID.randomUUID().toString());
						dscOrder.setQty(1d);
						dscOrder.setPrice(discountPrice);
						dscOrder.setAllprice(discountPrice);
						dscOrder.setTax(1);
						dscOrder.setTaxmv(dscOrder.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01);
						sortId = sortId + 100;
						dscOrder.setSortID(sortId);
						dscOrder.setBoxeng("Discount code");
						dscOrder.setDesen("Discount code");
						dscOrder.setDesch("折扣码");
						try {
							dscOrder.setTab_no(lists.get(0).getTab_no());
						} catch (Exception e) {
							e.printStackTrace();
						}
						dscOrder.setOrdnumid(currOrderId);
						dscOrder.setMenuguid("");
						dscOrder.setFatherguid("");
						try {
							// Replaces any earlier code line, then reloads.
							OrderDao.DelDiscount(dscOrder.getOrdnumid(),"0", dscOrder.getDesen());
							OrderDao.orderDiscount(dscOrder.getOrdnumid(),Math.abs(dscOrder.getAllprice())+"", dscOrder.getDesen());
							lists = OrderDao.findById(currOrderId);
						} catch (TcpException e) {
							e.printStackTrace();
						}
					}
				}
				// A TcpException from the main update returns null, and onPostExecute then keeps
				// the current lines.
				return lists;
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(List<Order> result) {
			// The list and totals are redrawn even when null came back.
			if(result!=null) {
				mOrders.clear();
				mOrders.addAll(result);
			}
			initForListView();
			updatePrice();
			// Keeps the chosen tip amount against the new bill.
			jisuanTip(ttl3);
		}
	}

    class ItemAdater extends BaseAdapter {
        List<Map<String, Object>> items;
        Menux menu;
        PopupWindow window;
        ListView listView;

        /**
         * Lists an item's options in the popup. The list view lets a choice refresh the menu rows,
         * and the window is closed after a choice.
         */
        public ItemAdater(List<Map<String, Object>> items, Menux menu,ListView listView, PopupWindow window) {
        	this.listView = listView;
            this.items = items;
            this.menu = menu;
            this.window = window;
        }

        class Holder {
            TextView name;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.optn_item, null);
                holder = new Holder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Option names follow the current language with fallback, and the same marker
            // characters are stripped as in SelectAdapter6.
            String name = yuy ? StringUtils.ifNull(items.get(position).get("ename").toString(), items.get(position).get("cname").toString())
                    : StringUtils.ifNull(items.get(position).get("cname").toString(), items.get(position).get("ename").toString());
            name = name.replace("(", "").replace(")", "").replace(",", "").replace("=", "").replace(">", "");
            String name0 = name.substring(0, 1).equals("/") ? name.substring(1,name.length()):name;
            holder.name.setText(name0);
            // The position is stored on the view so the shared listener knows which option was
            // tapped.
            holder.name.setTag(position);
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    int index = (Integer) v.getTag();
                    menu.setCurrentOp(index);
                    String menuName = yuy ? StringUtils.ifNull(items.get(index).get("ename").toString(), items.get(index).get("cname").toString())
                            : StringUtils.ifNull(items.get(index).get("cname").toString(), items.get(index).get("ename").toString());
                    menuName = menuName.replace("(", "").replace(")", "").replace(",", "").replace("=", "").replace(">", "");
                    String menuName0 = menuName.substring(0, 1).equals("/") ? menuName.substring(1,menuName.length()):menuName;
                    // The option's price becomes the item's price, which AddOrderTask uses when it
                    // creates the line.
                    menu.setPrice((Double) items.get(index).get("price"));
                    menu.setCurrentOp(index);
                    try {
                    	// Refreshes the menu rows so the new option and price show.
                    	SelectAdapter6 adapter = (SelectAdapter6) listView.getAdapter();
						adapter.notifyDataSetChanged();
					} catch (Exception e) {}
                    window.dismiss();
                }
            });
            return convertView;
        }
    }

	class addItemByBarcodeTask extends AsyncTask<String, Void, Boolean> {
		Menux menux;
		int sortid = 0;
		List<Order>orders = new ArrayList<>();
		@Override
		protected Boolean doInBackground(String... params) {
			String id = params[0];
			// The task opens the database helper itself when checkOrders never did.
			if(mDb==null)
				mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
			List<Menux> menuxes = mDb.findByJianpin2(id);
			// Falls back when the exact lookup finds nothing. Codes longer than 12 characters
			// search on their first 12; shorter ones use the plain code search.
			if(menuxes.size() ==0) {
				List<Menux> daas = null;
				if(id.length() > 12) {  //code128
					String id2 = id.substring(0, 12);
					daas = mDb.findByJianpin3(id2);
				}else { //code39
					daas = mDb.findByJianpin(id,"");
				}
				if(daas.size() !=0) {
					// Items found by a fallback remember the scanned code; OrdersAdapter hides the
					// minus control for lines carrying a barcode.
					for(Menux men :  daas) {
						men.setBarcode(id);
					}
					menuxes.addAll(daas);
				}
			}
			if(menuxes.size() !=0) {
				// Only the first match is added, at quantity 1.
				menux = menuxes.get(0);
				// The new line follows the last non-discount line by 100 in sort id.
				for(int i = mOrders.size()-1;i>=0;i--) {
					if(mOrders.get(i).getMenuguid() != null && mOrders.get(i).getMenuguid().equals("discount") ) {
						continue;
					}else {
						sortid = mOrders.get(i).getSortID();
						break;
					}
				}
				try {
					Order order;
					if(model_string.equals("TAKE_OUT")) {
						order=Order.fromMenux(menux,true);
					}else {
						order = Order.fromMenux(menux,false);
					}
					order.setQty(1d);
					order.setGuid(UUID.randomUUID().toString());
					order.setTab_no(tableNo);
					order.setOrdnumid(currOrderId);
					order.setGuestNum(1);
					order.setCrid("000000");
					order.setAllprice(order.getPrice()*order.getQty());
					sortid+=100;
					order.setSortID(sortid);
					// Upload errors are caught, and the task still reports true.
					OrderDao.uploadOrderSql(order,yuy);
					orders = OrderDao.findById(currOrderId);
				} catch (TcpException e) {
					e.printStackTrace();
				}
				return true;
			} else {
				// false means nothing matched the code.
				return false;
			}

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if(result == true) {
				if(orders.size()>0) {
					mOrders.clear();
					mOrders.addAll(orders);
					// The order id is taken from the reloaded lines.
					currOrderId = mOrders.get(0).getOrdnumid();
				}
				initForListView();
				updatePrice();
				// The tip is reset to 0 because the bill changed.
				jisuanTip("0");
			} else {
				// An unknown code shows a message in the current language.
				if(yuy) {
					ToastUtil.showFail(getLifecycleActivity(), "Please see cashier.").show();
				}else {
					ToastUtil.showFail(getLifecycleActivity(), getString(R.string.no_search_dish2)).show();
				}
				// Sets the speech helper up again before speaking the failure message.
				AudioUtils.getInstance().init2(getLifecycleActivity(), 3, "15");
    			String speakStr = "please see cashier.";
    			AudioUtils.getInstance().speakText(speakStr);
			}
		}
	}
}
