/*
 * Lets a user build the list of modifiers attached to one order line, or to a batch of lines, and
 * hands that list back to the calling screen. Categories and their items come from a local SQLite
 * helper. Tapping an item adds a Sauce to EditSauceBusiness, with an optional action prefix such
 * as add, less or no, and the result strip is redrawn from that business list. Typed or
 * handwritten text can become a one-off modifier, a new menu item saved locally and on the server
 * from worker threads, or a new name for the order's menu item. onCreate must run initView before
 * initData, initData before initSauceCatxMenux, and initchangeView last, because each step reads
 * fields the previous one sets. Quantity and deletion results from child activities go through an
 * AsyncTask that updates the local business database and, when enabled, the server.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.braretra.client.adapter.SauceCatxAdapter;
import cn.braretra.client.adapter.SauceCatxSelAdapter;
import cn.braretra.client.business.EditSauceBusiness;
import cn.braretra.client.business.StationBusiness;
import cn.braretra.client.callback.SelectCatxInterface;
import cn.braretra.client.dao.MenuxDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UpdateOrder;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.CashierInputFilter;
import cn.braretra.util.ChineseHelper;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import com.symerex.hw.GridViewAdapers;
import com.symerex.hw.SelfAbsoluteLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Every tappable view is routed through onClick by view id. The two handwriting pads report
 * candidate characters through recognize, and the candidate grids report taps through onItemClick,
 * so all three paths share the fields below.
 */
public class EditSauceActivity extends BaseFragmentActivity implements View.OnClickListener, SelfAbsoluteLayout.Recognize, AdapterView.OnItemClickListener {

    /**
     * Menutype used for every modifier category and item query in this screen; the literal "C"
     * used elsewhere is the same value.
     */
    private final String EDIT_MENU_TYPE = "C";
    private static final String TAG = "EditOrderActivty";
    /**
     * Main-thread handler used only to post the delayed scroll of the result strip.
     */
    private final Handler mhandler = new Handler();
    /**
     * Scrolls the result strip 200 px to the right so newly added buttons come into view; it is
     * posted with a 200 ms delay from initData and from doAddModifyResultButton.
     */
    private final Runnable mScrollViewrun = new Runnable() {
        @Override
        public void run() {
            if (Horizon != null) Horizon.smoothScrollBy(200, 0);
        }
    };
    /**
     * Chinese name field of the rlInput2 panel; handwriting candidates are also written here,
     * alongside the keyboard field et.
     */
    private EditText et_ch;
    /**
     * Shows the order quantity only when it is above 1 at start, and the updated quantity after
     * the update task finishes.
     */
    private TextView mOrderQty;
    /**
     * Category panel searched by numeric view id, where builderButton uses the category's groupx
     * as the id.
     */
    private LinearLayout mCatxPannel;
    /**
     * Holds the current order, the working sauce list and the batch flag; it is set to null in
     * onDestroy, so it must not be used after that.
     */
    private EditSauceBusiness mEditSauceBusiness;
    private GridView mEditMenuGrid;
    private TextView mTitle;
    /**
     * Replaced with a new instance whenever a category is chosen from the list adapter, but
     * onEditCatxClick only calls setData, so it needs an adapter to exist already.
     */
    private EditMenuAdapter editMenuAdapter;
    /**
     * Page count for the shown category: the number of rows findMaxPagByMenuxtypeGroupx returns.
     */
    private int totalPages = 0;
    private int currPage = 0;
    /**
     * Category whose items the grid shows; addMenux compares its groupx with a new item's groupx
     * to decide whether to add that item to the open grid.
     */
    private Catx currCatx;
    /**
     * Last list row given the selected background; updateSelectedListItem restores it before
     * marking the next row.
     */
    private View previousSelectedListItem;
    /**
     * Category views are one tenth of screen height, and one ninth (vertical layout) or one eighth
     * of screen width minus 2 px; for example 1080 x 1920 in landscape gives 108 px by 1920/8-2 =
     * 238 px.
     */
    private int mMenuxItemHeight = 0;
    private int mCatxItemHeight = 0;
    private int mCatxItemWidth = 0;
    /**
     * Menu and category database; bDb is the business database. Both are opened in initData and
     * closed in exitDb.
     */
    private MenuxCatxOpenHelper mDb;
    private DoBusinessOpenHelper bDb;
    /**
     * Highlighted category view: selection is shown by background alpha 100, and the previous view
     * is restored to 255.
     */
    private View LastSelectCatxView;
    /**
     * Hint line that asks how much an "add ..." item should cost; the watchers in initView fill it
     * and the input panels clear it.
     */
    private TextView tvPriceTip;
    private LinearLayout edit_menu_action_add;
    /**
     * Selected action prefix as an image and label pair. setSelectPrefix always sets both
     * together, and both are null when no action is chosen.
     */
    private ImageView mPrefixIv;
    private TextView mPrefixTv;
    /**
     * multiple is true when the intent carries a list of orders to edit together; yuy chooses
     * English labels and defaults to true when the extra is absent.
     */
    private boolean multiple, yuy;
    /**
     * When true, result buttons show no "=$price" suffix even for priced sauces.
     */
    private boolean noPrice;
    // 手写
    private SelfAbsoluteLayout layout, layout2;
    /**
     * One button per batched order in multiple mode; gridContainer holds the sauce result buttons.
     */
    private GridLayout titleGridContainer;
    private GridLayout gridContainer;
    /**
     * Both candidate grids share one GridViewAdapers, so the same candidates appear under either
     * pad.
     */
    private GridView gridView, gridView2;
    private int totalCatxs = 0;
    /**
     * Current handwriting candidates, at most nine; onItemClick indexes into it by grid position.
     */
    private List<String> list = new ArrayList<>();
    /**
     * Candidate counter that caps a recognize call at nine entries and is reset to 0 at the end of
     * each call.
     */
    private int handwritecount = 0;
    private GridViewAdapers adapter;
    private ImageView sel_gm, sel_catx, sel_menux;
    /**
     * Top switcher: addModifyResultButton forces child 0, while the switch button and
     * initchangeView step forward with showNext.
     */
    private ViewFlipper mTopViewFlippe;
    /**
     * Category lists for the grid (catxList) and for the edit-target panel (catxList2); both
     * receive the same category list in initWithSQLite.
     */
    private ListView catxList, catxList2;
    private HorizontalScrollView Horizon;
    /**
     * Orders edited together, read from the "orders" extra only in multiple mode. Many branches
     * use get(0), so they rely on the list being non-empty.
     */
    private ArrayList<Order> multipleOrders;
    /**
     * Its Catx isSelect flags decide which categories receive a new item when the category-box
     * edit target is chosen.
     */
    private SauceCatxSelAdapter sauceCatxSelAdapter;
    private View previousSelectedGridItem;


    /**
     * The layout is picked from DiSettings.guest_self_help_vertical before any findViewById,
     * because both layouts must provide the same ids.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setBottomUITranslucentMenu();
        if (DiSettings.guest_self_help_vertical) {
            this.setContentView(R.layout.edit_sauce_vertical2);
        } else this.setContentView(R.layout.edit_sauce);
        // noPrice keeps its default false unless the extra is present.
        if (getIntent().hasExtra("noPrice")) noPrice = getIntent().getBooleanExtra("noPrice", false);
        multiple = getIntent().getBooleanExtra("multiple", false);
        // Sizes are computed before initView, which uses mCatxItemHeight for the top bar.
        mCatxItemHeight = myScreenInfo.pxH / 10;
        if(DiSettings.guest_self_help_vertical){
            mCatxItemWidth = myScreenInfo.pxW / 9 - 2;
        }else{
            mCatxItemWidth = myScreenInfo.pxW / 8 - 2;

        }

        // boxengNum, when present, is "group#page" with 1-based numbers and preselects a category
        // below.
        Intent intent = getIntent();
        String boxengNum = intent.getStringExtra("boxengNum");
        yuy = intent.getBooleanExtra("yuy", true);
        // initView reads multipleOrders from the intent and binds mOrderQty, and initData uses
        // both. initSauceCatxMenux needs mDb, which initData opens.
        initView();
        initData();

        initEventListener();
        initSauceCatxMenux();
        initchangeView();
        // Worked parse: "3#2" sets groupx "2" and page "1"; "3#" sets page "0"; "3" without '#'
        // splits into one part and returns. This relies on currCatx having been set by
        // initWithSQLite.
        if (StringUtils.isNotEmpty(boxengNum)) {
            String[] str = boxengNum.split("#", 2);
            if (str.length < 2) return;
            currCatx.setMenutype("C");
            currCatx.setGroupx("" + (StringUtils.txtToInt(str[0]) - 1));
            if (str[1].equals("")) currCatx.setmTimePage("0"); else
                currCatx.setmTimePage("" + (StringUtils.txtToInt(str[1]) - 1));
            // The lookup finds a view only when category views carry their groupx number as view
            // id, as builderButton assigns; with none found, no category is highlighted.
            LastSelectCatxView = mCatxPannel.findViewById(StringUtils.txtToInt(currCatx.getGroupx()));
            // Dims the matching category view the same way updateCatxView marks a selection.
            if (LastSelectCatxView != null) LastSelectCatxView.getBackground().setAlpha(100);
            // Reloads the item grid for the chosen group and sets currPage from the stored page.
            onEditCatxClick(currCatx);
        }
    }

    /**
     * Databases are closed after super.onDestroy; threads started from addMenux or tvInputDone2
     * may still be running at this point.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        exitDb();
        mEditSauceBusiness = null;
    }

    //沉浸式状态栏和导航栏
    protected void setBottomUITranslucentMenu() {
        // 获取当前窗口对象
        Window window = getWindow();
        // 去除透明状态栏透明导航栏的 半透明效果
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        window.getDecorView().setSystemUiVisibility(
                // 如果不希望内容界面大小随着系统旁边的栏目栏变化而变化
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        // 如果不希望内容界面大小随着状态栏的变化而变化
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        // 如果间隔时间显示系统栏，自动隐藏系统旁边的栏目栏
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        // 隐藏导航栏
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                        // 全屏，隐藏状态栏
                        View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Android only applies setStatusBarColor and setNavigationBarColor when
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is set, so this flag must come before the two color
        // calls.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置系统栏颜色为透明色
        window.setStatusBarColor(Color.TRANSPARENT);
        // 设置底部栏颜色为透明色
        window.setNavigationBarColor(Color.TRANSPARENT);
    }

    /**
     * Opens both databases, builds the business object from the intent, draws the existing sauces
     * and fills the title and edit-target labels.
     */
    private void initData() {
        mDb = new MenuxCatxOpenHelper(this);
        bDb = new DoBusinessOpenHelper(this);
        mEditSauceBusiness = new EditSauceBusiness(this);
        // The business object parses the launching intent into the current order and its sauce
        // list; every later call here depends on it.
        mEditSauceBusiness.initData(getIntent());
        mEditSauceBusiness.mKitModifyListEachWrapPrin = DiSettings.getInfo("KitModifyListEachWrapPrint");
        // No clearing is needed here because gridContainer is still empty; flag true schedules a
        // scroll after each button.
        getModifyResultButton(mEditSauceBusiness.getmSauces(), true);
        mhandler.postDelayed(mScrollViewrun, 200);
        // A null title falls back to a string resource; otherwise the business title is shown as
        // is.
        String title = mEditSauceBusiness.getTitle();
        if (title == null) {
            TextView mTitle = findViewById(R.id.edit_order_name);
            mTitle.setText(getString(R.string.edit_Modify_title));
        } else {
            TextView mTitle = findViewById(R.id.edit_order_name);
            mTitle.setText(title);
        }
        // A batch edit hides the switch button. For a single order, a quantity of 2.0 is shown as
        // "2.0", and a quantity of 1.0 leaves the layout's own text.
        if (mEditSauceBusiness.isBatch())
            findViewById(R.id.edit_sacue_top_switch).setVisibility(View.GONE);
        else {
            double qty = mEditSauceBusiness.getCurrentOrder().getQty();
            if (qty > 1.0) mOrderQty.setText("" + qty);
        }
        TextView gm = findViewById(R.id.tv_gm);
        Order order = mEditSauceBusiness.getCurrentOrder();
        // Label texts for the four edit targets. The category name comes from the first Catx
        // matching the order's menutype and groupx, and the braces stay empty when none matches.
        if (order != null && !multiple) {
            List<Catx> list = mDb.findCatxByMenutypeAndGroupx(mEditSauceBusiness.getCurrentOrder().getMenutype(), String.valueOf(mEditSauceBusiness.getCurrentOrder().getGroupx()));
            gm.setText("\u4e00\u6b21\u6027\u4f7f\u7528,\n\u4e0d\u4fdd\u5b58\u5230\u83dc\u5355");
            ((TextView) findViewById(R.id.tv_gmbox)).setText(yuy ? "Edit modify" : "\u7F16\u8F91\u5230\u6539\u7801\u683C\u5B50\n(\u9009\u62E9\u5DE6\u8FB9\u7C7B\u522B)");
            ((TextView) findViewById(R.id.tv_menux)).setText(yuy ? "Edit menu name" : "\u7F16\u8F91\u5230\u83DC\u540D");
            ((TextView) findViewById(R.id.tv_catx)).setText(yuy ? ("Add menu to\n{" + (!list.isEmpty() ? list.get(0).getTitlech() : "") + "}") : ("\u589E\u52A0\u65B0\u83DC\u5230\n{" + (!list.isEmpty() ? list.get(0).getTitlech() : "") + "} \u7C7B"));
        } else if (multiple) {
            // In multiple mode the first batched order supplies the category name, so
            // multipleOrders must hold at least one order here.
            List<Catx> list = mDb.findCatxByMenutypeAndGroupx(multipleOrders.get(0).getMenutype(), String.valueOf(multipleOrders.get(0).getGroupx()));
            ((TextView) findViewById(R.id.tv_gmbox)).setText(yuy ? "Edit modify" : "\u7F16\u8F91\u5230\u6539\u7801\u683C\u5B50\n(\u9009\u62E9\u5DE6\u8FB9\u7C7B\u522B)");
            gm.setText("\u4E00\u6B21\u6027\u4F7F\u7528,\n\u4E0D\u4FDD\u5B58\u5230\u83DC\u5355");
            ((TextView) findViewById(R.id.tv_menux)).setText(yuy ? "Edit menu name" : "\u7F16\u8F91\u5230\u83DC\u540D");
            ((TextView) findViewById(R.id.tv_catx)).setText(yuy ? ("Add menu to\n{" + (!list.isEmpty() ? list.get(0).getTitlech() : "") + "}") : ("\u589E\u52A0\u65B0\u83DC\u5230\n{" + (!list.isEmpty() ? list.get(0).getTitlech() : "") + "} \u7C7B"));
        }

    }

    /**
     * Binds views, sets bilingual labels, installs the text watchers and the toggle logic for the
     * input and edit panels, and ends by reading the batch orders or the single title.
     */
    private void initView() {
        EditText en = findViewById(R.id.et_en);
        et_ch = findViewById(R.id.et_ch);
        tvPriceTip = findViewById(R.id.tvPriceTip);
        // English field watcher: when menu pictures are enabled and the text starts with "add " in
        // any case, the price rows are revealed. "add egg" gives substring(4) = "egg" in the tip,
        // while exactly "add " shows the tip without an item.
        en.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!DiSettings.menu_pic_none)
                    if (s.toString().toLowerCase().startsWith("add ") && s.toString().length() > 3) {
                        if (s.toString().length() > 4) {
                            tvPriceTip.setVisibility(View.VISIBLE);
                            findViewById(R.id.ll_price).setVisibility(View.VISIBLE);
                            findViewById(R.id.ll_pricetag).setVisibility(View.VISIBLE);
                            tvPriceTip.setText(yuy ? ("Add how much of the " + s.toString().substring(4) + "? (Some items may need to set a price) ") : ("\u9700\u8981\u52a0\u591a\u5c11\u94b1\u7684" + s.toString().substring(4) + "? (\u4e00\u4e9b\u9879\u76ee\u53ef\u80fd\u9700\u8981\u91d1\u989d\u4f8b\u5982\u867e)"));
                        } else {
                            tvPriceTip.setVisibility(View.VISIBLE);
                            findViewById(R.id.ll_price).setVisibility(View.VISIBLE);
                            findViewById(R.id.ll_pricetag).setVisibility(View.VISIBLE);
                            tvPriceTip.setText(yuy ? "Add how much of the ? (Some items may need to set a price) " : "\u9700\u8981\u52a0\u591a\u5c11\u94b1\u7684? (\u4e00\u4e9b\u9879\u76ee\u53ef\u80fd\u9700\u8981\u91d1\u989d\u4f8b\u5982\u867e)");
                        }
                    }
            }

        });
        // Chinese field watcher, with the same price reveal for Chinese input.
        et_ch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An "add X" already typed in English takes priority, so the Chinese text does not
                // overwrite the tip.
                if (en.getText().toString().toLowerCase().startsWith("add ") && en.getText().toString().length() > 4)
                    return;
                // Triggers on "add " plus at least one character when pictures are enabled, or on
                // a leading "加" plus at least one character regardless of that setting. The
                // substring skips 4 or 1 characters to match.
                boolean b = s.toString().toLowerCase().startsWith("add ");
                if ((!DiSettings.menu_pic_none && b && s.toString().length() > 4) || (s.toString().toLowerCase().startsWith("加") && s.toString().length() > 1)) {
                    tvPriceTip.setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_price).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_pricetag).setVisibility(View.VISIBLE);
                    String string = s.toString().substring(b ? 4 : 1);
                    tvPriceTip.setText(yuy ? ("Add how much of the " + string + "? (Some items may need to set a price) ") : ("\u9700\u8981\u52a0\u591a\u5c11\u94b1\u7684" + string + "? (\u4e00\u4e9b\u9879\u76ee\u53ef\u80fd\u9700\u8981\u91d1\u989d\u4f8b\u5982\u867e)"));
                }
            }

        });
        // Tapping the compound drawable at the end of the Chinese field deletes its last
        // character.
        et_ch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getCompoundDrawables() returns left, top, right, bottom, so index 2 is the
                // right-hand drawable; without one, the touch is passed on.
                final Drawable drawableLeft = et_ch.getCompoundDrawables()[2];
                if (drawableLeft == null)
                    return false;
                if (event.getAction() != MotionEvent.ACTION_UP)
                    return false;
                // Hit test from the right edge: with width 400, right padding 10 and a 40 px icon,
                // any ACTION_UP with x > 350 deletes. Any other ACTION_UP is consumed but changes
                // nothing.
                if (event.getX() > et_ch.getWidth()
                        - et_ch.getPaddingRight()
                        - drawableLeft.getIntrinsicWidth()) {
                    String substring = et_ch.getText().toString();
                    if (StringUtils.isNotEmpty(substring)) {
                        substring = substring.substring(0, substring.length() - 1);
                        et_ch.setText(substring);
                        et_ch.setSelection(substring.length());
                    }
                }
                return true;
            }
        });

        // Each label is chosen by yuy, so these texts must be set after yuy is read in onCreate.
        findViewById(R.id.yes_edit_button).setOnClickListener(this);
        ((TextView) findViewById(R.id.yes_edit_button)).setText(yuy ? "Done" : "\u5B8C\u6210");
        ((TextView) findViewById(R.id.no_edit_button)).setText(yuy ? "Cancel" : "\u53D6\u6D88");
        ((TextView) findViewById(R.id.typein_button)).setText(yuy ? "Type in" : "\u624B\u5beb");
        ((TextView) findViewById(R.id.tvInputCancel)).setText(yuy ? "Cancel" : "\u53D6\u6D88");
        ((TextView) findViewById(R.id.tvInputCancel2)).setText(yuy ? "Cancel" : "\u53D6\u6D88");

        ((TextView) findViewById(R.id.tvInputDone)).setText(yuy ? "Done" : "\u5B8C\u6210");
        ((TextView) findViewById(R.id.tvInputDone2)).setText(yuy ? "Done" : "\u5B8C\u6210");

        ((TextView) findViewById(R.id.tv_en)).setText(yuy ? "English: " : "\u82F1\u6587: ");
        ((TextView) findViewById(R.id.tv_ch)).setText(yuy ? "Chinese: " : "\u4E2D\u6587: ");
        ((TextView) findViewById(R.id.tv_price)).setText(yuy ? "Price: $" : "\u4EF7\u683C: $");
        ((TextView) findViewById(R.id.tvEditCancel)).setText(yuy ? "Cancel" : "\u53D6\u6D88");
        ((TextView) findViewById(R.id.tvEditDone)).setText(yuy ? "Done: $" : "\u5B8C\u6210");


        // All of these are handled by id in onClick; a new button needs a matching case there.
        findViewById(R.id.no_edit_button).setOnClickListener(this);
        findViewById(R.id.typein_button).setOnClickListener(this);
        findViewById(R.id.tvInputDone).setOnClickListener(this);
        findViewById(R.id.tvInputDone2).setOnClickListener(this);
        findViewById(R.id.tvInputCancel).setOnClickListener(this);
        findViewById(R.id.tvInputCancel2).setOnClickListener(this);
        findViewById(R.id.tvEditCancel).setOnClickListener(this);
        findViewById(R.id.tvEditDone).setOnClickListener(this);
        findViewById(R.id.edit_menu_action_no_need).setOnClickListener(this);
        findViewById(R.id.edit_menu_action_turn_to).setOnClickListener(this);
        edit_menu_action_add = findViewById(R.id.edit_menu_action_add);
        edit_menu_action_add.setOnClickListener(this);
        findViewById(R.id.edit_menu_action_only).setOnClickListener(this);
        findViewById(R.id.edit_sacue_top_discount).setOnClickListener(this);
        findViewById(R.id.edit_sacue_top_huacai).setOnClickListener(this);
        findViewById(R.id.edit_sacue_top_notice).setOnClickListener(this);
        findViewById(R.id.edit_sacue_top_askserver).setOnClickListener(this);
        ((TextView) findViewById(R.id.edit_menu_action_add_tv)).setText(yuy ? "Add" : "\u52A0");
        ((TextView) findViewById(R.id.edit_menu_action_reduce_tv)).setText(yuy ? "Less" : "\u5C11");
        ((TextView) findViewById(R.id.edit_menu_action_little_tv)).setText(yuy ? "On-side" : "\u5206\u88C5");
        ((TextView) findViewById(R.id.edit_menu_action_no_tv)).setText(yuy ? "No" : "\u4E0D\u8981");
        ((TextView) findViewById(R.id.edit_menu_action_turn_tv)).setText(yuy ? "Change" : "\u6539\u8981");
        ((TextView) findViewById(R.id.edit_menu_action_only_tv)).setText(yuy ? "Only" : "\u53EA\u8981");

        // Tapping the overlay background only hides the keyboard; the panel stays open.
        findViewById(R.id.rlInput).setOnClickListener(v -> hideKeyboard((EditText) findViewById(R.id.et)));
        findViewById(R.id.rlInput2).setOnClickListener(v -> {
            hideKeyboard((EditText) findViewById(R.id.et));
            hideKeyboard((EditText) findViewById(R.id.et_price));
            hideKeyboard((EditText) findViewById(R.id.et_en));
            hideKeyboard(et_ch);
        });
        // The back view saves and returns like Done rather than cancelling.
        findViewById(com.otaliastudios.cameraview.R.id.back).setOnClickListener(v -> doModifySauce());
        // Toggles field et between handwriting, with the pad and grid shown and the keyboard
        // hidden, and the soft keyboard, which needs focus before showSoftInput.
        findViewById(R.id.iv_write).setOnClickListener(v -> {
            if (layout.getVisibility() == View.GONE) {
                layout.setVisibility(View.VISIBLE);
                gridView.setVisibility(View.VISIBLE);
                final EditText et = findViewById(R.id.et);
                hideKeyboard(et);
            } else {
                layout.setVisibility(View.GONE);
                gridView.setVisibility(View.GONE);
                final EditText et = findViewById(R.id.et);
                et.setFocusable(true);
                et.setFocusableInTouchMode(true);
                et.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et, 0);
            }
        });
        // Same toggle for the Chinese field with the second pad and grid.
        findViewById(R.id.iv_write2).setOnClickListener(v -> {
            if (layout2.getVisibility() == View.GONE) {
                layout2.setVisibility(View.VISIBLE);
                gridView2.setVisibility(View.VISIBLE);
                hideKeyboard(et_ch);
            } else {
                layout2.setVisibility(View.GONE);
                gridView2.setVisibility(View.GONE);
                et_ch.setFocusable(true);
                et_ch.setFocusableInTouchMode(true);
                et_ch.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) et_ch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(et_ch, 0);
            }
        });

        ((CheckBox) findViewById(R.id.keyin)).setText(yuy ? "Key in" : "\u952E\u76D8");
        // keyin and hand act as a radio pair: each checks itself and unchecks the other.
        // Handwriting disables field et so that only candidates fill it.
        findViewById(R.id.keyin).setOnClickListener(v -> {
            layout.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            ((CheckBox) v).setChecked(true);
            ((CheckBox) findViewById(R.id.hand)).setChecked(false);
            final EditText et = findViewById(R.id.et);
            et.setEnabled(true);
            et.setHint(yuy ? "Type in" : "\u8bf7\u8f93\u5165");

            et.setFocusable(true);
            et.setFocusableInTouchMode(true);
            et.requestFocus();

            InputMethodManager inputManager = (InputMethodManager) et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(et, 0);
        });
        ((CheckBox) findViewById(R.id.hand)).setText(yuy ? "Hand write" : "\u624B\u5199");
        findViewById(R.id.hand).setOnClickListener(v -> {
            layout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.VISIBLE);
            ((CheckBox) v).setChecked(true);
            ((CheckBox) findViewById(R.id.keyin)).setChecked(false);
            final EditText et = findViewById(R.id.et);
            et.setHint("Write below");
            et.setEnabled(false);
            hideKeyboard(et);
        });
        ((Button) findViewById(R.id.write_here)).setText(yuy ? "Hand write here" : "\u5728\u8fd9\u91cc\u624b\u5199");
        ((Button) findViewById(R.id.write_here2)).setText(yuy ? "Hand write here" : "\u5728\u8fd9\u91cc\u624b\u5199");
        ((EditText) findViewById(R.id.et)).setHint(yuy ? "Type in" : "\u8bf7\u8f93\u5165");

        sel_gm = findViewById(R.id.sel_gm);
        sel_catx = findViewById(R.id.sel_catx);
        sel_menux = findViewById(R.id.sel_menux);

        // The four edit-target rows act as a single choice: each click selects its row and clears
        // the other three. The general-modifier row starts selected.
        final LinearLayout ll_editgm = findViewById(R.id.ll_editgm);
        ll_editgm.setSelected(true);
        final LinearLayout ll_editgmbox = findViewById(R.id.ll_editgmbox);
        final LinearLayout ll_editcatx = findViewById(R.id.ll_editcatx);
        final LinearLayout ll_editmenux = findViewById(R.id.ll_editmenux);

        ll_editgm.setOnClickListener(v -> {
            ll_editgm.setSelected(true);
            ll_editgmbox.setSelected(false);
            ll_editcatx.setSelected(false);
            ll_editmenux.setSelected(false);
        });
        ll_editgmbox.setOnClickListener(v -> {
            ll_editgmbox.setSelected(true);
            ll_editgm.setSelected(false);
            ll_editcatx.setSelected(false);
            ll_editmenux.setSelected(false);
        });
        ll_editcatx.setOnClickListener(v -> {
            ll_editcatx.setSelected(true);
            ll_editgm.setSelected(false);
            ll_editgmbox.setSelected(false);
            ll_editmenux.setSelected(false);
        });
        ll_editmenux.setOnClickListener(v -> {
            ll_editmenux.setSelected(true);
            ll_editgm.setSelected(false);
            ll_editgmbox.setSelected(false);
            ll_editcatx.setSelected(false);
        });
        // Done on the edit-target panel opens rlInput2 set up for the chosen target. The menu-name
        // target hides the price row, and with menu_pic_none that hidden row is what makes
        // tvInputDone2 take its rename branch.
        findViewById(R.id.tvEditDone2).setOnClickListener(v -> {
            if (ll_editgm.isSelected()) {
                findViewById(R.id.rlEdit).setVisibility(View.GONE);
                findViewById(R.id.rlInput2).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_price).setVisibility(View.VISIBLE);
                findViewById(R.id.tvPriceTip).setVisibility(View.GONE);
                findViewById(R.id.ll_pricetag).setVisibility(View.VISIBLE);
            } else if (ll_editgmbox.isSelected()) {
                // The category-box target needs at least one ticked category; with none ticked,
                // the panel stays open.
                for (Catx catx : sauceCatxSelAdapter.getList()) if (catx.isSelect()) {
                    findViewById(R.id.rlEdit).setVisibility(View.GONE);
                    findViewById(R.id.rlInput2).setVisibility(View.VISIBLE);
                    findViewById(R.id.ll_price).setVisibility(View.VISIBLE);
                    findViewById(R.id.tvPriceTip).setVisibility(View.GONE);
                    findViewById(R.id.ll_pricetag).setVisibility(View.VISIBLE);
                    return;
                }
            } else if (ll_editcatx.isSelected()) {
                findViewById(R.id.rlEdit).setVisibility(View.GONE);
                findViewById(R.id.rlInput2).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_price).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_pricetag).setVisibility(View.VISIBLE);
            } else if (ll_editmenux.isSelected()) {
                // The name fields are prefilled from the menu item behind the current order, or
                // behind the first batched order.
                findViewById(R.id.rlEdit).setVisibility(View.GONE);
                findViewById(R.id.rlInput2).setVisibility(View.VISIBLE);
                findViewById(R.id.ll_price).setVisibility(View.GONE);
                findViewById(R.id.ll_pricetag).setVisibility(View.GONE);
                if (mEditSauceBusiness.getCurrentOrder() != null && !multiple) {
                    Menux menux = mDb.findByMenuguid(mEditSauceBusiness.getCurrentOrder().getMenuguid());
                    ((EditText) findViewById(R.id.et_en)).setText(menux.getDesen());
                    et_ch.setText(menux.getDesch());
                } else if (multiple) {
                    Menux menux = mDb.findByMenuguid(multipleOrders.get(0).getMenuguid());
                    ((EditText) findViewById(R.id.et_en)).setText(menux.getDesen());
                    et_ch.setText(menux.getDesch());
                }
            }
        });
        findViewById(R.id.tvEditCancel2).setOnClickListener(v -> findViewById(R.id.rlEdit).setVisibility(View.GONE));
        // Any edit to the price clears the preset highlights, so a typed amount never appears to
        // match a preset button.
        final EditText et_price = findViewById(R.id.et_price);
        et_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                resetPriceTag();
            }
        });
        et_price.setFilters(new InputFilter[]{new CashierInputFilter()});
        // Preset price buttons: the first character is dropped, so "$1.5" enters "1.5". setText
        // fires the watcher, which clears every highlight, so setSelected must come after setText
        // for the tapped button to stay lit.
        findViewById(R.id.tv1).setOnClickListener(v -> {
            resetPriceTag();
            TextView tv = (TextView) v;
            et_price.setText(tv.getText().toString().substring(1));
            et_price.setSelection(tv.getText().toString().substring(1).length());
            v.setSelected(true);
            tv.setTextColor(Color.WHITE);
        });
        findViewById(R.id.tv1_5).setOnClickListener(v -> {
            resetPriceTag();
            TextView tv = (TextView) v;
            et_price.setText(tv.getText().toString().substring(1));
            et_price.setSelection(tv.getText().toString().substring(1).length());
            v.setSelected(true);
            tv.setTextColor(Color.WHITE);
        });
        findViewById(R.id.tv2).setOnClickListener(v -> {
            resetPriceTag();
            TextView tv = (TextView) v;
            et_price.setText(tv.getText().toString().substring(1));
            et_price.setSelection(tv.getText().toString().substring(1).length());
            v.setSelected(true);
            tv.setTextColor(Color.WHITE);
        });
        findViewById(R.id.tv2_5).setOnClickListener(v -> {
            TextView tv = (TextView) v;
            tv.setTextColor(Color.WHITE);
            et_price.setText(tv.getText().toString().substring(1));
            et_price.setSelection(tv.getText().toString().substring(1).length());
            resetPriceTag();
            v.setSelected(true);
            tv.setTextColor(Color.WHITE);
        });
        findViewById(R.id.tv3).setOnClickListener(v -> {
            TextView tv = (TextView) v;
            tv.setTextColor(Color.WHITE);
            et_price.setText(tv.getText().toString().substring(1));
            et_price.setSelection(tv.getText().toString().substring(1).length());
            resetPriceTag();
            v.setSelected(true);
            tv.setTextColor(Color.WHITE);
        });
        findViewById(R.id.tv3_5).setOnClickListener(v -> {
            TextView tv = (TextView) v;
            tv.setTextColor(Color.WHITE);
            et_price.setText(tv.getText().toString().substring(1));
            et_price.setSelection(tv.getText().toString().substring(1).length());
            resetPriceTag();
            v.setSelected(true);
            tv.setTextColor(Color.WHITE);
        });
        // Both pads call back into recognize on this activity.
        layout = findViewById(R.id.costomsauce_self);
        layout.setRecognize(this);
        layout2 = findViewById(R.id.costomsauce_self2);
        layout2.setRecognize(this);
        gridView = findViewById(R.id.sauce_handwrite_gridview);
        gridView2 = findViewById(R.id.sauce_handwrite_gridview2);
        // One adapter feeds both grids, and onItemClick serves taps from either.
        adapter = new GridViewAdapers(this);
        gridView.setOnItemClickListener(this);
        gridView.setAdapter(adapter);
        gridView2.setOnItemClickListener(this);
        gridView2.setAdapter(adapter);
        catxList = findViewById(R.id.list_catx);
        catxList2 = findViewById(R.id.list_catx2);
        mOrderQty = findViewById(R.id.edit_order_qty);
        Horizon = findViewById(R.id.horizontalScrollView1);
        mTitle = findViewById(R.id.edit_order_name);
        mTitle.setOnClickListener(this);
        mCatxPannel = findViewById(R.id.edit_menu_catx_layout);
        mTopViewFlippe = findViewById(R.id.edit_sacue_top_ViewFlipper);
        findViewById(R.id.edit_sacue_top_switch).setOnClickListener(this);
        // The top bar height matches one category item.
        RelativeLayout edit_sauce_top_bar = findViewById(R.id.edit_sauce_top_bar);
        ViewGroup.LayoutParams params_edit_sauce_top_bar = edit_sauce_top_bar.getLayoutParams();
        params_edit_sauce_top_bar.height = mCatxItemHeight;
        edit_sauce_top_bar.setLayoutParams(params_edit_sauce_top_bar);
        edit_sauce_top_bar.invalidate();
        mEditMenuGrid = findViewById(R.id.edit_menu_grid);
        // A transparent selector hides the grid's default press highlight.
        mEditMenuGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        gridContainer = findViewById(R.id.modify_result_grid_container);
        gridContainer.setSoundEffectsEnabled(true);
        gridContainer.setAlignmentMode(GridLayout.ALIGN_MARGINS);
        titleGridContainer = findViewById(R.id.modify_title_container);
        titleGridContainer.setSoundEffectsEnabled(true);
        titleGridContainer.setAlignmentMode(GridLayout.ALIGN_MARGINS);

        initLittleView();
        // Single mode shows the intent title and hides the batch row. Multiple mode reads the
        // "orders" list and builds one title button per order.
        if (!multiple) {
            TextView tvTitle = findViewById(R.id.tv_title);
            tvTitle.setText(getIntent().getStringExtra("title"));
            titleGridContainer.setVisibility(View.GONE);
            findViewById(R.id.horizontalScrollView2).setVisibility(View.GONE);
        } else {
            findViewById(R.id.tv_title).setVisibility(View.GONE);
            multipleOrders = getIntent().getParcelableArrayListExtra("orders");
            multipleTitle();
        }
    }

    /**
     * Only the less and on-side action buttons are registered here; the others are wired in
     * initView.
     */
    private void initLittleView() {
        findViewById(R.id.edit_menu_action_reduce).setOnClickListener(this);//减
        findViewById(R.id.edit_menu_action_little).setOnClickListener(this);//分装
    }

    /**
     * Each matching condition advances the switcher once, so a fired bundle order that is not a
     * batch advances twice. A bundle also hides the switch button.
     */
    private void initchangeView() {
        //判断选择酱料/修改酱料UI显示
        Order currentOrder = mEditSauceBusiness.getCurrentOrder();
        //如果这个点是没有酱料选择，在显示出补点酱料的界面
        //mEditSauceBusiness.isBatch()--批量加酱料
        if ((!currentOrder.hasSauce() || currentOrder.isFired()) && !mEditSauceBusiness.isBatch())
            mTopViewFlippe.showNext();
        if (!currentOrder.isFired())//没厨打-隐藏划菜功能
            findViewById(R.id.edit_sacue_top_huacai).setVisibility(View.GONE);
        if (currentOrder.isMenux() == 1) {//bundle
            mTopViewFlippe.showNext();
            findViewById(R.id.edit_sacue_top_switch).setVisibility(View.GONE);
            findViewById(R.id.edit_order_name);
        }
    }


    /**
     * Clears the selected state and sets black text on all six preset price buttons.
     */
    private void resetPriceTag() {
        findViewById(R.id.tv1).setSelected(false);
        findViewById(R.id.tv1_5).setSelected(false);
        findViewById(R.id.tv2).setSelected(false);
        findViewById(R.id.tv2_5).setSelected(false);
        findViewById(R.id.tv3).setSelected(false);
        findViewById(R.id.tv3_5).setSelected(false);
        ((TextView) findViewById(R.id.tv1)).setTextColor(Color.BLACK);
        ((TextView) findViewById(R.id.tv1_5)).setTextColor(Color.BLACK);
        ((TextView) findViewById(R.id.tv2)).setTextColor(Color.BLACK);
        ((TextView) findViewById(R.id.tv2_5)).setTextColor(Color.BLACK);
        ((TextView) findViewById(R.id.tv3)).setTextColor(Color.BLACK);
        ((TextView) findViewById(R.id.tv3_5)).setTextColor(Color.BLACK);
    }

    /**
     * Appends one button per batched order, each tagged with its Order. All share id
     * btn_modify_title, so onClick finds the order through the tag.
     */
    private void multipleTitle() {
        for (Order order : multipleOrders) {
            Button btnFull = new Button(this);
            btnFull.setClickable(true);
            btnFull.setOnClickListener(this);
            btnFull.setId(R.id.btn_modify_title);
            btnFull.setAllCaps(false);
            btnFull.setPadding(DensityUtil.dip2px(this, 15), DensityUtil.dip2px(this, 6), DensityUtil.dip2px(this, 15), DensityUtil.dip2px(this, 6));
            btnFull.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gm_title));
            btnFull.setTextColor(Color.WHITE);
            btnFull.setTextSize(26);
            Drawable drawableLeft = getResources().getDrawable(R.drawable.gm_delete);
            drawableLeft.setBounds(0, 0, DensityUtil.dip2px(this, 25), DensityUtil.dip2px(this, 25));
            btnFull.setCompoundDrawables(null, null, drawableLeft, null);
            btnFull.setCompoundDrawablePadding(DensityUtil.dip2px(this, 10));
            btnFull.setText(yuy ? order.prefEn() : order.prefCh());
            btnFull.setTag(order);
            //给按钮添加布局
            TextView textView = new TextView(this);
            // An invisible "xxx" spacer goes before every button, so the grid children alternate
            // spacer and button.
            textView.setText("xxx");
            textView.setVisibility(View.INVISIBLE);
            titleGridContainer.addView(textView);
            titleGridContainer.addView(btnFull);
        }
    }

    //添加显示在界面的酱料
    private void doAddModifyResultButton(Sauce sauce, boolean flag) {
        // Entries that isPrice recognises from the English text get no button.
        if (mEditSauceBusiness.isPrice(sauce.getSauceen())) return;
        Button btnFull = new Button(this);
        btnFull.setClickable(true);
        btnFull.setOnClickListener(this);
        btnFull.setId(R.id.btn_modify_result);
        btnFull.setAllCaps(false);
        btnFull.setPadding(DensityUtil.dip2px(this, 15), DensityUtil.dip2px(this, 6), DensityUtil.dip2px(this, 15), DensityUtil.dip2px(this, 6));
        String buttonText;
        btnFull.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_gm_result_28));
        btnFull.setTextColor(Color.WHITE);
        btnFull.setTextSize(26);
        Drawable drawableLeft = getResources().getDrawable(R.drawable.gm_delete);
        drawableLeft.setBounds(0, 0, DensityUtil.dip2px(this, 25), DensityUtil.dip2px(this, 25));
        btnFull.setCompoundDrawables(null, null, drawableLeft, null);
        btnFull.setCompoundDrawablePadding(DensityUtil.dip2px(this, 10));
        // Example label: English "Add egg" at price 1.5 shows "Add egg=$1.5"; with price 0 or
        // noPrice set, only the name is shown.
        if (yuy) buttonText = sauce.getSauceen(); else buttonText = sauce.getSaucech();
        if (sauce.getSauceprice() != 0 && !noPrice) {
            buttonText += ("=$" + sauce.getSauceprice());
            btnFull.setText(buttonText);
        } else btnFull.setText(buttonText);
        btnFull.setTag(sauce);
        //给按钮添加布局
        TextView textView = new TextView(this);
        textView.setText("xxx");
        textView.setVisibility(View.INVISIBLE);
        gridContainer.addView(textView);
        // min(n + 1, n) is always n, so the button is appended right after the spacer added above;
        // with 4 children it goes in at index 4.
        int index = Math.min(gridContainer.getChildCount() + 1, gridContainer.getChildCount());
        gridContainer.addView(btnFull, index);
        // A delayed scroll is posted only when flag is set, which removals avoid.
        if (flag) mhandler.postDelayed(mScrollViewrun, 200);
    }


    /**
     * Appends buttons in list order without clearing, so every caller except the first draw
     * removes the old views first.
     */
    public void getModifyResultButton(List<Sauce> items, boolean flag) {
        for (Sauce sauce : items) doAddModifyResultButton(sauce, flag);
    }

    /**
     * An existing discount is replaced by a new discount instead of being stacked; anything else
     * is appended. The switcher then returns to the result strip and the whole strip is rebuilt.
     */
    public void addModifyResultButton(Sauce sauce) {
        if (mEditSauceBusiness.isPrice(sauce.getSauceen())) return;
        if (mEditSauceBusiness.hasDisCount() && mEditSauceBusiness.isDisCount(sauce.getSauceen()))
            mEditSauceBusiness.replaceDiscount(sauce);
        else
            mEditSauceBusiness.addSauce(sauce);
        mTopViewFlippe.setDisplayedChild(0);
        gridContainer.removeAllViews();
        getModifyResultButton(mEditSauceBusiness.getmSauces(), true);
    }

    private void initSauceCatxMenux() {
        initWithSQLite();
    }

    /**
     * Loads categories for the order's menutype and groupx. If the first one's commandstr contains
     * "MODIFY", modifier groups are chosen from it; otherwise every "C" category is used and group
     * "0" is opened. Early returns leave the lists without adapters and skip the totalPages
     * update.
     */
    protected void initWithSQLite() {
        List<Catx> items = mDb.findCatxByMenutypeAndGroupx(mEditSauceBusiness.getCurrentOrder().getMenutype(), mEditSauceBusiness.getCurrentOrder().getGroupx());
        SauceCatxAdapter sauceCatxAdapter = new SauceCatxAdapter(this, yuy, new SelectCatxInterface() {
            @Override
            public void select(Catx catx) {
                // Category tap from the list: the grid gets a fresh adapter instead of setData.
                currCatx = catx;
                List<Menux> menuxData = getMenuxData(EDIT_MENU_TYPE, catx.getGroupx());
                // A discount category clears any chosen action, since onClick ignores action taps
                // while the grid's first item is a discount.
                if (!menuxData.isEmpty() && isDiscount(menuxData.get(0)) && mPrefixTv != null) {
                    mPrefixTv.setSelected(false);
                    mPrefixIv.setSelected(false);
                    mPrefixTv = null;
                    mPrefixIv = null;
                }
                editMenuAdapter = new EditMenuAdapter(getApplicationContext(), menuxData);
                mEditMenuGrid.setAdapter(editMenuAdapter);
            }
        });
        // No-op callback; the selection lives in each Catx isSelect flag and is read in onClick.
        sauceCatxSelAdapter = new SauceCatxSelAdapter(this, yuy, new SelectCatxInterface() {
            @Override
            public void select(Catx catx) {

            }
        });
        // Example commandstr "MODIFY,3,5" gives groupx "2" and "4", and only those groups are
        // listed. "MODIFY" alone falls through to all "C" categories.
        if ((items.size() > 0 && StringUtils.isNotEmpty(items.get(0).getcommandstr()) && items.get(0).getcommandstr().contains("MODIFY"))) {
            if (items.get(0).getcommandstr().split(",").length > 1) {
                List<String> groupxStr = new ArrayList<>();
                for (String str : items.get(0).getcommandstr().split(","))
                    if (!str.equalsIgnoreCase("MODIFY")) groupxStr.add("" + (StringUtils.txtToInt("" + str) - 1));
                List<Catx> items_replace = new ArrayList<>();
                for (int i = 0; i < groupxStr.size(); i++) {
                    List<Catx> items_replace_1 = mDb.findCatxByMenutypeAndGroupx("C", groupxStr.get(i));
                    if (items_replace_1.size() > 0) items_replace.add(items_replace_1.get(0));
                }
                // When none of the listed groups exists, the method returns with no grid and no
                // list.
                if (items_replace.size() < 1) return;
                currCatx = new Catx();
                currCatx.setGroupx(items_replace.get(0).getGroupx());
                currCatx.setMenutype("C");
                List<Menux> menuxData = getMenuxData(EDIT_MENU_TYPE, currCatx.getGroupx());
                if (menuxData == null || menuxData.size() < 1) return;
                editMenuAdapter = new EditMenuAdapter(getApplicationContext(), menuxData);
                mEditMenuGrid.setAdapter(editMenuAdapter);
                totalCatxs = items_replace.size();
                currCatx.setTitleng(!items_replace.isEmpty() ? items_replace.get(0).getTitleng() : "");
                sauceCatxAdapter.setList(items_replace);
                sauceCatxSelAdapter.setList(items_replace);
                catxList.setAdapter(sauceCatxAdapter);
                catxList2.setAdapter(sauceCatxSelAdapter);
            } else {
                // Default start: group "0" of the "C" categories, with the title taken from the
                // first category.
                currCatx = new Catx();
                currCatx.setGroupx("0");
                currCatx.setMenutype("C");
                List<Menux> menuxData = getMenuxData(EDIT_MENU_TYPE, currCatx.getGroupx());
                if (menuxData == null || menuxData.size() < 1) return;
                editMenuAdapter = new EditMenuAdapter(getApplicationContext(), menuxData);
                mEditMenuGrid.setAdapter(editMenuAdapter);
                List<Catx> catData = getCatData(EDIT_MENU_TYPE);
                currCatx.setTitleng(!catData.isEmpty() ? catData.get(0).getTitleng() : "");
                totalCatxs = catData.size();
                sauceCatxAdapter.setList(catData);
                sauceCatxSelAdapter.setList(catData);
                catxList.setAdapter(sauceCatxAdapter);
                catxList2.setAdapter(sauceCatxSelAdapter);
            }
        } else {
            // The same default applies when the order's category has no "MODIFY" command.
            currCatx = new Catx();
            currCatx.setGroupx("0");
            currCatx.setMenutype("C");
            List<Menux> menuxData = getMenuxData(EDIT_MENU_TYPE, currCatx.getGroupx());
            if (menuxData == null || menuxData.size() < 1) return;
            editMenuAdapter = new EditMenuAdapter(getApplicationContext(), menuxData);
            mEditMenuGrid.setAdapter(editMenuAdapter);
            List<Catx> catData = getCatData(EDIT_MENU_TYPE);
            currCatx.setTitleng(!catData.isEmpty() ? catData.get(0).getTitleng() : "");
            totalCatxs = catData.size();
            sauceCatxAdapter.setList(catData);
            sauceCatxSelAdapter.setList(catData);
            catxList.setAdapter(sauceCatxAdapter);
            catxList2.setAdapter(sauceCatxSelAdapter);
        }
        // The page count always uses the "C" menutype.
        totalPages = gettotalPages(EDIT_MENU_TYPE, currCatx.getGroupx());
    }

    /**
     * Grid taps: plain items (optn 0), or any item while the "No" action is chosen, are added
     * directly at their own price. Other items open SitemlistActivity to pick options first.
     */
    private void initEventListener() {
        mEditMenuGrid.setOnItemClickListener((parent, view, position, id) -> {
            Menux menux = (Menux) parent.getAdapter().getItem(position);
            // The condition checks mPrefixIv but reads mPrefixTv, which is safe only because
            // setSelectPrefix sets and clears both together.
            if (menux.getOptn() == 0 || (mPrefixIv != null && R.id.edit_menu_action_no_tv == mPrefixTv.getId())) {
                addModifyResultButton(menux, "" + menux.getPrice());
            } else toSitemListActivity(menux);
        });
    }

    /**
     * Rebuilds the strip from the business list; removals pass false so no scroll is posted.
     */
    private void reDrawModifyResultButton(boolean flag) {
        gridContainer.removeAllViews();
        getModifyResultButton(mEditSauceBusiness.getmSauces(), flag);
    }

    private void reDrawModifyTitleButton() {
        titleGridContainer.removeAllViews();
        multipleTitle();
    }

    /**
     * The chosen item comes back as request 31 with result 32 in onActivityResult.
     */
    private void toSitemListActivity(Menux menux) {
        Intent intent = new Intent(this, SitemlistActivity.class);
        intent.putExtra("menux", menux);
        startActivityForResult(intent, 31);
    }

    /**
     * Only one row is highlighted at a time; curSelectedlistItem must not be null.
     */
    protected void updateSelectedListItem(View curSelectedlistItem) {
        if (previousSelectedListItem != null) previousSelectedListItem.setBackgroundResource(R.drawable.cab_background_top_holo_dark);
        previousSelectedListItem = curSelectedlistItem;
        previousSelectedListItem.setBackgroundResource(R.drawable.edit_catx_item_selected_bg);
    }

    /**
     * The tag must be a Catx. Items load by that Catx menutype, but paging always uses "C".
     */
    protected void onEditCatxClick(Object tag) {
        currCatx = (Catx) tag;
        mEditMenuGrid.setAnimation(AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_from_left));
        // Reuses the existing adapter, which initWithSQLite or the list callback must already have
        // created.
        editMenuAdapter.setData(getMenuxData(currCatx.getMenutype(), currCatx.getGroupx()));
        totalPages = gettotalPages(EDIT_MENU_TYPE, currCatx.getGroupx());
        currPage = StringUtils.txtToInt(currCatx.getmTimePage());
    }

    /**
     * Single mode returns result 76 with the business intent. Multiple mode returns 77 with the
     * remaining orders added under "orders". Both then close through super.onBackPressed.
     */
    private void doModifySauce() {
        if (!multiple)
            setResult(76, mEditSauceBusiness.doModifySauce());
        else {
            Intent intent = mEditSauceBusiness.doModifySauce();
            intent.putParcelableArrayListExtra("orders", multipleOrders);
            setResult(77, intent);
        }
        super.onBackPressed();
    }

    /**
     * Thin wrappers over the menu database so that callers in this class do not use mDb directly.
     */
    public List<Menux> getMenuxData(String menutype, String groupx) {
        return mDb.findByMenutypeGroupx2(menutype, groupx);
    }

    /**
     * mDb.addMenuxs takes a list, so the single item is wrapped; this is called from worker
     * threads in addMenux.
     */
    public void addMenuxs(Menux menux) {
        List<Menux> list = new ArrayList<>();
        list.add(menux);
        mDb.addMenuxs(list, getApplicationContext());
    }

    public List<Menux> getMenuxDataByPage(String menutype, String groupx, int pageIndex) {
        return mDb.findByMenutypeGroupx(menutype, groupx, "" + pageIndex);
    }

    /**
     * Counts rows from the page query and uses that count as the number of pages.
     */
    public int gettotalPages(String menutype, String groupx) {
        return mDb.findMaxPagByMenuxtypeGroupx(menutype, groupx).size();
    }

    public List<Catx> getCatData(String menuType) {
        return mDb.findCatxByMenutype(menuType);
    }

    /**
     * Null checks let this run even when initData never opened the helpers.
     */
    public void exitDb() {
        if (mDb != null) mDb.close();
        if (bDb != null) bDb.close();
    }


    @Override
    public void onClick(final View v) {

        // Every handled click plays the click sound before dispatch.
        DiApplication.getInstance(getApplicationContext()).playClickSound();
        int id = v.getId();
        switch (id) {
            case R.id.no_edit_button:
                // Cancel, the kitchen mark (huacai) and delete all return result 76 and differ
                // only in the tag passed to CancelModifySauce.
                setResult(76, mEditSauceBusiness.CancelModifySauce("cancel"));
                super.onBackPressed();
                break;
            case R.id.yes_edit_button:
                doModifySauce();
                break;
            // Action buttons are ignored while the grid's first item is a discount; getItem(0)
            // needs a non-empty grid.
            case R.id.edit_menu_action_add:
                if (isDiscount((Menux) mEditMenuGrid.getAdapter().getItem(0))) return;
                setSelectPrefix((TextView) findViewById(R.id.edit_menu_action_add_tv), (ImageView) findViewById(R.id.edit_menu_action_add_iv));
                break;
            case R.id.edit_menu_action_little:
                if (isDiscount((Menux) mEditMenuGrid.getAdapter().getItem(0))) return;
                setSelectPrefix((TextView) findViewById(R.id.edit_menu_action_little_tv), (ImageView) findViewById(R.id.edit_menu_action_little_iv));
                break;
            case R.id.edit_menu_action_reduce:
                if (isDiscount((Menux) mEditMenuGrid.getAdapter().getItem(0))) return;
                setSelectPrefix((TextView) findViewById(R.id.edit_menu_action_reduce_tv), (ImageView) findViewById(R.id.edit_menu_action_reduce_iv));
                break;
            case R.id.edit_menu_action_no_need:
                if (isDiscount((Menux) mEditMenuGrid.getAdapter().getItem(0))) return;
                setSelectPrefix((TextView) findViewById(R.id.edit_menu_action_no_tv), (ImageView) findViewById(R.id.edit_menu_action_no_iv));
                break;
            case R.id.edit_menu_action_turn_to:
                if (isDiscount((Menux) mEditMenuGrid.getAdapter().getItem(0))) return;
                setSelectPrefix((TextView) findViewById(R.id.edit_menu_action_turn_tv), (ImageView) findViewById(R.id.edit_menu_action_turn_iv));
                break;
            case R.id.edit_menu_action_only:
                if (isDiscount((Menux) mEditMenuGrid.getAdapter().getItem(0))) return;
                setSelectPrefix((TextView) findViewById(R.id.edit_menu_action_only_tv), (ImageView) findViewById(R.id.edit_menu_action_only_iv));
                break;
            // Opens direct entry (rlInput2) when menu pictures are enabled, when English is the UI
            // language, or when the main language is hidden and the app language is "en". Because
            // && binds tighter than ||, that last pair is one condition. Otherwise the edit-target
            // chooser opens.
            case R.id.typein_button:
                if (!DiSettings.menu_pic_none || yuy || !DiSettings.s_main_lang_show && DiApplication.getPrefAppLang().equals("en")) {
                    findViewById(R.id.rlInput2).setVisibility(View.VISIBLE);
                    if (!yuy) {
                        findViewById(R.id.ll_price).setVisibility(View.GONE);
                        findViewById(R.id.ll_pricetag).setVisibility(View.GONE);
                    } else {
                        findViewById(R.id.ll_price).setVisibility(View.VISIBLE);
                        findViewById(R.id.ll_price).setVisibility(View.VISIBLE);
                    }
                } else {
                    findViewById(R.id.rlEdit).setVisibility(View.VISIBLE);
                }
                break;
            case R.id.edit_sacue_top_discount:
                // If loginCheck does not pass at once, the "disc" tag lets the DIALOG_LOGIN branch
                // of doPositiveClick open the discount later.
                if (loginCheck("11", "disc")) Adiscount();
                break;
            case R.id.edit_sacue_top_huacai:
                setResult(76, mEditSauceBusiness.CancelModifySauce("huacai"));
                super.onBackPressed();
                break;
            case R.id.edit_sacue_top_notice:
                toNotice();
                break;
            case R.id.edit_sacue_top_askserver:
                // Adds a fixed text with price 0 through the String overload.
                addModifyResultButton(getString(R.string.askServer));
                break;
            case R.id.edit_sacue_top_switch:
                mTopViewFlippe.showNext();
                break;
            // The tapped button's tag is the Sauce to remove, and the strip is redrawn without
            // scrolling.
            case R.id.btn_modify_result:
                mEditSauceBusiness.removeSauce((Sauce) v.getTag());
                reDrawModifyResultButton(false);
                break;
            // Removes that order from the batch, which is later returned as "orders" with result
            // 77.
            case R.id.btn_modify_title:
                multipleOrders.remove((Order) v.getTag());
                reDrawModifyTitleButton();
                break;
            // Tapping the title starts deletion of the whole order line.
            case R.id.edit_order_name:
                deleteOrder();
                break;
            // Cancel clears all four input fields so the next panel opens blank.
            case R.id.tvInputCancel: {
                findViewById(R.id.rlInput).setVisibility(View.GONE);
                EditText editText1 = findViewById(R.id.et);
                editText1.setText("");
                hideKeyboard(editText1);
                ((TextView) findViewById(R.id.et_price)).setText("");
                ((TextView) findViewById(R.id.et_en)).setText("");
                et_ch.setText("");
                break;
            }
            // Both buttons only close the edit-target chooser; nothing is saved here.
            case R.id.tvEditDone:
            case R.id.tvEditCancel:
                findViewById(R.id.rlEdit).setVisibility(View.GONE);
                break;
            // Closes direct entry, clears the price tip and all fields, and hides the keyboard for
            // each field.
            case R.id.tvInputCancel2: {
                tvPriceTip.setText("");
                tvPriceTip.setVisibility(View.GONE);
                findViewById(R.id.rlInput2).setVisibility(View.GONE);
                final EditText editText = findViewById(R.id.et_price);
                editText.setText("");
                hideKeyboard(editText);
                final EditText editText2 = findViewById(R.id.et_en);
                editText2.setText("");
                hideKeyboard(editText2);
                et_ch.setText("");
                hideKeyboard(et_ch);
                final TextView et = findViewById(R.id.et);
                et.setText("");
                break;
            }
            // Keyboard or handwriting text becomes a modifier with the same converted text in both
            // languages and price 0.
            case R.id.tvInputDone: {
                findViewById(R.id.rlInput).setVisibility(View.GONE);
                EditText et2 = findViewById(R.id.et);
                ((TextView) findViewById(R.id.et_price)).setText("");
                ((TextView) findViewById(R.id.et_en)).setText("");
                et_ch.setText("");
                String text = et2.getText().toString();
                et2.setText("");
                hideKeyboard(et2);
                // Fields are cleared before this check, so empty input just closes the panel.
                if (StringUtils.isEmpty(text)) return;
                Menux menux = new Menux();
                menux.setDesch(ChineseHelper.convertToTraditionalChinese2(text));
                menux.setDesen(ChineseHelper.convertToTraditionalChinese2(text));
                menux.setPrice(0);
                addModifyResultButton(menux,"" + menux.getPrice());
                break;
            }
            // Direct-entry Done supports five outcomes, chosen in order: rename the order's menu
            // item, add a priced one-off modifier (pictures on, or general target), add an item to
            // the ticked category boxes, or add an item to the order's own category.
            case R.id.tvInputDone2: {
                findViewById(R.id.rlInput2).setVisibility(View.GONE);
                EditText etPrice = findViewById(R.id.et_price);
                EditText en = findViewById(R.id.et_en);
                ((TextView) findViewById(R.id.et)).setText("");
                // Both names are trimmed and converted. If both are empty, the method returns
                // before the fields are cleared.
                String desen = ChineseHelper.convertToTraditionalChinese2(en.getText().toString().trim());
                String desch = ChineseHelper.convertToTraditionalChinese2((et_ch.getText().toString().trim()));
                if (StringUtils.isEmpty(desch) && StringUtils.isEmpty(desen)) return;
                // Rename branch: reached when the menu-name target hid the price row and pictures
                // are off.
                if (findViewById(R.id.ll_price).getVisibility() == View.GONE && DiSettings.menu_pic_none) {
                    // edit the name of the current menu item
                    mEditSauceBusiness.setNeedRefreshMenux(true);
                    if (mEditSauceBusiness.getCurrentOrder() != null && !multiple) {
                        Menux menux = mDb.findByMenuguid(mEditSauceBusiness.getCurrentOrder().getMenuguid());
                        // Only the old name part is replaced inside the order text; for example,
                        // "Beef Noodle (L)" with old "Beef Noodle" and new "Pork Noodle" becomes
                        // "Pork Noodle (L)".
                        mEditSauceBusiness.getCurrentOrder().setDesen(mEditSauceBusiness.getCurrentOrder().getDesen().replace(menux.getDesen(), desen));
                        mEditSauceBusiness.getCurrentOrder().setDesch(mEditSauceBusiness.getCurrentOrder().getDesch().replace(menux.getDesch(), desch));
                        TextView tv = findViewById(R.id.tv_title);
                        tv.setText(yuy ? mEditSauceBusiness.getCurrentOrder().prefEn() : mEditSauceBusiness.getCurrentOrder().prefCh());
                        mDb.updatedesbyMenuguid(desen, desch, mEditSauceBusiness.getCurrentOrder().getMenuguid());
                        // The server update runs off the UI thread; its kitchen text is the
                        // Chinese name, or the English name when the Chinese one is empty.
                        new Thread(() -> {
                            MenuxDao.updateMenux(desen, desch, mEditSauceBusiness.getCurrentOrder().getMenuguid());
                            OrderDao.setUpdateOrderDesen(mEditSauceBusiness.getCurrentOrder().getDesen(), mEditSauceBusiness.getCurrentOrder().getDesch(), !mEditSauceBusiness.getCurrentOrder().getDesch().isEmpty() ? mEditSauceBusiness.getCurrentOrder().getDesch() : mEditSauceBusiness.getCurrentOrder().getDesen(), mEditSauceBusiness.getCurrentOrder().getGuid());
                        }).start();
                    } else if (multiple) {
                        Menux menux = mDb.findByMenuguid(multipleOrders.get(0).getMenuguid());
                        multipleOrders.get(0).setDesen(multipleOrders.get(0).getDesen().replace(menux.getDesen(), desen));
                        multipleOrders.get(0).setDesch(multipleOrders.get(0).getDesch().replace(menux.getDesch(), desch));
                        mDb.updatedesbyMenuguid(desen, desch, multipleOrders.get(0).getMenuguid());
                        // The batch title buttons are rebuilt so they show the new names.
                        reDrawModifyTitleButton();
                        new Thread(() -> {
                            MenuxDao.updateMenux(desen, desch, multipleOrders.get(0).getMenuguid());
                            OrderDao.setUpdateOrderDesen(multipleOrders.get(0).getDesen(), multipleOrders.get(0).getDesch(), !multipleOrders.get(0).getDesch().isEmpty() ? multipleOrders.get(0).getDesch() : multipleOrders.get(0).getDesen(), multipleOrders.get(0).getGuid());
                        }).start();
                    }
                } else if (!DiSettings.menu_pic_none) {
                    // Pictures-on branch: the typed names and price become a modifier through the
                    // same path as a grid tap, so the selected action prefix applies.
                    tvPriceTip.setText("");
                    tvPriceTip.setVisibility(View.GONE);
                    Menux menux1 = new Menux();
                    menux1.setDesch(ChineseHelper.convertToTraditionalChinese2(desch));
                    menux1.setDesen(ChineseHelper.convertToTraditionalChinese2(desen));
                    menux1.setPrice(StringUtils.txtToNum(etPrice.getText().toString().trim()));
                    addModifyResultButton(menux1, "" + menux1.getPrice());
                } else if (findViewById(R.id.ll_editgm).isSelected()) {
                    // The general-modifier target takes the same path as the pictures-on branch.
                    tvPriceTip.setText("");
                    tvPriceTip.setVisibility(View.GONE);
                    Menux menux1 = new Menux();
                    menux1.setDesch(ChineseHelper.convertToTraditionalChinese2(desch));
                    menux1.setDesen(ChineseHelper.convertToTraditionalChinese2(desen));
                    menux1.setPrice(StringUtils.txtToNum(etPrice.getText().toString().trim()));
                    addModifyResultButton(menux1, "" + menux1.getPrice());
                } else if (findViewById(R.id.ll_editgmbox).isSelected()) {
                    // Each ticked category gets a new item based on its last item. With none
                    // ticked, sret stays true and the shown category is used.
                    boolean sret = true;
                    for (Catx catx : sauceCatxSelAdapter.getList()) {
                        if (!catx.isSelect()) continue;
                        List<Menux> menuxData = getMenuxData(EDIT_MENU_TYPE, catx.getGroupx());
                        // addMenux moves the template to the next box position, so using the last
                        // item places the new one after it.
                        if (!menuxData.isEmpty()) addMenux(menuxData.get(menuxData.size() - 1), desen, desch, etPrice.getText().toString().trim(), true);
                        sret = false;
                    }
                    if (sret) {
                        List<Menux> menuxData = getMenuxData(EDIT_MENU_TYPE, currCatx.getGroupx());
                        if (!menuxData.isEmpty()) addMenux(menuxData.get(menuxData.size() - 1), desen, desch, etPrice.getText().toString().trim(), true);
                    }
                } else {
                    // Category target: the new item goes into the order's own category, based on
                    // that category's last item, and is saved through MenuxDao.addMenux.
                    mEditSauceBusiness.setNeedRefreshMenux(true);
                    if (mEditSauceBusiness.getCurrentOrder() != null && !multiple) {
                        // get(size - 1) requires the order's category to hold at least one item.
                        List<Menux> menuxData = mDb.findByMenutypeGroupx(mEditSauceBusiness.getCurrentOrder().getMenutype(), mEditSauceBusiness.getCurrentOrder().getGroupx());
                        addMenux(menuxData.get(menuxData.size() - 1), desen, desch, etPrice.getText().toString().trim(), false);
                    } else if (multiple) {
                        List<Menux> menuxData = mDb.findByMenutypeGroupx(multipleOrders.get(0).getMenutype(), multipleOrders.get(0).getGroupx());
                        addMenux(menuxData.get(menuxData.size() - 1), desen, desch, etPrice.getText().toString().trim(), false);
                    }
                }
                // Fields are cleared and keyboards hidden after every branch that does not return
                // early.
                etPrice.setText("");
                hideKeyboard(etPrice);
                en.setText("");
                hideKeyboard(en);
                et_ch.setText("");
                hideKeyboard(et_ch);
                break;
            }
            default:
        }
    }

    @Override
    public void doPositiveClick(int requestCode, Bundle bundle) {
        // Dialogs: typed sauce and sauce-for-cui return typed text under "sauce", single-item discount
        // a discounted total, and login a login check. In that check the key "btnStatr" is read as spelled.
        switch (requestCode) {
            case DialogUtil.DIALOG_TYPEIN_SAUCE:
            case DialogUtil.DIALOG_SAUCE_FOR_CUI: {
                addModifyResultButton(bundle.getString("sauce"));
                break;
            }
            case DialogUtil.DIALOG_DISC_SHOW_SINGULAR: {
                // Stores the discounted total on the current order in memory only; it is returned
                // with the rest of the order at Done.
                double totalPrice = bundle.getDouble("totalPrice");
                mEditSauceBusiness.getCurrentOrder().setDiscprice(totalPrice);
                break;
            }
            case DialogUtil.DIALOG_LOGIN: {
                Bundle bundle1 = checkRight(bundle);
                String btnStr = bundle1.getString("btnStatr");
                if (bundle1.getBoolean("checkRight")) {
                    // After a granted login, "delete" opens the same delete screen as deleteOrder
                    // (request 3) and "disc" opens the discount dialog.
                    if (btnStr.equals("delete")) {
                        Intent intent = new Intent(EditSauceActivity.this, DeleteOrderActivity.class);
                        intent.putExtra("order", mEditSauceBusiness.getCurrentOrder());
                        intent.putExtra("deletetype", "allqty");
                        startActivityForResult(intent, 3);
                    } else if (btnStr.equals("disc")) {
                        Adiscount();
                    }
                }
                break;
            }
        }
    }

    @Override
    public void doPositiveClick(int requestCode) {
        // DIALOG_DELETE_ORDER_NON_FIRED is the confirmation opened by deleteOrder for unsent orders.
        if (requestCode == DialogUtil.DIALOG_DELETE_ORDER_NON_FIRED) exitDeleteAction();
    }

    @Override
    public void setScreenConfig() {

    }

    /**
     * Toggle logic: tapping the chosen action again clears it, and tapping another action moves
     * the selection. For example, Add then Less leaves Less chosen, and Less again leaves none.
     * The parameters shadow the fields, so this. marks the stored pair.
     */
    private void setSelectPrefix(TextView mPrefixTv, ImageView mPrefixIv) {
        if (this.mPrefixTv != null && this.mPrefixTv == mPrefixTv && this.mPrefixTv.isSelected()) {
            mPrefixTv.setSelected(false);
            mPrefixIv.setSelected(false);
            this.mPrefixTv = null;
            this.mPrefixIv = null;
        } else {
            // The previous pair is deselected before the new pair is stored.
            if (this.mPrefixTv != null) {
                this.mPrefixIv.setSelected(false);
                this.mPrefixTv.setSelected(false);
            }
            this.mPrefixIv = mPrefixIv;
            this.mPrefixTv = mPrefixTv;
            mPrefixIv.setSelected(true);
            mPrefixTv.setSelected(true);
        }
    }

    /**
     * A null current order does nothing.
     */
    private void deleteOrder() {
        Order order = mEditSauceBusiness.getCurrentOrder();
        if (order != null) {
            // Sent or checked lines need login "22" and the delete screen, whose 3/4 result runs
            // the update task with quantity 0. Unsent lines only need a confirmation dialog, which
            // leads to exitDeleteAction.
            if (order.isFired() || order.isGetChecked()) {
                // delete sent order
                if (loginCheck("22", "delete")) {
                    Intent intent = new Intent(this, DeleteOrderActivity.class);
                    intent.putExtra("order", order);
                    intent.putExtra("deletetype", "allqty");
                    startActivityForResult(intent, 3);
                }
            } else {
                // unsent order: ask for confirmation first
                Bundle bundle = new Bundle();
                // The confirmation shows the order's display name.
                bundle.putString("message", DiApplication.prefOrderName(order));
                showFragmentDialog(DialogUtil.DIALOG_DELETE_ORDER_NON_FIRED, bundle);
            }
        }
    }

    /**
     * Also reached from onPostExecute when an update leaves the quantity at 0.
     */
    private void exitDeleteAction() {
        setResult(76, mEditSauceBusiness.CancelModifySauce("delete"));
        super.onBackPressed();
    }

    //通知
    private void toNotice() {
        // The dialog receives the batch flag, and its text returns through the
        // DIALOG_SAUCE_FOR_CUI case.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isbatch", mEditSauceBusiness.isBatch());
        showFragmentDialog(DialogUtil.DIALOG_SAUCE_FOR_CUI, bundle);
    }

    /**
     * Wraps free text as a Sauce with the same text in both languages and price 0, then goes
     * through the normal add, which handles discount replacement and the redraw.
     */
    private void addModifyResultButton(String string) {
        Sauce sauce = new Sauce();
        sauce.setSauceen(string);
        sauce.setSaucech(string);
        sauce.setSauceprice(0);
        addModifyResultButton(sauce);
    }

    /**
     * Dims the chosen category and restores the previous one; both backgrounds must be non-null.
     */
    private void updateCatxView(View v) {
        v.getBackground().setAlpha(100);
        if (LastSelectCatxView != null) LastSelectCatxView.getBackground().setAlpha(255);
        LastSelectCatxView = v;
        mCatxPannel.invalidate();
    }

    /**
     * An empty title is passed, and the typed text returns through the DIALOG_TYPEIN_SAUCE case.
     */
    private void typeinOrderSauce() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        showFragmentDialog(DialogUtil.DIALOG_TYPEIN_SAUCE, bundle);
    }

    //绘图
    private void toOpenSauce() {
        // The drawn item returns as request 68 with result 67 under "open_sauce".
        Intent intent = new Intent(this, OpenSauceActivity.class);
        startActivityForResult(intent, 68);
    }

    private void editNewOrder() {
        // The edit screen returns request 1 with result 2; onActivityResult compares its quantity
        // and price with the current order.
        Intent intent = new Intent(this, EditOrderActivity.class);
        intent.putExtra("order", mEditSauceBusiness.getCurrentOrder());
        intent.putExtra("isFired", mEditSauceBusiness.getCurrentOrder().isFired());
        intent.putExtra("isGetChecked", mEditSauceBusiness.getCurrentOrder().isGetChecked());
        intent.putExtra("new", "new");
        startActivityForResult(intent, 1);
    }

    /**
     * 添加自定义酱料
     *
     * @param menux      作为模板的菜品
     * @param En         英文
     * @param ch         中文
     * @param price      价格
     * @param isMultiple 是否多个
     */
    private void addMenux(Menux menux, String En, String ch, String price, boolean isMultiple) {
        // The template Menux is changed in place and becomes the new item.
        menux.setDesen(En);
        menux.setDesch(ch);
        // Box positions run 0 to 23 on each page: box 23 on page 2 becomes box 0 on page 3, and
        // box 5 becomes box 6 on the same page.
        menux.setPage(menux.getBoxid() >= 23 ? (menux.getPage() + 1) : menux.getPage());
        menux.setBoxid(menux.getBoxid() >= 23 ? 0 : menux.getBoxid() + 1);
        menux.setPrice(StringUtils.txtToNum(price));
        // Box labels and brief and kitchen descriptions all take the new names.
        menux.setBoxeng(En);
        menux.setBoxchn(ch);
        menux.setBrfdes(ch);
        menux.setKitdes(ch);
        // Whole-menu items go through MenuxDao.addMenux and take the server's menuguid.
        // Category-box items go through addSauceMenux and also appear in the open grid when that
        // category is showing. Both run off the UI thread, and a TcpException is shown to the
        // user.
        if (!isMultiple)
            new Thread(() -> {
                try {
                    List<Menux> list = MenuxDao.addMenux(menux);
                    // The new item takes the menuguid of the first row the server returns, then is
                    // saved locally.
                    menux.setMenuguid(list.get(0).getMenuguid());
                    addMenuxs(menux);
                } catch (TcpException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> ToastUtils.showLong(EditSauceActivity.this, getString(R.string.msg_network_not_active)));
                }
            }).start();
        else {
            new Thread(() -> {
                try {
                    // The server call passes getBoxid() + 1, so local box 0 is sent as 1, along
                    // with the price text as typed.
                    menux.setMenuguid(MenuxDao.addSauceMenux(ch, En, menux.getTypex(), menux.getMenutype(), menux.getGroupx(), menux.getPage(), menux.getBoxid() + 1, price, menux.getDeptname()));
                    addMenuxs(menux);
                    // Only an item in the category on screen is added to the grid, and the adapter
                    // is changed on the UI thread.
                    if (currCatx.getGroupx().equals(String.valueOf(menux.getGroupx()))) {
                        runOnUiThread(() -> {
                            editMenuAdapter.addData(menux);
                        });
                    }
                } catch (TcpException e) {
                    e.printStackTrace();
                    runOnUiThread(() -> ToastUtils.showLong(EditSauceActivity.this, getString(R.string.msg_network_not_active)));
                }
            }).start();
        }
    }

    //菜品添加到选中菜品码界面上面
    private void addModifyResultButton(Object o, String price) {
        // Turns a menu item into a Sauce, adding the chosen action to both names. Names that
        // already hold an action word, duplicates and priced entries are filtered along the way.
        Menux menux = (Menux) o;
        // Order.fromMenux is used only to read the item's English and Chinese descriptions.
        Order order = Order.fromMenux(menux, true);
        // Each name falls back to the other through StringUtils.ifNull.
        String desenOri = StringUtils.ifNull(order.getDesen(), order.getDesch());
        String descnOri = StringUtils.ifNull(order.getDesch(), order.getDesen());
        // This flag is true when the Chinese name contains no Chinese characters; the Chinese
        // prefix then becomes the English one.
        boolean isContainChinese = !StringUtils.isContainChinese(descnOri);
        String prefixString = "";
        // The prefix is the label text of the chosen action, or empty when none is chosen.
        if (this.mPrefixTv != null) prefixString = this.mPrefixTv.getText().toString();
        // The labels "加" and "add" become "+", which getSauceAction leaves unchanged, so both
        // names get "+".
        if (prefixString.equals("加") || prefixString.equals("add")) prefixString = "+";
        String prefixCH, prefixEN;
        // The other language's prefix comes from getSauceAction; a Chinese label such as "少" gives
        // English "Less", and an English "No" gives its Chinese counterpart.
        if (StringUtils.isChinese(prefixString)) {
            prefixCH = prefixString;
            prefixEN = getSauceAction(prefixString.trim());
        } else {
            prefixEN = prefixString;
            prefixCH = getSauceAction(prefixString.trim());
        }
        if (isContainChinese) prefixCH = prefixEN;
        // On-side labels get a trailing "-", which tells checkSauce to put the action after the
        // name instead of before it.
        if (prefixString.equals("分装") || prefixString.equals("On Side") || prefixString.equals("分裝") || prefixString.equals(" On Side")) {
            prefixString = prefixString + "-";
            prefixCH = prefixCH + "-";
            prefixEN = prefixEN + "-";
        }
        String desen, desch;
        // When the English name is itself Chinese text and the action is a leading one, both names
        // use the Chinese prefix; in every other case English uses prefixEN and Chinese uses
        // prefixCH.
        if (StringUtils.isChinese(desenOri)) {
            if (prefixString.contains("-")) {
                desen = checkSauce(desenOri, prefixEN);
                desch = checkSauce(descnOri, prefixCH);
            } else {
                desen = checkSauce(desenOri, prefixCH);
                desch = checkSauce(descnOri, prefixCH);
            }
        } else if (prefixString.contains("-")) {
            desen = checkSauce(desenOri, prefixEN);
            desch = checkSauce(descnOri, prefixCH);
        } else {
            desen = checkSauce(desenOri, prefixEN);
            desch = checkSauce(descnOri, prefixCH);
        }
        // Chinese results lose all spaces, including the one checkSauce adds between prefix and
        // name.
        if (StringUtils.isChinese(desen)) desen = desen.replace(" ", "");
        if (StringUtils.isChinese(desch)) desch = desch.replace(" ", "");
        // Commas become spaces in both names.
        desen = desen.replace(",", " ");
        desch = desch.replace(",", " ");
        // A sauce whose English text is already in the list is not added again.
        if (!mEditSauceBusiness.checkmSaucesHas(desen)) {
            Sauce sauce = new Sauce();
            sauce.setSauceen(desen);
            sauce.setSaucech(desch);
            // The "No" and "Less" actions leave the price unset; every other action, or no action,
            // uses the passed price text.
            if (this.mPrefixTv != null) {
                if (R.id.edit_menu_action_no_tv != this.mPrefixTv.getId()
                        && R.id.edit_menu_action_reduce_tv != this.mPrefixTv.getId())
                    sauce.setSauceprice(StringUtils.txtToNum(price));
            } else sauce.setSauceprice(StringUtils.txtToNum(price));
            // The item's location is copied to the sauce.
            sauce.setLocation(menux.getLocation());
            addModifyResultButton(sauce);
        }
    }

    /**
     * Swaps the character that recognize appended: the last character of both fields is replaced
     * by the tapped candidate, so "AB" with candidate "C" becomes "AC".
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EditText et = findViewById(R.id.et);
        // An empty field gives an empty base, so the candidate is simply appended.
        String s = et.getText().toString().length() > 0 ? et.getText().toString().substring(0, et.getText().length() - 1) : "";
        et.setText(s + list.get(position));
        et.setSelection(et.getText().length());
        String a = et_ch.getText().toString().length() > 0 ? et_ch.getText().toString().substring(0, et_ch.getText().length() - 1) : "";
        et_ch.setText(a + list.get(position));
        et_ch.setSelection(et_ch.getText().length());
    }

    /**
     * Replaces the candidate list with up to nine trimmed characters from the pad, refreshes both
     * grids, and appends the first candidate to both fields.
     */
    @Override
    public void recognize(char[] content) {
        // list is created with the field, so the clearing branch runs.
        if (list != null) {
            list.clear();
            for (Character c : content) {
                if (handwritecount >= 9) break;
                list.add(c.toString().trim());
                handwritecount++;
            }
        } else {
            for (Character c : content) {
                if (handwritecount >= 9) break;
                list.add(c.toString().trim());
                handwritecount++;
            }
        }
        // The grids turn grey while candidates exist and white when there are none.
        adapter.setData(list);
        if (list.isEmpty()) {
            gridView.setBackgroundColor(Color.WHITE);
            gridView2.setBackgroundColor(Color.WHITE);
        } else {
            gridView.setBackgroundColor(Color.parseColor("#e0dddddd"));
            gridView2.setBackgroundColor(Color.parseColor("#e0dddddd"));
        }
        adapter.notifyDataSetChanged();
        handwritecount = 0;
        if (list.isEmpty()) return;
        final EditText et = findViewById(R.id.et);
        // The first candidate is appended to both the keyboard field and the Chinese field at
        // once. The candidate grid then lets the user swap that character through onItemClick.
        et.setText(et.getText() + list.get(0));
        et.setSelection(et.getText().length());
        et_ch.setText(et_ch.getText() + list.get(0));
        et_ch.setSelection(et_ch.getText().length());
    }

    /**
     * Grid adapter over the current category's items; each cell shows the item name from
     * prefMenuName.
     */
    private class EditMenuAdapter extends BaseAdapter {
        private final Context mContext;
        private List<Menux> mData;

        /**
         * A null list is replaced by an empty one so getCount never fails.
         */
        public EditMenuAdapter(Context context, final List<Menux> data) {
            if (data == null) this.mData = new ArrayList<>();
            else this.mData = data;
            mContext = context;
        }

        @Override
        public int getCount() {
            return mData.size();
        }

        @Override
        public Object getItem(int position) {
            return mData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Replaces the list reference; later addData calls change this new list.
         */
        public void setData(List<Menux> mData) {
            this.mData = mData;
            this.notifyDataSetChanged();
        }

        /**
         * Appends to the list held now, which is the list the database query returned.
         */
        public void addData(Menux temp) {
            this.mData.add(temp);
            this.notifyDataSetChanged();
        }

        /**
         * Requires a non-empty list.
         */
        public Menux getLastMenux() {
            return this.mData.get(this.mData.size() - 1);
        }

        @Override
        public View getView(final int position, View converView, ViewGroup parent) {
            Holder holder;
            // Recycles cells through the Holder tag to avoid repeated findViewById.
            if (converView == null) {
                converView = LayoutInflater.from(mContext).inflate(R.layout.edit_menu_list_item2, null);
                holder = new Holder();
                holder.name = converView.findViewById(R.id.tv_name);
                converView.setTag(holder);
            } else {
                holder = (Holder) converView.getTag();
            }
            final Menux temp = mData.get(position);

            String name = prefMenuName(temp);
            holder.name.setText(name);

            return converView;
        }

        class Holder {
            private TextView name;// menux name
        }

    }

    /**
     * Applies quantity, price, name and unit changes, or a quantity reduction or deletion, to the
     * local business database and, when Auto_Connect_Server is set, to the server. It returns the
     * order, or null after any exception.
     */
    private class UpdateMenuQtyAndPriceTask extends AsyncTask<UpdateOrder, Void, Order> {
        @Override
        protected Order doInBackground(UpdateOrder... params) {
            UpdateOrder updateOrder = params[0];
            Order mOrder = updateOrder.order;
            try {
                // Non-temporary orders with any change flag are written locally first, then
                // mirrored to the server.
                if (mOrder.isNotTmp() && (updateOrder.isUpdatePrice || updateOrder.isAddQty || updateOrder.isUpdateDesen || updateOrder.isUnit0)) {
                    bDb.updateMenuQtyAndPrice(mOrder.getGuid(), mOrder.getMenuguid(), mOrder.getId(), "" + mOrder.getQty(), "" + mOrder.getPrice(), "" + mOrder.getAllprice(), "" + mOrder.getDiscprice(), "" + mOrder.getTax(), "" + mOrder.getTax(), "" + mOrder.getDesen(), "" + mOrder.getDesch(), "" + mOrder.getKitdes(), "" + mOrder.getUnit0(), "" + mOrder.getRate0());
                    if (DiSettings.Auto_Connect_Server) {
                        OrderDao.setUpdateMenuQtyAndPrice222SQL(mOrder.getGuid(), mOrder.getMenuguid(), mOrder.getId(), mOrder.getQty(), mOrder.getPrice(), mOrder.getAllprice(), mOrder.getDiscprice(), mOrder.getTaxmv(), mOrder.getTax());
                        OrderDao.updateUnit0ByGuid(mOrder.getGuid(), mOrder.getUnit0(), mOrder.getRate0());
                        if (updateOrder.isUpdateDesen)
                            OrderDao.setUpdateOrderDesen(mOrder.getDesen(), mOrder.getDesch(), mOrder.getKitdes(), mOrder.getGuid());
                    }
                }
                // Without a reduction, the work ends here.
                if (!updateOrder.isLessQty) return mOrder;
                // Unsent and unchecked lines: a remaining quantity is pushed to the server. At
                // quantity 0 the line is voided and deleted locally, then its selection is
                // cancelled on the server.
                if (!mOrder.isFired() && !mOrder.isGetChecked()) {
                    if (mOrder.isNotTmp()) {
                        if (mOrder.getQty() > 0) {
                            if (DiSettings.Auto_Connect_Server) {
                                DbService.setUpdateMenuQtyAndPrice(mOrder.getGuid(), mOrder.getMenuguid(), mOrder.getId(), mOrder.getQty(), mOrder.getPrice());
                                return mOrder;
                            }
                        } else {
                            // Without "X" in the order id, a void record is written first; the
                            // detail void is added when iskitprint contains "R" or isonkitchen is
                            // 10 or more. With "X", the row is only deleted.
                            if (!updateOrder.currOrderId.toUpperCase().contains("X")) {
                                mOrder.setDrawerid(DiSettings.set_pos_id);
                                mOrder.setRegid(DiSettings.set_drawer_id);
                                bDb.addOrderTobillinvoice_void(mOrder, updateOrder.reasonId, updateOrder.reason);
                                if (StringUtils.ifNull(mOrder.getIskitprint(), "").contains("R") || mOrder.getIsonkitchen() >= 10) {
                                    mOrder.setDrawerid(DiSettings.set_pos_id);
                                    mOrder.setRegid(DiSettings.set_drawer_id);
                                    bDb.addOrderToBilldetail_void(mOrder, updateOrder.reasonId, updateOrder.reason);
                                }
                                bDb.delOrder(mOrder.getGuid(), mOrder.getMenuguid());
                            } else {
                                bDb.delOrder(mOrder.getGuid(), mOrder.getMenuguid());
                            }
                            if (DiSettings.Auto_Connect_Server)
                                DbService.setCancelChoiceMenu(mOrder.getId(), mOrder.getGuid());
                        }
                    }
                } else if (mOrder.isNotTmp()) {
                    // Sent or checked lines: going from 3 to 2 (lessqty 1) reduces the server
                    // quantity, prints a kitchen cancel and updates the quantity to 2. At quantity
                    // 0, less is true, so the line's selection is cancelled after the print.
                    if (DiSettings.Auto_Connect_Server) {
                        boolean less;
                        if (mOrder.getQty() >= 1) {
                            DbService.setCancelItemQtyLess(mOrder.getId(), updateOrder.reasonId, updateOrder.lessqty, mOrder.getGuid());
                            less = false;
                        } else less = true;
                        // The reduction reason is stored locally whenever the server is connected.
                        bDb.updateDeleteReason(mOrder.getId(), updateOrder.reasonId, updateOrder.lessqty, mOrder.getGuid());
                        DbService.setCancelItemToKitchenPrinter(updateOrder.tableNo, mOrder.getId(), mOrder.getGuid(), mOrder.getDesen(), "" + updateOrder.lessqty, mOrder.getLocation(), updateOrder.reason);
                        if (mOrder.getQty() > 0)
                            DbService.setUpdateMenuQtyAndPrice(mOrder.getGuid(), mOrder.getMenuguid(), mOrder.getId(), mOrder.getQty(), mOrder.getPrice());
                        else if (less) DbService.setCancelChoiceMenu(mOrder.getId(), mOrder.getGuid());
                    }
                    // A sent line at quantity 0 gets the same void-then-delete rules as an unsent
                    // line.
                    if (mOrder.isNotTmp() && !(mOrder.getQty() > 0)) {
                        if (!updateOrder.currOrderId.toUpperCase().contains("X")) {
                            mOrder.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id, "1"));
                            mOrder.setRegid(DiSettings.set_drawer_id);
                            bDb.addOrderTobillinvoice_void(mOrder, updateOrder.reasonId, updateOrder.reason);
                            if (StringUtils.ifNull(mOrder.getIskitprint(), "").contains("R") || mOrder.getIsonkitchen() >= 10)
                                bDb.addOrderToBilldetail_void(mOrder, updateOrder.reasonId, updateOrder.reason);
                            bDb.delOrder(mOrder.getGuid(), mOrder.getMenuguid());
                        } else {
                            bDb.delOrder(mOrder.getGuid(), mOrder.getMenuguid());
                        }
                    }
                }
            } catch (Exception e) {
                // Any failure returns null, and onPostExecute turns that into a toast.
                e.printStackTrace();
                return null;
            }
            return mOrder;
        }

        /**
         * Shows the current order's quantity, and closes with the delete result when the returned
         * quantity is 0.
         */
        @Override
        protected void onPostExecute(Order mOrder) {
            if (mOrder != null) {
                mOrderQty.setText("" + mEditSauceBusiness.getCurrentOrder().getQty());
                if (mOrder.getQty() == 0) {
                    exitDeleteAction();
                }
            } else ToastUtils.showLong(EditSauceActivity.this, yuy ? "Update failed" : "\u66F4\u65B0\u5931\u8D25");
        }
    }

    /**
     * Case-insensitive match on the shown name; "10% OFF" and "5% Disc" both count.
     */
    private boolean isDiscount(Menux m) {
        if (m == null) return false;
        return prefMenuName(m).toLowerCase().contains("% disc") || prefMenuName(m).toLowerCase().contains("% off");
    }

    /**
     * Name in the UI language, with fallback to the other language. Commas become spaces, "(" gets
     * a space before it, and runs of spaces are collapsed, so "Beef,Noodle(L)" shows as "Beef
     * Noodle (L)".
     */
    private String prefMenuName(Menux m) {
        if (m == null) return "";
        String s = (yuy ? StringUtils.ifNull(m.prefEn(), m.prefCh()) : StringUtils.ifNull(m.prefCh(), m.prefEn())).replace(",", " ");
        s = s.replace("(", " (").replace("    ", " ").replace("   ", " ").replace("  ", " ").trim();
        return s;
    }

    /**
     * Category button whose view id is its groupx number, which is the id the lookup in onCreate
     * depends on; a tap reloads the grid and moves the highlight.
     */
    private View builderButton(Catx c) {
        TextView v = new TextView(this);
        String s = yuy ? c.prefEn() : c.prefCh();
        v.setText(s);
        v.setHeight(mCatxItemHeight);
        v.setWidth(mCatxItemWidth);
        v.setTypeface(null, Typeface.BOLD);
        v.setGravity(Gravity.CENTER);
        // Two categories with the same groupx would share an id, and findViewById returns the
        // first.
        v.setId(StringUtils.txtToInt(c.getGroupx()));
        v.setBackgroundResource(R.drawable.catx_btn_0_selector);
        v.setTag(c);
        if (s.length() <= 8) v.setTextSize(18);
        else if (s.length() <= 10) v.setTextSize(18);
        else v.setTextSize(18);
        v.setTextColor(Color.BLACK);
        v.setMaxLines(2);
        v.setOnClickListener(view -> {
            onEditCatxClick(view.getTag());
            updateCatxView(view);
        });
        return v;
    }

    /**
     * Opens the single-item discount dialog with the order id, guid, a flag for an existing
     * discount, and the base total.
     */
    private void Adiscount() {
        Bundle bundle = new Bundle();
        bundle.putString("type", "singular");
        bundle.putString("currOrderId", mEditSauceBusiness.getCurrOrderId());
        Order order = mEditSauceBusiness.getCurrentOrder();
        bundle.putString("guid", order.getGuid());
        // haveDiscPrice is "1" when the order already carries a discounted price above 0.
        if (order.getDiscprice() > 0) bundle.putString("haveDiscPrice", "1"); else bundle.putString("haveDiscPrice", "0");
        // With discaftertax "0" the base is the price. Otherwise it is price plus tax, rounded:
        // price 10 at tax rate 8 gives 10 + 10 * 8 * 0.01 = 10.8.
        bundle.putDouble("totalPrice", StringUtils.txtToNum(StringUtils.iif("0".equals(DiSettings.getInfo("discaftertax")),
                "" + order.getPrice(),
                StringUtils.roundingOff("" + NubmerUtils.add(order.getPrice(), NubmerUtils.mul(order.getPrice(), NubmerUtils.mul(order.getTaxrate(), 0.01))), DiSettings.AmountRoundType))));
        showFragmentDialog(DialogUtil.DIALOG_DISC_SHOW, bundle);
    }

    /**
     * Request and result pairs: 31/32 option item, 1/2 edited order, 3/4 delete, 68/67 drawn item.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The option screen returns the finished item, which is added at its own price.
        if (requestCode == 31 && resultCode == 32) {
            Bundle b = data.getExtras();
            final Menux menux = b.getParcelable("menux");
            addModifyResultButton(menux, "" + menux.getPrice());
        } else if (requestCode == 1 && resultCode == 2) {
            data.getStringExtra("ifCancel");
            data.getStringExtra("positionGuid");
            data.getStringExtra("new");
            // Compares the edited values with the current order to set the task flags before the
            // order is overwritten.
            UpdateOrder task = new UpdateOrder();
            Order order = mEditSauceBusiness.getCurrentOrder();
            order.setDiscprice(data.getDoubleExtra("discprice", order.getDiscprice()));
            double price = data.getDoubleExtra("price", 0);
            double qty = data.getDoubleExtra("qty", 0);
            String unit0 = data.getStringExtra("unit0");
            String rate0 = data.getStringExtra("rate0");
            // Quantity 3 edited to 1 marks a reduction of 2 with the returned reason; quantity 3
            // edited to 5 marks an addition.
            if (qty < order.getQty()) {
                task.isLessQty = true;
                task.lessqty = order.getQty() - qty;
                task.reasonId = data.getStringExtra("reasonId");
                task.reason = data.getStringExtra("reason");
            } else if (qty > order.getQty()) task.isAddQty = true;
            if (unit0 != order.getUnit0()) task.isUnit0 = true;
            if (price != order.getPrice()) task.isUpdatePrice = true;
            order.setPrice(price);
            if (DiSettings.Auto_Connect_Server) mEditSauceBusiness.setAddSaucePrice(price);
            order.setQty(qty);
            // allprice is price times quantity, for example 2.5 * 4 = 10.
            order.setAllprice(order.getPrice() * order.getQty());
            order.setTaxmv(data.getDoubleExtra("tax", 0));
            order.setTax(data.getIntExtra("hasTax", 0));
            order.setUnit0(unit0);
            order.setRate0(rate0);
            // An existing discount is recalculated for the new price and quantity.
            if (order.getDiscprice() > 0) {
                StationBusiness sb = new StationBusiness(this);
                sb.jisuanOrderDis(order);
            }
            task.order = order;
            task.currOrderId = mEditSauceBusiness.getCurrOrderId();
            task.tableNo = mEditSauceBusiness.getTableNo();
            // The task runs only after every order field is set, since it reads them on a worker
            // thread.
            new UpdateMenuQtyAndPriceTask().execute(task);
        } else if (requestCode == 3 && resultCode == 4) {
            // Deletion reduces by the full quantity and sets the quantity to 0, so the task takes
            // its void path; it runs only when singalIsWell reports a connection.
            UpdateOrder task = new UpdateOrder();
            task.order = mEditSauceBusiness.getCurrentOrder();
            task.reasonId = data.getStringExtra("reasonId");
            task.reason = data.getStringExtra("reason");
            data.getStringExtra("deletedype");
            task.lessqty = mEditSauceBusiness.getCurrentOrder().getQty();
            task.order.setQty(0.0d);
            task.currOrderId = mEditSauceBusiness.getCurrOrderId();
            task.tableNo = mEditSauceBusiness.getTableNo();
            task.isLessQty = true;
            if (singalIsWell()) new UpdateMenuQtyAndPriceTask().execute(task);
            else ToastUtils.showLong(this, getString(R.string.msg_network_not_active));
        } else if (requestCode == 68 && resultCode == 67) {
            // A drawn item comes back under "open_sauce" and is added like a grid item.
            Bundle b = data.getExtras();
            final Menux menux = b.getParcelable("open_sauce");
            addModifyResultButton(menux, "" + menux.getPrice());
        }
    }

    /**
     * Puts the action word before the name, or after it when the prefix ends in "-".
     */
    private String checkSauce(String string, String prefix) {
        // No prefix leaves the name unchanged, and an empty name gives "".
        if (StringUtils.isEmpty(prefix)) return string;
        if (StringUtils.isEmpty(string)) return "";
        // Substring checks: a name that already contains any action word, English in any case or
        // Chinese, is returned as is. A name such as "Snow peas" contains "no" and so gets no
        // prefix.
        if (!string.toLowerCase().contains("less") && !string.toLowerCase().contains("no") && !string.toLowerCase().contains("change") && !string.toLowerCase().contains("only") && !string.contains("+") && !string.contains("少") && !string.contains("不要") && !string.contains("改要") && !string.contains("只要") && !string.contains("要") && !string.contains("不")) {
            // "Sauce" with "On Side-" becomes "Sauce On Side"; with "Less" it becomes "Less
            // Sauce".
            if (prefix.contains("-")) string = string.trim() + " " + prefix.replace("-", "").trim();
            else string = prefix + " " + string;
        }
        return string;
    }

    /**
     * Maps an action label between English and Chinese by substring; the first match wins and
     * English words are checked first.
     */
    public String getSauceAction(String sauceAction) {
        if (sauceAction.toLowerCase().contains("add")) sauceAction = "加";
        else if (sauceAction.toLowerCase().contains("less")) sauceAction = "少";
        else if (sauceAction.toLowerCase().contains("no")) sauceAction = "不要";
        else if (sauceAction.toLowerCase().contains("change")) sauceAction = "改要";
        else if (sauceAction.toLowerCase().contains("only")) sauceAction = "只要";
        else if (sauceAction.toLowerCase().contains("on side")) sauceAction = "分装";
        else if (sauceAction.contains("加")) sauceAction = "Add";
        else if (sauceAction.contains("少")) sauceAction = "Less";
        else if (sauceAction.contains("不要")) sauceAction = "No";
        else if (sauceAction.contains("改要")) sauceAction = "Change";
        else if (sauceAction.contains("只要")) sauceAction = "Only";
        else if (sauceAction.contains("分装")) sauceAction = "On Side";
        // Text that matches no action, such as "+", is returned unchanged.
        return sauceAction;
    }
}
