package cn.braretra.client.activity;
import android.graphics.Color;
import android.hardware.SensorEventListener;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.BuildDate;
import cn.braretra.util.StringUtils;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.GridViewAdapers;
import com.symerex.hw.SelfAbsoluteLayout;
import java.util.ArrayList;
import java.util.List;

public class StationActivity15inch extends BaseFragmentActivity
        implements View.OnClickListener,
        AdapterView.OnItemClickListener,
        SensorEventListener,
        SelfAbsoluteLayout.Recognize,
        ProgressDialogFragment.OnSetListener,
        PopupDialogFragment.OnPopupDialogListener {
    private View mTableMainActionBar;
    private View mMenuSearchBox;
    private View mMenuPanelFrame;
    private View mMenuxPanel;
    private AbsListView mMenuBox;
    private GridView mPagesList;
    private View previousSelectedCatx;
    private List<Order> mOrders = new ArrayList<Order>();
    private CheckBox mChooseAllCheckbox;
    private ListView mOrderListView;
    private ViewFlipper mCatxFlipper;
    private LinearLayout menutype_layout;
    private LinearLayout submenuInfoView;
    private EditText editName1;
    private EditText editName2;
    private EditText editBox1;
    private EditText editBox2;
    private EditText editKitchen;
    private EditText editLocation;
    private EditText menuNumEdit;
    private EditText search_et;
    private EditText editSelfcode;
    private EditText editQty;
    private EditText editPrice;
    private LinearLayout ClientStationBottonLayout;
    private RelativeLayout ClientStationMain;
    private LinearLayout mOrderActionPannel;
    private LinearLayout payinfoView;
    private TextView mLabel_tel;
    private TextView mLabel_name;
    private TextView mLabel_address;
    private Spinner mySpinner;
    private ArrayAdapter<String> adapter;

    private View mOrdersManageBox;
    private View mTablePayinfoBox;
    private View mTablePayinfoSecondaryBox;
    private MenuxCatxOpenHelper mDb;
    private TextView mLabelGuestNum;
    private TextView mLabelServiceName;
    private TextView mLabelPayTTL;
    private TextView mLabelPayCASH;
    private Catx mCurrentCatx;
    private boolean mIsTakeaway;
    private String tableNo;
    /**
     * The default menu type, used for page queries when no category is selected.
     */
    private String menuxType = "A";
    private TextView label_OrdId;
    private Button btn_setNonOrAddTax;
    private GestureDetector mDetector;
    private GestureDetector mMenuboxDetector;
    private GestureDetector mGuestDetector;
    private GestureDetector mPayinfoBoxDetector;
    private Button mGiveBillButton;
    private Button mFireOrderButton;
    private Button guess_self_help_mode_button;
    private static GridViewAdapers hwAdapter;
    private static List<String> list;
    private GridView hw_gridview;
    private Button hwDelete;
    private Button hwClose;
    /**
     * Static, so it is shared by every instance; it is passed as the second search argument.
     */
    private static String tabControl = "";
    private List<String> listt = new ArrayList<String>();
    /**
     * The zero-based spinner position, sent as the page number in menu queries.
     */
    private int currentPage = 0;

    // A fast, mostly horizontal fling in either direction opens guest self-help
    private class GuestFlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 != null && e2 != null) {
                // Both the speed and the distance limits are multiplied by screen density so they
                // behave the same on any screen. At density 2.0 the fling needs at least 2000 px/s
                // and more than 720 px of travel.
                if (Math.abs(velocityX) < density * 1000.0F) {
                    return false;
                }
                // A drag that moves more vertically than horizontally is rejected, so vertical
                // scrolling never opens self-help.
                if (Math.abs(e2.getY() - e1.getY()) > Math.abs(e2.getX() - e1.getX())) {
                    return false;
                }
                if (e1.getX() - e2.getX() > density * 360.0F) {
                    openGuestSelgHelp();
                    return true;
                }
                if (e1.getX() - e2.getX() < -(density * 360.0F)) {
                    openGuestSelgHelp();
                    return true;
                }
            }
            return false;
        }
    }

    // A fast leftward fling on the pay info box only plays the click sound
    private class PayinfoBoxFlingListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            if (e1 != null && e2 != null) {
                // Only the distance here is scaled by density; the speed limit is a flat 1000
                // px/s. Only a right-to-left travel (start X greater than end X) is accepted.
                if (Math.abs(velocityX) < 1000.0F) {
                    return false;
                }
                if (e1.getX() - e2.getX() > density * 360.0F) {
                    DiApplication.getInstance(getApplicationContext()).playClickSound();
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Counts down and move events on the category flipper to decide when to flip pages. Actions
     * other than down, up and move fall to the default branch and are consumed without touching
     * the count.
     */
    private class CatxTouchListener implements View.OnTouchListener {
        private int mMoveCount = 0;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            // A pointer count below 1 means no pointer data, so the event is left unconsumed.
            if (event.getPointerCount() < 1) {
                return false;
            }
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mMoveCount = 0;
                    mMoveCount++;
                    return checkComume();
                case MotionEvent.ACTION_UP:
                    return checkComume();
                case MotionEvent.ACTION_MOVE:
                    mMoveCount++;
                    return checkComume();
                default:
                    return true;
            }
        }

        // Flips to the next category page once enough move events have been counted
        private boolean checkComume() {
            if (mMoveCount < 20) {
                mMoveCount = 0;
                return false;
            }
            mCatxFlipper.showNext();
            return true;
        }
    }

    /**
     * Must run after the content view is set, because every view here comes from findViewById.
     * mIsTakeaway and tableNo are read here and must be set first. mDb must be set before the
     * spinner reports a selection.
     */
    public void initViews() {
        mFireOrderButton = (Button) findViewById(R.id.fire_order_button);
        guess_self_help_mode_button = (Button) findViewById(R.id.guess_self_help_mode_button);
        // In takeaway mode both buttons are hidden. Otherwise only the self-help button is hidden
        // and the fire button keeps its layout visibility.
        if (mIsTakeaway) {// 如果是外卖哪 隐藏这两个按钮
            mFireOrderButton.setVisibility(View.GONE);
            guess_self_help_mode_button.setVisibility(View.GONE);
        } else {
            // The self-help button is hidden in both branches. Simple mode at 469 hides it again
            // by id.
            guess_self_help_mode_button.setVisibility(View.GONE);
        }
        mGiveBillButton = (Button) findViewById(R.id.btn_give_bill);
        ClientStationBottonLayout = (LinearLayout) findViewById(R.id.client_station_bottom_layout);
        menutype_layout = (LinearLayout) findViewById(R.id.client_station_menutype_layout);
        ClientStationMain = (RelativeLayout) findViewById(R.id.client_station_main);

        mOrderListView = (ListView) findViewById(R.id.order_list_content_list_view);
        mTableMainActionBar = findViewById(R.id.table_main_action_bar);

        mChooseAllCheckbox = (CheckBox) findViewById(R.id.choose_all_checkbox);
        mTablePayinfoSecondaryBox = findViewById(R.id.table_payinfo_secondary_box_15inch);
        mTablePayinfoBox = findViewById(R.id.table_payinfo_box_15inch);
        mMenuSearchBox = findViewById(R.id.payinfoFlipper2);
        mOrdersManageBox = findViewById(R.id.orders_manage_Flipper);

        mMenuPanelFrame = findViewById(R.id.menu_panel_frame);

        mMenuBox = (AbsListView) findViewById(R.id.menu_box);
        mPagesList = ((GridView) findViewById(R.id.menu_box_listView));

        mMenuboxDetector = new GestureDetector(this, new MenuboxFlingListener());

        mMenuxPanel = findViewById(R.id.menu_panel);
        // The menu panel starts hidden.
        mMenuxPanel.setVisibility(View.GONE);

        mDetector = new GestureDetector(this, new CatxFlingListener());
        mGuestDetector = new GestureDetector(this, new GuestFlingListener());
        mPayinfoBoxDetector = new GestureDetector(this, new PayinfoBoxFlingListener());

        this.mOrderActionPannel = ((LinearLayout) findViewById(R.id.order_action_pannel));
        this.payinfoView = ((LinearLayout) findViewById(R.id.payinfoView));
        // Pay and discount buttons are shown only when DeviceType() returns 15 and
        // show_payment_btn is set. The checks further down (simple mode, show_payment_btn,
        // show_disc_btn) can still hide them, so the last setVisibility call decides.
        if (BuildDate.DeviceType() == 15) {
            if (DiSettings.show_payment_btn) {
                findViewById(R.id.order_action_pay2).setVisibility(View.VISIBLE);
                findViewById(R.id.order_action_discount2).setVisibility(View.VISIBLE);
                // Simple mode only recolors the pay button here. The simple-mode block below does
                // not hide it.
                if (DiSettings.set_simple_mode) {
                    ((Button) findViewById(R.id.order_action_pay2)).setTextColor(Color.RED);
                }
            } else {
                findViewById(R.id.order_action_pay2).setVisibility(View.GONE);
                findViewById(R.id.order_action_discount2).setVisibility(View.GONE);
            }
        } else {
            findViewById(R.id.order_action_pay2).setVisibility(View.GONE);
            findViewById(R.id.order_action_discount2).setVisibility(View.GONE);
        }

        // list and hwAdapter are static, so every call to initViews replaces them for all
        // instances of this activity.
        list = new ArrayList<String>();
        hwAdapter = new GridViewAdapers(getApplicationContext());
        hw_gridview = (GridView) this.findViewById(R.id.handwrite_gridview);
        hw_gridview.setAdapter(this.hwAdapter);        // 设置适配器
        hw_gridview.setOnItemClickListener(this);    // 设置添加项点击监听器

        hwDelete = (Button) this.findViewById(R.id.hw_delete);
        hwClose = (Button) this.findViewById(R.id.close_hw);
        hwDelete.setOnClickListener(this);
        hwClose.setOnClickListener(this);

        search_et = (EditText) this.findViewById(R.id.input_search_keyword);
        // TYPE_NULL keeps the system soft keyboard from opening for the search field.
        search_et.setInputType(InputType.TYPE_NULL);
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = search_et.getText().toString().trim();
                // The keyword is trimmed, so whitespace-only input never searches. An empty result
                // leaves the menu box showing what it had.
                if (keyword.length() >= 1) {
                    List menuxList = searchMenuxForKeyword(keyword, tabControl);
                    if (menuxList.size() > 0) {
                        // previousSelectedCatx is dereferenced here, so a category view must have
                        // been selected before any search returns results. Its highlight is reset
                        // because the box now shows search results rather than that category.
                        previousSelectedCatx.setBackgroundResource(R.drawable.catx_btn_0_normol);
                        updateMenuBox(menuxList);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        this.mCatxFlipper = ((ViewFlipper) findViewById(R.id.submenuFlipper));
        this.submenuInfoView = ((LinearLayout) findViewById(R.id.submenuinfoView));
        this.mCatxFlipper.setOnTouchListener(new CatxTouchListener());
        this.mLabelGuestNum = ((TextView) findViewById(R.id.label_people_number));
        this.mLabelServiceName = ((TextView) findViewById(R.id.label_service_name));
        this.mLabelPayTTL = ((TextView) findViewById(R.id.label_pay_TTL));
        this.mLabelPayCASH = ((TextView) findViewById(R.id.label_pay_CASH));
        this.mLabel_tel = ((TextView) findViewById(R.id.label_tel));
        this.mLabel_name = ((TextView) findViewById(R.id.label_name));
        this.mLabel_address = ((TextView) findViewById(R.id.label_address));
        updateGuestNumLabel();
        // With set_notshow_table on, the label keeps its layout text. Otherwise tableNo is
        // concatenated in, so it must already be assigned.
        if (!DiSettings.set_notshow_table) {
            ((TextView) findViewById(R.id.label_table_id)).setText(getString(R.string.label_table_id2) + "  " + tableNo);
        }

        tableNo.indexOf("X");
        this.label_OrdId = ((TextView) findViewById(R.id.label_ordId_id));
        label_OrdId.setText("");
        // The tax toggle gets text and a listener only when show_nontax_btn is on and the tax rate
        // is not exactly the string "0". A rate such as "0.0" still counts as taxed. In the other
        // branches the text is cleared and no listener is attached here.
        if (DiSettings.show_nontax_btn) {
            if (!"0".equals(Information.getInstance().getTaxrate())) {
                btn_setNonOrAddTax = (Button) findViewById(R.id.btn_payinfo_1_2);
                btn_setNonOrAddTax.setText(getString(R.string.set_nontax));
                findViewById(R.id.btn_payinfo_1_2).setOnClickListener(this);
            } else {
                btn_setNonOrAddTax = (Button) findViewById(R.id.btn_payinfo_1_2);
                btn_setNonOrAddTax.setText("");
            }
        } else {
            btn_setNonOrAddTax = (Button) findViewById(R.id.btn_payinfo_1_2);
            btn_setNonOrAddTax.setText("");
        }
        findViewById(R.id.btn_goback).setOnClickListener(this);
        findViewById(R.id.btn_advanced).setOnClickListener(this);
        // Returning true consumes the long press, so the normal onClick for btn_advanced does not
        // also fire for the same press. The dialog is opened with an empty bundle.
        findViewById(R.id.btn_advanced).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Bundle args = new Bundle();
                showFragmentDialog(55, args);
                return true;
            }
        });

        // The language button gets text and a listener only when show_language_btn is set.
        // Otherwise its text is cleared and no listener is attached here.
        if (DiSettings.show_language_btn) {
            ((Button) findViewById(R.id.btn_payinfo_1_1)).setText(getString(R.string.set_lang));
            findViewById(R.id.btn_payinfo_1_1).setOnClickListener(this);
        } else {
            ((Button) findViewById(R.id.btn_payinfo_1_1)).setText("");
        }
        findViewById(R.id.btn_payinfo_3_1).setOnClickListener(this);
        findViewById(R.id.btn_payinfo_2_1).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_payinfo_2_1)).setText(StringUtils.DefaultCurrencyUnit() + "5");
        findViewById(R.id.btn_payinfo_2_2).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_payinfo_2_2)).setText(StringUtils.DefaultCurrencyUnit() + "10");
        findViewById(R.id.btn_payinfo_2_3).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_payinfo_2_3)).setText(StringUtils.DefaultCurrencyUnit() + "20");
        findViewById(R.id.btn_payinfo_2_4).setOnClickListener(this);
        ((Button) findViewById(R.id.btn_payinfo_2_4)).setText(StringUtils.DefaultCurrencyUnit() + "100");
        findViewById(R.id.btn_payinfo_1_3).setOnClickListener(this);
        findViewById(R.id.btn_payinfo_1_4).setOnClickListener(this);
        findViewById(R.id.btn_payinfo_1_5).setOnClickListener(this);
        findViewById(R.id.btn_payinfo_2_5).setOnClickListener(this);
        findViewById(R.id.btn_payinfo_3_5).setOnClickListener(this);
        // hide_extnl only controls visibility; the click listener below is attached either way.
        if (DiSettings.hide_extnl) {
            findViewById(R.id.btn_payinfo_1116).setVisibility(View.GONE);
        } else {
            findViewById(R.id.btn_payinfo_1116).setVisibility(View.VISIBLE);
        }
        findViewById(R.id.btn_payinfo_1116).setOnClickListener(this);
        findViewById(R.id.btn_payinfo_coupon).setOnClickListener(this);
        findViewById(R.id.btn_payinfo2_1_4).setOnClickListener(this);
        findViewById(R.id.btn_payinfo2_1_1).setOnClickListener(this);
        findViewById(R.id.btn_payinfo2_1_2).setOnClickListener(this);
        findViewById(R.id.btn_payinfo2_1_3).setOnClickListener(this);
        findViewById(R.id.btn_payinfo2_2_1).setOnClickListener(this);
        findViewById(R.id.btn_payinfo2_2_2).setOnClickListener(this);
        findViewById(R.id.btn_payinfo2_2_3).setOnClickListener(this);
        findViewById(R.id.btn_payinfo2_2_4).setOnClickListener(this);
        findViewById(R.id.btn_payinfo2_3_1).setOnClickListener(this);
        findViewById(R.id.btn_payinfo2_3_2).setOnClickListener(this);
        findViewById(R.id.btn_payinfo2_3_3).setOnClickListener(this);
        findViewById(R.id.btn_payinfo2_3_4).setOnClickListener(this);
        findViewById(R.id.btn_payinfo2_1_5).setOnClickListener(this);
        findViewById(R.id.btn_payinfo2_2_5).setOnClickListener(this);
        findViewById(R.id.btn_payinfo2_3_5).setOnClickListener(this);


        findViewById(R.id.table_search_menu_1).setOnClickListener(this);
        findViewById(R.id.table_search_menu_2).setOnClickListener(this);
        findViewById(R.id.table_search_menu_3).setOnClickListener(this);
        findViewById(R.id.table_search_menu_4).setOnClickListener(this);
        findViewById(R.id.table_search_menu_5).setOnClickListener(this);
        findViewById(R.id.table_search_menu_6).setOnClickListener(this);
        findViewById(R.id.table_search_menu_7).setOnClickListener(this);
        findViewById(R.id.table_search_menu_8).setOnClickListener(this);
        findViewById(R.id.table_search_menu_9).setOnClickListener(this);
        findViewById(R.id.table_search_menu_0).setOnClickListener(this);
        findViewById(R.id.table_search_menu_abc).setOnClickListener(this);
        findViewById(R.id.table_search_menu_back1).setOnClickListener(this);
        findViewById(R.id.table_search_menu_clean).setOnClickListener(this);
        findViewById(R.id.table_search_menu_close).setOnClickListener(this);

        this.editName1 = ((EditText) findViewById(R.id.edit_menux_name1));
        this.editName2 = ((EditText) findViewById(R.id.edit_menux_name2));
        this.editBox1 = ((EditText) findViewById(R.id.edit_menux_box1));
        this.editBox2 = ((EditText) findViewById(R.id.edit_menux_box2));
        this.editKitchen = ((EditText) findViewById(R.id.edit_menux_kitchens));
        this.editLocation = ((EditText) findViewById(R.id.edit_menux_location));
        this.editSelfcode = ((EditText) findViewById(R.id.edit_menux_selfcode));
        this.editQty = ((EditText) findViewById(R.id.edit_menux_qty));
        this.editPrice = ((EditText) findViewById(R.id.edit_menux_price));
        this.editName1.addTextChangedListener(this.watcher);
        this.editName2.addTextChangedListener(this.watcher);
        this.editBox1.addTextChangedListener(this.watcher);
        this.editBox2.addTextChangedListener(this.watcher);
        this.editKitchen.addTextChangedListener(this.watcher);
        this.editLocation.addTextChangedListener(this.watcher);
        this.editSelfcode.addTextChangedListener(this.watcher);
        this.editQty.addTextChangedListener(this.watcher);
        this.editPrice.addTextChangedListener(this.watcher);
        this.menuNumEdit = ((EditText) findViewById(R.id.table_search_menu_edit));
        this.menuNumEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        findViewById(R.id.table_orders_manage_delete).setOnClickListener(this);
        findViewById(R.id.table_orders_manage_cui).setOnClickListener(this);
        findViewById(R.id.table_orders_manage_sauce).setOnClickListener(this);
        findViewById(R.id.order_action_askserver2).setOnClickListener(this);
        findViewById(R.id.order_action_guest_self_help).setOnClickListener(this);
        findViewById(R.id.order_action_sauce2).setOnClickListener(this);
        findViewById(R.id.order_action_togo).setOnClickListener(this);
        findViewById(R.id.order_action_type2).setOnClickListener(this);
        findViewById(R.id.order_action_delete2).setOnClickListener(this);
        findViewById(R.id.open_delivery_button).setOnClickListener(this);//外卖
        findViewById(R.id.open_list_button).setOnClickListener(this);
        findViewById(R.id.action_open_item2).setOnClickListener(this);
        findViewById(R.id.order_action_edit2).setOnClickListener(this);
        findViewById(R.id.order_action_notice2).setOnClickListener(this);
        findViewById(R.id.order_action_discount2).setOnClickListener(this);
        findViewById(R.id.order_action_huacai2).setOnClickListener(this);
        findViewById(R.id.order_action_cui2).setOnClickListener(this);
        findViewById(R.id.order_action_back2).setOnClickListener(this);
        findViewById(R.id.order_action_pay2).setOnClickListener(this);
        findViewById(R.id.popwindow_more_action_chane_language1).setOnClickListener(this);

        // Auto_Connect_Server only hides the list button here. Simple mode at 472 can hide it too.
        if (DiSettings.Auto_Connect_Server) {
            findViewById(R.id.open_list_button).setVisibility(View.GONE);
        }
        findViewById(R.id.btn_client_menutype).setOnClickListener(this);
        findViewById(R.id.btn_client_menutype_next).setOnClickListener(this);
        findViewById(R.id.btn_client_sauce).setOnClickListener(this);
        findViewById(R.id.btn_client_sauce_add).setOnClickListener(this);
        findViewById(R.id.btn_client_sauce_reduce).setOnClickListener(this);
        findViewById(R.id.btn_client_sauce_little).setOnClickListener(this);
        findViewById(R.id.btn_client_sauce_no_need).setOnClickListener(this);
        findViewById(R.id.btn_client_sauce_turn_to).setOnClickListener(this);
        findViewById(R.id.btn_client_sauce_clear).setOnClickListener(this);
        Button btn_order_menu_disc = (Button) findViewById(R.id.table_orders_manage_discall);
        Button btn_pay_menu_disc = (Button) findViewById(R.id.btn_payinfo_3_3);
        // WaitabUseDiscFunc has four outcomes. If it is missing (null), both discount buttons keep
        // their layout text and get listeners. If it is "" or "1", they get the discount text and
        // listeners. If it is "0", their text is cleared and no listener is attached. Any other
        // value leaves both text and listeners untouched.
        if (DiSettings.getInfo("WaitabUseDiscFunc") != null) {
            String WaitabUseDiscFunc = DiSettings.getInfo("WaitabUseDiscFunc");
            if ("".equals(WaitabUseDiscFunc) || WaitabUseDiscFunc.equals("1")) {
                btn_order_menu_disc.setText(getString(R.string.edit_disc_num2));
                btn_pay_menu_disc.setText(getString(R.string.edit_disc_num2));
                findViewById(R.id.table_orders_manage_discall).setOnClickListener(this);
                findViewById(R.id.btn_payinfo_3_3).setOnClickListener(this);
            } else if (WaitabUseDiscFunc.equals("0")) {
                btn_order_menu_disc.setText("");
                btn_pay_menu_disc.setText("");
            }
        } else {
            findViewById(R.id.table_orders_manage_discall).setOnClickListener(this);
            findViewById(R.id.btn_payinfo_3_3).setOnClickListener(this);
        }

        findViewById(R.id.table_orders_manage_huacai).setOnClickListener(this);
        findViewById(R.id.table_orders_manage_back).setOnClickListener(this);
        // This only ever makes the button visible. Without Auto_Connect_Server it keeps its layout
        // visibility.
        if (DiSettings.Auto_Connect_Server) {
            findViewById(R.id.table_orders_manage_huacai).setVisibility(View.VISIBLE);
        }
        // Order matters here: the block at 490 runs after this one, so with show_language_btn on,
        // the language button is made visible again even in simple mode. The other buttons hidden
        // here stay hidden, because later blocks only ever hide them.
        if (DiSettings.set_simple_mode) {

            findViewById(R.id.open_delivery_button).setVisibility(View.GONE);//外卖
            findViewById(R.id.open_list_button).setVisibility(View.GONE);
            findViewById(R.id.guess_self_help_mode_button).setVisibility(View.GONE);
            findViewById(R.id.order_action_notice2).setVisibility(View.GONE);//起菜按钮
            findViewById(R.id.order_action_askserver2).setVisibility(View.GONE);//呼叫按钮
            findViewById(R.id.order_action_cui2).setVisibility(View.GONE);//催菜按钮
            findViewById(R.id.order_action_edit2).setVisibility(View.GONE);//改单按钮
            findViewById(R.id.fire_order_button).setVisibility(View.GONE);
            findViewById(R.id.btn_give_bill).setVisibility(View.GONE);
            findViewById(R.id.order_action_huacai2).setVisibility(View.GONE);
            findViewById(R.id.order_action_discount2).setVisibility(View.GONE);
            findViewById(R.id.popwindow_more_action_chane_language1).setVisibility(View.GONE);
        }
        if (!DiSettings.show_ask_btn) {
            findViewById(R.id.order_action_askserver2).setVisibility(View.GONE);//呼叫按钮
        }
        if (!DiSettings.show_payment_btn) {// 结帐按钮
            findViewById(R.id.order_action_pay2).setVisibility(View.GONE);
        }
        if (!DiSettings.show_language_btn) {//切换语言按钮
            findViewById(R.id.popwindow_more_action_chane_language1).setVisibility(View.GONE);
        } else {
            findViewById(R.id.popwindow_more_action_chane_language1).setVisibility(View.VISIBLE);
        }
        if (!DiSettings.show_pic_btn) {
            findViewById(R.id.order_action_guest_self_help).setVisibility(View.GONE);//图片查看按钮
        }
        if (!DiSettings.show_disc_btn) {//折扣按钮
            findViewById(R.id.order_action_discount2).setVisibility(View.GONE);
        }
        // Outside takeaway mode the delivery button is always hidden. In takeaway mode simple mode
        // can still hide it at 471.
        if (!mIsTakeaway) {
            findViewById(R.id.open_delivery_button).setVisibility(View.GONE);//外卖
        }
        mOrderListView.setAdapter(new OrderListAdapter(getApplicationContext(), this.mOrders));

        findViewById(R.id.edit_menux_btn_add).setOnClickListener(this);
        findViewById(R.id.edit_menux_btn_edit).setOnClickListener(this);
        findViewById(R.id.edit_menux_btn_delete).setOnClickListener(this);
        findViewById(R.id.edit_menux_btn_clean).setOnClickListener(this);
        findViewById(R.id.edit_menux_btn_close).setOnClickListener(this);

        // 创建一个数组适配器
        mySpinner = (Spinner) findViewById(R.id.select_page_spinner);
        // The spinner shows "P 1" to "P 15", 15 entries. currentPage is the zero-based position,
        // so picking "P 1" queries page "0" and picking "P 15" queries page "14".
        for (int i = 1; i < 16; i++) {
            listt.add("P " + i);
        }

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, listt);
        // 设置下拉列表风格
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Spinner绑定数组适配器
        mySpinner.setAdapter(adapter);
        mySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //position表示当前选中的下拉项的索引值
                currentPage = position;
                if (mCurrentCatx != null) {
                    // A selected category supplies its own menutype and group. Without one, the
                    // query falls back to menuxType and group "0". The page number is passed as a
                    // string.
                    updateMenuBox(mDb.findByMenutypeGroupxPage3(mCurrentCatx.getMenutype(), mCurrentCatx.getGroupx(), "" + currentPage));
                } else {
                    updateMenuBox(mDb.findByMenutypeGroupxPage3(menuxType, "0", "" + currentPage));
                }
                // The spinner is set visible again after every selection, including when nothing
                // is selected.
                parent.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                parent.setVisibility(View.VISIBLE);
            }
        });

    }

}
