package cn.braretra.client.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.SensorEventListener;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Bill;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StationActivity15inch extends BaseFragmentActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        SensorEventListener, SelfAbsoluteLayout.Recognize, ProgressDialogFragment.OnSetListener, PopupDialogFragment.OnPopupDialogListener {

    private static List<String> list;

    private Menux mMenuxToModify;
    private String previousCatxId;
    private View previousSelectedCatx;

    private PopupWindow mAdvanceActionPopwindow;

    /**
     * volatile, so a new order id written on one thread is seen by other threads that read it.
     */
    private volatile String currOrderId = "";

    private String billtype = null;
    private double billTaxPrice = 0;
    private int mGuestNum = 1;
    private List<Order> mOrders = new ArrayList<Order>();
    private Bill mBill = new Bill();

    private Catx mCurrentCatx;
    private double totalPriceContainsTax = 0;
    private double mPaied = 0.0;

    private GridView mPagesList;
    private AbsListView mMenuBox;
    private View mMenuxPanel;

    private ViewFlipper mCatxFlipper;

    private double changeV = 0.0;
    private boolean mGivePayinfoBill = false;
    private boolean mIsTakeaway;
    private String tableNo;


    private String mCommandStr = "";
    private MenuxCatxOpenHelper mDb;

    private Button btn_setNonOrAddTax;

    private double totalPrice = 0;
    private boolean mIsOrderListEmpty = false;

    private TextView mLabelPayTTL, mLabelPayCASH, mLabelGuestNum;
    private CheckBox mChooseAllCheckbox;


    /**
     * In the code shown this is only 0 or 3; 3 means the menu grid was scrolled to its end.
     */
    private int CatPage = 0;
    /**
     * -1 means no page is chosen. Only in that state does a re-tap on the same category page the
     * grid.
     */
    private int mLastPage = -1;


    private boolean mPage_0 = true;
    private boolean mBackBar = false;


    private void showAdvanceAction(View v) {

        if (mAdvanceActionPopwindow != null && mAdvanceActionPopwindow.isShowing()) {
            mAdvanceActionPopwindow.dismiss();
            return;
        }

        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        // "XX" is the temporary table number
        int isRealTable = mBill.getTabno() != null && mBill.getTabno().toUpperCase().equals("XX") ? 0 : 1;
        // Takeaway bills and the temporary table get the takeaway menu, which has no split, party
        // or change-table actions.
        if (!mIsTakeaway && isRealTable == 1) {

            View root = mLayoutInflater.inflate
                    (R.layout.popwindow_more_action, null);
            root.findViewById(R.id.action_edit_customer_num).setOnClickListener(this);
            root.findViewById(R.id.action_change_table).setOnClickListener(this);
            root.findViewById(R.id.action_open_item).setOnClickListener(this);
            root.findViewById(R.id.test_here_singal).setOnClickListener(this);

            root.findViewById(R.id.service_charge_dialog).setOnClickListener(this);
            if (DiSettings.getInfo("waitab_change_table_not_show").equals("1")) {
                root.findViewById(R.id.action_change_table).setVisibility(View.INVISIBLE);
            }

            if (!DiSettings.set_show_service_fee_btn) {
                root.findViewById(R.id.service_charge_dialog).setVisibility(View.INVISIBLE);
            } else {
                root.findViewById(R.id.service_charge_dialog).setVisibility(View.VISIBLE);
            }
            root.findViewById(R.id.party_dialog).setOnClickListener(this);

            root.findViewById(R.id.split_bill_btn).setOnClickListener(this);
            root.findViewById(R.id.remainder_bill_btn).setOnClickListener(this);
            root.findViewById(R.id.popwindow_more_action_chane_language).setOnClickListener(this);
            root.findViewById(R.id.order_list_stting).setOnClickListener(this);
            root.findViewById(R.id.edit_menux_btn).setOnClickListener(this);

            TextView btn = (TextView) root.findViewById(R.id.action_guess_self_help_mode);
            btn.setOnClickListener(this);

            // A focusable popup with a background drawable is dismissed by an outside touch or the
            // back key. A second tap on the button also closes it through the check at the top.
            mAdvanceActionPopwindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mAdvanceActionPopwindow.setBackgroundDrawable(new BitmapDrawable());
        } else {
            View root = mLayoutInflater.inflate
                    (R.layout.popwindow_takeaway_more_action, null);
            root.findViewById(R.id.action_name_tel_add).setOnClickListener(this);
            root.findViewById(R.id.action_set_timer).setOnClickListener(this);
            root.findViewById(R.id.action_change_takeout).setOnClickListener(this);
            root.findViewById(R.id.order_list_stting).setOnClickListener(this);
            root.findViewById(R.id.action_open_item).setOnClickListener(this);
            root.findViewById(R.id.test_waimai_singal).setOnClickListener(this);

            root.findViewById(R.id.service_charge_dialog).setOnClickListener(this);

            if (!DiSettings.set_show_service_fee_btn) {
                root.findViewById(R.id.service_charge_dialog).setVisibility(View.INVISIBLE);
            } else {
                root.findViewById(R.id.service_charge_dialog).setVisibility(View.VISIBLE);
            }
            root.findViewById(R.id.popwindow_more_action_chane_language2).setVisibility(View.GONE);
            root.findViewById(R.id.action_guess_self_help_mode).setOnClickListener(this);

            mAdvanceActionPopwindow = new PopupWindow(root, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            mAdvanceActionPopwindow.setBackgroundDrawable(new BitmapDrawable());


        }
        mAdvanceActionPopwindow.showAsDropDown(v);

    }

    /**
     * When true, a re-tap on the selected category shows or hides the menu panel instead of
     * paging.
     */
    private boolean mIsGuessSelfhelpMode = false;

    private void onCatxClick(View v) {
        if (X0_falg) return;
        mBackBar = false;
        mPage_0 = true;

        Catx catx = (Catx) v.getTag();


        mCurrentCatx = catx;
        // The key is menutype and group joined by '#'. For example, menutype "A" with group 0
        // gives "A#0", the id used below for the first category.
        String catxId = catx.getMenutype() + "#" + catx.getGroupx();
        if (mIsOrderListEmpty) {
            mIsOrderListEmpty = false;
            if (previousSelectedCatx == null) {
                // The order list has just become empty and nothing is selected yet, so default to
                // the first category, view id 0 on the first flipper page.
                previousCatxId = "A#0";
                previousSelectedCatx = mCatxFlipper.getChildAt(0).findViewById(0);
            }

        }
        // A re-tap on the category already selected, with toGoList empty and no page chosen, does
        // not reload the category. It toggles the panel in self-help mode, or otherwise pages the
        // grid up or down.
        if (catxId.equals(previousCatxId) && toGoList.size() < 1 && mLastPage == -1) {
            if (mIsGuessSelfhelpMode) {
                toggleMenupanel(v);
            } else {
                int panelheight = mMenuBox.getHeight();
                AbsListView grid = mMenuBox;
                int c = grid.getChildCount();
                int itemheight = grid.getChildAt(0) != null ? grid.getChildAt(0).getHeight() : 0;

                // Round up to whole rows of four columns. With 10 children that is 2 full rows
                // plus 1, so 3 rows. With 120px items the scroll step is (3-1)*120 = 240px. The
                // count covers only the child views currently laid out, not the whole adapter.
                int row = c / 4;
                if (c % 4 > 0) row += 1;

                int mMovePos = (row - 1) * itemheight;

                // CatPage 3 marks the grid as scrolled to its end, so this tap scrolls back up.
                // CatPage 0 scrolls down.
                if (CatPage == 3) {

                    grid.smoothScrollBy(-mMovePos, 1000);
                    int posf = grid.getFirstVisiblePosition();
                    if (posf == 0) {
                        mPage_0 = false;
                        CatPage = 0;

                        doOnCatxClick(catx);
                    }
                }

                if (CatPage == 0) {
                    grid.smoothScrollBy(mMovePos, 1000);
                    int posl = grid.getLastVisiblePosition();
                    if (posl == grid.getCount() - 1) {
                        mPage_0 = true;
                        grid.smoothScrollBy(100, 1000);
                        if (posl == grid.getCount() - 1) {
                            CatPage = 3;
                        }
                    }
                }
            }
        } else {
            // A different category clears the page choice and toGoList before loading, so the
            // re-tap branch above cannot fire on stale state.
            mLastPage = -1;
            if (mPagesList.getAdapter() != null)
                ((PagesAdapter) mPagesList.getAdapter()).notifyDataSetChanged();
            toGoList.clear();
            previousCatxId = catxId;
            updateSelectedCatx2(v);
            doOnCatxClick(catx);
        }
    }

    private void ResetCurrCatxClick() {
        Catx catx = (Catx) previousSelectedCatx.getTag();
        String catxId = catx.getMenutype() + "#" + catx.getGroupx();

        // showNext moves forward from the displayed child while i counts from child 0. The two
        // stay in step only when the flipper starts on its first page, and ResetLang rebuilds the
        // flipper right before this call so that it does.
        int count = mCatxFlipper.getChildCount();
        String TypeNew = catx.getMenutype();
        for (int i = 0; i < count; i++) {
            String TypeSmall = ((Catx) mCatxFlipper.getChildAt(i).findViewById(0).getTag()).getMenutype();
            if (TypeNew.equalsIgnoreCase(TypeSmall)) {
                break;
            }
            mCatxFlipper.showNext();//切换那个视图组

        }
        doOnCatxClick(catx);

        // The old selected view was removed with the old pages, so it is looked up again in the
        // rebuilt flipper before it is highlighted.
        previousSelectedCatx = returnCatxView(catx);
        previousSelectedCatx.setBackgroundResource(R.drawable.danhuang_dise);//图片

    }


    /**
     * Uses the category's index in the database list, matched by English title, as the view id on
     * the displayed page. If titles repeat, the last match wins; with no match it falls back to id
     * 0. This only works while category views are given ids equal to that index.
     */
    public View returnCatxView(Catx mcatx) {
        int pageNumNow = mCatxFlipper.getDisplayedChild();
        List<Catx> catxx = mDb.findCatxByMenutype(mcatx.getMenutype());
        mDb.close();
        int id = 0;
        for (int i = 0; i < catxx.size(); i++) {
            if (catxx.get(i).getTitleng().equalsIgnoreCase(mcatx.getTitleng())) {
                id = i;
            }
        }

        return (View) mCatxFlipper.getChildAt(pageNumNow).findViewById(id);
    }


    public void ResetViewLang() {//切换点餐语言

        Intent i = new Intent("cn.braretra.client.language");

        String isInEn = DiSettings.getString("pref_app_languages");
        String languges = null;
        Locale mLocale = null;

        if (isInEn.equalsIgnoreCase("en")) {
            if (DiSettings.db_charset.equalsIgnoreCase("BIG5")) {
                mLocale = Locale.TAIWAN;
                languges = "zh_rTW";
            } else {
                languges = isInEn;
            }
            //切换到中文
            DiSettings.pref_menu_language = "2";
            DiSettings.menu_use_firstlang = "2";
            DiApplication.setPrefMenuLang("1");
            DiSettings.putString("pref_menu_languages", "2");
            DiSettings.putString(DiSettings.pref_menu_language, "2");
            DiSettings.putString(DiSettings.menu_use_firstlang, "2");
        } else {//切换到英文
            languges = "en";
            DiSettings.pref_menu_language = "1";
            DiSettings.menu_use_firstlang = "1";
            DiApplication.setPrefMenuLang("1");
            DiSettings.putString("pref_menu_languages", "1");
            DiSettings.putString(DiSettings.pref_menu_language, "1");
            DiSettings.putString(DiSettings.menu_use_firstlang, "1");
            mLocale = Locale.US;
        }


        DiApplication.setPrefAppLang(languges);
        switchLanguage(mLocale);
        // Must follow switchLanguage, because getString reads the configuration just updated
        // there. Existing views keep their old text until relabelled here.
        buttonLangInit();
        sendBroadcast(i);

    }

    /**
     * 在Activity中重新设定语言
     *
     * @param locale
     */
    public void switchLanguage(Locale locale) {
        // Changes only the resources seen from this point on. Views already on screen are not
        // redrawn with the new locale.
        Resources resources = getResources();// 获得res资源对象
        Configuration config = resources.getConfiguration();// 获得设置对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    /**
     * Every id looked up here must exist in the current layout. A missing one makes the setText
     * below throw.
     */
    public void buttonLangInit() {
        Button q = (Button) findViewById(R.id.order_action_askserver2);
        Button o = (Button) findViewById(R.id.order_action_sauce2);
        Button w = (Button) findViewById(R.id.order_action_type2);
        Button s = (Button) findViewById(R.id.order_action_delete2);
        Button jkj = (Button) findViewById(R.id.order_action_edit2);
        Button il = (Button) findViewById(R.id.order_action_notice2);
        Button iooo = (Button) findViewById(R.id.order_action_discount2);
        Button hua = (Button) findViewById(R.id.order_action_huacai2);
        Button cui = (Button) findViewById(R.id.order_action_cui2);
        Button bac = (Button) findViewById(R.id.order_action_back2);
        Button pay = (Button) findViewById(R.id.order_action_pay2);
        Button a = (Button) findViewById(R.id.guess_self_help_mode_button);
        Button b = (Button) findViewById(R.id.open_delivery_button);
        Button con = (Button) findViewById(R.id.btn_give_bill);

        Button con2 = (Button) findViewById(R.id.btn_advanced);
        Button l = (Button) findViewById(R.id.popwindow_more_action_chane_language1);//语言change_language

        Button j = (Button) findViewById(R.id.fire_order_button);

        Button deleteoa = (Button) findViewById(R.id.table_search_menu_clean);//清除点餐

        Button Po12 = (Button) findViewById(R.id.btn_payinfo_3_5);
        Button i = (Button) findViewById(R.id.btn_payinfo_coupon);
        Button Po22 = (Button) findViewById(R.id.btn_payinfo_1_5);
        Button Po31 = (Button) findViewById(R.id.btn_payinfo_2_5);
        Button Po32 = (Button) findViewById(R.id.btn_payinfo_1_4);
        Button Po42 = (Button) findViewById(R.id.btn_payinfo_1_2);
        Button Po2222 = (Button) findViewById(R.id.btn_payinfo2_1_5);
        Button open_dai = (Button) findViewById(R.id.action_open_item2);
        Button action_togo = (Button) findViewById(R.id.order_action_togo);
        b.setText(R.string.take_out_guest_info);
        q.setText(getString(R.string.consult));
        o.setText(getString(R.string.modify2));
        w.setText(getString(R.string.type));
        s.setText(getString(com.zenvevo.olapaysdk.R.string.delete));
        jkj.setText(getString(R.string.edit));
        il.setText(getString(R.string.sauce_for_cui_notice));
        iooo.setText(getString(R.string.edit_disc_num2));
        hua.setText(getString(R.string.order_action_huacai));
        cui.setText(getString(R.string.cui));
        bac.setText(getString(R.string.back));
        pay.setText(getString(R.string.pay));
        a.setText(getString(R.string.photo));
        con.setText(getString(R.string.bill_0));
        con2.setText(getString(R.string.advanced));
        l.setText(getString(R.string.set_lang));
        j.setText(getString(R.string.fire_0));
        deleteoa.setText(getString(R.string.btn_customer_clear));
        open_dai.setText(getString(R.string.open_item));
        action_togo.setText(getString(R.string.action_togo));

        mLabelPayTTL.setText(getString(R.string.pay_TTL, StringUtils.txtToNum(StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax + "", DiSettings.AmountRoundType))))));
        // Before any payment, show the subtotal, plus the tax amount when there is tax. Once
        // something is paid, show the paid amount instead.
        if (mPaied == 0) {
            if (billTaxPrice > 0) {
                mLabelPayCASH.setTextSize(18);
                mLabelPayCASH.setText(getString(R.string.table_order_summary, StringUtils.txtToNum(StringUtils.formatv("#0.00", totalPrice)), StringUtils.txtToNum(StringUtils.formatv("#0.00", billTaxPrice))));
            } else {
                mLabelPayCASH.setTextSize(22);
                mLabelPayCASH.setText(getString(R.string.table_order_sub, StringUtils.txtToNum(StringUtils.formatv("#0.00", totalPrice))));
            }
        } else {
            mLabelPayCASH.setTextSize(28);
            mLabelPayCASH.setText(getString(R.string.pay_CASH, mPaied));
        }


        Po12.setText(getString(R.string.pay_charge));

        Po22.setText(getString(R.string.pay_exact));
        Po31.setText(getString(R.string.pay_next));
        Po32.setText(getString(R.string.pay_clear));
        Po42.setText(getString(R.string.set_nontax));
        mChooseAllCheckbox.setText(getString(R.string.label_select_all, StringUtils.formatv("#0.##", mOrders.size())));
        mLabelGuestNum.setText(getString(R.string.guests, mGuestNum));
        Po2222.setText(getString(R.string.pay_ok));
        // For takeaway, the label shows the delivery order type, with "TOGO" used when that type
        // is null. A billtype of DELIVERY, TOGO or PICKUP overrides it.
        if (mIsTakeaway && !DiSettings.set_notshow_table) {
            TextView tableName = (TextView) findViewById(R.id.label_table_id);
            if (billDelivery != null) {
                tableName.setText(StringUtils.PrintOrderTypeLabel(getApplicationContext(),
                        StringUtils.iif(billDelivery.getOrdtype() == null, "TOGO", billDelivery.getOrdtype())));
            } else {
                tableName.setText(getString(R.string.print_bill_togo));
            }
            if (billtype != null && (billtype.equals("DELIVERY") || billtype.equals("TOGO") || billtype.equals("PICKUP"))) {
                tableName.setText(StringUtils.PrintOrderTypeLabel(getApplicationContext(), billtype));
            }
        }
    }


    /**
     * Flips the menu language between "1" and "2"; any value other than "1" becomes "1". Views are
     * removed before the categories are rebuilt so pages are not duplicated, and the previous
     * category is selected again afterwards.
     */
    private void ResetLang() {
        String currMenuLanguage = DiApplication.getPrefMenuLang();
        if (currMenuLanguage.equalsIgnoreCase("1")) {
            currMenuLanguage = "2";
        } else {
            currMenuLanguage = "1";
        }

        DiApplication.setPrefMenuLang(currMenuLanguage);
        DiSettings.putString("pref_menu_languages", currMenuLanguage);
        updateOrderList();


        mCatxFlipper.removeAllViews();
        initCatxView_v2();
        ResetCurrCatxClick();
    }


    private void setNonTax() {
        mBill.setHasTax(0);
        mBill.setNontaxmemo("NONTAX");
        for (Order o : mOrders) {
            o.setTax(0);
            o.setTaxmv(0);
            o.setNontaxmemo("NONTAX");
        }
        setbtn_setNonOrAddTaxColor();
        updateTableOrderSummaryLabel();
    }

    private void setAddTax() {
        mBill.setHasTax(1);
        mBill.setNontaxmemo("");
        for (Order o : mOrders) {
            o.setTax(1);
            // Tax is allprice times a percentage rate, rounded with the configured rounding type.
            // For example, 20.00 at rate 8.25 gives 1.65.
            o.setTaxmv(StringUtils.txtToNum(StringUtils.roundingOff(o.getAllprice() * o.getTaxrate() * 0.01 + "", DiSettings.AmountRoundType)));
            o.setNontaxmemo("");
        }

        setbtn_setNonOrAddTaxColor();
        updateTableOrderSummaryLabel();
    }

    private void setNonOrAddTax() {
        if (mBill.getHasTax() == 1) {
            setNonTax();
        } else {
            setAddTax();
        }
    }

    private void setbtn_setNonOrAddTaxColor() {

        // The button is relabelled only when it is enabled and the shop tax rate is nonzero;
        // otherwise it keeps its current text. Blue means tax is applied now and a press would
        // remove it.
        if (DiSettings.show_nontax_btn && StringUtils.txtToNum(Information.getInstance().getTaxrate()) != 0) {
            if (mBill.getHasTax() == 1) {
                btn_setNonOrAddTax.setText(getString(R.string.set_nontax));
                btn_setNonOrAddTax.setTextColor(Color.rgb(0, 0, 255));
            } else {
                btn_setNonOrAddTax.setText(getString(R.string.set_addtax));
                btn_setNonOrAddTax.setTextColor(Color.rgb(0, 0, 0));
            }


        }


    }


    private void toggleMenupanel() {
        // isShown is false while any ancestor is hidden, so in that case the panel is set VISIBLE
        // even if it already was.
        if (mMenuxPanel.isShown()) {
            mMenuxPanel.setVisibility(View.GONE);
        } else {
            mMenuxPanel.setVisibility(View.VISIBLE);
        }
    }

    private void toggleMenupanel(View v2) {
        if (mMenuxPanel.isShown()) {
            mMenuxPanel.setVisibility(View.GONE);
            v2.setBackgroundResource(R.drawable.catx_btn_0_normol);
        } else {
            mMenuxPanel.setVisibility(View.VISIBLE);
            v2.setBackgroundResource(R.drawable.catx_selected_bg_holo_dark);
        }


    }

    void toggleMenubox() {
        if (mMenuBox.isShown()) {
            mMenuBox.setVisibility(View.GONE);
        } else {
            mMenuBox.setVisibility(View.VISIBLE);
        }
    }

    void toggleMenubox(View v2) {
        if (mMenuBox.isShown()) {
            mMenuBox.setVisibility(View.GONE);
            v2.setBackgroundResource(R.drawable.catx_btn_0_normol);
        } else {
            mMenuBox.setVisibility(View.VISIBLE);
            v2.setBackgroundResource(R.drawable.catx_selected_bg_holo_dark);
        }
    }


    /**
     * The id selects which confirmed dialog action runs. Unknown ids do nothing, but the dialog is
     * still removed at the end.
     */
    @Override
    public void doPositiveClick(int id) {
        DiApplication.getInstance(getApplicationContext()).playClickSound();
        switch (id) {
            case 4:
                doDeleteNonFiredOrder();
                break;
            case 10:
                doGiveBill();
                break;
            case 5:
                doFirePartOrder();
                break;
            case 6:
                doFireAllOrder();
                break;
            case 18:
                mGivePayinfoBill = true;
                giveBill();
                break;
            case 19:
                // A table bill returns to the previous screen. A takeaway bill instead resets in
                // place for a new order, on the temporary table "XX" with one guest and tax on.
                if (!mIsTakeaway) {
                    goBackPreviousActivity();
                }

                if (mIsTakeaway) {
                    mOrders.clear();
                    mBill.setHasTax(1);
                    mBill.setNontaxmemo("");
                    setbtn_setNonOrAddTaxColor();
                    mPaied = 0;
                    changeV = 0;
                    mCommandStr = "";
                    currOrderId = "";
                    tableNo = "XX";
                    mGuestNum = 1;
                    updateTableOrderSummaryLabel();
                }


                break;
            case 8:
                doTmpToRealOrder();
                break;

            // The menu item is deleted first, then the cached menu box is refreshed, and only then
            // is the working data cleared.
            case 54:
                deleteOneMenux(mMenuxToModify);
                updateMenuBoxFromCache();
                cleanAllData();
                break;


        }
        removeFragmentDialog();
    }

    /**
     * While this holds entries, a re-tap on the same category reloads it instead of paging. It is
     * cleared on every category change.
     */
    private List<String> toGoList = new ArrayList<String>();

    /**
     * While true, category taps are ignored.
     */
    private boolean X0_falg = false;

}
