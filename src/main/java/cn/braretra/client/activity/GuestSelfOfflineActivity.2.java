package cn.braretra.client.activity;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.NubmerUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.TipDialog;
import com.pax.poslink.ProgressDialogFragment;
import java.util.ArrayList;
import java.util.List;

/**
 * Guest ordering screen with a category list, a two-column menu grid, a four-column thumbnail
 * grid, keyword search and a running order total.
 */
public class GuestSelfOfflineActivity extends BaseFragmentActivity implements View.OnClickListener,
        ProgressDialogFragment.OnSetListener {

    private String model;
    private ListView catxListView;
    private Button done, fire;
    private TextView totalPay;

    String ttl = "";
    private EditText forSearch;
    private Button arrow;
    public static Boolean showImg = true;
    private ImageButton delete;
    private LinearLayout guest_self_help_menux_choose_linearlayout;
    private RecyclerView menu_recyclerView, menuRecyclerView;
    private ViewFlipper pictureGalleryViewFlipper;
    private RelativeLayout done_fire_layout;
    private CatxAdapter catxAdapter;
    private MenuChooseAdapter menuChooseAdapter;
    private MenuThumbnailAdapter menuThumbnailAdapter;
    private int currnposition = -1;
    private TextView shopcar_count;
    private TextView tv_back_to_host;
    int dpi;

    private List<Order> mOrders = new ArrayList<Order>();
    private List<Order> mOrders2 = new ArrayList<Order>();

    double taxPrice = 0.0;
    private double totalPriceContainsTax = 0.0;
    private double totalPriceNoTax = 0.0;
    double taxRate = 0.0;
    private List<Menux> ttmMenuxs = new ArrayList<Menux>();
    private int mNoTouchTime = 0;
    private boolean menu_thumbnail = true;
    private List<Menux> thumbnailMenuxList = new ArrayList<Menux>();

    private void initView() {
        getIntent();
        pictureGalleryViewFlipper = (ViewFlipper) findViewById(R.id.guest_self_help_layout_viewflipper);
        pictureGalleryViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this,
                R.anim.alpha_megocz_in));
        pictureGalleryViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this,
                R.anim.alpha_megoc_out));

        catxListView = (ListView) findViewById(R.id.catxListView);
        done_fire_layout = (RelativeLayout) findViewById(R.id.done_fire_layout);
        View share_table = findViewById(R.id.share_table);
        share_table.setVisibility(View.GONE);

        forSearch = (EditText) findViewById(R.id.for_search_keyword);
        forSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The key is trimmed, so a whitespace-only entry is treated as an empty search.
                String key = forSearch.getText().toString().trim();
                if (key.length() >= 1) {
                    List<Menux> menuxs = searchMenuxForKeyword(key);
                    if (menuxs.size() > 0) {
                        updateMenuRecyclerview(menuxs);
                    } else {
                        ToastUtils.showFailure(GuestSelfOfflineActivity.this.getApplicationContext(), getResources().getString(R.string.no_search_dish));

                    }
                } else {
                    // A cleared search restores the view. In "off" mode the full menu list comes
                    // back; otherwise the selected category is reloaded.
                    if (DiSettings.slide_range_mode.equals("off")) {
                        updateMenuRecyclerview(ttmMenuxs);
                    } else {
                        gotoCatx(mCatxselectPosition, catxAdapter.mCatx);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // mNoTouchTime is reset by typing, by the menu grid coming to rest and by a
                // thumbnail click.
                mNoTouchTime = 0;
            }
        });

        initCatxView_v2();

        initBigImgPosition(ttmMenuxs);
        initThumbnailPosition(ttmMenuxs);
        guest_self_help_menux_choose_linearlayout = (LinearLayout) findViewById(R.id.guest_self_help_menux_choose_linearlayout);

        menuChooseAdapter = new MenuChooseAdapter(GuestSelfOfflineActivity.this, ttmMenuxs);
        menuRecyclerView = (RecyclerView) findViewById(R.id.menuxRecyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items whose getFirst() is true span both columns of the 2-column grid as
                // full-width rows; all other items take one column.
                return menuChooseAdapter.mData.get(position).getFirst() ? 2 : 1;
            }
        });
        menuRecyclerView.setLayoutManager(gridLayoutManager);
        menuRecyclerView.setAdapter(menuChooseAdapter);
        menuRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    mNoTouchTime = 0;
                    if (DiSettings.slide_range_mode.equals("off")) {
                        int firstItemPosition = ((GridLayoutManager) menuRecyclerView.getLayoutManager()).findFirstVisibleItemPosition();
                        // Only in "off" mode does the menu grid hold every category in one list.
                        // The first visible item is then mapped back to its category, and the list
                        // is redrawn only when that category changes.
                        int mCatxselectPosition_tmp = searchpos(firstItemPosition);
                        if (mCatxselectPosition != mCatxselectPosition_tmp) {
                            mCatxselectPosition = mCatxselectPosition_tmp;
                            catxAdapter.notifyDataSetChanged();
                            catxListView.setSelection(mCatxselectPosition);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        menu_recyclerView = (RecyclerView) findViewById(R.id.guest_self_help_menux_choose_recyclerview);
        menu_recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        menuThumbnailAdapter = new MenuThumbnailAdapter(thumbnailMenuxList);
        menu_recyclerView.setAdapter(menuThumbnailAdapter);
        menuThumbnailAdapter.setOnItemClickListener(new onRecyclerViewItemClickListener() {
            // Tapping a thumbnail hides the thumbnail grid, shows the large-image layout, and
            // jumps to that dish's position in it.
            @Override
            public void onItemClick(View view, int position) {
                mNoTouchTime = 0;
                showImg = true;
                Menux menux = thumbnailMenuxList.get(position);
                menu_recyclerView.setVisibility(View.GONE);
                guest_self_help_menux_choose_linearlayout.setVisibility(View.VISIBLE);
                menu_thumbnail = true;
                currnposition = menux.getMenuxPositionVertical();
                refreshPosition(currnposition);
            }
        });


        // The whole bar acts as one button. It acts on ACTION_UP only and consumes every event. It
        // fires when fire is visible, and otherwise completes the order when done is visible.
        done_fire_layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (fire.getVisibility() == View.VISIBLE) {
                        fireButton();
                    } else if (done.getVisibility() == View.VISIBLE) {
                        doneButton();
                    }
                }
                return true;
            }
        });
        done = (Button) findViewById(R.id.done);
        fire = (Button) findViewById(R.id.fire);
        // Exactly one of done and fire is visible. done shows when guest_done_charge or pay_cash
        // is set. updateTotalPrice relies on this to place the count.
        if (DiSettings.guest_done_charge || DiSettings.pay_cash) {
            done.setVisibility(View.VISIBLE);
            fire.setVisibility(View.INVISIBLE);
        } else {
            done.setVisibility(View.INVISIBLE);
            fire.setVisibility(View.VISIBLE);
        }
        arrow = (Button) findViewById(R.id.arrow);

        TextView info = (TextView) findViewById(R.id.info);
        tv_back_to_host = (TextView) findViewById(R.id.tv_back_to_host);
        info.setText(Html.fromHtml("<font color='#708090'>www.</font><font color='#436EEE'>vendor.example</font>"));

        // The arrow slides 25dp to the right over 1500ms, speeding up as it goes.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, DensityUtil.dip2px(getApplicationContext(), 25), 0, 0);
        translateAnimation.setDuration(1500);
        translateAnimation.setInterpolator(new AccelerateInterpolator(2.5f));
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                arrow.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                arrow.setVisibility(View.GONE);
                // The animation loops: after each run the arrow is hidden and the same animation
                // restarts 1500ms later, giving a 1500ms slide followed by a 1500ms pause.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        arrow.startAnimation(animation);
                    }
                }, 1500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        arrow.startAnimation(translateAnimation);
        takeout_bt = (Button) findViewById(R.id.takeout_bt);
        dine_bt = (Button) findViewById(R.id.dine_bt);
        changeButtonDisplay();

        takeout_bt.setOnClickListener(this);
        dine_bt.setOnClickListener(this);

        shopcar_count = (TextView) findViewById(R.id.shopcar_count);
        shopcar_count.setOnClickListener(this);
        delete = (ImageButton) findViewById(R.id.delete);
        delete.setOnClickListener(this);
        delete.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press on delete asks before leaving; the screen finishes only on OK.
                final TipDialog tipDialog = new TipDialog(GuestSelfOfflineActivity.this,
                        GuestSelfOfflineActivity.this.getResources().getString(R.string.tip),
                        GuestSelfOfflineActivity.this.getResources().getString(R.string.ok), GuestSelfOfflineActivity.this.getResources().getString(R.string.cancel));
                tipDialog.setTextView(GuestSelfOfflineActivity.this.getResources().getString(R.string.exit));
                tipDialog.show();
                tipDialog.setOk(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                        GuestSelfOfflineActivity.this.finish();
                    }
                });
                tipDialog.setCanel(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                    }
                });
                return true;
            }
        });


        totalPay = (TextView) findViewById(R.id.totalPay);


        // hide_search_help hides the top search bar together with the call-waiter icon and its
        // line.
        if (DiSettings.hide_search_help) {
            LinearLayout topLayout = (LinearLayout) findViewById(R.id.topLayout);
            topLayout.setVisibility(View.GONE);

            ImageView guest_self_help_call_waiter2 = (ImageView) findViewById(R.id.guest_self_help_call_waiter2);
            guest_self_help_call_waiter2.setVisibility(View.GONE);
            LinearLayout waiter_line = (LinearLayout) findViewById(R.id.waiter_line);
            waiter_line.setVisibility(View.GONE);
        }

        // 获取屏幕宽高
        DisplayMetrics dm = getResources().getDisplayMetrics();
        float x = (dm.widthPixels * dm.density);
        float y = (dm.heightPixels * dm.density);
        double z = Math.sqrt(Math.pow((x / dm.xdpi), 2) + Math.pow((y / dm.ydpi), 2));
        // Small or low-density screens switch layout at 8 categories, other screens at 12. Above
        // the threshold the category list takes the spare weight and gets 5dp margins; below it
        // infoLayout takes the weight instead.
        if (z < 18 || dpi < DisplayMetrics.DENSITY_HIGH) {
            if (allcatxs.size() >= 8) {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                        1);
                llp.setMargins(DensityUtil.dip2px(getApplicationContext(), 5), DensityUtil.dip2px(getApplicationContext(), 5), 0, 0);
                catxListView.setLayoutParams(llp);
            } else {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                        1);
                LinearLayout infoLayout = (LinearLayout) findViewById(R.id.infoLayout);
                infoLayout.setLayoutParams(llp);
            }
        } else {
            if (allcatxs.size() >= 12) {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                        1);
                llp.setMargins(DensityUtil.dip2px(getApplicationContext(), 5), DensityUtil.dip2px(getApplicationContext(), 5), 0, 0);
                catxListView.setLayoutParams(llp);
            } else {
                LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,
                        1);
                LinearLayout infoLayout = (LinearLayout) findViewById(R.id.infoLayout);
                infoLayout.setLayoutParams(llp);
            }
        }
        View layout = findViewById(R.id.rightLayout);
        ViewTreeObserver vto = layout.getViewTreeObserver();
        //只是为了计算分类高度 并不是真的显示view 所以用ViewTreeObserver 先计算后移除监听
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View layout = findViewById(R.id.rightLayout);
                // The listener is removed before anything else because global layout fires on
                // every pass, and the margin change below causes another pass.
                layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                int mTotalHeight = layout.getHeight();
                ListView listView = catxListView;

                final ViewTreeObserver vto = listView.getViewTreeObserver();
                // The inner listener waits for the category list's own layout, so its height is
                // measured after rightLayout's height is known.
                vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        ListView listView = catxListView;
                        listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        int contentTotalHeight = listView.getHeight() + DensityUtil.dip2px(GuestSelfOfflineActivity.this, 150);
                        int topMargin = 0;

                        // Centres the button block vertically. When the list height plus 150dp
                        // fits within half of rightLayout, the buttons are pushed down by the gap.
                        // For example, rightLayout 1200px, list 200px and 150dp as 300px give
                        // content 500 and topMargin 100. Content above 600 gives 0.
                        if (!(contentTotalHeight > mTotalHeight / 2)) {

                            topMargin = mTotalHeight / 2 - contentTotalHeight;
                        }

                        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.buttonLayout);
                        LinearLayout.LayoutParams rp = (LinearLayout.LayoutParams)
                                linearLayout.getLayoutParams();
                        rp.setMargins(0, topMargin, 0, 0);
                        linearLayout.setLayoutParams(rp);
                    }
                });
            }
        });
    }

    /**
     * Recomputes the order total, tax, displayed amount and item count from the current order
     * lines. Each line's extended price is stored back on it.
     */
    private void updateTotalPrice() {
        //产生总价，总税，总费用
        totalPriceContainsTax = 0;
        totalPriceNoTax = 0;
        double taxPrice0 = 0;
        double price = 0;
        double foodsPrice = 0;
        for (Order od : mOrders) {
            price = od.getPrice();
            // The extended price is quantity times unit price, so qty 3 at 2.50 gives 7.50.
            od.setAllprice(NubmerUtils.mul(od.getQty(), price));

            double itemPrice;
            // Each line's net price is its extended price less its per-line discount, never below
            // zero for ordinary items. For example, qty 2 at 5.00 with discprice 3 gives allprice
            // 10 and itemPrice 7, while discprice 12 gives 0. Lines whose menuguid is "discount"
            // always keep their full allprice.
            if (od.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(od.getDiscprice() + "", "0"))) {
                itemPrice = od.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(od.getDiscprice() + "", "0"));
            } else if (od.getMenuguid().equals("discount")) {
                itemPrice = 0 + od.getAllprice();
            } else {
                itemPrice = 0;
            }
            foodsPrice += itemPrice;
            od.getQty();
            // The tax base takes taxable lines with a positive extended price, plus every
            // "discount" line. With settaxmvzerowhenpricelessthandiscprice set to "1", the full
            // allprice is taxed. Otherwise, with discaftertax "0", only non-discount lines priced
            // above their discount add their full allprice.
            if ((od.getTax() == 1 && od.getAllprice() > 0) || od.getMenuguid().equals("discount")) {
                if (DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")) {
                    taxPrice0 += od.getAllprice();
                } else {
                    if (DiSettings.getInfo("discaftertax").equals("0")) {
                        if (!od.getMenuguid().equals("discount")
                                && od.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(od.getDiscprice() + "", "0"))) {
                            taxPrice0 += od.getAllprice();
                        }
                    } else {
                        // the taxable amount is the item's price after its discount
                        taxPrice0 += itemPrice;
                    }
                }

            }
        }
        // taxRate is a percentage, so a rate of 8.25 on a base of 100.00 gives 8.25.
        taxPrice = taxRate * taxPrice0 * 0.01;
        totalPriceContainsTax = (foodsPrice + taxPrice);
        totalPriceNoTax = foodsPrice;
        // The shown total is rounded by AmountRoundType first and then printed with exactly two
        // decimals.
        ttl = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax + "", DiSettings.AmountRoundType)));
        taxPrice = NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax + "", DiSettings.AmountRoundType)), taxPrice0);


        totalPay.setText(StringUtils.DefaultCurrencyUnit() + ttl);

        int count = 0;
        // The badge counts mOrders2, not mOrders. Only lines with a positive price count, and only
        // top-level lines, meaning fatherguid is empty or equals the line's own guid. Child lines
        // attached to another line are excluded.
        for (Order od : mOrders2) {
            if (od.getPrice() > 0 && (od.getFatherguid().equals("") || od.getFatherguid().equals(od.getGuid()))) {
                count++;
            }

        }
        if (count == 0) {
            shopcar_count.setText("");
        } else {
            shopcar_count.setText(count + "");
        }

        // The count is written on whichever of done or fire is visible, and a zero count leaves
        // the label blank.
        if (done.getVisibility() == View.VISIBLE) {
            if (count == 0) {
                done.setText("");
            } else {
                done.setText(count + "");
            }
        } else if (fire.getVisibility() == View.VISIBLE) {
            if (count == 0) {
                fire.setText("");
            } else {
                fire.setText(count + "");
            }
        }

    }

    /**
     * The new-order button is shown only when guest_self_help_new_order is set.
     */
    private void initTouchEvent() {
        findViewById(R.id.change_language).setOnClickListener(this);
        findViewById(R.id.guest_self_help_all_dish_thumbnail).setOnClickListener(this);
        findViewById(R.id.guest_self_help_new_order).setOnClickListener(this);
        findViewById(R.id.guest_self_help_button_lang).setOnClickListener(this);
        findViewById(R.id.guest_self_help_call_waiter2).setOnClickListener(this);
        findViewById(R.id.ll_back_to_host).setOnClickListener(this);
        findViewById(R.id.share_table).setOnClickListener(this);
        if (DiSettings.guest_self_help_new_order){
            findViewById(R.id.guest_self_help_new_order).setVisibility(View.VISIBLE);
        }else {
            findViewById(R.id.guest_self_help_new_order).setVisibility(View.GONE);
        }
    }

    /**
     * Menu types default to {"A"} unless guest_show_big_catx supplies others.
     */
    private String[] MENU_TYPES = new String[]{"A"};//pad菜单分类
    private List<Catx> allcatxs;

    private MenuxCatxOpenHelper mDb;


    /**
     * Each character of guest_show_big_catx is one menu type, so "AB" becomes {"A", "B"}. This
     * runs after catxListView is found, and before the screen-size block, which reads
     * allcatxs.size().
     */
    private List<Catx> initCatxView_v2() {
        if (StringUtils.isNotEmpty(DiSettings.guest_show_big_catx)) {
            MENU_TYPES = new String[DiSettings.guest_show_big_catx.toCharArray().length];
            for (int i = 0; i < DiSettings.guest_show_big_catx.toCharArray().length; i++) {
                MENU_TYPES[i] = String.valueOf(DiSettings.guest_show_big_catx.toCharArray()[i]);
            }
        }
        allcatxs = new ArrayList<Catx>();
        // In "on_display" mode an "All" pseudo-category is placed at index 0.
        if (DiSettings.slide_range_mode.equals("on_display")) {
            Catx catx = new Catx();
            catx.setTitleng("All");
            catx.setTitlech("全部");
            allcatxs.add(catx);
        }
        for (String ty : MENU_TYPES) {
            //菜单档次
            List<Catx> cs = mDb.findCatxByMenutype(ty);
            //删除逻辑
            if (model.equals("DINE_IN")) {
                for (int i = 0; i < cs.size(); i++) {
                    if (cs.get(i).getTitleng().equals("Bag")) {
                        cs.remove(cs.get(i));
                    }
                }
            }

            if (cs != null && cs.size() >= 1) {
                allcatxs.addAll(cs);
            }
        }


        // If nothing was found, or only the "All" entry exists, the list falls back to menu type
        // "A".
        if (allcatxs.size() <= 0 || (allcatxs.size() == 1 && allcatxs.get(0).getTitlech().equals("全部"))) {
            MENU_TYPES = new String[]{"A"};
            List<Catx> cs0 = mDb.findCatxByMenutype(MENU_TYPES[0]);
            allcatxs.addAll(cs0);
        }

        // With no real category even after the fallback, a dialog is shown and the screen closes
        // on OK. The adapter receives the list reordered by setSequenceCatxs2.
        if (allcatxs.size() > 0 && !(allcatxs.size() == 1 && allcatxs.get(0).getTitlech().equals("全部"))) {
            catxAdapter = new CatxAdapter(getApplicationContext(), setSequenceCatxs2(allcatxs));
            catxListView.setAdapter(catxAdapter);
        } else {
            final TipDialog tipDialog = new TipDialog(this,
                    getResources().getString(R.string.tip),
                    getResources().getString(R.string.ok));
            tipDialog.setTextView(getResources().getString(R.string.no_menu_show));
            tipDialog.show();
            tipDialog.setOk(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    finish();
                }
            });

        }
        return allcatxs;
    }

    private Button takeout_bt, dine_bt;
    /**
     * Index into the category list. In "off" mode it follows the menu grid's scroll position.
     */
    private int mCatxselectPosition = 0; // 分类选中的position

    /**
     * Click callback used by the thumbnail grid, giving the tapped view and its adapter position.
     */
    public interface onRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }
}
