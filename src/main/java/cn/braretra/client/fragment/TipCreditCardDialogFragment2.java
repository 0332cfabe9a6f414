/*
 * Runs a full-width checkout dialog that lists the order's rows, lets the guest pick or type a
 * tip, captures a finger-drawn signature on a bitmap, and reports the outcome to the hosting
 * BaseFragmentActivity through doPositiveClick with an "act" code in a Bundle (0 leave, 1 signed
 * payment, 73 settled here, 829 pay at the cashier). Arguments from newInstance2 fill the fields
 * in onCreateView, then initView wires the controls and calls updatePrice and jisuanTip to derive
 * the totals shown. jisuanTip rewrites the shared fields ttl3, billAmount, tips and psw1, and the
 * confirmation steps in clickOk, doneSigning and inputpsw read them later. Row edits, discounts,
 * barcode scans, cash payment and void run as AsyncTasks whose results replace mOrders before the
 * price and tip are recomputed. Most interactions restart a 10-second Handler timeout; if it
 * fires, the dialog reports act 0 and closes.
 */
package cn.braretra.client.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.EditSauceActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.adapter.OrdersAdapter;
import cn.braretra.client.callback.OrdersReduceInterface;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.SignatureDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Payment;
import cn.braretra.client.model.Ques;
import cn.braretra.client.service.Code;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.ConcessionsActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.ChineseHelper;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.ScreenUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtil;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.LoadDialog;
import cn.braretra.view.TipInputDialog;

import com.iflytek.cloud.SpeechUtility;
import com.iflytek.speech.util.AudioUtils;

import driver.HsUsbPrintDriver;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;

/**
 * Extends DialogFragment2 and handles many button clicks itself through onClick, which routes by
 * view id; the other controls get lambdas in initView or in the helper dialogs it opens.
 */
public class TipCreditCardDialogFragment2 extends DialogFragment2 implements View.OnClickListener {
    private Button custom_tip, btn_input_price2, tip_ett;
    private EditText custom_tip_edit, et_input;
    private Button cancel, ok, concessions, add_item, add_item2, kitchen;
    /**
     * Tip selector buttons on the main dialog; restTipButtonBackground puts all of them back to
     * the plain background before the chosen one is painted green, so one button at a time shows
     * as selected.
     */
    private Button tips_no_tip, tips_2my, tips_5my, tips_10my, tips_15my, tip_18, tip_20, tip_15, ok_ch, cancel_ch;

    /**
     * allprice is the bill including tax and totalPriceNoTax the bill before tax; both arrive as
     * arguments, but updatePrice overwrites them from mOrders, and jisuanTip takes one of them as
     * the base for percentage tips. tips keeps the last tip text, or the number before "%", that
     * was applied.
     */
    private String allprice = "", totalPriceNoTax = "", tips = "";
    private TextView tipprice, adddrinke_tv, sign_here;
    /**
     * Payment-option texts that setView rewrites for the current language.
     */
    TextView tv_pay_1, tv_pay_2, payment_options, tv_print_bill;
    private TextView tv_am, tv_i_tip;
    private TextView tip2;
    private TextView model, tv_please_sign_below, tv_please_sign_below2, tv_agree_agreement, tv_not_my_order;
    private String model_string;
    /**
     * Shows mOrders through oAdapter.
     */
    private ListView listView;
    private ImageView iv_canvas;
    private RelativeLayout rl_sign2, rl_kitchen;

    /**
     * Resolves the folder that saveBitmap writes the signature JPEG into.
     */
    private final ReturnDownloadPath downloadPath = new ReturnDownloadPath();

    /**
     * Order id used by every DAO call here; PayCashTask may swap a temporary id containing "X" for
     * the real one, and a barcode add takes the id from the reloaded rows.
     */
    private String currOrderId = "";
    /**
     * When false and the mode is DINE_IN, initKitchen replaces the signature area with the
     * fire-to-kitchen panel; the flag is also passed to OrdersAdapter.
     */
    private boolean allKitchen = false;

    /**
     * englishLang picks every text this dialog builds and the locale pushed into the shared
     * Resources; show2Btn shows the not-my-order link and makes onCreateView run checkOrders.
     */
    private Boolean englishLang = true, show2Btn = false;

    // 签字
    private Bitmap baseBitmap;
    /**
     * Signature drawing state: the touch listener creates baseBitmap and its canvas on the first
     * stroke, so a null baseBitmap is the test for no signature yet, and resumeCanvas sets it back
     * to null. bimtdatas holds the JPEG bytes that SavePaxSignInfoToSignTableTask stores.
     */
    private Paint paint;
    private Canvas canvas;
    private byte[] bimtdatas;

    /**
     * Arrows for paging through the question lists at currentQuesIndex; initView and setView start
     * them hidden.
     */
    private ImageView iv_left_ques, iv_right_ques;
    private LinearLayout ll_tip, ll_bs1, ll_ds, ll_sy, ll_pay_1, llsign;

    /**
     * Live row list shown by oAdapter. onCreateView replaces it with the argument list before the
     * adapter is built, and every later refresh uses clear plus addAll on that same instance, so
     * the adapter keeps pointing at current data.
     */
    private List<Order> mOrders = new ArrayList<Order>();
    /**
     * Created once in initForListView; later refreshes reuse it.
     */
    OrdersAdapter oAdapter;

    /**
     * True for preset tips and false once the custom-tip button is pressed;
     * SavePaxSignInfoToSignTableTask uses it to choose which of two tip columns receives the tips
     * text.
     */
    boolean tiptype = true;

    /**
     * Copies only the keys this dialog reads into a fresh Bundle. Optional flags are copied only
     * when the caller set them, so onCreateView's containsKey checks leave the field defaults in
     * place when a flag is absent.
     */
    public static TipCreditCardDialogFragment2 newInstance2(Bundle bundle) {
        TipCreditCardDialogFragment2 tcfragment = new TipCreditCardDialogFragment2();
        Bundle args = new Bundle();
        args.putString("allprice", bundle.getString("allprice"));
        args.putString("totalPriceNoTax", bundle.getString("totalPriceNoTax"));
        args.putString("currOrderId", bundle.getString("currOrderId"));
        args.putString("model", bundle.getString("model"));
        args.putBoolean("language", bundle.getBoolean("language"));
        // Defaults to false, which lets initKitchen show the kitchen panel for dine-in orders.
        args.putBoolean("allkitchen", bundle.getBoolean("allkitchen", false));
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
        // The order rows arrive as a parcelable list and become mOrders in onCreateView.
        args.putParcelableArrayList("orderList", bundle.getParcelableArrayList("orderList"));
        tcfragment.setArguments(args);
        return tcfragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resets the counters on the vertical self-help activity when this view goes away, so its
        // request and response tallies start again from zero.
        GuestSelfHelpChangeActivityForVertical.requestNum.set(0);
        GuestSelfHelpChangeActivityForVertical.responseNum.set(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature has to be requested before the dialog gets its content, which is why
        // this runs before the inflated view is returned.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE); //使Dialog没有标题
        View view = inflater.inflate(cn.braretra.client.waitab10anvs.R.layout.tips_credit_card_dialog2, null);
        // Prepares the speech engine and the audio helper that addItemByBarcodeTask uses to say
        // "please see cashier." when a scan finds nothing.
        SpeechUtility.createUtility(getLifecycleActivity(), "appid=YOUR_IFLYTEK_APP_ID");
        AudioUtils.getInstance().init(getLifecycleActivity(), 6);
        listView = (ListView) view.findViewById(R.id.listview);
        // Arguments become fields here; allprice and totalPriceNoTax are only starting values,
        // because initView calls updatePrice, which recomputes them from the rows.
        allprice = getArguments().getString("allprice");
        totalPriceNoTax = getArguments().getString("totalPriceNoTax");
        currOrderId = getArguments().getString("currOrderId");
        allKitchen = getArguments().getBoolean("allkitchen", false);
        englishLang = getArguments().getBoolean("language");

        // Each optional flag keeps its field default unless the caller supplied it.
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

        //        获得res资源对象
        Resources resources = getResources();
        //        获得屏幕参数指针
        DisplayMetrics dm = resources.getDisplayMetrics();
        //        获得配置参数指针
        Configuration config = resources.getConfiguration();
        //        更新配置参数
        if (!englishLang) {
            // Switching the shared Resources configuration makes later getString calls in setView
            // and jisuanTip return the chosen language; the same block is repeated wherever the
            // language is changed.
            config.locale = Locale.CHINA;
        } else {
            config.locale = Locale.ENGLISH;
        }
        //        更新配置
        resources.updateConfiguration(config, dm);

        model_string = getArguments().getString("model");

        // mOrders now refers to the argument list itself; sortList and the refresh tasks change it
        // in place.
        mOrders = getArguments().getParcelableArrayList("orderList");

        // Discount rows are moved to the end before the adapter first reads the list.
        sortList();

        if (show2Btn)
            checkOrders();
        // The adapter is built before initView so the list is filled when the rest of the view is
        // wired.
        initForListView();
        initView(view);
        // initKitchen reads llsign, rl_kitchen and rl_sign2, which initView has just assigned, so
        // it must come after initView.
        if (!allKitchen) {
            initKitchen();
        }
        setCancelable(false);

        // psw2 takes the two decimal digits of the first row's line total after formatting with
        // #0.00: a line total of 12.5 gives "12.50" and psw2 "50". tableNo from the same row is
        // stamped onto rows and discounts created later.
        if (mOrders.size() > 0) {
            String allprice20 = StringUtils.formatv("#0.00", mOrders.get(0).getAllprice());
            psw2 = allprice20.substring(allprice20.indexOf(".") + 1);
            tableNo = mOrders.get(0).getTab_no();
        }
        // The add-item buttons are shown only when the vertical activity holds a non-empty odn
        // value.
        if (!GuestSelfHelpChangeActivityForVertical.odn.equals("")) {
            add_item.setVisibility(View.VISIBLE);
            add_item2.setVisibility(View.VISIBLE);
        }

        // 扫码枪输入：逐字符拼接条码，回车时按条码加菜
        getDialog().setOnKeyListener((dia, keyCode, event) -> {
            // Key events with a zero scan code are ignored, so only events carrying a hardware
            // scan code reach the barcode buffer.
            if (event.getScanCode() != 0) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Each key-down adds its Unicode character to barcode; the Enter key-down also
                    // passes through this append before the check below starts the lookup.
                    char aChar = (char) event.getUnicodeChar();
                    barcode = barcode + aChar;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!StringUtils.isEmpty(barcode)) {
                        // A completed code is looked up and added on a background task; the buffer
                        // is emptied whether or not a lookup starts.
                        new addItemByBarcodeTask().execute(barcode);
                    }
                    barcode = "";
                }
            }
            // Returning false leaves every key to the dialog's normal handling as well.
            return false;
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                // The window is added without focus, and focus is only restored in the on-show
                // listener after ScreenUtils.fullScreen has applied its flags; FLAG_KEEP_SCREEN_ON
                // stops the display from sleeping while the dialog is up.
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                getDialog().setOnShowListener(dialog -> {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    ScreenUtils.fullScreen(window);
                });
            }
        }
    }

    /**
     * 隐藏虚拟按键，并且全屏
     */
    protected void hideBottomUIMenu() {
        // 隐藏虚拟按键，并且全屏
        Window win = Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow());
        View v = win.getDecorView();
        // Hides the navigation and status bars; IMMERSIVE_STICKY lets a swipe show them briefly
        // before they hide again.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        v.setSystemUiVisibility(uiOptions);
    }


    @Override
    public void onResume() {
        super.onResume();
        // System bars are hidden again on every resume and the idle timer restarted; removing
        // callbacks first leaves exactly one pending timeout.
        hideBottomUIMenu();
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.postDelayed(timerRunnable, 10 * 1000);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the idle timeout while the dialog is not visible, so it cannot report act 0 in the
        // background.
        timerHanlder.removeCallbacks(timerRunnable);
    }

    private void initKitchen() {
        // Only the dine-in mode swaps the signature block for the kitchen panel; the comparison
        // ignores case.
        if (model_string.equalsIgnoreCase("DINE_IN")) {
            llsign.setVisibility(View.GONE);
            rl_kitchen.setVisibility(View.VISIBLE);
            rl_sign2.setVisibility(View.GONE);
        }
    }

    private void checkOrders() {
        String add_question = cn.braretra.client.service.DiSettings.add_question;
        List<Ques> qList = new ArrayList<Ques>();
        // Entries are separated by "/". An entry whose first comma sits past index 4 has every
        // comma turned into " - "; otherwise a three-part entry is rejoined as first,second -
        // third, so "ab,c,d" becomes "ab,c - d". Non-empty entries are kept with a trailing "/".
        String[] arrays = add_question.split("/");
        StringBuilder add_question2 = new StringBuilder();
        for (String a0 : arrays) {
            if (a0.contains(",")) {
                if (a0.indexOf(",") > 4)
                    a0 = a0.replaceAll(",", " - ");
                else {
                    String[] a1 = a0.split(",");
                    if (a1.length > 2) {
                        a0 = a1[0] + "," + a1[1] + " - " + a1[2];
                    }
                }
                add_question2.append(a0).append("/");
            } else if (StringUtils.isNotEmpty(a0)) {
                add_question2.append(a0).append("/");
            }
        }
        add_question = add_question2.toString();
        // The rebuilt text is cut at commas and each non-empty piece is split on "/" into question
        // text and code; with no comma at all, the whole text gives at most one question.
        if (add_question.contains(",")) {
            String[] an = add_question.split(",");
            for (String aqq : an) {
                if (!aqq.isEmpty()) {
                    String[] ret = aqq.split("/");
                    Ques q = new Ques();
                    q.setQq(ret[0]);
                    q.setCode(ret[1]);
                    qList.add(q);
                }
            }
        } else {
            String[] ret = add_question.split("/");
            if (ret.length > 1) {
                Ques q = new Ques();
                q.setQq(ret[0]);
                q.setCode(ret[1]);
                qList.add(q);
            }
        }
        for (Order a0 : mOrders) {
            // The inner loop walks backwards so remove(i) never shifts an index it has yet to
            // visit.
            for (int i = qList.size() - 1; i >= 0; i--) {
                String code = qList.get(i).getCode();
                // A code is one menu-type character followed by a one-based group number, turned
                // into the zero-based form stored on rows: "A3" gives type "A" and group "2".
                String menutype = code.substring(0, 1);
                String groupx = "" + (Integer.parseInt(code.substring(1)) - 1);
                if (a0.getMenutype() != null && a0.getMenutype().equals(menutype) &&
                        a0.getGroupx() != null && a0.getGroupx().equals(groupx)) {
                    qList.remove(i);
                }
            }
        }
    }

    /**
     * True for titles that start with "-" or "/,-" and end with "-", or start with "< " or "/,< "
     * and end with ">": "- Sides -" and "< Drinks >" match, while a null or empty title never
     * does.
     */
    public boolean isSpecialTitle(String title) {
        if (title != null && !title.equals("") && (title.charAt(0) == '-' || title.startsWith("/,-")) && title.charAt(title.length() - 1) == '-')
            return true;
        if (title != null && !title.equals("") && (title.startsWith("< ") || title.startsWith("/,< ")) && title.charAt(title.length() - 1) == '>')
            return true;
        return false;
    }

    List<Menux> orderMenuList = new ArrayList<>();

    /**
     * Reports whether orderMenuList already holds a Menux with the same menu guid; the first match
     * returns true at once.
     */
    public boolean checkMenuxList(Menux menux) {
        for (int i = 0; i < orderMenuList.size(); i++) {
            Menux menux1 = orderMenuList.get(i);
            if (menux1.getMenuguid().equals(menux.getMenuguid()))
                return true;
        }
        return false;
    }

    /**
     * Puts discount rows after all other rows while keeping each group's own order, so [A,
     * discount, B] becomes [A, B, discount]. The list is refilled in place, so references to
     * mOrders stay valid.
     */
    private void sortList() {
        if (containDisc()) {
            List<Order> list = new ArrayList<>();
            List<Order> list1 = new ArrayList<>();
            for (Order menux : mOrders) {
                if ("discount".equals(menux.getMenuguid())) {
                    list1.add(menux);
                } else {
                    list.add(menux);
                }
            }
            mOrders.clear();
            mOrders.addAll(list);
            mOrders.addAll(list1);
        }
    }

    /**
     * Rows with no menu guid are skipped before the comparison with "discount".
     */
    private boolean containDisc() {
        for (Order order : mOrders) {
            if (order.getMenuguid() != null && order.getMenuguid().equals("discount")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the adapter once with callbacks for the row actions; later calls only pass the
     * current language and ask the list to redraw.
     */
    private void initForListView() {
        if (oAdapter == null) {
            oAdapter = new OrdersAdapter(getContext(), mOrders, false, allKitchen, englishLang, new OrdersReduceInterface() {
                @Override
                public void select(boolean isSelect) {

                }

                @Override
                public void hold(Order order) {

                }

                @Override
                public void editSeat(Order order) {

                }

                @Override
                public void reduceGp(List<Order> orders) {
                    // Row edits count as activity: the shared idle counter is zeroed and the
                    // 10-second timeout restarted before the change is sent.
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    timerHanlder.removeCallbacks(timerRunnable);
                    timerHanlder.postDelayed(timerRunnable, 10 * 1000);
                    new UpdateComboMenuxTask().execute(orders);
                }

                @Override
                public void editCount(Order order) {

                }

                @Override
                public void update(Order order) {
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    timerHanlder.removeCallbacks(timerRunnable);
                    timerHanlder.postDelayed(timerRunnable, 10 * 1000);
                    // UpdateMenuTask sends the quantity or price change, rebuilds the automatic
                    // discount rows and then reloads the list and totals.
                    new UpdateMenuTask().execute(order);
                }

                @Override
                public void modify(Order order) {
                    // onActivityResult reads the edited row back from this cache rather than from
                    // the result intent, so it must be set before the editor starts.
                    DiApplication.setCachedCurrentOrder(order);
                    Intent intent = new Intent(getContext(), EditSauceActivity.class);
                    intent.putExtra("order", order);
                    intent.putExtra("isBatch", false);
                    intent.putExtra("useAdd", true);
                    startActivityForResult(intent, Code.EDIT_SAUCE_REQUEST);
                }
            });
            listView.setAdapter(oAdapter);
        } else {
            // Only the language changes on refresh; the rows are already the same list object the
            // adapter holds.
            oAdapter.setYuy(englishLang);
            oAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Tells UpdateMenuTask whether the order carries a row described as "Discount code", which is
     * the signal to rebuild that discount.
     */
    public boolean haveCodeDsc(List<Order> mOrders) {
        for (Order order : mOrders) {
            if (order.getDesen().equals("Discount code")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizes the dialog to the screen width less 15 dp and centres it: a 1080-pixel screen at
        // density 2 gives 1080 - 30 = 1050 pixels.
        float density = getContext().getResources().getDisplayMetrics().density;
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels - (int) (15 * density);
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.gravity = Gravity.CENTER;
            window.setAttributes(attributes);
        }
    }

    /**
     * Path of the last saved signature image; empty until saveBitmap succeeds, and sent as
     * signPath with act 1.
     */
    String signPath = "";

    /**
     * Enables the long-press signature print on the heading.
     */
    boolean test1120 = false;

    /**
     * Writes the signature as <order id>.jpg in the download folder, creating the folder when
     * needed, so a later signature for the same order replaces the earlier file.
     */
    protected void saveBitmap() {
        try {
            String sdcardPath = downloadPath.returnZrcardtxDownloadPath(getLifecycleActivity());
            File path = new File(sdcardPath);//获得SD卡路径，并构建文件夹
            if (!path.exists()) {//如果此文件夹不存在，则新建
                path.mkdirs();
            }

            File file = new File(sdcardPath, currOrderId + ".jpg");//新建文件

            FileOutputStream fos = new FileOutputStream(file);//打开文件输出流

            if (baseBitmap != null) {
                // The bitmap is shrunk first and the shrunk copy replaces baseBitmap, so the file,
                // the stored bytes and any later print all use the same smaller image.
                baseBitmap = ImageCompressL(baseBitmap);

                baseBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);//对图片进行压缩，压缩格式为JPG
                // bimtdatas must be filled before the task starts, because the task reads the
                // field from its background thread.
                bimtdatas = bitmap2Bytes(baseBitmap);

                new SavePaxSignInfoToSignTableTask().execute("");

                fos.flush();
                fos.close();
                // signPath is set only after the file is flushed and closed; an exception leaves
                // it unchanged and shows a toast.
                signPath = file.getPath();
            }
        } catch (Exception e) {
            Toast.makeText(getLifecycleActivity(), "保存图片失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    /**
     * Decodes a file at half width and half height with 2-byte RGB_565 pixels, so memory drops to
     * about an eighth of a full ARGB_8888 decode.
     */
    public static Bitmap readBitMap(String file) {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        // 表明图片资源大小Bitmap对象的大小,实际测试发现:
        // 当值等于1时,bitmap对象 = 图片分辨率*4;
        // 当值大于1时,bitmap对象 = (图片分辨率*4)/(inSampleSize * inSampleSize)
        opt.inSampleSize = 2;
        return BitmapFactory.decodeFile(file, opt);
    }

    /**
     * Scales a bitmap down when either side is longer than the square root of 20000, about 141.42
     * pixels. The factor is the larger of the two side ratios, so the shorter side lands near 141:
     * 600x300 gives max(0.2357, 0.4714) = 0.4714 and about 283x141. Smaller bitmaps come back
     * unchanged.
     */
    private Bitmap ImageCompressL(Bitmap bitmap) {
        double MAX_PIXEL = 20000;
        double sqrt_num = Math.sqrt(MAX_PIXEL);
        double scale;
        if (bitmap.getWidth() > sqrt_num || bitmap.getHeight() > sqrt_num) {
            Matrix matrix = new Matrix();
            scale = Math.max(sqrt_num / bitmap.getWidth(), sqrt_num / bitmap.getHeight());
            matrix.postScale((float) scale, (float) scale);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        return bitmap;
    }

    //把bitmap转换成数组
    public byte[] bitmap2Bytes(Bitmap bm) {
        // Encodes as JPEG at quality 100 into memory; these bytes are what the signature table
        // receives.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * 关闭软键盘
     *
     * @param v
     */
    public void hidekeyboard(View v) {
        // Asks the input method to hide the keyboard attached to the window of the given view.
        InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(
                getLifecycleActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0); // 强制隐藏键盘
    }

    public void initView(final View v) {
        // Read before anything else because the jisuanTip call at the end of this method needs it;
        // "1" means percentage tips are taken on the taxed total.
        tipsWithTax = DiSettings.getInfo("TipsWithTax"); //是否为税后计算小费

        iv_left_ques = (ImageView) v.findViewById(R.id.iv_left_ques);
        iv_right_ques = (ImageView) v.findViewById(R.id.iv_right_ques);
        // Moves to the next question and stops at the last one, hiding the right arrow there; the
        // question text and menus are then taken from the two parallel lists at the new index.
        iv_right_ques.setOnClickListener(v1 -> {
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            if (currentQuesIndex + 1 < allAMenus.size()) {
                currentQuesIndex += 1;
            }
            iv_left_ques.setVisibility(View.VISIBLE);
            iv_right_ques.setVisibility(View.VISIBLE);
            if (currentQuesIndex == allAMenus.size() - 1) {
                iv_right_ques.setVisibility(View.GONE);
            }
            quesStr = allQuesStr.get(currentQuesIndex);
            aMenus = allAMenus.get(currentQuesIndex);
        });

        // Mirror of the right arrow: steps back, stops at zero and hides the left arrow there.
        iv_left_ques.setOnClickListener(v12 -> {
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            if (currentQuesIndex - 1 >= 0) {
                currentQuesIndex -= 1;
            }
            iv_left_ques.setVisibility(View.VISIBLE);
            iv_right_ques.setVisibility(View.VISIBLE);
            if (currentQuesIndex == 0) {
                iv_left_ques.setVisibility(View.GONE);
            }
            quesStr = allQuesStr.get(currentQuesIndex);
            aMenus = allAMenus.get(currentQuesIndex);
        });

        tips_no_tip = (Button) v.findViewById(R.id.tips_no_tip);

        tips_2my = (Button) v.findViewById(R.id.tips_2my);
        tips_5my = (Button) v.findViewById(R.id.tips_5my);
        tips_10my = (Button) v.findViewById(R.id.tips_10my);
        tips_15my = (Button) v.findViewById(R.id.tips_15my);
        tip_15 = (Button) v.findViewById(R.id.tip_15);
        tip_18 = (Button) v.findViewById(R.id.tip_18);
        tip_20 = (Button) v.findViewById(R.id.tip_20);
        tip_ett = (Button) v.findViewById(R.id.tip_ett);
        add_item = (Button) v.findViewById(R.id.add_item);
        add_item2 = (Button) v.findViewById(R.id.add_item2);
        ll_tip = (LinearLayout) v.findViewById(R.id.ll_tip);
        LinearLayout ll_tip2 = (LinearLayout) v.findViewById(R.id.ll_tip2);
        ll_bs1 = (LinearLayout) v.findViewById(R.id.ll_bs1);
        ll_sy = (LinearLayout) v.findViewById(R.id.ll_sy);
        ll_pay_1 = (LinearLayout) v.findViewById(R.id.ll_pay_1);
        tv_not_my_order = (TextView) v.findViewById(R.id.tv_not_my_order);
        tv_pay_1 = (TextView) v.findViewById(R.id.tv_pay_1);
        tv_pay_2 = (TextView) v.findViewById(R.id.tv_pay_2);
        payment_options = (TextView) v.findViewById(R.id.payment_options);
        tv_print_bill = (TextView) v.findViewById(R.id.tv_print_bill);

        tv_not_my_order.setOnClickListener(this);
        tv_print_bill.setOnClickListener(this);

        ll_ds = (LinearLayout) v.findViewById(R.id.ll_ds);
        LinearLayout ll_sign = (LinearLayout) v.findViewById(R.id.ll_sign);
        llsign = (LinearLayout) v.findViewById(R.id.llSign);
        LinearLayout ll_cash_and_void = (LinearLayout) v.findViewById(R.id.ll_cash_and_void);
        cancel = (Button) v.findViewById(R.id.cancel);
        ok = (Button) v.findViewById(R.id.ok);

        cancel_ch = (Button) v.findViewById(R.id.cancel_ch);
        ok_ch = (Button) v.findViewById(R.id.ok_ch);

        // Both paging arrows start hidden.
        iv_left_ques.setVisibility(View.GONE);
        iv_right_ques.setVisibility(View.GONE);
        ll_sign.setVisibility(View.VISIBLE);
        // The pay-cash and void row appears only when show_pick_up_and_void is set.
        if (DiSettings.show_pick_up_and_void) {
            ll_cash_and_void.setVisibility(View.VISIBLE);
        } else {
            ll_cash_and_void.setVisibility(View.GONE);
        }
        ImageView iv_lng = v.findViewById(R.id.iv_lng);
        ImageView iv_lng2 = v.findViewById(R.id.iv_lng2);


        btn_input_price2 = (Button) v.findViewById(R.id.btn_input_price2);

        Button btn_pay_cash = (Button) v.findViewById(R.id.btn_pay_cash);
        Button btn_pay_cashier_en = (Button) v.findViewById(R.id.btn_pay_cashier_en);
        Button btn_pay_cashier_ch = (Button) v.findViewById(R.id.btn_pay_cashier_ch);
        Button btn_void = (Button) v.findViewById(R.id.btn_void);
        kitchen = v.findViewById(R.id.kitchen);
        // Cash payment and void both need the staff code from inputpsw; type 0 leads to
        // PayCashTask, type 1 to VoidTask.
        btn_pay_cash.setOnClickListener(v12 -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            inputpsw(0);
        });
        btn_void.setOnClickListener(v13 -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            inputpsw(1);
        });

        if (englishLang) {
            btn_input_price2.setText("Enter total");
        } else {
            btn_input_price2.setText("输入总金额, 超出部分算小费");
        }

        tv_i_tip = (TextView) v.findViewById(R.id.tv_i_tip);
        et_input = (EditText) v.findViewById(R.id.et_input);
        btn_input_price2.setOnClickListener((view) -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            // The tip is set to zero first so billAmount holds the bill alone when the entered
            // total is compared with it; only this button stays highlighted.
            jisuanTip("0");
            restTipButtonBackground();
            btn_input_price2.setBackgroundResource(R.drawable.green_round_bg);
            inputDialog();
        });

        iv_lng.setOnClickListener(view -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            // Flips the language, rewrites all texts, refreshes the list and sets the tip back to
            // zero; iv_lng2 below does the same but keeps the current tip.
            englishLang = !englishLang;
            //        获得res资源对象
            Resources resources = getResources();
            //        获得屏幕参数指针
            DisplayMetrics dm = resources.getDisplayMetrics();
            //        获得配置参数指针
            Configuration config = resources.getConfiguration();
            //        更新配置参数
            if (!englishLang) {
                config.locale = Locale.CHINA;
            } else {
                config.locale = Locale.ENGLISH;
            }
            //        更新配置
            resources.updateConfiguration(config, dm);
            setView();
            initForListView();
            jisuanTip("0");
        });
        iv_lng2.setOnClickListener(view -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            englishLang = !englishLang;
            //        获得res资源对象
            Resources resources = getResources();
            //        获得屏幕参数指针
            DisplayMetrics dm = resources.getDisplayMetrics();
            //        获得配置参数指针
            Configuration config = resources.getConfiguration();
            //        更新配置参数
            if (!englishLang) {
                config.locale = Locale.CHINA;
            } else {
                config.locale = Locale.ENGLISH;
            }
            //        更新配置
            resources.updateConfiguration(config, dm);
            setView();
            initForListView();
        });

        // hide_tip_btn hides both rows of tip buttons.
        if (cn.braretra.client.service.DiSettings.hide_tip_btn) {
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

        sign_here = (TextView) v.findViewById(R.id.sign_here);

        tv_please_sign_below = (TextView) v.findViewById(R.id.tv_please_sign_below);
        tv_please_sign_below2 = (TextView) v.findViewById(R.id.tv_please_sign_below2);
        tv_agree_agreement = (TextView) v.findViewById(R.id.tv_agree_agreement);
        RelativeLayout rl_sign = (RelativeLayout) v.findViewById(R.id.rl_sign);
        rl_sign2 = (RelativeLayout) v.findViewById(R.id.rl_sign2);
        rl_sign2.setVisibility(View.GONE);

        rl_kitchen = (RelativeLayout) v.findViewById(R.id.rl_kitchen);
        // Without a signature the signing area and its prompts are hidden and the button row is
        // shown at once, because no stroke will ever reveal it; cancel, which only clears a
        // signature, is hidden.
        if (noSign) {
            rl_sign.setVisibility(View.GONE);
            llsign.setVisibility(View.GONE);
            tv_agree_agreement.setVisibility(View.GONE);
            tv_please_sign_below.setVisibility(View.GONE);
            tv_please_sign_below2.setVisibility(View.GONE);
            rl_sign2.setVisibility(View.VISIBLE);
            cancel.setVisibility(View.GONE);
        } else {
            rl_sign.setVisibility(View.VISIBLE);
            tv_agree_agreement.setVisibility(View.VISIBLE);
        }

        concessions = (Button) v.findViewById(R.id.btn_concessions);

        Button close = (Button) v.findViewById(R.id.close);

        close.setOnClickListener(this);
        cancel.setOnClickListener(this);
        ok.setOnClickListener(this);
        ok_ch.setOnClickListener(this);
        cancel_ch.setOnClickListener(this);
        concessions.setOnClickListener(this);

        //签字
        paint = new Paint();
        // Paint for the signature; its stroke width is set to 5 on the first touch.
        paint.setTextSize(22);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);

        iv_canvas = (ImageView) v.findViewById(R.id.iv_canvas);

        iv_canvas.setOnTouchListener(touch);

        custom_tip = (Button) v.findViewById(R.id.custom_tip);
        custom_tip_edit = (EditText) v.findViewById(R.id.custom_tip_edit);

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

        tipprice = (TextView) v.findViewById(R.id.tips_allprice);
        tv_am = (TextView) v.findViewById(R.id.tv_am);
        adddrinke_tv = (TextView) v.findViewById(R.id.adddrinke_tv);
        tip2 = (TextView) v.findViewById(R.id.tip2);

        model = (TextView) v.findViewById(R.id.model);

        // Long press on the heading prints the signature only while test1120 is true; returning
        // false lets a normal click still happen.
        model.setOnLongClickListener(v14 -> {
            if (test1120)
                new TextPrintBitMapTask().execute();
            return false;
        });

        custom_tip_edit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                // Recomputes on every keystroke from the raw text, so typing "10%" makes jisuanTip
                // take a percentage while "10" means ten dollars.
                jisuanTip("" + custom_tip_edit.getText());
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });

        v.findViewById(R.id.tv_lng_en).setOnClickListener(v15 -> {
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            // An explicit language choice, unlike the toggles above; the tip is left as it is.
            englishLang = true;
            //        获得res资源对象
            Resources resources = getResources();
            //        获得屏幕参数指针
            DisplayMetrics dm = resources.getDisplayMetrics();
            //        获得配置参数指针
            Configuration config = resources.getConfiguration();
            //        更新配置参数
            config.locale = Locale.ENGLISH;
            //        更新配置
            resources.updateConfiguration(config, dm);
            setView();
            initForListView();
        });
        v.findViewById(R.id.tv_lng_ch).setOnClickListener(v16 -> {
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            englishLang = false;
            //        获得res资源对象
            Resources resources = getResources();
            //        获得屏幕参数指针
            DisplayMetrics dm = resources.getDisplayMetrics();
            //        获得配置参数指针
            Configuration config = resources.getConfiguration();
            //        更新配置参数
            config.locale = Locale.CHINA;
            //        更新配置
            resources.updateConfiguration(config, dm);
            setView();
            initForListView();
        });

        kitchen.setOnClickListener((v17) -> {
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CODE_FOR_FIRE, null);
            dismiss();
        });

        // Order matters: updatePrice recomputes allprice and totalPriceNoTax from the rows,
        // jisuanTip("0") then fills the totals, billAmount and psw1, and setView writes the
        // language texts.
        updatePrice();
        jisuanTip("0");
        setView();
    }

    /**
     * Adds a single decimal point to the entry: "12" becomes "12.", while an empty entry or one
     * that already has a point is left alone. It is wired to the keypad key beside 0 in the tip
     * dialog.
     */
    private void addp(TextView et_input) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.postDelayed(timerRunnable, 10 * 1000);
        String money = et_input.getText().toString();
        if (money.equals(""))
            return;
        if (money.contains("."))
            return;
        et_input.setText(money + ".");
    }

    /**
     * Confirms an overpayment as tip after inputDialog. On OK the excess becomes ttl3 and, if a
     * signature exists, it is saved and act 1 sent with the tip; without a signature a toast
     * appears and nothing is sent. Cancel goes back to inputDialog.
     */
    protected void askTipDialog(final String tip, final String total) {
        final TipInputDialog dialog = new TipInputDialog(getLifecycleActivity(),
                getResources().getString(R.string.tip),
                getResources().getString(R.string.ok),
                getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));

        String remind0 = englishLang ? "Are you going to pay $" + tip + " as tips?" : "您希望把超付的$" + tip + " 作为小费吗？";
        dialog.setTextView(remind0);
        dialog.setOk(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            dialog.dismiss();
            ttl3 = tip;
            notip = false;
            jisuanTip(tip);
            if (baseBitmap != null) {
                saveBitmap();
                Bundle bundle = new Bundle();
                bundle.putInt("act", 1);
                bundle.putString("tip", ttl3);
                bundle.putString("signPath", signPath);
                bundle.putBoolean("yuy", englishLang);
                // skipTip means every fixed tip is zero, so the tip is reported as none whatever
                // notip says.
                if (skipTip)
                    bundle.putBoolean("notip", true);
                else
                    bundle.putBoolean("notip", notip);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL, bundle);
                dismiss();
            } else {
                ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", Toast.LENGTH_LONG);
            }
        });
        dialog.setCanel(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            dialog.dismiss();
            inputDialog();
        });
        dialog.show();

    }

    /**
     * Lighter variant: OK only applies the tip and does not finish the payment.
     */
    protected void askTipDialog(final String tip) {
        final TipInputDialog dialog = new TipInputDialog(getLifecycleActivity(),
                getResources().getString(R.string.tip),
                getResources().getString(R.string.ok),
                getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));

        String remind0 = englishLang ? "Are you going to pay $" + tip + " as tips?" : "您希望把超付的$" + tip + " 作为小费吗？";
        dialog.setTextView(remind0);
        dialog.setOk(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            dialog.dismiss();
            ttl3 = tip;
            jisuanTip(tip);
        });
        dialog.setCanel(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Repeats the question for a tip above the 20% threshold. The message is stored in lastTip,
     * and tipOver20 returns false while the message is unchanged, so the same amount is not
     * questioned twice. OK finishes the payment like askTipDialog; Cancel sets the tip to zero and
     * clears all tip selections.
     */
    protected void askTipDialog2(final String tip) {
        String remind0;
        if (englishLang) {
            remind0 = "Are you going to pay $" + tip + " as tips?";
        } else {
            remind0 = "您确定要额外支付$" + tip + " 作为小费吗？";
        }
        lastTip = remind0;

        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        @SuppressLint("InflateParams") View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.ask_tip20, null);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        TextView remind0tv = (TextView) view.findViewById(R.id.remind0);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);

        remind0tv.setText(remind0);

        btn_ok.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            dialog.dismiss();
            ttl3 = tip;
            notip = false;
            jisuanTip(tip);
            if (baseBitmap != null) {
                saveBitmap();
                Bundle bundle = new Bundle();
                bundle.putInt("act", 1);
                bundle.putString("tip", ttl3);
                bundle.putString("signPath", signPath);
                bundle.putBoolean("yuy", englishLang);
                if (skipTip)
                    bundle.putBoolean("notip", true);
                else
                    bundle.putBoolean("notip", notip);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL, bundle);
                dismiss();
            } else {
                ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", Toast.LENGTH_LONG);
            }
        });
        btn_cancel.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            dialog.dismiss();

            jisuanTip("0");
            restTipButtonBackground();
            restCustomTip();
        });
    }

    /**
     * Same question as askTipDialog2, used by the tip keypad dialog; OK only keeps the tip and
     * leaves the payment to the confirm button, Cancel sets the tip back to zero.
     */
    protected void askTipDialog3(final String tip) {
        String remind0;
        if (englishLang) {
            remind0 = "Are you going to pay $" + tip + " as tips?";
        } else {
            remind0 = "您确定要额外支付$" + tip + " 作为小费吗？";
        }
        lastTip = remind0;

        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        @SuppressLint("InflateParams") View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.ask_tip20, null);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        TextView remind0tv = (TextView) view.findViewById(R.id.remind0);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);

        remind0tv.setText(remind0);

        btn_ok.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            dialog.dismiss();
            ttl3 = tip;
            notip = false;
            jisuanTip(tip);

            dialog.dismiss();

        });
        btn_cancel.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            dialog.dismiss();

            jisuanTip("0");
            restTipButtonBackground();
            restCustomTip();
        });
    }

    /**
     * Rewrites every language-dependent text and the visibility that depends on settings and
     * flags; runs at start and after each language switch.
     */
    private void setView() {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.postDelayed(timerRunnable, 10 * 1000);
        sign_here.setText(getResources().getString(R.string.sign_here));
        tip_ett.setText(getResources().getString(R.string.enter_amount));
        if (englishLang) {
            tv_print_bill.setText("Print the bill");
            payment_options.setText("Your payment options:");
            tv_pay_1.setText("1. Pay Cashier: ");
            tv_pay_2.setText("2. Pay by Credit Card: ");
            kitchen.setText("Fire to kitchen");

            // English shows only the English OK and Cancel pair and the English button bar.
            ok_ch.setVisibility(View.GONE);
            cancel_ch.setVisibility(View.GONE);
            ll_ds.setVisibility(View.GONE);
            ll_bs1.setVisibility(View.VISIBLE);
            ok.setVisibility(View.VISIBLE);
            ok.setText("Done Signing");
            // Clearing a signature is offered only when signing is required.
            if (!noSign) {
                cancel.setVisibility(View.VISIBLE);
                cancel.setText("Clear Signing");
            }
        } else {
            // Chinese texts; the confirm buttons keep the visibility they already had.
            tv_print_bill.setText("打印賬單");
            payment_options.setText("您的支付方式:");
            tv_pay_1.setText("1. 现金支付: ");
            tv_pay_2.setText("2. 信用卡支付: ");
            kitchen.setText("送厨房");

            cancel.setText("清除签名");
            ok.setText("完成签名");
        }
        if (cn.braretra.client.service.DiSettings.hide_tip_btn) {
            tv_please_sign_below.setText(getResources().getString(R.string.please_sign_below2));
        } else {
            tv_please_sign_below.setText(getResources().getString(R.string.please_sign_below));
        }
        tv_please_sign_below2.setText(getResources().getString(R.string.please_sign_below));

        // When Chinese is combined with a second language, the prompt and the sign-here label get
        // an extra line in that language.
        if (!englishLang && cn.braretra.client.service.DiSettings.chinese_and_other) {
            tv_please_sign_below.setText(getResources().getString(R.string.please_sign_below2) + "\nVui lòng ký tên của bạn trước khi dùng thẻ ngân hàng");
            sign_here.setText(getResources().getString(R.string.sign_here) + "\nXin vui lòng ký vào đây");
        }
        tv_agree_agreement.setText(getResources().getString(R.string.agree_agreement));

        String FixedTip = cn.braretra.client.service.DiSettings.getInfo("FixedTip");
        // FixedTip is a comma list whose first three values label tip_15, tip_18 and tip_20 with a
        // "$" prefix: "2, 3,5" gives "$2", "$3" and "$5". Later values are ignored, and missing
        // ones leave that button's text unchanged.
        if (cn.braretra.client.service.DiSettings.tip_fixed_value && StringUtils.isNotEmpty(FixedTip)) {
            String[] split = FixedTip.split(",");
            for (int i = 0; i < split.length; i++) {
                String s = split[i];
                if (i == 0)
                    tip_15.setText("$" + s.trim());
                else if (i == 1)
                    tip_18.setText("$" + s.trim());
                else if (i == 2)
                    tip_20.setText("$" + s.trim());
            }
            // When all three read "$0", the tip row is hidden and skipTip is set, so tipping is
            // off.
            if (tip_15.getText().toString().equals("$0")
                    && tip_18.getText().toString().equals("$0")
                    && tip_20.getText().toString().equals("$0")) {
                ll_tip.setVisibility(View.GONE);
                skipTip = true;
            }
        }

        iv_left_ques.setVisibility(View.GONE);
        iv_right_ques.setVisibility(View.GONE);

        // Runs after the two-language prompt above and sets the prompt again from hide_tip_btn, so
        // this text is the one that shows.
        if (cn.braretra.client.service.DiSettings.hide_tip_btn) {
            tv_please_sign_below.setText(getResources().getString(R.string.please_sign_below2));
        } else {
            tv_please_sign_below.setText(getResources().getString(R.string.please_sign_below));
        }

        if (!englishLang && cn.braretra.client.service.DiSettings.chinese_and_other) {
            cancel_ch.setText("清除签名\nXóa chữ ký");
            ok_ch.setText("完成签名\nHoàn thành chữ ký");
        }

        // ll_sy is hidden in both branches; showSy only decides whether the two payment-option
        // lines appear and which signing prompt is used.
        if (showSy) {
            ll_sy.setVisibility(View.GONE);
            ll_pay_1.setVisibility(View.VISIBLE);
            tv_pay_2.setVisibility(View.VISIBLE);
            tv_please_sign_below.setVisibility(View.GONE);
            tv_please_sign_below2.setVisibility(View.VISIBLE);
            if (cn.braretra.client.service.DiSettings.hide_tip_btn)
                tv_please_sign_below2.setVisibility(View.GONE);
        } else {
            ll_sy.setVisibility(View.GONE);
            ll_pay_1.setVisibility(View.GONE);
            tv_pay_2.setVisibility(View.GONE);
        }

        // A customer name turns the heading into a greeting with the name in capitals; otherwise
        // the heading depends on take-out or dine-in.
        if (!customerName.equals("")) {
            if (englishLang)
                model.setText(customerName.toUpperCase() + ", we have your order");
            else
                model.setText(customerName.toUpperCase() + ", 以下是您的订单内容");
        } else {
            if (model_string.equals("TAKE_OUT")) {
                model.setText(getResources().getString(R.string.my_order2));
                if (!englishLang && cn.braretra.client.service.DiSettings.chinese_and_other) {
                    model.setText(getResources().getString(R.string.my_order2) + "\nĐơn đặt hàng của tôi");
                }
            } else {
                model.setText(getResources().getString(R.string.my_order));
                if (!englishLang && cn.braretra.client.service.DiSettings.chinese_and_other) {
                    model.setText(getResources().getString(R.string.my_order) + "\nTôi ăn đơn đặt hàng");
                }
            }
        }
        // show2Btn controls the not-my-order link.
        if (show2Btn)
            tv_not_my_order.setVisibility(View.VISIBLE);
        else
            tv_not_my_order.setVisibility(View.GONE);

        // The not-my-order link gets empty text when a customer name is known.
        if (englishLang) {
            btn_input_price2.setText("Enter total");
            if (customerName.equals(""))
                tv_not_my_order.setText("Not my order");
            else
                tv_not_my_order.setText("");
        } else {
            btn_input_price2.setText("输入总金额, 超出部分算小费");
            if (customerName.equals(""))
                tv_not_my_order.setText("不是我的订单");
            else
                tv_not_my_order.setText("");
        }
        // When the main language is not shown and the app language is English, the English-only
        // layout is forced: no question arrows, no drink label and swapped button backgrounds.
        if (!cn.braretra.client.service.DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")) {
            iv_left_ques.setVisibility(View.GONE);
            iv_right_ques.setVisibility(View.GONE);
            if (showSy) {
                ll_sy.setVisibility(View.GONE);
                ll_pay_1.setVisibility(View.VISIBLE);
                tv_pay_2.setVisibility(View.VISIBLE);
                tv_please_sign_below.setVisibility(View.GONE);
                tv_please_sign_below2.setVisibility(View.VISIBLE);
                if (cn.braretra.client.service.DiSettings.hide_tip_btn)
                    tv_please_sign_below2.setVisibility(View.GONE);
            } else {
                ll_sy.setVisibility(View.GONE);
                ll_pay_1.setVisibility(View.GONE);
                tv_pay_2.setVisibility(View.GONE);
            }
            adddrinke_tv.setVisibility(View.INVISIBLE);
            ll_bs1.setVisibility(View.VISIBLE);
            ok.setBackgroundResource(R.drawable.button_bg1);
            ok_ch.setBackgroundResource(R.drawable.button_bg2);
        }
        // fkmd replaces any heading set above with a pay-bill title.
        if (fkmd) {
            String model2;
            if (englishLang) {
                model2 = "Pay Bill";
            } else {
                model2 = "付款埋单";
            }
            model.setText(model2);
        }

        if (cn.braretra.client.service.DiSettings.hide_tip_btn) {
            tv_please_sign_below2.setVisibility(View.GONE);
        }

        // Without signing, the confirm buttons read Continue, and cancel is hidden in the
        // English-only layout.
        if (noSign) {
            ok.setText("Continue");
            ok_ch.setText("继续");
            if (!cn.braretra.client.service.DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en"))
                cancel.setVisibility(View.GONE);
        }

    }

    /**
     * Draws text rotated by angle degrees around (x, y) and then rotates the canvas back, so later
     * drawing is not affected; an angle of 0 skips the rotation.
     */
    void drawText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
        if (angle != 0) {
            canvas.rotate(angle, x, y);
        }
        canvas.drawText(text, x, y, paint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }
    }


    /**
     * Drops the signature so the next touch starts a new white canvas; the image view is cleared
     * too.
     */
    protected void resumeCanvas() {
        if (baseBitmap != null) {
            baseBitmap = null;
            iv_canvas.setImageBitmap(null);
        }
    }

    /**
     * Clears the green highlight from all eleven tip-related buttons.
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
    }

    // 签名板：按下时创建白底画布，移动时画线，抬起时显示签名区按钮
    private final View.OnTouchListener touch = new View.OnTouchListener() {

        // Last point of the current stroke, kept between events.
        float startX, startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Each touch on the pad restarts the idle timeout.
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            float currentX, currentY;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The bitmap is created lazily at the view's current size, so the pad must be
                    // laid out with non-zero width and height before the first touch; the two
                    // drawText calls pass empty text and draw nothing.
                    if (null == baseBitmap) {
                        baseBitmap = Bitmap.createBitmap(iv_canvas.getWidth(),
                                iv_canvas.getHeight(), Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(baseBitmap);
                        canvas.drawColor(Color.WHITE);
                        paint.setColor(Color.BLACK);
                        drawText(canvas, "",
                                40, 80, paint, 0);
                        drawText(canvas, "",
                                40, 140, paint, 0);
                        paint.setColor(Color.BLACK);
                        paint.setStrokeWidth(5);
                    }
                    startX = event.getX();
                    startY = event.getY();

                    break;
                case MotionEvent.ACTION_MOVE:
                    currentX = event.getX();
                    currentY = event.getY();
                    // Joins the previous point to the current one and makes the current point the
                    // new start, so a stroke is a chain of short lines; the view is refreshed
                    // after each move.
                    canvas.drawLine(startX, startY, currentX, currentY, paint);
                    startX = event.getX();
                    startY = event.getY();
                    iv_canvas.setImageBitmap(baseBitmap);
                    break;

                case MotionEvent.ACTION_UP:
                    // Lifting the finger reveals the button row that lets the guest finish or
                    // clear.
                    rl_sign2.setVisibility(View.VISIBLE);
                    break;
            }


            // Returning true keeps move and up events coming to this listener.
            return true;
        }

    };
    /**
     * True when the guest explicitly chose no tip; reported as notip with acts 0, 1 and 73.
     */
    private boolean notip = false;

    /**
     * Applies a tip button from the main dialog. Every choice first clears highlights, marks the
     * tip as preset and empties the hidden total field, so a total typed earlier no longer
     * overrides the tip in doneSigning.
     */
    public void tipButtonView(int viewId) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.postDelayed(timerRunnable, 10 * 1000);

        notip = false;
        restTipButtonBackground();
        tiptype = true;
        hidekeyboard(et_input);
        et_input.setText("");
        et_input.setVisibility(View.INVISIBLE);

        // Button texts feed jisuanTip directly: a label like "15%" takes the percentage branch,
        // and "$3" has the currency unit removed to give a fixed amount. When a signature already
        // exists, choosing a tip finishes through doneSigning straight away.
        if (viewId == R.id.tips_no_tip) {
            notip = true;
            tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
            jisuanTip("" + tips_no_tip.getText());
            if (baseBitmap != null) doneSigning();
        } else if (viewId == R.id.tip_15) {
            tip_15.setBackgroundResource(R.drawable.green_round_bg);
            jisuanTip(("" + tip_15.getText()).replace(StringUtils.DefaultCurrencyUnit(), ""));
            if (baseBitmap != null) doneSigning();
        } else if (viewId == R.id.tip_18) {
            tip_18.setBackgroundResource(R.drawable.green_round_bg);
            jisuanTip(("" + tip_18.getText()).replace(StringUtils.DefaultCurrencyUnit(), ""));
            if (baseBitmap != null) doneSigning();
        } else if (viewId == R.id.tip_20) {
            tip_20.setBackgroundResource(R.drawable.green_round_bg);
            jisuanTip(("" + tip_20.getText()).replace(StringUtils.DefaultCurrencyUnit(), ""));
            if (baseBitmap != null) doneSigning();
        } else if (viewId == R.id.tips_2my) {
            tips_2my.setBackgroundResource(R.drawable.green_round_bg);
            jisuanTip("2");
            if (baseBitmap != null) doneSigning();
        } else if (viewId == R.id.tips_5my) {
            tips_5my.setBackgroundResource(R.drawable.green_round_bg);
            jisuanTip("5");
            if (baseBitmap != null) doneSigning();
        } else if (viewId == R.id.tips_10my) {
            tips_10my.setBackgroundResource(R.drawable.green_round_bg);
            jisuanTip("10");
            if (baseBitmap != null) doneSigning();
        } else if (viewId == R.id.tips_15my) {
            tips_15my.setBackgroundResource(R.drawable.green_round_bg);
            jisuanTip("15");
            if (baseBitmap != null) doneSigning();
        } else if (viewId == R.id.tip_ett) {
            tip_ett.setBackgroundResource(R.drawable.green_round_bg);

            showInputTipDia();
        } else if (viewId == R.id.custom_tip) {
            // Custom tip marks the tip as custom for the signature record and forces the soft
            // keyboard open on the custom field.
            tiptype = false;
            custom_tip.setBackgroundResource(R.drawable.green_round_bg);
            InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
            custom_tip_edit.requestFocus();
        }
    }

    /**
     * Set once a preset in the keypad dialog is chosen; while true, emptying the entry fields does
     * not reset the tip, and clickOk accepts the value as it stands.
     */
    boolean useBtn = false;

    /**
     * Opens the keypad dialog with two fields: et_tip takes a tip amount and et_tip2 a total paid
     * whose excess over billAmount becomes the tip. inputTip starts true, so keys go to the tip
     * field until et_tip2 is touched.
     */
    private void showInputTipDia() {
        inputTip = true;
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        @SuppressLint("InflateParams")
        View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.set_tip_dialog, null);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        LinearLayout ll_tip = view.findViewById(R.id.ll_tip);
        LinearLayout ll_ps = view.findViewById(R.id.ll_ps);

        ll_tip.setVisibility(View.GONE);
        ll_ps.setVisibility(View.GONE);

        // Re-read here so the percentage base matches the current setting.
        tipsWithTax = DiSettings.getInfo("TipsWithTax"); //是否为税后计算小费
        ImageView iv_del = view.findViewById(R.id.iv_del);
        ImageView iv_del2 = view.findViewById(R.id.iv_del2);
        TextView et_tip = view.findViewById(R.id.et_tip);
        TextView et_tip2 = view.findViewById(R.id.et_tip2);

        Button btn_ok = view.findViewById(R.id.btn_ok);
        Button close = view.findViewById(R.id.close);

        btn_ok.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            clickOk(et_tip2, dialog);
        });
        TextView tips_allprice = view.findViewById(R.id.tips_allprice);
        TextView tip2 = view.findViewById(R.id.tip2);

        close.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            dialog.dismiss();
        });

        Button num1 = view.findViewById(R.id.num1);
        Button num2 = view.findViewById(R.id.num2);
        Button num3 = view.findViewById(R.id.num3);
        Button num4 = view.findViewById(R.id.num4);
        Button num5 = view.findViewById(R.id.num5);
        Button num6 = view.findViewById(R.id.num6);
        Button num7 = view.findViewById(R.id.num7);
        Button num8 = view.findViewById(R.id.num8);
        Button num9 = view.findViewById(R.id.num9);
        Button num0 = view.findViewById(R.id.num0);
        Button num_backspace = view.findViewById(R.id.num_backspace);

        // Digits go to whichever field inputTip selects.
        num1.setOnClickListener(v -> addNum("1", et_tip, et_tip2));
        num2.setOnClickListener(v -> addNum("2", et_tip, et_tip2));
        num3.setOnClickListener(v -> addNum("3", et_tip, et_tip2));
        num4.setOnClickListener(v -> addNum("4", et_tip, et_tip2));
        num5.setOnClickListener(v -> addNum("5", et_tip, et_tip2));
        num6.setOnClickListener(v -> addNum("6", et_tip, et_tip2));
        num7.setOnClickListener(v -> addNum("7", et_tip, et_tip2));
        num8.setOnClickListener(v -> addNum("8", et_tip, et_tip2));
        num9.setOnClickListener(v -> addNum("9", et_tip, et_tip2));
        num0.setOnClickListener(v -> addNum("0", et_tip, et_tip2));

        iv_del.setOnClickListener(v -> backspace(et_tip));
        iv_del2.setOnClickListener(v -> backspace2(et_tip2));
        // The key beside 0 adds a decimal point, and only to the tip field.
        num_backspace.setOnClickListener(v -> addp(et_tip));

        Button tips_no_tip = view.findViewById(R.id.tips_no_tip);
        Button tip_15 = view.findViewById(R.id.tip_15);
        Button tip_18 = view.findViewById(R.id.tip_18);
        Button tip_20 = view.findViewById(R.id.tip_20);

        // No-tip goes through TipButtonClickListener, which calls onInputTipClick with these
        // views.
        tips_no_tip.setOnClickListener(new TipButtonClickListener(this, et_tip, et_tip2, tips_no_tip, tip_15, tip_18, tip_20, tips_allprice, tip2));
        tip_15.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            et_tip.setText("");
            et_tip2.setText("");
            tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
            tip_15.setBackgroundResource(R.drawable.tipsbaikun);
            tip_18.setBackgroundResource(R.drawable.tipsbaikun);
            tip_20.setBackgroundResource(R.drawable.tipsbaikun);
            useBtn = true;
            tip_15.setBackgroundResource(R.drawable.green_round_bg);
            String text1 = tip_15.getText() + "";
            // A percentage label computes the tip on the taxed or untaxed base: base 46.00 and
            // "15%" give 6.90 as ttl3, and with a taxed bill of 50.00 a total of 56.90. In this
            // branch amount is the total and allPrice the bill, the reverse of the else branch;
            // billAmount gets the bill either way.
            if (text1.contains("%")) {
                tips = text1.substring(0, text1.indexOf("%"));
                double allprices, tipss;
                if (tipsWithTax.equals("1")) {
                    allprices = StringUtils.txtToNum(allprice);
                    tipss = StringUtils.txtToNum(tips);

                } else {
                    allprices = StringUtils.txtToNum(totalPriceNoTax);
                    tipss = StringUtils.txtToNum(tips);
                }
                double allpricetips = allprices * (tipss / 100);
                ttl3 = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(allpricetips + "", DiSettings.AmountRoundType))) + "";

                String amount = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + allpricetips) + "", DiSettings.AmountRoundType))) + "";

                String allPrice = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + "") + "", DiSettings.AmountRoundType))) + "";

                String text = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + amount;

                tips_allprice.setText(Html.fromHtml(text));
                tip2.setText("($" + allPrice + " + $" + ttl3 + " tip)");
                billAmount = Double.parseDouble(allPrice);
            } else {
                // A label without "%" is read by txtToNum as a fixed tip added to the bill.
                tips = "" + tip_15.getText();
                double tipss = StringUtils.txtToNum("" + tip_15.getText());

                ttl3 = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(tipss + "", DiSettings.AmountRoundType))) + "";

                String amount = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice)) + "", DiSettings.AmountRoundType))) + "";

                String allPrice = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + tipss) + "", DiSettings.AmountRoundType))) + "";

                String text = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + allPrice;

                tips_allprice.setText(Html.fromHtml(text));
                tip2.setText("($" + amount + " + $" + ttl3 + " tip)");
                billAmount = Double.parseDouble(amount);
            }
        });
        tip_18.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            et_tip.setText("");
            et_tip2.setText("");
            tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
            tip_15.setBackgroundResource(R.drawable.tipsbaikun);
            tip_18.setBackgroundResource(R.drawable.tipsbaikun);
            tip_20.setBackgroundResource(R.drawable.tipsbaikun);
            useBtn = true;
            tip_18.setBackgroundResource(R.drawable.green_round_bg);
            String text1 = tip_18.getText() + "";
            if (text1.contains("%")) {
                tips = text1.substring(0, text1.indexOf("%"));
                double allprices, tipss;
                if (tipsWithTax.equals("1")) {
                    allprices = StringUtils.txtToNum(allprice);
                    tipss = StringUtils.txtToNum(tips);

                } else {
                    allprices = StringUtils.txtToNum(totalPriceNoTax);
                    tipss = StringUtils.txtToNum(tips);
                }
                double allpricetips = allprices * (tipss / 100);
                ttl3 = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(allpricetips + "", DiSettings.AmountRoundType))) + "";

                String amount = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + allpricetips) + "", DiSettings.AmountRoundType))) + "";

                String allPrice = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + "") + "", DiSettings.AmountRoundType))) + "";

                String text = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + amount;

                tips_allprice.setText(Html.fromHtml(text));
                tip2.setText("($" + allPrice + " + $" + ttl3 + " tip)");
                billAmount = Double.parseDouble(allPrice);
            } else {
                tips = "" + tip_18.getText();
                double tipss = StringUtils.txtToNum("" + tip_18.getText());

                ttl3 = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(tipss + "", DiSettings.AmountRoundType))) + "";

                String amount = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice)) + "", DiSettings.AmountRoundType))) + "";

                String allPrice = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + tipss) + "", DiSettings.AmountRoundType))) + "";

                String text = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + allPrice;

                tips_allprice.setText(Html.fromHtml(text));
                tip2.setText("($" + amount + " + $" + ttl3 + " tip)");
                billAmount = Double.parseDouble(amount);
            }
        });
        tip_20.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            et_tip.setText("");
            et_tip2.setText("");
            tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
            tip_15.setBackgroundResource(R.drawable.tipsbaikun);
            tip_18.setBackgroundResource(R.drawable.tipsbaikun);
            tip_20.setBackgroundResource(R.drawable.tipsbaikun);
            useBtn = true;
            tip_20.setBackgroundResource(R.drawable.green_round_bg);
            String text1 = tip_20.getText() + "";
            if (text1.contains("%")) {
                tips = text1.substring(0, text1.indexOf("%"));
                double allprices, tipss;
                if (tipsWithTax.equals("1")) {
                    allprices = StringUtils.txtToNum(allprice);
                    tipss = StringUtils.txtToNum(tips);

                } else {
                    allprices = StringUtils.txtToNum(totalPriceNoTax);
                    tipss = StringUtils.txtToNum(tips);
                }
                double allpricetips = allprices * (tipss / 100);
                ttl3 = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(allpricetips + "", DiSettings.AmountRoundType))) + "";

                String amount = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + allpricetips) + "", DiSettings.AmountRoundType))) + "";

                String allPrice = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + "") + "", DiSettings.AmountRoundType))) + "";

                String text = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + amount;

                tips_allprice.setText(Html.fromHtml(text));
                tip2.setText("($" + allPrice + " + $" + ttl3 + " tip)");
                billAmount = Double.parseDouble(allPrice);
            } else {
                tips = "" + tip_20.getText();
                double tipss = StringUtils.txtToNum("" + tip_20.getText());

                ttl3 = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(tipss + "", DiSettings.AmountRoundType))) + "";

                String amount = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice)) + "", DiSettings.AmountRoundType))) + "";

                String allPrice = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + tipss) + "", DiSettings.AmountRoundType))) + "";

                String text = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + allPrice;

                tips_allprice.setText(Html.fromHtml(text));
                tip2.setText("($" + amount + " + $" + ttl3 + " tip)");
                billAmount = Double.parseDouble(amount);
            }
        });

        // Touching one field clears the other and makes it the keypad's target, so only one input
        // decides the tip.
        et_tip.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                et_tip2.setText("");
                et_tip.setBackgroundResource(R.drawable.edit_background);
                et_tip2.setBackgroundResource(R.drawable.edit_background_normal);
                inputTip = true;
            }
            // Returning false lets the field handle the touch as usual.
            return false;
        });
        et_tip2.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                et_tip.setText("");
                et_tip2.setBackgroundResource(R.drawable.edit_background);
                et_tip.setBackgroundResource(R.drawable.edit_background_normal);
                inputTip = false;
            }
            return false;
        });

        et_tip.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                String s1;
                if (input.length() > 0) {
                    // A trailing point is dropped before computing, so "12." counts as 12; an
                    // empty field sets the tip to zero unless a preset was used.
                    if (input.length() > 1 && input.charAt(input.length() - 1) == '.')
                        s1 = input.substring(0, input.length() - 1);
                    else
                        s1 = input;
                    jisuanTip(s1);
                } else {
                    if (!useBtn) {
                        jisuanTip("" + 0);
                    }
                }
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
                String input = s.toString();
                String s1;
                if (input.length() > 0) {
                    // A typed total above billAmount makes the excess the tip: bill 40.00 and "50"
                    // give a tip of 10.00. A total at or below the bill, or text that does not
                    // parse, gives a tip of zero.
                    if (input.length() > 1 && input.charAt(input.length() - 1) == '.')
                        s1 = input.substring(0, input.length() - 1);
                    else
                        s1 = input;
                    double a;
                    try {
                        a = Double.parseDouble(s1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        a = 0;
                    }
                    if (a > (billAmount)) {
                        String amount = StringUtils.formatv("#0.00", a - billAmount);
                        jisuanTip(amount);
                    } else {
                        jisuanTip("" + 0);
                    }
                } else {
                    if (!useBtn) {
                        jisuanTip("" + 0);
                    }
                }
            }
        });
    }

    /** The no-tip button of the tip dialog (TipButtonClickListener). */
    void onInputTipClick(TextView et_tip, TextView et_tip2, Button tips_no_tip, Button tip_15, Button tip_18, Button tip_20,
            TextView tips_allprice, TextView tip2, View v) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.postDelayed(timerRunnable, 10 * 1000);
        et_tip.setText("");
        et_tip2.setText("");
        tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
        tip_15.setBackgroundResource(R.drawable.tipsbaikun);
        tip_18.setBackgroundResource(R.drawable.tipsbaikun);
        tip_20.setBackgroundResource(R.drawable.tipsbaikun);
        useBtn = true;

        tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
        String text1 = tips_no_tip.getText() + "";
        // Same computation as the preset handlers in showInputTipDia, applied to the no-tip
        // button's label.
        if (text1.contains("%")) {
            tips = text1.substring(0, text1.indexOf("%"));
            double allprices, tipss;
            if (tipsWithTax.equals("1")) {
                allprices = StringUtils.txtToNum(allprice);
                tipss = StringUtils.txtToNum(tips);

            } else {
                allprices = StringUtils.txtToNum(totalPriceNoTax);
                tipss = StringUtils.txtToNum(tips);
            }
            double allpricetips = allprices * (tipss / 100);
            ttl3 = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(allpricetips + "", DiSettings.AmountRoundType))) + "";

            String amount = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + allpricetips) + "", DiSettings.AmountRoundType))) + "";

            String allPrice = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + "") + "", DiSettings.AmountRoundType))) + "";

            String text = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + amount;

            tips_allprice.setText(Html.fromHtml(text));
            tip2.setText("($" + allPrice + " + $" + ttl3 + " tip)");
            billAmount = Double.parseDouble(allPrice);
        } else {
            tips = "" + tips_no_tip.getText();
            double tipss = StringUtils.txtToNum("" + tips_no_tip.getText());

            ttl3 = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(tipss + "", DiSettings.AmountRoundType))) + "";

            String amount = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice)) + "", DiSettings.AmountRoundType))) + "";

            String allPrice = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + tipss) + "", DiSettings.AmountRoundType))) + "";

            String text = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + allPrice;

            tips_allprice.setText(Html.fromHtml(text));
            tip2.setText("($" + amount + " + $" + ttl3 + " tip)");
            billAmount = Double.parseDouble(amount);
        }
    }

    /**
     * Decides what OK in the keypad dialog does, using 20% of the tip base as the threshold; the
     * branches are tried in order.
     */
    private void clickOk(TextView et_tip2, AlertDialog dialog) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.postDelayed(timerRunnable, 10 * 1000);
        double tipNum;
        try {
            tipNum = Double.parseDouble(ttl3);
        } catch (Exception e) {
            e.printStackTrace();
            tipNum = 0;
        }
        double defaultNum = tipsWithTax.equals("1") ? StringUtils.txtToNum(allprice) : StringUtils.txtToNum(totalPriceNoTax);
        // A tip above 20% of the base but not above the bill is asked about again through
        // askTipDialog3: base 50.00 and tip 12.00, which is above 10.00, take this path.
        if (tipNum > (defaultNum * 20.0 / 100) && tipNum <= billAmount) { //对默认区域值20%做处理
            dialog.dismiss();
            askTipDialog3("" + ttl3);
        } else if (inputTip && tipNum > (billAmount)) {
            dialog.dismiss();
            chooseTipDialog(tipNum);
        } else if (inputTip || useBtn) {
            jisuanTip(ttl3);
            dialog.dismiss();
        } else {
            String str1 = et_tip2.getText().toString();
            double str = 0;
            try {
                str = Double.parseDouble(str1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (str < billAmount) {
                if (englishLang) {
                    ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
                } else {
                    ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
                }
                return;
            }
            askTipDialog3("" + tipNum);
            jisuanTip(ttl3);
            dialog.dismiss();
        }
    }

    /**
     * Asks whether a number larger than the bill was a total or a tip; the two check boxes clear
     * each other and the second starts checked. Bill 40.00 and 60 give "Tips: $20.00 Total:
     * $60.00" or "Tips: $60.00 Total: $100.00". With both boxes cleared, Done does nothing.
     */
    private void chooseTipDialog(double tipsz) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        @SuppressLint("InflateParams")
        View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.choose_tip_dialog, null);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        CheckBox cb1 = view.findViewById(R.id.cb1);
        CheckBox cb2 = view.findViewById(R.id.cb2);
        cb2.setChecked(true);
        cb1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) cb2.setChecked(false);
        });
        cb2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) cb1.setChecked(false);
        });
        Button btn_cancel = view.findViewById(R.id.btn_cancel);
        Button btn_done = view.findViewById(R.id.btn_done);

        TextView tv1 = view.findViewById(R.id.tv1);
        TextView tv2 = view.findViewById(R.id.tv2);
        String format = StringUtils.formatv("#0.00", tipsz - billAmount);
        String s1 = " Tips: $" + format + "    Total: $" + String.format("%.2f", tipsz);
        String s2 = " Tips: $" + String.format("%.2f", tipsz) + "    Total: $" + StringUtils.formatv("#0.00", billAmount + tipsz);
        tv1.setText(s1);
        tv2.setText(s2);

        btn_done.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            if (cb1.isChecked()) {
                ttl3 = format;
                dialog.dismiss();
                jisuanTip(ttl3);
            } else if (cb2.isChecked()) {
                // The second choice keeps the whole number as tip; its string comes from the
                // double, so 60 becomes "60.0".
                ttl3 = "" + tipsz;
                dialog.dismiss();
                jisuanTip(ttl3);
            }
        });
        btn_cancel.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            dialog.dismiss();
        });
    }

    /**
     * Removes the last character; an empty field is left as it is.
     */
    @SuppressLint("NewApi")
    public void backspace(TextView et_tip) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.postDelayed(timerRunnable, 10 * 1000);
        String str = "" + et_tip.getText();
        if (StringUtils.isNotEmpty(str)) {
            et_tip.setText(str.substring(0, str.length() - 1));
        }
    }

    @SuppressLint("NewApi")
    public void backspace2(TextView et_tip2) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.postDelayed(timerRunnable, 10 * 1000);
        String str = "" + et_tip2.getText();
        if (StringUtils.isNotEmpty(str)) {
            et_tip2.setText(str.substring(0, str.length() - 1));
        }
    }

    /**
     * Which keypad field receives digits: true for the tip, false for the total paid.
     */
    private boolean inputTip = true;

    private void addNum(String num, TextView et_tip, TextView et_tip2) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.postDelayed(timerRunnable, 10 * 1000);
        if (inputTip) {
            et_tip.setText(et_tip.getText().toString() + num);
        } else {
            et_tip2.setText(et_tip2.getText().toString() + num);
        }
    }

    /**
     * The bill without tip, as last set by jisuanTip or a keypad preset; typed totals are compared
     * against it.
     */
    private double billAmount = 0;

    /**
     * Current tip as a two-decimal string; empty means none chosen yet, which tipIs0 treats as
     * zero and tipOver20 ignores. Sent as "tip" with act 1.
     */
    private String ttl3 = "";
    private String tipsWithTax = "";

    /**
     * Central tip calculation: turns a tip text into ttl3, updates both total labels, billAmount
     * and psw1, and adds a card fee when one is set. Text containing "%" is a percentage of the
     * base chosen by tipsWithTax; anything else is a fixed amount.
     */
    public void jisuanTip(String str) {
        boolean b1 = str.contains("%");
        if (b1) {
            tips = str.substring(0, str.indexOf("%"));
            double allprices, tipss;
            if (tipsWithTax.equals("1")) {
                allprices = StringUtils.txtToNum(allprice);
                tipss = StringUtils.txtToNum(tips);

            } else {
                allprices = StringUtils.txtToNum(totalPriceNoTax);
                tipss = StringUtils.txtToNum(tips);
            }

            // With allprice 50.00, tipsWithTax "1" and "10%": tip 5.00, amount 55.00, allPrice
            // 50.00 and psw1 "00".
            double allpricetips = allprices * (tipss / 100);

            ttl3 = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(allpricetips + "", DiSettings.AmountRoundType))) + "";

            String amount = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + allpricetips) + "", DiSettings.AmountRoundType))) + "";

            String allPrice = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice)) + "", DiSettings.AmountRoundType))) + "";

            String text = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + amount;
            if (cn.braretra.client.service.DiSettings.chinese_and_other && !englishLang) {
                text = "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$" + amount;
            }
            // psw1 keeps the cents of the displayed total for the staff code in inputpsw.
            psw1 = amount.substring(amount.indexOf(".") + 1);

            tv_am.setText("$" + amount);
            tipprice.setText(Html.fromHtml(text));
            tip2.setText("($" + allPrice + " + $" + ttl3 + " tip)");
            if (cn.braretra.client.service.DiSettings.hide_tip_btn)
                tip2.setVisibility(View.GONE);
            else tip2.setVisibility(View.VISIBLE);

            // card_fee_bfb is a percentage of the bill, cut down to whole cents and never rounded
            // up; the fee is added to bill and tip and replaces the labels and psw1 set above. A
            // 3% fee on 50.00 gives 1.50, a total of 56.50 and psw1 "50".
            if (!DiSettings.card_fee_bfb.equals("")) {
                double bfb = Double.parseDouble(DiSettings.card_fee_bfb);
                double allpricebfb = Double.parseDouble(allPrice) * bfb / 100;
                DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(2);
                df.setGroupingSize(0);
                df.setRoundingMode(RoundingMode.FLOOR);
                String fee = StringUtils.formatv("#0.00", Double.parseDouble(df.format(allpricebfb)));

                String amount1 = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allPrice) + StringUtils.txtToNum(ttl3) + StringUtils.txtToNum(fee)) + "", DiSettings.AmountRoundType))) + "";

                String text1 = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + amount1;
                if (cn.braretra.client.service.DiSettings.chinese_and_other && !englishLang) {
                    text1 = "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$" + amount1;
                }
                psw1 = amount1.substring(amount1.indexOf(".") + 1);

                tv_am.setText("$" + amount1);
                tipprice.setText(Html.fromHtml(text1));
                tip2.setText("($" + allPrice + " + $" + ttl3 + " tip + " + fee + " fee)");
                if (cn.braretra.client.service.DiSettings.hide_tip_btn)
                    tip2.setVisibility(View.GONE);
                else tip2.setVisibility(View.VISIBLE);
            }

            billAmount = Double.parseDouble(allPrice);
        } else {
            // Fixed tip: with allprice 32.10 and "5", ttl3 is 5.00, the total 37.10 and billAmount
            // 32.10.
            tips = str;
            double tip = StringUtils.txtToNum(str);

            ttl3 = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(tip + "", DiSettings.AmountRoundType))) + "";

            String amount = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice)) + "", DiSettings.AmountRoundType))) + "";

            String allPrice = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice) + tip) + "", DiSettings.AmountRoundType))) + "";

            String text = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + allPrice;
            if (cn.braretra.client.service.DiSettings.chinese_and_other && !englishLang) {
                text = "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$" + allPrice;
            }
            psw1 = allPrice.substring(allPrice.indexOf(".") + 1);

            tv_am.setText("$" + allPrice);
            tipprice.setText(Html.fromHtml(text));
            tip2.setText("($" + amount + " + $" + ttl3 + " tip)");
            if (cn.braretra.client.service.DiSettings.hide_tip_btn)
                tip2.setVisibility(View.GONE);
            else tip2.setVisibility(View.VISIBLE);

            // The fee is taken on the bill alone: 3% of 32.10 is 0.963, cut to 0.96, so the shown
            // total becomes 32.10 + 5.00 + 0.96 = 38.06 and psw1 "06".
            if (!DiSettings.card_fee_bfb.equals("")) {
                double bfb = Double.parseDouble(DiSettings.card_fee_bfb);

                double allpricebfb = Double.parseDouble(amount) * bfb / 100;

                DecimalFormat df = new DecimalFormat();
                df.setMaximumFractionDigits(2);
                df.setGroupingSize(0);
                df.setRoundingMode(RoundingMode.FLOOR);
                String fee = StringUtils.formatv("#0.00", Double.parseDouble(df.format(allpricebfb)));

                String amount1 = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(amount) + StringUtils.txtToNum(ttl3) + StringUtils.txtToNum(fee)) + "", DiSettings.AmountRoundType))) + "";

                String text1 = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>&nbsp&nbsp$" + amount1;
                if (cn.braretra.client.service.DiSettings.chinese_and_other && !englishLang) {
                    text1 = "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$" + amount1;
                }
                psw1 = amount1.substring(amount1.indexOf(".") + 1);

                tv_am.setText("$" + amount1);
                tipprice.setText(Html.fromHtml(text1));
                tip2.setText("($" + amount + " + $" + ttl3 + " tip + " + fee + " fee)");
                if (cn.braretra.client.service.DiSettings.hide_tip_btn)
                    tip2.setVisibility(View.GONE);
                else tip2.setVisibility(View.VISIBLE);
            }

            billAmount = Double.parseDouble(amount);
        }
    }

    /**
     * Set by updatePrice; taxPrice is written to the invoice by PayCashTask.
     */
    double taxPrice = 0, crv = 0;


    /**
     * Hides and empties the custom tip field and its keyboard. Emptying fires the custom field's
     * watcher, which recomputes the tip from the empty text, so callers apply their own tip after
     * this.
     */
    public void restCustomTip() {
        custom_tip_edit.setVisibility(View.INVISIBLE);
        custom_tip_edit.setText("");
        InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0); // 强制隐藏键盘
    }

    @Override
    public void onClick(View v) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.postDelayed(timerRunnable, 10 * 1000);
        // Add item, not my order and close all leave without paying: act 0 with the current notip.
        if (v.getId() == R.id.add_item || v.getId() == R.id.add_item2
                || v.getId() == R.id.tv_not_my_order
                || v.getId() == R.id.close) {
            Bundle bundle = new Bundle();
            bundle.putInt("act", 0);
            bundle.putBoolean("notip", notip);
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL, bundle);
            dismiss();
        } else if (v.getId() == R.id.tips_no_tip) {
            // restCustomTip runs before tipButtonView so the watcher's recompute comes first and
            // the preset's value is the one that stays.
            restCustomTip();
            tipButtonView(R.id.tips_no_tip);

        } else if (v.getId() == R.id.tip_15) {
            restCustomTip();
            tipButtonView(R.id.tip_15);
        } else if (v.getId() == R.id.tip_18) {
            restCustomTip();
            tipButtonView(R.id.tip_18);
        } else if (v.getId() == R.id.tip_20) {
            restCustomTip();
            tipButtonView(R.id.tip_20);

        } else if (v.getId() == R.id.tips_2my) {
            restCustomTip();
            tipButtonView(R.id.tips_2my);
        } else if (v.getId() == R.id.tips_5my) {
            restCustomTip();
            tipButtonView(R.id.tips_5my);
        } else if (v.getId() == R.id.tips_10my) {
            restCustomTip();
            tipButtonView(R.id.tips_10my);
        } else if (v.getId() == R.id.tips_15my) {
            restCustomTip();
            tipButtonView(R.id.tips_15my);
        } else if (v.getId() == R.id.tip_ett) {
            restCustomTip();
            tipButtonView(R.id.tip_ett);
        } else if (v.getId() == R.id.custom_tip) {
            // Custom tip skips restCustomTip because it shows that same field.
            tipButtonView(R.id.custom_tip);
            custom_tip_edit.setVisibility(View.VISIBLE);

        } else if (v.getId() == R.id.btn_pay_cashier_en) {
            // In the English-only layout the pay-cashier button leaves with act 0 instead of act
            // 829.
            if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")) {
                Bundle bundle = new Bundle();
                bundle.putInt("act", 0);
                bundle.putBoolean("notip", notip);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL, bundle);

                dismiss();
                return;
            }
            payCashier(true);

        } else if (v.getId() == R.id.btn_pay_cashier_ch) {
            // The Chinese pay-cashier button sends English only in the English-only layout.
            payCashier(!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en"));

        } else if (v.getId() == R.id.tv_print_bill) {
            // Print bill follows the current language, or English in the English-only layout.
            if (!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en"))
                payCashier(true);
            else
                payCashier(englishLang);

        } else if (v.getId() == R.id.ok) {
            // The English confirm switches to English first, so yuy is sent as true.
            if (!englishLang) {
                englishLang = true;
                //        获得res资源对象
                Resources resources = getResources();
                //        获得屏幕参数指针
                DisplayMetrics dm = resources.getDisplayMetrics();
                //        获得配置参数指针
                Configuration config = resources.getConfiguration();
                //        更新配置参数
                config.locale = Locale.ENGLISH;
                //        更新配置
                resources.updateConfiguration(config, dm);
            }
            doneSigning();

        } else if (v.getId() == R.id.ok_ch) {
            // The Chinese confirm switches to Chinese unless the English-only layout is active.
            if ((cn.braretra.client.service.DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) && englishLang) {
                englishLang = false;
                //        获得res资源对象
                Resources resources = getResources();
                //        获得屏幕参数指针
                DisplayMetrics dm = resources.getDisplayMetrics();
                //        获得配置参数指针
                Configuration config = resources.getConfiguration();
                //        更新配置参数
                config.locale = Locale.CHINA;
                //        更新配置
                resources.updateConfiguration(config, dm);
            }

            doneSigning();
        } else if (v.getId() == R.id.cancel || v.getId() == R.id.cancel_ch) {
            InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0); // 强制隐藏键盘
            resumeCanvas();
        } else if (v.getId() == R.id.btn_concessions) {

            Intent intent = new Intent(getLifecycleActivity(), ConcessionsActivity.class);
            intent.putExtra("currOrderId", currOrderId);
            intent.putExtra("yuy", englishLang);
            // Result code 2334 with a value extra adds that discount in onActivityResult.
            startActivityForResult(intent, 2333);
        }
    }

    /**
     * Sends act 829 with the chosen language and closes; used by pay-cashier and print-bill.
     */
    private void payCashier(boolean b) {
        Bundle bundle = new Bundle();
        bundle.putInt("act", 829);
        // yuy carries the language the activity should use.
        bundle.putBoolean("yuy", b);
        ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL, bundle);

        dismiss();
    }

    /**
     * Finishes signing. A total typed into et_input is first turned into the tip; then a zero tip
     * may be questioned, a tip above 20% is confirmed once, and only after that is the signature
     * checked, saved and act 1 reported.
     */
    private void doneSigning() {
        if (!et_input.getText().toString().equals("")) {
            notip = false;
            String str = et_input.getText().toString();
            double a;
            try {
                a = Double.parseDouble(str);
            } catch (Exception e) {
                e.printStackTrace();
                a = 0;
            }
            // Bill 40.00 and a typed total of 45.5 give a tip of 5.50; a total at or below the
            // bill stops here with a toast.
            if (a > (billAmount)) {
                ttl3 = StringUtils.formatv("#0.00", a - billAmount);
            } else {
                if (englishLang) {
                    ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
                } else {
                    ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
                }
                return;
            }
        }
        // A zero tip is questioned unless the guest picked no tip or settings turn the question or
        // the tip buttons off.
        if (tipIs0() && !notip && !cn.braretra.client.service.DiSettings.no_add_tips_tip && !cn.braretra.client.service.DiSettings.hide_tip_btn) {
            askForTipsDia();
        } else if (tipOver20(ttl3)) {//超过20% 重复确定
            askTipDialog2(ttl3);
        } else {
            InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0); // 强制隐藏键盘
            // A signature is required unless noSign is set; after the toast the dialog stays open.
            if (baseBitmap == null && !noSign) {
                ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", Toast.LENGTH_LONG);
            } else {
                // saveBitmap fills signPath before it goes into the bundle; with noSign the path
                // stays as it was.
                if (!noSign) saveBitmap();
                Bundle bundle = new Bundle();
                bundle.putInt("act", 1);
                bundle.putString("tip", ttl3);
                bundle.putString("signPath", signPath);
                bundle.putBoolean("yuy", englishLang);
                if (skipTip)
                    bundle.putBoolean("notip", true);
                else
                    bundle.putBoolean("notip", notip);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL, bundle);

                dismiss();
            }
        }
    }

    /**
     * Asks to confirm a zero tip. Add tips just closes the prompt so a tip can be chosen; Confirm
     * records no tip, applies the no-tip button's value and finishes the same way doneSigning
     * does.
     */
    private void askForTipsDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        @SuppressLint("InflateParams") View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.ask_for_tip_dialog, null);
        builder.setView(view);
        AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        TextView remind0 = view.findViewById(R.id.remind0);

        String t0, t1, t2;
        if (englishLang) {
            t0 = "No tips added？";
            t1 = "Add tips";
            t2 = "Confirm";
        } else {
            t0 = "确认无小费？";
            t1 = "添加小费";
            t2 = "确认";
        }
        remind0.setText(t0);
        Button btn_add = view.findViewById(R.id.btn_add);
        Button btn_confirm = view.findViewById(R.id.btn_confirm);
        btn_add.setText(t1);
        btn_confirm.setText(t2);

        btn_add.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            dialog.dismiss();
        });
        btn_confirm.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            dialog.dismiss();
            // Confirm marks the choice as an explicit no tip, which is what notip reports.
            notip = true;
            tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
            jisuanTip("" + tips_no_tip.getText());
            InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0); // 强制隐藏键盘
            if (baseBitmap == null && !noSign) {
                ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", Toast.LENGTH_LONG);
            } else {
                if (!noSign) saveBitmap();
                Bundle bundle = new Bundle();
                bundle.putInt("act", 1);
                bundle.putString("signPath", signPath);
                bundle.putString("tip", ttl3);
                bundle.putBoolean("yuy", englishLang);
                if (skipTip)
                    bundle.putBoolean("notip", true);
                else
                    bundle.putBoolean("notip", notip);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL, bundle);

                dismiss();
            }
        });
    }

    private boolean skipTip = false;


    /**
     * True for an empty tip or one that parses to zero, such as "0.00".
     */
    public boolean tipIs0() {
        return ttl3.equals("") || Double.parseDouble(ttl3) == 0;
    }

    String lastTip = "";

    /**
     * True when ttl3 is above 20% of the base, rounded as amounts are, and this question has not
     * been asked yet. str appears only in the message. Base 46.00 gives 9.20, so a tip of 10.00
     * returns true until askTipDialog2 stores the same message in lastTip.
     */
    private boolean tipOver20(String str) {
        if (ttl3.equals("")) return false;
        double tipNum = Double.parseDouble(ttl3);
        double defaultNum = tipsWithTax.equals("1") ? StringUtils.txtToNum(allprice) : StringUtils.txtToNum(totalPriceNoTax);
        double tip20 = defaultNum * 20.0 / 100;
        String s20 = StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(tip20 + "", DiSettings.AmountRoundType))) + "";
        if (tipNum > StringUtils.txtToNum(s20)) {
            String remind0 = englishLang ? "Are you going to pay $" + str + " as tips?" : "您确定要额外支付$" + str + " 作为小费吗？";
            // The message holds both the amount and the language, so changing either asks again.
            return !remind0.equals(lastTip);
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        double addSaucePrice = 0;
        // A concession value v becomes a discount of v labelled "<v> Discount", for example 5.0
        // and "5.0 Discount".
        if (requestCode == 2333 && resultCode == 2334) {
            double discount = data.getDoubleExtra("value", 0);
            new DiscountTask().execute("" + discount, discount + " Discount");
        } else if (requestCode == Code.EDIT_SAUCE_REQUEST && resultCode == Code.EDIT_SAUCE_RESULT2) {
            String result = data.getStringExtra("result");
            // Missing language-specific results become empty strings before the fallback below.
            String resultCh = (data.hasExtra("resultCh") ? data.getStringExtra("resultCh") : "");
            String resultEn = (data.hasExtra("resultEn") ? data.getStringExtra("resultEn") : "");
            if (data.hasExtra("addSaucePrice")) {
                addSaucePrice = data.getDoubleExtra("addSaucePrice", 0);
            }
            data.hasExtra("subSaucePrice");
            if (result == null) return;
            // The sauce texts are converted to traditional Chinese, and the language-specific
            // results fall back to the combined result through ifNull.
            String s = ChineseHelper.convertToTraditionalChinese(result);
            String si = ChineseHelper.convertToTraditionalChinese(StringUtils.ifNull(resultCh, s));
            String so = ChineseHelper.convertToTraditionalChinese(StringUtils.ifNull(resultEn, s));

            // The row edited is the one cached before EditSauceActivity started.
            Order order = DiApplication.getCachedCurrentOrder();
            // The unit price rises by the sauce surcharge and the line total is redone as price
            // times quantity.
            order.setPrice(NubmerUtils.add(order.getPrice(), addSaucePrice));
            order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
            order.setAddSauceEn(so);
            order.setAddSauceZh(si);
            // The change is sent now unless both upload_data_at_end and prepare_order are set;
            // take-out orders are always sent.
            if (!cn.braretra.client.service.DiSettings.upload_data_at_end || !DiSettings.prepare_order || model_string.equals("TAKE_OUT")) {
                List<Order> list = new ArrayList<>();
                list.add(order);
                // The row goes to the server on a background task and the list is redrawn
                // afterwards.
                new UpdateSauceTask3().execute(list);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Tells the vertical activity to show its image again once this dialog is gone.
        GuestSelfHelpChangeActivityForVertical.showImg = true;
    }

    private class SavePaxSignInfoToSignTableTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... strings) {
            // tiptype decides whether tips goes to the first or the second tip column, and the
            // other gets "0"; also stored are the pos id, order id, JPEG bytes, ttl3 and allprice.
            if (tiptype) {
                SignatureDao.s_Set_InserNewSignInfo(DiSettings.My_PosID, currOrderId, tips, "0", bimtdatas, ttl3, allprice);
            } else {
                SignatureDao.s_Set_InserNewSignInfo(DiSettings.My_PosID, currOrderId, "0", tips, bimtdatas, ttl3, allprice);
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {

        }
    }

    protected void inputDialog2() {
    }


    class TextPrintBitMapTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            // Prints only for guest USB printing and only with a signature; the text uses the BIG5
            // charset.
            if (DiSettings.guest_usb_print) {
                if (baseBitmap != null) {
                    HsUsbPrintDriver printerUtils = HsUsbPrintDriver.getInstance();
                    printerUtils.setCharsetName("BIG5");

                    String signature;
                    try {
                        // If the bitmap cannot be turned into printer raster data, an underline of
                        // 40 characters is printed where the signature would go.
                        signature = PrinterUtils.draw2PxPoint(PrinterUtils.compressPic(baseBitmap));// 转换位图
                    } catch (Exception e) {
                        e.printStackTrace();
                        signature = "";
                    }

                    String allSignature = "Signature:";

                    String data = PrinterUtils.setWFont(1) + StringUtils.printFormatStr(allSignature, "L", 40, 1, false) + PrinterUtils.setPrinterLF() + StringUtils.iif(StringUtils.isEmpty(signature), PrinterUtils.setPrinterLF() + PrinterUtils.setWFont(0) + StringUtils.getLineStr("_", 40), signature + PrinterUtils.setPrinterLF()) + PrinterUtils.setWFont(0) + PrinterUtils.setPrinterLF();
                    String data1 = StringUtils.printFormatStr("I AGREE TO COMPLY WITH", "C", 40, 1, false);
                    String data2 = StringUtils.printFormatStr("THE CARDHOLDER AGREEMENT", "C", 40, 1, false);
                    String data3 = data + data1 + PrinterUtils.setPrinterLF() + data2 + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() + PrinterUtils.setPrinterLF() + PrinterUtils.CutPage("");
                    printerUtils.USB_Write(data3);
                }
            }
            return null;
        }
    }

    /**
     * Recomputes tax, container fees and totals from mOrders into taxPrice, crv, allprice and
     * totalPriceNoTax.
     */
    public void updatePrice() {
        taxPrice = 0;
        crv = 0;
        double rates = Double.parseDouble(Information.getInstance().getTaxrate());
        // taxableJine：计税金额；allPrice20：折后小计
        double taxableJine = 0, allPrice20 = 0;

        for (Order o : mOrders) {
            // Rows without a line total get quantity times price.
            if (o.getAllprice() == 0) {
                o.setAllprice(NubmerUtils.mul(o.getQty(), o.getPrice()));
            }
            // Container fees are summed for every row, whatever its tax flag.
            crv += o.getCrvprice();

            double itemPrice;
            // A row's net is its line total less its own discount; discount rows are taken as they
            // are, and a row whose discount reaches its total counts as zero.
            if (o.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(o.getDiscprice() + "", "0"))) {
                itemPrice = o.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(
                        o.getDiscprice() + "", "0"));
            } else if (o.getMenuguid().equals("discount")) {
                itemPrice = o.getAllprice() + 0;
            } else {
                itemPrice = 0;
            }
            allPrice20 += itemPrice;
            // && binds before ||, so a row counts when it is taxed with a positive total, or when
            // it is a discount row. Settings choose the amount: the full line total, the net after
            // line discount, or, with discaftertax "0", the full total of non-discount rows whose
            // total exceeds their discount.
            if (o.getTax() == 1 && (o.getAllprice() > 0) || o.getMenuguid().equals("discount")) {
                if (DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")) {
                    taxableJine += o.getAllprice();
                } else if (!DiSettings.getInfo("discaftertax").equals("0")) {
                    taxableJine += itemPrice;
                } else if (!o.getMenuguid().equals("discount")
                        && o.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(o.getDiscprice() + "", "0"))) {
                    taxableJine += o.getAllprice();
                }
            }
        }
        // Rate 8.5 on one taxed 20.00 row with a 0.10 fee: tax 1.70, allprice "21.80",
        // totalPriceNoTax "20.1".
        taxPrice = taxableJine * rates * 0.01;
        String allPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + (taxPrice + allPrice20 + crv), DiSettings.AmountRoundType)));

        // taxPrice is taken again as rounded(tax + taxable) minus taxable, so the stored tax
        // follows the same rounding rule as amounts.
        taxPrice = NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff("" + (taxPrice + taxableJine), DiSettings.AmountRoundType)), taxableJine);
        allprice = allPrice;
        // Pre-tax base for percentage tips: subtotal after line discounts plus container fees,
        // kept as an unformatted number string.
        totalPriceNoTax = "" + (allPrice20 + crv);
    }

    /**
     * Flags from the arguments: pay-bill heading, payment-option lines, and skipping the
     * signature.
     */
    boolean fkmd = false;
    boolean showSy = false;
    boolean noSign = false;

    /**
     * Cents of the displayed total (psw1, from jisuanTip) and of the first row's line total
     * (psw2), combined in inputpsw.
     */
    private String psw1 = "", psw2 = "";

    /**
     * Table number of the first row at start.
     */
    private String tableNo;

    /**
     * Staff-code keypad guarding cash payment (type 0) and void (type 1); digits append to the
     * field and the extra key submits.
     */
    protected void inputpsw(final int type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.input_number_dialog4, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);

        final EditText et = (EditText) view.findViewById(R.id.et);

        ImageView close = (ImageView) view.findViewById(R.id.close);
        // Closing only resets the shared idle counter; the timeout is not restarted.
        close.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            dialog.dismiss();
        });
        // Numeric input type for the field that the keypad buttons also fill.
        et.setInputType(InputType.TYPE_CLASS_NUMBER); //输入类型为数字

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
        Button num_backspace = (Button) view.findViewById(R.id.num_backspace);
        Button num_more = (Button) view.findViewById(R.id.num_more);


        num1.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            et.setText(et.getText().toString() + "1");
            // Keeps the cursor at the end after each appended digit.
            et.setSelection(et.getText().toString().length());
        });
        num2.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            et.setText(et.getText().toString() + "2");
            et.setSelection(et.getText().toString().length());
        });
        num3.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            et.setText(et.getText().toString() + "3");
            et.setSelection(et.getText().toString().length());
        });
        num4.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            et.setText(et.getText().toString() + "4");
            et.setSelection(et.getText().toString().length());
        });
        num5.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            et.setText(et.getText().toString() + "5");
            et.setSelection(et.getText().toString().length());
        });
        num6.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            et.setText(et.getText().toString() + "6");
            et.setSelection(et.getText().toString().length());
        });
        num7.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            et.setText(et.getText().toString() + "7");
            et.setSelection(et.getText().toString().length());
        });
        num8.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            et.setText(et.getText().toString() + "8");
            et.setSelection(et.getText().toString().length());
        });
        num9.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            et.setText(et.getText().toString() + "9");
            et.setSelection(et.getText().toString().length());
        });
        num0.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            et.setText(et.getText().toString() + "0");
            et.setSelection(et.getText().toString().length());
        });
        num_backspace.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            String str = "" + et.getText();
            if (StringUtils.isNotEmpty(str)) {
                // The keypad backspace removes the last digit only when there is one.
                et.setText(str.substring(0, str.length() - 1));
            }
        });
        num_more.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);

            hidekeyboard(v);
            // 密码由金额小数部分轮转拼接而成
            String et1 = et.getText().toString();
            // Each two-digit part is rotated left by one character: psw1 "45" and psw2 "30" give
            // "54" + "03" = "5403". psw1 is filled by the jisuanTip call in initView.
            String psw = psw1.substring(1) + psw1.charAt(0) + psw2.substring(1) + psw2.charAt(0);
            // An empty entry does nothing; a wrong one shows an error and keeps the dialog.
            if (!et1.equals("")) {
                if (et1.equals(psw)) {
                    dialog.dismiss();
                    // type 1 voids the order; any other type records a cash payment.
                    if (type == 1)
                        new VoidTask().execute();
                    else
                        new PayCashTask().execute();
                } else {
                    ToastUtils.showFailure(getLifecycleActivity(), getResources().getString(R.string.error_passsword));
                }
            }
        });

    }

    /**
     * 打开输入框，进行输入并计算小费
     */
    protected void inputDialog() {
        // Asks for a total paid. A total above billAmount passes its excess to askTipDialog, so
        // bill 40.00 and "50" give 10.00; anything else shows a toast and the dialog stays. Cancel
        // removes the highlight and empties ttl3, meaning no tip chosen.
        TipInputDialog dialog = new TipInputDialog(getLifecycleActivity(), "输入总金额, 超出部分算小费",
                getResources().getString(R.string.done),
                getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));

        dialog.setEditText("");
        dialog.editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER); //输入类型为数字
        dialog.hideContentTv();
        dialog.show();
        dialog.setOk(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            String s = dialog.editText.getText().toString();
            // An empty entry is ignored and the dialog stays open.
            if (s.equals("")) return;
            double a;
            try {
                a = Double.parseDouble(s);
            } catch (Exception e) {
                e.printStackTrace();
                a = 0;
            }

            if (a > (billAmount)) {
                String amount = StringUtils.formatv("#0.00", a - billAmount);
                // The entry dialog closes before the confirmation opens; cancelling that
                // confirmation brings an entry dialog back.
                dialog.dismiss();
                askTipDialog(amount, s);
            } else {
                if (englishLang) {
                    ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
                } else {
                    ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
                }
            }
        });
        dialog.setCanel(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.postDelayed(timerRunnable, 10 * 1000);
            btn_input_price2.setBackgroundResource(R.drawable.tipsbaikun);
            tv_i_tip.setText("");
            // Empty ttl3 means no tip chosen, which doneSigning treats as zero.
            ttl3 = "";
            dialog.dismiss();
        });
    }


    /**
     * Index shared by the question arrows into allQuesStr and allAMenus, which are read at the
     * same position; quesStr and aMenus hold the current pair.
     */
    int currentQuesIndex = 0;

    String quesStr = "";
    List<Menux> aMenus = new ArrayList<>();

    List<String> allQuesStr = new ArrayList<>();
    List<List<Menux>> allAMenus = new ArrayList<>();


    /**
     * Empty means no customer name: setView then uses the order heading and the not-my-order text.
     */
    private String customerName = "";

    class VoidTask extends AsyncTask<String, Void, Boolean> {
        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(getLifecycleActivity());
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... strings) {
            try {
                // Deletes the order's rows and records a VOID bill under the logged-in user; any
                // exception is reported as failure.
                OrderDao.deleteOrderByOrdnumid3(currOrderId);
                OrderDao.deleteBillByInfo(currOrderId, "", "VOID", DiApplication.getLogin().userid, DiApplication.getLogin().username);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            loadDialog.dismiss();
            if (!success) {
                ToastUtils.showFailure(getLifecycleActivity(), englishLang ? "Operation failed" : "操作失败");
                return;
            }
            ToastUtils.showSuccess(getLifecycleActivity(), R.string.operate_successful);
            Bundle bundle = new Bundle();
            // act 73 tells the activity that the order was settled here.
            bundle.putInt("act", 73);
            bundle.putBoolean("notip", notip);
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL, bundle);
            dismiss();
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
        protected Boolean doInBackground(String... strings) {
            try {
                // A temporary id containing "X" is exchanged for the real one first, since every
                // write below uses currOrderId.
                if (currOrderId.contains("X")) {
                    currOrderId = DbService.setTmpToRealOrderId(currOrderId);
                }

                // Cash is recorded for allprice, the bill without any tip.
                double xiaof = StringUtils.txtToNum(allprice);

                double rates = Double.parseDouble(Information.getInstance().getTaxrate());
                //更新客户支付和找零
                OrderDao.setaddorderinvoice73(currOrderId,
                        xiaof + "", xiaof + "", DiApplication.getLogin().userid, rates + "", totalPriceNoTax + "",
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxPrice + "", DiSettings.AmountRoundType)))
                                + "", "0", "1");
                //增加支付
                Payment payment = new Payment();
                payment.setOrdnumid(currOrderId);
                payment.setPayby("CASH");
                payment.setPayment("" + xiaof);
                payment.setJobdate(Information.getInstance().getJobfrom());
                payment.setTender(StringUtils.formatv("#0.00", (xiaof)));
                payment.setCheckamt("" + xiaof);
                // One CASH payment whose payment, tender and check amount all equal the bill.
                OrderDao.addPaymentSql(payment);
                String tab_no = mOrders.get(0).getTab_no();
                // The table is marked paid unless its number is "XX".
                if (!tab_no.equals("XX")) {
                    DbService.setTableStatus(tab_no, "PAID", "1");
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            loadDialog.dismiss();
            if (!success) {
                ToastUtils.showFailure(getLifecycleActivity(), englishLang ? "Operation failed" : "操作失败");
                return;
            }

            ToastUtils.showSuccess(getLifecycleActivity(), R.string.operate_successful);
            Bundle bundle = new Bundle();
            bundle.putInt("act", 73);
            bundle.putBoolean("notip", notip);
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL, bundle);

            dismiss();
        }
    }

    private class UpdateSauceTask3 extends AsyncTask<List<Order>, Void, Boolean> {
        @Override
        protected Boolean doInBackground(List<Order>... orders) {
            // Each row sends its sauce text in both languages, each falling back to the other; the
            // first network error stops the loop with false.
            for (int i = 0; i < orders[0].size(); i++) {
                Order order = orders[0].get(i);
                String signme = StringUtils.ifNull(order.getAddSauceEn(), order.getAddSauceZh());
                String signme_ch = StringUtils.ifNull(order.getAddSauceZh(), order.getAddSauceEn());
                try {
                    OrderDao.updateSause4(signme_ch, signme, order.getGuid(), order.getPrice(), order.getAllprice());
                } catch (TcpException e) {
                    e.printStackTrace();
                    return false;
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            oAdapter.setYuy(englishLang);
            // The list is redrawn with mOrders whatever the result.
            oAdapter.setData(mOrders);
            oAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sends a quantity or price change for one row, then rebuilds the automatic discounts from the
     * reloaded rows: the upgrade-drink discount, the spend-threshold discount and the discount
     * code.
     */
    private class UpdateMenuTask extends AsyncTask<Order, Void, List<Order>> {
        private LoadDialog loadDialog;
        Order order;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(getContext());
            if (englishLang) {
                loadDialog.setText("Transferring data...");
            } else {
                loadDialog.setText("正在提交数据...");
            }
            loadDialog.show();
        }

        @Override
        protected List<Order> doInBackground(Order... orders) {
            order = orders[0];
            try {
                List<Order> o = OrderDao.updateMenu(order.getGuid(), order.getMenuguid(), currOrderId, order.getUpdateQty(), order.getPrice());
                // These totals are fields, so they are cleared before each run.
                upgradeDsc = 0;
                drinkCount = 0;
                usedUpgradeDsc = 0;
                upDsc.clear();
                Order discOrder = null;
                // Finds the row described "Discount" with menu guid "discount", which is compared
                // below with the upgrade total.
                for (Order mOrder : o) {
                    String desen = StringUtils.ifNull(mOrder.getDesen(), "");
                    if (mOrder.getDesen().equals("Discount") && mOrder.getMenuguid().equals("discount")) {
                        discOrder = mOrder;
                    }
                    // Upgrade rows take their cost from the amount after "$" in the description,
                    // made positive, or 1 when none can be read; drinks are other rows whose
                    // location contains "8", counted by quantity.
                    if (desen.toLowerCase().contains("upgrade drink") && !mOrder.getMenuguid().equals("discount")) {
                        double cost = 1;
                        if (desen.contains("$")) {
                            try {
                                cost = Math.abs(Double.parseDouble(desen.substring(desen.indexOf("$") + 1)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        upgradeDsc += cost;
                        upDsc.add(cost);
                    } else {
                        if (StringUtils.ifNull(mOrder.getLocation(), "").contains("8")) {
                            drinkCount += mOrder.getQty();
                        }
                    }
                }
                // Only as many upgrades as drinks are paid for: costs [1.5, 2, 1] with 2 drinks
                // give 3.5; with enough drinks every upgrade counts.
                if (upDsc.size() != 0 && drinkCount != 0) {
                    if (upDsc.size() > drinkCount) {
                        for (int i = 0; i < upDsc.size(); i++) {
                            usedUpgradeDsc += upDsc.get(i);
                            if (i == drinkCount - 1) break;
                        }
                    } else {
                        usedUpgradeDsc = upgradeDsc;
                    }
                }
                // When the existing "Discount" row no longer matches, it is deleted and, if any
                // upgrade is still covered, added back with the new amount; the rows are then
                // reloaded.
                if (discOrder != null && Math.abs(discOrder.getAllprice()) != usedUpgradeDsc) {
                    if (usedUpgradeDsc == 0) {
                        OrderDao.DelDiscount(currOrderId, "0", "Discount");
                    } else {
                        OrderDao.DelDiscount(currOrderId, "0", "Discount");
                        OrderDao.orderDiscount(currOrderId, -usedUpgradeDsc + "", "Discount");
                    }
                    o = OrderDao.findById(currOrderId);
                }
                //满减
                String disc_price_num = cn.braretra.client.service.DiSettings.disc_price_num;
                String disc_num = cn.braretra.client.service.DiSettings.disc_num;
                // Spend-threshold discount: disc_price_num is the threshold and disc_num the
                // percent; the sum leaves out discount rows.
                if (StringUtils.isNotEmpty(disc_price_num) && StringUtils.isNotEmpty(disc_num)) {
                    double allPrice = 0;
                    for (Order mOrder : o) {
                        if (!mOrder.getMenuguid().equals("discount") && !mOrder.getBoxeng().equals("Full Discount")) {
                            allPrice += mOrder.getAllprice();
                        }
                    }
                    double discountPrc = Double.parseDouble(disc_num);
                    if (allPrice >= StringUtils.txtToNum(disc_price_num)) {//>=消费金满减限额
                        // A sum exactly equal to the threshold changes nothing; above it, a new
                        // discount row is built from the net of the ordinary rows.
                        if (allPrice > StringUtils.txtToNum(disc_price_num)) {//>消费金满减限额
                            Order discount = null;
                            if (o.size() == 1 && o.get(0).getBoxeng().equals("Full Discount")) {
                                o.clear();
                            } else {
                                for (int i = 0; i < o.size(); i++) {
                                    Order order1 = o.get(i);
                                    if (order1.getBoxeng().equals("Full Discount")) {
                                        discount = order1;
                                    }
                                }
                                if (o.size() > 0) {
                                    double disOff = 0;
                                    int notDiscountSortId = 0;
                                    for (Order order1 : o) {
                                        if (!order1.getMenuguid().equals("discount") && !order1.getBoxeng().equals("Full Discount")) {
                                            order1.setAllprice(NubmerUtils.mul(order1.getQty(), order1.getPrice()));
                                            disOff += order1.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(order1.getDiscprice() + "", "0"));
                                            notDiscountSortId = order1.getSortID();
                                        }
                                    }
                                    // Rows of 60.00 and 45.00 with no line discounts and disc_num
                                    // "10" give -10.50, rounded to cents.
                                    disOff = Math.round(disOff * discountPrc * -0.01 * 100) / 100.0;
                                    discount = new Order();
                                    discount.setFired(true);
                                    discount.setGuid(UUID.randomUUID().toString());
                                    discount.setQty(1);
                                    discount.setPrice(disOff);
                                    discount.setAllprice(disOff);
                                    discount.setTax(1);
                                    discount.setTaxmv(discount.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01);
                                    // New automatic rows sort 100 after the last ordinary row.
                                    notDiscountSortId += 100;
                                    discount.setSortID(notDiscountSortId);
                                    discount.setBoxeng("Full Discount");
                                    discount.setDesen(disc_num + "% Discount");
                                    discount.setDesch(disc_num + "% 折扣");
                                    discount.setTab_no(tableNo);
                                    discount.setOrdnumid(currOrderId);
                                    discount.setMenuguid("");
                                    discount.setFatherguid("");
                                }
                            }

                            //插入满减
                            OrderDao.DelDiscount(discount.getOrdnumid(), "0", discount.getDesen());
                            // Only the order id, the positive amount and the description reach
                            // orderDiscount; the old row with the same description is deleted
                            // first so it is not doubled.
                            OrderDao.orderDiscount(discount.getOrdnumid(), "" + Math.abs(discount.getAllprice()), discount.getDesen());
                            o = OrderDao.findById(currOrderId);
                        }
                    } else {//<消费金满减限额
                        // Below the threshold, the discount row whose description is not
                        // "Discount" is removed; the last such row found is the one deleted.
                        Order discount = null;
                        for (int i = 0; i < o.size(); i++) {
                            Order order1 = o.get(i);
                            if (order1.getMenuguid().equals("discount") && !order1.getDesen().equals("Discount")) {
                                discount = order1;
                            }
                        }
                        if (discount != null) {
                            OrderDao.DelDiscount(discount.getOrdnumid(), "0", discount.getDesen());
                            o = OrderDao.findById(currOrderId);
                        }
                    }
                }
                // Discount code: dsc_value is a percent when dsc_type_percentage is set, otherwise
                // a fixed amount; a value that does not parse counts as 0.
                if (cn.braretra.client.service.DiSettings.use_disc_code && haveCodeDsc(o)) {
                    Order discount = new Order();
                    double discountPrc;
                    try {
                        discountPrc = Double.parseDouble(DiSettings.dsc_value);
                    } catch (Exception e) {
                        e.printStackTrace();
                        discountPrc = 0;
                    }
                    double allPrice = 0;
                    int notDiscountSortId = 0;
                    for (Order order : o) {
                        if (!order.getMenuguid().equals("discount") && !order.getBoxeng().equals("Full Discount") &&
                                !order.getBoxeng().equals("Discount code")) {
                            order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
                            // Net of each ordinary row, after its own line discount.
                            allPrice += order.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0"));
                            notDiscountSortId = order.getSortID();
                        }
                    }
                    double disOff;
                    if (DiSettings.dsc_type_percentage) {
                        disOff = allPrice * discountPrc * -0.01;
                    } else {
                        // A fixed code larger than the net sum is not applied: the code row is
                        // deleted and the reloaded rows returned at once. Net 30.00 and value 5
                        // give -5.00; net 4.00 and value 5 remove the code.
                        disOff = -Math.abs(discountPrc);
                        if (allPrice < -disOff) {
                            OrderDao.DelDiscount(currOrderId, "0", "Discount code");
                            return OrderDao.findById(currOrderId);
                        }
                    }
                    // Rounded to cents: 30.00 at 12.5% gives -3.75.
                    disOff = Math.round(disOff * 100) / 100.0;
                    discount.setFired(true);
                    discount.setGuid(UUID.randomUUID().toString());
                    discount.setQty(1);
                    discount.setPrice(disOff);
                    discount.setAllprice(disOff);
                    discount.setTax(1);
                    discount.setTaxmv(discount.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01);
                    notDiscountSortId += 100;
                    discount.setSortID(notDiscountSortId);
                    String disDesEn = "Discount code";
                    discount.setBoxeng(disDesEn);
                    discount.setDesen(disDesEn);
                    discount.setDesch("折扣码");
                    try {
                        // The table number comes from the first reloaded row; an empty list only
                        // logs the error.
                        discount.setTab_no(o.get(0).getTab_no());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    discount.setOrdnumid(currOrderId);
                    discount.setMenuguid("");
                    discount.setFatherguid("");
                    try {
                        OrderDao.DelDiscount(discount.getOrdnumid(), "0", discount.getDesen());
                        OrderDao.orderDiscount(discount.getOrdnumid(), "" + Math.abs(discount.getAllprice()), discount.getDesen());
                        o = OrderDao.findById(currOrderId);
                    } catch (TcpException e) {
                        e.printStackTrace();
                    }
                }
                return o;
            } catch (TcpException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Order> orders) {
            // A null result, from a network error, keeps the current rows, but totals are still
            // redone. jisuanTip(ttl3) reapplies the tip as an amount, so a tip chosen as a
            // percentage keeps its dollar value rather than following the new total.
            if (null != orders) {
                mOrders.clear();
                mOrders.addAll(orders);
            }
            initForListView();
            updatePrice();
            jisuanTip(ttl3);
            loadDialog.dismiss();
        }
    }

    private class UpdateComboMenuxTask extends AsyncTask<List<Order>, Void, Boolean> {
        private LoadDialog loadDialog;
        List<Order> orders = new ArrayList<>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(getContext());
            if (englishLang) {
                loadDialog.setText("Transferring data...");
            } else {
                loadDialog.setText("正在提交数据...");
            }
            loadDialog.show();
        }

        @SafeVarargs
        @Override
        protected final Boolean doInBackground(List<Order>... lists) {
            try {
                // Sends the combo change and reloads the order; on failure the rows stay as they
                // were.
                OrderDao.UpdateComboMenux(lists[0]);
                orders = OrderDao.findById(currOrderId);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean orders) {
            if (orders) {
                mOrders.clear();
                mOrders.addAll(this.orders);
            }
            initForListView();
            updatePrice();
            jisuanTip(ttl3);
            loadDialog.dismiss();
        }
    }

    private class DiscountTask extends AsyncTask<String, String, Boolean> {
        private LoadDialog loadDialog;
        private List<Order> orders;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(getLifecycleActivity());
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // Adds the concession as a discount and reloads the rows.
                OrderDao.orderDiscount(currOrderId, params[0], params[1]);
                orders = OrderDao.findById(currOrderId);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            loadDialog.dismiss();
            if (!success) {
                return;
            }
            mOrders.clear();
            mOrders.addAll(orders);
            // The concession button is hidden after one discount, and the tip goes back to zero
            // with no button highlighted.
            concessions.setVisibility(View.GONE);
            initForListView();
            updatePrice();
            jisuanTip("0");
            restTipButtonBackground();
        }
    }

    /**
     * Working totals for UpdateMenuTask's background run.
     */
    double upgradeDsc = 0, usedUpgradeDsc = 0;
    int drinkCount = 0;
    ArrayList<Double> upDsc = new ArrayList<>();

    class addItemByBarcodeTask extends AsyncTask<String, Void, Boolean> {
        Menux menux;
        int sortid = 0;
        List<Order> orders = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... strings) {
            String s = strings[0];
            // The menu database helper is created on the first scan, on the task's background
            // thread.
            if (mDb == null) {
                mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
            }
            List<Menux> menuxList = mDb.findByJianpin2(s);
            if (menuxList.size() == 0) {
                List<Menux> menuxList1;
                // Lookup order: findByJianpin2 with the full code; if nothing is found, codes
                // longer than 12 characters try findByJianpin3 with the first 12 and shorter ones
                // findByJianpin. Rows from this fallback take the scanned code as their barcode.
                if (s.length() > 12) {
                    String s1 = s.substring(0, 12);
                    menuxList1 = mDb.findByJianpin3(s1);
                } else {
                    menuxList1 = mDb.findByJianpin(s, "");
                }
                if (menuxList1.size() != 0) {
                    for (Menux menux : menuxList1) {
                        menux.setBarcode(s);
                    }
                    menuxList.addAll(menuxList1);
                }
            }
            if (menuxList.size() != 0) {
                menux = menuxList.get(0);
                // The new row sorts 100 after the last row that is not a discount; with no such
                // row the count starts from 0, giving 100.
                for (int i = mOrders.size() - 1; i >= 0; i--) {
                    // Rows with no menu guid count as ordinary.
                    if (mOrders.get(i).getMenuguid() == null || !mOrders.get(i).getMenuguid().equals("discount")) {
                        sortid = mOrders.get(i).getSortID();
                        break;
                    }
                }
                try {
                    Order order = null;
                    // The take-out flag goes to Order.fromMenux; the new row has quantity 1, a new
                    // guid, one guest and the current table and order.
                    if (model_string.equals("TAKE_OUT"))
                        order = Order.fromMenux(menux, true);
                    else
                        order = Order.fromMenux(menux, false);
                    order.setQty(1);
                    order.setGuid(UUID.randomUUID().toString());
                    order.setTab_no(tableNo);
                    order.setOrdnumid(currOrderId);
                    order.setGuestNum(1);
                    order.setCrid("000000");
                    order.setAllprice(order.getPrice() * order.getQty());
                    sortid += 100;
                    order.setSortID(sortid);
                    OrderDao.uploadOrderSql(order, englishLang);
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
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                // An empty reload leaves the rows as they were.
                if (orders.size() > 0) {
                    mOrders.clear();
                    mOrders.addAll(orders);
                    // The order id follows the reloaded rows.
                    currOrderId = mOrders.get(0).getOrdnumid();
                }
                initForListView();
                updatePrice();
                jisuanTip("0");
            } else {
                if (englishLang) {
                    ToastUtil.showFail(getLifecycleActivity(), "Please see cashier.").show();
                } else {
                    ToastUtil.showFail(getLifecycleActivity(), getString(R.string.no_search_dish2)).show();
                }
                // Speaks through the audio helper set up in onCreateView.
                AudioUtils.getInstance().init2(getLifecycleActivity(), 3, "15");
                AudioUtils.getInstance().speakText("please see cashier.");
            }
        }
    }

    private MenuxCatxOpenHelper mDb;
    private String barcode = "";
    /**
     * Handler bound to the looper of the thread that creates the fragment; every restart of the
     * timeout goes through it.
     */
    private final Handler timerHanlder = new Handler();
    // 无操作超时后关闭对话框
    private final Runnable timerRunnable = new Runnable() {

        @Override
        public void run() {
            // A timeout counts as leaving: act 0 with the current notip, then
            // dismissAllowingStateLoss so no exception is thrown if state has already been saved.
            Bundle bundle = new Bundle();
            bundle.putInt("act", 0);
            bundle.putBoolean("notip", notip);
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL, bundle);
            dismissAllowingStateLoss();
        }

    };
}
