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

public class TipCreditCardDialogFragment6 extends DialogFragment2 implements View.OnClickListener {

    private Bitmap baseBitmap;
    private byte[] bimtdatas;
    private Canvas canvas;
    private Paint paint;
    private View mFloatLayout;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    private ImageView iv_canvas;
    private RelativeLayout rl_sign;
    private RelativeLayout rl_sign2;
    private RelativeLayout rl_kitchen;
    private MenuxCatxOpenHelper mDb;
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
    private String model_string;
    private String tableNo;
    private ImageView iv_left_ques, iv_right_ques, iv_lng, iv_lng2;
    OrdersAdapter oAdapter;
    private SelectAdapter6 qAdapter;
    private MobyPaymentResponse response;
    private String allprice = "";
    private String totalPriceNoTax = "";
    private String tips = "";
    private final ReturnDownloadPath downloadPath = new ReturnDownloadPath();
    private String currOrderId = "";
    private Boolean yuy = true;
    private Boolean playsound;
    /**
     * The chained assignment starts both playsound and show2Btn at false. This matters for
     * playsound: it is a Boolean that is unboxed below, and only set when the "playsound" argument
     * is present.
     */
    private Boolean show2Btn = playsound = false;
    private List<Order> mOrders = new ArrayList<>();
    private List<Order> mOrders2 = new ArrayList<>();
    private String ttl3 = "";
    private String tipsWithTax = "";
    private List<String> tipguides = new ArrayList<>();
    private boolean tiptype = true;
    private String psw1 = "";
    private String psw2 = "";
    private String customerName = "";
    boolean showSy = false;
    boolean fkmd = false;
    boolean noSign = false;
    /**
     * Time of the last finger-down, used for the 3-second stroke limit and the 200 ms tap check.
     */
    private long drawDuration = 0L;
    /**
     * Time of the last image refresh, used for the 50 ms throttle.
     */
    private long bitmapDuration = 0L;
    private final Handler timerHandler = new Handler();
    // After 30 seconds without touch, ask whether the guest needs more time
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(requireContext(), RemindTimeDiaActivity.class);
            intent.putExtra("remindMsg", "Do you need more time?\nTouch the screen to return.");
            intent.putExtra("yuy", true);
            // Request code 401 identifies the result of this prompt.
            startActivityForResult(intent, 401);
        }
    };
    Handler mHandler = new Handler();
    private boolean inputTip = true;
    String lastTip = "", barcode = "";
    boolean useBtn = false;
    int currentQuesIndex = 0;
    String quesStr = "";
    List<Menux> aMenus = new ArrayList<>();
    List<String> allQuesStr = new ArrayList<>();
    boolean showingQues = true;
    List<List<Menux>> allAMenus = new ArrayList<>();
    List<Menux> om = new ArrayList<>();
    private boolean firstClick = true;
    private boolean skipTip = false;
    boolean askDrink = false;
    boolean askok = false;
    private boolean notip = false;
    private double hj = 0.0;
    double taxPrice = 0.0;
    double crv = 0.0;

    private EditText et_input;
    private EditText custom_tip_edit;
    List<Double> upDsc = new ArrayList<>();
    double usedUpgradeDsc = 0, upgradeDsc = 0;
    int drinkCount = 0;
    String signPath = "";
    boolean test1120 = false, showExitTv = true;
    private View.OnTouchListener touch = new View.OnTouchListener() {
        // startX,startY 记下手指划过的上一个点的坐标
        private float startX, startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Any touch cancels the pending idle prompt. Lifting the finger schedules it
                    // again for 30 seconds.
                    timerHandler.removeCallbacks(timerRunnable);
                    if (baseBitmap == null) {
                        // The bitmap is created lazily on the first touch, when the view has been
                        // laid out. createBitmap rejects a zero width or height.
                        baseBitmap = Bitmap.createBitmap(iv_canvas.getWidth(), iv_canvas.getHeight(), Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(baseBitmap);
                        canvas.drawColor(Color.WHITE);
                        paint.setColor(Color.BLACK);
                        drawText(canvas, "", 40, 80, paint, 0);
                        drawText(canvas, "", 40, 140, paint, 0);
                        paint.setColor(Color.BLACK);
                        // The 10 px stroke width is set after the header text is drawn, so it
                        // applies only to signature lines.
                        paint.setStrokeWidth(10f);
                    }
                    drawDuration = System.currentTimeMillis();
                    startX = event.getX();
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Movement more than 3 seconds after the finger went down is swallowed without
                    // drawing. A single stroke can therefore last at most 3 seconds.
                    if (System.currentTimeMillis() - drawDuration > 3000) {
                        return true;
                    }
                    float stopX = event.getX();
                    float stopY = event.getY();
                    canvas.drawLine(startX, startY, stopX, stopY, paint);
                    // The previous point is kept so consecutive segments join into one stroke.
                    startX = event.getX();
                    startY = event.getY();
                    // The image view is refreshed at most once every 50 ms. Lines are still drawn
                    // into the bitmap on every move, so the next refresh shows them all.
                    if (System.currentTimeMillis() - bitmapDuration > 50) {
                        iv_canvas.setImageBitmap(baseBitmap);
                        bitmapDuration = System.currentTimeMillis();
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    timerHandler.postDelayed(timerRunnable, 30000);
                    // Only a touch held longer than 200 ms reveals rl_sign2, so a brief tap does
                    // not count as signing.
                    if (System.currentTimeMillis() - drawDuration > 200) {
                        rl_sign2.setVisibility(View.VISIBLE);
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    /**
     * getDialog() or its window may already be gone when the timer fires. Any exception from this
     * call is ignored.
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

    Timer hideBtTimer;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog so the new dialog uses the fullscreen
        // theme.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing the pending idle prompt keeps timerRunnable from calling requireContext after
        // the view is gone, which would throw.
        timerHandler.removeCallbacks(timerRunnable);
        // The shared request and response counters go back to 0 whenever this dialog's view is
        // destroyed.
        GuestSelfHelpChangeActivityForVertical.requestNum.set(0);
        GuestSelfHelpChangeActivityForVertical.responseNum.set(0);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.tips_credit_card_dialog6, null);
        SpeechUtility.createUtility(getLifecycleActivity(), "appid=" + "YOUR_APP_ID");
        AudioUtils.getInstance().init(getLifecycleActivity(), 6);
        this.listView = (ListView) view.findViewById(R.id.listview);
        this.allprice = getArguments().getString("allprice");
        this.totalPriceNoTax = getArguments().getString("totalPriceNoTax");
        currOrderId = getArguments().getString("currOrderId");
        allKitchen = getArguments().getBoolean("allkitchen", false);
        allPay = getArguments().getBoolean("allpay", false);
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
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // When yuy is false the resources switch to Chinese, otherwise to English. Strings
        // resolved after updateConfiguration use this locale. The layout inflated above has
        // already resolved its own.
        if (!this.yuy)
            config.locale = Locale.CHINA;
        else
            config.locale = Locale.ENGLISH;
        resources.updateConfiguration(config, dm);
        this.model_string = getArguments().getString("model");
        // The caller must supply "orderList". The size() calls below assume the list is not null.
        this.mOrders = getArguments().getParcelableArrayList("orderList");
        // The orders are sorted before checkOrders and initForListView run, so both see the sorted
        // list.
        sortList();
        if (show2Btn)
            checkOrders();
        initForListView();
        initView(view);
        if (!allKitchen)
            initKitchen();
        setCancelable(false);
        if (mOrders.size() > 0) {
            String s = StringUtils.formatv("#0.00", mOrders.get(0).getAllprice());
            // This keeps the digits after the decimal point of the first order's total. For
            // example, 12.5 formats as "12.50" and gives "50".
            psw2 = s.substring(s.indexOf(".") + 1, s.length());
        }
        if (mOrders.size() > 0)
            tableNo = mOrders.get(0).getTab_no();
        // The add-item buttons show only when odn is non-empty. If noSign, the sign prompt is
        // hidden and the apple_pay sound plays. Otherwise the prompt is shown, and a card sound
        // plays only when allKitchen is set, in English when yuy is true.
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
        // This block runs only when the playsound argument was true. It is independent of the odn
        // check above.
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
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Scanner input arrives as key events; collect characters until Enter
                if (event.getScanCode() != 0) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        char aChar = (char) event.getUnicodeChar();
                        // The Enter key's own character is appended before the check below, so it
                        // is part of the string sent to the task.
                        barcode += aChar;
                    }
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        Log.i("test", barcode);
                        if (!StringUtils.isEmpty(barcode))
                            new addItemByBarcodeTask().execute(barcode);
                        barcode = "";
                    }
                }
                // Returning false lets the key event continue through normal dispatch.
                return false;
            }
        });
        jisuanTip(getArguments().getString("tip", ""));
        // The idle timer is cleared before posting, so only one 30-second prompt is ever pending.
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, 30000);
        return view;
    }

    /**
     * Optional keys are copied only when present. This keeps the containsKey defaults in
     * onCreateView in effect.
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
        if (getDialog() != null) {
            final Window window = getDialog().getWindow();
            if (window != null) {
                // The window stays non-focusable while the dialog is being shown. Focus is
                // restored in onShow, where fullscreen is applied again.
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
        hideBottomUIMenu();
        if (hideBtTimer == null) {
            hideBtTimer = new Timer();
            // The system bars can reappear, so the hide flags are reapplied every 2 seconds.
            // TimerTask runs off the main thread, so the view call is posted to the UI thread.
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
        // Returning to the screen restarts the 30-second idle countdown from zero.
        timerHandler.removeCallbacks(timerRunnable);
        timerHandler.postDelayed(timerRunnable, 30000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Both onPause and onStop cancel the timer. The null check makes the second cancel a
        // no-op, and onResume creates a fresh timer.
        if (hideBtTimer != null) {
            hideBtTimer.cancel();
            hideBtTimer = null;
        }
        try {
            // removeView throws if the floating layout is not attached, for example on the second
            // call after onPause. That exception is ignored.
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
        // For dine-in orders the signature area is replaced by the kitchen section. model_string
        // must not be null here.
        if (model_string.toUpperCase().equals("DINE_IN")) {
            llsign.setVisibility(View.GONE);
            rl_kitchen.setVisibility(View.VISIBLE);
            rl_sign2.setVisibility(View.GONE);
        }
    }
}
