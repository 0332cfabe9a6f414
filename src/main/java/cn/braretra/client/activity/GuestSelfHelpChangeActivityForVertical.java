/*
 * Portrait self-ordering screen that keeps a local copy of the server order in mOrders. setOrders
 * rebuilds that copy, the dish counts and the totals from each server read. Each add or remove
 * bumps requestNum on the UI thread and runs in the background through inBackground. whenUploaded
 * holds the cart, kitchen and split dialogs until responseNum catches up or about 10 s pass.
 * Dialogs open through openDialog, which pauses the idle loop, and their answers come back to
 * doPositiveClick, which routes to firing, the cashier hold or card payment. A card payment prices
 * payLines, charges it in payWays parts through chargeNext and records each approved part in
 * recordPayment.
 */
package cn.braretra.client.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.braretra.client.adapter.MenuChooseAdapter;
import cn.braretra.client.callback.CatxDoneInterface;
import cn.braretra.client.callback.MenuAddInterface;
import cn.braretra.client.callback.MenuModifyInterface;
import cn.braretra.client.callback.MenuSubInterface;
import cn.braretra.client.callback.OkInterface;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.model.AddTipEvent;
import cn.braretra.client.model.AdjustTipEvent;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.MobyPaymentResponse;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.PayPrice;
import cn.braretra.client.model.Payment;
import cn.braretra.client.model.RefreshPicModeEvent;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.Application;
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.client.waitab10anvs.databinding.GuestSelfHelpChangeLayoutForVertical2Binding;
import cn.braretra.util.OrderUtils;
import cn.braretra.util.ScreenUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ThreadUtil;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.LoadDialog;
import cn.braretra.view.TipDialog;

import com.google.gson.Gson;
import com.pax.poslink.PaymentResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 自助点餐 竖版 (portrait self-service kiosk). The guest picks dishes by category, each dish is
 * written to the server order at once (OrderDao.uploadOrderSql), and the cart and payment run in
 * the kiosk dialogs of DialogUtil (88-113), which report back through doPositiveClick. Card
 * payments go through BasePayActivity; an approved one is written as invoice and payment.
 * Extras: model (DINE_IN / TAKE_OUT), tableNo ("XX" = no table), guestNum, floorNum, menutype,
 * crid, ordnumid (an order this visit adds to), yuy (true = English).
 */
public class GuestSelfHelpChangeActivityForVertical extends BasePayActivity implements View.OnClickListener {

    /** Seconds without a touch. Every kiosk dialog resets it; the idle loop adds 5 a tick. */
    public static int mNoTouchTime = 0;
    /** Server writes started for the order, and those answered (OrderDao counts the answers). */
    public static final AtomicInteger requestNum = new AtomicInteger(0);
    public static final AtomicInteger responseNum = new AtomicInteger(0);
    /** The idle loop counts only while true: false while a kiosk dialog is up, which sets it back on close. */
    public static boolean showImg = true;
    /** Number of the existing order this visit adds to, "" for a new order. */
    public static String odn = "";
    /** Reward points were added for the paid order. */
    public static boolean addOk = false;

    /**
     * Both the seconds added per idle tick and, times 1000, the delay between ticks in
     * milliseconds.
     */
    private static final int IDLE_TICK = 5;
    /**
     * Request code of the staff login screen. A 924 result from it closes the kiosk
     * (onActivityResult).
     */
    private static final int REQUEST_STAFF_LOGIN = 9244;

    private GuestSelfHelpChangeLayoutForVertical2Binding binding;
    private MenuxCatxOpenHelper mDb;
    private MenuChooseAdapter menuAdapter;
    private final List<Catx> catxs = new ArrayList<>();
    private final List<List<Menux>> catxMenuxs = new ArrayList<>();
    /**
     * Only lines with a quantity above 0 from the last server read. setOrders replaces the whole
     * list; it is not edited line by line.
     */
    private final ArrayList<Order> mOrders = new ArrayList<>();
    /**
     * Guards reading and assigning currOrderId, so two uploads started close together share one
     * new id instead of each asking the server for its own.
     */
    private final Object orderIdLock = new Object();
    private int catxPosition = 0;

    private String model = "DINE_IN";
    private String tableNo = "XX";
    private String floorNum = "";
    private String guestNum = "1";
    private String crid = "";
    private String menutype = "A";
    /**
     * Volatile because orderId, payAtCashier and recordPayment assign it on background threads
     * while UI code reads it.
     */
    private volatile String currOrderId = "";
    private boolean yuy = true;
    private boolean drinkAsked = false;
    private boolean phoneOrder = false;
    /**
     * Guest names from the AA split dialog, handed back to it on the next open as tempNames.
     */
    private ArrayList<String> aaNames = new ArrayList<>();

    /* the payment under way */
    private String signPath = "";
    /**
     * Seat the current payment covers, set by showCart. An empty value means the payment is not
     * limited to a seat.
     */
    private String paySeat = "";
    /**
     * Guids of the chosen lines, each followed by ";", as payLines matches them. An empty value
     * means no line choice.
     */
    private String payGuids = "";
    /**
     * Number of cards the payment is split over. startPay never lets it drop below 1.
     */
    private int payWays = 1;
    /**
     * Cards recorded so far in this payment. startPay resets it and recordPayment advances it.
     */
    private int paidWays = 0;
    /**
     * Amount to collect for payLines, tip included, as PayPrice reports it.
     */
    private double payTotal = 0;
    /**
     * Sum of the approved card amounts so far, compared with payTotal to find the last card.
     */
    private double paidAmount = 0;
    /** The tip of each card paid so far, for the after-pay screen. */
    private final ArrayList<String> aaPayTips = new ArrayList<>();
    /**
     * Masked card number of the last approved card, shown on the after-pay and receipt screens.
     */
    private String bankCard = "";
    /**
     * Reference number of the last approved card. onMessageEvent adds the extra tip against it.
     */
    private String payRefNum = "";
    /** Tips added on the after-pay screen to the last card. */
    private double extraTip = 0;

    /**
     * Main-looper handler shared by the idle loop and waitUploads' retries. onPause removes only
     * idleRunnable, so pending upload waits still run.
     */
    private final Handler idleHandler = new Handler(Looper.getMainLooper());
    // 每5秒累计无操作时间，超时后有未下单菜品则询问，否则关闭页面
    private final Runnable idleRunnable = new Runnable() {
        @Override
        public void run() {
            // a dialog closed without reporting back leaves no "dialog" fragment behind
            if (!showImg && getSupportFragmentManager().findFragmentByTag("dialog") == null) {
                showImg = true;
            }
            // With auto_exit_close set, the else branch keeps the counter at 0, so the screen
            // never times out.
            if (showImg && !DiSettings.auto_exit_close) {
                mNoTouchTime += IDLE_TICK;
                // The limit is 180 s with the restaurant-info picture setting and 60 s without it.
                // At 5 s a tick, that is 36 or 12 ticks.
                if (mNoTouchTime >= (DiSettings.guest_bigpic_show_restaurant_info ? 180 : 60)) {
                    mNoTouchTime = 0;
                    // With no unsent lines, the screen just closes. Otherwise the guest is asked,
                    // and the answer arrives in doPositiveClick as DIALOG_REMIND_GUEST.
                    if (!hasUnfired()) {
                        finish();
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("count", "" + itemCount());
                    bundle.putBoolean("yuy", yuy);
                    openDialog(DialogUtil.DIALOG_REMIND_GUEST, bundle);
                }
            } else {
                mNoTouchTime = 0;
            }
            // The loop reposts itself each tick. Only the finish path above returns before this,
            // which ends the loop.
            idleHandler.postDelayed(this, IDLE_TICK * 1000);
        }
    };

    @Override
    public void setScreenConfig() {
        setRequestedOrientation(DiSettings.request_orientation);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must come before any content is set, so the window setup precedes
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        model = StringUtils.ifNull(intent.getStringExtra("model"), "");
        // Without a model extra the order starts as dine-in, and the model dialog opens once the
        // views exist (after loadOrder).
        boolean askModel = model.isEmpty();
        if (askModel) {
            model = "DINE_IN";
        }
        tableNo = StringUtils.ifNull(intent.getStringExtra("tableNo"), "");
        // "XX" means no table: the header shows To Go, and fire, payment and model changes skip
        // the table updates. Take-out always gets it.
        if (tableNo.isEmpty() || model.equals("TAKE_OUT")) {
            tableNo = "XX";
        }
        guestNum = StringUtils.ifNull(intent.getStringExtra("guestNum"), "1");
        floorNum = StringUtils.ifNull(intent.getStringExtra("floorNum"), "");
        crid = StringUtils.ifNull(intent.getStringExtra("crid"), "");
        menutype = StringUtils.ifNull(intent.getStringExtra("menutype"), "A");
        phoneOrder = intent.getBooleanExtra("phoneOrder", false);
        // Without a yuy extra, the screen is English unless the main screen's language is
        // "chinese".
        yuy = intent.getBooleanExtra("yuy", !"chinese".equals(BrareTraClientVerticalActivity.language));
        // odn also picks which delete call deleteOrder makes, and it starts currOrderId, so this
        // visit adds to that order.
        odn = StringUtils.ifNull(intent.getStringExtra("ordnumid"), "");
        currOrderId = odn;
        // These statics outlive earlier instances of the screen, so each visit resets them before
        // any upload or dialog.
        addOk = false;
        showImg = true;
        mNoTouchTime = 0;
        requestNum.set(0);
        responseNum.set(0);
        // The locale is set before inflating, so the layout's strings load in the chosen language.
        applyLanguage();

        binding = GuestSelfHelpChangeLayoutForVertical2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        mDb = new MenuxCatxOpenHelper(getApplicationContext());
        initMenu();
        initButtons();
        showHeader();
        // loadOrder is asynchronous, so the menu shows zero counts until the server answers.
        loadOrder();
        if (askModel) {
            showModelDialog();
        }
        // EventBus registration comes last, so onMessageEvent never sees a half-built screen.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume and cleared in onDestroy only if it still points here, so a newer
        // screen's entry is left alone.
        Application.currPayActivity = this;
        mNoTouchTime = 0;
        // Removing first keeps a single idle loop running when onResume follows a pause that did
        // not stop a queued tick.
        idleHandler.removeCallbacks(idleRunnable);
        idleHandler.postDelayed(idleRunnable, IDLE_TICK * 1000);
    }

    @Override
    protected void onPause() {
        idleHandler.removeCallbacks(idleRunnable);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Unregistered first so no AddTipEvent reaches the screen while it is being torn down.
        EventBus.getDefault().unregister(this);
        if (Application.currPayActivity == this) {
            Application.currPayActivity = null;
        }
        mDb.close();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Each touch delivered to this window restarts the idle count.
        mNoTouchTime = 0;
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // Back with unsent lines asks the same question as the idle timeout. A "do" answer keeps
        // the guest ordering.
        if (hasUnfired()) {
            Bundle bundle = new Bundle();
            bundle.putString("count", "" + itemCount());
            bundle.putBoolean("yuy", yuy);
            openDialog(DialogUtil.DIALOG_REMIND_GUEST, bundle);
        } else {
            finish();
        }
    }

    // ------------------------------------------------------------------ menu

    private void initMenu() {
        // Each letter of menutype is a menu type looked up in turn. For example, "AB" loads A's
        // categories, then B's.
        for (char type : menutype.toCharArray()) {
            for (Catx catx : mDb.findCatxByMenutype(String.valueOf(type))) {
                // The "Bag" category is left out for dine-in orders.
                if (model.equals("DINE_IN") && "Bag".equals(catx.getTitleng())) {
                    continue;
                }
                List<Menux> menuxs = mDb.findByMenutypeGroupx2(catx.getMenutype(), catx.getGroupx());
                // Categories without dishes are skipped, and a category and its dish list are
                // added together. So catxs and catxMenuxs stay index-aligned, which showCatx
                // relies on.
                if (!menuxs.isEmpty()) {
                    catxs.add(catx);
                    catxMenuxs.add(menuxs);
                }
            }
        }
        if (catxs.isEmpty()) {
            ToastUtils.showFailure(this, R.string.no_menu_show);
        }
        // The add listener ignores count and button and uploads one line. Several adapter slots
        // share the same listener objects.
        MenuAddInterface addListener = (menux, count, jiaBtn, jiaTag) -> addMenux(menux);
        MenuAddInterface showListener = (menux, count, jiaBtn, jiaTag) -> showDescription(menux);
        MenuModifyInterface modifyListener = this::showDescription;
        MenuSubInterface subListener = (menux, count, jiantext) -> subMenux(menux);
        MenuModifyInterface ratingListener = menux -> {
            Bundle bundle = new Bundle();
            bundle.putParcelable("menux", menux);
            bundle.putBoolean("yuy", yuy);
            openDialog(DialogUtil.DIALOG_RATING, bundle);
        };
        MenuModifyInterface serviceListener = this::addMenux;
        // The menu grid gets the screen width minus the category column.
        menuAdapter = new MenuChooseAdapter(this, catxs, binding.menuxRecyclerView,
                ScreenUtils.getScreenWidth(this) - getResources().getDimensionPixelSize(R.dimen.kiosk_category_width),
                binding.refreshLayout, yuy, tableNo, model, DiSettings.dish_display_small, false, mDb,
                showListener, addListener, showListener, modifyListener, subListener, addListener,
                ratingListener, serviceListener);
        // A 12-span grid: view type 4 takes 3 spans (4 a row) with menu_4_cell set, else 4 spans
        // (3 a row). Types 1 and 3 take 6 spans (2 a row). Anything else fills the row.
        GridLayoutManager manager = new GridLayoutManager(this, 12);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                switch (menuAdapter.getItemViewType(position)) {
                    case 4: // small cells, 3 or 4 a row
                        return DiSettings.getBoolean("menu_4_cell") ? 3 : 4;
                    case 1:
                    case 3: // two a row
                        return 6;
                    default:
                        return 12;
                }
            }
        });
        binding.menuxRecyclerView.setLayoutManager(manager);
        binding.menuxRecyclerView.setAdapter(menuAdapter);
        // Pull-to-refresh is off. Loading more asks the adapter to add more of its data.
        binding.refreshLayout.setEnableRefresh(false);
        binding.refreshLayout.setOnLoadMoreListener(layout -> menuAdapter.addData());
        binding.llCatx.setCatx(catxs, yuy);
        CatxDoneInterface select = (clickid, list) -> showCatx(clickid);
        OkInterface help = () -> openDialog(DialogUtil.DIALOG_SERVICE2, serviceArgs());
        // The same select callback is passed in the first and third slots.
        binding.llCatx.setListener(select, help, select);
        if (!catxs.isEmpty()) {
            showCatx(0);
        }
        binding.forSearchKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                mNoTouchTime = 0;
                // Every text change re-runs the search, and the search text counts as activity for
                // the idle loop.
                search(s.toString().trim());
            }
        });
    }

    private void showCatx(int position) {
        mNoTouchTime = 0;
        // An index outside the categories is ignored, leaving the current list and catxPosition as
        // they are.
        if (position < 0 || position >= catxs.size()) {
            return;
        }
        catxPosition = position;
        menuAdapter.setData(catxMenuxs.get(position));
        menuAdapter.notifyDataSetChanged();
        binding.menuxRecyclerView.scrollToPosition(0);
    }

    private void search(String key) {
        // Clearing the search box shows the last chosen category again.
        if (key.isEmpty()) {
            showCatx(catxPosition);
            return;
        }
        // Case-insensitive substring match over English and Chinese names and descriptions joined
        // by spaces. For example, "sou" finds "Hot and Sour Soup" in any category.
        String k = key.toLowerCase(Locale.ROOT);
        List<Menux> found = new ArrayList<>();
        for (List<Menux> menuxs : catxMenuxs) {
            for (Menux m : menuxs) {
                String names = (m.getBoxeng() + " " + m.getBoxchn() + " " + m.getDesen() + " " + m.getDesch()).toLowerCase(Locale.ROOT);
                if (names.contains(k)) {
                    found.add(m);
                }
            }
        }
        // With no match, the current list stays on screen and only a toast shows.
        if (found.isEmpty()) {
            ToastUtils.showFailure(this, R.string.no_search_dish);
            return;
        }
        menuAdapter.setData(found);
        menuAdapter.notifyDataSetChanged();
    }

    private void showDescription(Menux menux) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("menux", menux);
        bundle.putBoolean("yuy", yuy);
        openDialog(DialogUtil.DIALOG_DESCRIPTION, bundle);
    }

    private void initButtons() {
        // Every listed view routes to onClick, which tells them apart by id.
        View[] views = {binding.done, binding.done2, binding.fire, binding.fire2, binding.totalPay, binding.btnBack,
                binding.delete, binding.changeLanguage, binding.guestSelfHelpButtonLang, binding.guestSelfHelpCallWaiter2,
                binding.llGuest, binding.tvTable, binding.tvTableNo, binding.ivPicmode, binding.giveBill,
                binding.ivPayCredit, binding.ivPayCashier};
        for (View v : views) {
            v.setOnClickListener(this);
        }
        // the screen is shared with the offline kiosk: its own rows show, the offline kiosk's hide
        for (View v : new View[]{binding.llTable, binding.llCat, binding.llPay}) {
            v.setVisibility(View.VISIBLE);
        }
        for (View v : new View[]{binding.modelLine, binding.rightLayout, binding.guestSelfHelpAllDishThumbnail}) {
            v.setVisibility(View.GONE);
        }
        // The pay-at-cashier button and its label show only when cash payment is turned on.
        binding.ivPayCashier.setVisibility(DiSettings.pay_way_cash ? View.VISIBLE : View.GONE);
        binding.tvPayCashier.setVisibility(DiSettings.pay_way_cash ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        mNoTouchTime = 0;
        int id = v.getId();
        // All four buttons lead to the same checkout path.
        if (id == R.id.done || id == R.id.done2 || id == R.id.totalPay || id == R.id.iv_pay_credit) {
            checkout();
        } else if (id == R.id.fire || id == R.id.fire2) {
            // The kitchen dialog waits for pending uploads, so it lists every line just added.
            whenUploaded(() -> openDialog(DialogUtil.DIALOG_KITCHEN_VERTICAL, orderArgs()));
        } else if (id == R.id.iv_pay_cashier) {
            payAtCashier();
        } else if (id == R.id.btn_back) {
            onBackPressed();
        } else if (id == R.id.delete) {
            // Clearing asks first; OK deletes the unsent lines and stays on the screen (exit
            // false).
            final TipDialog tipDialog = new TipDialog(this, getString(R.string.tip), getString(R.string.ok), getString(R.string.cancel));
            tipDialog.setTextView(getString(R.string.clear_order_question));
            tipDialog.show();
            tipDialog.setOk(view -> {
                tipDialog.dismiss();
                deleteOrder(false);
            });
            tipDialog.setCanel(view -> tipDialog.dismiss());
        } else if (id == R.id.change_language || id == R.id.guest_self_help_button_lang) {
            setLanguage(!yuy);
        } else if (id == R.id.guest_self_help_call_waiter2) {
            openDialog(DialogUtil.DIALOG_SERVICE2, serviceArgs());
        } else if (id == R.id.ll_guest) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("yuy", yuy);
            bundle.putString("floorNum", floorNum);
            bundle.putString("orderId", currOrderId);
            bundle.putString("tableNo", tableNo);
            openDialog(DialogUtil.DIALOG_GUESTNUM, bundle);
        } else if (id == R.id.tv_table || id == R.id.tv_tableNo) {
            showModelDialog();
        } else if (id == R.id.iv_picmode) {
            togglePicMode();
        } else if (id == R.id.give_bill) {
            whenUploaded(() -> openDialog(DialogUtil.DIALOG_ORDER_DETAIL, orderArgs()));
        }
    }

    private void showModelDialog() {
        Bundle bundle = new Bundle();
        bundle.putString("tableNo", tableNo);
        bundle.putBoolean("yuy", yuy);
        openDialog(DialogUtil.DIALOG_4_BUTTON, bundle);
    }

    private void setLanguage(boolean english) {
        // Choosing the language already shown does nothing.
        if (yuy == english) {
            return;
        }
        yuy = english;
        applyLanguage();
        binding.llCatx.setCatx(catxs, yuy);
        menuAdapter.setYuy(yuy);
        menuAdapter.notifyDataSetChanged();
        showHeader();
    }

    private void applyLanguage() {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        // English or Traditional Chinese. After updateConfiguration, getString returns text in
        // that language.
        config.locale = yuy ? Locale.ENGLISH : Locale.TRADITIONAL_CHINESE;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }

    private void togglePicMode() {
        // The setting is saved and broadcast, then this screen's adapter rebuilds its own items.
        DiSettings.menu_pic_none = !DiSettings.menu_pic_none;
        DiSettings.putBoolean("menu_pic_none", DiSettings.menu_pic_none);
        EventBus.getDefault().post(new RefreshPicModeEvent());
        menuAdapter.refreshData();
        menuAdapter.notifyDataSetChanged();
    }

    private void showHeader() {
        // "XX" shows To Go or 外賣. Any other value shows the table label and number.
        binding.tvTableNo.setText(tableNo.equals("XX") ? (yuy ? "To Go" : "外賣") : getString(R.string.table) + " " + tableNo);
        binding.tvGuestnum.setText(guestNum);
    }

    // ------------------------------------------------------------------ the order on the server

    private interface Step {
        void run() throws Exception;
    }

    private interface After {
        void run(boolean ok);
    }

    /** Runs step off the UI thread, then after on it; ok is false when step threw. */
    private void inBackground(Step step, After after) {
        // Work runs through ThreadUtil.execute, and its result returns to the UI thread with
        // runOnUiThread.
        ThreadUtil.execute(() -> {
            boolean ok = true;
            try {
                step.run();
            } catch (Exception e) {
                // Any Exception from step is printed and turned into ok = false; none is rethrown.
                e.printStackTrace();
                ok = false;
            }
            final boolean result = ok;
            runOnUiThread(() -> {
                // Once the activity is destroyed the callback is dropped, so no view or dialog is
                // touched after finish.
                if (!isDestroyed()) {
                    after.run(result);
                }
            });
        });
    }

    /** The order id, asked of the server (a temporary id) when the visit has none yet. */
    private String orderId() throws Exception {
        synchronized (orderIdLock) {
            // Only the first caller with no id asks the server for one. Later callers block on the
            // lock and get the same id. For example, two quick adds share one order.
            if (StringUtils.isEmpty(currOrderId)) {
                currOrderId = OrderDao.getNewOrdnumid();
            }
            return currOrderId;
        }
    }

    private void loadOrder() {
        final List<Order> list = new ArrayList<>();
        inBackground(() -> {
            synchronized (orderIdLock) {
                // A table visit with no order id takes the table's current order. Take-out ("XX")
                // skips that.
                if (StringUtils.isEmpty(currOrderId) && !tableNo.equals("XX")) {
                    currOrderId = StringUtils.ifNull(DbService.getTableCurrOrderID2(tableNo), "");
                }
            }
            // With still no id, the list stays empty and setOrders clears the counts and totals.
            if (StringUtils.isNotEmpty(currOrderId)) {
                list.addAll(OrderDao.findById(currOrderId));
            }
        }, ok -> {
            if (!ok) {
                // A failed read keeps the lines already shown and only shows a toast.
                ToastUtils.showFailure(this, R.string.msg_network_not_active);
                return;
            }
            setOrders(list);
        });
    }

    private void addMenux(Menux menux) {
        mNoTouchTime = 0;
        final Order order = Order.fromMenux(menux, model.equals("DINE_IN"));
        order.setGuid(UUID.randomUUID().toString());
        order.setQty(1);
        order.setAllprice(order.getPrice());
        // Tax applies only when the dish's tax flag is 1. For example, price 10.00 at rate 8.25
        // gives 10.00 × 8.25 × 0.01 = 0.825.
        order.setTaxmv(order.getTax() == 1 ? order.getAllprice() * order.getTaxrate() * 0.01 : 0.0);
        order.setTab_no(tableNo);
        order.setOrdtype(model.equals("TAKE_OUT") ? "TOGO" : "HERE");
        order.setFloorid(floorNum);
        order.setCrid(crid);
        order.setGuestNum(StringUtils.txtToInt(guestNum));
        // The new line sorts 100 past the highest sortID present. For example, maxima of 0 and 300
        // give 100 and 400.
        int sortId = 0;
        for (Order o : mOrders) {
            sortId = Math.max(sortId, o.getSortID());
        }
        order.setSortID(sortId + 100);
        // The count goes up at once for quick feedback. setOrders later replaces it with the
        // server's count.
        menux.setCount(menux.getCount() + 1);
        menuAdapter.notifyDataSetChanged();
        final List<Order> list = new ArrayList<>();
        // Counted on the UI thread before the background work, so whenUploaded already sees this
        // upload as pending.
        requestNum.incrementAndGet();
        inBackground(() -> {
            // The id is taken here, off the UI thread, because orderId may have to ask the server.
            order.setOrdnumid(orderId());
            OrderDao.uploadOrderSql(order, yuy);
            // The whole order is read back, so the screen shows what the server now holds, not
            // just this line.
            list.addAll(OrderDao.findById(currOrderId));
        }, ok -> {
            if (!ok) {
                // A failed upload counts the pending uploads as answered, so waiting dialogs open
                // at once. The reload then shows the server's real state.
                responseNum.set(requestNum.get());
                ToastUtils.showFailure(this, R.string.msg_network_not_active);
                loadOrder();
                return;
            }
            setOrders(list);
        });
    }

    private void subMenux(Menux menux) {
        mNoTouchTime = 0;
        Order line = null;
        // The loop does not stop at a match, so the last unsent line of the dish is reduced.
        for (Order o : mOrders) {
            if (menux.getMenuguid().equals(o.getMenuguid()) && !o.isFired()) {
                line = o;
            }
        }
        // Lines already sent to the kitchen cannot be reduced here, so a dish with only sent lines
        // is left alone.
        if (line == null) {
            return;
        }
        final Order order = line;
        final List<Order> list = new ArrayList<>();
        requestNum.incrementAndGet();
        // The line is written back with one less. A quantity of 1 becomes 0, and setOrders then
        // drops it.
        inBackground(() -> list.addAll(OrderDao.updateMenu(order.getGuid(), order.getMenuguid(), currOrderId,
                order.getQty() - 1, order.getPrice())), ok -> {
            if (ok) {
                setOrders(list);
            } else {
                responseNum.set(requestNum.get());
                loadOrder();
            }
        });
    }

    /** The order as the server has it: menu counts, total and item count follow it. */
    private void setOrders(List<Order> list) {
        mOrders.clear();
        Map<String, Double> counts = new HashMap<>();
        for (Order o : list) {
            // Lines at 0 or below are dropped, and quantities add up per dish. For example, two
            // lines of one dish with 1 and 2 give a count of 3.
            if (o.getQty() > 0) {
                mOrders.add(o);
                Double c = counts.get(o.getMenuguid());
                counts.put(o.getMenuguid(), (c == null ? 0 : c) + o.getQty());
            }
        }
        // Every dish absent from the order is set to 0, so badges of removed lines clear.
        for (List<Menux> menuxs : catxMenuxs) {
            for (Menux m : menuxs) {
                Double c = counts.get(m.getMenuguid());
                m.setCount(c == null ? 0 : c);
            }
        }
        menuAdapter.setOrders(mOrders);
        menuAdapter.notifyDataSetChanged();
        PayPrice price = new PayPrice();
        String ttl = price.calPrice(new ArrayList<>(mOrders));
        binding.totalPay.setText(StringUtils.DefaultCurrencyUnit() + ttl);
        int count = itemCount();
        // An empty order shows no suffix. Three items show " (3)".
        String items = count == 0 ? "" : " (" + count + ")";
        binding.done.setText(getString(R.string.view_cart) + items);
        binding.fire.setText(getString(R.string.send_to_kitchen) + items);
    }

    private int itemCount() {
        int count = 0;
        for (Order o : mOrders) {
            // Lines priced 0 or below are not counted as items.
            if (o.getPrice() > 0) {
                count += o.getIntQty();
            }
        }
        return count;
    }

    private boolean hasUnfired() {
        for (Order o : mOrders) {
            // a discount's line (below nought) is nothing for the kitchen
            if (!o.isFired() && o.getPrice() >= 0) {
                return true;
            }
        }
        return false;
    }

    /** Runs next once every upload started has been answered, or after 10 s. */
    private void whenUploaded(Runnable next) {
        // At most 50 tries, 200 ms apart, which is about 10 s.
        waitUploads(next, 50);
    }

    private void waitUploads(Runnable next, int tries) {
        // Once the tries run out, next runs even with uploads still unanswered.
        if (responseNum.get() >= requestNum.get() || tries <= 0) {
            next.run();
        } else {
            idleHandler.postDelayed(() -> waitUploads(next, tries - 1), 200);
        }
    }

    private void fire() {
        final LoadDialog loadDialog = new LoadDialog(this);
        loadDialog.show();
        inBackground(() -> {
            // With kitchen set to "off", nothing is sent. A table (not "XX") is updated either
            // way.
            if (!DiSettings.kitchen.equals("off")) {
                DbService.fireOrderData(tableNo, currOrderId, model.equals("TAKE_OUT") ? "TOGO" : "HERE");
            }
            if (!tableNo.equals("XX")) {
                TableDao.updateTable(floorNum, tableNo);
            }
        }, ok -> {
            loadDialog.dismiss();
            if (ok) {
                ToastUtils.showSuccess(this, R.string.operate_successful);
            } else {
                ToastUtils.showFailure(this, R.string.msg_network_not_active);
            }
            // The order reloads after success and failure alike, so the sent marks and counts
            // match the server.
            loadOrder();
        });
    }

    /** Deletes the lines not yet sent to the kitchen; exit closes the screen afterwards. */
    private void deleteOrder(final boolean exit) {
        // Without an order id nothing exists on the server, so there is nothing to delete.
        if (StringUtils.isEmpty(currOrderId)) {
            if (exit) {
                finish();
            }
            return;
        }
        inBackground(() -> {
            // An empty odn means a new order this visit, and the first delete call is used. An
            // order being added to uses the second.
            if (odn.equals("")) {
                OrderDao.deleteOrderByOrdnumid(currOrderId);
            } else {
                OrderDao.deleteOrderByOrdnumid2(currOrderId);
            }
        }, ok -> {
            // Exit closes only after a successful delete. A failure shows a toast and stays open.
            // Otherwise the order reloads.
            if (exit && ok) {
                finish();
            } else if (!ok) {
                ToastUtils.showFailure(this, R.string.msg_network_not_active);
            } else {
                loadOrder();
            }
        });
    }

    private void changeModel(String newModel) {
        // A null or unchanged model does nothing.
        if (newModel == null || newModel.equals(model)) {
            return;
        }
        model = newModel;
        // Switching to take-out drops the table and, when an order exists, converts it on the
        // server. Switching back to dine-in does not restore a table.
        if (model.equals("TAKE_OUT") && !tableNo.equals("XX")) {
            tableNo = "XX";
            if (StringUtils.isNotEmpty(currOrderId)) {
                inBackground(() -> OrderDao.dineinToTakeout(currOrderId), ok -> loadOrder());
            }
        }
        showHeader();
    }

    // ------------------------------------------------------------------ checkout

    private void openDialog(int id, Bundle bundle) {
        // Idle counting pauses until doPositiveClick runs or the idle loop finds no "dialog"
        // fragment left.
        showImg = false;
        mNoTouchTime = 0;
        showFragmentDialog(id, bundle);
    }

    /** The order as the checkout dialogs take it. */
    private Bundle orderArgs() {
        PayPrice price = new PayPrice();
        String ttl = price.calPrice(new ArrayList<>(mOrders));
        // with kitchen printing off no line is ever sent, so the checkout goes on to the card and signature
        boolean allKitchen = !mOrders.isEmpty() && (!hasUnfired() || DiSettings.kitchen.equals("off"));
        Bundle b = new Bundle();
        b.putString("currOrderId", currOrderId);
        // The same id goes under both keys the dialogs read.
        b.putString("orderId", currOrderId);
        b.putString("tableNo", tableNo);
        b.putString("guestNum", guestNum);
        b.putString("model", model);
        b.putBoolean("language", yuy);
        b.putBoolean("yuy", yuy);
        b.putString("allprice", ttl);
        b.putString("totalPriceNoTax", StringUtils.formatv("#0.00", price.getTotalPriceNoTax()));
        b.putBoolean("allkitchen", allKitchen);
        b.putBoolean("phoneOrder", phoneOrder);
        b.putInt("width", ScreenUtils.getScreenWidth(this));
        // A new list is passed, so the dialog cannot add or remove entries of mOrders, though the
        // Order objects are shared.
        b.putParcelableArrayList("orderList", new ArrayList<>(mOrders));
        return b;
    }

    private Bundle serviceArgs() {
        Bundle b = new Bundle();
        // Help items for the service dialog come from the local menu database.
        b.putParcelableArrayList("list", new ArrayList<>(mDb.findByHelpTypeGroupx()));
        b.putString("tableNo", tableNo);
        b.putString("orderId", currOrderId);
        b.putString("guestNum", guestNum);
        b.putBoolean("yuy", yuy);
        return b;
    }

    /** Cart: asks the configured questions (drinks) first, once a visit. */
    private void checkout() {
        // An empty order shows a toast and opens nothing.
        if (mOrders.isEmpty()) {
            ToastUtils.showFailure(this, R.string.order_is_empty);
            return;
        }
        // drinkAsked is set before the dialog opens, so closing it without choosing never asks
        // again this visit. Its answer reaches DIALOG_DRINK, which goes on to the cart.
        if (StringUtils.isNotEmpty(DiSettings.add_question) && !drinkAsked) {
            drinkAsked = true;
            Bundle b = orderArgs();
            // The question dialog gets every dish of every category, not just the current one.
            ArrayList<Menux> all = new ArrayList<>();
            for (List<Menux> menuxs : catxMenuxs) {
                all.addAll(menuxs);
            }
            b.putParcelableArrayList("ttmMenuxs", all);
            openDialog(DialogUtil.DIALOG_DRINK, b);
            return;
        }
        showCart("", "");
    }

    private void showCart(final String guestName, final String seatNum) {
        whenUploaded(() -> {
            Bundle b = orderArgs();
            // With prepare_order set, the guest confirms the dishes before paying. That dialog's
            // answer comes back as DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY.
            if (DiSettings.prepare_order) {
                // the check hands back the lines as it leaves them (a discount code's line too) in the list it is given
                b.putParcelableArrayList("orderList", mOrders);
                // Flag "0" sent here means "to pay", as the reply handling in doPositiveClick
                // reads it.
                b.putString("flag", "0");
                openDialog(DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY, b);
                return;
            }
            b.putString("guestName", guestName);
            b.putString("seatNum", seatNum);
            b.putBoolean("fromHomePage", false);
            // Remembered so payLines limits a later payment to this seat. An empty value covers
            // the whole order.
            paySeat = seatNum;
            openDialog(DialogUtil.DIALOG_SHOPPING_CAR_VERTICAL_MOBY, b);
        });
    }

    /** Pay at the counter: the order is held for the cashier and its check printed. */
    private void payAtCashier() {
        // An empty order does nothing.
        if (mOrders.isEmpty()) {
            return;
        }
        final LoadDialog loadDialog = new LoadDialog(this);
        loadDialog.show();
        inBackground(() -> {
            // Unsent lines go to the kitchen first, unless kitchen printing is off.
            if (hasUnfired() && !DiSettings.kitchen.equals("off")) {
                DbService.fireOrderData(tableNo, currOrderId, model.equals("TAKE_OUT") ? "TOGO" : "HERE");
            }
            // A take-out id containing "X" is swapped for the id setTmpToRealOrderId returns
            // before the hold and print use it.
            if (model.equals("TAKE_OUT") && currOrderId.contains("X")) {
                currOrderId = DbService.setTmpToRealOrderId(currOrderId);
            }
            OrderDao.cashHold(currOrderId);
            DbService.printTheCheck(currOrderId, tableNo, "1", "", "CHARGE");
        }, ok -> {
            loadDialog.dismiss();
            if (ok) {
                // Only a successful hold closes the screen. A failure leaves the guest here with a
                // toast.
                finish();
            } else {
                ToastUtils.showFailure(this, R.string.msg_network_not_active);
            }
        });
    }

    /** Starts the card payment of the order (or its seat / chosen lines) with the tip. */
    private void startPay(Bundle args) {
        // customTip is a field of the pay base class. A missing tip counts as "0".
        customTip = StringUtils.ifNull(args.getString("tip"), "0");
        signPath = StringUtils.ifNull(args.getString("signPath"), "");
        payWays = Math.max(1, args.getInt("ways", 1));
        payGuids = StringUtils.ifNull(args.getString("guids"), "");
        // The counters restart for each new payment, so an earlier split does not carry over.
        paidWays = 0;
        paidAmount = 0;
        aaPayTips.clear();
        final List<Order> list = new ArrayList<>();
        // The order is re-read before pricing, so the charged total matches the server.
        inBackground(() -> list.addAll(OrderDao.findById(currOrderId)), ok -> {
            if (!ok) {
                ToastUtils.showFailure(this, R.string.msg_network_not_active);
                return;
            }
            setOrders(list);
            // The tip and total cover only payLines, and payTotal is the amount PayPrice reports
            // for them.
            payPrice.setCustomTip(customTip);
            payPrice.calPrice(payLines());
            payTotal = StringUtils.txtToNum(payPrice.getPayAmount());
            chargeNext();
        });
    }

    /** The lines this payment covers: the chosen ones, else the seat's, else all. */
    private List<Order> payLines() {
        List<Order> lines = new ArrayList<>();
        for (Order o : mOrders) {
            // Chosen lines win: payGuids "g1;g3;" takes g1 and g3. Without them a seat limits the
            // lines, and with neither every line is paid.
            if (StringUtils.isNotEmpty(payGuids) ? payGuids.contains(o.getGuid() + ";")
                    : StringUtils.isEmpty(paySeat) || paySeat.equals(o.getSeat())) {
                lines.add(o);
            }
        }
        return lines;
    }

    private boolean paysWholeOrder() {
        // True only with neither a line choice nor a seat. Only then are the invoice and the
        // table's PAID status written.
        return StringUtils.isEmpty(payGuids) && StringUtils.isEmpty(paySeat);
    }

    private void chargeNext() {
        double rest = payTotal - paidAmount;
        // waysLeft stays at least 1 even when the cards paid reach payWays.
        int waysLeft = Math.max(1, payWays - paidWays);
        // Each part is the remainder split evenly, rounded to cents, and the last part takes
        // whatever remains. For example, 100.00 over 3 charges 33.33 first, and the final card
        // gets the rest.
        double part = waysLeft == 1 ? rest : StringUtils.txtToNum(StringUtils.formatv("#0.00", rest / waysLeft));
        preProcessTransaction(part, currOrderId, tableNo, yuy, DiSettings.split_pay);
    }

    @Override
    public void setPaymentResponse(PaymentResponse response, String ordnumid) {
        // When a signature is required and none is held yet, the approved response goes to the
        // signature dialog as a MobyPaymentResponse (via a JSON round trip). That dialog's answer
        // records it.
        if (DiSettings.electronic_signature && signPath.isEmpty()) {
            Bundle b = new Bundle();
            b.putString("currOrderId", currOrderId);
            b.putString("model", model);
            b.putBoolean("language", yuy);
            b.putSerializable("response", new Gson().fromJson(new Gson().toJson(response), MobyPaymentResponse.class));
            openDialog(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_SIGN, b);
            return;
        }
        recordPayment(response);
    }

    /** Writes an approved card payment (and the invoice with the first one), then goes on. */
    private void recordPayment(final PaymentResponse response) {
        final LoadDialog loadDialog = new LoadDialog(this);
        loadDialog.setText("Transferring data...");
        loadDialog.show();
        // RequestedAmount is in cents. For example, "2500" becomes 25.00.
        final double amount = StringUtils.txtToNum(response.RequestedAmount) * 0.01;
        // Each card carries its share of the tip. For example, tip 6 on a 60.00 total gives a
        // 20.00 card a tip of 2.00.
        final double tip = payTotal > 0 ? StringUtils.txtToNum(customTip) * amount / payTotal : 0;
        final boolean first = paidWays == 0;
        // The half cent absorbs rounding. For example, paid 40.00 plus a 20.00 card against 60.00
        // counts as last.
        final boolean last = paidAmount + amount + 0.005 >= payTotal;
        inBackground(() -> {
            // Unsent lines are sent to the kitchen only with the first card.
            if (first && hasUnfired() && !DiSettings.kitchen.equals("off")) {
                DbService.fireOrderData(tableNo, currOrderId, model.equals("TAKE_OUT") ? "TOGO" : "HERE");
            }
            if (currOrderId.contains("X")) {
                currOrderId = DbService.setTmpToRealOrderId(currOrderId);
            }
            // The invoice is written once, with the first card, and only for a whole-order
            // payment.
            if (first && paysWholeOrder()) {
                OrderDao.setaddorderinvoice(currOrderId, payPrice.getTtl(), payPrice.getTtl(), DiApplication.getLogin().userid,
                        Information.getInstance().getTaxrate(), "" + payPrice.getTotalPriceNoTax(),
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff("" + payPrice.getTaxPrice(), DiSettings.AmountRoundType))),
                        customTip, "1");
            }
            Payment pay = new Payment();
            pay.setOrdnumid(currOrderId);
            pay.setPayby("ISERV");
            pay.setAuthCode(StringUtils.ifNull(response.AuthCode, ""));
            pay.setJobdate(Information.getInstance().getJobfrom());
            pay.setPaxIp(DiSettings.set_pax_ip);
            pay.setTender(StringUtils.formatv("#0.00", amount));
            // Payment and check amount leave out the tip, while tender is the full card amount.
            pay.setPayment(StringUtils.formatv("#0.00", amount - tip));
            pay.setCheckamt(StringUtils.formatv("#0.00", amount - tip));
            pay.setTip(StringUtils.formatv("#0.00", tip));
            pay.setExpire(StringUtils.ifNull(response.BogusAccountNum, ""));
            pay.setCardtype(StringUtils.ifNull(response.CardType, ""));
            pay.setRecord_num(StringUtils.ifNull(response.RefNum, ""));
            pay.setTran_seq(StringUtils.ifNull(response.RefNum, ""));
            pay.setCurWays(paidWays + 1);
            pay.setAllWays(payWays);
            pay.setTableNo(tableNo);
            pay.setSignPath(signPath);
            OrderDao.addPaymentSql(pay);
            OrderDao.addSettleLog(pay.getTender());
            // The table is marked PAID only after the last card of a whole-order payment at a real
            // table.
            if (last && paysWholeOrder() && !tableNo.equals("XX")) {
                DbService.setTableStatus(tableNo, "PAID", "1");
            }
        }, ok -> {
            loadDialog.dismiss();
            // The counters advance even if the write failed, where only a toast shows, so the next
            // card or the after-pay screen still follows.
            paidWays++;
            paidAmount += amount;
            aaPayTips.add(StringUtils.formatv("#0.00", tip));
            bankCard = StringUtils.ifNull(response.BogusAccountNum, "");
            payRefNum = StringUtils.ifNull(response.RefNum, "");
            if (!ok) {
                ToastUtils.showFailure(this, R.string.msg_network_not_active);
            }
            // If all ways are used but the total is not reached, neither branch runs and nothing
            // further is charged.
            if (last) {
                showAfterPay();
            } else if (paidWays < payWays) {
                chargeNext();
            }
        });
    }

    /**
     * Extra tip from the after-pay screen (PAX): added to the last card on the terminal, then
     * reported back to that screen, which records it. Demo mode answers there itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AddTipEvent event) {
        // No adjustment is made for a no-tip event, in demo mode or on the Moby reader.
        if (event.isNotip() || DiSettings.credit_card_pay_demo || paysOnMobyReader()) {
            return;
        }
        final double tip = StringUtils.txtToNum(event.getTip());
        adjustPaxTip(payRefNum, tip, response -> {
            AdjustTipEvent adjusted = new AdjustTipEvent();
            // Result "000000" adds the tip to extraTip and reports the running total. Anything
            // else, or no answer, sends a cancel and shows the terminal's text.
            if (response != null && "000000".equals(response.ResultCode)) {
                extraTip += tip;
                adjusted.setTip(extraTip);
            } else {
                adjusted.setCancel(true);
                displayMessage(response == null ? "Card terminal not reached" : response.ResultTxt);
            }
            EventBus.getDefault().post(adjusted);
        });
    }

    private void showAfterPay() {
        // Each after-pay screen starts with no extra tip.
        extraTip = 0;
        Bundle b = new Bundle();
        b.putString("currOrderId", currOrderId);
        b.putString("tableNo", tableNo);
        b.putString("guestNum", guestNum);
        b.putBoolean("language", yuy);
        b.putParcelableArrayList("orderList", new ArrayList<>(mOrders));
        b.putString("ttl", payPrice.getTtl());
        b.putString("customTip", customTip);
        b.putString("totalPriceContainsTax", StringUtils.formatv("#0.00", payPrice.getTotalPriceContainsTax()));
        b.putString("totalPriceNoTax", StringUtils.formatv("#0.00", payPrice.getTotalPriceNoTax()));
        b.putString("taxPrice", StringUtils.formatv("#0.00", payPrice.getTaxPrice()));
        b.putString("bankCard", bankCard);
        b.putString("signPic", signPath);
        b.putStringArrayList("aaPayTips", new ArrayList<>(aaPayTips));
        openDialog(DialogUtil.DIALOG_AFTER_PAY, b);
    }

    /** The receipt figures of the paid order for the e-mail and print dialogs. */
    private Bundle receiptArgs() {
        Bundle b = new Bundle();
        b.putBoolean("yuy", yuy);
        b.putBoolean("afterpay", true);
        b.putString("currOrderId", currOrderId);
        b.putParcelableArrayList("orders", new ArrayList<>(mOrders));
        b.putDouble("taxPrice", payPrice.getTaxPrice());
        // the tip with the one added on the after-pay screen, and the total paid with it
        double tip = StringUtils.txtToNum(customTip) + extraTip;
        b.putDouble("totalPrice", payPrice.getTotalPriceContainsTax() + tip);
        b.putDouble("totalPriceContainsTax", payPrice.getTotalPriceContainsTax());
        b.putDouble("totalPriceNoTax", payPrice.getTotalPriceNoTax());
        b.putString("customTip", StringUtils.formatv("#0.00", tip));
        b.putString("bankCard", bankCard);
        return b;
    }

    private void printReceipt() {
        // The same check print as payAtCashier, run in the background. Only a failure shows
        // anything.
        inBackground(() -> DbService.printTheCheck(currOrderId, tableNo, "1", "", "CHARGE"), ok -> {
            if (!ok) {
                ToastUtils.showFailure(this, R.string.msg_network_not_active);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 924 from the staff login closes the kiosk. Other results keep it open.
        if (requestCode == REQUEST_STAFF_LOGIN && resultCode == 924) {
            finish();
        }
    }

    // ------------------------------------------------------------------ dialog results

    @Override
    public void doPositiveClick(int id, Bundle args) {
        mNoTouchTime = 0;
        // Any dialog answer restarts idle counting.
        showImg = true;
        // Null args become an empty Bundle, so each getter below returns its default (false, 0,
        // null).
        Bundle a = args == null ? new Bundle() : args;
        switch (id) {
            case DialogUtil.DIALOG_CODE_FOR_FIRE: // 送厨房
                fire();
                break;
            case DialogUtil.DIALOG_REMIND_GUEST: // idle reminder: "do" = keep ordering
                // A missing or false "do" deletes the unsent lines and closes the screen.
                if (!a.getBoolean("do")) {
                    deleteOrder(true);
                }
                break;
            case DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL: // cart: pay at the cashier, or no action and back home
                // act 1 with cash holds the order for the cashier. A timeout closes the screen.
                // Anything else just returns to the menu.
                if (a.getInt("act") == 1 && a.getBoolean("cash")) {
                    payAtCashier();
                } else if (a.getBoolean("timeout")) {
                    finish();
                }
                break;
            case DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY_MOBY: { // confirmed action
                String flag = StringUtils.ifNull(a.getString("flag"), "-1");
                // Flag "2" fires the order. Flag "0" without cash opens the tip and card dialog
                // with the chosen tip. Flag "0" with cash, or 233, 234 or 1111, goes to the
                // cashier. Other flags only reload.
                if (flag.equals("2")) {
                    fire();
                } else if (flag.equals("0") && !a.getBoolean("cash")) {
                    Bundle b = orderArgs();
                    b.putString("tip", a.getString("tip"));
                    openDialog(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY, b);
                } else if (flag.equals("0") || flag.equals("233") || flag.equals("234") || flag.equals("1111")) {
                    payAtCashier();
                } else {
                    loadOrder();
                }
                break;
            }
            case DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_MOBY: { // tip, card, signature
                int act = a.getInt("act");
                Serializable response = a.getSerializable("response");
                // act 1 with an approved response records it with its signature path, and without
                // one starts the payment. 73 opens the after-pay screen. 77 takes the order number
                // the dialog hands back, then reloads.
                if (act == 1) {
                    if (response instanceof PaymentResponse) {
                        signPath = StringUtils.ifNull(a.getString("signPath"), "");
                        recordPayment((PaymentResponse) response);
                    } else {
                        startPay(a);
                    }
                } else if (act == 73) {
                    showAfterPay();
                } else if (act == 77) {
                    odn = StringUtils.ifNull(a.getString("odn"), odn);
                    loadOrder();
                } else {
                    loadOrder();
                }
                break;
            }
            case DialogUtil.DIALOG_SHOPPING_CAR_VERTICAL_MOBY: // shopping cart
            case DialogUtil.DIALOG_KITCHEN_VERTICAL: // kitchen view
                // The cart and kitchen views share one handling: act 1 pays, isClean clears unsent
                // lines, and any other answer leaves without paying.
                if (a.getInt("act") == 1) {
                    startPay(a);
                } else if (a.getBoolean("isClean")) {
                    deleteOrder(false);
                } else {
                    // Leaving the cart without paying clears the seat, so the next payment covers
                    // the whole order again.
                    paySeat = "";
                    loadOrder();
                }
                break;
            case DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL_SIGN: { // signature of the approved card
                Serializable response = a.getSerializable("response");
                signPath = StringUtils.ifNull(a.getString("signPath"), "");
                if (response instanceof MobyPaymentResponse) {
                    // The signed response is converted back to a PaymentResponse and recorded. Any
                    // other type records nothing.
                    recordPayment(OrderUtils.MobyPaymentToPayment((MobyPaymentResponse) response));
                }
                break;
            }
            case DialogUtil.DIALOG_4_BUTTON: // dine in / to go / AA pay
                // The language switches first, whatever else the answer asks.
                if (a.containsKey("isEn")) {
                    setLanguage(a.getBoolean("isEn"));
                }
                // The staff login opens for a result, and onActivityResult closes the kiosk on its
                // 924 answer.
                if (a.getBoolean("inputPwd")) {
                    Intent intent = new Intent(this, InputStPswDiaActivity.class);
                    intent.putExtra("useID", true);
                    intent.putExtra("title", "Server Login Required");
                    startActivityForResult(intent, REQUEST_STAFF_LOGIN);
                } else if (a.getBoolean("isAA")) {
                    showAAPay();
                } else {
                    changeModel(a.getString("model"));
                }
                break;
            case DialogUtil.DIALOG_RATING: { // a review's "View order": that order, as the order button shows one
                Bundle b = new Bundle();
                b.putString("currOrderId", a.getString("orderId"));
                b.putBoolean("language", yuy);
                openDialog(DialogUtil.DIALOG_ORDER_DETAIL, b);
                break;
            }
            case DialogUtil.DIALOG_GUESTNUM: // guest count
                // A missing guest count keeps the current one.
                guestNum = StringUtils.ifNull(a.getString("guestNum"), guestNum);
                showHeader();
                break;
            case DialogUtil.DIALOG_DRINK: { // drinks / questions before the cart
                // Each chosen dish is uploaded like a tap. The cart follows either way, and
                // whenUploaded lets those uploads finish first.
                ArrayList<Menux> chosen = a.getParcelableArrayList("om");
                if (a.getInt("act") == 1 && chosen != null) {
                    for (Menux m : chosen) {
                        addMenux(m);
                    }
                }
                showCart("", "");
                break;
            }
            case DialogUtil.DIALOG_AAPAY: // AA pay: one guest's seat
                // Names come back only when the dialog sent them. Otherwise the earlier ones are
                // kept.
                if (a.getStringArrayList("tempNames") != null) {
                    aaNames = a.getStringArrayList("tempNames");
                }
                if (a.getBoolean("callService")) {
                    openDialog(DialogUtil.DIALOG_SERVICE2, serviceArgs());
                } else if (a.getBoolean("isClean")) {
                    deleteOrder(false);
                } else if (a.containsKey("seatNum") && !a.getBoolean("back")) {
                    showCart(StringUtils.ifNull(a.getString("guestName"), ""), StringUtils.ifNull(a.getString("seatNum"), ""));
                }
                break;
            case DialogUtil.DIALOG_DESCRIPTION: { // dish description: order it
                Menux menux = a.getParcelable("menux");
                // Only act 1 with a dish present adds it. Closing the description adds nothing.
                if (a.getInt("act") == 1 && menux != null) {
                    addMenux(menux);
                }
                break;
            }
            case DialogUtil.DIALOG_AFTER_PAY: // after payment
                // Each after-pay choice opens its screen. An adjustTip answer stays here, and an
                // answer with none of the flags closes.
                if (a.getBoolean("inputEmail")) {
                    Bundle b = receiptArgs();
                    b.putBoolean("inputEmail", true);
                    openDialog(DialogUtil.DIALOG_REMIND_AFTER_PAY_EMAIL, b);
                } else if (a.getBoolean("receipt")) {
                    // the receipt screen switches the language it is handed once as it opens
                    Bundle b = receiptArgs();
                    b.putBoolean("yuy", !yuy);
                    openDialog(DialogUtil.DIALOG_REMIND_AFTER_PAY_EMAIL2, b);
                } else if (a.getBoolean("review")) {
                    Bundle b = new Bundle();
                    b.putString("orderId", currOrderId);
                    b.putString("tableNo", tableNo);
                    b.putBoolean("yuy", yuy);
                    b.putBoolean("isPayment", true);
                    b.putBoolean("fromAfterPay", true);
                    b.putParcelableArrayList("orderList", new ArrayList<>(mOrders));
                    openDialog(DialogUtil.DIALOG_EVALUATE, b);
                } else if (a.getBoolean("service")) {
                    openDialog(DialogUtil.DIALOG_SERVICE2, serviceArgs());
                } else if (!a.getBoolean("adjustTip")) {
                    finish();
                }
                break;
            case DialogUtil.DIALOG_PIC_NONE: // pictures on / off
                togglePicMode();
                break;
            case DialogUtil.DIALOG_REMIND_AFTER_PAY_EMAIL2: // receipt choice
                // Any of the three print choices prints the same check. E-mail only needs no
                // action here.
                if (a.getBoolean("printSignature") || a.getBoolean("printDetail") || a.getBoolean("printBoth")) {
                    printReceipt();
                }
                break;
            case DialogUtil.DIALOG_REMIND_AFTER_PAY_EMAIL: // receipt e-mail
                // The e-mail screen's exit flag closes the kiosk. Other answers return to the
                // after-pay state.
                if (a.getBoolean("exit")) {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void showAAPay() {
        // The split dialog waits for pending uploads, so its order list includes the latest lines.
        whenUploaded(() -> {
            Bundle b = new Bundle();
            b.putString("tableNo", tableNo);
            b.putString("guestNum", guestNum);
            b.putString("currOrderId", currOrderId);
            b.putStringArrayList("tempNames", aaNames);
            b.putBoolean("yuy", yuy);
            b.putParcelableArrayList("orders", new ArrayList<>(mOrders));
            openDialog(DialogUtil.DIALOG_AAPAY, b);
        });
    }
}
