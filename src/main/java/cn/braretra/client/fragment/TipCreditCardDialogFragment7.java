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

/**
 * Full-screen payment dialog that lists the orders, shows the amount to pay, captures a
 * finger-drawn signature and adds items from a hardware barcode scanner. It keeps the navigation
 * bar hidden while shown.
 */
public class TipCreditCardDialogFragment7 extends DialogFragment2 implements View.OnClickListener {
    Timer hideBtTimer;//每隔2秒隐藏一次虚拟按键
    private View black_line;
    Button ok, cancel, ok_ch, cancel_ch, tips_10my, tips_15my, tips_5my, tips_no_tip, tips_2my,
            tips_10my_4, tips_15my_4, tips_5my_4, tips_no_tip4, tips_2my_4;
    Button tip_15, tip_18, tip_20, tip_ett, tip_15_4, tip_18_4, tip_20_4, tip_ett_4;
    Button custom_tip, custom_tip_4;
    private Button submit;
    Button concessions;
    TextView model;
    String allprice = "";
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
    String tips = "";
    private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
    private Button close;
    private String currOrderId = "";
    private String model_string;
    /**
     * true shows the dialog in English, false in Chinese.
     */
    private Boolean yuy = true;
    private Boolean playsound = false;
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
    private byte[] bimtdatas;

    private List<Order> mOrders = new ArrayList<Order>();

    private List<Order> mOrders2 = new ArrayList<Order>();
    EditText custom_tip_edit;
    String tableNo;

    String ttl3 = "";
    String tipsWithTax = "";
    List<String> tipguides = new ArrayList<>();
    boolean tiptype = true;

    private String psw1 = "";
    private String psw2 = "";
    private String customerName = "";
    private Button btn_kitchen, add_item;
    private boolean allKitchen;
    private LinearLayout ll_sign;
    private ImageView iv_canvas;
    private RelativeLayout rl_sign;

    boolean showExitTv = true;
    boolean showSy = false;
    boolean fkmd = false;
    boolean noSign = false;
    private String inputAmount = "";

    private LinearLayout ll_pay_1;
    TextView tv_pay_1, tv_pay_2, tv_pay_4;

    private boolean showWaiter = false;
    private String phone = "";

    private Bitmap baseBitmap;
    private Canvas canvas;
    private Paint paint;
    /**
     * Time of the last pen-down, which limits how long one stroke can draw.
     */
    private long drawDuration = 0;
    /**
     * Time of the last bitmap push to the view, which throttles redraws.
     */
    private long bitmapDuration = 0;

    TextView adddrinke_tv, tv_not_my_order, tv_print_bill;
    private TextView tip3, sign_here;
    private LinearLayout ll_tip, ll_tip2, ll_sy, ll_drink, ll_add_drink, ll_cash_and_void, ll_ds, ll_bs1;
    private RelativeLayout rl_kitchen, rl_sign2;
    private ImageView iv_lng, iv_jiantou, iv_lng2, iv_jiantou4;
    Handler mHandler = new Handler();

    /**
     * Characters typed by the scanner since the last Enter.
     */
    String barcode = "";
    private Button add_item2;

    int currentQuesIndex = 0;
    String quesStr = "";
    List<Menux> aMenus = new ArrayList<>();
    List<String> allQuesStr = new ArrayList<>();
    private TextView tv_i_tip;
    private View mFloatLayout;
    private WindowManager mWindowManager;

    private LinearLayout llsign, llsign4;
    private Button edit;
    private boolean showingQues = false;

    private MenuxCatxOpenHelper mDb;
    List<List<Menux>> allAMenus = new ArrayList<>();
    List<Menux> om = new ArrayList<>();
    private boolean firstClick = true;

    List<Double> upDsc = new ArrayList<>();
    double usedUpgradeDsc = 0;
    double upgradeDsc = 0d;
    int drinkCount = 0;
    private WindowManager.LayoutParams wmParams;

    String signPath = "";

    private TextView tv_please_sign_below2, tv_please_sign_below, tv_please_sign_below4;
    private ImageView iv_right_ques, iv_left_ques;
    private TextView tv_agree_agreement, tv_agree_agreement4;

    boolean test1120 = false;
    private boolean skipTip = false;
    boolean askDrink = false;
    boolean askok = false;

    /**
     * Signature pad. It draws onto an off-screen bitmap and copies it into iv_canvas, and it
     * consumes every touch so the image view never handles them itself.
     */
    private View.OnTouchListener touch = new View.OnTouchListener() {
        float startX, startY;

        @Override
        public boolean onTouch(View v, MotionEvent ev) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    if (baseBitmap == null) {
                        // The bitmap is created on the first touch, not at setup, so iv_canvas has
                        // its laid-out size by then. It is created only once, so later strokes add
                        // to the same signature until baseBitmap is cleared.
                        baseBitmap = Bitmap.createBitmap(iv_canvas.getWidth(), iv_canvas.getHeight(), Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(baseBitmap);
                        canvas.drawColor(Color.WHITE);
                        paint.setColor(Color.BLACK);
                        drawText(canvas, "", 40f, 80f, paint, 0f);
                        drawText(canvas, "", 40f, 140f, paint, 0f);
                        paint.setColor(Color.BLACK);
                        // The stroke width is set after the header text is drawn, so the wider
                        // stroke applies to the signature lines.
                        paint.setStrokeWidth(10f);
                    }
                    //记录落笔时间,超过3秒后不再画线
                    drawDuration = System.currentTimeMillis();
                    startX = ev.getX();
                    startY = ev.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the finger reveals rl_sign2, even if the stroke drew nothing.
                    rl_sign2.setVisibility(View.VISIBLE);
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Once 3000 ms have passed since the last ACTION_DOWN, moves are still
                    // consumed but nothing is drawn. Lifting and touching again resets the clock.
                    if (System.currentTimeMillis() - drawDuration > 3000)
                        return true;
                    float endX = ev.getX();
                    float endY = ev.getY();
                    canvas.drawLine(startX, startY, endX, endY, paint);

                    startX = ev.getX();
                    startY = ev.getY();
                    long currTime = System.currentTimeMillis();
                    // Pushing the bitmap to the view is throttled to at most once every 50 ms,
                    // about 20 refreshes a second. The line itself is always drawn, so only the
                    // display lags.
                    if ((currTime - bitmapDuration) > 50) {
                        iv_canvas.setImageBitmap(baseBitmap);
                        bitmapDuration = System.currentTimeMillis();
                    }
                    break;
            }
            return true;
        }
    };

    private boolean notip = false;
    private boolean inputTip = true;

    String lastTip = "";

    boolean useBtn = false;

    private double hj = 0d;
    double taxPrice = 0;
    double crv = 0.00;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Resets the shared request and response counters so the next dialog starts counting from
        // zero.
        GuestSelfHelpChangeActivityForVertical.requestNum.set(0);
        GuestSelfHelpChangeActivityForVertical.responseNum.set(0);
    }

    /**
     * Copies only the keys this dialog reads. Optional flags are copied only when the caller set
     * them, so an absent key leaves the field default in place (false, or "" for customerName)
     * rather than writing false.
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

        // An absent list is stored as null, and onCreateView reads mOrders from it directly.
        args.putParcelableArrayList("orderList", bundle.getParcelableArrayList("orderList"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog builds the dialog, or the full-screen
        // theme is not applied.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        return super.onCreateDialog(savedInstanceState);
    }
    private void initKitchen() {
        // Only dine-in orders, compared case-insensitively, swap the signature area for the
        // kitchen panel. Other models leave the layout as inflated.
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
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // The language flag: false selects Chinese, true selects English. updateConfiguration
        // changes the shared resources, so strings loaded afterwards follow the chosen language.
        if (!yuy) {
            config.locale = Locale.CHINA;
        } else {
            config.locale = Locale.ENGLISH;
        }

        resources.updateConfiguration(config, dm);
        model_string = getArguments().getString("model");
        mOrders = getArguments().getParcelableArrayList("orderList");
        sortList();
        if (show2Btn) checkOrders();
        initForListView();
        initView(view);
        String checkNo = getArguments().getString("checkNo", "");
        // A check number, when given, replaces the model text and hides the "not my order" link.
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
                // psw2 is the decimal part of the first order's total formatted to two places. For
                // example, 23.5 becomes "23.50" and psw2 becomes "50". If formatting fails, psw2
                // keeps its empty default.
                String tmpPwd = StringUtils.formatv("#0.00", mOrders.get(0).getAllprice());
                psw2 = tmpPwd.substring(tmpPwd.indexOf(".") + 1, tmpPwd.length());
                Log.i("test", "psw2:" + psw2);
            } catch (Exception e) {
            }
            tableNo = mOrders.get(0).getTab_no();
        }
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
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Events without a hardware scan code pass through untouched and are never
                // collected as barcode characters.
                if (event.getScanCode() == 0)
                    return false;

                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Characters are collected on key down only, so each key press adds one
                    // character.
                    char tmpC = (char) event.getUnicodeChar();
                    barcode += tmpC;
                }
                // The Enter key's own character is appended before this check, so the collected
                // string ends with it. The buffer is cleared after every Enter, even when nothing
                // is sent.
                if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {// 扫码结束
                    Log.i("test", barcode);

                    if (!StringUtils.isEmpty(barcode)) {

                        new addItemByBarcodeTask().execute(barcode);

                    }
                    barcode = "";
                }
                // Returns false so the dialog still processes every key after it has been
                // recorded.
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
                // Adding FLAG_NOT_FOCUSABLE before the window is shown keeps the navigation bar
                // from appearing as the dialog gains focus. The flag is cleared again in onShow.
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
            // Sticky immersive mode hides the navigation and status bars, and they return only
            // briefly after a swipe. Any failure, including a dialog that is already gone, is
            // ignored.
            getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        hideBottomUIMenu();//隐藏虚拟按键，并且全屏

        // Only one timer runs at a time. It fires first after 2 s and then every 2 s, hiding the
        // navigation bar again in case a swipe brought it back.
        if (hideBtTimer == null) {
            hideBtTimer = new Timer();
            hideBtTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Timer callbacks run on a background thread, so the view work is posted to
                    // the UI thread.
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
        // The timer is cancelled both here and in onPause, and nulled so onResume can start a new
        // one.
        if (hideBtTimer != null) {
            hideBtTimer.cancel();
            hideBtTimer = null;
        }

        try {

            // The floating view is removed under the same language condition in both onPause and
            // onStop. Removing a view that is not attached throws, and the exception is ignored
            // here.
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

}
