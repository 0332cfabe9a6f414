package cn.braretra.client.activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.ViewFlipper;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Information;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.rewrite.MyGallery;
import cn.braretra.util.BitMapUtil;
import cn.braretra.util.Log;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.StringUtils;
import cn.braretra.view.GuestBigSettingCatxMultiPointLayout;
import cn.braretra.view.MyMultiPointLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pax.poslink.PaymentResponse;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.PosLink;
import com.pax.poslink.ProcessTransResult;
import com.pax.poslink.ProgressDialogFragment;
import java.util.ArrayList;
import java.util.List;

public class GuestSelfHelpChangeActivity extends BaseFragmentActivity implements
        View.OnClickListener,
        ProgressDialogFragment.OnSetListener {

    static final int GESTURE_THRESHOLD_DP = 360;
    static final int MIN_VELOCITY_X = 1000;
    private static int Only;
    private static String lastfatherguid = "";
    public static boolean select_btn_off = true;
    BaseFragmentActivity.ScreenInfo info;
    public String username_;
    public String UniCode_;
    public String Passwrod_;
    public String ifself = "";
    public String ip_;
    private GestureDetector mDetector;
    private float density;
    private EditText forSearch;
    private List<Catx> allcatxs;
    private ListView searchMenuListView;
    private GuestBigSettingCatxMultiPointLayout SettingCatxMultiPointLayout;
    private MyMultiPointLayout mMyMultiPointLayout;
    private PopupWindow mFinishActionPop;
    private ViewFlipper mCatxFlipper;
    private MenuxCatxOpenHelper mDb;
    private DoBusinessOpenHelper bDb;
    private Button choiceCatxOkButton;
    private PopupWindow mSearchPopWindow;
    private SearchMenuxAdapter adapter;
    private LayoutInflater mInflater;
    private ImageButton goback;
    private int mNoTouchTime = 0;
    private Boolean showBigImg = false;
    private int posit = 0;
    private RadioButton Upload_pictures;
    private RadioButton Local_Gallery;
    private GalleryAdapter2 galleryAdapter2;
    private boolean combDoneOff = true;
    private ImageLoader imgLoader;
    private DisplayImageOptions options;
    public static String LastselfCode = "";
    private ViewFlipper pictureGalleryViewFlipper;
    private MyGallery pictureGallery;
    private int groupx;
    private BitMapUtil bitMapUtil = new BitMapUtil();
    private List<Order> mOrders = new ArrayList<Order>();
    private PopupWindow comboPopup;
    private List<Order> comboOrderList = null;
    private ListView MenuxsListView, list, OrderListView;

    private MenuxAdapter menuxAdapter;
    private MenuxAdapter menuxAdapterforsearch;
    private CatxAdapter catxAdapter;
    private SpannableString spannableStringLa[] = {new SpannableString("la"),
            new SpannableString("la"), new SpannableString("la"),
            new SpannableString("la"), new SpannableString("la")};
    private SpannableString spannableStringMa[] = {new SpannableString("ma"),
            new SpannableString("ma"), new SpannableString("ma"),
            new SpannableString("ma"), new SpannableString("ma")};
    private SpannableString spannableStringLaHui[] = {new SpannableString("la"),
            new SpannableString("la"), new SpannableString("la"),
            new SpannableString("la"), new SpannableString("la")};
    private SpannableString spannableStringMaHui[] = {new SpannableString("ma"),
            new SpannableString("ma"), new SpannableString("ma"),
            new SpannableString("ma"), new SpannableString("ma")};

    private View previousSelectedCatx;
    private int mCatxselectPosition = 0;
    private int drinkPosition = 0;
    private String menuguid, menuxtype;
    private Menux mMneuxToModify;
    private Order mOrderToModify;
    private Boolean drink = false;
    private Boolean hava_drink = false;
    private TextView guest_self_help_tabno;
    private static final int IMG_CACHE_SIZE = 1000;
    private String tabControl = "";
    private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
    private ProgressDialog mProgressDialog;
    private static int SetDin = -1;
    private Button mLabelPayTTL;
    /**
     * MENU_TYPES2 and MENU_TYPES3 split the five types in MENU_TYPES into two groups.
     */
    private String[] MENU_TYPES = {"A", "B", "D", "F", "G"};
    private String[] MENU_TYPES2 = {"A", "B", "D"};
    private String[] MENU_TYPES3 = {"F", "G"};
    private String previousCatxId;
    /**
     * Seven catx button backgrounds.
     */
    private int[] CATX_BTN_BGS = {R.drawable.catx_btn_0_selector,
            R.drawable.catx_btn_1_selector, R.drawable.catx_btn_2_selector,
            R.drawable.catx_btn_3_selector, R.drawable.catx_btn_4_selector,
            R.drawable.catx_btn_5_selector, R.drawable.catx_btn_6_selector,
    };


    private int mGuestNum = 1;
    private List<Catx> mqjCatx = new ArrayList<Catx>();
    private int[] posCatx = null;
    /**
     * -1 means no order row has been edited yet.
     */
    private int mLastEditOrderPosition = -1;
    private int CatPage = 0;
    private int sortid = 0;
    private String currOrderId = "";
    private String tempOrderId = "";
    private String imgname;
    private String picturePath;
    private String filePath;
    private String imageFilePath;
    double taxPrice = 0;
    private String tableNo = "";
    private String floorNum = "";
    private List<String> sqlList = new ArrayList<String>();
    /**
     * True when the menu language preference is "1"; read only once, when the activity is built.
     */
    private boolean yuy = "1".equals(DiApplication
            .getPrefMenuLang());
    private double totalPriceContainsTax = 0;
    private double totalPriceNoTax = 0;
    /**
     * Parsed once when the activity is built. A tax rate that is not a number throws
     * NumberFormatException and stops the activity from starting.
     */
    double taxRate = Double.parseDouble(Information.getInstance().getTaxrate());
    private List<Menux> mTmpMenuxs = new ArrayList<Menux>();
    private List<Menux> ttmMenuxs = new ArrayList<Menux>();

    private String mLastSelectedPage = "1";
    private int mCurrentPage = 1;
    private int mPageCount = 1;
    private boolean editSauceByOrder = true;

    /**
     * Measured in ticks of mAutoSlideRunnable, one per second.
     */
    private int mStartAutoSlideTime = 60;
    private int editOrderQtyTime = 0;
    private boolean showBitPic = false;
    private boolean editOrderQty = false;
    private boolean mAutoSlide_falg = false;
    private boolean mAutoUpdate_falg = false;
    private boolean tablelock = true;
    private String customTip = "";
    String ttl = "";
    private static ProcessTransResult ptr;
    private PosLink poslink = null;
    private List<String> toGoList = new ArrayList<String>();
    /**
     * Message codes: 100 carries a PaymentResponse, 101 and 102 show a failure popup with Title
     * and Message from the bundle, 103 shows a terminal status text.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 100:
                    PaymentResponse paymentResponse = (PaymentResponse) msg.obj;
                    // The charge goes ahead only when the response has a non-empty RefNum; any
                    // other response is dropped without a message.
                    if (!StringUtils.isEmpty(paymentResponse.RefNum)) {
                        setPaymentResponse(paymentResponse);
                    }

                    break;

                case 101:
                case 102:
                    PopupDialogFragment.newInstance(msg.getData()
                                    .getString("Title"),
                            msg.getData().getString("Message"), true, true).show(
                            getSupportFragmentManager(), "payment_failure");
                    getSupportFragmentManager().beginTransaction()
                            .commitAllowingStateLoss();
                    break;
                case 103:
                    PopupDialogFragment.newInstance("REPORTED STATUS",
                            msg.obj.toString(), false, true).show(
                            getSupportFragmentManager(), "payment_status");
                    getSupportFragmentManager().beginTransaction()
                            .commitAllowingStateLoss();
                    break;
                default:
                    break;
            }
        }
    };
    private Handler mAutoUpdatehandler = new Handler();
    // Refreshes the order list every 2 seconds while no quantity is being edited
    private Runnable mAutoUpdateRunnable = new Runnable() {
        @Override
        public void run() {
            if (mAutoUpdate_falg && DiSettings.set_togo_guest_self_help_model) {
                off();
            }
        }

        // Runs once per 2 s tick. While a quantity is being edited, each tick adds one, so after 5
        // ticks (about 10 s) editing is treated as finished and refreshing resumes. Nothing is
        // refreshed while the big-picture gallery is showing.
        void off() {
            if (editOrderQty && !showBitPic) {
                editOrderQtyTime++;
            }
            if (editOrderQtyTime >= 5 && editOrderQty && !showBitPic) {
                editOrderQtyTime = 0;
                editOrderQty = false;
            }
            if (!showBitPic && !editOrderQty) {
                new FindOrderListDataTask().execute("");
            }
            // Reschedules itself on every tick; the chain ends only when run() finds the flag or
            // the to-go mode off, or when the callbacks are removed.
            mAutoUpdatehandler.postDelayed(mAutoUpdateRunnable, 2000);
        }
    };
    private Handler mAutoSlidehandler = new Handler();
    // Counts the seconds without a touch on the screen
    private Runnable mAutoSlideRunnable = new Runnable() {
        @Override
        public void run() {
            off();
        }

        // Counts one per second without a touch. At mStartAutoSlideTime (60 ticks, so 60 s) it
        // logs the displayed gallery child.
        void off() {
            Log.d("\u591a\u5c11\u65f6\u95f4\u6ca1\u70b9mAutoSlide_falg=", "" + mAutoSlide_falg);
            // Returning without reposting ends the loop, so onStart must post it again.
            if (!mAutoSlide_falg) {
                return;
            }
            mNoTouchTime++;
            Log.d("\u591a\u5c11\u65f6\u95f4\u6ca1\u70b9\u51fb\u5c4f\u5e55", "" + mNoTouchTime);
            if (mNoTouchTime == mStartAutoSlideTime) {
                Log.d("\u5f53\u524d\u5c4f\u5e55", "" + pictureGalleryViewFlipper.getDisplayedChild());
            }
            mAutoSlidehandler.postDelayed(mAutoSlideRunnable, 1000);
        }
    };
    private boolean msearchflag = false;
    private boolean mLang = "1".equals(DiApplication.getPrefMenuLang());
    String bigMenuType = "";
    private boolean isBigPictureModel = false;
    private boolean testt = true;
    private int lastReportedStatus = -1;
    // Polls the payment terminal every 500 ms and shows its status whenever it changes
    final Runnable MyRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                Thread.sleep(0);
                // The popup appears only when the status changes, so a status that stays the same
                // is shown once.
                int status = poslink.GetReportedStatus();
                if (status != lastReportedStatus) {
                    String text = null;
                    switch (status) {
                        case 0:
                            text = "Ready for CARD INPUT";
                            break;
                        case 1:
                            text = "Ready for PIN ENTRY";
                            break;
                        case 2:
                            text = "Ready for SIGNATURE";
                            break;
                        case 3:
                            text = "Ready for ONLINE PROCESSING";
                            break;
                        case 4:
                            text = "Ready for NEW CARD INPUT";
                            break;
                        default:
                            break;
                    }
                    // Codes outside 0..4 are still stored as the last status, but no popup is
                    // shown for them.
                    if (text != null) {
                        Message message = new Message();
                        message.what = 103;
                        message.obj = text;
                        mHandler.sendMessage(message);
                    }
                    lastReportedStatus = status;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Reschedules on mHandler every 500 ms, the same handler whose case 103 shows the
            // status text.
            mHandler.postDelayed(this, 500);
        }
    };

    private void setPaymentResponse(PaymentResponse paymentResponse) {
        showHorizontalProgressDialog(getString(R.string.title_wait),
                getString(R.string.msg_firing_order));
        new ChargeDataTask().execute(paymentResponse);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("tag", "GuestSelfHelpActivity");
        // Must come before setContentView, because the window feature has to be requested before
        // content is added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guest_self_help_change_layout);
        ifself = getIntent().getStringExtra("b");
        bDb = new DoBusinessOpenHelper(this.getApplicationContext());
        mDb = new MenuxCatxOpenHelper(this.getApplicationContext());
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.huajiao);
        Bitmap bitmap1 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.lajiao);
        Bitmap bitmap2 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.huajiaohui);
        Bitmap bitmap3 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.lajiaohui);
        // Five iterations, to match the five entries in each span array. Each string gets its own
        // ImageSpan, and the span covers both characters (0 to 2), so the image takes the place of
        // the text.
        for (int i = 0; i < 5; i++) {
            ImageSpan imagespan = new ImageSpan(this, bitmap);
            ImageSpan imagespan1 = new ImageSpan(this, bitmap1);
            ImageSpan imagespan2 = new ImageSpan(this, bitmap2);
            ImageSpan imagespan3 = new ImageSpan(this, bitmap3);
            spannableStringMa[i].setSpan(imagespan, 0, 2,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringLa[i].setSpan(imagespan1, 0, 2,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringMaHui[i].setSpan(imagespan2, 0, 2,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            spannableStringLaHui[i].setSpan(imagespan3, 0, 2,
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        init();
        carInit();
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        info = getScreenInfo();


    }


    /**
     * Toggles the menu language between "1" and "2"; any stored value other than "1" becomes "1".
     */
    private void ResetLang() {
        String lang = "1";
        if (DiApplication.getPrefMenuLang().equalsIgnoreCase("1")) {
            lang = "2";
        } else {
            lang = "1";
        }
        // mLang is read before the new value is saved, so it holds the language in use before the
        // toggle.
        mLang = "1".equals(DiApplication.getPrefMenuLang());
        DiApplication.setPrefMenuLang(lang);
        DiSettings.putString("pref_menu_languages", lang);
        UpdateMenuxAndImage();
    }

    @SuppressWarnings("unchecked")
    public void showBigPicture(List<Menux> mMenuxs, int position) {
        // This flag pauses the auto-refresh in mAutoUpdateRunnable.
        showBitPic = true;
        String catx = DiSettings.guest_big_img_catx;
        List<Menux> mTmpMenus = new ArrayList<Menux>();
        List<Menux> mBigMenus = new ArrayList<Menux>();
        if (catx == null || catx.equals("")) {
        } else {
        }
        mBigMenus.clear();
        for (Menux tmp : mMenuxs) {
            if (tmp.getPicstatus() != null && tmp.getPicstatus().equals("1")) {
                mBigMenus.add(tmp);
            }
        }
        // BigPosition is the index of the tapped item within the picture-only list. With items A
        // (picture), B (none), C (picture) and position 2, mBigMenus is [A, C] and BigPosition is
        // 1. If the tapped item has no picture, BigPosition ends equal to mBigMenus.size().
        int BigPosition = 0;
        for (Menux tmp : mBigMenus) {
            if (mMenuxs.get(position).getMenuguid().equals(tmp.getMenuguid())) {
                break;
            }
            BigPosition++;
        }
        if (catx != null && !catx.equals("")) {
            if (mTmpMenus.size() > 0) {
                galleryAdapter2 = new GalleryAdapter2(GuestSelfHelpChangeActivity.this,
                        (List<Menux>) mBigMenus);
            } else {
                if (mBigMenus.size() > 0) {
                    galleryAdapter2 = new GalleryAdapter2(GuestSelfHelpChangeActivity.this,
                            (List<Menux>) mBigMenus);
                }
            }
        } else {
            if (mBigMenus.size() > 0) {
                galleryAdapter2 = new GalleryAdapter2(GuestSelfHelpChangeActivity.this,
                        (List<Menux>) mBigMenus);
            } else {
                if (mBigMenus.size() > 0) {
                    galleryAdapter2 = new GalleryAdapter2(GuestSelfHelpChangeActivity.this,
                            (List<Menux>) mBigMenus);
                }
            }
        }
        // When no item has a picture, no new adapter is built, and the gallery keeps whatever
        // adapter it already had.
        if (galleryAdapter2 != null) {
            pictureGallery.setAdapter(galleryAdapter2);
        }
        if (catx == null || catx.equals("")) {
            if (mBigMenus.size() > 0) {
                pictureGallery.setSelection(BigPosition);
            } else {
                if (mBigMenus.size() > 0) {
                    pictureGallery.setSelection(BigPosition);
                }
            }
        } else {
            if (mBigMenus.size() > 0) {
                pictureGallery.setSelection(BigPosition);
            } else {
                if (mBigMenus.size() > 0) {
                    pictureGallery.setSelection(BigPosition);
                }
            }
        }
        if (galleryAdapter2 != null) {
            if (mBigMenus.size() > 0) {
                galleryAdapter2.notifyDataSetChanged();
            } else {
                if (mBigMenus.size() > 0) {
                    galleryAdapter2.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        Log.i("GuestActivity", "onRestart");
        restRunnable2();
        super.onRestart();

    }

    /**
     * Reloads the order list before restarting the refresh loop. removeCallbacks comes first so
     * that only one 2 s chain is ever pending.
     */
    public void restRunnable() {
        if (tableNo != null) {
            mOrders.clear();
            UPdateList();
        }
        if (mAutoUpdatehandler != null) {
            mAutoUpdate_falg = true;
            mAutoUpdatehandler.removeCallbacks(mAutoUpdateRunnable);
            mAutoUpdatehandler.postDelayed(mAutoUpdateRunnable, 2000);
        }
    }

    /**
     * Same restart as restRunnable, but without clearing and reloading the orders.
     */
    public void restRunnable2() {
        if (mAutoUpdatehandler != null) {
            mAutoUpdate_falg = true;
            mAutoUpdatehandler.removeCallbacks(mAutoUpdateRunnable);
            mAutoUpdatehandler.postDelayed(mAutoUpdateRunnable, 2000);
        }
    }

    /**
     * Stops both loops and resets the idle counter, so touch time does not carry over a pause.
     */
    @Override
    protected void onPause() {
        Log.e("GuestActivity", "onPause");
        mAutoSlide_falg = false;
        mNoTouchTime = 0;
        mAutoSlidehandler.removeCallbacks(mAutoSlideRunnable);
        mAutoUpdatehandler.removeCallbacks(mAutoUpdateRunnable);
        super.onPause();
    }

    /**
     * Stops the gallery image loader thread and detaches adapters before the database helpers are
     * closed.
     */
    @Override
    protected void onDestroy() {
        Log.e("GuestActivity", "onDestroy");

        if (galleryAdapter2 != null) {
            galleryAdapter2.imageLoader.stopThread();
        }
        pictureGallery.setAdapter(null);
        MenuxsListView.setAdapter(null);
        if (pictureGallery != null) {
            pictureGallery.stopAutoslide();
        }
        if (mDb != null) {
            mDb.close();
        }
        if (bDb != null) {
            bDb.close();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        Log.e("GuestActivity", "onStop");
        super.onStop();
    }

    /**
     * The idle counter starts after 1 s. The order refresh starts after 5 s, and only in to-go
     * guest mode when the table number is not "XX".
     */
    @Override
    protected void onStart() {
        Log.e("GuestActivity", "onStart");
        mAutoSlide_falg = true;
        mAutoSlidehandler.postDelayed(mAutoSlideRunnable, 1000);
        if (DiSettings.set_togo_guest_self_help_model) {
            if (!DiSettings.set_guest_tabno.equals("XX")) {
                mAutoUpdatehandler.postDelayed(mAutoUpdateRunnable, 5000);
            }
        }
        super.onStart();
    }

    /**
     * The init steps run in this order, and the order adapter is attached only when initDate
     * loaded at least one order.
     */
    private void init() {
        initMetrics();
        initImageLoader();
        initView();
        initTouchEvent();
        initDate();
        if (mOrders.size() > 0) {
            OrderListView.setAdapter(new OrderListAdapter(this));
        }
        // 判断是否在午市
        if (StringUtils.lunchTime()) {
            int catxid = -1;
            // 找出其中午市自动加载功能打开的catx并自动加载
            for (Catx tmp : this.allcatxs) {
                if (StringUtils.lunchCatx(tmp)) {
                    catxid++;
                    break;
                } else {
                    catxid++;
                    if (catxid == this.allcatxs.size() - 1) {
                        catxid = 0;
                    }
                }
            }

            // The view exists only to carry the catx index in its tag to onCatxClick, as a real
            // catx button would.
            View view = new View(this.getApplicationContext());
            view.setTag(catxid);
            mCatxselectPosition = catxid;
            this.onCatxClick(view);
            if (this.catxAdapter != null) {
                this.catxAdapter = (CatxAdapter) list.getAdapter();
                this.catxAdapter.changeItemBackground(catxid);
            }
        }
    }

}
