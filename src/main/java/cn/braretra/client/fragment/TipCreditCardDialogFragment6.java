/*
 * Shows a full-screen checkout dialog for one guest order that cannot be cancelled. It lists the
 * ordered lines, offers optional add-on questions and tip choices with a running total, and takes
 * a finger-drawn signature. onCreateView copies the arguments built by newInstance2 into fields,
 * moves discount lines to the end, and builds the questions when show2Btn is set. initView then
 * wires every control and runs updatePrice, jisuanTip("0") and setView in that order. updatePrice
 * turns mOrders into allprice and totalPriceNoTax, and jisuanTip turns a tip entry into ttl3, hj,
 * psw1 and the total labels, so anything that changes the order or the tip must run them again.
 * Background AsyncTasks change the order through OrderDao, reload mOrders and repeat that refresh;
 * each exit reports to the host through doPositiveClick with a request code and, for most paths,
 * an "act" value, then dismisses.
 */
package cn.braretra.client.fragment;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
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
import cn.braretra.client.activity.RemindTimeDiaActivity;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.MobyPaymentResponse;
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
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.Gravity;
import android.view.inputmethod.InputMethodManager;
import android.widget.SimpleAdapter;
import android.widget.Toast;
import cn.braretra.util.NubmerUtils;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.ToastUtils;
import android.app.AlertDialog;
import android.text.InputType;
import cn.braretra.view.TipInputDialog;
import android.content.Context;
import android.text.Html;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import cn.braretra.client.model.Information;
import cn.braretra.client.waitab10anvs.ConcessionsActivity;
import android.graphics.drawable.ColorDrawable;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import cn.braretra.client.business.SitemlistOptnBusiness;
import android.os.AsyncTask;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.DbService;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.PrinterUtils;
import cn.braretra.view.LoadDialog;
import driver.HsUsbPrintDriver;
import java.util.UUID;
import cn.braretra.util.ToastUtil;
import java.util.Iterator;

/**
 * The host activity must be a BaseFragmentActivity, because every result path casts
 * getLifecycleActivity() to it before calling doPositiveClick.
 */
public class TipCreditCardDialogFragment6 extends DialogFragment2 implements View.OnClickListener {

    /**
     * Signature image. It stays null until the first touch on iv_canvas, and resumeCanvas sets it
     * back to null, so the submit paths treat a null value as "nothing signed yet".
     */
    private Bitmap baseBitmap;
    /**
     * Holds the JPEG bytes of the scaled signature once saveBitmap has run with a signature; until
     * then it is null. Every result bundle carries it under "bitmap", even when it is still null.
     */
    private byte[] bimtdatas; //二进制返回
    /**
     * Draws onto baseBitmap. It is created together with the bitmap on the first touch-down and
     * reused for every later stroke until resumeCanvas drops the bitmap.
     */
    private Canvas canvas;
    /**
     * Created in initView with text size 22, bold and black. The first touch-down sets its stroke
     * width to 10, which every signature segment then uses.
     */
    private Paint paint;
    /**
     * Removed from mWindowManager in onPause and onStop when the bilingual layout is active; any
     * failure during that removal is ignored.
     */
    private View mFloatLayout;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    private ImageView iv_canvas;
    private RelativeLayout rl_sign;
    private RelativeLayout rl_sign2;
    private RelativeLayout rl_kitchen;
    /**
     * Opened lazily by getMenux and by the barcode task on first use, then kept for later lookups
     * in the same fragment.
     */
    private MenuxCatxOpenHelper mDb;
    /**
     * Both come from the arguments. allKitchen skips initKitchen and enables the insert-card
     * sounds; allPay is only copied into each result bundle.
     */
    private boolean allKitchen, allPay;
    private Button ok_ch, add_item, add_item2, tips_15my, tips_5my, tips_2my, tips_no_tip, tips_10my, close, cancel, cancel_ch, ok, tip_15,
            tip_18, tip_20, tip_ett, concessions, custom_tip, btn_input_price, btn_input_price2, btn_kitchen, btn_pay_cash,
            btn_pay_cashier_ch, btn_pay_cashier_en, btn_void;
    private LinearLayout ll_tip, ll_cash_and_void, ll_pay_1, ll_drink, llsign, ll_sign, ll_bs1, ll_ds, ll_sy, ll_tip2, ll_add_drink;
    private ListView listView;
    private ListView lv_qq;
    private TextView sign_here, model, tipprice, adddrinke_tv, tv_not_my_order, tv_please_sign_below2,
            tv_please_sign_below, tv_agree_agreement, tv_i_tip, tv_am, tip2;
    TextView tv_pay_2, tv_pay_1, payment_options, tv_print_bill;
    /**
     * Order mode from the "model" argument. "DINE_IN" in any letter case makes initKitchen show
     * the kitchen panel, and an exact "TAKE_OUT" makes new lines use Order.fromMenux with true.
     */
    private String model_string;
    /**
     * Table number of the first order line, copied onto each line this dialog creates through
     * AddOrderTask or a scan.
     */
    private String tableNo;
    private ImageView iv_left_ques, iv_right_ques, iv_lng, iv_lng2;
    OrdersAdapter oAdapter;
    private SelectAdapter6 qAdapter;
    /**
     * Optional payment response from the arguments, passed back unchanged in every result bundle
     * whenever it is present.
     */
    private MobyPaymentResponse response;
    /**
     * Bill total with tax as a "#0.00" string. The argument value is replaced by updatePrice
     * during initView and again after every change to the order.
     */
    private String allprice = "";
    /**
     * Subtotal plus crv as an unformatted double string written by updatePrice. It is the base for
     * percentage tips when TipsWithTax is not "1", and PayCashTask sends it to the invoice.
     */
    private String totalPriceNoTax = "";
    /**
     * Last tip text handed to jisuanTip or picked in the keypad dialog; for a percentage only the
     * part before "%" is kept.
     */
    private String tips = "";
    private final ReturnDownloadPath downloadPath = new ReturnDownloadPath();
    /**
     * Order number used for every OrderDao call. It is refreshed from the reloaded rows after
     * items are added, and PayCashTask may replace it when it contains "X".
     */
    private String currOrderId = "";
    /**
     * true selects English texts and Locale.ENGLISH, false selects Chinese and Locale.CHINA.
     * onCreateView overwrites the default from the "language" argument, and the language buttons
     * flip it at run time.
     */
    private Boolean yuy = true;
    private Boolean playsound;
    /**
     * The chained assignment also sets playsound to false. Both flags therefore start false, and
     * the unboxing in if (playsound) cannot meet null when the argument is absent.
     */
    private Boolean show2Btn = playsound = false;
    /**
     * The order lines shown by OrdersAdapter. onCreateView replaces this list with the argument
     * list; later the tasks clear and refill it in place, so the adapter keeps working on the same
     * object.
     */
    private List<Order> mOrders = new ArrayList<>();
    /**
     * Order lines created by AddOrderTask in this session; setExtra uses their guids to mark the
     * matching lines in mOrders.
     */
    private List<Order> mOrders2 = new ArrayList<>();
    /**
     * Current tip amount as a "#0.00" string. jisuanTip and the tip dialogs write it, and each
     * submit path sends it under "tip".
     */
    private String ttl3 = "";
    /**
     * Setting read in initView and again in showInputTipDia. "1" makes percentage tips use
     * allprice; any other value uses totalPriceNoTax.
     */
    private String tipsWithTax = "";
    private List<String> tipguides = new ArrayList<>();
    private boolean tiptype = true;
    /**
     * Digits after the decimal point of the current grand total, refreshed on every jisuanTip
     * call; it is one half of the staff password checked in inputpsw.
     */
    private String psw1 = "";
    /**
     * Digits after the decimal point of the first order line's allprice, set once in onCreateView;
     * it is the other half of the staff password.
     */
    private String psw2 = "";
    /**
     * When non-empty, setView greets this name above the order and blanks the not-my-order text.
     */
    private String customerName = "";
    /**
     * showSy makes setView show the pay-cashier and pay-by-card rows. noSign removes the signature
     * area and lets the submit paths continue without a signature.
     */
    boolean showSy = false;
    boolean fkmd = false;
    boolean noSign = false;
    /**
     * Time of the last touch-down on the signature pad. Moves more than 3000 ms after it are
     * ignored, and lifting more than 200 ms after it reveals rl_sign2.
     */
    private long drawDuration = 0L;
    /**
     * Time of the last preview refresh, used so iv_canvas is redrawn at most about every 50 ms
     * while drawing.
     */
    private long bitmapDuration = 0L;
    /**
     * Posts timerRunnable. Each start of the dialog, each lifted stroke and each cleared signature
     * removes the pending post and schedules a new one 30 s later, so the prompt only appears
     * after 30 s without drawing.
     */
    private final Handler timerHandler = new Handler();
    // After 30 seconds without touch, ask whether the guest needs more time
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(requireContext(), RemindTimeDiaActivity.class);
            intent.putExtra("remindMsg", "Do you need more time?\nTouch the screen to return.");
            intent.putExtra("yuy", true);
            // Request code 401 comes back to onActivityResult, where result code 445 submits the
            // tip and signature as if signing had finished.
            startActivityForResult(intent, 401);
        }
    };
    Handler mHandler = new Handler();
    /**
     * In the keypad dialog, true sends digits and the decimal key to the tip field and false sends
     * them to the full-payment field; touching either field switches it.
     */
    private boolean inputTip = true; //是否输入tip
    /**
     * lastTip keeps the wording of the most recent large-tip prompt; tipOver20 compares against it
     * so the same amount is not asked about twice. barcode collects scanner characters until
     * Enter.
     */
    String lastTip = "", barcode = "";
    /**
     * Set once a preset button in the keypad dialog is chosen. After that, emptying a field no
     * longer resets the tip to 0, and clickOk applies ttl3 directly.
     */
    boolean useBtn = false;
    /**
     * Index into allAMenus and allQuesStr of the question on screen; the arrow buttons keep it
     * between 0 and the last index.
     */
    int currentQuesIndex = 0;
    String quesStr = "";
    /**
     * aMenus is the item list of the current question and is what SelectAdapter6 shows. allAMenus
     * and allQuesStr hold one entry per unanswered question, in the same order. om holds the items
     * picked across all questions.
     */
    List<Menux> aMenus = new ArrayList<>();
    List<String> allQuesStr = new ArrayList<>();
    /**
     * Stays true until AddOrderTask finishes. Together with askDrink it decides whether cancel and
     * ok mean "More menu" and "Continue to pay", or clear and finish signing.
     */
    boolean showingQues = true;
    List<List<Menux>> allAMenus = new ArrayList<>();
    List<Menux> om = new ArrayList<>();
    /**
     * Only the first selected row that has options opens its option popup on its own; later rows
     * open it through btn_lr.
     */
    private boolean firstClick = true;
    /**
     * Set by setView when every fixed tip button reads "$0". The submit bundles then always carry
     * "notip" true.
     */
    private boolean skipTip = false;
    /**
     * Set by checkOrders when at least one configured question is not yet covered by the order; it
     * swaps the signature area for the question list.
     */
    boolean askDrink = false;
    boolean askok = false;
    /**
     * Becomes true when the guest chooses no tip, and false again when another tip is picked or
     * confirmed.
     */
    private boolean notip = false;
    /**
     * Set by jisuanTip, and by the keypad presets, from the rounded allprice without tip or fee.
     * Entered full-payment amounts are compared with it to work out the tip.
     */
    private double hj = 0.0; //bill总价
    /**
     * Both are written by updatePrice. taxPrice includes the rounding difference and is sent by
     * PayCashTask; crv is added to the totals.
     */
    double taxPrice = 0.0;
    double crv = 0.0;

    private EditText et_input;
    private EditText custom_tip_edit;
    List<Double> upDsc = new ArrayList<>(); //升级饮品优惠列表
    /**
     * Working values of UpdateMenuTask. upgradeDsc sums every upgrade credit, and usedUpgradeDsc
     * is the part of it that is matched to drinks.
     */
    double usedUpgradeDsc = 0, upgradeDsc = 0;
    int drinkCount = 0; //饮品数量
    /**
     * Path of the saved signature file. It stays empty until saveBitmap succeeds and is sent under
     * "signPath".
     */
    String signPath = "";
    /**
     * test1120 enables the signature print on a long press of the title, and it starts false.
     */
    boolean test1120 = false, showExitTv = true;
    /**
     * Draws the signature: each ACTION_MOVE adds a straight segment on baseBitmap from the
     * previous point to the current one.
     */
    private View.OnTouchListener touch = new View.OnTouchListener() {
        // startX,startY 记下手指划过的上一个点的坐标
        private float startX, startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Drawing counts as activity, so the pending inactivity prompt is cancelled
                    // until the finger lifts.
                    timerHandler.removeCallbacks(timerRunnable);
                    // The bitmap is created at the first touch with the size iv_canvas has at that
                    // moment, so the view must already be laid out with non-zero width and height.
                    // It is filled white so the saved JPEG has a white background.
                    if (baseBitmap == null) {
                        baseBitmap = Bitmap.createBitmap(iv_canvas.getWidth(), iv_canvas.getHeight(), Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(baseBitmap);
                        canvas.drawColor(Color.WHITE);
                        paint.setColor(Color.BLACK);
                        drawText(canvas, "", 40, 80, paint, 0);
                        drawText(canvas, "", 40, 140, paint, 0);
                        paint.setColor(Color.BLACK);
                        // The stroke width is set only here, so it applies from the first stroke
                        // onward and holds for every later one.
                        paint.setStrokeWidth(10f);
                    }
                    // Each touch-down restarts the 3 s drawing window and the 200 ms hold check
                    // used below.
                    drawDuration = System.currentTimeMillis();
                    startX = event.getX();
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A stroke is limited to 3 s after its touch-down. Later move events are
                    // consumed without drawing until a new touch-down resets the clock.
                    if (System.currentTimeMillis() - drawDuration > 3000) {
                        return true;
                    }
                    float stopX = event.getX();
                    float stopY = event.getY();
                    canvas.drawLine(startX, startY, stopX, stopY, paint);
                    // The end point becomes the start of the next segment, which joins the
                    // segments into one continuous line.
                    startX = event.getX();
                    startY = event.getY();
                    // Limits setImageBitmap to about 20 calls a second; the bitmap itself still
                    // receives every segment.
                    if (System.currentTimeMillis() - bitmapDuration > 50) {
                        iv_canvas.setImageBitmap(baseBitmap);
                        bitmapDuration = System.currentTimeMillis();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the finger restarts the 30 s inactivity prompt.
                    timerHandler.postDelayed(timerRunnable, 30000);
                    // Only a touch held longer than 200 ms shows the done/clear row, so a quick
                    // tap of about 120 ms leaves it hidden.
                    if (System.currentTimeMillis() - drawDuration > 200) {
                        rl_sign2.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
            // Returning true claims the whole gesture, which is needed to keep receiving
            // ACTION_MOVE and ACTION_UP.
            return true;
        }
    };

    /**
     * Hides the navigation and status bars on the dialog window in immersive-sticky mode. Errors,
     * such as having no dialog or window yet, are ignored.
     */
    protected void hideBottomUIMenu() {
        try {
            getDialog().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_FULLSCREEN |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {
        }
    }

    /**
     * Re-hides the system bars every 2 s while the fragment is resumed. It is created in onResume,
     * then cancelled and cleared in onPause and onStop.
     */
    Timer hideBtTimer;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog builds the dialog; otherwise the
        // full-screen theme would not reach it.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        timerHandler.removeCallbacks(timerRunnable);
        GuestSelfHelpChangeActivityForVertical.requestNum.set(0);
        GuestSelfHelpChangeActivityForVertical.responseNum.set(0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.tips_credit_card_dialog6, null);
        // Sets up the speech and audio helpers with the host activity before any sound or spoken
        // message is played.
        SpeechUtility.createUtility(getLifecycleActivity(), "appid=" + "YOUR_APP_ID");
        AudioUtils.getInstance().init(getLifecycleActivity(), 6);
        this.listView = (ListView) view.findViewById(R.id.listview);
        this.allprice = getArguments().getString("allprice");
        this.totalPriceNoTax = getArguments().getString("totalPriceNoTax");
        currOrderId = getArguments().getString("currOrderId");
        allKitchen = getArguments().getBoolean("allkitchen", false);
        allPay = getArguments().getBoolean("allpay", false);
        // An absent "language" reads as false, which selects Chinese.
        this.yuy = getArguments().getBoolean("language");
        if (getArguments().containsKey("playsound"))
            this.playsound = getArguments().getBoolean("playsound");
        if (getArguments().containsKey("show2Btn"))
            show2Btn = getArguments().getBoolean("show2Btn");
        if (getArguments().containsKey("fkmd"))
            fkmd = getArguments().getBoolean("fkmd");
        if (getArguments().containsKey("showSy"))
            showSy = getArguments().getBoolean("showSy");
        if (getArguments().containsKey("noSign"))
            noSign = getArguments().getBoolean("noSign");
        if (getArguments().containsKey("customerName"))
            customerName = getArguments().getString("customerName");
        if (getArguments().containsKey("response")) {
            response = (MobyPaymentResponse) getArguments().getSerializable("response");
        }
        // Changes the locale of the shared app resources, so later getString calls in setView and
        // elsewhere return text in the chosen language.
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        if (!this.yuy)
            config.locale = Locale.CHINA;
        else
            config.locale = Locale.ENGLISH;
        resources.updateConfiguration(config, dm);
        this.model_string = getArguments().getString("model");
        // sortList and checkOrders work on this list directly, so it must not be null;
        // newInstance2 copies it from the caller's bundle.
        this.mOrders = getArguments().getParcelableArrayList("orderList");
        sortList();
        // Questions are only built when show2Btn is set; otherwise askDrink stays false and the
        // signature area shows.
        if (show2Btn)
            checkOrders();
        // The list view was found earlier in this method, so the adapter can be attached before
        // initView runs.
        initForListView();
        initView(view);
        if (!allKitchen)
            initKitchen();
        setCancelable(false);
        // Example: a first line with allprice 12.3 formats as "12.30", so psw2 becomes "30".
        if (mOrders.size() > 0) {
            String s = StringUtils.formatv("#0.00", mOrders.get(0).getAllprice());
            psw2 = s.substring(s.indexOf(".") + 1, s.length());
        }
        if (mOrders.size() > 0)
            tableNo = mOrders.get(0).getTab_no();
        // A non-empty static odn on the host activity shows both add-item buttons. When no
        // question is pending it also plays a prompt: the pay sound when noSign is set, otherwise
        // the insert-card sound in the current language when allKitchen is set.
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
                        } else
                            DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.insert_card_ch);
                    }

                }
            }

        }
        // With the playsound argument set, the same prompt logic runs again; exceptions from it
        // are printed and ignored.
        if (!askDrink)
            if (playsound)
                try {
                    if (noSign) {
                        DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.apple_pay);
                        tv_please_sign_below.setVisibility(View.INVISIBLE);
                    } else {
                        tv_please_sign_below.setVisibility(View.VISIBLE);
                        if (allKitchen) {
                            if (yuy) {
                                DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.insert_card_en);
                            } else
                                DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(R.raw.insert_card_ch);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
        // Attached to the dialog so key events from a hardware barcode reader reach this fragment;
        // the window only becomes focusable once onShow runs.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Scanner input arrives as key events; collect characters until Enter
                if (event.getScanCode() != 0) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                        char aChar = (char) event.getUnicodeChar();
                        // The Enter key's own character is not appended, so it is not part of the
                        // string sent to the task.
                        barcode += aChar;
                    }
                    // Enter starts the lookup with the collected text and clears the buffer. An
                    // Enter with an empty buffer only clears it.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        Log.i("test", barcode);
                        if (!StringUtils.isEmpty(barcode))
                            new addItemByBarcodeTask().execute(barcode);
                        barcode = "";
                    }
                }
                // Returning false leaves every key to the dialog's default handling as well.
                return false;
            }
        });
        // initView has already applied a zero tip; this applies the caller's "tip" argument, and
        // an absent one is passed as "".
        jisuanTip(getArguments().getString("tip", ""));
        // Restarts the 30 s prompt for the freshly shown dialog.
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, 30000);
        return view;
    }

    /**
     * Copies the caller's bundle into new arguments. Optional keys are copied only when present,
     * so the containsKey checks in onCreateView keep the field defaults for the rest.
     */
    public static TipCreditCardDialogFragment6 newInstance2(Bundle bundle) {
        TipCreditCardDialogFragment6 frag = new TipCreditCardDialogFragment6();
        Bundle args = new Bundle();
        args.putString("allprice", bundle.getString("allprice"));
        args.putString("totalPriceNoTax", bundle.getString("totalPriceNoTax"));
        args.putString("currOrderId", bundle.getString("currOrderId"));
        args.putString("model", bundle.getString("model"));
        args.putBoolean("language", bundle.getBoolean("language"));
        args.putBoolean("allkitchen", bundle.getBoolean("allkitchen", false));
        args.putBoolean("allpay", bundle.getBoolean("allpay", false));
        args.putString("tip", bundle.getString("tip", ""));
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
        if (bundle.containsKey("response"))
            args.putSerializable("response", bundle.getSerializable("response"));
        args.putParcelableArrayList("orderList", bundle.getParcelableArrayList("orderList"));
        frag.setArguments(args);
        return frag;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window starts unfocusable and keeps the screen on. Once the dialog is shown, focus
        // is allowed again so the key listener and text fields can receive input, and
        // ScreenUtils.fullScreen is applied to the shown window.
        if (getDialog() != null) {
            final Window window = getDialog().getWindow();
            if (window != null) {
                window.addFlags(
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                window.addFlags(
                        WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

                getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        ScreenUtils.fullScreen(window);
                    }
                });
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the bars now, then again every 2 s after a 2 s delay. The TimerTask runs on a
        // timer thread, so it posts the call to the UI thread.
        hideBottomUIMenu();
        // The null check keeps a single timer at a time, since onPause and onStop cancel it and
        // set it back to null.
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
        // Restarts the inactivity prompt every time the fragment resumes.
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, 30000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling here as well as in onPause stops the timer thread whichever of the two
        // callbacks runs first.
        if (hideBtTimer != null) {
            hideBtTimer.cancel();
            hideBtTimer = null;
        }
        try {
            // Only in the bilingual mode (main language shown, or app language other than "en") is
            // the floating view removed; a failure, such as the view not being attached, is
            // ignored.
            if (DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en"))
                mWindowManager.removeView(mFloatLayout);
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
            if (DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en"))
                mWindowManager.removeView(mFloatLayout);
        } catch (Exception e) {
        }
    }

    private void initKitchen() {
        // For dine-in orders the signature area and its button row are replaced by the kitchen
        // panel; other modes keep the signature area.
        if (model_string.toUpperCase().equals("DINE_IN")) {
            llsign.setVisibility(View.GONE);
            rl_kitchen.setVisibility(View.VISIBLE);
            rl_sign2.setVisibility(View.GONE);
        }
    }

	private void checkOrders() {
		// Parses DiSettings.add_question into question/code pairs. Example:
		// "Drink?/B2,Dessert?/C1" splits on "/" into "Drink?", "B2,Dessert?" and "C1". These are
		// rejoined as "Drink?/B2,Dessert?/C1/", then split on "," into ("Drink?","B2") and
		// ("Dessert?","C1"). A code's first character is the menu type and the rest is a 1-based
		// group, so "B2" means menutype "B", groupx "1".
		String add_question = DiSettings.add_question;
		List<Ques> questions = new ArrayList<Ques>();
		String itemStr = "";
		try {

			String[] sta = add_question.split("/");
            for (int i =0; i < sta.length; i++) {
                
                String item = "";
                // If a segment's first comma is past index 4, every comma in it becomes " - ", so
                // those commas no longer split entries later. A segment with an earlier comma is
                // read as code,question, and a third part is joined to the question with " - ":
                // "B2,Tea,milk" becomes "B2,Tea - milk".
                if(sta[i].contains(",")){
                	if(sta[i].indexOf(",") > 4){
                		item = sta[i].replaceAll(",", " - ");
                	}else{
                		String[] split = sta[i].split(",");
                    	if(split.length > 2){
                    		item = split[0] + "," + split[1] + " - " + split[2];
                    	}else{
                    		item = sta[i];
                    	}
                	}
                	itemStr = itemStr + item + "/";
                }else{
                	item = sta[i];
                	// Empty segments, such as the one after a trailing "/", are dropped.
                	if( StringUtils.isNotEmpty(item)){
						itemStr = itemStr + item + "/";
					}
                }
            }
 			
			// With no comma there is only one question, taken from the first two "/" parts.
			if(itemStr.contains(",")){
				String[] split = itemStr.split(",");
				for (String s : split) {
					if(!s.toString().equals("")){
						String[] split_item = s.split("/");
						Ques ques = new Ques();
						ques.setQq(split_item[0]);
						ques.setCode(split_item[1]);
						questions.add(ques);
					}
				}
			}else{
				String[] split_item = itemStr.split("/");
				Ques ques = new Ques();
				ques.setQq(split_item[0]);
				ques.setCode(split_item[1]);
				questions.add(ques);
			}
		} catch (Exception e) {
		}
		// Drops every question whose menu type and group already appear in the order. i--
		// re-checks the entry that moved into the removed slot.
		for (Order order : mOrders) {
			for (int i = 0; i < questions.size(); i++) {
				String ques_code = questions.get(i).getCode();
				String menutype = ques_code.substring(0, 1);
				String group_i = ques_code.substring(1, ques_code.length());
				int group_l = Integer.parseInt(group_i) - 1 ;
				String groupx = group_l + "";
				if (null != order.getMenutype() && order.getMenutype().equals(menutype) && null != order.getGroupx() && order.getGroupx().equals(groupx)) {
					questions.remove(i);
					i--;
				}
			}
		}
		// Each remaining question gets its item list and its title at the same index, and the
		// first one becomes the one on screen.
		if(questions.size() > 0){
			askDrink = true;
			for (Ques question : questions) {
				String ques_code = question.getCode();
				String menutype = ques_code.substring(0, 1);
				String group_i = ques_code.substring(1, ques_code.length());
				int group_l = Integer.parseInt(group_i) - 1 ;
				String groupx = group_l + "";
				String question_title = question.getQq();
				 List<Menux> aMenus  = getMenux(menutype, groupx);
				 allAMenus.add(aMenus);
				 allQuesStr.add(question_title);
			}
			currentQuesIndex = 0;
			if(allAMenus.size() != 0){
				aMenus = allAMenus.get(0);
				quesStr = allQuesStr.get(0);
			}
		}else{
			askDrink = false;
		}
	}

	private List<Menux> getMenux(String menutype,String groupx){
		// Loads the items of one menu type and group. Each item's qty is copied to s_qty, which
		// SelectAdapter6 uses for the sold-out label, and then set to 0 so nothing starts
		// selected.
		List<Menux> menuxs = new ArrayList<Menux>();
		if (mDb == null)
			mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
			menuxs = mDb.findByMenutypeGroupx(menutype, groupx);
			for (Menux menux : menuxs) {
				try {
					menux.setS_qty( menux.getQty());
				} catch (Exception e) {
				}
				menux.setQty(0d);
				
			}
		return menuxs;
	}

    public  boolean isSpecialTitle(String menutitle){
    	// Recognises header rows that cannot be picked: a title that starts with "-" or "/,-" and
    	// ends with "-", or starts with "< " or "/,< " and ends with ">". A title too short for
    	// one of the substring checks throws into the catch and counts as normal: "ab" fails the
    	// "-" test and then throws on substring(0, 3), so it returns false.
    	try {
    		if(menutitle!= null && !menutitle.equals("")){
        		if(  (menutitle.substring(0, 1).equals("-") || menutitle.substring(0, 3).equals("/,-"))  && menutitle.substring(menutitle.length() - 1 , menutitle.length() ).equals("-")){
        			return true;
            	}
        		if(  (menutitle.substring(0, 2).equals("< ") || menutitle.substring(0, 4).equals("/,< "))  && menutitle.substring(menutitle.length() - 1 , menutitle.length() ).equals(">")){
        			return true;
            	}
        	}
		} catch (Exception e) {
			return false;
		}
    	
    	return false;
    }

	public boolean checkMenuxList(Menux menux) {
		// Matches by menuguid, so a second Menux object for the same item counts as already
		// chosen.
		for (Menux menux2 : om) {
			if (menux2.getMenuguid().equals(menux.getMenuguid())) {
				return true;
			}
		}
		return false;
	}

	private void sortList() {
		// Moves every "discount" line after all the others, keeping the relative order within each
		// group; the list object itself is reused.
		if(containDisc()){
			List<Order> orderList = new ArrayList<Order>();
			List<Order> discList = new ArrayList<Order>();
			for (Order order : mOrders) {
				if ("discount".equals(order.getMenuguid())) {
					discList.add(order);
				}else{
					orderList.add(order);
				}
			}
			mOrders.clear();
			mOrders.addAll(orderList);
			mOrders.addAll(discList);
		}

	}

	private boolean isAllKitchen(){
		// Returns true only when every line has isonkitchen above 0; an empty list also gives
		// true.
		for (int i = 0  ; i < mOrders.size() ; i ++) {
			if (mOrders.get(i).getIsonkitchen() > 0) {
				
			}else{
				return false;
			}
		}
		return true;
	}

	private boolean containDisc() {
		for (Order order : mOrders) {
			if (order.getMenuguid() != null && order.getMenuguid().equals("discount")) {
				return true;
			}
		}
		return false;
	}

	private void initForListView() {
 
		// Attaches OrdersAdapter once; later calls only notify it, because it reads mOrders
		// directly.
		if (null == oAdapter) {
			oAdapter = new OrdersAdapter();
			listView.setAdapter(oAdapter);
		} else {
			oAdapter.notifyDataSetChanged();
		}
	}

	private void initForListView2(){
		// Builds a SimpleAdapter from a snapshot of mOrders. Each row holds the line total qty ×
		// price, the quantity, and the name in the current language with a space after each comma.
		List<Map<String,Object>> listItems  = null;
		String[] price = new String[mOrders.size()];
		String[] nums = new String[mOrders.size()];
		String[] name = new String[mOrders.size()];
		listItems  = new ArrayList<Map<String,Object>>();
		for(int i=0;i<mOrders.size();i++)
		{
			Map<String,Object> listItem = new HashMap<String, Object>();
			Order order = mOrders.get(i);
			
			nums[i]  = StringUtils.formatv("#0.##", order.getQty());
			price[i] = StringUtils.formatv("#0.00", StringUtils.txtToNum(NubmerUtils.mul(order.getQty(), order.getPrice())+""));
			if(yuy){
				name[i]= StringUtils.ifNull(order.getDesen(),order.getDesch());
			}else {
				name[i]= StringUtils.ifNull(order.getDesch(),order.getDesen()); 
			}
			name[i] = name[i].replaceAll(",", ", ");
			listItem.put("price", price[i]);// 价格
			listItem.put("num",   nums[i]);// 数量
			listItem.put("name", name[i]);// 名称
			listItems.add(listItem);
		}
		
		SimpleAdapter simpleAdapter = new SimpleAdapter(getLifecycleActivity(), listItems, R.layout.order_item, new String[] { "price",
						"num", "name" }, new int[] { R.id.price, R.id.num, R.id.name });
		// 添加并且显示
		listView.setAdapter(simpleAdapter);
		
	}

	public boolean haveCodeDsc(List<Order> list) {
		// True when any line's English description is exactly "Discount code".
		for (Order o : list) {
			if(o.getDesen().equals("Discount code")){
				return true;
			}
		}
		return false;
	}

	@Override
	public void onStart() {
		// Centres the dialog window every time the fragment starts.
		super.onStart();
		float  density = getContext().getResources().getDisplayMetrics().density;
		int  width = getContext().getResources().getDisplayMetrics().widthPixels;
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            Window dailogWindow = getDialog().getWindow();
            WindowManager.LayoutParams params = dailogWindow.getAttributes();
            params.gravity = Gravity.CENTER; 
            dailogWindow.setAttributes(params);
        }
    }

	protected void saveBitmap() {
		// Rescales baseBitmap with ImageCompressL and replaces the field with the result. It then
		// writes the image as a JPEG named after currOrderId into the download folder, keeps the
		// same image as bytes in bimtdatas, and records the path in signPath. Any error shows a
		// toast and leaves signPath unchanged.
		try {
			String realPath = downloadPath.returnZrcardtxDownloadPath(getLifecycleActivity());
			File folder = new File(realPath);
			if (!folder.exists())
				folder.mkdirs();
			File myFile = new File(realPath, currOrderId + ".jpg");
			
			FileOutputStream fOut = new FileOutputStream(myFile);

			if(baseBitmap!=null){
				baseBitmap=ImageCompressL(baseBitmap);
				baseBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				bimtdatas=bitmap2Bytes(baseBitmap);
				fOut.flush();
				fOut.close();
				signPath=myFile.getPath();
			}
			} catch (Exception e) {
				Toast.makeText(getLifecycleActivity(), "保存图片失败", Toast.LENGTH_SHORT)
				.show();
			e.printStackTrace();
		}
	}

	public static Bitmap readBitMap(String filePath) {
		// Decodes a file at half its width and height in RGB_565.
		BitmapFactory.Options opt=new BitmapFactory.Options();
		opt.inPreferredConfig = Bitmap.Config.RGB_565;
		opt.inSampleSize=2;
		return BitmapFactory.decodeFile(filePath,opt);
	}

	/**
	 * 压缩图片
	 * @param bitmap
	 * @return
	 */
	private   Bitmap ImageCompressL(Bitmap bitmap) {
		// The target side is sqrt(20000) ≈ 141.4 px. If either side is larger, both are scaled by
		// the larger of the two ratios, so the shorter side ends near 141 px. For 600×300 the
		// ratios are 0.236 and 0.471, so the scale is 0.471 and the result about 283×141. A bitmap
		// within 141 px on both sides is returned unchanged.
		double size=20*1000;
		double defaultY=Math.sqrt(size);
		cn.braretra.util.Log.i("ImageCompressL",defaultY+"   "+bitmap.getWidth()+"   "+bitmap.getHeight());
		if(bitmap.getWidth()>defaultY||bitmap.getHeight()>defaultY){
			Matrix matrix = new Matrix();
			float scale = (float) Math.max(defaultY/bitmap.getWidth(), defaultY/bitmap.getHeight());
			matrix.postScale(scale, scale); // 长和宽放大缩小的比例
			bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
		}
		
		return bitmap;
	}

	/**
	 * 将Bitmap转换成字节数据
	 * @param bm
	 * @return
	 */
	public byte[] bitmap2Bytes(Bitmap bm) {
		// Encodes at JPEG quality 100 into memory, separately from the file written by saveBitmap.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * 收起键盘软件盘
	 */
	public void hidekeyboard(View view) {
		// Hides the soft keyboard of the window that holds the given view.
		InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private void showKeyBoard(View view) {
		InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}

    /**
     * Finds and wires every control, then ends with updatePrice, jisuanTip("0") and setView. Those
     * three use the views found here, so any new control must be looked up before them.
     */
    public void initView(View view) {
        // Read here so jisuanTip has the setting; showInputTipDia reads it again when the keypad
        // opens.
        tipsWithTax = DiSettings.getInfo("TipsWithTax");
        iv_left_ques = (ImageView) view.findViewById(R.id.iv_left_ques);
        iv_right_ques = (ImageView) view.findViewById(R.id.iv_right_ques);
        ll_add_drink = view.findViewById(R.id.ll_add_drink);
        ll_add_drink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In supermarket mode items must be scanned, so the add-drink area only shows a
                // message.
                if(DiSettings.super_market_mode){
                    ToastUtils.showLong(getLifecycleActivity(),"Please grab the item and scan.");
                }else {
                    // Both paths hand off through doPositiveClick with code DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY and then close the
                    // dialog. With show2Btn the bundle carries act 77 and the order id. Without
                    // it, act is 0 and no "odn" key is set.
                    if(show2Btn){
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("act", 77);
                        bundle1.putBoolean("notip",notip);
                        bundle1.putString("odn",currOrderId);
                        bundle1.putBoolean("allpay",allPay);
                        bundle1.putByteArray("bitmap", bimtdatas);
                        if(response!=null){
                            bundle1.putSerializable("response",response);
                        }
                        ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY, bundle1);
                        dismiss();

                    }else {
                        Bundle bundle = new Bundle();

                        bundle.putInt("act", 0);
                        bundle.putBoolean("notip",notip);
                        bundle.putBoolean("allpay",allPay);
                        bundle.putByteArray("bitmap", bimtdatas);
                        if(response!=null){
                            bundle.putSerializable("response",response);
                        }
                        ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY, bundle);
                        dismiss();

                    }

                }
            }
        });
        iv_right_ques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves forward only while a next question exists, and hides the right arrow on
                // the last one. With 3 questions, index 1 becomes 2 and the right arrow hides.
                if((currentQuesIndex + 1)< allAMenus.size())
                    currentQuesIndex++;
                iv_left_ques.setVisibility(View.VISIBLE);
                iv_right_ques.setVisibility(View.VISIBLE);

                if(currentQuesIndex ==  allAMenus.size() - 1){
                    iv_right_ques.setVisibility(View.GONE);
                }
                // Any index or adapter error is ignored, and the view stays as it was.
                try {
                    quesStr = allQuesStr.get(currentQuesIndex);

                    if (askDrink && showingQues) {
                        if (yuy)
                            tv_please_sign_below.setText(quesStr);
                        else
                            tv_please_sign_below.setText(quesStr);
                    }

                    aMenus = allAMenus.get(currentQuesIndex);
                    qAdapter.notifyDataSetChanged();
                }catch (Exception e){}
            }
        });

        iv_left_ques.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moves back only while the index is above 0, and hides the left arrow on the
                // first question.
                if((currentQuesIndex - 1)>= 0)
                    currentQuesIndex--;
                iv_left_ques.setVisibility(View.VISIBLE);
                iv_right_ques.setVisibility(View.VISIBLE);
                if(currentQuesIndex == 0){
                    iv_left_ques.setVisibility(View.GONE);
                }
                try {
                    quesStr = allQuesStr.get(currentQuesIndex);

                    if (askDrink && showingQues) {
                        if (yuy)
                            tv_please_sign_below.setText(quesStr);
                        else
                            tv_please_sign_below.setText(quesStr);
                    }

                    aMenus = allAMenus.get(currentQuesIndex);
                    qAdapter.notifyDataSetChanged();
                }catch (Exception e){}

            }
        });

        tips_no_tip = (Button) view.findViewById(R.id.tips_no_tip);
        tips_2my = (Button) view.findViewById(R.id.tips_2my);
        tips_5my = (Button) view.findViewById(R.id.tips_5my);
        tips_10my = (Button) view.findViewById(R.id.tips_10my);
        tips_15my = (Button) view.findViewById(R.id.tips_15my);
        tip_15 = (Button) view.findViewById(R.id.tip_15);
        tip_18 = (Button) view.findViewById(R.id.tip_18);
        tip_20 = (Button) view.findViewById(R.id.tip_20);
        tip_ett = (Button) view.findViewById(R.id.tip_ett);
        add_item = view.findViewById(R.id.add_item);
        add_item2 = view.findViewById(R.id.add_item2);
        ll_tip = view.findViewById(R.id.ll_tip);
        ll_tip2 = view.findViewById(R.id.ll_tip2);

        ll_bs1 = view.findViewById(R.id.ll_bs1);
        ll_drink = view.findViewById(R.id.ll_drink);
       ll_sy = view.findViewById(R.id.ll_sy);
        ll_pay_1 = view.findViewById(R.id.ll_pay_1);
        tv_not_my_order = view.findViewById(R.id.tv_not_my_order);
        tv_pay_1 = view.findViewById(R.id.tv_pay_1);

        tv_pay_2 = view.findViewById(R.id.tv_pay_2);
        payment_options = view.findViewById(R.id.payment_options);
        tv_print_bill = view.findViewById(R.id.tv_print_bill);
        tv_not_my_order.setOnClickListener(this);
        tv_print_bill.setOnClickListener(this);

        ll_ds = (LinearLayout) view.findViewById(R.id.ll_ds);
        // When pick-up and void are shown, the question area gets a fixed size of 460×373 dp.
        if(DiSettings.show_pick_up_and_void){
            LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(DensityUtil.dip2px(getLifecycleActivity(),460),
                                                                            DensityUtil.dip2px(getLifecycleActivity(),373));
            ll_drink.setLayoutParams(params);
        }
        ll_sign = (LinearLayout) view.findViewById(R.id.ll_sign);
        llsign = (LinearLayout) view.findViewById(R.id.llSign);
        ll_cash_and_void = (LinearLayout) view.findViewById(R.id.ll_cash_and_void);

        cancel = (Button) view.findViewById(R.id.cancel);
        ok = (Button) view.findViewById(R.id.ok);
        cancel_ch = (Button) view.findViewById(R.id.cancel_ch);
        ok_ch = (Button) view.findViewById(R.id.ok_ch);
        // with drink questions the question list replaces the signature area
        if (askDrink) {
            if (allAMenus.size() > 1) {
                iv_left_ques.setVisibility(View.VISIBLE);
                iv_right_ques.setVisibility(View.VISIBLE);

                if(currentQuesIndex == 0){
                    iv_left_ques.setVisibility(View.GONE);
                }
                if(currentQuesIndex ==  allAMenus.size() - 1){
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
        // Cash payment and void are staff actions behind the password dialog.
        if(DiSettings.show_pick_up_and_void){
            ll_cash_and_void.setVisibility(View.VISIBLE);
        }else
            ll_cash_and_void.setVisibility(View.GONE);

        lv_qq = (ListView) view.findViewById(R.id.lv_qq);
        // The adapter reads the aMenus field on every call, so reassigning aMenus and calling
        // notifyDataSetChanged switches the question shown.
        qAdapter = new SelectAdapter6(getLifecycleActivity(),lv_qq);
        lv_qq.setAdapter(qAdapter);
        iv_lng = view.findViewById(R.id.iv_lng);
        iv_lng2 = view.findViewById(R.id.iv_lng2);
        btn_input_price = view.findViewById(R.id.btn_input_price);
        btn_input_price2 = view.findViewById(R.id.btn_input_price2);

        btn_pay_cash = view.findViewById(R.id.btn_pay_cash);
        btn_pay_cashier_en = view.findViewById(R.id.btn_pay_cashier_en);
        btn_pay_cashier_ch = view.findViewById(R.id.btn_pay_cashier_ch);
        btn_pay_cash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resets the host's idle counter; every user action in this class does the same
                // before its own work.
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                // Type 0 leads to PayCashTask after a correct password; type 1, from the void
                // button, leads to VoidTask.
                inputpsw(0);
            }
        });
        btn_void = view.findViewById(R.id.btn_void);
        btn_void.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                inputpsw(1);
            }
        });
        btn_kitchen = view.findViewById(R.id.kitchen);
        if(yuy){
            btn_input_price2.setText("Enter total");
        }else {
            btn_input_price2.setText("输入总金额, 超出部分算小费");
        }
        tv_i_tip = view.findViewById(R.id.tv_i_tip);
        et_input = view.findViewById(R.id.et_input);
        btn_input_price2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                // The tip is reset to 0 first, so hj and the labels reflect the bill alone while
                // the guest types a total.
                jisuanTip("0");
                restTipButtonBackground();
                btn_input_price2.setBackgroundResource(R.drawable.green_round_bg);
                inputDialog();
            }
        });
        iv_lng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                // Flips the language, updates the resources' locale, then redraws the texts and
                // the order list in the new language.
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
                // refresh your views here
                setView();
                initForListView();
            }
        });
        iv_lng2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                // refresh your views here
                setView();
                initForListView();
            }
        });

        add_item.setOnClickListener(this);
        add_item2.setOnClickListener(this);
        btn_pay_cashier_en.setOnClickListener(this);
        btn_pay_cashier_ch.setOnClickListener(this);

        sign_here = (TextView) view.findViewById(R.id.sign_here);
        tv_please_sign_below = view.findViewById(R.id.tv_please_sign_below);
        tv_please_sign_below2 = view.findViewById(R.id.tv_please_sign_below2);
        tv_agree_agreement = view.findViewById(R.id.tv_agree_agreement);
        rl_sign = view.findViewById(R.id.rl_sign);
        rl_sign2 = view.findViewById(R.id.rl_sign2);
        rl_sign2.setVisibility(View.GONE);
        rl_kitchen = view.findViewById(R.id.rl_kitchen);
        // Without signature the drawing area and the agreement text are hidden, and the submit
        // paths skip saving a bitmap.
        if(noSign){
            rl_sign.setVisibility(View.GONE);
            tv_agree_agreement.setVisibility(View.GONE);
        }else {
            rl_sign.setVisibility(View.VISIBLE);
            tv_agree_agreement.setVisibility(View.VISIBLE);
        }
        concessions = view.findViewById(R.id.btn_concessions);
        if (!yuy) {
            boolean chinese_and_other = DiSettings.chinese_and_other;
        }
        close = view.findViewById(R.id.close);
        close.setOnClickListener(this);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        ok_ch.setOnClickListener(this);
        cancel_ch.setOnClickListener(this);
        concessions.setOnClickListener(this);

        paint = new Paint();
        paint.setTextSize(22);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        // 画笔颜色为黑色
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
        custom_tip.setOnClickListener(this);

        tipprice = (TextView) view.findViewById(R.id.tips_allprice);

        tv_am = view.findViewById(R.id.tv_am);
        tv_am.setVisibility(View.GONE);
        adddrinke_tv = (TextView) view.findViewById(R.id.adddrinke_tv);

        tip2 = view.findViewById(R.id.tip2);

        model = view.findViewById(R.id.model);
        // A long press on the title prints the signature over USB, but only when test1120 is true.
        model.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View view) {
                if(test1120){
                    new TextPrintBitMapTask().execute();
                }
                return false;
            }
        });

        custom_tip_edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Recalculates on every keystroke, so the totals follow the custom tip as it is
                // typed.
                jisuanTip(""+custom_tip_edit.getText());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        view.findViewById(R.id.tv_lng_en).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the toggle buttons, these two set the language directly, so repeated taps
                // keep the same language.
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
        view.findViewById(R.id.tv_lng_ch).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // The kitchen action hands off with code DIALOG_CODE_FOR_FIRE and no bundle, then closes the dialog.
        btn_kitchen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CODE_FOR_FIRE, null);
                dismiss();
            }
        });

        // updatePrice must run before jisuanTip, which reads allprice and totalPriceNoTax. setView
        // comes last and sets the texts that depend on the language and the question state.
        updatePrice();
        jisuanTip("0");
        setView();
    }

	protected void inputpsw(int type) {

		// Shows a numeric keypad for a staff password. The expected value is rebuilt from psw1 and
		// psw2 only when the guest presses OK, so it follows the total at that moment.
		AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
		final View dialog_view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.input_number_dialog4, null);
		builder.setView(dialog_view);
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		final EditText et = (EditText) dialog_view.findViewById(R.id.et);

		ImageView close = (ImageView) dialog_view.findViewById(R.id.close);

		close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				dialog.dismiss();

			}
		});

		// Digits come only from the on-screen keys; each key appends one digit and moves the
		// cursor to the end.
		et.setInputType(InputType.TYPE_CLASS_NUMBER);
		Button num1 = (Button) dialog_view.findViewById(R.id.num1);
		Button num2 = (Button) dialog_view.findViewById(R.id.num2);
		Button num3 = (Button) dialog_view.findViewById(R.id.num3);
		Button num4 = (Button) dialog_view.findViewById(R.id.num4);
		Button num5 = (Button) dialog_view.findViewById(R.id.num5);
		Button num6 = (Button) dialog_view.findViewById(R.id.num6);
		Button num7 = (Button) dialog_view.findViewById(R.id.num7);
		Button num8 = (Button) dialog_view.findViewById(R.id.num8);
		Button num9 = (Button) dialog_view.findViewById(R.id.num9);
		Button num0 = (Button) dialog_view.findViewById(R.id.num0);
		Button num_backspace = (Button) dialog_view.findViewById(R.id.num_backspace);
		Button num_more = (Button) dialog_view.findViewById(R.id.num_more);

		num1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "1");
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "2");
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "3");
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "4");
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "5");
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "6");
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "7");
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "8");
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "9");
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num0.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				et.setText(et.getText().toString() + "0");
				try {
					et.setSelection(et.getText().toString().length());
				} catch (Exception e) {
				}
			}
		});
		num_backspace.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				// Removes the last digit; an empty field is left alone.
				if (StringUtils.isNotEmpty("" + et.getText())) {
					et.setText(("" + et.getText()).substring(0, ("" + et.getText()).length() - 1));
				}
			}
		});
		num_more.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				hidekeyboard(arg0);
				String data = et.getText().toString();
				String password = "";
				// expected password: psw1 and psw2, each rotated left by one character
				try {
					password = psw1.substring(1) + psw1.substring(0, 1) + psw2.substring(1) + psw2.substring(0, 1);
				} catch (Exception e) {
				}
				// Example: a total of 23.45 gives psw1 "45", and a first line of 12.30 gives psw2
				// "30", so the password is "54" + "03" = "5403". An empty entry does nothing; a
				// wrong one shows an error and keeps the keypad open.
				if (!data.equals("")) {
					if (data.equals(password)) {
						dialog.dismiss();
						if (type == 1) {
							new VoidTask().execute();
						} else {
							new PayCashTask().execute();
						}
					} else {
						ToastUtils.showFailure(TipCreditCardDialogFragment6.this.getLifecycleActivity(),
								getResources().getString(R.string.error_passsword));
					}
				}

			}
		});

	}

	protected void inputDialog() {
		// Asks for the full amount the guest pays. Any excess over hj becomes the tip after
		// confirmation in askTipDialog.
		final TipInputDialog tipDialog = new TipInputDialog(getLifecycleActivity(), "输入总金额, 超出部分算小费", getResources().getString(R.string.done),
				getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
		tipDialog.setEditText("");
		tipDialog.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		tipDialog.hideContentTv();
		tipDialog.show();
		tipDialog.setOk(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				String editTextString = tipDialog.editText.getText().toString();
				// Empty input does nothing; unparsable input stays 0.0 and is rejected below.
				if (editTextString.equals(""))
					return;
				double allCost = 0.0;
				try {
					allCost = Double.parseDouble(editTextString);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
				// Example: hj 42.50 and input "50" give a tip of "7.50". Input at or below hj is
				// rejected with a message, and the dialog stays open.
				if (allCost > hj) {
					String iTip = StringUtils.formatv("#0.00", allCost - hj);
					tipDialog.dismiss();
					askTipDialog(iTip, editTextString);
				} else {
					if (yuy) {
						ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
					} else {
						ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
					}
				}

			}
		});
		tipDialog.setCanel(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				// Cancelling clears the highlight, the tip label and ttl3; the labels were already
				// computed with a zero tip.
				btn_input_price2.setBackgroundResource(R.drawable.tipsbaikun);
				tv_i_tip.setText("");
				ttl3 = "";
				tipDialog.dismiss();
			}
		});
	}

	protected void askTipDialog(final String iTip, final String editTextString) {
		// Confirms the overpayment as the tip. OK stores it in ttl3 and recalculates; when a
		// signature exists it saves it, reports act 1 with the tip and closes the fragment.
		// Without a signature it only warns, and the new tip stays applied.
		final TipInputDialog tipDialog = new TipInputDialog(getLifecycleActivity(), getResources().getString(R.string.tip), getResources().getString(
				R.string.ok), getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
		tipDialog.setTextView(yuy ? "Are you going to pay $" + iTip + " as tips?" : "您希望把超付的$" + iTip + " 作为小费吗？");
		tipDialog.setOk(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				tipDialog.dismiss();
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
					bundle.putBoolean("allpay", allPay);
					bundle.putByteArray("bitmap", bimtdatas);
					if (response != null) {
						bundle.putSerializable("response", response);
					}
					// skipTip forces "notip" to true, whatever notip holds.
					if (skipTip) {
						bundle.putBoolean("notip", true);
					} else {
						bundle.putBoolean("notip", notip);
					}

					((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY, bundle);
					// The result goes to the host activity with code DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY and "act" 1 before this
					// fragment closes.
					TipCreditCardDialogFragment6.this.dismiss();

				} else {
					// bitmap is null
					ToastUtils.showInCenterRed(TipCreditCardDialogFragment6.this.getLifecycleActivity(), "Signature cannot be empty", 1);
				}

			}
		});
		tipDialog.setCanel(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				tipDialog.dismiss();
				// Cancel reopens the amount dialog so the guest can type a different total.
				inputDialog();
			}
		});
		tipDialog.show();
	}

	protected void askTipDialog2(final String iTip) {

		// Works like askTipDialog, with its own layout: the prompt is kept in lastTip, OK saves
		// and submits when signed, and cancel resets the tip to 0, clears the highlights and hides
		// the custom tip field.
		lastTip = yuy ? "Are you going to pay $" + iTip + " as tips?" : "您确定要额外支付$" + iTip + " 作为小费吗？";

		AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
		final View dialog_view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.ask_tip20, null);
		builder.setView(dialog_view);
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		TextView tv_value = (TextView) dialog_view.findViewById(R.id.remind0);

		Button cancel = (Button) dialog_view.findViewById(R.id.btn_cancel);

		Button ok = (Button) dialog_view.findViewById(R.id.btn_ok);

		tv_value.setText(lastTip);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				dialog.dismiss();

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
					bundle.putBoolean("allpay", allPay);
					bundle.putByteArray("bitmap", bimtdatas);
					if (response != null) {
						bundle.putSerializable("response", response);
					}
					if (skipTip) {
						bundle.putBoolean("notip", true);
					} else {
						bundle.putBoolean("notip", notip);
					}

					((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY, bundle);
					TipCreditCardDialogFragment6.this.dismiss();

				} else {
					// bitmap is null
					ToastUtils.showInCenterRed(TipCreditCardDialogFragment6.this.getLifecycleActivity(), "Signature cannot be empty", 1);
				}
			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				dialog.dismiss();
				jisuanTip("0");
				restTipButtonBackground();
				restCustomTip();

			}
		});

	}

	protected void askTipDialog3(final String iTip) {

		// Confirms a large tip without submitting. OK stores it in ttl3 and recalculates; cancel
		// resets the tip to zero and clears the highlights. The prompt text is kept in lastTip.
		lastTip = yuy ? "Are you going to pay $" + iTip + " as tips?" : "您确定要额外支付$" + iTip + " 作为小费吗？";

		AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
		final View dialog_view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.ask_tip20, null);
		builder.setView(dialog_view);
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
		TextView tv_value = (TextView) dialog_view.findViewById(R.id.remind0);

		Button cancel = (Button) dialog_view.findViewById(R.id.btn_cancel);

		Button ok = (Button) dialog_view.findViewById(R.id.btn_ok);

		tv_value.setText(lastTip);

		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				dialog.dismiss();

				ttl3 = iTip;
				notip = false;
				jisuanTip(ttl3);
				dialog.dismiss();

			}
		});

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				dialog.dismiss();
				jisuanTip("0");
				restTipButtonBackground();
				restCustomTip();

			}
		});

	}

    private void setView() {
        // Applies every language-dependent text and decides which rows show, based on yuy,
        // askDrink, showingQues, showSy, noSign and settings. It runs after each language change
        // and after the questions end.
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        sign_here.setText(getResources().getString(R.string.sign_here));
        tip_ett.setText(getResources().getString(R.string.enter_amount));

        if (yuy) {
            tv_print_bill.setText("Print the bill");
            payment_options.setText("Your payment options:");
            tv_pay_1.setText("1. Pay Cashier: ");
            tv_pay_2.setText("2. Pay by Credit Card: ");
            btn_kitchen.setText("Done");
            ok_ch.setVisibility(View.GONE);
            cancel_ch.setVisibility(View.GONE);
            ll_ds.setVisibility(View.GONE);
            ll_bs1.setVisibility(View.VISIBLE);
            ok.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.VISIBLE);
            cancel.setText("Clear & Re-sign");
            ok.setText("Done Signing");
        } else {
            tv_print_bill.setText("打印賬單");
            payment_options.setText("您的支付方式:");
            tv_pay_1.setText("1. 现金支付: ");
            tv_pay_2.setText("2. 信用卡支付: ");
            btn_kitchen.setText("确定");
            cancel.setText("清除签名");
            ok.setText("完成签名");
        }
        if (DiSettings.hide_tip_btn) {
            tv_please_sign_below.setText("Please sign below");
        } else {
            tv_please_sign_below.setText("Please sign below");
        }

        tv_please_sign_below2.setText(getResources().getString(R.string.please_sign_below));

        // In Chinese with the chinese_and_other setting, a second-language line is appended to the
        // sign instructions.
        if (!yuy && DiSettings.chinese_and_other) {
            tv_please_sign_below.setText(getResources().getString(R.string.please_sign_below2) + "\nVui lòng ký tên của bạn trước khi dùng thẻ ngân hàng");
            sign_here.setText(getResources().getString(R.string.sign_here) + "\nXin vui lòng ký vào đây");
        }
        tv_agree_agreement.setText(getResources().getString(R.string.agree_agreement));


        // FixedTip lists up to three comma-separated amounts for the three tip buttons: "2, 3,5"
        // becomes "$2", "$3" and "$5". Extra entries are ignored.
        String info = DiSettings.getInfo("FixedTip");
        if (DiSettings.tip_fixed_value && StringUtils.isNotEmpty(info)) {
            String[] ss = info.split(",");
            for (int i = 0; i < ss.length; i++) {
                if (i == 0) {
                    tip_15.setText("$" + ss[i].trim());
                } else if (i == 1) {
                    tip_18.setText("$" + ss[i].trim());
                } else if (i == 2) {
                    tip_20.setText("$" + ss[i].trim());
                }
            }
            // Only values that read exactly "0" after trimming count as zero; a "0.00" entry does
            // not. When all three do, the tip row is hidden and skipTip makes every submission
            // report no tip.
            if (tip_15.getText().toString().equals("$" + 0) && tip_18.getText().toString().equals("$" + 0) && tip_20.getText().toString().equals("$" + 0)) {
                ll_tip.setVisibility(View.GONE);
                skipTip = true;
            }
        }

        // In question mode the arrows show only when there are several questions. The question
        // text replaces the sign prompt, cancel and ok become "More menu" and "Continue to pay",
        // and the payment rows hide.
        if (askDrink && showingQues) {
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

            if (yuy) {
                tv_please_sign_below.setText(quesStr);
            } else {
                tv_please_sign_below.setText(quesStr);
            }
            cancel.setText("More menu"); // 继续追加酒
            ok.setText("Continue to pay");
            cancel_ch.setText("更多菜单");
            ok_ch.setText("继续付款");
            ll_sy.setVisibility(View.GONE);
            ll_pay_1.setVisibility(View.GONE);
            tv_pay_2.setVisibility(View.GONE);
        } else {
            iv_left_ques.setVisibility(View.GONE);
            iv_right_ques.setVisibility(View.GONE);

            if (DiSettings.hide_tip_btn) {
                tv_please_sign_below.setText("Please sign below");
            } else {
                tv_please_sign_below.setText("Please sign below");
            }
            if (!yuy && DiSettings.chinese_and_other) {
                cancel_ch.setText("清除签名\nXóa chữ ký");
                ok_ch.setText("完成签名\nHoàn thành chữ ký");
            }
            // showSy displays the pay-cashier and card rows and swaps the main prompt for the
            // second prompt, which is hidden again when the tip buttons are hidden.
            if (showSy) {
                ll_sy.setVisibility(View.GONE);
                ll_pay_1.setVisibility(View.VISIBLE);
                tv_pay_2.setVisibility(View.VISIBLE);
                tv_please_sign_below.setVisibility(View.GONE);
                tv_please_sign_below2.setVisibility(View.VISIBLE);
                if (DiSettings.hide_tip_btn) {
                    tv_please_sign_below2.setVisibility(View.GONE);
                }
            } else {
                ll_sy.setVisibility(View.GONE);
                ll_pay_1.setVisibility(View.GONE);
                tv_pay_2.setVisibility(View.GONE);
            }
        }
        if (!customerName.equals("")) {
            if (yuy) {
                model.setText(customerName.toUpperCase() + ", we have your order");
            } else {
                model.setText(customerName.toUpperCase() + ", 以下是您的订单内容");
            }
        }
        if (show2Btn) {
            tv_not_my_order.setVisibility(View.VISIBLE);
        } else {
            tv_not_my_order.setVisibility(View.GONE);
        }
        if (yuy) {
            btn_input_price2.setText("Enter total");//输入小费
            if (customerName.equals("")) {
                tv_not_my_order.setText("Not my order");
            } else {
                tv_not_my_order.setText("");
            }
        } else {
            btn_input_price2.setText("输入总金额, 超出部分算小费");//输入小费
            if (customerName.equals("")) {
                tv_not_my_order.setText("不是我的订单");
            } else {
                tv_not_my_order.setText("");
            }
        }

        try {
            if (qAdapter != null) {
                qAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
        }
        // English-only mode (main language hidden and app language "en") repeats the visibility
        // choices; in question mode the single ok button reads "More menu".
        if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")) {
            if (askDrink && showingQues) {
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

                ok.setText("More menu"); // 继续追加酒
                ok_ch.setText("继续付款");
                ll_sy.setVisibility(View.GONE);
                ll_pay_1.setVisibility(View.GONE);
                tv_pay_2.setVisibility(View.GONE);

            } else {
                iv_left_ques.setVisibility(View.GONE);
                iv_right_ques.setVisibility(View.GONE);
                if (showSy) {
                    ll_sy.setVisibility(View.GONE);
                    ll_pay_1.setVisibility(View.VISIBLE);
                    tv_pay_2.setVisibility(View.VISIBLE);
                    tv_please_sign_below.setVisibility(View.GONE);
                    tv_please_sign_below2.setVisibility(View.VISIBLE);
                    if (DiSettings.hide_tip_btn) {
                        tv_please_sign_below2.setVisibility(View.GONE);
                    }
                } else {
                    ll_sy.setVisibility(View.GONE);
                    ll_pay_1.setVisibility(View.GONE);
                    tv_pay_2.setVisibility(View.GONE);
                }
            }

            adddrinke_tv.setVisibility(View.INVISIBLE);
            ll_bs1.setVisibility(View.VISIBLE);
            ok.setBackgroundResource(R.drawable.button_bg1);
            ok_ch.setBackgroundResource(R.drawable.button_bg2);
        }

        if (DiSettings.hide_tip_btn) {
            tv_please_sign_below2.setVisibility(View.GONE);
        }
        // Without signature the ok buttons read "Continue", and in English-only mode the clear
        // button is hidden too.
        if (noSign) {
            ok.setText("Continue");
            ok_ch.setText("继续");
            if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")) {
                cancel.setVisibility(View.GONE);
            }
        }
    }

    void drawText(Canvas canvas, String content, float xPos, float yPos, Paint paint, float degrees) {
        // Rotates the canvas around the text anchor, draws, then rotates back so later drawing is
        // unaffected; a zero angle skips both rotations.
        if (degrees != 0) {
            canvas.rotate(degrees, xPos, yPos);
        }
        canvas.drawText(content, xPos, yPos, paint);
        if (degrees != 0) {
            canvas.rotate(-degrees, xPos, yPos);
        }
    }

    protected void resumeCanvas() {
        // Dropping the bitmap makes the next touch start a fresh white one, and makes the submit
        // paths treat the dialog as unsigned again.
        if (baseBitmap != null) {
            baseBitmap = null;
            iv_canvas.setImageBitmap(null);
        }
    }

    public void restTipButtonBackground() {
        // Returns every tip control on the main screen to the unselected background.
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
    }

    public void tipButtonView(int type) {
        // Handles a main-screen tip button: it clears the previous choice and the full-payment
        // field, highlights the chosen button and recalculates. If a signature already exists, the
        // preset buttons submit at once through doneSigning; the custom and enter-amount buttons
        // only open their input.
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        notip = false;
        restTipButtonBackground();
        tiptype = true;
        hidekeyboard(et_input);
        // et_input is cleared so doneSigning does not treat an old full-payment entry as the
        // total.
        et_input.setText("");
        et_input.setVisibility(View.INVISIBLE);
        switch (type) {
            case R.id.tips_2my:
                tips_2my.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("2");
                if (baseBitmap != null) {
                    doneSigning();
                }
                break;
            case R.id.tips_5my:
                tips_5my.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("5");
                if (baseBitmap != null) {
                    doneSigning();
                }
                break;
            case R.id.tips_10my:
                tips_10my.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("10");
                if (baseBitmap != null) {
                    doneSigning();
                }
                break;
            case R.id.tips_15my:
                tips_15my.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("15");
                if (baseBitmap != null) {
                    doneSigning();
                }
                break;
            case R.id.tips_no_tip:
                notip = true;
                tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip(tips_no_tip.getText() + "");
                if (baseBitmap != null) {
                    doneSigning();
                }
                break;
            case R.id.custom_tip:
                tiptype = false;
                custom_tip.setBackgroundResource(R.drawable.green_round_bg);
                InputMethodManager inputManager = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                custom_tip_edit.requestFocus();
                break;
            case R.id.tip_15:
                tip_15.setBackgroundResource(R.drawable.green_round_bg);
                // The currency sign is stripped from the button text. Text containing "%" is
                // handled as a percentage by jisuanTip, anything else as a plain amount.
                jisuanTip((tip_15.getText() + "").replace(StringUtils.DefaultCurrencyUnit(), ""));
                if (baseBitmap != null) {
                    doneSigning();
                }
                break;
            case R.id.tip_18:
                tip_18.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip((tip_18.getText() + "").replace(StringUtils.DefaultCurrencyUnit(), ""));
                if (baseBitmap != null) {
                    doneSigning();
                }
                break;
            case R.id.tip_20:
                tip_20.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip((tip_20.getText() + "").replace(StringUtils.DefaultCurrencyUnit(), ""));
                if (baseBitmap != null) {
                    doneSigning();
                }
                break;
            case R.id.tip_ett:
                tip_ett.setBackgroundResource(R.drawable.green_round_bg);
                showInputTipDia();
                break;
        }
    }

	//input the tip by tablet keypad
	private void showInputTipDia() {
		// Opens the keypad dialog with two fields: et_tip takes a tip amount and et_tip2 a full
		// payment. inputTip starts true, so digits go to the tip field until the other field is
		// touched.
		inputTip = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
		View mVg = getLifecycleActivity().getLayoutInflater().inflate(R.layout.set_tip_dialog, null);
		builder.setView(mVg);
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
    	dialog.setCanceledOnTouchOutside(false);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.gravity = Gravity.CENTER;
		window.setAttributes(wl);

		LinearLayout ll_tip = (LinearLayout) mVg.findViewById(R.id.ll_tip);
		ll_tip.setVisibility(View.GONE);

		LinearLayout ll_ps = (LinearLayout) mVg.findViewById(R.id.ll_ps);
		ll_ps.setVisibility(View.GONE);

		// Read again so the preset buttons in this dialog use the current setting.
		tipsWithTax = DiSettings.getInfo("TipsWithTax");

		ImageView delView = (ImageView) mVg.findViewById(R.id.iv_del);
		ImageView delView2 = (ImageView) mVg.findViewById(R.id.iv_del2);
		final TextView et_tip = (TextView) mVg.findViewById(R.id.et_tip);
		final TextView et_tip2 = (TextView) mVg.findViewById(R.id.et_tip2);

		Button btn_ok = (Button) mVg.findViewById(R.id.btn_ok);
		Button close = (Button) mVg.findViewById(R.id.close);

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;



				// clickOk decides from ttl3, which the field watchers and presets keep updated,
				// whether to confirm, ask or apply.
				clickOk(et_tip2, dialog);

			}
			
		});

		final TextView tips_allprice = (TextView) mVg.findViewById(R.id.tips_allprice);
		final TextView tipSummary = (TextView) mVg.findViewById(R.id.tip2);

		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

				dialog.dismiss();
			}
		});

		// keypad
		Button num1 = (Button) mVg.findViewById(R.id.num1);
		Button num2 = (Button) mVg.findViewById(R.id.num2);
		Button num3 = (Button) mVg.findViewById(R.id.num3);
		Button num4 = (Button) mVg.findViewById(R.id.num4);
		Button num5 = (Button) mVg.findViewById(R.id.num5);
		Button num6 = (Button) mVg.findViewById(R.id.num6);
		Button num7 = (Button) mVg.findViewById(R.id.num7);
		Button num8 = (Button) mVg.findViewById(R.id.num8);
		Button num9 = (Button) mVg.findViewById(R.id.num9);
		Button num0 = (Button) mVg.findViewById(R.id.num0);
		Button numOk = (Button) mVg.findViewById(R.id.num_backspace);
		num1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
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
		delView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backspace(et_tip);
			}
		});
		delView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				backspace2(et_tip2);
			}
		});
		// Despite its num_backspace id, this button calls addp on whichever field is active. The
		// delete icons act on one field each.
		numOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				addp(inputTip ? et_tip : et_tip2);
			}
		});

		final Button tips_no_tip = (Button) mVg.findViewById(R.id.tips_no_tip);
		final Button tip_15 = (Button) mVg.findViewById(R.id.tip_15);
		final Button tip_18 = (Button) mVg.findViewById(R.id.tip_18);
		final Button tip_20 = (Button) mVg.findViewById(R.id.tip_20);

		// The preset handlers only change this dialog's labels, ttl3, tips and hj. The main
		// screen's labels change when clickOk or a confirm dialog applies the tip.
		tips_no_tip.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				//清空自定义编辑框
				//用户点击哪个按钮，那个按钮显示绿色或者改变颜色
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

				et_tip.setText("");
				et_tip2.setText("");

				tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
				tip_15.setBackgroundResource(R.drawable.tipsbaikun);
				tip_18.setBackgroundResource(R.drawable.tipsbaikun);
				tip_20.setBackgroundResource(R.drawable.tipsbaikun);

				useBtn = true;

				tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);

				String btnText = tips_no_tip.getText() + "";
				// Example: "18%" with TipsWithTax "0", totalPriceNoTax "40" and allprice "43.60"
				// gives ttl 7.2, a tip of "7.20", a total of "50.80" and hj 43.60, when
				// roundingOff leaves these values unchanged.
				if (btnText.contains("%")) {
					tips = btnText.substring(0, btnText.indexOf("%"));

					double preTax = 0, preTip = 0;
					if (tipsWithTax.equals("1")) { //总价含tax包含小费
						preTax = StringUtils.txtToNum(allprice);
						preTip = StringUtils.txtToNum(tips);
					} else {
						preTax = StringUtils.txtToNum(totalPriceNoTax);
						preTip = StringUtils.txtToNum(tips);
					}

					double ttl = preTax * (preTip / 100);

					//将tip规整n位小数
					ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ttl + "", DiSettings.AmountRoundType)));
					String allPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + ttl) + "", DiSettings.AmountRoundType)));
					String preTip1 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)));

					String value1 = "<font color='#bebebe'>" + (getResources().getString(R.string.label_allprice)) + "</font>&nbsp&nbsp$" + allPrice;

					tips_allprice.setText(Html.fromHtml(value1));
					tipSummary.setText("($" + preTip1 + " + $" + ttl3 + " tip)");

					try {
						hj = Double.parseDouble(preTip1);
					} catch (Exception e) {
					}
				} else {
					// A button without "%" is read as a plain amount; the same update follows.
					tips = tips_no_tip.getText() + "";
					double ttl = StringUtils.txtToNum(tips_no_tip.getText() + "");
					//将tip规整n位小数
					ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ttl + "", DiSettings.AmountRoundType)));
					String preTip = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)));
					String allPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + ttl) + "", DiSettings.AmountRoundType)));

					String value2 = "<font color='#bebebe'>" + (getResources().getString(R.string.label_allprice)) + "</font>&nbsp&nbsp$" + allPrice;

					tips_allprice.setText(Html.fromHtml(value2));
					tipSummary.setText("($" + preTip + " + $" + ttl3 + " tip)");

					try {
						hj = Double.parseDouble(preTip);
					} catch (Exception e) {
					}
				}

			}
		});

		tip_15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

				//清空自定义编辑框
				//用户点击哪个按钮，那个按钮显示绿色或者改变颜色
				et_tip.setText("");
				et_tip2.setText("");
				tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
				tip_15.setBackgroundResource(R.drawable.tipsbaikun);
				tip_18.setBackgroundResource(R.drawable.tipsbaikun);
				tip_20.setBackgroundResource(R.drawable.tipsbaikun);

				useBtn = true;

				tip_15.setBackgroundResource(R.drawable.green_round_bg);

				String btnText = tip_15.getText() + "";
				if (btnText.contains("%")) {
					tips = btnText.substring(0, btnText.indexOf("%"));

					double preTax = 0, preTip = 0;
					if (tipsWithTax.equals("1")) { //总价含tax包含小费
						preTax = StringUtils.txtToNum(allprice);
						preTip = StringUtils.txtToNum(tips);
					} else {
						preTax = StringUtils.txtToNum(totalPriceNoTax);
						preTip = StringUtils.txtToNum(tips);
					}

					double ttl = preTax * (preTip / 100);

					//将tip规整n位小数
					ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ttl + "", DiSettings.AmountRoundType)));
					String allPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + ttl) + "", DiSettings.AmountRoundType)));
					String preTip1 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)));

					String value1 = "<font color='#bebebe'>" + (getResources().getString(R.string.label_allprice)) + "</font>&nbsp&nbsp$" + allPrice;

					tips_allprice.setText(Html.fromHtml(value1));
					tipSummary.setText("($" + preTip1 + " + $" + ttl3 + " tip)");

					try {
						hj = Double.parseDouble(preTip1);
					} catch (Exception e) {
					}
				} else {
					tips = tip_15.getText() + "";
					double ttl = StringUtils.txtToNum(tip_15.getText() + "");
					//将tip规整n位小数
					ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ttl + "", DiSettings.AmountRoundType)));
					String preTip = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)));
					String allPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + ttl) + "", DiSettings.AmountRoundType)));

					String value2 = "<font color='#bebebe'>" + (getResources().getString(R.string.label_allprice)) + "</font>&nbsp&nbsp$" + allPrice;

					tips_allprice.setText(Html.fromHtml(value2));
					tipSummary.setText("($" + preTip + " + $" + ttl3 + " tip)");

					try {
						hj = Double.parseDouble(preTip);
					} catch (Exception e) {
					}
				}
			}
		});

		tip_18.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

				//清空自定义编辑框
				//用户点击哪个按钮，那个按钮显示绿色或者改变颜色
				et_tip.setText("");
				et_tip2.setText("");
				tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
				tip_15.setBackgroundResource(R.drawable.tipsbaikun);
				tip_18.setBackgroundResource(R.drawable.tipsbaikun);
				tip_20.setBackgroundResource(R.drawable.tipsbaikun);

				useBtn = true;

				tip_18.setBackgroundResource(R.drawable.green_round_bg);

				String btnText = tip_18.getText() + "";
				if (btnText.contains("%")) {
					tips = btnText.substring(0, btnText.indexOf("%"));

					double preTax = 0, preTip = 0;
					if (tipsWithTax.equals("1")) { //总价含tax包含小费
						preTax = StringUtils.txtToNum(allprice);
						preTip = StringUtils.txtToNum(tips);
					} else {
						preTax = StringUtils.txtToNum(totalPriceNoTax);
						preTip = StringUtils.txtToNum(tips);
					}

					double ttl = preTax * (preTip / 100);

					//将tip规整n位小数
					ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ttl + "", DiSettings.AmountRoundType)));
					String allPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + ttl) + "", DiSettings.AmountRoundType)));
					String preTip1 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)));

					String value1 = "<font color='#bebebe'>" + (getResources().getString(R.string.label_allprice)) + "</font>&nbsp&nbsp$" + allPrice;

					tips_allprice.setText(Html.fromHtml(value1));
					tipSummary.setText("($" + preTip1 + " + $" + ttl3 + " tip)");

					try {
						hj = Double.parseDouble(preTip1);
					} catch (Exception e) {
					}
				} else {
					tips = tip_18.getText() + "";
					double ttl = StringUtils.txtToNum(tip_18.getText() + "");
					//将tip规整n位小数
					ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ttl + "", DiSettings.AmountRoundType)));
					String preTip = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)));
					String allPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + ttl) + "", DiSettings.AmountRoundType)));

					String value2 = "<font color='#bebebe'>" + (getResources().getString(R.string.label_allprice)) + "</font>&nbsp&nbsp$" + allPrice;

					tips_allprice.setText(Html.fromHtml(value2));
					tipSummary.setText("($" + preTip + " + $" + ttl3 + " tip)");

					try {
						hj = Double.parseDouble(preTip);
					} catch (Exception e) {
					}
				}
			}
		});

		tip_20.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

				//清空自定义编辑框
				//用户点击哪个按钮，那个按钮显示绿色或者改变颜色
				et_tip.setText("");
				et_tip2.setText("");
				tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
				tip_15.setBackgroundResource(R.drawable.tipsbaikun);
				tip_18.setBackgroundResource(R.drawable.tipsbaikun);
				tip_20.setBackgroundResource(R.drawable.tipsbaikun);

				useBtn = true;

				tip_20.setBackgroundResource(R.drawable.green_round_bg);

				String btnText = tip_20.getText() + "";
				if (btnText.contains("%")) {
					tips = btnText.substring(0, btnText.indexOf("%"));

					double preTax = 0, preTip = 0;
					if (tipsWithTax.equals("1")) { //总价含tax包含小费
						preTax = StringUtils.txtToNum(allprice);
						preTip = StringUtils.txtToNum(tips);
					} else {
						preTax = StringUtils.txtToNum(totalPriceNoTax);
						preTip = StringUtils.txtToNum(tips);
					}

					double ttl = preTax * (preTip / 100);

					//将tip规整n位小数
					ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ttl + "", DiSettings.AmountRoundType)));
					String allPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + ttl) + "", DiSettings.AmountRoundType)));
					String preTip1 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)));

					String value1 = "<font color='#bebebe'>" + (getResources().getString(R.string.label_allprice)) + "</font>&nbsp&nbsp$" + allPrice;

					tips_allprice.setText(Html.fromHtml(value1));
					tipSummary.setText("($" + preTip1 + " + $" + ttl3 + " tip)");

					try {
						hj = Double.parseDouble(preTip1);
					} catch (Exception e) {
					}
				} else {
					tips = tip_20.getText() + "";
					double ttl = StringUtils.txtToNum(tip_20.getText() + "");
					//将tip规整n位小数
					ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ttl + "", DiSettings.AmountRoundType)));
					String preTip = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice) + "", DiSettings.AmountRoundType)));
					String allPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + ttl) + "", DiSettings.AmountRoundType)));

					String value2 = "<font color='#bebebe'>" + (getResources().getString(R.string.label_allprice)) + "</font>&nbsp&nbsp$" + allPrice;

					tips_allprice.setText(Html.fromHtml(value2));
					tipSummary.setText("($" + preTip + " + $" + ttl3 + " tip)");

					try {
						hj = Double.parseDouble(preTip);
					} catch (Exception e) {
					}
				}
			}
		});

		// Touching a field makes it the keypad target and clears the other one, so only one kind
		// of entry is active. Returning false lets the field still handle the touch.
		et_tip.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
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
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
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
			public void onTextChanged(CharSequence s, int start, int befor, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String stip = s.toString();
				// A trailing "." is dropped before calculating, so "5." is computed as "5". An
				// empty field resets the tip to 0 unless a preset was used.
				if (stip != null && stip.length() > 0) {
					String target = stip;
					int targetLen = target.length();
					if (targetLen > 1) {
						String subA = target.substring(target.length() - 1, target.length());
						if (subA.equals(".")) {
							target = target.substring(0, target.length() - 1);
						}
					}
					jisuanTip(target);
				} else {
					if (!useBtn) {
						jisuanTip("0");
					}
				}
			}
		});

		// et_tip2 holds the amount paid; the tip is what exceeds the bill total
		et_tip2.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int befor, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String stip = s.toString();
				if (stip != null && stip.length() > 0) {
					String target = stip;
					int targetLen = target.length();
					if (targetLen > 1) {
						String subA = target.substring(target.length() - 1, target.length());
						if (subA.equals(".")) {
							target = target.substring(0, target.length() - 1);
						}
					}

					// Example: hj 42.50 and "50" give a tip of "7.50". An amount not above hj
					// gives a tip of 0, and unparsable text counts as 0.
					double dd = 0;
					try {
						dd = Double.parseDouble(target);
					} catch (Exception e) {
						e.printStackTrace();
					}

					cn.braretra.util.Log.i("test", "dd:" + dd + " hj:" + hj);
					if (dd > hj) {
						double ddd = dd - hj;
						String stip2 = StringUtils.formatv("#0.00", ddd);
						jisuanTip(stip2);
					} else {
						jisuanTip("0");
					}
				} else {
					if (!useBtn) {
						jisuanTip("0");
					}
				}
			}
		});
	}

	// 点击确定：小费超过20%且不超过总价时确认，超过总价时选择填入全额还是小费
	private void clickOk(final TextView et, final AlertDialog alertDialog) {
		GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
		// d is the current tip. Example with a base of 40: a tip of 9 is over 20% (8), so if it is
		// not above hj it goes to askTipDialog3 for confirmation.
		double d = 0.0;

		try {
			d = Double.parseDouble(ttl3);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (d > (tipsWithTax.equals("1") ? StringUtils.txtToNum(allprice)
				: StringUtils.txtToNum(totalPriceNoTax)) * 20
				/ 100 && d <= hj) {

			alertDialog.dismiss();
			askTipDialog3(ttl3);
		} else {

			// 小费大于了总价弹出填入全额还是小费的对话框
			if (inputTip && d > hj) {

				alertDialog.dismiss();
				chooseTipDialog(d);
				return;
			}

			// A tip-field entry or a preset that reaches this point is applied, and the keypad
			// closes.
			if (inputTip || useBtn) {
				jisuanTip(ttl3);
				alertDialog.dismiss();
				return;

			} else {

				// 判断全款支付金额有没有小于总价 小于了就弹出错误提示
				String xt = et.getText().toString();
				// Full-payment path. An amount below hj shows an error and keeps the keypad open;
				// otherwise askTipDialog3 confirms d, the overpayment set by the et_tip2 watcher,
				// while the keypad stays open underneath.
				double paid = 0.0;
				try {
					paid = Double.parseDouble(xt);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (paid < hj) {

					if (!yuy)
						ToastUtils.showFailure(getLifecycleActivity(),
								"\u8f93\u5165\u7684\u5168\u6b3e\u652f\u4ed8\u91d1\u989d\u5c0f\u4e8e\u8d26\u5355\u91d1\u989d");
					else
						ToastUtils.showFailure(getLifecycleActivity(),
								"Full payment less than bill amount");
					return;
				} else {
					askTipDialog3(d + "");
				}

			}
		}

	}

	/**
	 * 选择填入全额还是小费的对话框
	 */
	private void chooseTipDialog(final double d) {

		AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(),
				R.style.Theme_Transparent);
		View view_content = getLifecycleActivity().getLayoutInflater().inflate(
				R.layout.choose_tip_dialog, null);
		builder.setView(view_content);
		final AlertDialog dialog = builder.show();
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		Window window = dialog.getWindow();

		WindowManager.LayoutParams p = window.getAttributes();
		p.gravity = Gravity.CENTER;
		window.setAttributes(p);

		// cb1 treats d as the full payment and cb2 treats it as the tip. With hj 20 and d 25 the
		// rows read "Tips: $5.00 Total: $25.00" and "Tips: $25.00 Total: $45.00". cb2 starts
		// checked.
		final CheckBox cb1 = (CheckBox) view_content.findViewById(R.id.cb1);
		final CheckBox cb2 = (CheckBox) view_content.findViewById(R.id.cb2);
		cb2.setChecked(true);
		// Checking one box unchecks the other. Unchecking the checked box leaves neither checked,
		// and OK then does nothing.
		cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					cb2.setChecked(false);
				}
			}
		});

		cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					cb1.setChecked(false);
				}
			}
		});

		Button btn_cancel = (Button) view_content.findViewById(R.id.btn_cancel);
		Button btn_ok = (Button) view_content.findViewById(R.id.btn_done);
		TextView tv1 = (TextView) view_content.findViewById(R.id.tv1);
		TextView tv2 = (TextView) view_content.findViewById(R.id.tv2);

		final String iTip = StringUtils.formatv("#0.00", d - hj);

		String s1 = " Tips: $" + iTip + "    Total: $"
				+ String.format("%.2f", d);
		String s2 = " Tips: $" + String.format("%.2f", d) + "    Total: $"
				+ StringUtils.formatv("#0.00", hj + d);

		tv1.setText(s1);
		tv2.setText(s2);

		btn_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				if (cb1.isChecked()) {

					TipCreditCardDialogFragment6.this.ttl3 = iTip;

					cn.braretra.util.Log.i("test", "ttl3:" + TipCreditCardDialogFragment6.this.ttl3);
					dialog.dismiss();
					jisuanTip(TipCreditCardDialogFragment6.this.ttl3);
				} else if (cb2.isChecked()) {

					TipCreditCardDialogFragment6.this.ttl3 = (d + "");

					cn.braretra.util.Log.i("test", "ttl3:" + TipCreditCardDialogFragment6.this.ttl3);
					dialog.dismiss();
					jisuanTip(TipCreditCardDialogFragment6.this.ttl3);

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

	/**
	 * 输入小数点的方法
	 */
	private void addp(TextView view) {
		// Adds one decimal point, never as the first character and never twice.
		GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
		String s = view.getText().toString();

		if (s.equals("") || s.contains("."))
			return;
		else
			view.setText(s + ".");
	}

	/**
	 * Confirms a tip amount and applies it, without submitting; cancel just closes.
	 */
	protected void askTipDialog(final String iTip) {
		final TipInputDialog tipDialog = new TipInputDialog(
				getLifecycleActivity(),
				getResources().getString(R.string.tip),
				getResources().getString(R.string.ok),
				getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
		tipDialog.setTextView((yuy ? "Are you going to pay $" + iTip
				+ " as tips?" : "\u60a8\u5e0c\u671b\u628a\u8d85\u4ed8\u7684$" + iTip + " \u4f5c\u4e3a\u5c0f\u8d39\u5417\uff1f"));

		tipDialog.setOk(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
				tipDialog.dismiss();
				TipCreditCardDialogFragment6.this.ttl3 = iTip;
				jisuanTip(TipCreditCardDialogFragment6.this.ttl3);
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
	 * Removes the last character; empty text is left alone. backspace2 does the same and also
	 * resets the idle counter.
	 */
	public void backspace(TextView EditView) {
		if (StringUtils.isNotEmpty(EditView.getText() + "")) {
			EditView.setText(EditView.getText().toString().substring(0,
					(EditView.getText() + "").length() - 1));
		}
	}

	public void backspace2(TextView EditView) {
		GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
		if (StringUtils.isNotEmpty(EditView.getText() + "")) {
			EditView.setText(EditView.getText().toString().substring(0,
					(EditView.getText() + "").length() - 1));
		}
	}

	private void addNum(String s, TextView et1, TextView et2) {
		// Appends the digit to et1 when inputTip is true, otherwise to et2.
		GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        if (inputTip) {
            et1.setText(et1.getText().toString() + s);
        } else {
            et2.setText(et2.getText().toString() + s);
        }
	}

	// 计算小费
	public void jisuanTip(String tip) {

		// A value containing "%" is a percentage of allprice when TipsWithTax is "1", otherwise of
		// totalPriceNoTax. Example: "15%" with allprice "40.00" and TipsWithTax "1" gives money
		// 6.0, ttl3 "6.00", total "46.00", subtotal "40.00" and psw1 "00", assuming roundingOff
		// keeps them.
		if (tip.contains("%")) {

			tips = tip.substring(0, tip.indexOf("%"));
			double money = 0.0;
			if (tipsWithTax.equals("1")) {// 1表示按含税总金额计算
				money = StringUtils.txtToNum(allprice)
						* (StringUtils.txtToNum(tips) / 100);
			} else {
				money = StringUtils.txtToNum(totalPriceNoTax)
						* (StringUtils.txtToNum(tips) / 100);
			}

			ttl3 = ""
                    + StringUtils.formatv(
                            "#0.00",
                            StringUtils.txtToNum(StringUtils.roundingOff(money
                                            + "", DiSettings.AmountRoundType)));
            double total = money + StringUtils.txtToNum(allprice);

            String _total = StringUtils.formatv(
                    "#0.00",
                    StringUtils.txtToNum(StringUtils.roundingOff(total
                                    + "", DiSettings.AmountRoundType)));

            String sub_total = StringUtils.formatv(
                    "#0.00",
                    StringUtils.txtToNum(StringUtils.roundingOff(StringUtils
                                    .txtToNum(allprice) + "",
                            DiSettings.AmountRoundType)));

            String sub_total0 = "<font color='#bebebe'>"+getResources().getString(R.string.label_allprice)+"</font>&nbsp&nbsp" + "$" + _total;

            // With chinese_and_other while Chinese is active, the total label text is replaced by
            // a fixed label.
            if (DiSettings.chinese_and_other && !yuy) {
                sub_total0 = "<font color='#bebebe'>"+"\u5408\u8ba1Gi\u00e1 tr\u1ecb  "+"</font>&nbsp&nbsp" + "$" + _total;
            }

            psw1 = _total.substring(_total.indexOf(".")+1, _total.length());
            Log.i("test", "psw1:" + psw1);
            tv_am.setText("$" + _total);
            tipprice.setText(Html.fromHtml(sub_total0));
            tip2.setText("($" + sub_total + " + $" + ttl3 + " tip)");
            if (DiSettings.hide_tip_btn) {
                tip2.setVisibility(View.GONE);
            }else{
                tip2.setVisibility(View.VISIBLE);
            }

            // A non-empty card_fee_bfb is a percentage fee on the subtotal, cut down to two
            // decimals and added to the total. With 3 on 40.00 and the 6.00 tip above, the fee is
            // 1.20, the total 47.20 and psw1 "20". A parse error keeps the labels set just above.
            if (!DiSettings.card_fee_bfb.equals("")) {

                try {
                    double fee = Double.parseDouble(DiSettings.card_fee_bfb);
                    double fee_total = Double.parseDouble(sub_total) * fee / 100;
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);
                    df.setGroupingSize(0);
                    // FLOOR turns a fee of 1.237 into 1.23 rather than 1.24.
                    df.setRoundingMode(RoundingMode.FLOOR);

                    String f_total = StringUtils.formatv("#0.00", Double.parseDouble(df.format(fee_total)));

                    String t_total = StringUtils.formatv(
                            "#0.00",
                            StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(sub_total) + StringUtils.txtToNum(ttl3) + StringUtils.txtToNum(f_total) + "",
                                    DiSettings.AmountRoundType)));

                    String sub_total0_ = "<font color='#bebebe'>"+getResources().getString(R.string.label_allprice)+"</font>&nbsp&nbsp" + "$" + t_total;

                    if (DiSettings.chinese_and_other && !yuy) {
                        sub_total0_ = "<font color='#bebebe'>"+"\u5408\u8ba1Gi\u00e1 tr\u1ecb  "+"</font>&nbsp&nbsp" + "$" + t_total;
                    }

                    psw1 = t_total.substring(t_total.indexOf(".")+1, t_total.length());
                    Log.i("test", "psw1:" + psw1);
                    tv_am.setText("$" + t_total );
                    tipprice.setText(Html.fromHtml(sub_total0_));
                    tip2.setText("($" + sub_total + " + $" + ttl3 + " tip + " + f_total + " fee)");
                    if (DiSettings.hide_tip_btn) {
                        tip2.setVisibility(View.GONE);
                    }else{
                        tip2.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            // hj is the rounded bill without tip or fee.
            try {
                hj = Double.parseDouble(sub_total);
            } catch (Exception e) {
            }

        }else {

			// Any other value is a plain amount. "5" with allprice "40.00" gives ttl3 "5.00", a
			// total of "45.00" and psw1 "00".
			tips = tip;
			double money = 0.0;

			money = StringUtils.txtToNum(tips);

			ttl3 = ""
					+ StringUtils.formatv(
							"#0.00",
							StringUtils.txtToNum(StringUtils.roundingOff(money
									+ "", DiSettings.AmountRoundType)));
			double total = money + StringUtils.txtToNum(allprice);

			String _total = StringUtils.formatv(
					"#0.00",
					StringUtils.txtToNum(StringUtils.roundingOff(total
							+ "", DiSettings.AmountRoundType)));

            String sub_total = StringUtils.formatv(
                    "#0.00",
                    StringUtils.txtToNum(StringUtils.roundingOff(StringUtils
                                    .txtToNum(allprice) + "",
                            DiSettings.AmountRoundType)));

			String sub_total0 = "<font color='#bebebe'>"+getResources().getString(R.string.label_allprice)+"</font>&nbsp&nbsp" + "$" + _total;
            if (DiSettings.chinese_and_other && !yuy) {
                sub_total0 = "<font color='#bebebe'>"+"\u5408\u8ba1Gi\u00e1 tr\u1ecb  "+"</font>&nbsp&nbsp" + "$" + _total;
            }
			psw1 = _total.substring(_total.indexOf(".")+1, _total.length());
			Log.i("test", "psw1:" + psw1);
			tv_am.setText("$" + _total);
			tipprice.setText(Html.fromHtml(sub_total0));
			tip2.setText("($" + sub_total + " + $" + ttl3 + " tip)");

            if (DiSettings.hide_tip_btn) {
                tip2.setVisibility(View.GONE);
            }else{
                tip2.setVisibility(View.VISIBLE);
            }

            if (!DiSettings.card_fee_bfb.equals("")) {

                try {
                    double fee = Double.parseDouble(DiSettings.card_fee_bfb);
                    double fee_total = Double.parseDouble(sub_total) * fee / 100;
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);
                    df.setGroupingSize(0);
                    df.setRoundingMode(RoundingMode.FLOOR);

                    String f_total = StringUtils.formatv("#0.00", Double.parseDouble(df.format(fee_total)));

                    String t_total = StringUtils.formatv(
                            "#0.00",
                            StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(sub_total) + StringUtils.txtToNum(ttl3) + StringUtils.txtToNum(f_total) + "",
                                    DiSettings.AmountRoundType)))+"";

                    String sub_total0_ = "<font color='#bebebe'>"+getResources().getString(R.string.label_allprice)+"</font>&nbsp&nbsp" + "$" + t_total;

                    if (DiSettings.chinese_and_other && !yuy) {
                        sub_total0_ = "<font color='#bebebe'>"+"\u5408\u8ba1Gi\u00e1 tr\u1ecb  "+"</font>&nbsp&nbsp" + "$" + t_total;
                    }
                    psw1 = t_total.substring(t_total.indexOf(".")+1, t_total.length());
                    Log.i("test", "psw1:" + psw1);
                    tv_am.setText("$" + t_total );
                    tipprice.setText(Html.fromHtml(sub_total0_));
                    tip2.setText("($" + sub_total + " + $" + ttl3 + " tip + " + f_total + " fee)");
                    if (DiSettings.hide_tip_btn) {
                        tip2.setVisibility(View.GONE);
                    }else{
                        tip2.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

			try {
				hj = Double.parseDouble(sub_total);
			} catch (Exception e) {
			}
		}

	}

	/**
	 * Hides and empties the custom tip field and its keyboard. Emptying the field fires its
	 * watcher, which recalculates with the empty text.
	 */
	public void restCustomTip() {

		custom_tip_edit.setVisibility(View.INVISIBLE);
		custom_tip_edit.setText("");
		InputMethodManager m = (InputMethodManager) getLifecycleActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		m.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);

	}

    @Override
    public void onClick(View v) {
        // Routes main-screen clicks. Add-item, close and not-my-order all report act 0 with notip,
        // allPay, the signature bytes and any response, then close.
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime=0;
        Bundle bundle;
        switch (v.getId()) {

            case R.id.add_item:
            case R.id.add_item2:
            case R.id.close:
            case R.id.tv_not_my_order:
                bundle = new Bundle();
                bundle.putInt("act", 0);
                bundle.putBoolean("notip", notip);
                bundle.putBoolean("allpay", allPay);
                bundle.putByteArray("bitmap", bimtdatas);
                if (response != null) {
                    bundle.putSerializable("response", response);
                }
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY, bundle);
                dismiss();
                break;

            case R.id.tip_ett:
                // restCustomTip runs first because clearing the custom field fires its watcher
                // with an empty tip; tipButtonView then applies the chosen tip.
                restCustomTip();
                tipButtonView(R.id.tip_ett);
                break;
            case R.id.tips_no_tip:
                restCustomTip();
                tipButtonView(R.id.tips_no_tip);
                break;
            case R.id.tips_2my:
                restCustomTip();
                tipButtonView(R.id.tips_2my);
                break;
            case R.id.tips_5my:
                restCustomTip();
                tipButtonView(R.id.tips_5my);
                break;
            case R.id.tips_10my:
                restCustomTip();
                tipButtonView(R.id.tips_10my);
                break;
            case R.id.tips_15my:
                restCustomTip();
                tipButtonView(R.id.tips_15my);
                break;
            case R.id.custom_tip:
                tipButtonView(R.id.custom_tip);
                custom_tip_edit.setVisibility(View.VISIBLE);
                break;
            case R.id.tip_15:
                restCustomTip();
                tipButtonView(R.id.tip_15);
                break;
            case R.id.tip_18:
                restCustomTip();
                tipButtonView(R.id.tip_18);
                break;
            case R.id.tip_20:
                restCustomTip();
                tipButtonView(R.id.tip_20);
                break;

            // The pay-cashier buttons report act 829 through payCashier. In bilingual mode each
            // button sends its own language; in English-only mode the English one sends act 0
            // instead.
            case R.id.btn_pay_cashier_ch:
                if(DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {
                    payCashier(false);
                }else {
                    payCashier(true);
                }
                break;
            case R.id.tv_print_bill:
                if(DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {
                    payCashier(yuy);
                }else {
                    payCashier(true);
                }
                break;
            case R.id.btn_pay_cashier_en:
                if(DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {
                    payCashier(true);
                }else {
                    bundle = new Bundle();
                    bundle.putInt("act", 0);
                    bundle.putBoolean("notip", notip);
                    bundle.putBoolean("allpay", allPay);
                    bundle.putByteArray("bitmap", bimtdatas);
                    if (response != null) {
                        bundle.putSerializable("response", response);
                    }
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY, bundle);
                    dismiss();
                }
                break;
            // Opens the concessions screen; its result arrives in onActivityResult under request
            // 2333.
            case R.id.btn_concessions:
                Intent intent=new Intent(getLifecycleActivity(), ConcessionsActivity.class);
                intent.putExtra("currOrderId",currOrderId);
                intent.putExtra("yuy",yuy);
                startActivityForResult(intent,2333);
                break;
            case R.id.cancel:
            case R.id.cancel_ch:
                // In question mode cancel means "More menu" and reports act 77 with the order
                // number. Otherwise it clears the signature, hides the done/clear row and restarts
                // the prompt timer.
                if (askDrink && showingQues){
                    bundle = new Bundle();
                    bundle.putInt("act",77);
                    bundle.putBoolean("notip", notip);
                    bundle.putString("odn",currOrderId);
                    bundle.putBoolean("allpay", allPay);
                    bundle.putByteArray("bitmap", bimtdatas);
                    if (response != null) {
                        bundle.putSerializable("response", response);
                    }
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY, bundle);
                    dismiss();
                }else {
                    InputMethodManager im5 = (InputMethodManager) getLifecycleActivity().getSystemService(
                            Context.INPUT_METHOD_SERVICE);
                    im5.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
                    resumeCanvas();
                    timerHandler.removeCallbacks(timerRunnable);
                    timerHandler.postDelayed(timerRunnable, 30000);
                    rl_sign2.setVisibility(View.GONE);
                }
                break;
            case R.id.ok:
                // In question mode ok switches to English, redraws, and adds the picked items
                // through AddOrderTask, which ends question mode.
                if (askDrink&& showingQues){
                    yuy=true;
                    Resources resources = getResources();
                    DisplayMetrics dm = resources.getDisplayMetrics();
                    Configuration config = resources.getConfiguration();
                    config.locale = Locale.ENGLISH;
                    resources.updateConfiguration(config, dm);
                    setView();
                    initForListView();
                    new AddOrderTask().execute();
                }else {
                    // Signing after Chinese was active switches the resources to the English
                    // locale and marks yuy true before submitting.
                    if (!yuy) {
                        yuy = true;
                        Resources resources = getResources();
                        DisplayMetrics dm = resources.getDisplayMetrics();
                        Configuration config = resources.getConfiguration();
                        config.locale = Locale.ENGLISH;
                        resources.updateConfiguration(config, dm);
                    }
                    doneSigning();
                }
                break;
            case R.id.ok_ch:
                // In question mode ok_ch adds the items in Chinese in bilingual mode, and in
                // English otherwise.
                if (askDrink&& showingQues){
                    if(DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {
                        yuy=false;
                        Resources resources = getResources();
                        DisplayMetrics dm = resources.getDisplayMetrics();
                        Configuration config = resources.getConfiguration();
                        config.locale = Locale.CHINA;
                        resources.updateConfiguration(config, dm);
                    }else {
                        yuy=true;
                        Resources resources = getResources();
                        DisplayMetrics dm = resources.getDisplayMetrics();
                        Configuration config = resources.getConfiguration();
                        config.locale = Locale.ENGLISH;
                        resources.updateConfiguration(config, dm);
                    }
                    setView();
                    initForListView();
                    new AddOrderTask().execute();
                }else {
                    // When signing ends through ok_ch in bilingual mode, the resources switch to
                    // Chinese and yuy becomes false before submitting.
                    if ((DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) && yuy) {
                        yuy = false;
                        Resources resources = getResources();
                        DisplayMetrics dm = resources.getDisplayMetrics();
                        Configuration config = resources.getConfiguration();
                        config.locale = Locale.CHINA;
                        resources.updateConfiguration(config, dm);
                    }
                    doneSigning();
                }
                break;

        }

    }

    /**
     * Reports act 829 with the given language flag, which hides the field yuy inside this method.
     */
    private void payCashier(boolean yuy) {
        Bundle bundle = new Bundle();
        bundle.putInt("act", 829);
        bundle.putBoolean("yuy", yuy);
        bundle.putBoolean("allpay", allPay);
        bundle.putByteArray("bitmap", bimtdatas);
        if (response != null) {
            bundle.putSerializable("response", response);
        }
        ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY, bundle);
        dismiss();
    }

    private void doneSigning() {

        // A non-empty et_input is a full payment: hj 30 and "35" give ttl3 "5.00". An amount not
        // above hj, or unparsable text read as 0, shows an error and stops.
        if (!et_input.getText().toString().equals("")){
            notip=false;
            String firString = et_input.getText().toString();
            double fir;
            try {
                fir = Double.parseDouble(firString);
            } catch (Exception e) {
                fir = 0.00;
                e.printStackTrace();
            }
            if (fir>hj){
                ttl3=StringUtils.formatv("#0.00",fir-hj);
            }else {
                if (yuy){
                    ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
                }else {
                    ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
                }
                return;
            }
        }


        InputMethodManager im5 = (InputMethodManager) getLifecycleActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        im5.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
        // After that a signature is required unless noSign is set. The signature is saved, act 1
        // is reported with the tip, the path, the language and the flags, and the fragment closes.
        if ((baseBitmap == null) && !noSign) {//判断是否画了签名
            ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", 1);
        }else {
            if (!noSign) {
                saveBitmap();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("act", 1);
            bundle.putString("tip", ttl3);
            bundle.putString("signPath", signPath);
            bundle.putBoolean("yuy", yuy);
            bundle.putBoolean("allpay", allPay);
            bundle.putByteArray("bitmap", bimtdatas);
            if (response != null) {
                bundle.putSerializable("response", response);
            }
            // "notip" is true when the guest chose no tip or when the fixed tips are all zero.
            if (notip) {
                bundle.putBoolean("notip", true);
            }else if (skipTip){
                bundle.putBoolean("notip", true);
            }else {
                bundle.putBoolean("notip", notip);
            }
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY, bundle);
            dismiss();
        }

    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent intent) {
        // A concession returns its value, and the discount is applied with that amount and a label
        // such as "5.0 Discount".
        if (requestCode == 2333 && resultCode==2334) {
            double dis = intent.getDoubleExtra("value", 0.0);
            new DiscountTask().execute("" + dis, dis + " Discount");
        }else if (requestCode==401){
            // Result 445 from the inactivity prompt submits with the current tip. The signature is
            // saved when present, but this path does not require one. dismissAllowingStateLoss is
            // used because this can run after the host's state was saved.
            if (resultCode==445){

                if (baseBitmap!=null) {
                    saveBitmap();
                }

                Bundle bundle=new Bundle();
                bundle.putInt("act",1);
                bundle.putString("tip",ttl3);
                bundle.putString("signPath",signPath);
                bundle.putBoolean("yuy", yuy);
                bundle.putBoolean("allpay", allPay);
                bundle.putByteArray("bitmap", bimtdatas);
                if (response!=null){
                    bundle.putSerializable("response",response);
                }
                if (notip){
                    bundle.putBoolean("notip",true);
                }else if (skipTip){
                    bundle.putBoolean("notip",true);
                }else {
                    bundle.putBoolean("notip",notip);
                }
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY,bundle);
                dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Tells the host activity to show its image again once the dialog is gone.
        super.onDestroy();
        GuestSelfHelpChangeActivityForVertical.showImg = true;
    }

    public void setExtra(){
        // Marks with ex_add 1 each line whose guid equals that of a line created by AddOrderTask;
        // lines with null guids are skipped.
        for (Order o1:mOrders) {
            for (Order o2:mOrders2) {
                if (o1.getGuid()!=null&&o2.getGuid()!=null){
                    if (o1.getGuid().equals(o2.getGuid())){
                        o1.setEx_add(1);
                    }
                }
            }
        }
    }

    private void askForTipsDia() {

        // Asks the guest to confirm no tip. "Add tips" only closes the prompt; "Confirm" selects
        // no tip and submits like doneSigning, requiring a signature unless noSign is set.
        final AlertDialog.Builder builder=new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);

        final View layout = getLifecycleActivity().getLayoutInflater().inflate(R.layout.ask_for_tip_dialog, null);
        builder.setView(layout);
        final AlertDialog dialog=builder.show();

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity= Gravity.CENTER;
        window.setAttributes(lp);

        TextView remind = layout.findViewById(R.id.remind0);
        String addTip="";
        String confirm="";
        if (yuy){
            remind.setText("No tips added？");
            addTip="Add tips";
            confirm="Confirm";
        }else {
            remind.setText("确认无小费？");
            addTip="添加小费";
            confirm="确认";
        }

        Button btn_add = layout.findViewById(R.id.btn_add);
        Button btn_confirm = layout.findViewById(R.id.btn_confirm);

        btn_add.setText(addTip);
        btn_confirm.setText(confirm);

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime=0;
                dialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime=0;
                dialog.dismiss();
                notip=true;
                tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip(""+tips_no_tip.getText());

                InputMethodManager im5 = (InputMethodManager) getLifecycleActivity().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                im5.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
                if ((baseBitmap == null) && !noSign) {//判断是否画了签名
                    ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", 1);
                }else {
                    if (!noSign) {
                        saveBitmap();
                    }
                    Bundle bundle = new Bundle();
                    bundle.putInt("act", 1);
                    bundle.putString("signPath", signPath);
                    bundle.putString("tip", ttl3);
                    bundle.putBoolean("yuy", yuy);
                    bundle.putBoolean("allpay", allPay);
                    bundle.putByteArray("bitmap", bimtdatas);
                    if (response != null) {
                        bundle.putSerializable("response", response);
                    }
                    if (notip) {
                        bundle.putBoolean("notip", true);
                    }else if (skipTip){
                        bundle.putBoolean("notip", true);
                    }else {
                        bundle.putBoolean("notip", notip);
                    }
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY, bundle);
                    dismiss();
                }
            }
        });

    }

    public boolean tipIs0(){
        // True when ttl3 is empty or parses to zero; unparsable text gives false.
        boolean result=false;

        if (ttl3.equals("")){
            result=true;
        }else {
            try {
                if (Double.valueOf(Double.parseDouble(ttl3)).doubleValue() == 0.0){
                    result=true;
                }
            }catch (Exception e){


            }

        }
        return result;
    }

    private boolean tipOver20(String c20) {
        // True when ttl3 exceeds the rounded 20% of the tip base, unless lastTip already holds the
        // prompt for c20, meaning that amount was already asked about. A base of 50 sets the limit
        // at 10.00, so a tip of 12 counts unless it was already asked about.
        boolean result=false;

        if (ttl3.equals("")){
            result=false;
        }else {
            try {

                Double t3=Double.parseDouble(ttl3);
                Double priceAndTax;
                if (tipsWithTax.equals("1")) {
                    priceAndTax = StringUtils.txtToNum(allprice);
                } else {
                    priceAndTax = StringUtils.txtToNum(totalPriceNoTax);
                }

                if (t3>StringUtils.txtToNum(StringUtils.formatv("#0.00",StringUtils.txtToNum(StringUtils.roundingOff((priceAndTax*20/100)+"",DiSettings.AmountRoundType))))){


                    String tipCost="";
                    if (yuy){
                        tipCost="" + "Are you going to pay $"+c20+" as tips?";
                    }else {
                        tipCost="" + "您确定要额外支付$"+c20+" 作为小费吗？";
                    }


                    if (tipCost.equals(lastTip)){

                    }else{
                        result=true;
                    }

                }
            }catch (Exception e){
            }
        }
        return result;

    }

    public void updatePrice() {
        // Recomputes allprice, totalPriceNoTax, taxPrice and crv from mOrders. Each line's price
        // after its own discount goes into the subtotal, the tax base depends on settings, and the
        // total is subtotal + crv + tax rounded by AmountRoundType. One taxed line of 10 with
        // discprice 2, rate 8.5, discaftertax not "0" and crv 0 gives a subtotal of 8, tax of 0.68
        // and a total of "8.68".
        taxPrice = 0.0;
        crv = 0.0;
        // The tax rate is a percentage string from Information and must parse as a number.
        double taxRate = Double.parseDouble(Information.getInstance().getTaxrate());
        // sum of the amounts the tax is charged on
        double taxable = 0.0;
        // sum of the item prices after their discounts
        double subtotal = 0.0;
        for (Order order : mOrders) {
            // Lines without a stored total get qty × price written back into the order.
            if (order.getAllprice() == 0.0) {
                order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
            }
            try {
                crv += order.getCrvprice();
            } catch (Exception e) {
            }
            double itemPrice;
            // When the line total is not above its discount price, the line counts as 0, except
            // discount lines, which keep their own total.
            if (order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull("" + order.getDiscprice(), "0"))) {
                itemPrice = order.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull("" + order.getDiscprice(), "0"));
            } else if (order.getMenuguid().equals("discount")) {
                itemPrice = order.getAllprice() + 0.0;
            } else {
                itemPrice = 0.0;
            }
            subtotal += itemPrice;
            order.getQty();
            // && binds tighter than ||, so this reads: taxed with a positive total, or a discount
            // line.
            if (order.getTax() == 1 && order.getAllprice() > 0.0 || order.getMenuguid().equals("discount")) {
                // With "settaxmvzerowhenpricelessthandiscprice" set to "1", the full line total is
                // taxed. Otherwise, unless discaftertax is "0", the discounted price is taxed.
                // With "0", only non-discount lines priced above their discount add their full
                // total.
                if (DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")) {
                    taxable += order.getAllprice();
                } else if (!DiSettings.getInfo("discaftertax").equals("0")) {
                    taxable += itemPrice;
                } else if (!order.getMenuguid().equals("discount") && order.getAllprice()
                        > StringUtils.txtToDouble(StringUtils.ifNull("" + order.getDiscprice(), "0"))) {
                    taxable += order.getAllprice();
                }
            }
        }
        taxPrice = taxable * taxRate * 0.01;
        String total = "" + StringUtils.formatv("#0.00",
                StringUtils.txtToNum(StringUtils.roundingOff("" + (taxPrice + subtotal + crv),
                DiSettings.AmountRoundType)));
        // Rounding is applied to taxable plus tax, and taxable is subtracted back out, so the
        // rounding difference ends up in taxPrice.
        taxPrice = NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff("" + (taxPrice + taxable),
                DiSettings.AmountRoundType)), taxable);
        // totalPriceNoTax is stored unformatted, so it can read like "8.0" or carry many decimals.
        this.allprice = total;
        totalPriceNoTax = "" + (subtotal + crv);
    }

    protected void inputDialog2() {}

    /**
     * Shows the items of the current question with selection, quantity and option controls.
     * Selection lives in om, and header rows found by isSpecialTitle are shown grey and centred
     * and cannot be picked.
     */
    public  class SelectAdapter6 extends BaseAdapter {
        private Context context;
        ListView listView;

        public SelectAdapter6(Context context, ListView listView) {
            this.context = context;
            this.listView = listView;
        }

        @Override
        public int getCount() {
            return aMenus.size();
        }

        @Override
        public Object getItem(final int position) {
            return aMenus.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            final Menux menux = aMenus.get(position);
            Holder holder;

            if (convertView == null) {
                //inflate the layout
                convertView = LayoutInflater.from(context).inflate(R.layout.select_menu_listview3,null);

                // well set up the ViewHolder
                holder = new Holder();
                holder.tv = (TextView) convertView.findViewById(R.id.tv);
                holder.image = (ImageView) convertView.findViewById(R.id.image);
                holder.layout = (LinearLayout) convertView.findViewById(R.id.layout);
                holder.num = (TextView)convertView.findViewById(R.id.num);
                holder.add = (ImageButton) convertView.findViewById(R.id.add);
                holder.subtract = (ImageButton)convertView.findViewById(R.id.subtract);
                holder.tv_price = (TextView)convertView.findViewById(R.id.tv_price);
                holder.btn_lr = convertView.findViewById(R.id.btn_lr);
                holder.btn_lr2 = convertView.findViewById(R.id.btn_lr2);
                holder.hsv_msg = (HorizontalScrollView) convertView.findViewById(R.id.hsv_msg);


                // store the holder with the view.
                convertView.setTag(holder);
            } else {

                // we've just avoided calling findViewById() on resource every time
                // just use the viewHolder
                holder = (Holder) convertView.getTag();
            }

            // Defaults the scroll area to "no options"; it is set to true below when the selected
            // item has options.
            holder.hsv_msg.setTag(false);

            // Odd rows get a translucent grey background, even rows a transparent one, so recycled
            // rows never keep the wrong shade.
            if (position % 2 == 1) {
                holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#70CCCCCC")));
            } else{
                holder.layout.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
            }

            // The title falls back to the other language when the chosen one is blank.
            String mainTitle;
            if(yuy) {
                if(!menux.getDesen().trim().equals("")) {
                    mainTitle = menux.getDesen();
                }else {
                    mainTitle = menux.getDesch();
                }
            }else {
                if(!menux.getDesch().trim().equals("")) {
                    mainTitle = menux.getDesch();
                }else {
                    mainTitle = menux.getDesen();
                }
            }

            if (isSpecialTitle(mainTitle)) {
                holder.image.setVisibility(View.GONE);
                holder.add.setVisibility(View.GONE);
                holder.subtract.setVisibility(View.GONE);
                holder.num.setVisibility(View.GONE);
                holder.tv_price.setVisibility(View.GONE);

                // Header text keeps "-" and "<", while normal titles below also lose "-".
                mainTitle = mainTitle.replace("/","").replace("=","").replace(">","").replace(",","");
                holder.tv.setText(mainTitle);
                holder.tv.setTextColor(Color.GRAY);
                holder.tv.setGravity(Gravity.CENTER);
                holder.layout.setTag(true);
                holder.image.setTag(true);
            } else {
                holder.layout.setTag(false);
                holder.image.setTag(false);
                holder.image.setVisibility(View.VISIBLE);
                mainTitle = mainTitle.replace("/","").replace("=","").replace("-","").replace(">","").replace(",","");
                try {
                    // With guest_sold_out, an item whose original quantity (s_qty) is below 1 is
                    // labelled sold out; errors reading it are printed and ignored.
                    if (menux.getS_qty() < 1 && DiSettings.guest_sold_out){
                        mainTitle += " ("+getString(R.string.sold_out)+")";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                 holder.tv.setText(mainTitle);
                holder.tv.setTextColor(Color.BLACK);
                holder.tv.setGravity(Gravity.CENTER_VERTICAL);
                holder.tv_price.setVisibility(View.VISIBLE);
                // Items with a zero price show no price.
                holder.tv_price.setText(menux.getPrice() == 0 ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00",menux.getPrice()));

                // For items with option prices and the first option current, p1 is shown, with ">"
                // added when the variant prices differ. optn 2 compares p1 and p2; optn 4 compares
                // p1 to p3, or p1 to p4 when c4 is set. With optn 2, p1 3.0 and p2 4.0, the row
                // shows the currency unit, a space and "3.0>".
                if (menux.getOptn() > 0 && menux.getP1() > 0 && (menux.getCurrentOp() == 0)) {
                    holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getP1());

                    if (menux.getOptn() == 2) {
                        if (menux.getP1() > 0 && menux.getP1()==(menux.getP2()) ) {
                            // nothing
                        } else {
                            holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getP1() + ">");
                        }
                    } else if (menux.getOptn() == 4) {
                        if (menux.getC4().equals("")) {
                            if (menux.getP1() > 0 && menux.getP1()==(menux.getP2()) && menux.getP2()==(menux.getP3()) ) {
                                // nothing
                            }else{
                                holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getP1() + ">");
                            }
                        } else {
                            if (menux.getP1() > 0 && menux.getP1()==(menux.getP2()) && menux.getP2()==(menux.getP3()) && menux.getP3()==(menux.getP4())) {
                                // nothing
                            }else{
                                holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() + " " + menux.getP1() + ">");
                            }
                        }
                    }
                }
                // A chosen quantity replaces that with the line total, qty × price.
                if (menux.getQty() > 0 ) {
                    try {
                        holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00",menux.getQty() * menux.getPrice()));
                    }catch (Exception e){}
                }

                // check this record have it is selected ?
                holder.image.setBackgroundResource(R.drawable.notselected);
                holder.add.setVisibility(View.GONE);
                holder.subtract.setVisibility(View.GONE);
                holder.num.setVisibility(View.GONE);

                holder.btn_lr.setVisibility(View.GONE);

                for (Menux m:om) {
                    if (m != null && menux != null) {
                        if(m.getMenuguid()!=null && menux.getMenuguid()!=null) {
                            if (m.getMenuguid().equals(menux.getMenuguid())) {
                                holder.image.setBackgroundResource(R.drawable.selected);
                                holder.add.setVisibility(View.VISIBLE);
                                holder.subtract.setVisibility(View.VISIBLE);
                                holder.num.setVisibility(View.VISIBLE);

                                List<Map<String, Object>> op;
                                if(menux.getOpValue()!=null){
                                    op = menux.getOpValue();
                                }else{
                                    SitemlistOptnBusiness sitemlistOptnBusiness = new SitemlistOptnBusiness(getLifecycleActivity());
                                    op = sitemlistOptnBusiness.getData(menux);
                                    menux.setOpValue(op);
                                }
                                // Options are loaded once through SitemlistOptnBusiness and cached
                                // on the Menux. A non-empty list shows the current option's name
                                // on btn_lr.
                                if(op.size() != 0) {
                                    holder.hsv_msg.setTag(true);
                                    String txt = yuy?StringUtils.ifNull( op.get(menux.getCurrentOp()).get("ename").toString(), op.get(menux.getCurrentOp()).get("cname").toString()):StringUtils.ifNull( op.get(menux.getCurrentOp()).get("cname").toString(), op.get(menux.getCurrentOp()).get("ename").toString());
                                    txt = txt.replace("(","").replace(")","").replace(",","").replace("=","").replace(">","");
                                    if(txt.substring(0,1).equals("/")){
                                        txt = txt.substring(1,txt.length());
                                    }
                                    String price = ((Double) op.get(menux.getCurrentOp()).get("price")) == 0 ? "" : StringUtils.DefaultCurrencyUnit() + StringUtils.formatv("0.00",(Double) op.get(menux.getCurrentOp()).get("price"));
                                    holder.btn_lr.setText(txt+">");
                                    holder.btn_lr.setVisibility(View.VISIBLE);

                                    // Only the first selected item with options opens its option
                                    // list on its own.
                                    if(firstClick) {
                                        firstClick =false;
                                        showPopWind(menux, op, holder.btn_lr,  listView);
                                    }

                                    // A non-zero option price becomes the item's price, and the
                                    // row shows qty × price. The parse strips only "$"; if it
                                    // fails, the unit price stays shown.
                                    if (((Double) op.get(menux.getCurrentOp()).get("price")) != 0) {
                                        menux.setPrice((Double) op.get(menux.getCurrentOp()).get("price"));
                                        holder.tv_price.setText(price);
                                        try {
                                            Double p = Double.parseDouble(price.replace("$", ""));
                                            price = StringUtils.formatv("0.00",menux.getQty() * p);
                                            holder.tv_price.setText(price);
                                        }catch (Exception e){}
                                    } else {
                                        // An option with a zero price hides the price label.
                                        holder.tv_price.setVisibility(View.INVISIBLE);
                                    }
                                }else{
                                    holder.btn_lr.setVisibility(View.GONE);
                                    holder.hsv_msg.setTag(false);
                                }
                            }
                        }
                    }
                }

                // The quantity is shown as a whole number.
                holder.num.setText("" + (int) menux.getQty());
            }

            // Opens the option list for this row, loading and caching the options first if needed.
            holder.btn_lr.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    List<Map<String, Object>> op;
                    if(menux.getOpValue()!=null){
                        op = menux.getOpValue();
                    }else{
                        SitemlistOptnBusiness sitemlistOptnBusiness = new SitemlistOptnBusiness(getLifecycleActivity());
                        op = sitemlistOptnBusiness.getData(menux);
                        menux.setOpValue(op);
                    }
                    if(op.size()!=0) {
                        showPopWind(menux, op, v, listView);
                    }
                }
            });

            // A tap toggles selection: a new pick gets qty 1, and a removed one goes back to
            // option 0. Header rows carry tag true and are ignored.
            holder.image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    if((Boolean)v.getTag()) return;

                    if (checkMenuxList(menux)) {
                        menux.setCurrentOp(0);
                        for (int i = 0; i < om.size(); i++) {
                            if (om.get(i).getMenuguid().equals(menux.getMenuguid())) {
                                om.remove(i);
                                break;
                            }
                        }
                    } else {
                        menux.setQty(1);
                        om.add(menux);
                    }
                    SelectAdapter6.this.notifyDataSetChanged();
                }

            });

            holder.layout.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    if((Boolean)v.getTag()) return;
                    if (checkMenuxList(menux)) {
                    	menux.setCurrentOp(0);
                        for (int i = 0; i < om.size(); i++) {
                            if (om.get(i).getMenuguid().equals(menux.getMenuguid())) {
                                om.remove(i);
                                break;
                            }
                        }
                    } else {
                        menux.setQty(1);
                        om.add(menux);
                    }
                    SelectAdapter6.this.notifyDataSetChanged();
                }

            });
            
            // Adds one to the picked quantity; rows not in om have this button hidden.
            holder.add.setOnClickListener(new View.OnClickListener() {
            	public void onClick(View v) {
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    for (Menux menux2 : om) {
                        if (menux2.getMenuguid().equals(menux.getMenuguid())){
                            menux2.setQty(menux2.getQty() + 1);
                            notifyDataSetChanged();
                        }
                    }
                }
            });

            // At quantity 1 the item is removed from om and its option reset; otherwise one is
            // subtracted.
            holder.subtract.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    for (int i=0;i<om.size();i++) {
                        Menux menux2 = om.get(i);
                        if (menux2.getMenuguid().equals(menux.getMenuguid())){
                            if (om.get(i).getQty() == 1){
                                menux.setCurrentOp(0);
                                om.remove(i);
                            }else{
                                om.get(i).setQty(om.get(i).getQty() - 1);;
                            }
                            SelectAdapter6.this.notifyDataSetChanged();
                        }
                    }

                }
            });


            // A touch whose down and up points are less than 16 px apart horizontally counts as a
            // tap and toggles selection like a row click. Wider moves are left to scrolling, since
            // this returns false.
            holder.hsv_msg.setOnTouchListener(new View.OnTouchListener() {
                private int mSlop = 16;
                private float mDownX;
                private float mDownY;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mDownX = event.getX();
                            mDownY = event.getY(); break;
                        case MotionEvent.ACTION_MOVE:     break;
                        case MotionEvent.ACTION_UP:
                            //两次点击的物理距离很近， 可以认为是个click。
                            float xx = Math.abs(Math.abs(event.getX() - mDownX));
                            Log.i("test", "xx: "+ xx);

                            if ( xx < mSlop) {
                                Log.i("test","hsv_msg click");

                                String mainTitle;
                                if(yuy) {
                                    if(!menux.getDesen().trim().equals("")) {
                                        mainTitle = menux.getDesen();
                                    }else {
                                        mainTitle = menux.getDesch();
                                    }
                                }else {
                                    if(!menux.getDesch().trim().equals("")) {
                                        mainTitle = menux.getDesch();
                                    }else {
                                        mainTitle = menux.getDesen();
                                    }
                                }

                                if (!isSpecialTitle(mainTitle)) {
                                    if (checkMenuxList(menux)) {
                                        menux.setCurrentOp(0);
                                        for (int i = 0; i < om.size(); i++) {
                                            if (om.get(i).getMenuguid().equals(menux.getMenuguid())) {
                                                om.remove(i);
                                                break;
                                            }
                                        }
                                    } else {
                                        menux.setQty(1);
                                        om.add(menux);
                                    }
                                    SelectAdapter6.this.notifyDataSetChanged();
                                }
                            }
                            break;
                    }
                    return false;
                }
            });



            return convertView;

        }

        public class Holder {
            private TextView tv;
            private ImageView image;
            private ImageButton add;
            private LinearLayout layout;
            private TextView num;
            private ImageButton subtract;
            private TextView tv_price;
            private Button btn_lr;
            private Button btn_lr2;
            private HorizontalScrollView hsv_msg;
        }

        /**
         * Opens the option list as a focusable drop-down under the tapped view; picking an option
         * updates the item and refreshes the list held in listView.
         */
        protected void showPopWind(final Menux menux, List<Map<String, Object>> op , View v, ListView listView) {
            View menu = LayoutInflater.from(context).inflate(R.layout.popuwindow_op_list, null,false);
            final PopupWindow popWindow = new PopupWindow(menu, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popWindow.setOutsideTouchable(true);
            popWindow.setTouchable(true);
            popWindow.showAsDropDown(v);

            ListView listView1 = (ListView) menu.findViewById(R.id.lv_item);
            ItemAdater adapter = new ItemAdater(op,menux,listView,popWindow);
            listView1.setAdapter(adapter);

        }


    }

	/**
	 * If either call throws, orders stays empty, and onPostExecute keeps mOrders as it was.
	 */
	private class UpdateComboMenuxTask extends AsyncTask<List<Order>, Void, Boolean> {
		List<Order> orders = new ArrayList<Order>();

		@Override
		protected Boolean doInBackground(List<Order>... params) {
			try {
				// Saves the new combo quantities, then reloads the order; onPostExecute refreshes
				// the list, the totals and the current tip.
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
			if (result) {
				mOrders.clear();
				mOrders.addAll(orders);
			}
			initForListView();
			updatePrice();
			// jisuanTip(ttl3) re-applies the current tip to the new totals.
			jisuanTip(ttl3);
		}
	}

	/**
	 * Shows mOrders with quantity, total and name, plus a minus button on lines whose quantity may
	 * be lowered.
	 */
	class OrdersAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mOrders.size();
		}

		@Override
		public Object getItem(int pos) {
			return mOrders.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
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
			Order order = mOrders.get(pos);
			// Upgrade-drink lines are hidden from the list but still count in the totals.
			if (StringUtils.ifNull(order.getDesen(), "").toLowerCase()
					.contains("upgrade drink")) {
				holder.ll_main.setVisibility(View.GONE);
			} else {
				holder.ll_main.setVisibility(View.VISIBLE);
			}

			String num = StringUtils.formatv("#0.##", order.getQty());

			holder.num.setText(num);
			double allprice = order.getAllprice();
			// Lines without a stored total show qty × price instead.
			String totalPrice = order.getAllprice() == 0 ? StringUtils.formatv(
					"#0.00",
					StringUtils.txtToNum(NubmerUtils.mul(order.getQty(),
							order.getPrice()) + "")) : StringUtils.formatv(
					"#0.00", allprice);

			String name = yuy ? StringUtils.ifNull(order.getDesen(),order.getDesch())
			: StringUtils.ifNull(order.getDesch(),order.getDesen());
			name = name.replaceAll(",", ", ");
			holder.price.setText(totalPrice);
			holder.name.setText(name);

			try {
			
				// There is no minus for fired lines, lines priced at or below zero, child lines
				// whose fatherguid is set and differs from their own guid, or the line whose
				// menuguid is "Credit card processing fee". Any error during these checks also
				// hides it.
				if (order.isFired()
						|| order.getPrice() <= 0
						|| (order.getFatherguid() != null
								&& order.getGuid() != null
								&& !order.getFatherguid().trim().equals("") && !order
								.getFatherguid().equals(order.getGuid()))
						|| order.getMenuguid().equals("Credit card processing fee")) {
					holder.reduce.setVisibility(View.INVISIBLE);
				} else {
					if(order.getBoxeng().contains("Gp:")){
						String stemp = order.getBoxeng().substring(order.getBoxeng().indexOf("Gp:")+3).trim();
						if(stemp.contains("$")){
							
						}
					}
					// Lines marked ",,,Auto" can only be lowered while above quantity 1.
					if (order.getBoxeng().contains(",,,Auto")) {
				
						if (num.equals("1") || num.equals("0")) {
							holder.reduce.setVisibility(View.INVISIBLE);
						} else {
							holder.reduce.setVisibility(View.VISIBLE);
						}
					}else{
						holder.reduce.setVisibility(View.VISIBLE);
					}
				}
			} catch (Exception e) {
				holder.reduce.setVisibility(View.INVISIBLE);
			}
			holder.reduce.setTag(order);
			holder.reduce.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;

					// Combo lines ("Gp:") lower the parent by one and scale every child by the
					// same ratio: with a parent of 2 and a child of 4, per is 2, so the child
					// becomes 2 when the parent drops to 1. A "Gp" line with a sauce price drops
					// to 0. Other lines go to UpdateMenuTask with the new quantity.
					final Order order = (Order) v.getTag();
					double qty = NubmerUtils.sub(order.getQty(), 1);
					if(order.getBoxeng().indexOf("Gp")!=-1 && order.getSaucePrice()>0){
						qty = 0;
					}
					if (order.getBoxeng().indexOf("Gp:") != -1) {
						// 组合菜式，减数量
						double oldqty = order.getQty();
						List<Order> orders = new ArrayList<Order>();
						order.setQty(qty);
						orders.add(order);
						for (int i = 0; i < mOrders.size(); i++) {
							Order o = mOrders.get(i);
							double per = o.getQty() / oldqty;
							if (o.getFatherguid() != null && o.getFatherguid().equals(order.getGuid())
									&& !o.getFatherguid().equals(o.getGuid())) {
								// 附属品
								o.setQty(per * qty);
								orders.add(o);

							}
						}
						new UpdateComboMenuxTask().execute(orders);

					} else {
						// 普通菜式减数量
						order.setUpdateQty((int) (order.getQty() - 1));
						order.getUpdateQty();
						new UpdateMenuTask().execute(order);

					}

				}
			});
			// Scanned items never get a minus button.
			if (!StringUtils.isEmpty(order.getBarcode())) {
				holder.reduce.setVisibility(View.INVISIBLE);
			}
			((ViewGroup) holder.reduce.getParent()).getChildAt(1).setVisibility(holder.reduce.getVisibility()); // the word on the key (order_item) shows and hides with it
			return convertView;
		}

		class Holder {
			TextView price;
			TextView num;
			TextView name;
			ImageView reduce;
			LinearLayout ll_main;
		}

	}

	/**
	 * Turns the picked question items in om into order lines on the server, reloads the order and
	 * leaves question mode.
	 */
	class AddOrderTask extends AsyncTask<String, Void, Boolean> {

		private LoadDialog loadDialog;
		List<Menux> menuxList;
		List<Order> orders = new ArrayList<Order>();
		int sortid = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(getLifecycleActivity());
			// The loading dialog shows only when there is something to add.
			if (om.size() > 0) {
				loadDialog.show();
			}
		}

		@Override
		protected Boolean doInBackground(String... params) {
			menuxList = om;
			// sortid stays 0 when mOrders is empty or every row is a discount. Otherwise it starts
			// from the last non-discount row's SortID.
			for (int i = mOrders.size() - 1; i >= 0; i--) {
				if (mOrders.get(i).getMenuguid() == null
						|| !mOrders.get(i).getMenuguid().equals("discount")) {
					sortid = mOrders.get(i).getSortID();
					break;
				}
			}
			try {
				for (Menux menux : menuxList) {
					List<Map<String, Object>> opValue = null;
					if (menux.getOpValue() != null) {
						opValue = menux.getOpValue();
					} else {
						SitemlistOptnBusiness sb = new SitemlistOptnBusiness(getLifecycleActivity());
						opValue = sb.getData(menux);
						menux.setOpValue(opValue);
					}
					// When an item has options, the current option's names are appended to both
					// descriptions before the order line is built.
					if (opValue.size() != 0) {
						try {
							String ename = StringUtils.ifNull(opValue.get(menux.getCurrentOp())
									.get("ename").toString(), opValue.get(menux.getCurrentOp())
									.get("cname").toString());
							String cname = StringUtils.ifNull(opValue.get(menux.getCurrentOp())
									.get("cname").toString(), opValue.get(menux.getCurrentOp())
									.get("ename").toString());
							menux.setDesch(menux.getDesch() + cname);
							menux.setDesen(menux.getDesen() + ename);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					Order order = null;
					if(model_string.equals("TAKE_OUT")){
					 order = Order.fromMenux(menux,true);
					}else{
					  order = Order.fromMenux(menux,false);}
					order.setQty(menux.getQty());
					// Each new line gets a fresh UUID guid, and setExtra later matches on it.
					order.setGuid(UUID.randomUUID().toString());
					order.setTab_no(tableNo);
					order.setOrdnumid(currOrderId);
					order.setGuestNum(1);
					order.setCrid("000000");
					order.setAllprice(order.getPrice()*order.getQty());
					// Each item takes the next sort id 100 past the previous one: 300 gives 400,
					// then 500.
					order.setSortID(sortid+=100);
					mOrders2.add(order);
					OrderDao.uploadOrderSql(order,yuy);
				}
				// The order is reloaded once, after all uploads.
				orders = OrderDao.findById(currOrderId);

			} catch (TcpException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// Only a non-empty reload replaces mOrders and the order number. Question mode ends
			// either way, and the list and totals are rebuilt.
			if(orders.size()>0){
			mOrders.clear();
			mOrders.addAll(orders);
			currOrderId = mOrders.get(0).getOrdnumid();
			if (menuxList.size() > 0) {
				setExtra();
			}
			}
			showingQues=false;
			ll_drink.setVisibility(View.GONE);
			ll_sign.setVisibility(View.VISIBLE);
			setView();
			initForListView();
			updatePrice();
			jisuanTip("0");
			try {
				loadDialog.dismiss();
			} catch (Exception e) {

			}
			// With playsound and allKitchen set, the insert-card sound plays in the current
			// language.
			if(playsound){
			if (allKitchen) {
				if (yuy)
					// 音乐
					DiApplication.getInstance(getLifecycleActivity())
							.playSoundByIndex(R.raw.insert_card_en);
				else
					DiApplication.getInstance(getLifecycleActivity())
							.playSoundByIndex(R.raw.insert_card_ch);

			}}
		}
	}

	/**
	 * Applies a discount amount and label to the order and reloads it. If the reload did not
	 * happen, only the loading dialog closes and the list stays as it was.
	 */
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
		protected Boolean doInBackground(String... params) {

			try {
				OrderDao.orderDiscount(currOrderId, params[0], params[1]);
				orders = OrderDao.findById(currOrderId);
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			loadDialog.dismiss();
			if (orders == null) {
				return;
			}
			mOrders.clear();
			mOrders.addAll(orders);
			// The concessions button hides after a discount, so only one can be applied from this
			// dialog.
			concessions.setVisibility(View.GONE);
			initForListView();
			updatePrice();
			jisuanTip("0");
			restTipButtonBackground();
		}
	}

	/**
	 * Deletes the order and records it as "VOID" with the logged-in user's id and name. On success
	 * it reports act 73 and closes; on failure it shows a message and leaves the dialog open.
	 */
	class VoidTask extends AsyncTask<String, Void, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(getLifecycleActivity());
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			// Exceptions are logged and reported to onPostExecute as a failed result.
			try {
				OrderDao.deleteOrderByOrdnumid3(currOrderId);
				OrderDao.deleteBillByInfo(currOrderId, "", "VOID",
						DiApplication.getLogin().userid,
						DiApplication.getLogin().username);

			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			// A normal finish reports success to onPostExecute.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			if (!result) {
				loadDialog.dismiss();
				ToastUtils.showFailure(getLifecycleActivity(), "Operation failed");
				return;
			}
			ToastUtils.showSuccess(getLifecycleActivity(),
					R.string.operate_successful);
			loadDialog.dismiss();
			Bundle bundle = new Bundle();
			bundle.putInt("act", 73);
			bundle.putBoolean("notip", notip);
			bundle.putBoolean("allpay", allPay);
			bundle.putByteArray("bitmap", bimtdatas);
			if(response!=null)
				bundle.putSerializable("response", response);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY,
					bundle);
			dismiss();

		}
	}

	/**
	 * Records a cash payment for the full bill, marks the table paid, reports act 73 and closes.
	 */
	class PayCashTask extends AsyncTask<String, Void, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(getLifecycleActivity());
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			String tips = "0";
			try {
				// An order id containing "X" is turned into a real one before the invoice is
				// written.
				if (currOrderId.contains("X")) {
					currOrderId = DbService.setTmpToRealOrderId(currOrderId);
				}
				// The cash paid is the bill total. With 50.00 tips keeps the raw form 50.0, while
				// tender is formatted as "50.00".
				double s = StringUtils.txtToNum(allprice);
				double taxRate = Double.parseDouble(Information.getInstance()
						.getTaxrate());
				tips = s + "";
				OrderDao
						.setaddorderinvoice73(currOrderId, tips, tips, DiApplication.getLogin().userid,
								taxRate + "",
								totalPriceNoTax + "",
								StringUtils.formatv(
								"#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxPrice + "",
								DiSettings.AmountRoundType))) + "", "0", "1");
				Payment payment = new Payment();
				payment.setOrdnumid(currOrderId);
				payment.setPayby("CASH");
				payment.setPayment(tips);
				payment.setJobdate(Information.getInstance().getJobfrom());
				payment.setTender(StringUtils.formatv("#0.00", s));
				payment.setCheckamt(tips);
				OrderDao.addPaymentSql(payment);
				// An empty mOrders makes get(0) throw, which reports failure.
				String table = mOrders.get(0).getTab_no();

				// Table "XX" is not marked paid.
				if (!table.equals("XX")) {
					DbService.setTableStatus(table, "PAID", "1");
				}
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			loadDialog.dismiss();
			if (!result) {
				ToastUtils.showFailure(getLifecycleActivity(), "Operation failed");
				return;
			}
			ToastUtils.showSuccess(getLifecycleActivity(),
					R.string.operate_successful);
			Bundle bundle = new Bundle();
			bundle.putInt("act", 73);
			bundle.putBoolean("notip", notip);
			bundle.putBoolean("allpay", allPay);
			bundle.putByteArray("bitmap", bimtdatas);
			if(response!=null)
				bundle.putSerializable("response", response);
			((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY,
					bundle);
			dismiss();
		}
	}

	/**
	 * Prints the signature on the USB printer when guest_usb_print is set and a signature exists.
	 * Without a usable image a 40-character underline is printed instead, followed by the
	 * agreement lines and a cut.
	 */
	class TextPrintBitMapTask extends
			AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			if (DiSettings.guest_usb_print&&baseBitmap!=null) {
				HsUsbPrintDriver driver = HsUsbPrintDriver.getInstance();
				// The driver is set to the BIG5 character set before anything is written.
				driver.setCharsetName("BIG5");
				String tdimg = "";
				try {
					tdimg = PrinterUtils.draw2PxPoint(PrinterUtils.compressPic(baseBitmap));
				} catch (Exception e) {
					e.printStackTrace();
				}
				driver.USB_Write(PrinterUtils.setWFont(1)
						+ StringUtils.printFormatStr("Signature:", "L", 40, 1, false)
						+ PrinterUtils.setPrinterLF()
						+ (StringUtils.isEmpty(tdimg) ? (PrinterUtils
								.setPrinterLF() + PrinterUtils.setWFont(0) + StringUtils
								.getLineStr("_", 40)) : (tdimg + PrinterUtils.setPrinterLF()))
						+ PrinterUtils.setWFont(0)
						+ PrinterUtils.setPrinterLF()
						+ StringUtils.printFormatStr("I AGREE TO COMPLY WITH","C", 40, 1, false)
						+ PrinterUtils.setPrinterLF()
						+ StringUtils.printFormatStr("THE CARDHOLDER AGREEMENT","C", 40, 1, false)
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.setPrinterLF()
						+ PrinterUtils.CutPage(""));
			}
			return null;
		}
	}

    /**
     * 按条码读取
     */
    class addItemByBarcodeTask extends AsyncTask<String, Void, Boolean> {
        Menux menux;
        int sortid = 0;
        List<Order> orders = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... params) {
            // Looks up the scanned code and adds the first matching item as one unit, then reloads
            // the order.
            String barcode = params[0];
            if (mDb == null) {
                mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
            }
            // Tries findByJianpin2 first. With no match, a code longer than 12 characters is
            // searched by its first 12 ("0123456789012" as "012345678901"), and a shorter one
            // through findByJianpin. Hits from these fallbacks get the scanned code stored on
            // them.
            List<Menux> menuxs = mDb.findByJianpin2(barcode);
            if (menuxs.size() == 0) {
                List<Menux> menuxs2 = null;
                if (barcode.length() > 12) {
                    String sBarcode = barcode.substring(0, 12);
                    menuxs2 = mDb.findByJianpin3(sBarcode);
                } else {
                    menuxs2 = mDb.findByJianpin(barcode, "");
                }
                if (menuxs2.size() != 0) {
                    for (Menux menux : menuxs2)
                        menux.setBarcode(barcode);
                    menuxs.addAll(menuxs2);
                }
            }
            if (menuxs.size() != 0) {
                menux = menuxs.get(0);
                if (yuy) {
                } else {
                }
                // Walks back past trailing "discount" rows and takes the base from the last
                // non-discount row's SortID. An empty list, or one holding only discount rows, leaves
                // sortid at 0, so the new item gets SortID 100.
                for (int i = mOrders.size() - 1; i >= 0; i--) {
                    if (mOrders.get(i).getMenuguid() == null) {//正常
                        sortid = mOrders.get(i).getSortID();
                        break;
                    } else if (mOrders.get(i).getMenuguid().equals("discount")) {//最后一个是折扣贴
                        continue;
                    } else {
                        sortid = mOrders.get(i).getSortID();
                        break;
                    }
                }
                try {
                    Order order = null;
                    if (model_string.equals("TAKE_OUT")) {
                        order = Order.fromMenux(menux, true);
                    } else {
                        order = Order.fromMenux(menux, false);
                    }
                    order.setQty(1);
                    order.setGuid(UUID.randomUUID().toString());
                    order.setTab_no(tableNo);
                    order.setOrdnumid(currOrderId);
                    order.setGuestNum(1);
                    order.setCrid("000000");
                    order.setAllprice(order.getPrice() * order.getQty());
                    order.setSortID(sortid += 100);
                    OrderDao.uploadOrderSql(order, yuy);
                    //完成后重新查询购物车
                    orders = OrderDao.findById(currOrderId);
                } catch (TcpException e) {
                    e.printStackTrace();
                }
                // true is returned even when the upload throws; orders then stays empty, and
                // onPostExecute keeps mOrders but still refreshes.
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {//识别成功
                if (orders.size() > 0) {
                    mOrders.clear();
                    mOrders.addAll(orders);
                    currOrderId = mOrders.get(0).getOrdnumid();
                }
                initForListView();
                updatePrice();
                jisuanTip("0");
            } else {
                if (yuy) {
                    ToastUtil.showFail(getLifecycleActivity(), "Please see cashier.").show();
                } else {
                    ToastUtil.showFail(getLifecycleActivity(), getString(R.string.no_search_dish2)).show();
                }
                AudioUtils.getInstance().init2(getLifecycleActivity(), 3, "15");
                AudioUtils.getInstance().speakText("please see cashier.");
            }


        }
    }

    /**
     * 规则菜单 改变点单 更新菜品
     */
    private class UpdateMenuTask extends AsyncTask<Order, Void, List<Order>> {
        Order order;

        @Override
        protected List<Order> doInBackground(Order... params) {
            order = params[0];
            List<Order> orders = new ArrayList<>();
            try {
                orders = OrderDao.updateMenu(order.getGuid(), order.getMenuguid(), currOrderId, order.getUpdateQty(), order.getPrice());
                //优惠处理
                upgradeDsc = 0;
                drinkCount = 0;
                usedUpgradeDsc = 0;
                upDsc.clear();
                //先获得 升级大杯 优惠
                String disc_num;
                String disc_price_num;
                Order orderDisc = null;
                for (Order o : orders) {
                    String str = StringUtils.ifNull(o.getDesen(), "");
                    if (o.getDesen().equals("Discount") && o.getMenuguid().equals("discount")) {
                        orderDisc = o;
                    }
                    if ((str.toLowerCase().contains("upgrade drink")) && !o.getMenuguid().equals("discount")) {
                        double temp = 1;
                        if (str.contains("$")) {
                            try {
                                temp = Math.abs(Double.parseDouble(str.substring(str.indexOf("$") + 1, str.length())));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        upgradeDsc = upgradeDsc + temp;
                        upDsc.add(temp);
                    } else {
                        if (StringUtils.ifNull(o.getLocation(), "").contains("8")) {
                            drinkCount += o.getQty();
                        }
                    }

                }
                // Only as many credits as drinks are used: credits [1.0, 0.5, 0.75] with 2 drinks
                // use 1.5. With as many drinks as credits, or more, all credits are used.
                if (upDsc.size() != 0 && drinkCount != 0) {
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
                // An existing "Discount" line is rewritten when its amount no longer matches; if
                // there is no such line, none is created.
                if (orderDisc != null && Math.abs(orderDisc.getAllprice()) != usedUpgradeDsc) {
                    if (usedUpgradeDsc == 0) {//升级大杯
                        OrderDao.DelDiscount(currOrderId, "0", "Discount");
                    } else {
                        OrderDao.DelDiscount(currOrderId, "0", "Discount");
                        OrderDao.orderDiscount(currOrderId, (-usedUpgradeDsc) + "", "Discount");
                    }
                    orders = OrderDao.findById(currOrderId);
                }


                // 修改后自动调整折扣
                disc_num = DiSettings.disc_num;
                disc_price_num = DiSettings.disc_price_num;
                // Automatic discount of disc_num percent once the sum of non-discount lines
                // reaches disc_price_num. Above the threshold it is rebuilt from the lines after
                // their own discounts: 10% of 55 gives -5.50, rounded to cents. Exactly at the
                // threshold nothing changes; below it the last discount line other than "Discount"
                // is removed.
                if (StringUtils.isNotEmpty(disc_price_num) && StringUtils.isNotEmpty(disc_num)) {//自动折扣
                    //消费总额
                    double allmoney = 0.0;
                    for (Order o : orders) {
                        if (!o.getMenuguid().equals("discount") && !o.getBoxeng().equals("Full Discount")) {
                            allmoney += o.getAllprice();
                        }
                    }
                    double bili;
                    try {
                        bili = Double.parseDouble(disc_num);
                    } catch (Exception e) {
                        e.printStackTrace();
                        bili = 0;
                    }
                    if (allmoney >= StringUtils.txtToNum(disc_price_num)) {//超过预设值

                        if (allmoney > StringUtils.txtToNum(disc_price_num)) {//重新计算折扣
                            Order o = null;
                            if (orders.size()==1&&orders.get(0).getBoxeng().equals("Full Discount")){
                                orders.clear();
                                o=null;
                            }else{
                                //先获得折扣贴
                                for (int i = 0; i < orders.size(); i++) {
                                    Order order1 = orders.get(i);
                                    if (order1.getBoxeng().equals("Full Discount")) {
                                        o = order1;
                                    }
                                }
                                int sort = 0;
                                double allmoneyDisc = 0;
                                if (orders.size() > 0) {
                                    for (Order orderGood : orders) {
                                        //跳过折扣贴，只统计消费列表
                                        if (!orderGood.getMenuguid().equals("discount")
                                                && !orderGood.getBoxeng().equals("Full Discount")) {
                                            orderGood.setAllprice(NubmerUtils.mul(orderGood.getQty(), orderGood.getPrice()));
                                            allmoneyDisc = allmoneyDisc + orderGood.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(orderGood.getDiscprice() + "", "0"));
                                            sort = orderGood.getSortID();
                                        }
                                    }
                                    double discount = allmoneyDisc * bili * (-0.01);
                                    discount = Math.round(discount * 100) / 100.00;//四舍五入保留两位；
                                    o = new Order();
                                    o.setFired(true);
                                    o.setGuid(UUID.randomUUID().toString());
                                    o.setQty(1);
                                    o.setPrice(discount);
                                    o.setAllprice(discount);
                                    o.setTax(1);
                                    double rate = StringUtils.txtToNum(Information.getInstance().getTaxrate());
                                    o.setTaxmv(o.getAllprice() * rate * 0.01);
                                    sort = sort + 100;
                                    o.setSortID(sort);
                                    o.setBoxeng("Full Discount");
                                    o.setDesen(disc_num + "% Discount");
                                    o.setDesch(disc_num + "% 折扣");
                                    o.setTab_no(tableNo);
                                    o.setOrdnumid(currOrderId);
                                    o.setMenuguid("");
                                    o.setFatherguid("");
                                }
                            }
                            OrderDao.DelDiscount(o.getOrdnumid(), "0", o.getDesen());
                            OrderDao.orderDiscount(o.getOrdnumid(), Math.abs(o.getAllprice()) + "", o.getDesen());
                            orders = OrderDao.findById(currOrderId);
                        }

                    } else {//小于预设值
                        Order o = null;
                        //先获得折扣贴
                        for (int i = 0; i < orders.size(); i++) {
                            Order order1 = orders.get(i);
                            if (order1.getMenuguid().equals("discount")) {
                                if (!order1.getDesen().equals("Discount")) {//不是升级大杯
                                    o = order1;
                                }
                            }
                        }
                        if (o != null) {//存在折扣贴
                            OrderDao.DelDiscount(o.getOrdnumid(), "0", o.getDesen());
                            orders = OrderDao.findById(currOrderId);
                        }
                    }

                }
                //如果启用折扣码
                if (DiSettings.use_disc_code
                        && haveCodeDsc(orders)) {
                    Order orderDsc = new Order();

                    double codeDsc;
                    try {
                        codeDsc = Double.parseDouble(DiSettings.dsc_value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        codeDsc = 0;
                    }
                    int sort = 0;
                    double allmoneyDisc = 0;
                    for (Order orderGood : orders) {
                        //跳过折扣和折扣码，只统计消费列表
                        if (!orderGood.getMenuguid().equals("discount")
                                && !orderGood.getBoxeng().equals("Full Discount")
                                && !orderGood.getBoxeng().equals("Discount code")) {
                            orderGood.setAllprice(NubmerUtils.mul(orderGood.getQty(), orderGood.getPrice()));
                            allmoneyDisc = allmoneyDisc + orderGood.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(orderGood.getDiscprice() + "", "0"));
                            sort = orderGood.getSortID();
                        }
                    }
                    double allDsc;
                    if (DiSettings.dsc_type_percentage) {
                        allDsc = allmoneyDisc * codeDsc * (-0.01);
                    } else {
                        allDsc = -Math.abs(codeDsc);
                        if (allmoneyDisc < (-allDsc)) {
                            OrderDao.DelDiscount(currOrderId, "0", "Discount code");
                            orders = OrderDao.findById(currOrderId);
                            return orders;
                        }
                    }
                    allDsc = Math.round(allDsc * 100) / 100.00;//四舍五入保留两位；
                    orderDsc.setFired(true);
                    orderDsc.setGuid(UUID.randomUUID().toString());
                    orderDsc.setQty(1);
                    orderDsc.setPrice(allDsc);
                    orderDsc.setAllprice(allDsc);
                    orderDsc.setTax(1);
                    double rate = StringUtils.txtToNum(Information.getInstance().getTaxrate());
                    orderDsc.setTaxmv(orderDsc.getAllprice() * rate * 0.01);
                    sort = sort + 100;
                    orderDsc.setSortID(sort);
                    orderDsc.setBoxeng("Discount code");//折扣
                    orderDsc.setDesen("Discount code");
                    orderDsc.setDesch("折扣码");
                    try {
                        orderDsc.setTab_no(orders.get(0).getTab_no());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    orderDsc.setOrdnumid(currOrderId);
                    orderDsc.setMenuguid("");
                    orderDsc.setFatherguid("");
                    try {
                        OrderDao.DelDiscount(orderDsc.getOrdnumid(), "0", orderDsc.getDesen());
                        OrderDao.orderDiscount(orderDsc.getOrdnumid(), Math.abs(orderDsc.getAllprice()) + "", orderDsc.getDesen());
                        orders = OrderDao.findById(currOrderId);
                    } catch (TcpException e) {
                        e.printStackTrace();
                    }

                }
                //-------------折扣结束
            } catch (TcpException e) {
                e.printStackTrace();
                return null;
            }
            return orders;
        }

        @Override
        protected void onPostExecute(List<Order> orders) {
            // A null result keeps the old list, and the list, totals and current tip are still
            // refreshed.
            if (orders != null) {
                mOrders.clear();
                mOrders.addAll(orders);
            }
            initForListView();
            updatePrice();
            jisuanTip(ttl3);
        }
    }

    /**
     * 选项列表，点击后设置当前选项和价格
     */
    class ItemAdater extends BaseAdapter {
        /**
         * slv is the question list whose SelectAdapter6 is refreshed after a pick, ll the option
         * maps, mx the item being configured, and window the popup closed after a pick.
         */
        ListView slv;
        List<Map<String, Object>> ll;
        Menux mx;
        PopupWindow window;

        public ItemAdater(List<Map<String, Object>> ll, Menux mx, ListView slv, PopupWindow window) {
            this.slv = slv;
            this.ll = ll;
            this.mx = mx;
            this.window = window;
        }

        @Override
        public int getCount() {
            return ll.size();
        }

        @Override
        public Object getItem(int position) {
            return ll.get(position);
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
            // Option names lose brackets, commas, "=" and ">", and a leading "/" is hidden from
            // the shown text.
            String optnName = (yuy
                    ? StringUtils.ifNull(ll.get(position).get("ename").toString(), ll.get(position).get("cname").toString())
                    : StringUtils.ifNull(ll.get(position).get("cname").toString(), ll.get(position).get("ename").toString()))
                    .replace("(", "").replace(")", "").replace(",", "").replace("=", "").replace(">", "");
            String showName = optnName.substring(0, 1).equals("/") ? optnName.substring(1, optnName.length()) : optnName;
            holder.name.setText(showName);
            // The row position is stored on the name view so the click knows which option was
            // picked.
            holder.name.setTag(position);
            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    int index = (Integer) v.getTag();
                    // The picked option becomes current and its price becomes the item's price.
                    // The question list is redrawn, and any failure casting its adapter is
                    // ignored.
                    mx.setCurrentOp(index);
                    String clickName = (yuy
                            ? StringUtils.ifNull(ll.get(index).get("ename").toString(), ll.get(index).get("cname").toString())
                            : StringUtils.ifNull(ll.get(index).get("cname").toString(), ll.get(index).get("ename").toString()))
                            .replace("(", "").replace(")", "").replace(",", "").replace("=", "").replace(">", "");
                    if (clickName.substring(0, 1).equals("/")) {
                        clickName.substring(1, clickName.length());
                    }
                    mx.setPrice((Double) ll.get(index).get("price"));
                    mx.setCurrentOp(index);
                    try {
                        ((SelectAdapter6) slv.getAdapter()).notifyDataSetChanged();
                    } catch (Exception e) {
                    }
                    window.dismiss();
                }
            });
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        class Holder {
            TextView name;
        }
    }
}
