/*
 * A full-screen order-review dialog for a self-service ordering screen. It shows the current
 * order's rows and lets the guest select rows to change quantity, edit modifiers, mark them
 * dine-in or take-out, move them to another seat or remove them. Guests can also add items with a
 * barcode scanner and send the order to the kitchen. Every edit goes to the server through
 * OrderDao or DbService on an AsyncTask or a plain thread, and the reloaded rows replace mOrders.
 * The refresh then runs initForListView, updatePrice and jisuanTip in that order, because
 * jisuanTip reads the allprice string that updatePrice writes. An idle timer on timerHanlder is
 * restarted on each interaction and leads to a reminder activity or a cancel-order dialog. Every
 * exit passes a bundle to the host BaseFragmentActivity.doPositiveClick and then calls
 * dismissAllowingStateLoss.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.BlankActivity;
import cn.braretra.client.activity.EditSauceActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.activity.RemindTimeDiaActivity;
import cn.braretra.client.adapter.OrdersAdapter2;
import cn.braretra.client.callback.DoneInterface;
import cn.braretra.client.callback.OrdersReduceInterface;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.dia.InputDialog;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Ques;
import cn.braretra.client.model.RefreshOrderEvent;
import cn.braretra.client.model.RefreshPicModeEvent;
import cn.braretra.client.model.UpdateMenuEvent;
import cn.braretra.client.service.Code;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.ConcessionsActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.ChineseHelper;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.DialogUtils;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.ScreenUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ThreadUtil;
import cn.braretra.util.ToastUtil;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.LoadDialog;
import cn.braretra.view.TipInputDialog;
import cn.forward.androids.views.StringScrollPicker;

import com.iflytek.cloud.SpeechUtility;
import com.iflytek.speech.util.AudioUtils;
import com.orhanobut.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the click listener for the close button bound in initView, so those clicks go
 * through onClick and its id checks.
 */
public class TipCreditCardDialogFragment10 extends DialogFragment2 implements View.OnClickListener {


    /**
     * The three dialogs are kept in fields so that onPause can dismiss whichever one is showing.
     * The timer checks cleanDialog before it builds another, and the result for request 401
     * dismisses inputDialog.
     */
    private AlertDialog inputDialog, cleanDialog, seatDialog;
    /**
     * Local menu database helper, created lazily on first use by the barcode task, the
     * modifier-split code or AddSubOrderTask. Those callers run on both background and main
     * threads.
     */
    private MenuxCatxOpenHelper mDb;

    /**
     * Copies a fixed set of keys from the caller's bundle into a new argument bundle; other keys
     * in the caller's bundle are dropped. allkitchen and userTouch default to false when the
     * caller leaves them out.
     */
    public static TipCreditCardDialogFragment10 newInstance2(Bundle bundle) {
        TipCreditCardDialogFragment10 f = new TipCreditCardDialogFragment10();
        Bundle args = new Bundle();
        args.putString("allprice", bundle.getString("allprice"));
        args.putString("totalPriceNoTax", bundle.getString("totalPriceNoTax"));
        args.putString("currOrderId", bundle.getString("currOrderId"));
        args.putString("model", bundle.getString("model"));
        args.putBoolean("language", bundle.getBoolean("language"));
        args.putBoolean("allkitchen", bundle.getBoolean("allkitchen", false));
        args.putBoolean("userTouch", bundle.getBoolean("userTouch", false));
        // Optional keys are copied only when present, because onCreateView checks containsKey for
        // most of them. An absent key therefore keeps the field default instead of becoming false
        // or null.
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
        if (bundle.containsKey("taxprice"))
            args.putDouble("taxprice", bundle.getDouble("taxprice"));
        if (bundle.containsKey("guestName"))
            args.putString("guestName", bundle.getString("guestName"));
        if (bundle.containsKey("seatNum"))
            args.putString("seatNum", bundle.getString("seatNum"));

        // The order list is required. onCreateView assigns it straight to mOrders and sorts it, so
        // a bundle without it leaves mOrders null.
        args.putParcelableArrayList("orderList", bundle.getParcelableArrayList("orderList"));
        f.setArguments(args);
        return f;
    }

    /**
     * Bill total including tax, kept as a two-decimal string. It is first taken from the arguments
     * and then overwritten by every updatePrice call, and it is the tip base when the TipsWithTax
     * setting is "1".
     */
    private String allprice = "";
    private String totalPriceNoTax = "";
    /**
     * The last tip argument passed to jisuanTip. In percent form the "%" and everything after it
     * are removed, so "15%" is stored as "15".
     */
    private String tips = "";
    /**
     * Server id of the order. RefreshOrderEvent, the barcode task and FindOrderListDataTask can
     * replace it, and every reload query uses it.
     */
    private String currOrderId = "";
    private ListView listView;
    private TextView tipprice, tip2;
    private ImageView picMode;
    private TextView model, tv_dinin, tv_takeout, tv_modify, tv_sub, tv_add, tvNum, tv_total, tvAll;
    private LinearLayout ll_setting, ll_changeseat, ll_all;
    private View splite, splite2;
    private Button kitchen, clean;
    /**
     * Passed to the adapter when it is created. It is cleared for a moment while an unfired row is
     * being rebuilt, set true by chooseNoFire, and when it is true after a reload the dialog
     * closes.
     */
    private boolean allKitchen = false;
    /**
     * Chooses the idle timeout used at every restart: 2 * 60 * 1000 = 120000 ms when true, 30 *
     * 1000 = 30000 ms when false.
     */
    private boolean userTouch = false;
    private boolean isEnglish = true;
    private boolean show2Btn = false;
    /**
     * When guestName is non-empty, the list is cut down to rows whose seat equals seatNum. Both
     * values also go to the server on every reload and quantity update, so the server returns only
     * that guest's rows.
     */
    private String guestName = "";
    private String seatNum = "";

    //刷新订单
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshOrderEvent event) {
        // Runs on the main thread. The incoming list replaces the rows in place, so the adapter's
        // list object is kept unless the seat filter below replaces it.
        currOrderId = event.getId();
        mOrders.clear();
        mOrders.addAll(event.getOrderList());
        // An empty order ends the dialog the same way the close button does: it posts
        // UpdateMenuEvent, hands act 0 to the host and dismisses.
        if (mOrders.isEmpty()) {
            EventBus.getDefault().post(new UpdateMenuEvent());
            Bundle bundle = new Bundle();
            bundle.putInt("act", 0);
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_KITCHEN_VERTICAL, bundle);
            dismissAllowingStateLoss();
            return;
        }
        // collect creates a new list, so mOrders stops being the object the adapter holds.
        // initForListView passes the new list in through setData. getSeat must be non-null for
        // every row, or equals throws.
        if (StringUtils.isNotEmpty(guestName)) {
            mOrders = mOrders.stream().filter(s -> s.getSeat().equals(seatNum))
                    .collect(Collectors.toList());
        }
        // On this path the fired/unfired sort and sortList are not run again. ttl3 is passed in so
        // that a tip already chosen is kept.
        initForListView();
        updatePrice();
        jisuanTip(ttl3);
    }

    //刷新图片模式
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshPicModeEvent event) {
        // Picks the icon for the current no-picture setting after another screen has changed it.
        picMode.setBackgroundResource(DiSettings.menu_pic_none ? R.drawable.pic_none : R.drawable.pic_you);

    }

    /**
     * Created once, on the first initForListView call. Later calls only push new data, the
     * language and the selection into it.
     */
    OrdersAdapter2 oAdapter;
    /**
     * The working list. Several paths replace it with a new list object instead of refilling it,
     * so code must not keep an old reference to it.
     */
    private List<Order> mOrders = new ArrayList<>();

    /**
     * Table number taken from the first row when the dialog opens. It stays null for an empty
     * order and shows as "" in the header.
     */
    private String tableNo;

    /**
     * Current tip as text. jisuanTip always rewrites it as a two-decimal amount such as "6.00". ""
     * means no tip was entered, which tipIs0 treats as zero.
     */
    private String ttl3 = "";
    /**
     * Value of the TipsWithTax setting, read in initView. "1" makes the percent tips and the 20%
     * limit use allprice; any other value uses totalPriceNoTax.
     */
    private String tipsWithTax = "";
    private double taxPrice = 0;
    /**
     * Net item sum without tax or crv, written by updatePrice and shown in the tip2 line together
     * with taxPrice.
     */
    double totalPrice = 0;

    /**
     * When non-empty, replaces the "My Order" header with a greeting in onCreateView. The next
     * setView call, for example a language toggle, writes the standard header back.
     */
    private String customerName = "";

    /**
     * setStyle has to run before super.onCreateDialog builds the Dialog, or the full-screen theme
     * is not applied to it.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        //设置展示的风格
        setStyle(STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Zeroes two shared static counters of the vertical guest activity whenever this view is
        // destroyed, so the next use starts from zero.
        GuestSelfHelpChangeActivityForVertical.requestNum.set(0);
        GuestSelfHelpChangeActivityForVertical.responseNum.set(0);
    }

    /**
     * Sent unchanged to the host in the act 1 bundles built by doneSigning and askForTipsDia.
     */
    String signPath = "";

    /**
     * Builds the dialog in this order: inflate and speech setup, then arguments, locale, filter
     * and sort of the rows, list adapter, views, header text, and finally the scanner key
     * listener.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestWindowFeature must be called before the window gets content; requireNonNull
        // throws at once if the fragment has no dialog.
        Objects.requireNonNull(getDialog()).requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.tips_credit_card_dialog10, null);
        //科大讯飞语音合成初始化
        SpeechUtility.createUtility(getLifecycleActivity(), "appid=YOUR_IFLYTEK_APP_ID");
        // Prepares the speech helper that addItemByBarcodeTask uses to announce a failed lookup.
        // That task reconfigures it with init2 before it speaks.
        AudioUtils.getInstance().init(getLifecycleActivity(), 6);
        listView = (ListView) rootView.findViewById(R.id.listview);
        // Only a finger-drag scroll restarts the idle timer; fling and idle states do nothing.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The restart pattern used throughout the file: remove any pending timerRunnable
                // and cleanRunnable, then post timerRunnable again with the delay chosen by
                // userTouch.
                if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                    timerHanlder.removeCallbacks(timerRunnable);
                    timerHanlder.removeCallbacks(cleanRunnable);
                    timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        allprice = getArguments().getString("allprice");
        totalPriceNoTax = getArguments().getString("totalPriceNoTax");
        // A missing taxprice reads as 0; updatePrice replaces the value anyway before anything
        // shows it.
        taxPrice = getArguments().getDouble("taxprice", 0);
        currOrderId = getArguments().getString("currOrderId");
        allKitchen = getArguments().getBoolean("allkitchen", false);
        userTouch = getArguments().getBoolean("userTouch", false);
        isEnglish = getArguments().getBoolean("language");

        if (getArguments().containsKey("show2Btn")) {
            show2Btn = getArguments().getBoolean("show2Btn");
        }
        if (getArguments().containsKey("fkmd")) {
            fkmd = getArguments().getBoolean("fkmd");
        }
        if (getArguments().containsKey("showSy")) {
            showSy = getArguments().getBoolean("showSy");
        }
        if (getArguments().containsKey("noSign")) {
            noSign = getArguments().getBoolean("noSign");
        }
        if (getArguments().containsKey("customerName")) {
            customerName = getArguments().getString("customerName");
        }
        // The language flag from the arguments sets the locale of the host's Resources, so later
        // string lookups and inflations use Chinese or English.
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        if (!isEnglish) {
            config.locale = Locale.CHINA;
        } else {
            config.locale = Locale.ENGLISH;
        }
        resources.updateConfiguration(config, dm);
        // model_string must be non-null, because initView, the barcode task and onActivityResult
        // call equals on it.
        model_string = getArguments().getString("model");
        guestName = getArguments().getString("guestName", "");
        seatNum = getArguments().getString("seatNum", "");
        // The argument list becomes the working list directly, and the sorts and filter below
        // change or replace it.
        mOrders = getArguments().getParcelableArrayList("orderList");
        if (StringUtils.isNotEmpty(guestName)) {
            mOrders = mOrders.stream().filter(s -> s.getSeat().equals(seatNum))
                    .collect(Collectors.toList());
        }
        // List.sort is stable, so two passes give a two-key order. Unfired rows come before fired
        // rows, and inside each group rows without the second fired flag come first. Example:
        // A(fired, f2), B(unfired, f2), C(unfired, not f2) becomes C, A, B after the first pass
        // and C, B, A after the second.
        mOrders.sort((o1, o2) -> Integer.valueOf(o1.isFired2() ? 1 : 0)
                .compareTo(Integer.valueOf(o2.isFired2() ? 1 : 0)));
        mOrders.sort((o1, o2) -> Integer.valueOf(o1.isFired() ? 1 : 0)
                .compareTo(Integer.valueOf(o2.isFired() ? 1 : 0)));
        // Runs after both sorts so that discount rows end up last whatever their fired state.
        sortList();
        // Only when the caller asked for the two-button layout.
        if (show2Btn) {
            checkOrders();
        }
        // Must run before initView, because setView in initView reads oAdapter to choose the
        // kitchen button label.
        initForListView();
        // Binds the remaining views and then calculates the first totals and tip.
        initView(rootView);
        setCancelable(false);
        // The greeting has priority over the table header; both use tableNo from the first row.
        if (mOrders.size() > 0) {
            tableNo = mOrders.get(0).getTab_no();
            if (!customerName.equals("")) {
                if (isEnglish)
                    model.setText(customerName.toUpperCase() + ", We have your order");
                else
                    model.setText(customerName.toUpperCase() + ", 以下是您的订单内容");
            } else {
                if (isEnglish) {
                    model.setText("My Order - Dine in #" + StringUtils.ifStringNull(tableNo, ""));
                } else {
                    model.setText("我的订单 - 堂吃#" + StringUtils.ifStringNull(tableNo, ""));
                }
            }
        }
        //走菜机蓝牙枪支持
        getDialog().setOnKeyListener((dialogInterface, i, keyEvent) -> {
            // Only events with a non-zero hardware scan code count as scanner input, so on-screen
            // key events are ignored here. Returning false lets the dialog handle every key as
            // usual.
            if (keyEvent.getScanCode() != 0) {
                // Each key-down other than Enter adds its character. Example: keys 1, 2, 3 and
                // Enter give barcode "123", which is then looked up.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                    char aChar = (char) keyEvent.getUnicodeChar();
                    barcode += aChar;
                }
                // Enter ends a barcode and starts the lookup. The buffer is cleared even when it
                // was empty. The Enter key-down's own character is not appended by the step
                // above.
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (!StringUtils.isEmpty(barcode)) {
                        new addItemByBarcodeTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), barcode);
                    }
                    barcode = "";
                }
            }
            return false;
        });
        return rootView;
    }

    /**
     * The window is not focusable until it is shown. The show listener then clears that flag and
     * applies full-screen mode, so focus arrives with the immersive flags already set.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null) {
            Window window = getDialog().getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                // Keeps the display on while the dialog is visible.
                window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                getDialog().setOnShowListener(dialog -> {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    ScreenUtils.fullScreen(window);
                });
            }
        }
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode. It is called from onResume,
     * and requireNonNull throws if the dialog or its window is missing.
     */
    protected void hideBottomUIMenu() {
        View decorView = Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).getDecorView();
        decorView.setSystemUiVisibility(
                // Hide the navigation bar
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        // Hide the status bar
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        // Keep the bars hidden after a swipe
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        hideBottomUIMenu();
        // Coming back to the foreground starts a new idle period.
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.removeCallbacks(cleanRunnable);
        timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
        if (oAdapter != null) {
            oAdapter.notifyDataSetChanged();
        }
        // The isRegistered check is needed because EventBus throws when the same subscriber
        // registers twice, and onResume can run more than once between stops.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing is left pending while paused, so no timeout or reminder fires over another
        // screen.
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.removeCallbacks(cleanRunnable);
        timerHanlder.removeCallbacks(sleepRunnable);
        // Shown child dialogs are closed so that none stays attached after the fragment stops
        // being visible.
        if (seatDialog != null && seatDialog.isShowing()) {
            seatDialog.dismiss();
        }
        if (inputDialog != null && inputDialog.isShowing()) {
            inputDialog.dismiss();
        }
        if (cleanDialog != null && cleanDialog.isShowing()) {
            cleanDialog.dismiss();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onResume, so events are received from resume until stop.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Parses the add_question setting into question and code pairs and removes the pairs whose
     * code matches a row's menu type and group. The pairs live only in the local list.
     */
    private void checkOrders() {
        final String add_question = DiSettings.add_question;
        List<Ques> list2 = new ArrayList<Ques>();
        // Entries are separated by "/". Each entry is normalised and appended again with a
        // trailing "/".
        String[] quesarray = add_question.split("/");
        StringBuilder sbuilder = new StringBuilder();
        for (int i = 0; i < quesarray.length; i++) {
            String quesStr = quesarray[i];
            if (quesStr.contains(",")) {
                // If the first comma comes after index 4, every comma becomes " - ". Otherwise,
                // with three or more comma parts, the first comma stays and the second and third
                // parts are joined by " - ". Examples: "abcdef,x" becomes "abcdef - x"; "ab,cd,ef"
                // becomes "ab,cd - ef".
                if (quesStr.indexOf(",") > 4) {
                    quesStr = quesStr.replaceAll(",", " - ");
                } else {
                    String[] enquesarray = quesStr.split(",");
                    if (enquesarray.length > 2)
                        quesStr = enquesarray[0] + "," + enquesarray[1] + " - " + enquesarray[2];
                }
                sbuilder.append(quesStr).append("/");
            } else {
                // Entries without a comma are kept only when non-empty, so "a//b" does not add an
                // empty piece.
                if (StringUtils.isNotEmpty(quesStr)) {
                    sbuilder.append(quesStr).append("/");
                }
            }
        }
        // Example without commas: "Q1/A2" is rebuilt as "Q1/A2/", and splitting on "/" drops the
        // trailing empty piece and gives text "Q1" and code "A2".
        String quesStr = sbuilder.toString();
        // In the comma case each piece must contain a "/" with text after it, or index [1] throws.
        if (quesStr.contains(",")) {
            for (String quesarray2 : quesStr.split(",")) {
                if (quesarray2.isEmpty()) continue;
                String[] squesarray2 = quesarray2.split("/");
                Ques ques = new Ques();
                ques.setQq(squesarray2[0]);
                ques.setCode(squesarray2[1]);
                list2.add(ques);
            }
        } else {
            // Without commas, only the first two pieces form a pair. A string with a single piece
            // produces no pair.
            String[] squesarray2 = quesStr.split("/");
            if (squesarray2.length > 1) {
                Ques ques = new Ques();
                ques.setQq(squesarray2[0]);
                ques.setCode(squesarray2[1]);
                list2.add(ques);
            }
        }
        for (Order order : mOrders) {
            // Runs backward so that remove(k) does not shift indices still to be visited.
            for (int k = list2.size() - 1; k >= 0; k--) {
                String SC = list2.get(k).getCode();
                // A code is one type character followed by an integer. The row's groupx must equal
                // that integer minus one: "A3" matches menutype "A" and groupx "2". A non-numeric
                // tail makes parseInt throw.
                String quesmtype = SC.substring(0, 1);
                String quesgpx = "" + (Integer.parseInt(SC.substring(1)) - 1);
                if ((order.getMenutype() != null && order.getMenutype().equals(quesmtype)) &&
                        (order.getGroupx() != null && order.getGroupx().equals(quesgpx))) {
                    list2.remove(k);
                }
            }
        }
    }

    /**
     * True for non-empty text that starts with "-" or "/,-" and ends with "-", or that starts with
     * "< " or "/,< " and ends with ">". Examples: "-Drinks-" and "< Set >" return true; null and
     * "" return false.
     */
    public boolean isSpecialTitle(String contentCh) {
        if (contentCh != null && !contentCh.equals("")) {
            if ((contentCh.charAt(0) == '-' || contentCh.startsWith("/,-")) && contentCh.charAt(contentCh.length() - 1) == '-') {
                return true;
            } else if ((contentCh.startsWith("< ") || contentCh.startsWith("/,< ")) && contentCh.charAt(contentCh.length() - 1) == '>') {
                return true;
            }
        } else {

            return false;
        }

        return false;
    }

    /**
     * Linear scan of om by menuguid; every entry in om must have a non-null menuguid.
     */
    public boolean checkMenuxList(Menux menux) {
        for (Menux menux2 : om) {
            if (menux2.getMenuguid().equals(menux.getMenuguid())) {
                return true;
            }
        }
        return false;
    }

    //折扣项排到最后
    private void sortList() {
        // Runs only when a discount row exists. Relative order inside both parts is kept.
        if (containDisc()) {
            List<Order> list = new ArrayList<Order>();
            List<Order> discList = new ArrayList<Order>();
            for (Order f : mOrders) {
                // The literal is the receiver of equals, so a row with a null menuguid counts as a
                // normal row.
                if ("discount".equals(f.getMenuguid())) {
                    discList.add(f);
                } else {
                    list.add(f);
                }
            }
            mOrders.clear();
            mOrders.addAll(list);
            mOrders.addAll(discList);
            initForListView();
        }
    }

    /**
     * Exact match on "discount"; rows with a null menuguid are skipped.
     */
    private boolean containDisc() {
        for (Order o : mOrders) {
            if (o.getMenuguid() != null && o.getMenuguid().equals("discount")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Read from the arguments when present; it has no other use in this class.
     */
    boolean showSy = false;
    /**
     * When true, setView replaces the header with the pay-bill title.
     */
    boolean fkmd = false;
    /**
     * Controls both confirm paths. When true, doneSigning and askForTipsDia hand act 1 to the
     * host; when false they show a red "Signature cannot be empty" toast and stay open.
     */
    boolean noSign = false;
    /**
     * Characters collected from the scanner since the last Enter.
     */
    private String barcode = "";

    /**
     * Sets the take-out flag on each row, then either creates the adapter with its callbacks or
     * pushes the current list, language and selection into the existing one.
     */
    private void initForListView() {
        //给外带订单设置标记
        for (Order order : mOrders) {
            // A row counts as take-out when its Chinese modifier contains "外帶", alone or
            // together with other modifiers. getAddSauceZh must never be null here.
            order.setTakeOut(order.getAddSauceZh().contains("外帶"));
        }
        // The else branch must call setData because mOrders may be a new list object after a
        // filter or reload.
        if (oAdapter == null) {
            // allKitchen and isEnglish are read only at creation time. Later language changes
            // reach the adapter through setYuy.
            oAdapter = new OrdersAdapter2(getContext(), mOrders, true, true, allKitchen, true, isEnglish, new OrdersReduceInterface() {
                // Only resets the shared no-touch counter and the idle timer.
                @Override
                public void reduceGp(List<Order> orders) {
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    timerHanlder.removeCallbacks(timerRunnable);
                    timerHanlder.removeCallbacks(cleanRunnable);
                    timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
                }

                // The adapter reports a new quantity. With enable_order_cache the row is first
                // checked against the server and then updated locally; otherwise UpdateMenuTask
                // does a full server round trip and reload.
                @Override
                public void update(Order order) {
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    timerHanlder.removeCallbacks(timerRunnable);
                    timerHanlder.removeCallbacks(cleanRunnable);
                    timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
                    if (DiSettings.enable_order_cache) {
                        new UpdateMenuCacheTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), order);
                    } else {
                        new UpdateMenuTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), order);
                    }
                }

                @Override
                public void modify(Order order) {
                    // onActivityResult for request 99 reads the row from this cached slot, not
                    // from the intent.
                    DiApplication.setCachedCurrentOrder(order);
                    Intent intent = new Intent(getContext(), EditSauceActivity.class);
                    intent.putExtra("order", order);
                    intent.putExtra("isBatch", false);
                    intent.putExtra("useAdd", true);
                    intent.putExtra("yuy", isEnglish);
                    intent.putExtra("title", isEnglish ? order.prefEn() : order.prefCh());
                    // Request code 99 leads to the single-row branch at the end of
                    // onActivityResult.
                    startActivityForResult(intent, 99);
                }

                @Override
                public void editCount(Order order) {
                    // Stored in inputDialog so that onPause or the reminder result can close it.
                    // The quantity is shown as an integer, so 2.0 appears as "2".
                    inputDialog = InputDialog.showInputCountDia(getLifecycleActivity(), "" + (int) order.getQty(), order, new DoneInterface() {
                        @Override
                        public void done(Order order) {
                            timerHanlder.removeCallbacks(timerRunnable);
                            timerHanlder.removeCallbacks(cleanRunnable);
                            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
                            if (DiSettings.enable_order_cache) {
                                new UpdateMenuCacheTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), order);
                            } else {
                                new UpdateMenuTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), order);
                            }
                        }

                        @Override
                        public void done(String text) {
                            timerHanlder.removeCallbacks(timerRunnable);
                            timerHanlder.removeCallbacks(cleanRunnable);
                            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
                        }

                        @Override
                        public void clickNum() {
                            timerHanlder.removeCallbacks(timerRunnable);
                            timerHanlder.removeCallbacks(cleanRunnable);
                            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
                        }
                    });
                }

                // Builds the seat dialog. The picker lists "S1" to "Sn", where n is the row's
                // guest count, while a label tracks a separate number; Done saves the picker's
                // choice.
                @Override
                public void editSeat(Order order) {
                    GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                    timerHanlder.removeCallbacks(timerRunnable);
                    timerHanlder.removeCallbacks(cleanRunnable);
                    timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
                    AlertDialog.Builder builder = new AlertDialog.Builder(requireContext(), R.style.Theme_Transparent);
                    View view = getLayoutInflater().inflate(R.layout.seat_dialog, null);
                    builder.setView(view);
                    seatDialog = builder.create();
                    seatDialog.setCancelable(false);
                    seatDialog.setCanceledOnTouchOutside(false);
                    DialogUtils.show(seatDialog);
                    Window dialogWindow2 = seatDialog.getWindow();
                    WindowManager.LayoutParams lp2 = dialogWindow2.getAttributes();
                    lp2.gravity = Gravity.CENTER;
                    dialogWindow2.setAttributes(lp2);
                    TextView tvTitle = view.findViewById(R.id.tv_title);
                    TextView tvSure = view.findViewById(R.id.tvSure);
                    TextView tvCancel = view.findViewById(R.id.tvCancel);
                    TextView tvShare = view.findViewById(R.id.tvShare);
                    StringScrollPicker picker = view.findViewById(R.id.picker);
                    List<String> data = new ArrayList<>();
                    for (int i = 1; i <= order.getGuestNum(); i++) {
                        data.add("S" + i);
                    }
                    picker.setData(data);
                    picker.setOnSelectedListener((view1, position) -> {
                    });
                    // Selects seat minus one, clamped to 0. Example: guest count 4 and seat "3"
                    // give S1–S4 with S3 selected; a seat that converts to 0 or less selects S1.
                    picker.setSelectedPosition(Math.max((StringUtils.txtToInt(order.getSeat()) - 1), 0));
                    tvTitle.setText(isEnglish ? order.getDesen() : order.getDesch());
                    tvSure.setText(isEnglish ? "Done" : "确定");
                    tvCancel.setText(isEnglish ? "Cancel" : "取消");
                    tvShare.setText(isEnglish ? "Share" : "共享");
                    TextView tvSeat = view.findViewById(R.id.tv_seat);
                    // An empty seat shows as S1 on the label.
                    if (StringUtils.isEmpty(order.getSeat())) {
                        tvSeat.setText("S1");
                    } else {
                        tvSeat.setText("S" + order.getSeat());
                    }
                    ImageView ivSub = view.findViewById(R.id.iv_sub);
                    ImageView ivAdd = view.findViewById(R.id.iv_add);
                    // Both the picker and the label go down by one; the label never drops below 1.
                    ivSub.setOnClickListener(v -> {
                        int curPos = picker.getSelectedPosition();
                        if (curPos > 0) {
                            picker.setSelectedPosition(curPos - 1);
                        }
                        int curNum = StringUtils.txtToInt(tvSeat.getText().toString().substring(1));
                        tvSeat.setText("S" + (curNum > 1 ? curNum - 1 : curNum));
                    });
                    // At the end of the picker a new entry is added and selected, so the picker
                    // can go past the guest count. The label stops at the guest count. Example:
                    // guest count 2 on S2 gives picker S3 and label S2.
                    ivAdd.setOnClickListener(v -> {
                        int curPos = picker.getSelectedPosition();
                        if (curPos < data.size() - 1) {
                            picker.setSelectedPosition(curPos + 1);
                        } else {
                            data.add("S" + (data.size() + 1));
                            picker.setData(data);
                            picker.setSelectedPosition(data.size() - 1);
                        }
                        int curNum = StringUtils.txtToInt(tvSeat.getText().toString().substring(1));
                        tvSeat.setText("S" + (curNum < order.getGuestNum() ? curNum + 1 : curNum));
                    });
                    // Runs on a new thread because OrderDao makes a server call. The selected
                    // entry loses its "S" prefix, so "S3" becomes "3".
                    tvSure.setOnClickListener(v -> {
                        new Thread(() -> {
                            String curNum = data.get(picker.getSelectedPosition()).substring(1);
                            try {
                                OrderDao.updateSeat(order.getGuid(), curNum);
                                order.setSeat(curNum);
                                // A seat above the guest count raises the count on this row, on
                                // the server table and on every loaded row. Example: count 2 and
                                // seat 3 set the count to 3 everywhere.
                                if (StringUtils.txtToInt(curNum) > order.getGuestNum()) {
                                    order.setGuestNum(StringUtils.txtToInt(curNum));
                                    TableDao.changeOrderGuestNum(currOrderId, tableNo, StringUtils.txtToInt(curNum), "");
                                    for (Order order1 : mOrders) {
                                        order1.setGuestNum(StringUtils.txtToInt(curNum));
                                    }
                                }
                            } catch (TcpException e) {
                                e.printStackTrace();
                            }
                            // The local seat is updated only when the server call succeeded.
                            // Back on the main thread for views. requireActivity throws if the
                            // dialog was detached meanwhile.
                            requireActivity().runOnUiThread(() -> {
                                oAdapter.notifyDataSetChanged();
                                seatDialog.dismiss();
                            });
                        }).start();
                    });
                    // Seat "0" is stored for a shared item. Unlike Done, the local seat is set
                    // even when the server call threw.
                    tvShare.setOnClickListener(v -> {
                        new Thread(() -> {
                            try {
                                OrderDao.updateSeat(order.getGuid(), "0");
                            } catch (TcpException e) {
                                e.printStackTrace();
                            }
                            order.setSeat("0");
                            requireActivity().runOnUiThread(() -> {
                                oAdapter.notifyDataSetChanged();
                                seatDialog.dismiss();
                            });
                        }).start();
                    });
                    tvCancel.setOnClickListener(v -> {
                        seatDialog.dismiss();
                    });
                }

                // Holding a row only restarts the idle timer here.
                @Override
                public void hold(Order order) {
                    timerHanlder.removeCallbacks(timerRunnable);
                    timerHanlder.removeCallbacks(cleanRunnable);
                    timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
                }

                // Called after the selection changes. It updates the count badge, the kitchen
                // button text and width (180 dp with a selection, 250 dp without), the action bar
                // and the all-selected state.
                @Override
                public void select(boolean isAll) {
                    // An empty string hides the count instead of showing 0.
                    tvNum.setText(oAdapter.getSelectMenuxes().size() > 0 ? oAdapter.getSelectMenuxes().size() + "" : "");
                    if (isEnglish) {
                        // Only the English label depends on the selection; the Chinese label is
                        // set once in setView.
                        kitchen.setText(oAdapter.getSelectMenuxes().size() > 0 ? "Send" : "Fire to Kitchen");
                    }
                    if (oAdapter.getSelectMenuxes().size() > 0) {
                        ViewGroup.LayoutParams p = kitchen.getLayoutParams();
                        p.width = DensityUtil.dip2px(requireContext(), 180);
                        kitchen.setLayoutParams(p);
                        kitchen.invalidate();
                    } else {
                        ViewGroup.LayoutParams p = kitchen.getLayoutParams();
                        p.width = DensityUtil.dip2px(requireContext(), 250);
                        kitchen.setLayoutParams(p);
                        kitchen.invalidate();
                    }
                    timerHanlder.removeCallbacks(timerRunnable);
                    timerHanlder.removeCallbacks(cleanRunnable);
                    timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
                    // The action bar, both separators and the remove button are visible together
                    // whenever anything is selected.
                    ll_setting.setVisibility(oAdapter.getSelectMenuxes().isEmpty() ? View.INVISIBLE : View.VISIBLE);
                    splite.setVisibility(oAdapter.getSelectMenuxes().isEmpty() ? View.INVISIBLE : View.VISIBLE);
                    splite2.setVisibility(oAdapter.getSelectMenuxes().isEmpty() ? View.INVISIBLE : View.VISIBLE);
                    clean.setVisibility(oAdapter.getSelectMenuxes().isEmpty() ? View.INVISIBLE : View.VISIBLE);
                    ll_all.setSelected(isAll);
                }
            });
            listView.setAdapter(oAdapter);
        } else {
            oAdapter.setYuy(isEnglish);
            oAdapter.setData(mOrders);
            oAdapter.notifyDataSetChanged();
            // Maps the selection onto the row objects now in the list, which matters after a
            // reload replaced them.
            updateSelectMenux();
        }
    }

    /**
     * Schedules a held-order release time. The delay is the androidholdtime setting in minutes
     * with a minimum of 5; an exception while reading it keeps 5.
     */
    public void fireholdtime() {
        final SimpleDateFormat sw = new SimpleDateFormat("HHmm");
        Calendar cal = Calendar.getInstance();
        int releasetime = 5;
        try {
            releasetime = StringUtils.txtToInt(DiSettings.getInfo("androidholdtime"));
            if (releasetime < 5) releasetime = 5;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: at 14:58 a setting of 3 is raised to 5, so the time sent is "1503" in HHmm
        // format.
        cal.add(Calendar.MINUTE, releasetime);
        String time = sw.format(cal.getTime());
        List<String> gds = new ArrayList<String>();
        String[] DS = new String[gds.size()];
        try {
            // A TcpException is printed and the call gives up without a retry.
            DbService.fireHoldOrderData(tableNo, currOrderId, gds.toArray(DS), time);
        } catch (TcpException e) {
            e.printStackTrace();
        }
    }

    /**
     * Optimistic quantity change for the cached path. The list and totals are updated at once, and
     * the server update runs afterwards on its own thread.
     */
    private void updateMenuCache(Order order) {
        order.setCache(true);
        String deleteId = "";
        //本地刷新
        for (int i = mOrders.size() - 1; i >= 0; i--) {
            // The loop runs backward so that removing rows does not skip any.
            Order o = mOrders.get(i);
            if (o.getGuid().equals(order.getGuid())) {
                // The matching row takes the requested quantity, and its line price is quantity
                // times unit price from the passed row. Example: 3 × 4.50 gives 13.50.
                o.setQty(order.getUpdateQty());
                o.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
            }
            // A row at zero or below is removed. deleteId keeps only one guid: with several
            // removals, the one at the lowest index, because the loop runs backward.
            if (o.getQty() <= 0) {
                deleteId = o.getGuid();
                mOrders.remove(i);
            }
        }
        // Children of the removed row, linked by fatherguid, go with it. Every remaining row needs
        // a non-null fatherguid here.
        if (StringUtils.isNotEmpty(deleteId)) {
            for (int i = mOrders.size() - 1; i >= 0; i--) {
                Order o = mOrders.get(i);
                if (o.getFatherguid().equals(deleteId)) {
                    mOrders.remove(i);
                }
            }
        }
        // allKitchen is false while the list and price are rebuilt if any row is unfired. It is
        // then restored to its earlier value.
        boolean kitchenBefore = allKitchen;
        for (Order orders2 : mOrders) {
            if (!orders2.isFired()) {
                allKitchen = false;
                break;
            }
        }
        // Rebuild, totals and flag restore in the order given in the comment above; jisuanTip
        // keeps the current tip.
        initForListView();
        updatePrice();
        allKitchen = kitchenBefore;
        jisuanTip(ttl3);

        // The screen does not wait for this call. On success the row's cache flag is cleared; on
        // failure the flag stays true and the exception is only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    OrderDao.updateMenuSortByFire(order.getGuid(), order.getMenuguid(), currOrderId,
                            order.getUpdateQty(), order.getPrice(), guestName, seatNum);
                    // 发送成功，设置状态
                    order.setCache(false);
                } catch (TcpException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * True when any row's English name is exactly "Discount code". getDesen must be non-null for
     * every row.
     */
    public boolean haveCodeDsc(List<Order> list) {
        for (Order order : list) {
            if (order.getDesen().equals("Discount code")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Order mode from the arguments. "TAKE_OUT" hides the picture toggle, sets the take-out flag
     * for scanned items and always allows modifier uploads.
     */
    private String model_string;

    /**
     * Binds the views and their listeners, then runs updatePrice, jisuanTip("0") and setView.
     * jisuanTip has to follow updatePrice because it reads allprice.
     */
    public void initView(View view) {
        tipsWithTax = DiSettings.getInfo("TipsWithTax");
        ImageView languageIv = (ImageView) view.findViewById(R.id.iv_lng);
        // The language icon is hidden only when the main-language setting is off and the app
        // language is "en".
        languageIv.setVisibility(!DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en") ? View.GONE : View.VISIBLE);
        languageIv.setImageResource(isEnglish ? R.drawable.language_en : R.drawable.language_ch);
        // Switching the language flips isEnglish, updates the locale, relabels the views and
        // resets the tip to zero with jisuanTip("0").
        languageIv.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            isEnglish = !isEnglish;
            Resources resources = getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            if (!isEnglish) {
                config.locale = Locale.CHINA;
            } else {
                config.locale = Locale.ENGLISH;
            }
            if (isEnglish) {
                clean.setText("Remove");
            } else {
                clean.setText("删除");
            }
            languageIv.setImageResource(isEnglish ? R.drawable.language_en : R.drawable.language_ch);
            resources.updateConfiguration(config, dm);
            // setView relabels every control. initForListView then passes the new language to the
            // adapter with setYuy.
            setView();
            initForListView();
            jisuanTip("0");
        });
        picMode = (ImageView) view.findViewById(R.id.iv_picmode);
        picMode.setBackgroundResource(DiSettings.menu_pic_none ? R.drawable.pic_none : R.drawable.pic_you);
        // The host shows the picture-mode dialog; its result comes back as a RefreshPicModeEvent.
        picMode.setOnClickListener(v -> {
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_PIC_NONE, null);
        });
        // Hidden in take-out mode.
        picMode.setVisibility(model_string.equals("TAKE_OUT") ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        tipprice = (TextView) view.findViewById(R.id.tips_allprice);
        tip2 = (TextView) view.findViewById(R.id.tip2);
        model = (TextView) view.findViewById(R.id.model);
        tv_dinin = (TextView) view.findViewById(R.id.tv_dinein);
        tv_takeout = (TextView) view.findViewById(R.id.tv_takeout);
        tv_modify = (TextView) view.findViewById(R.id.tv_modify);
        tv_sub = (TextView) view.findViewById(R.id.tv_sub);
        tv_add = (TextView) view.findViewById(R.id.tv_add);
        tv_total = (TextView) view.findViewById(R.id.tv_total);
        ll_setting = (LinearLayout) view.findViewById(R.id.ll_setting);
        ll_changeseat = (LinearLayout) view.findViewById(R.id.ll_changeseat);
        ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
        tvAll = (TextView) view.findViewById(R.id.tv_all);
        tvNum = (TextView) view.findViewById(R.id.tv_num);
        splite = view.findViewById(R.id.view_splite);
        splite2 = view.findViewById(R.id.view_splite2);
        kitchen = (Button) view.findViewById(R.id.kitchen);
        // Sends the order to the kitchen. The host receives the fire code with a null bundle, and
        // this dialog closes.
        kitchen.setOnClickListener(v -> {
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CODE_FOR_FIRE, null);
            dismissAllowingStateLoss();
        });
        clean = (Button) view.findViewById(R.id.clean);
        // At first the button is shown only in no-picture mode. Otherwise it keeps the layout
        // state until the selection changes.
        if (DiSettings.menu_pic_none) {
            clean.setVisibility(View.VISIBLE);
        }
        if (isEnglish) {
            clean.setText("Remove");
        } else {
            clean.setText("删除");
        }
        clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing happens when no row is selected.
                if (!oAdapter.getSelectMenuxes().isEmpty()) {
                    // When the selection count equals the adapter's combo count, the host gets the
                    // same act 0 "isClean" bundle as the timeout path and the dialog closes.
                    // Otherwise the selected rows are deleted locally with cacheDelete or on the
                    // server with allDeleteTask.
                    if (oAdapter.getSelectMenuxes().size() == oAdapter.getComboCount()) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("act", 0);
                        bundle.putBoolean("notip", notip);
                        bundle.putBoolean("isClean", true);
                        ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_KITCHEN_VERTICAL, bundle);
                        dismissAllowingStateLoss();
                    } else if (DiSettings.enable_order_cache) {
                        cacheDelete(oAdapter.getSelectMenuxes());
                    } else {
                        new allDeleteTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), oAdapter.getSelectMenuxes());
                    }
                }
            }
        });
        // Each selected row gets one unit more and its own update task. Example: quantity 2 is
        // sent as 3. The tasks run in parallel, and each one refreshes the whole list when it
        // finishes.
        view.findViewById(R.id.ll_add).setOnClickListener(v -> {
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            // With nothing selected only the timer is restarted.
            if (oAdapter.getSelectMenuxes().isEmpty()) return;
            for (Order order : oAdapter.getSelectMenuxes()) {
                order.setUpdateQty(NubmerUtils.add(order.getQty(), 1));
                if (DiSettings.enable_order_cache) {
                    new UpdateMenuCacheTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), order);
                } else {
                    new UpdateMenuTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), order);
                }
            }
        });
        view.findViewById(R.id.ll_sub).setOnClickListener(v -> {
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            if (oAdapter.getSelectMenuxes().isEmpty()) return;
            for (Order order : oAdapter.getSelectMenuxes()) {
                // One unit less per row. A row that reaches 0 is removed by updateMenuCache or by
                // the server reload.
                order.setUpdateQty(NubmerUtils.sub(order.getQty(), 1));
                //减少数量
                if (DiSettings.enable_order_cache) {
                    new UpdateMenuCacheTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), order);
                } else {
                    new UpdateMenuTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), order);
                }
            }
        });
        // Opens the modifier editor for the whole selection. The first selected row is cached and
        // gives the title; the result returns to the EDIT_SAUCE_REQUEST branch.
        view.findViewById(R.id.ll_modify).setOnClickListener(v -> {
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            if (oAdapter.getSelectMenuxes().isEmpty()) return;
            DiApplication.setCachedCurrentOrder(oAdapter.getSelectMenuxes().get(0));
            Intent intent = new Intent(getContext(), EditSauceActivity.class);
            intent.putExtra("isBatch", false);
            intent.putExtra("useAdd", true);
            intent.putExtra("yuy", isEnglish);
            // Tells the editor that several rows are edited together.
            intent.putExtra("multiple", oAdapter.getSelectMenuxes().size() > 1);
            intent.putExtra("title", isEnglish ? oAdapter.getSelectMenuxes().get(0).prefEn() : oAdapter.getSelectMenuxes().get(0).prefCh());
            intent.putParcelableArrayListExtra("orders", oAdapter.getSelectMenuxes());
            startActivityForResult(intent, Code.EDIT_SAUCE_REQUEST);
        });
        // For every list row whose guid is selected: mark it dine-in, remove the take-out marker
        // from the Chinese and English modifier texts, rebuild the modifier fields and upload
        // them.
        view.findViewById(R.id.ll_dinein).setOnClickListener(v -> {
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            for (Order order : oAdapter.getmData()) {
                for (Order order2 : oAdapter.getSelectMenuxes()) {
                    if (order.getGuid().equals(order2.getGuid())) {
                        order.setDineIn(true);
                        order.setTakeOut(false);
                        // Three forms are tried in order: a ",外帶" suffix, "外帶," anywhere, then a
                        // bare "外帶". Example: "少辣,外帶" becomes "少辣"; "外帶,少辣" splits into "" and
                        // "少辣", which gives "少辣".
                        if (order.getAddSauceZh().endsWith(",外帶")) {
                            if (order.getAddSauceZh().equals(",外帶")) {
                                order.setAddSauceZh("");
                            } else {
                                // One piece means the marker was at the end, two pieces are joined
                                // without it, and more pieces (the marker repeated) clear the
                                // whole text.
                                String[] roffEx = order.getAddSauceZh().split(",外帶");
                                if (roffEx.length == 1) {
                                    order.setAddSauceZh(roffEx[0]);
                                } else if (roffEx.length == 2) {
                                    order.setAddSauceZh(roffEx[0] + roffEx[1]);
                                } else {
                                    order.setAddSauceZh("");
                                }
                            }
                        } else if (order.getAddSauceZh().contains("外帶,")) {
                            if (order.getAddSauceZh().equals("外帶,")) {
                                order.setAddSauceZh("");
                            } else {
                                // Example: "A,外帶,B" splits into "A," and "B", which joins to
                                // "A,B".
                                String[] roffEx = order.getAddSauceZh().split("外帶,");
                                if (roffEx.length == 1) {
                                    order.setAddSauceZh(roffEx[0]);
                                } else if (roffEx.length == 2) {
                                    order.setAddSauceZh(roffEx[0] + roffEx[1]);
                                } else {
                                    order.setAddSauceZh("");
                                }
                            }
                        } else if (order.getAddSauceZh().contains("外帶")) {
                            if (order.getAddSauceZh().equals("外帶")) {
                                order.setAddSauceZh("");
                            } else {
                                // Example: "外帶少辣" splits into "" and "少辣", which gives "少辣".
                                String[] roffEx = order.getAddSauceZh().split("外帶");
                                if (roffEx.length == 1) {
                                    order.setAddSauceZh(roffEx[0]);
                                } else if (roffEx.length == 2) {
                                    order.setAddSauceZh(roffEx[0] + roffEx[1]);
                                } else {
                                    order.setAddSauceZh("");
                                }
                            }
                        }
                        // The same three forms for the English marker. Example: "No ice,To go"
                        // becomes "No ice"; "To go,No ice" becomes "No ice".
                        if (order.getAddSauceEn().endsWith(",To go")) {
                            if (order.getAddSauceEn().equals(",To go")) {
                                order.setAddSauceEn("");
                            } else {
                                String[] en = order.getAddSauceEn().split(",To go");
                                if (en.length == 1) {
                                    order.setAddSauceEn(en[0]);
                                } else if (en.length == 2) {
                                    order.setAddSauceEn(en[0] + en[1]);
                                } else {
                                    order.setAddSauceEn("");
                                }
                            }
                        } else if (order.getAddSauceEn().contains("To go,")) {
                            if (order.getAddSauceEn().equals("To go,")) {
                                order.setAddSauceEn("");
                            } else {
                                String[] en = order.getAddSauceEn().split("To go,");
                                if (en.length == 1) {
                                    order.setAddSauceEn(en[0]);
                                } else if (en.length == 2) {
                                    order.setAddSauceEn(en[0] + en[1]);
                                } else {
                                    order.setAddSauceEn("");
                                }
                            }
                        } else if (order.getAddSauceEn().contains("To go")) {
                            if (order.getAddSauceEn().equals("To go")) {
                                order.setAddSauceEn("");
                            } else {
                                String[] en = order.getAddSauceEn().split("To go");
                                if (en.length == 1) {
                                    order.setAddSauceEn(en[0]);
                                } else if (en.length == 2) {
                                    order.setAddSauceEn(en[0] + en[1]);
                                } else {
                                    order.setAddSauceEn("");
                                }
                            }
                        }
                        // Regenerates the row's modifier fields from the edited texts, so the list
                        // and the upload show the same content.
                        order.StringToSacue();
                    }
                }
            }
            // Re-points the selection to the current row objects before the task reads them.
            updateSelectMenux();
            // UpdateSauceTask3 uploads the new texts and reloads the list, keeping the dine-in and
            // take-out flags set here.
            new UpdateSauceTask3().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), oAdapter.getSelectMenuxes());
        });
        // Adds the take-out markers to each selected row. They are joined with a comma only when
        // text already exists. Example: "" becomes "外帶", and "少辣" becomes "少辣,外帶".
        view.findViewById(R.id.ll_takeout).setOnClickListener(v -> {
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            for (Order order : oAdapter.getmData()) {
                for (Order order2 : oAdapter.getSelectMenuxes()) {
                    if (order.getGuid().equals(order2.getGuid())) {
                        order.setTakeOut(true);
                        order.setDineIn(false);
                        // The contains check stops a second marker from being added to a row that
                        // already has one.
                        if (!order.getAddSauceZh().contains("外帶")) {
                            order.setAddSauceZh(order.getAddSauceZh() + (StringUtils.isEmpty(order.getAddSauceZh()) ? "" : ",") + "外帶");
                        }
                        if (!order.getAddSauceEn().contains("To go")) {
                            order.setAddSauceEn(order.getAddSauceEn() + (StringUtils.isEmpty(order.getAddSauceEn()) ? "" : ",") + "To go");
                        }
                        order.StringToSacue();
                    }
                }
            }
            updateSelectMenux();
            new UpdateSauceTask3().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), oAdapter.getSelectMenuxes());
        });
        view.findViewById(R.id.ll_all).setOnClickListener(v -> {
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            // The adapter toggles its select-all state. The remove button's visibility follows the
            // resulting selection.
            oAdapter.selectAll();
            clean.setVisibility(oAdapter.getSelectMenuxes().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        });
        // First totals for the dialog; the tip starts at zero.
        updatePrice();
        jisuanTip("0");
        setView();
    }

    //总额
    protected void inputDialog() {
        // A dialog where the guest enters the full amount to pay. The part above the bill becomes
        // the tip after a confirmation.
        TipInputDialog dialog = new TipInputDialog(getLifecycleActivity(), "输入总金额, 超出部分算小费",
                getResources().getString(R.string.done),
                getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        dialog.setEditText("");
        dialog.editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);
        dialog.hideContentTv();
        dialog.show();
        dialog.setOk(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            String content = dialog.editText.getText().toString();
            // An empty entry leaves the dialog open and does nothing.
            if (content.equals("")) return;
            double am = 0;
            try {
                am = Double.parseDouble(content);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Text that does not parse keeps am at 0 and so fails this check. Example: bill hj
            // 42.50 and entry "50" give tip "7.50" and open the confirmation.
            if (am > hj) {
                String tip = StringUtils.formatv("#0.00", am - hj);
                dialog.dismiss();
                askTipDialog(tip, content);
            } else {
                if (isEnglish) {
                    ToastUtils.showFailure(this.getLifecycleActivity(), "Full payment less than bill amount");
                } else {
                    ToastUtils.showFailure(this.getLifecycleActivity(), "输入的全款支付金额小于账单金额");
                }
            }
        });
        dialog.setCanel(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            // Cancel clears the tip text but does not recompute the shown total.
            ttl3 = "";
            dialog.dismiss();
        });
    }

    /**
     * Confirms a tip from an overpayment. OK stores the tip, clears notip and recomputes; Cancel
     * reopens the amount entry.
     */
    protected void askTipDialog(String tip, String content) {
        TipInputDialog dialog = new TipInputDialog(getLifecycleActivity(), getResources().getString(R.string.tip),
                getResources().getString(R.string.ok),
                getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        dialog.setTextView(isEnglish ? "Are you going to pay $" + tip + " as tips?" : "您希望把超付的$" + tip + " 作为小费吗？");
        dialog.setOk(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            dialog.dismiss();
            ttl3 = tip;
            notip = false;
            jisuanTip(tip);
        });
        dialog.setCanel(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            dialog.dismiss();
            inputDialog();
        });
        dialog.show();
    }

    /**
     * The text of the last confirmation shown by askTipDialog2 or askTipDialog3. tipOver20
     * compares against it so the same prompt is not shown twice for the same tip.
     */
    String lastTip = "";

    /**
     * Confirmation for a large tip. OK keeps it; Cancel resets it with jisuanTip("0"), which sets
     * ttl3 to "0.00".
     */
    protected void askTipDialog2(String tip) {
        lastTip = isEnglish ? "Are you going to pay $" + tip + " as tips?" : "您确定要额外支付$" + tip + " 作为小费吗？";
        final AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.ask_tip20, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        DialogUtils.show(dialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        TextView remind = (TextView) view.findViewById(R.id.remind0);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        remind.setText(lastTip);
        // Accepting clears notip, so the host is told that a tip was given.
        btn_ok.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            dialog.dismiss();
            ttl3 = tip;
            notip = false;
            jisuanTip(tip);
        });
        btn_cancel.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            dialog.dismiss();
            jisuanTip("0");
        });
    }

    /**
     * Same flow as askTipDialog2, used by clickOk.
     */
    protected void askTipDialog3(String tip) {
        lastTip = isEnglish ? "Are you going to pay $" + tip + " as tips?" : "您确定要额外支付$" + tip + " 作为小费吗？";
        final AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.ask_tip20, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        DialogUtils.show(dialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        TextView remind = (TextView) view.findViewById(R.id.remind0);
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) view.findViewById(R.id.btn_ok);
        remind.setText(lastTip);
        btn_ok.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            dialog.dismiss();
            ttl3 = tip;
            notip = false;
            jisuanTip(tip);
            dialog.dismiss();
        });
        btn_cancel.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            dialog.dismiss();
            jisuanTip("0");
        });
    }

    /**
     * Writes every label in the current language, resets the idle timer and rewrites the header.
     * In pay mode the header shows the pay-bill title instead.
     */
    private void setView() {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.removeCallbacks(cleanRunnable);
        timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
        if (isEnglish) {
            tv_dinin.setText("Dine-in");
            tv_takeout.setText("To go");
            tv_modify.setText("Modify");
            tv_sub.setText("Minus");
            tv_add.setText("Plus");
            // "Send" replaces "Fire to Kitchen" only while rows are selected; the null check
            // covers a call made before the adapter exists.
            kitchen.setText(oAdapter != null && oAdapter.getSelectMenuxes().size() > 0 ? "Send" : "Fire to Kitchen");
            tv_total.setText("Total: ");
            tvAll.setText("All");
        } else {
            tv_dinin.setText("堂吃");
            tv_takeout.setText("外带");
            tv_modify.setText("改码");
            tv_sub.setText("减");
            tv_add.setText("加");
            kitchen.setText("送厨房");
            tv_total.setText("总额: ");
            tvAll.setText("全部");
        }
        // Replaces any customer greeting set in onCreateView.
        if (isEnglish) {
            model.setText("My Order - Dine in #" + StringUtils.ifStringNull(tableNo, ""));
        } else {
            model.setText("我的订单 - 堂吃#" + StringUtils.ifStringNull(tableNo, ""));
        }
        DiSettings.getInfo("FixedTip");
        if (fkmd) {
            //付款模式下标题显示为付款埋单
            if (isEnglish) {
                model.setText("Pay Bill");
            } else {
                model.setText("付款埋单");
            }
        }
    }

    /**
     * Draws text rotated about its anchor point and then rotates back, so later drawing on the
     * canvas is not rotated. An angle of 0 skips both rotations.
     */
    void drawText(Canvas canvas, String text, float x, float y, Paint paint, float angle) {
        if (angle != 0)
            canvas.rotate(angle, x, y);
        canvas.drawText(text, x, y, paint);
        if (angle != 0)
            canvas.rotate(-angle, x, y);
    }

    /**
     * Judges the entered tip in ttl3 against 20% of the tip base and against the bill total hj,
     * then asks for confirmation or offers a choice.
     */
    private void clickOk(TextView ttl1, AlertDialog dialog) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.removeCallbacks(cleanRunnable);
        timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
        // Text that does not parse leaves am at 0.
        double am = 0;
        try {
            am = Double.parseDouble(ttl3);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: base 40.00 and hj 43.30. A tip of 10 is above 8.00 and not above 43.30, so it
        // goes to askTipDialog3.
        if (am > (tipsWithTax.equals("1") ? StringUtils.txtToNum(allprice) : StringUtils.txtToNum(totalPriceNoTax)) * 20 / 100 && am <= hj) {
            dialog.dismiss();
            askTipDialog3(ttl3);
        } else {
            // Example: an entry of 50 above hj 43.30 while entering an amount offers the choice
            // between full payment and tip.
            if (inputTip && am > hj) {
                dialog.dismiss();
                chooseTipDialog(am);
            } else {
                // Only in the direct-tip mode without preset buttons: the amount in ttl1 must
                // reach the bill, or a toast is shown and the dialog stays open.
                if (!inputTip && !useBtn) {
                    String content = ttl1.getText().toString();
                    double ct = 0;
                    try {
                        ct = Double.parseDouble(content);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (ct < hj) {
                        if (isEnglish) {
                            ToastUtils.showFailure(this.getLifecycleActivity(), "Full payment less than bill amount");
                        } else {
                            ToastUtils.showFailure(this.getLifecycleActivity(), "输入的全款支付金额小于账单金额");
                        }
                        return;
                    }
                    askTipDialog3(am + "");
                }
                // In the remaining cases the tip is applied as entered and the dialog closes.
                jisuanTip(ttl3);
                dialog.dismiss();
                return;
            }
        }
    }

    /**
     * Offers two readings of an amount above the bill: the whole amount paid with the excess as
     * tip, or the amount as tip on top of the bill.
     */
    private void chooseTipDialog(double am) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.choose_tip_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        DialogUtils.show(dialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        CheckBox cb1 = (CheckBox) view.findViewById(R.id.cb1);
        CheckBox cb2 = (CheckBox) view.findViewById(R.id.cb2);
        // The second option is preselected, and the listeners make the two boxes exclusive. If
        // both are unchecked, Done does nothing.
        cb2.setChecked(true);
        cb1.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                cb2.setChecked(false);
            }
        });
        cb2.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                cb1.setChecked(false);
            }
        });
        Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
        Button btn_done = (Button) view.findViewById(R.id.btn_done);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        TextView tv2 = (TextView) view.findViewById(R.id.tv2);
        // Example: hj 43.30 and am 50 give option one "Tips: $6.70 Total: $50.00".
        String tip = StringUtils.formatv("#0.00", am - hj);
        String content1 = " Tips: $" + tip + "    Total: $" + String.format("%.2f", am);
        // Same example, option two: "Tips: $50.00 Total: $93.30".
        String al = StringUtils.formatv("#0.00", hj + am);
        String content2 = " Tips: $" + String.format("%.2f", am) + "    Total: $" + al;
        tv1.setText(content1);
        tv2.setText(content2);

        btn_done.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            if (cb1.isChecked()) {
                ttl3 = tip;
                dialog.dismiss();
                jisuanTip(ttl3);
            } else if (cb2.isChecked()) {
                ttl3 = am + "";
                dialog.dismiss();
                jisuanTip(ttl3);
            }
        });
        btn_cancel.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            dialog.dismiss();
        });
    }

    /**
     * Adds a decimal point to a non-empty number without one. Example: "12" becomes "12."; "" and
     * "1.5" are left as they are.
     */
    private void addp(TextView ttl1) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.removeCallbacks(cleanRunnable);
        timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
        String content = ttl1.getText().toString();
        if (content.equals("")) {
            return;
        } else if (content.contains(".")) {
            return;
        } else {
            ttl1.setText(content + ".");
        }
    }

    /**
     * Single-argument variant. OK stores and applies the tip but leaves notip unchanged, and
     * Cancel only closes.
     */
    protected void askTipDialog(String tip) {
        TipInputDialog dialog = new TipInputDialog(getLifecycleActivity(), getResources().getString(R.string.tip),
                getResources().getString(R.string.ok),
                getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        dialog.setTextView(isEnglish ? "Are you going to pay $" + tip + " as tips?" : "您希望把超付的$" + tip + " 作为小费吗？");
        dialog.setOk(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            dialog.dismiss();
            ttl3 = tip;
            jisuanTip(tip);
        });
        dialog.setCanel(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Removes the last character; an empty field is left alone.
     */
    public void backspace(TextView ttl1) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.removeCallbacks(cleanRunnable);
        timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
        if (StringUtils.isNotEmpty("" + ttl1.getText())) {
            ttl1.setText((ttl1.getText() + "").substring(0, (ttl1.getText() + "").length() - 1));
        }
    }

    public void backspace2(TextView ttl3) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.removeCallbacks(cleanRunnable);
        timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
        if (StringUtils.isNotEmpty("" + ttl3.getText())) {
            ttl3.setText((ttl3.getText() + "").substring(0, (ttl3.getText() + "").length() - 1));
        }
    }

    /**
     * Adds a digit to the amount field when inputTip is true, otherwise to the tip field. Example:
     * "5" after "12" gives "125".
     */
    private void addNum(String i, TextView ttl1, TextView ttl3) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.removeCallbacks(cleanRunnable);
        timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
        if (inputTip) {
            ttl1.setText(ttl1.getText().toString() + i);
        } else {
            ttl3.setText(ttl3.getText().toString() + i);
        }
    }

    /**
     * Bill total used as the reference for tips. jisuanTip rounds it from allprice with at most
     * two decimals.
     */
    private double hj = 0;
    /**
     * Sum of each row's crv charge, added to the totals by updatePrice.
     */
    double crv = 0;
    /**
     * Set when the guest confirms no tip; every exit bundle carries it to the host.
     */
    private boolean notip = false;
    /**
     * Chooses which field addNum types into and which clickOk branch applies.
     */
    private boolean inputTip = true;
    boolean useBtn = false;

    /**
     * Turns a tip given as "N%" or as an amount into ttl3, the shown total and hj. Example: "15%",
     * TipsWithTax not "1", totalPriceNoTax "40" and allprice "43.30" give ttl3 "6.00", a shown
     * total of 49.30 and hj 43.30.
     */
    public void jisuanTip(String tips) {
        String content;
        // The percent form is recognised by any "%" in the text.
        if (tips.contains("%")) {
            this.tips = tips.substring(0, tips.indexOf("%"));
            double at = 0;
            // The percentage applies to the taxed total or the untaxed base, depending on the
            // setting.
            if (tipsWithTax.equals("1")) {
                at = StringUtils.txtToNum(allprice) * (StringUtils.txtToNum(this.tips) / 100);
            } else {
                at = StringUtils.txtToNum(totalPriceNoTax) * (StringUtils.txtToNum(this.tips) / 100);
            }
            double amounttip = at;
            // The tip is rounded by the configured AmountRoundType and then formatted to two
            // decimals.
            ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + amounttip, DiSettings.AmountRoundType)));

            double altotal = (StringUtils.txtToNum(allprice) + at);

            content = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + altotal, DiSettings.AmountRoundType)));

            // altotal is reused here for the bill without the tip, which becomes hj.
            altotal = (StringUtils.txtToNum(allprice));
            String altotal2 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + altotal, DiSettings.AmountRoundType)));


            // Html.fromHtml turns the &nbsp entities into spaces before the dollar amount.
            String tipp = "&nbsp&nbsp$" + content;
            tipp = !DiSettings.chinese_and_other ? tipp : isEnglish ? tipp : "&nbsp&nbsp$" + content;
            tipprice.setText(Html.fromHtml(tipp));

            // Shows the item sum and tax separately, for example "($40.00+$3.30 tax)".
            tip2.setText("($" + StringUtils.formatv("#0.00", totalPrice) + "+$" + StringUtils.formatv("#0.00", taxPrice) + " tax)");

            // Parsed from the formatted string, so hj holds the same two-decimal value that is
            // shown.
            hj = Double.parseDouble(altotal2);
        } else {
            // Amount form. Example: "5" with allprice "43.30" gives ttl3 "5.00", a shown total of
            // 48.30 and hj 43.30.
            this.tips = tips;
            double at = StringUtils.txtToNum(tips);
            double amounttip = at;
            ttl3 = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + amounttip, DiSettings.AmountRoundType)));

            double altotal2 = (StringUtils.txtToNum(allprice));
            altotal2 = StringUtils.txtToNum(StringUtils.roundingOff("" + altotal2, DiSettings.AmountRoundType));

            double altotal = (StringUtils.txtToNum(allprice) + at);
            content = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + altotal, DiSettings.AmountRoundType)));

            String hjStr = "" + StringUtils.formatv("#0.00", altotal2);
            String tipp = "&nbsp&nbsp$" + content;
            tipp = !DiSettings.chinese_and_other ? tipp : isEnglish ? tipp : "&nbsp&nbsp$" + content;
            tipprice.setText(Html.fromHtml(tipp));
            tip2.setText("($" + StringUtils.formatv("#0.00", totalPrice) + "+$" + StringUtils.formatv("#0.00", taxPrice) + " tax)");
            hj = Double.parseDouble(hjStr);
        }
    }

    int currentQuesIndex = 0;
    String quesStr = "";
    List<Menux> aMenus = new ArrayList<>();
    List<String> allQuesStr = new ArrayList<>();
    List<List<Menux>> allAMenus = new ArrayList<>();
    /**
     * Searched by checkMenuxList by menuguid.
     */
    List<Menux> om = new ArrayList<>();

    /**
     * Every click first restarts the idle timer, then the view id selects the action.
     */
    @Override
    public void onClick(View v) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        timerHanlder.removeCallbacks(timerRunnable);
        timerHanlder.removeCallbacks(cleanRunnable);
        timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
        // All close-like ids end the same way: UpdateMenuEvent is posted, act 0 with notip goes to
        // the host, and the dialog closes.
        if (v.getId() == R.id.add_item || v.getId() == R.id.add_item2 || v.getId() == R.id.tv_not_my_order || v.getId() == R.id.close || v.getId() == R.id.cancel || v.getId() == R.id.tv_close) {
            EventBus.getDefault().post(new UpdateMenuEvent());
            Bundle bundle = new Bundle();
            bundle.putInt("act", 0);
            bundle.putBoolean("notip", notip);
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_KITCHEN_VERTICAL, bundle);
            dismissAllowingStateLoss();
        } else if (v.getId() == R.id.ok) {
            // The English confirm button switches the locale to English if needed before
            // finishing.
            if (!isEnglish) {
                isEnglish = true;
                Resources resources = getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                config.locale = Locale.ENGLISH;
                resources.updateConfiguration(config, dm);
            }
            doneSigning();
        } else if (v.getId() == R.id.ok_ch) {
            // The Chinese button switches to Chinese only when Chinese is allowed on this device
            // and the dialog is currently in English.
            if ((DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) && isEnglish) {
                isEnglish = false;
                Resources resources = getResources();
                DisplayMetrics dm = resources.getDisplayMetrics();
                Configuration config = resources.getConfiguration();
                config.locale = Locale.CHINA;
                resources.updateConfiguration(config, dm);
            }
            doneSigning();
        } else if (v.getId() == R.id.btn_concessions) {
            // The concessions screen replies with result 2334 and a value, which onActivityResult
            // turns into an order discount.
            Intent intent = new Intent(getLifecycleActivity(), ConcessionsActivity.class);
            intent.putExtra("currOrderId", currOrderId);
            intent.putExtra("yuy", isEnglish);
            startActivityForResult(intent, 2333);
        }
    }

    private void doneSigning() {
        // With noSign true, the host gets act 1 with the tip, signature path, language and notip,
        // and the dialog closes.
        if (noSign) {
            Bundle bundle = new Bundle();
            bundle.putInt("act", 1);
            bundle.putString("tip", ttl3);
            bundle.putString("signPath", signPath);
            bundle.putBoolean("yuy", isEnglish);
            bundle.putBoolean("notip", notip);
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_SHOPPING_CAR_VERTICAL_MOBY, bundle);
            dismissAllowingStateLoss();
        } else {
            // With noSign false the dialog stays open and only shows the red toast.
            ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", 1);
        }
    }


    /**
     * Asks the guest to confirm no tip. "Add tips" only closes this dialog; "Confirm" sets notip
     * and then finishes like doneSigning, but sends DIALOG_KITCHEN_VERTICAL as the target.
     */
    private void askForTipsDia() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.ask_for_tip_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        DialogUtils.show(dialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        TextView remind = (TextView) view.findViewById(R.id.remind0);
        String content1, content2, content3;
        if (isEnglish) {
            content1 = "No tips added？";
            content2 = "Add tips";
            content3 = "Confirm";
        } else {
            content1 = "确认无小费？";
            content2 = "添加小费";
            content3 = "确认";
        }
        remind.setText(content1);
        Button btn_add = (Button) view.findViewById(R.id.btn_add);
        Button btn_confirm = (Button) view.findViewById(R.id.btn_confirm);
        btn_add.setText(content2);
        btn_confirm.setText(content3);
        btn_add.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            dialog.dismiss();
        });
        btn_confirm.setOnClickListener(v -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            timerHanlder.removeCallbacks(timerRunnable);
            timerHanlder.removeCallbacks(cleanRunnable);
            timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
            dialog.dismiss();
            // Set before the bundle is built, so the host receives notip true.
            notip = true;
            if (noSign) {
                Bundle bundle = new Bundle();
                bundle.putInt("act", 1);
                bundle.putString("signPath", signPath);
                bundle.putString("tip", ttl3);
                bundle.putBoolean("yuy", isEnglish);
                bundle.putBoolean("notip", notip);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_KITCHEN_VERTICAL, bundle);
                dismissAllowingStateLoss();
            } else {
                ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", 1);
            }
        });
    }

    /**
     * "" counts as zero. Any other text is parsed, and a value of exactly 0 counts as zero; text
     * that does not parse makes parseDouble throw.
     */
    public boolean tipIs0() {
        if (ttl3.equals("")) return true;
        double tip = Double.parseDouble(ttl3);
        if (tip == 0) {
            return true;
        }
        return false;
    }

    /**
     * True only when a tip is set, it is above 20% of the tip base after rounding, and the prompt
     * for this tip differs from lastTip. Example: base 40 gives a limit of 8.00; "10.00" returns
     * true until that prompt has been shown once.
     */
    private boolean tipOver20(String tip) {
        if (!ttl3.equals("")) {
            double tip2 = Double.parseDouble(ttl3);

            double at = 0;
            if (tipsWithTax.equals("1")) {
                at = StringUtils.txtToNum(allprice);
            } else {
                at = StringUtils.txtToNum(totalPriceNoTax);
            }
            double amounttip = at;
            // Twenty percent of the base; it is rounded and formatted the same way as the tips
            // before the comparison.
            amounttip = amounttip * 20 / 100;

            if (tip2 > StringUtils.txtToNum("" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + amounttip, DiSettings.AmountRoundType))))) {
                String tiptext = isEnglish ? "Are you going to pay $" + tip + " as tips?" : "您确定要额外支付$" + tip + " 作为小费吗？";
                // The amount is compared using ttl3, while the prompt text is built from the tip
                // argument.
                if (tiptext.equals(lastTip)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return false;
            }
        } else {
            return false;
        }

    }

    /**
     * Handles the concessions screen (2333), the idle reminder (401), the batch modifier editor
     * (EDIT_SAUCE_REQUEST) and the single-row editor (99).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2333) {
            if (resultCode == 2334) {
                // The value is used for both the amount and the label. Example: 5.0 sends "5.0"
                // and "5.0 Discount".
                double value = data.getDoubleExtra("value", 0);
                new DiscountTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), value + "", value + " Discount");
            }
        } else if (requestCode == 401) {
            // One result code closes the flow: the count dialog is dismissed, act 0 goes to the
            // host and this dialog closes.
            if (resultCode == 0x1BD) {
                if (inputDialog != null) {
                    inputDialog.dismiss();
                }
                Bundle bundle = new Bundle();
                bundle.putInt("act", 0);
                bundle.putBoolean("notip", notip);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_KITCHEN_VERTICAL, bundle);
                dismissAllowingStateLoss();
            } else if (resultCode == 0xE9) {
                // The other result restarts the idle timer and reloads the table's current order
                // id and rows, with retries.
                timerHanlder.removeCallbacks(timerRunnable);
                timerHanlder.removeCallbacks(cleanRunnable);
                timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
                new FindOrderListDataTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor());
            }
        } else if (requestCode == Code.EDIT_SAUCE_REQUEST) {
            // Batch result. Each selected row gets the discount, extra price and modifier texts
            // from the intent and is then uploaded or split.
            if (resultCode == Code.EDIT_SAUCE_RESULT2) {
                for (Order order : oAdapter.getSelectMenuxes()) {
                    // The same "result" text is used for every row in the loop.
                    String discount = data.getStringExtra("result");
                    String discountValue = "";
                    // Two discount phrasings: "% disc" gives price × (1 − p/100) and "% off" gives
                    // price × p/100. Example: price 10 with p = 20 gives 8.00 and 2.00.
                    if (discount != null && (discount.toLowerCase().contains("% disc") || discount.toLowerCase().contains("% off"))) {
                        double d = 0;
                        if (discount.toLowerCase().contains("% disc")) {
                            String str = StringUtils.getDiscount(discount.substring(0, discount.toLowerCase().indexOf("% disc")));
                            double v = 1 - Double.parseDouble(str.replace("%", "")) * 0.01;
                            d = order.getPrice() * v;
                        } else {
                            String str = StringUtils.getDiscount(discount.substring(0, discount.toLowerCase().indexOf("% off")));
                            d = order.getPrice() * Double.parseDouble(str.replace("%", "")) * 0.01;
                        }
                        // Rounded to cents and stored as text. Example: 7.995 becomes 8.0 and is
                        // sent as "8.0".
                        discountValue = Math.round(d * 100) / 100.00 + "";
                        new MenuDiscountTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), order.getGuid(), discountValue);
                    } else {
                        // A row with no discount text but an existing discount has it cleared by
                        // sending "".
                        if (order.getDiscprice() > 0) {
                            new MenuDiscountTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), order.getGuid(), "");
                        }
                    }
                    String sauceZh = data.hasExtra("resultCh") ? data.getStringExtra("resultCh") : "";//中文
                    String sauceEn = data.hasExtra("resultEn") ? data.getStringExtra("resultEn") : "";//英文
                    double addPrice = data.hasExtra("addSaucePrice") ? data.getDoubleExtra("addSaucePrice", 0) : 0;//加价
                    data.hasExtra("subSaucePrice");
                    // A null result returns from onActivityResult, so the remaining selected rows
                    // are skipped as well.
                    if (discount == null) {
                        return;
                    }
                    // Both texts are converted to Traditional Chinese. Each falls back, through
                    // StringUtils.ifNull, to the converted result text.
                    String sauceChEv = ChineseHelper.convertToTraditionalChinese(discount);
                    String sauceChOk = ChineseHelper.convertToTraditionalChinese(StringUtils.ifNull(sauceZh, sauceChEv));
                    String sauceEnOk = ChineseHelper.convertToTraditionalChinese(StringUtils.ifNull(sauceEn, sauceChEv));
                    // Adds the extra charge to the unit price and recomputes the line price.
                    // Example: 8.00 + 1.50 gives 9.50, and × 2 gives 19.00.
                    order.setPrice(NubmerUtils.add(order.getPrice(), addPrice));
                    order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
                    // The previous texts are saved here. UpdateSauceTask3 splits a row only when
                    // both saved texts are empty.
                    order.setOldAddSauceEn(order.getAddSauceEn());
                    order.setOldAddSauceZh(order.getAddSauceZh());
                    order.setAddSauceEn(sauceEnOk);
                    order.setAddSauceZh(sauceChOk);
                    order.StringToSacue();
                    order.setDiscprice(StringUtils.txtToNum(discountValue));
                    // Uploaded right away unless the upload-at-end and prepare-order settings are
                    // both on. Take-out mode always uploads.
                    if (!DiSettings.upload_data_at_end || !DiSettings.prepare_order || model_string.equals("TAKE_OUT")) {
                        // The adapter's map gives how many units of this row the modifier applies
                        // to. Integer and double are compared by numeric value.
                        Integer mqty = oAdapter.getSauceMap().get(order);
                        if (DiSettings.modify_multiple_choice) {
                            // A partial count splits the row. Example: quantity 3 with 1 modified
                            // unit gives a new row of 1 with the modifiers and the original row
                            // reduced to 2 without them.
                            if (mqty != null && mqty > 0 && mqty != order.getQty()) {
                                if (mDb == null)
                                    mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
                                Menux menux = mDb.findByMenuguid(order.getMenuguid());
                                // The new row is sorted just after the original (+5) and copies
                                // the price, order, guest, floor, waiter and server fields.
                                int sortid = order.getSortID() + 5;
                                Order order2 = (Order.fromMenux(menux, true));
                                order2.setQty(mqty);
                                order2.setPrice(order.getPrice());
                                order2.setOrdnumid(order.getOrdnumid());
                                String uuid = UUID.randomUUID().toString();
                                order2.setGuid(uuid);
                                order2.setSortID(sortid);
                                order2.setTemp(true);
                                order2.setAddSauceZh(order.getAddSauceZh());
                                order2.setAddSauceEn(order.getAddSauceEn());
                                order2.StringToSacue();
                                order2.setGuestNum(order.getGuestNum());
                                order2.setFloorid(order.getFloorid());
                                order2.setCrid(order.getCrid());
                                order2.setAllprice(order2.getPrice() * order2.getQty());
                                order2.setWaiter(order.getWaiter());
                                order2.setSrvrid(order.getSrvrid());
                                // The original loses its modifiers locally. AddOrderTask then
                                // sends its reduced quantity.
                                order.setAddSauceEn("");
                                order.setAddSauceZh("");
                                order.StringToSacue();
                                order.setUpdateQty(order.getQty() - mqty);
                                // AddOrderTask uploads the new row first and updates the original
                                // only after that succeeds.
                                new AddOrderTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), order2, order);
                            } else {
                                List<Order> gds = new ArrayList<>();
                                gds.add(order);
                                new UpdateSauceTask3().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), gds);
                            }
                        } else {
                            List<Order> gds = new ArrayList<>();
                            gds.add(order);
                            new UpdateSauceTask3().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), gds);
                        }
                    }
                }
            } else if (resultCode == Code.EDIT_SAUCE_RESULT3) {
                // Batch result of the other kind: the editor returns the rows it changed, and
                // "sauce" replaces "result" as the discount text.
                ArrayList<Order> gds = data.getParcelableArrayListExtra("orders");
                if (gds == null) return;
                ArrayList<Order> orderArrayList = new ArrayList<>();
                // The selection is narrowed to selected rows whose guid appears in the returned
                // list, keeping the selection's order.
                for (int i = 0; i < oAdapter.getSelectMenuxes().size(); i++) {
                    Order order1 = oAdapter.getSelectMenuxes().get(i);
                    for (int j = 0; j < gds.size(); j++) {
                        Order order2 = gds.get(j);
                        if (order1.getGuid().equals(order2.getGuid())) {
                            orderArrayList.add(order1);
                            break;
                        }
                    }
                }
                oAdapter.setSelectMenuxes(orderArrayList);
                for (Order order : orderArrayList) {
                    String discount = data.getStringExtra("sauce");
                    String discountValue = "";
                    if (discount != null && (discount.toLowerCase().contains("% disc") || discount.toLowerCase().contains("% off"))) {
                        double d = 0;
                        if (discount.toLowerCase().contains("% disc")) {
                            String str = StringUtils.getDiscount(discount.substring(0, discount.toLowerCase().indexOf("% disc")));
                            double v = 1 - Double.parseDouble(str.replace("%", "")) * 0.01;
                            d = order.getPrice() * v;
                        } else {
                            String str = StringUtils.getDiscount(discount.substring(0, discount.toLowerCase().indexOf("% off")));
                            d = order.getPrice() * Double.parseDouble(str.replace("%", "")) * 0.01;
                        }
                        discountValue = Math.round(d * 100) / 100.00 + "";
                        new MenuDiscountTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), order.getGuid(), discountValue);
                    } else {
                        if (order.getDiscprice() > 0) {
                            new MenuDiscountTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), order.getGuid(), "");
                        }
                    }
                    String sauceZh = data.hasExtra("resultCh") ? data.getStringExtra("resultCh") : "";//中文
                    String sauceEn = data.hasExtra("resultEn") ? data.getStringExtra("resultEn") : "";//英文
                    double addPrice = data.hasExtra("addSaucePrice") ? data.getDoubleExtra("addSaucePrice", 0) : 0;//加价
                    data.hasExtra("subSaucePrice");
                    if (discount == null) {
                        return;
                    }
                    String sauceChEv = ChineseHelper.convertToTraditionalChinese(discount);
                    String sauceChOk = ChineseHelper.convertToTraditionalChinese(StringUtils.ifNull(sauceZh, sauceChEv));
                    String sauceEnOk = ChineseHelper.convertToTraditionalChinese(StringUtils.ifNull(sauceEn, sauceChEv));
                    order.setPrice(NubmerUtils.add(order.getPrice(), addPrice));
                    order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
                    order.setOldAddSauceEn(order.getAddSauceEn());
                    order.setOldAddSauceZh(order.getAddSauceZh());
                    order.setAddSauceEn(sauceEnOk);
                    order.setAddSauceZh(sauceChOk);
                    order.StringToSacue();
                    order.setDiscprice(StringUtils.txtToNum(discountValue));
                    if (!DiSettings.upload_data_at_end || !DiSettings.prepare_order || model_string.equals("TAKE_OUT")) {
                        Integer mqty = oAdapter.getSauceMap().get(order);
                        if (DiSettings.modify_multiple_choice) {
                            if (mqty != null && mqty > 0 && mqty != order.getQty()) {
                                if (mDb == null)
                                    mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
                                Menux menux = mDb.findByMenuguid(order.getMenuguid());
                                int sortid = order.getSortID() + 5;
                                Order order2 = (Order.fromMenux(menux, true));
                                order2.setQty(mqty);
                                order2.setPrice(order.getPrice());
                                order2.setOrdnumid(order.getOrdnumid());
                                String uuid = UUID.randomUUID().toString();
                                order2.setGuid(uuid);
                                order2.setSortID(sortid);
                                order2.setTemp(true);
                                order2.setAddSauceZh(order.getAddSauceZh());
                                order2.setAddSauceEn(order.getAddSauceEn());
                                order2.StringToSacue();
                                order2.setGuestNum(order.getGuestNum());
                                order2.setFloorid(order.getFloorid());
                                order2.setCrid(order.getCrid());
                                order2.setAllprice(order2.getPrice() * order2.getQty());
                                order2.setWaiter(order.getWaiter());
                                order2.setSrvrid(order.getSrvrid());
                                order.setAddSauceEn("");
                                order.setAddSauceZh("");
                                order.StringToSacue();
                                order.setUpdateQty(order.getQty() - mqty);
                                new AddOrderTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), order2, order);
                            } else {
                                List<Order> gss = new ArrayList<>();
                                gss.add(order);
                                new UpdateSauceTask3().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), gss);
                            }
                        } else {
                            List<Order> gss = new ArrayList<>();
                            gss.add(order);
                            new UpdateSauceTask3().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), gss);
                        }
                    }
                }
            }
        } else if (requestCode == 99) {
            // Single-row result for the row cached by the adapter's modify callback; the steps
            // match the batch branch.
            if (data == null) return;
            String discount = data.getStringExtra("result");
            String discountValue = "";
            Order cacheOrder = DiApplication.getCachedCurrentOrder();
            // Logs the cached row's English name; a missing cached row throws here.
            Logger.d(cacheOrder.getDesen());
            if (discount != null && (discount.toLowerCase().contains("% disc") || discount.toLowerCase().contains("% off"))) {
                double d = 0;
                if (discount.toLowerCase().contains("% disc")) {
                    String str = StringUtils.getDiscount(discount.substring(0, discount.toLowerCase().indexOf("% disc")));
                    double v = 1 - Double.parseDouble(str.replace("%", "")) * 0.01;
                    d = cacheOrder.getPrice() * v;
                } else {
                    String str = StringUtils.getDiscount(discount.substring(0, discount.toLowerCase().indexOf("% off")));
                    d = cacheOrder.getPrice() * Double.parseDouble(str.replace("%", "")) * 0.01;
                }
                discountValue = Math.round(d * 100) / 100.00 + "";
                new MenuDiscountTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), cacheOrder.getGuid(), discountValue);
            } else {
                if (cacheOrder.getDiscprice() > 0) {
                    new MenuDiscountTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), cacheOrder.getGuid(), "");
                }
            }
            String sauceZh = data.hasExtra("resultCh") ? data.getStringExtra("resultCh") : "";//中文
            String sauceEn = data.hasExtra("resultEn") ? data.getStringExtra("resultEn") : "";//英文
            double addPrice = data.hasExtra("addSaucePrice") ? data.getDoubleExtra("addSaucePrice", 0) : 0;//加价
            data.hasExtra("subSaucePrice");
            if (discount == null) {
                return;
            }

            String sauceChEv = ChineseHelper.convertToTraditionalChinese(discount);
            String sauceChOk = ChineseHelper.convertToTraditionalChinese(StringUtils.ifNull(sauceZh, sauceChEv));
            String sauceEnOk = ChineseHelper.convertToTraditionalChinese(StringUtils.ifNull(sauceEn, sauceChEv));
            cacheOrder.setPrice(NubmerUtils.add(cacheOrder.getPrice(), addPrice));
            cacheOrder.setAllprice(NubmerUtils.mul(cacheOrder.getPrice(), cacheOrder.getQty()));
            cacheOrder.setOldAddSauceEn(cacheOrder.getAddSauceEn());
            cacheOrder.setOldAddSauceZh(cacheOrder.getAddSauceZh());
            cacheOrder.setAddSauceEn(sauceEnOk);
            cacheOrder.setAddSauceZh(sauceChOk);
            cacheOrder.StringToSacue();
            cacheOrder.setDiscprice(StringUtils.txtToNum(discountValue));
            if (!DiSettings.upload_data_at_end || !DiSettings.prepare_order || model_string.equals("TAKE_OUT")) {
                Integer mqty = oAdapter.getSauceMap().get(cacheOrder);
                if (DiSettings.modify_multiple_choice) {
                    if (mqty != null && mqty > 0 && mqty != cacheOrder.getQty()) {
                        if (mDb == null)
                            mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
                        Menux menux = mDb.findByMenuguid(cacheOrder.getMenuguid());
                        int sortid = cacheOrder.getSortID() + 5;
                        Order order2 = (Order.fromMenux(menux, true));
                        order2.setQty(mqty);
                        order2.setPrice(cacheOrder.getPrice());
                        order2.setOrdnumid(cacheOrder.getOrdnumid());
                        String uuid = UUID.randomUUID().toString();
                        order2.setGuid(uuid);
                        order2.setSortID(sortid);
                        order2.setTemp(true);
                        order2.setAddSauceZh(cacheOrder.getAddSauceZh());
                        order2.setAddSauceEn(cacheOrder.getAddSauceEn());
                        order2.StringToSacue();
                        order2.setGuestNum(cacheOrder.getGuestNum());
                        order2.setFloorid(cacheOrder.getFloorid());
                        order2.setCrid(cacheOrder.getCrid());
                        order2.setAllprice(order2.getPrice() * order2.getQty());
                        order2.setWaiter(cacheOrder.getWaiter());
                        order2.setSrvrid(cacheOrder.getSrvrid());
                        cacheOrder.setAddSauceEn("");
                        cacheOrder.setAddSauceZh("");
                        cacheOrder.StringToSacue();
                        cacheOrder.setUpdateQty(cacheOrder.getQty() - mqty);
                        new AddOrderTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), order2, cacheOrder);
                    } else {
                        List<Order> gds = new ArrayList<>();
                        gds.add(cacheOrder);
                        new UpdateSauceTask3().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), gds);
                    }
                } else {
                    List<Order> gds = new ArrayList<>();
                    gds.add(cacheOrder);
                    new UpdateSauceTask3().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), gds);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sets a shared static flag on the vertical guest activity when this fragment is
        // destroyed.
        GuestSelfHelpChangeActivityForVertical.showImg = true;
    }

    /**
     * Recomputes the net item sum, crv, tax and the rounded bill from mOrders. Example at 7%: a
     * taxed 12.00 row and an untaxed 3.00 row give tax 0.84, allprice "15.84" and totalPriceNoTax
     * "15.0".
     */
    public void updatePrice() {
        taxPrice = 0;
        crv = 0;
        totalPrice = 0;
        // The tax rate is a percentage string; parseDouble throws on null or non-numeric text.
        String rh = Information.getInstance().getTaxrate();
        double taxx = Double.parseDouble(rh);
        double taxtotal = 0;
        double alprice;
        for (Order order : mOrders) {
            // A missing line price is filled in as quantity × price.
            if (order.getAllprice() == 0) {
                order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
            }
            crv += order.getCrvprice();
            //某些菜是0元，不计算折扣额度
            if (order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull("" + order.getDiscprice(), "0"))) {
                alprice = order.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull("" + order.getDiscprice(), "0"));
            } else if (order.getMenuguid().equals("discount")) {
                alprice = order.getAllprice() + 0;
            } else {
                alprice = 0;
            }
            totalPrice += alprice;
            order.getQty();
            // Read as (taxable and positive) or discount row, because && binds tighter than ||.
            if (order.getTax() == 1 && order.getAllprice() > 0 || order.getMenuguid().equals("discount")) {
                // The first setting taxes the gross line price, and for a discount row that adds
                // its negative amount.
                if (DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")) {
                    alprice = order.getAllprice();
                    taxtotal += alprice;
                } else {
                    // With discaftertax "0", discount rows are left out of the taxable base and
                    // other rows add their gross price. Otherwise the net price is taxed, so a
                    // −2.00 discount row lowers the base by 2.00.
                    if (DiSettings.getInfo("discaftertax").equals("0")) {
                        if (!order.getMenuguid().equals("discount") && order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull("" + order.getDiscprice(), "0"))) {
                            alprice = order.getAllprice();
                            taxtotal += alprice;
                        }
                    } else {
                        // 折后价计税
                        taxtotal += alprice;
                    }
                }
            }
        }
        taxPrice = taxx * taxtotal * 0.01;
        // Bill total = net items + tax + crv, rounded by the configured round type.
        double altotal = (totalPrice + taxPrice + crv);
        altotal = StringUtils.txtToNum(StringUtils.roundingOff("" + (altotal), DiSettings.AmountRoundType));
        String content = "" + StringUtils.formatv("#0.00", altotal);
        // Tax is derived again by rounding tax + base and then subtracting the base. This gives
        // taxPrice the same rounding as the bill. Example: round(0.825 + 10) = 10.83, so taxPrice
        // = 0.83.
        taxPrice = StringUtils.txtToNum(StringUtils.roundingOff("" + (taxPrice + taxtotal), DiSettings.AmountRoundType));
        taxPrice = NubmerUtils.sub(taxPrice, taxtotal);
        // The formatted total becomes the bill and tip base for jisuanTip.
        allprice = content;
        // Unlike allprice, this string is neither rounded nor formatted. It holds net items + crv
        // without tax, and jisuanTip and tipOver20 use it as the tip base when TipsWithTax
        // is not "1".
        totalPriceNoTax = "" + (totalPrice + crv);
    }

    /**
     * Rebuilds the selection from the adapter's current row objects, matched by guid. Rows that no
     * longer exist drop out of the selection.
     */
    private void updateSelectMenux() {
        ArrayList<Order> gds = new ArrayList<>();
        for (Order order : oAdapter.getSelectMenuxes()) {
            for (Order d : oAdapter.getmData()) {
                if (d.getGuid().equals(order.getGuid())) {
                    gds.add(d);
                    break;
                }
            }
        }
        // The visibility of the selection controls then follows the remapped selection.
        oAdapter.setSelectMenuxes(gds);
        clean.setVisibility(oAdapter.getSelectMenuxes().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        splite.setVisibility(oAdapter.getSelectMenuxes().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        splite2.setVisibility(oAdapter.getSelectMenuxes().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        ll_setting.setVisibility(oAdapter.getSelectMenuxes().isEmpty() ? View.INVISIBLE : View.VISIBLE);
        ll_all.setSelected(oAdapter.isSelectAll());
    }

    /**
     * Discount bookkeeping that UpdateMenuTask resets and fills on its background thread before it
     * compares it with the server's "Discount" row.
     */
    double upgradeDsc = 0;
    int drinkCount = 0;
    double usedUpgradeDsc = 0;
    ArrayList<Double> upDsc = new ArrayList<>();

    /**
     * Removes the selected rows and their children from the list at once and resets the tip, then
     * does the server work on a plain thread.
     */
    private void cacheDelete(ArrayList<Order> gds) {
        // Backward loop, so a removal does not shift rows still to be checked.
        for (int i = mOrders.size() - 1; i >= 0; i--) {
            Order order = mOrders.get(i);
            for (Order order2 : gds) {
                if (order.getGuid().equals(order2.getGuid())) {
                    mOrders.remove(i);
                    deleteFatherguid(order.getGuid());
                }
            }
        }
        initForListView();
        updatePrice();
        jisuanTip("0");

        // The screen does not wait for this thread. A TcpException stops the remaining rows and is
        // only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    for (Order order : gds) {
                        // Setting quantity 0 on the server deletes the row's amount.
                        DbService.setUpdateMenuQtyAndPrice(order.getGuid(), order.getMenuguid(), order.getId(), 0, order.getPrice());
                        // For group and set items, child rows not yet sent to the kitchen and not
                        // billed are deleted as well. Single quotes in the guid are doubled to
                        // stay inside the SQL literal.
                        if (order.getBoxeng().toLowerCase().contains("gp") || order.getBoxeng().toLowerCase().contains("set din")) {
                            OrderDao.excubySql("DELETE FROM " + "table_nnnn" + " WHERE fatherguid='" + order.getGuid().replace("'", "''") + "' AND IFNULL(ISONKITCHEN,'')='' and  IFNULL(BILLTIME,'')='';");
                        }
                    }
                } catch (TcpException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    //清除
    private class allDeleteTask extends AsyncTask<List<Order>, String, Boolean> {
        /**
         * Server delete with a loading dialog. The reloaded order replaces the list only when the
         * reload produced a result.
         */
        private LoadDialog loadDialog;
        private List<Order> result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(getLifecycleActivity());
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(List<Order>... params) {
            try {
                // An empty or null selection returns false, so the list is left as it was.
                if (params[0] == null || params[0].size() <= 0) {
                    return false;
                }
                for (Order order : params[0]) {
                    DbService.setUpdateMenuQtyAndPrice(order.getGuid(), order.getMenuguid(), order.getId(), 0, order.getPrice());
                    if (order.getBoxeng().toLowerCase().contains("gp") || order.getBoxeng().toLowerCase().contains("set din")) {
                        OrderDao.excubySql("DELETE FROM " + "table_nnnn" + " WHERE fatherguid='" + order.getGuid().replace("'", "''") + "' AND IFNULL(ISONKITCHEN,'')='' and  IFNULL(BILLTIME,'')='';");
                    }
                }
                result = OrderDao.findByIdAndNameSortByFire(currOrderId, guestName, seatNum);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            // Also returns true after a TcpException. The result then stays null, and the list is
            // kept but its totals are recalculated.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            if (loadDialog.isShowing()) {
                loadDialog.dismiss();
            }
            if (isSuccess) {
                if (result != null) {
                    mOrders.clear();
                    mOrders.addAll(result);
                }
                initForListView();
                updatePrice();
                jisuanTip("0");
            }
        }
    }

    /**
     * Removes every row whose father is the given guid; an empty guid removes nothing.
     */
    private void deleteFatherguid(String fatherguid) {
        if (StringUtils.isNotEmpty(fatherguid)) {
            for (int i = mOrders.size() - 1; i >= 0; i--) {
                Order orderf = mOrders.get(i);
                if (orderf.getFatherguid().equals(fatherguid)) {
                    mOrders.remove(i);
                }
            }
        }
    }

    /**
     * Sends a quantity change, reloads the order, and then brings three kinds of order-level
     * discount into line with the new rows: the drink-upgrade credit, the full-order percentage
     * and the discount code.
     */
    private class UpdateMenuTask extends AsyncTask<Order, Void, List<Order>> {
        private LoadDialog loadDialog;
        Order order;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(getContext());
            if (isEnglish) {
                loadDialog.setText("Transferring data...");
            } else {
                loadDialog.setText("正在提交数据...");
            }
        }

        @Override
        protected List<Order> doInBackground(Order... params) {
            // The row comes from the adapter or from a quantity button, with the new quantity in
            // updateQty.
            order = params[0];
            //update menu
            List<Order> data = null;
            try {
                data = OrderDao.updateMenuSortByFire(order.getGuid(), order.getMenuguid(), currOrderId, order.getUpdateQty(), order.getPrice(), guestName, seatNum);
                // The shared counters are reset for each run before the new rows are counted.
                upgradeDsc = 0;
                drinkCount = 0;
                usedUpgradeDsc = 0;
                upDsc.clear();
                Order tempDiscountOrder = null;
                // Rows whose name contains "upgrade drink" add a credit equal to the amount after
                // "$", or 1 without a "$". Example: "Upgrade Drink $1.50" adds 1.5. Other rows
                // whose location contains "8" add their quantity to drinkCount.
                for (Order order1 : data) {
                    String mMenuX = StringUtils.ifNull(order1.getDesen(), "");
                    // The server's combined upgrade-credit row is recognised by the name
                    // "Discount" and menuguid "discount".
                    if (order1.getDesen().equals("Discount") && order1.getMenuguid().equals("discount")) {
                        tempDiscountOrder = order1;
                    }
                    if (mMenuX.toLowerCase().contains("upgrade drink") && !order1.getMenuguid().equals("discount")) {
                        double dsc = 1;
                        if (mMenuX.contains("$")) {
                            try {
                                dsc = Math.abs(Double.parseDouble(mMenuX.substring(mMenuX.indexOf("$") + 1)));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        upgradeDsc += dsc;
                        upDsc.add(dsc);
                    } else {
                        if (StringUtils.ifNull(order1.getLocation(), "").contains("8")) {
                            drinkCount += order1.getQty();
                        }
                    }
                }
                // Only as many credits as drinks count. Example: credits 1.5, 1.0 and 2.0 with 2
                // drinks give 2.5; with no credits or no drinks the total stays 0.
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
                // If the existing credit row's absolute amount differs from the computed total, it
                // is deleted and, for a non-zero total, added again as the negative total. The
                // order is then reloaded.
                if (tempDiscountOrder != null && Math.abs(tempDiscountOrder.getAllprice()) != usedUpgradeDsc) {
                    if (usedUpgradeDsc == 0) {
                        OrderDao.DelDiscount(currOrderId, "0", "Discount");
                    } else {
                        OrderDao.DelDiscount(currOrderId, "0", "Discount");
                        OrderDao.orderDiscount(currOrderId, "" + -usedUpgradeDsc, "Discount");
                    }
                    data = OrderDao.findByIdAndNameSortByFire(currOrderId, guestName, seatNum);
                }
                //减免订单直接记录总金额
                String disc_price_num = DiSettings.disc_price_num;
                String disc_num = DiSettings.disc_num;
                // The full-order discount applies only when both the threshold and the percentage
                // settings are set.
                if (StringUtils.isNotEmpty(disc_price_num) && StringUtils.isNotEmpty(disc_num)) {
                    double totalPrice = 0;
                    Order orderDiscount = null;
                    for (Order order1 : data) {
                        if (!order1.getMenuguid().equals("discount")) {
                            if (!order.getBoxeng().equals("Full Discount")) {
                                totalPrice += order1.getAllprice();
                            }
                        }
                    }
                    double dist = Double.parseDouble(disc_num);
                    // Reaching the threshold exactly does nothing; only a total above it adds or
                    // refreshes the discount.
                    if (totalPrice >= StringUtils.txtToNum(disc_price_num)) {
                        if (totalPrice > StringUtils.txtToNum(disc_price_num)) {
                            // If the only row left is the discount row, the list is emptied.
                            if (data.size() == 1 && data.get(0).getBoxeng().equals("Full Discount")) {
                                data.clear();
                                orderDiscount = null;
                            } else {
                                //判断有没有减免
                                for (int i = 0; i < data.size(); i++) {
                                    Order order1 = data.get(i);
                                    if (order1.getBoxeng().equals("Full Discount")) {
                                        orderDiscount = order1;
                                    }
                                }
                                // The discount is computed from the net price of the non-discount
                                // rows and is sorted 100 after the last of them. Example: net 80
                                // at 10% gives −8.00, labelled "10% Discount".
                                if (data.size() > 0) {
                                    //这里和上边的总金额循环是一样的
                                    double allPrice = 0;
                                    int sortid = 0;
                                    for (Order order1 : data) {
                                        if (!order1.getMenuguid().equals("discount")) {
                                            //减免订单这部分跳过
                                            if (!order1.getBoxeng().equals("Full Discount")) {
                                                order1.setAllprice(NubmerUtils.mul(order1.getQty(), order1.getPrice()));
                                                allPrice += order1.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(order1.getDiscprice() + "", "0"));
                                                sortid = order1.getSortID();
                                            }
                                        }
                                    }
                                    double alprice = Math.round(allPrice * dist * -0.01 * 100) / 100.00;
                                    orderDiscount = new Order();
                                    orderDiscount.setFired(true);
                                    String discuuid = UUID.randomUUID().toString();
                                    orderDiscount.setGuid(discuuid);
                                    orderDiscount.setQty(1);
                                    orderDiscount.setPrice(alprice);
                                    orderDiscount.setAllprice(alprice);
                                    orderDiscount.setTax(1);
                                    orderDiscount.setTaxmv(orderDiscount.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01);
                                    sortid += 100;
                                    orderDiscount.setSortID(sortid);
                                    orderDiscount.setBoxeng("Full Discount");
                                    orderDiscount.setDesen(disc_num + "% Discount");
                                    orderDiscount.setDesch(disc_num + "% 折扣");
                                    orderDiscount.setTab_no(tableNo);
                                    orderDiscount.setOrdnumid(currOrderId);
                                    orderDiscount.setMenuguid("");
                                    orderDiscount.setFatherguid("");
                                }
                            }
                            // Replaced on the server: the old row with this label is deleted and
                            // the absolute amount is added. Example: "8.0". The order is then
                            // reloaded.
                            OrderDao.DelDiscount(orderDiscount.getOrdnumid(), "0", orderDiscount.getDesen());
                            OrderDao.orderDiscount(orderDiscount.getOrdnumid(), "" + Math.abs(orderDiscount.getAllprice()), orderDiscount.getDesen());
                            data = OrderDao.findByIdAndNameSortByFire(currOrderId, guestName, seatNum);
                        }
                    } else {
                        //判断有没有减免
                        orderDiscount = null;
                        // Below the threshold, any discount row not named "Discount" is removed
                        // and the order reloaded.
                        for (int i = 0; i < data.size(); i++) {
                            Order order1 = data.get(i);
                            if (order1.getMenuguid().equals("discount")) {
                                if (!order1.getDesen().equals("Discount")) {
                                    orderDiscount = order1;
                                }
                            }
                        }
                        if (orderDiscount != null) {
                            OrderDao.DelDiscount(orderDiscount.getOrdnumid(), "0", orderDiscount.getDesen());
                            data = OrderDao.findByIdAndNameSortByFire(currOrderId, guestName, seatNum);
                        }
                    }
                }
                // A discount code present in the reloaded rows is recalculated from the current
                // net price of the items.
                if (DiSettings.use_disc_code) {
                    if (haveCodeDsc(data)) {
                        Order orderDiscount = new Order();
                        double v = 0;
                        try {
                            v = Double.parseDouble(DiSettings.dsc_value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        //这里和上边的总金额循环是一样的
                        double allPrice = 0;
                        int sortid = 0;
                        for (Order order1 : data) {
                            if (!order1.getMenuguid().equals("discount")) {
                                if (!order1.getBoxeng().equals("Full Discount") && !order1.getBoxeng().equals("Discount code")) {
                                    order1.setAllprice(NubmerUtils.mul(order1.getQty(), order1.getPrice()));
                                    allPrice += order1.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(order1.getDiscprice() + "", "0"));
                                    sortid = order1.getSortID();
                                }
                            }
                        }
                        double alprice = 0.0;
                        // Percentage codes take v% of the net price. Example: 10% of 50.00 gives
                        // −5.00.
                        if (DiSettings.dsc_type_percentage) {
                            alprice = allPrice * v * -0.01;
                        } else {
                            alprice = -Math.abs(v);
                            // A fixed code larger than the net price is removed instead, and the
                            // reloaded rows are returned at once. Example: a 5.00 code on a 3.00
                            // order.
                            if (allPrice < -alprice) {
                                OrderDao.DelDiscount(currOrderId, "0", "Discount code");
                                data = OrderDao.findByIdAndNameSortByFire(currOrderId, guestName, seatNum);
                                return data;
                            }
                        }
                        alprice = Math.round(alprice * 100) / 100.00;
                        orderDiscount.setFired(true);
                        String discuuid = UUID.randomUUID().toString();
                        orderDiscount.setGuid(discuuid);
                        orderDiscount.setQty(1);
                        orderDiscount.setPrice(alprice);
                        orderDiscount.setAllprice(alprice);
                        orderDiscount.setTax(1);
                        orderDiscount.setTaxmv(orderDiscount.getAllprice() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01);
                        sortid += 100;
                        orderDiscount.setSortID(sortid);
                        orderDiscount.setBoxeng("Discount code");
                        orderDiscount.setDesen("Discount code");
                        orderDiscount.setDesch("折扣码");
                        try {
                            orderDiscount.setTab_no(data.get(0).getTab_no());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        orderDiscount.setOrdnumid(currOrderId);
                        orderDiscount.setMenuguid("");
                        orderDiscount.setFatherguid("");
                        try {
                            OrderDao.DelDiscount(orderDiscount.getOrdnumid(), "0", orderDiscount.getDesen());
                            OrderDao.orderDiscount(orderDiscount.getOrdnumid(), "" + Math.abs(orderDiscount.getAllprice()), orderDiscount.getDesen());
                            data = OrderDao.findByIdAndNameSortByFire(currOrderId, guestName, seatNum);
                        } catch (TcpException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (TcpException e) {
                // A failed step returns null, so onPostExecute keeps the current list but still
                // rebuilds the totals.
                e.printStackTrace();
                data = null;
            }
            return data;
        }

        @Override
        protected void onPostExecute(List<Order> orders) {
            // UpdateMenuEvent is posted only when the server returned rows.
            if (orders != null) {
                EventBus.getDefault().post(new UpdateMenuEvent());
                mOrders.clear();
                mOrders.addAll(orders);
            }
            // The rebuild runs with allKitchen cleared if any row is unfired, and the earlier
            // value is restored afterwards.
            boolean kitchenBefore = allKitchen;
            for (Order orders2 : mOrders) {
                if (!orders2.isFired()) {
                    allKitchen = false;
                    break;
                }
            }
            initForListView();
            updatePrice();
            allKitchen = kitchenBefore;
            jisuanTip(ttl3);
            loadDialog.dismiss();
        }
    }

    /**
     * Uploads a row split off by the modifier editor, then finishes the original. The two steps
     * run in this order so the original only changes after the new row exists.
     */
    private class AddOrderTask extends AsyncTask<Order, Void, Boolean> {
        private Order tempOrder, oldOrder;

        @Override
        protected Boolean doInBackground(Order... params) {
            tempOrder = params[0];
            oldOrder = params[1];
            try {
                // Any TcpException ends the task and nothing else is sent.
                OrderDao.uploadOrderSql(tempOrder, isEnglish);
            } catch (TcpException e) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (success) {
                List<Order> gds = new ArrayList<>();
                gds.add(tempOrder);
                // The modified-unit count for the original is set to 0, so a later edit of it does
                // not split again.
                oAdapter.getSauceMap().put(oldOrder, 0);
                // The new row's modifiers and the original's reduced quantity are sent by two
                // tasks that run in parallel.
                new UpdateSauceTask3().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), gds);
                new UpdateMenuTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), oldOrder);
            }
        }
    }

    /**
     * Looks up a scanned code in the local menu database, adds one unit of the first match to the
     * order on the server, and reloads.
     */
    class addItemByBarcodeTask extends AsyncTask<String, Void, Boolean> {
        Menux menux;
        int sortid = 0;
        List<Order> data = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... params) {
            String qrCodeBarcode = params[0];
            // The helper is created here on the worker thread if no earlier path created it.
            if (mDb == null) {
                mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
            }
            // Exact lookup first. With no match, a code longer than 12 characters is tried by its
            // first 12, and a shorter code through the other lookup.
            List<Menux> menuxes = mDb.findByJianpin2(qrCodeBarcode);
            if (menuxes.size() == 0) {
                List<Menux> found;
                if (qrCodeBarcode.length() > 12) {
                    found = mDb.findByJianpin3(qrCodeBarcode.substring(0, 12));
                } else {
                    found = mDb.findByJianpin(qrCodeBarcode, "");
                }
                if (found.size() != 0) {
                    // Items found by the fallback take the full scanned code.
                    for (Menux m : found) {
                        m.setBarcode(qrCodeBarcode);
                    }
                    menuxes.addAll(found);
                }
            }
            if (menuxes.size() != 0) {
                menux = menuxes.get(0);
            } else {
                return false;
            }
            // The new row gets the sort id of the last non-discount row plus 100. Example: 300
            // becomes 400, which places it before trailing discount rows.
            for (int i = mOrders.size() - 1; i >= 0; i--) {
                if (mOrders.get(i).getMenuguid() == null || !mOrders.get(i).getMenuguid().equals("discount")) {
                    sortid = mOrders.get(i).getSortID();
                    break;
                }
            }
            try {
                Order order = null;
                // Take-out mode builds the row with the take-out flag.
                if (model_string.equals("TAKE_OUT")) {
                    order = Order.fromMenux(menux, true);
                } else {
                    order = Order.fromMenux(menux, false);
                }
                order.setQty(1);
                String uuid = UUID.randomUUID().toString();
                order.setGuid(uuid);
                order.setTab_no(tableNo);
                order.setOrdnumid(currOrderId);
                // One unit, one guest and a fixed crid for scanned items.
                order.setGuestNum(1);
                order.setCrid("000000");
                order.setAllprice(order.getPrice() * order.getQty());
                order.setSortID(sortid += 100);
                OrderDao.uploadOrderSql(order, isEnglish);
                data = OrderDao.findByIdAndNameSortByFire(currOrderId, guestName, seatNum);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            // Returns true even when the upload or reload threw. data then stays empty, and the
            // list is only recalculated.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // false means no menu item matched the code.
            if (aBoolean) {
                if (data.size() > 0) {
                    mOrders.clear();
                    mOrders.addAll(data);
                    // The order id comes from the reloaded rows, so a newly created order is
                    // picked up.
                    currOrderId = mOrders.get(0).getOrdnumid();
                }
                initForListView();
                updatePrice();
                jisuanTip("0");
            } else {
                if (isEnglish) {
                    ToastUtil.showFail(getLifecycleActivity(), "Please see cashier.").show();
                } else {
                    ToastUtil.showFail(getLifecycleActivity(), getString(R.string.no_search_dish2)).show();
                }
                // The spoken prompt is always English, whatever language the dialog shows.
                AudioUtils.getInstance().init2(getLifecycleActivity(), 3, "15");
                AudioUtils.getInstance().speakText("please see cashier.");
            }
        }
    }

    /**
     * Reloads the table's current order id and then its rows, each with up to 10 attempts. It then
     * rebuilds the list like onCreateView and closes the dialog if everything has been fired.
     */
    private class FindOrderListDataTask extends AsyncTask<String, String, Boolean> {
        private List<Order> result = new ArrayList<>();

        @Override
        protected Boolean doInBackground(String... params) {
            // times goes 9, 8, … 0, which gives ten attempts. No sleep before the first and 300 ms
            // before each later one, so at most 2.7 s of sleeping per loop.
            int times = 10;
            do {
                times--;
                try {
                    if (times < 9) {
                        Thread.sleep(300);
                    }
                    String orderId = DbService.getTableCurrOrderID(tableNo);
                    currOrderId = orderId;
                    break;
                } catch (TcpException | InterruptedException e) {
                    // After the last failed attempt the loop stops and the previous value is kept.
                    if (times <= 0) {
                        break;
                    }
                }
            } while (true);
            times = 10;
            do {
                times--;
                try {
                    if (times < 9) {
                        Thread.sleep(300);
                    }
                    result = OrderDao.findByIdAndNameSortByFire(currOrderId, guestName, seatNum);
                    break;
                } catch (TcpException | InterruptedException e) {
                    if (times <= 0) {
                        break;
                    }
                }
            } while (true);
            // Always true; a failed reload leaves result as an empty list.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // A failed reload therefore clears the list.
            mOrders.clear();
            mOrders.addAll(result);
            if (StringUtils.isNotEmpty(guestName)) {
                mOrders = mOrders.stream().filter(s -> s.getSeat().equals(seatNum))
                        .collect(Collectors.toList());
            }
            mOrders.sort((o1, o2) -> Integer.valueOf(o1.isFired2() ? 1 : 0)
                    .compareTo(Integer.valueOf(o2.isFired2() ? 1 : 0)));
            mOrders.sort((o1, o2) -> Integer.valueOf(o1.isFired() ? 1 : 0)
                    .compareTo(Integer.valueOf(o2.isFired() ? 1 : 0)));
            sortList();
            if (show2Btn) {
                checkOrders();
            }
            initForListView();
            // Sets allKitchen when no real row is still unfired.
            chooseNoFire();
            // Everything has been fired, so the dialog hands act 0 to the host and closes.
            if (allKitchen) {
                EventBus.getDefault().post(new UpdateMenuEvent());
                Bundle bundle = new Bundle();
                bundle.putInt("act", 0);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_KITCHEN_VERTICAL, bundle);
                dismissAllowingStateLoss();
            }
        }
    }

    /**
     * Compares the quantity of unfired top-level items with the quantity of all top-level items.
     * allKitchen becomes true when nothing is unfired and the total is not zero; this method never
     * clears it.
     */
    private void chooseNoFire() {
        List<Order> noFireList = new ArrayList<>();
        int noFireCount = 0;
        int fireCount = 0;
        try {
            for (Order order : mOrders) {
                // Unfired means not fired and quantity not zero.
                if (!order.isFired() && order.getQty() != 0) {
                    noFireList.add(order);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (Order order : noFireList) {
            // Counted rows are those without the automatic marker, with a price of 0 or more or
            // menu type "R", and that are their own father or have none.
            if (!order.getBoxeng().contains(",,,Auto")) {
                if (order.getPrice() >= 0 || StringUtils.ifNull(order.getMenutype(), "").equals("R")) {
                    if (order.getFatherguid().equals("") || order.getFatherguid().equals(order.getGuid())) {
                        // Rows that carry the second fired flag are not counted as waiting.
                        if (!order.isFired2()) {
                            noFireCount += (int) order.getQty();
                        }
                    }
                }
            }
        }
        for (Order order : mOrders) {
            if (!order.getBoxeng().contains(",,,Auto")) {
                if (order.getPrice() >= 0 || StringUtils.ifNull(order.getMenutype(), "").equals("R")) {
                    if (order.getFatherguid().equals("") || order.getFatherguid().equals(order.getGuid())) {
                        fireCount += (int) order.getQty();
                    }
                }
            }
        }
        // Example: two fired main items and one child give 0 waiting and 2 in total, so allKitchen
        // is set.
        if (noFireCount == 0 && fireCount != 0) {
            allKitchen = true;
        }
    }

    /**
     * Checks with the server whether the row was already fired. Only unfired rows take the local
     * update path; for fired rows nothing changes.
     */
    private class UpdateMenuCacheTask extends AsyncTask<Order, Void, Boolean> {
        private Order order;

        @Override
        protected Boolean doInBackground(Order... params) {
            order = params[0];
            return !OrderDao.isFired(order.getGuid());
        }

        @Override
        protected void onPostExecute(Boolean isSuccess) {
            super.onPostExecute(isSuccess);
            if (isSuccess) {
                //在本地完成操作，异步更新
                updateMenuCache(order);
            }
        }
    }

    /**
     * Adds an order-level discount with an amount and a label, then reloads. After a TcpException
     * orders stays null and only the totals are rebuilt.
     */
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
                OrderDao.orderDiscount(currOrderId, params[0], params[1]);
                orders = OrderDao.findByIdAndNameSortByFire(currOrderId, guestName, seatNum);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean is2) {
            loadDialog.dismiss();
            if (orders != null) {
                mOrders.clear();
                mOrders.addAll(orders);
            }
            initForListView();
            updatePrice();
            jisuanTip("0");
        }
    }

    /**
     * Saves a row's discount amount on the server, where "" clears it. The local row already
     * carries the amount, so no reload is done.
     */
    private class MenuDiscountTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            //String guid,String discprice
            OrderDao.updateDiscPriceOrderByGuid(params[0], params[1]);
            return true;
        }

        @Override
        protected void onPostExecute(Boolean is2) {
            // Refreshes the adapter from mOrders and recalculates; the tip is reset to zero.
            oAdapter.setYuy(isEnglish);
            oAdapter.setData(mOrders);
            oAdapter.notifyDataSetChanged();
            updatePrice();
            jisuanTip("0");
        }
    }

    /**
     * Uploads modifier texts. A row with quantity above 1 and no earlier modifiers is split: one
     * unit goes to a new row that takes the modifiers, and the original keeps the rest. Example: 3
     * × "No ice" gives a new row of 1 with the text and the original at 2.
     */
    private class UpdateSauceTask3 extends AsyncTask<List<Order>, Void, Boolean> {
        private List<Order> list;

        @Override
        protected Boolean doInBackground(List<Order>... params) {
            for (int i = 0; i < params[0].size(); i++) {
                Order order = params[0].get(i);
                boolean isNew = false;
                String guid = order.getGuid();
                if (order.getQty() > 1) {
                    // Group items, marked "Gp:", are never split.
                    if (!order.getBoxeng().contains("Gp:")) {
                        if (StringUtils.isEmpty(order.getOldAddSauceEn()) && StringUtils.isEmpty(order.getOldAddSauceZh())) {
                            isNew = true;
                            guid = UUID.randomUUID().toString();
                            int sortid = 0;
                            // The new row is sorted 100 after the current last row.
                            if (mOrders.size() > 0) {
                                sortid = mOrders.get(mOrders.size() - 1).getSortID();
                            }
                            // The clone is uploaded with no modifiers. The texts reach it through
                            // updateSause4 below, because guid now points to it.
                            Order order2 = order.clone();
                            order2.setQty(1);
                            order2.setGuid(guid);
                            order2.setTab_no(tableNo);
                            order2.setOrdnumid(currOrderId);
                            order2.setAllprice(order2.getPrice() * order2.getQty());
                            sortid += 100;
                            order2.setSortID(sortid);
                            order2.setSeat(seatNum);
                            order2.setCr_name(guestName);
                            //新增
                            order2.setAddSauceEn("");
                            // The kitchen modifier text is cleared too, so the upload carries no
                            // modifier.
                            order2.setAddSauceZh("");
                            order2.setSaucekitdes("");
                            try {
                                OrderDao.uploadOrderSql(order2, isEnglish);
                            } catch (TcpException e) {
                                e.printStackTrace();
                            }
                            // The original loses one unit, and its line price follows. Example: 3
                            // × 4.00 = 12.00 becomes 2 × 4.00 = 8.00.
                            order.setQty(order.getQty() - 1);
                            order.setAllprice(order.getPrice() * order.getQty());
                        }
                    }
                }
                // Each language falls back to the other when its own text is missing.
                String sauceEn = StringUtils.ifNull(order.getAddSauceEn(), order.getAddSauceZh());
                String sauceZh = StringUtils.ifNull(order.getAddSauceZh(), order.getAddSauceEn());
                try {
                    OrderDao.updateSause4(sauceZh, sauceEn, guid, order.getPrice(), order.getPrice());
                    // The original's reduced quantity and price are saved only when a split took
                    // place.
                    if (isNew) {
                        OrderDao.updateQty(order.getQty(), order.getGuid(), order.getAllprice());
                    }
                } catch (TcpException e) {
                    e.printStackTrace();
                    // A failure stops the loop. list stays null, and onPostExecute only refreshes
                    // the adapter.
                    return false;
                }
            }
            // Reloads the order and copies the locally set dine-in and take-out flags onto the new
            // objects by guid, because onPostExecute does not run initForListView, where the
            // take-out flag is otherwise set.
            try {
                List<Order> list = OrderDao.findByIdAndNameSortByFire(currOrderId, guestName, seatNum);
                if (!list.isEmpty()) {
                    this.list = list;
                    for (Order order : list) {
                        for (Order o : oAdapter.getmData()) {
                            if (order.getGuid().equals(o.getGuid())) {
                                order.setTakeOut(o.isTakeOut());
                                order.setDineIn(o.isDineIn());
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean is2) {
            // Only a reload that returned rows replaces the list.
            if (list != null) {
                mOrders.clear();
                mOrders.addAll(list);
            }
            oAdapter.setYuy(isEnglish);
            oAdapter.setData(mOrders);
            oAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Sets a row's modifier on the server to the take-out texts. On success the same texts are set
     * on the row locally.
     */
    private class UpdateSauceTask extends AsyncTask<Order, Void, Boolean> {
        private Order order;

        @Override
        protected Boolean doInBackground(final Order... params) {
            order = params[0];
            //外带
            String sauceEn = "To go";
            String sauceZh = "外带";
            try {
                OrderDao.updateSause5(sauceZh, sauceEn, order.getGuid());
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(final Boolean is2) {
            super.onPostExecute(is2);
            if (is2) {
                order.setAddSauceEn("To go");
                order.setAddSauceZh("外带");
                order.StringToSacue();
            }
        }
    }

    /**
     * For each child of the given group row, uploads a copy attached to the other given row, with
     * the group's quantity and sorted 5 after the child.
     */
    private class AddSubOrderTask extends AsyncTask<Order, Void, Boolean> {
        private Order oneOrder, gpOrder;

        @Override
        protected Boolean doInBackground(Order... params) {
            oneOrder = params[0];
            gpOrder = params[1];
            // Child rows have a non-empty fatherguid that differs from their own guid.
            for (Order orderf : mOrders) {
                if (StringUtils.isNotEmpty(orderf.getFatherguid())) {
                    if (!orderf.getFatherguid().equals(orderf.getGuid())) {
                        if (orderf.getFatherguid().equals(gpOrder.getGuid())) {
                            if (mDb == null)
                                mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
                            Menux menux = mDb.findByMenuguid(orderf.getMenuguid());
                            int sortid = orderf.getSortID() + 5;
                            Order order2 = Order.fromMenux(menux, true);
                            order2.setQty(gpOrder.getQty());
                            order2.setPrice(orderf.getPrice());
                            order2.setOrdnumid(orderf.getOrdnumid());
                            String uuid = UUID.randomUUID().toString();
                            order2.setGuid(uuid);
                            order2.setFatherguid(oneOrder.getGuid());
                            order2.setSortID(sortid);
                            order2.setTemp(true);
                            order2.setGuestNum(orderf.getGuestNum());
                            order2.setFloorid(orderf.getFloorid());
                            order2.setCrid(orderf.getCrid());
                            order2.setAllprice(order2.getPrice() * order2.getQty());
                            order2.setWaiter(orderf.getWaiter());
                            order2.setSrvrid(orderf.getSrvrid());
                            try {
                                OrderDao.uploadOrderSql(order2, isEnglish);
                            } catch (TcpException e) {
                                // The first failed upload stops the loop with false; copies
                                // already uploaded stay.
                                return false;
                            }
                        }
                    }
                }
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
        }
    }

    /**
     * Handler() binds to the looper of the thread that constructs the fragment, and every runnable
     * below runs there.
     */
    private final Handler timerHanlder = new Handler();
    /**
     * Fires when the idle time runs out. In no-picture mode it opens the reminder activity
     * (request 401); otherwise it shows the cancel-order dialog.
     */
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (DiSettings.menu_pic_none) {
                Intent intent = new Intent(requireContext(), RemindTimeDiaActivity.class);
                intent.putExtra("remindMsg", "Do you need more time?\nTouch the screen to return.");
                intent.putExtra("yuy", true);
                startActivityForResult(intent, 401);
            } else {
                // The dialog is built only when none is showing, so repeated timeouts do not stack
                // dialogs.
                if (cleanDialog == null || !cleanDialog.isShowing()) {
                    cleanDialog = createCleanDia();
                }
            }
        }
    };

    /**
     * Ends the session the same way as removing everything: act 0 with isClean goes to the host.
     */
    private final Runnable cleanRunnable = new Runnable() {
        @Override
        public void run() {
            Bundle bundle = new Bundle();
            bundle.putInt("act", 0);
            bundle.putBoolean("notip", notip);
            bundle.putBoolean("isClean", true);
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_KITCHEN_VERTICAL, bundle);
            dismissAllowingStateLoss();
        }
    };

    /**
     * Opens a blank activity with request 402.
     */
    private final Runnable sleepRunnable = new Runnable() {
        @Override
        public void run() {
            Intent intent = new Intent(requireContext(), BlankActivity.class);
            startActivityForResult(intent, 402);
        }
    };

    /**
     * Asks whether to cancel the expiring order. btn_yes carries the "continue" text and green
     * style; btn_no carries "start new".
     */
    private AlertDialog createCleanDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.Theme_Transparent);
        View view = requireActivity().getLayoutInflater().inflate(R.layout.clean_dialog, null);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // Back can close this dialog, while a touch outside cannot.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        DialogUtils.show(dialog);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        TextView remind = (TextView) view.findViewById(R.id.remind0);
        Button btn_yes = (Button) view.findViewById(R.id.btn_yes);
        Button btn_no = (Button) view.findViewById(R.id.btn_no);
        String remindStr = isEnglish ? "Your order is expiring! Confirm canceling order?" : "您的订单因为超时将被取消!\n 请确认?";
        remind.setText(remindStr);
        String content1 = isEnglish ? "No, continue the order" : "不取消，继续点餐";
        String content2 = isEnglish ? "Yes, start new" : "取消，重新下单";
        btn_yes.setText(content1);
        btn_yes.setBackgroundResource(R.drawable.button_green_normal);
        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continuing restarts the idle timer and reloads the order, which also closes the
                // dialog if everything has been fired.
                dialog.dismiss();
                timerHanlder.removeCallbacks(timerRunnable);
                timerHanlder.removeCallbacks(sleepRunnable);
                timerHanlder.postDelayed(timerRunnable, userTouch ? 2 * 60 * 1000L : 30 * 1000L);
                new FindOrderListDataTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor());
            }
        });
        btn_no.setText(content2);
        btn_no.setBackgroundResource(R.drawable.button_reg_normal);
        btn_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starting over sends act 0 with isClean to the host; the null check skips the
                // handoff when the fragment is already detached.
                timerHanlder.removeCallbacks(sleepRunnable);
                dialog.dismiss();
                if (getLifecycleActivity() != null) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("act", 0);
                    bundle.putBoolean("notip", notip);
                    bundle.putBoolean("isClean", true);
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_KITCHEN_VERTICAL, bundle);
                    dismissAllowingStateLoss();
                }
            }
        });
        return dialog;
    }
}
