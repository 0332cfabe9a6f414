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
import cn.braretra.client.fragment.DialogUtil;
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
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.NubmerUtils;
import java.io.IOException;
import android.os.AsyncTask;
import android.view.ViewGroup.LayoutParams;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.ToastUtils;
import java.util.Iterator;
import java.util.UUID;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.CheckBox;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.model.Table;
import cn.braretra.client.service.DbService;
import cn.braretra.client.service.UpdateOrder;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.pax.poslink.AsyncPosLinkTask;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.InputType;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.pax.poslink.CommSetting;
import com.pax.poslink.ExternalClass;
import com.pax.poslink.LogSetting;
import com.pax.poslink.PaymentRequest;
import com.pax.poslink.SettingINI;
import com.pax.poslink.Util;
import com.pax.poslink.poslink.POSLinkCreator;
import dalvik.system.DexClassLoader;
import java.util.HashMap;
import java.util.Map;
import android.graphics.drawable.Drawable;
import android.widget.BaseAdapter;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import cn.braretra.rewrite.TouchView;
import cn.braretra.view.MarqueeView;
import android.view.KeyEvent;
import cn.braretra.client.business.SitemlistOptnBusiness;
import cn.braretra.util.BuildDate;
import android.graphics.Typeface;
import cn.braretra.client.dao.SignatureDao;
import cn.braretra.client.model.Payment;
import cn.braretra.util.SetPrintData;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.SetZRCardPrint;
import java.util.Arrays;
import cn.braretra.client.service.BasicCallResult;
import android.view.Display;
import android.widget.CompoundButton;

public class GuestSelfHelpChangeActivity extends BaseFragmentActivity implements
        View.OnClickListener,
        ProgressDialogFragment.OnSetListener {

    static final int GESTURE_THRESHOLD_DP = 360;
    static final int MIN_VELOCITY_X = 1000;
    private static int Only;
    /**
     * Static, so it outlives this activity instance. ziSetFatherGuid sets it to the guid of the
     * last set-dinner parent, and the dinner-list result (request 33) uses it as the father guid
     * of each child it adds.
     */
    private static String lastfatherguid = "";
    /**
     * Static toggle shared by every page of the picture gallery. When true, the next tap on the
     * select button sets the pending quantity to 1 and turns it false; the next tap resets the
     * quantity to 0. Cancel, page up and page down put it back to true.
     */
    public static boolean select_btn_off = true;
    BaseFragmentActivity.ScreenInfo info;
    public String username_;
    public String UniCode_;
    public String Passwrod_;
    /**
     * Overwritten in onCreate from the intent extra "b". The value "false" turns each dish key
     * into a picture chooser and makes the finish, bill and exit paths return at once instead of
     * billing.
     */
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
    /**
     * Idle seconds counted by mAutoSlideRunnable. dispatchTouchEvent resets it on every touch.
     * toGoMenubox222 sets it to -60, and comboDialog sets it back to 0 right after.
     */
    private int mNoTouchTime = 0;
    private Boolean showBigImg = false; //判断是否显示大图
    /**
     * Index, within the dish list being shown, of the dish whose picture is being replaced. After
     * the picture is saved (requests 71 and 72), the list is scrolled back to it.
     */
    private int posit = 0;
    private RadioButton Upload_pictures;
    private RadioButton Local_Gallery;
    private GalleryAdapter2 galleryAdapter2;
    /**
     * Set by the combo Done button from the first chosen side dish's category command: true unless
     * that command string is "ANY".
     */
    private boolean combDoneOff = true;
    private ImageLoader imgLoader;
    private DisplayImageOptions options;
    public static String LastselfCode = "";
    private ViewFlipper pictureGalleryViewFlipper;
    private MyGallery pictureGallery;
    private int groupx;
    private BitMapUtil bitMapUtil = new BitMapUtil();
    /**
     * The order lines shown in the top list. OrderListAdapter reads this field on every call
     * rather than keeping a copy, so the server tasks can replace the whole list object and a
     * later notifyDataSetChanged still shows the new rows.
     */
    private List<Order> mOrders = new ArrayList<Order>();
    private PopupWindow comboPopup;
    /**
     * Orders already in the open combo. ComboAdapter uses it to preselect matching dishes and
     * deselected removes from it. Every close of the combo popup sets it back to null.
     */
    private List<Order> comboOrderList = null;
    private ListView MenuxsListView, list, OrderListView;

    private MenuxAdapter menuxAdapter;
    private MenuxAdapter menuxAdapterforsearch;
    private CatxAdapter catxAdapter;
    /**
     * Five lit and five grey spice icons per kind. Each slot is its own SpannableString so that
     * five of them can be appended to one TextView. onCreate covers each two-letter placeholder
     * with an ImageSpan. MenuxAdapter appends the lit ones up to the level and the grey ("Hui")
     * ones for the rest.
     */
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
    /**
     * Index of the highlighted category button. CatxAdapter reads it on every bind, the dish-list
     * scroll listener moves it to the category of the first visible dish, and button taps set it
     * from the button id.
     */
    private int mCatxselectPosition = 0;
    /**
     * Index in mqjCatx of a category whose first dish has a location containing "8". When several
     * categories match, setSequenceCatxs2 leaves the last one here.
     */
    private int drinkPosition = 0;
    private String menuguid, menuxtype;
    private Menux mMneuxToModify; //保存被改变做法的那个新增的menux，为的是修改Menux表的做法
    /**
     * The order being edited in a child screen. onActivityResult reads it back for requests 1 and
     * 7, and UpdateMenuQtyAndPriceTask.onPostExecute reads it to drop set-dinner children.
     */
    private Order mOrderToModify;
    /**
     * One-shot flag set when the guest agrees to choose a drink. The next CatxAdapter bind moves
     * the highlight to drinkPosition and clears the flag.
     */
    private Boolean drink = false;
    /**
     * True once a drink category has been found. While false, checkDrink always lets payment go
     * ahead.
     */
    private Boolean hava_drink = false;
    private TextView guest_self_help_tabno;
    private static final int IMG_CACHE_SIZE = 1000;
    private String tabControl = ""; //是否只打开标准类别，以设置区为主
    private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
    private ProgressDialog mProgressDialog;
    /**
     * -1 after dealCommandDishes resets the father links, 0 after deledinner has removed
     * set-dinner children.
     */
    private static int SetDin = -1;
    private Button mLabelPayTTL;
    /**
     * The full menu-type set and its two halves. initCatxView_v2 picks one of the halves when A/B
     * menu mode is on (by a_b_type_menu), otherwise the full set.
     */
    private String[] MENU_TYPES = {"A", "B", "D", "F", "G"};
    private String[] MENU_TYPES2 = {"A", "B", "D"};
    private String[] MENU_TYPES3 = {"F", "G"};
    private String previousCatxId;
    private int[] CATX_BTN_BGS = {R.drawable.catx_btn_0_selector,
            R.drawable.catx_btn_1_selector, R.drawable.catx_btn_2_selector,
            R.drawable.catx_btn_3_selector, R.drawable.catx_btn_4_selector,
            R.drawable.catx_btn_5_selector, R.drawable.catx_btn_6_selector,
    };


    /**
     * Guest count stamped onto each new order line. The shown code only ever sets it to 1.
     */
    private int mGuestNum = 1;
    /**
     * Categories in display order. Its indexes line up with posCatx and with the tags and ids of
     * the category buttons.
     */
    private List<Catx> mqjCatx = new ArrayList<Catx>();
    /**
     * posCatx[k] is the index in ttmMenuxs of the first dish of category k. For category sizes 3,
     * 5 and 2 it holds 0, 3 and 8. searchpos and onCatxClick depend on it.
     */
    private int[] posCatx = null;
    private int mLastEditOrderPosition = -1;
    private int CatPage = 0;
    private int sortid = 0;
    private String currOrderId = ""; //real orderid
    private String tempOrderId = ""; //temp orderid
    private String imgname;
    private String picturePath;
    private String filePath;
    private String imageFilePath;
    /**
     * Tax amount. updateTotalPrice recomputes it as the rounded total minus the pre-tax total, so
     * any rounding difference lands in the tax.
     */
    double taxPrice = 0;
    private String tableNo = "";
    private String floorNum = "";
    /**
     * Collects the SQL update statements that UpdateMenuQtyAndPriceTask builds for non-temporary
     * orders.
     */
    private List<String> sqlList = new ArrayList<String>();
    /**
     * Read once when the activity is built: true when the menu language preference is "1". It
     * picks English names in the order list, the combo popup and the drink prompt. It does not
     * follow later language changes.
     */
    private boolean yuy = "1".equals(DiApplication
            .getPrefMenuLang());
    /**
     * Sum of the pre-tax line totals plus tax, before rounding. The signature slips print it.
     */
    private double totalPriceContainsTax = 0;
    private double totalPriceNoTax = 0;
    /**
     * Tax percentage parsed once at construction. A rate of 8 gives tax = 8 × taxable base × 0.01.
     */
    double taxRate = Double.parseDouble(Information.getInstance().getTaxrate());
    private List<Menux> mTmpMenuxs = new ArrayList<Menux>();
    /**
     * Every dish of every category in mqjCatx, concatenated in category order, so posCatx offsets
     * point into it.
     */
    private List<Menux> ttmMenuxs = new ArrayList<Menux>(); //store all the menus

    private String mLastSelectedPage = "1";
    private int mCurrentPage = 1;
    private int mPageCount = 1;
    private boolean editSauceByOrder = true;

    /**
     * Idle-second count at which the idle runnable logs the gallery's displayed child.
     */
    private int mStartAutoSlideTime = 60;
    /**
     * Refresh ticks counted while a quantity edit is pending. At 5 ticks, about 10 seconds, the
     * pending flag is cleared and refreshing resumes.
     */
    private int editOrderQtyTime = 0;
    private boolean showBitPic = false;
    /**
     * Set by the order-list minus button so that the periodic server reload does not overwrite a
     * local change before the update task finishes. UpdateMenuQtyAndPriceTask.onPostExecute or the
     * 5-tick timeout clears it.
     */
    private boolean editOrderQty = false;
    private boolean mAutoSlide_falg = false;
    private boolean mAutoUpdate_falg = false;
    /**
     * Guards the table-status reset in FindOrderListDataTask. It is cleared after the empty
     * table's status has been reset once, and set again whenever orders are found.
     */
    private boolean tablelock = true;
    /**
     * Tip typed in the tip dialog. setPaymentRequest adds it to the charged amount, ChargeDataTask
     * subtracts it again to record the payment, and a successful charge clears it.
     */
    private String customTip = "";
    /**
     * Rounded total including tax, formatted with two decimals, for example "9.80". It is the base
     * of the card amount and of the invoice.
     */
    String ttl = "";
    /**
     * Result of the last terminal transaction, written by process and read by onTaskCompleted.
     */
    private static ProcessTransResult ptr;
    private PosLink poslink = null;
    /**
     * Jump targets parsed from a "gp:" command by resolutionGP. toGoMenubox clears it when a
     * target has no dishes.
     */
    private List<String> toGoList = new ArrayList<String>();
    /**
     * Main-thread handler that carries payment outcomes: 100 carries a response to charge, 101 and
     * 102 a failure or timeout popup, and 103 a terminal status text. It also runs the MyRunnable
     * status poll.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case 100:
                    PaymentResponse paymentResponse = (PaymentResponse) msg.obj;
                    // Only responses with a reference number start the charge. A response without
                    // RefNum ends here with no message.
                    if (!StringUtils.isEmpty(paymentResponse.RefNum)) {
                        setPaymentResponse(paymentResponse);
                    }

                    break;

                case 101:
                case 102:
                    // Failure (101) and timeout (102) share one popup. Its title and message come
                    // from the bundle that onTaskCompleted fills from ProcessTransResult.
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
            // Works only in togo self-help mode. When the check fails, nothing is reposted, so the
            // loop stays stopped until restRunnable, restRunnable2 or onStart posts it again.
            if (mAutoUpdate_falg && DiSettings.set_togo_guest_self_help_model) {
                off();
            }
        }

        // While a quantity edit is pending and the gallery is closed, each 2-second tick counts
        // up. The fifth tick clears the pending edit, and the same tick then reloads the order
        // list. For example, an edit at 0 s leaves the ticks at 2, 4, 6 and 8 s idle, and the list
        // reloads at 10 s.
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
            // Reposted on every tick, so each post starts one chain. restRunnable and
            // restRunnable2 remove pending callbacks before posting so that two chains never run
            // side by side.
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

        void off() {
            Log.d("\u591a\u5c11\u65f6\u95f4\u6ca1\u70b9mAutoSlide_falg=", "" + mAutoSlide_falg);
            // A false flag ends the chain without reposting. onPause clears the flag and onStart
            // sets it and posts again.
            if (!mAutoSlide_falg) {
                return;
            }
            mNoTouchTime++;
            Log.d("\u591a\u5c11\u65f6\u95f4\u6ca1\u70b9\u51fb\u5c4f\u5e55", "" + mNoTouchTime);
            // Fires exactly once per idle stretch, when the count equals the threshold; later
            // seconds pass it by.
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
            // The zero-length sleep is the only call here that can throw InterruptedException,
            // which the catch below needs in order to compile.
            try {
                Thread.sleep(0);
                int status = poslink.GetReportedStatus();
                if (status != lastReportedStatus) {
                    String text = null;
                    // Codes 0 to 4 map to status texts. Any other code still becomes
                    // lastReportedStatus but shows nothing.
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
            // Runs every 500 ms on mHandler until process removes the callback after ProcessTrans
            // returns.
            mHandler.postDelayed(this, 500);
        }
    };

    /**
     * Shows a progress dialog that ChargeDataTask.onPostExecute dismisses, then hands the approved
     * response to that task.
     */
    private void setPaymentResponse(PaymentResponse paymentResponse) {
        showHorizontalProgressDialog(getString(R.string.title_wait),
                getString(R.string.msg_firing_order));
        new ChargeDataTask().execute(paymentResponse);
    }


    /**
     * The spice spans are prepared before init because the dish rows that init builds append them.
     * carInit comes after init and loads the optional device libraries and the terminal settings
     * file.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("tag", "GuestSelfHelpActivity");
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guest_self_help_change_layout);
        ifself = getIntent().getStringExtra("b");
        bDb = new DoBusinessOpenHelper(this.getApplicationContext());
        mDb = new MenuxCatxOpenHelper(this.getApplicationContext());
        mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Lit and grey images for the two spice icons. The two "hui" drawables feed the grey
        // arrays.
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.huajiao);
        Bitmap bitmap1 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.lajiao);
        Bitmap bitmap2 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.huajiaohui);
        Bitmap bitmap3 = BitmapFactory.decodeResource(this.getResources(),
                R.drawable.lajiaohui);
        // A new ImageSpan per slot, because each SpannableString needs its own span object.
        for (int i = 0; i < 5; i++) {
            ImageSpan imagespan = new ImageSpan(this, bitmap);
            ImageSpan imagespan1 = new ImageSpan(this, bitmap1);
            ImageSpan imagespan2 = new ImageSpan(this, bitmap2);
            ImageSpan imagespan3 = new ImageSpan(this, bitmap3);
            // Each span covers both placeholder characters (0 to 2), so the two letters draw as
            // one icon.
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
        // Screen size in pixels, used later to size and place the category chooser popup.
        info = getScreenInfo();


    }


    /**
     * Flips the menu language between "1" and "2" and saves it. mLang is read before the flip, so
     * when the preference was "1" it becomes true while the stored value becomes "2".
     * UpdateMenuxAndImage then rebuilds categories and dishes in the new language.
     */
    private void ResetLang() {
        String lang = "1";
        if (DiApplication.getPrefMenuLang().equalsIgnoreCase("1")) {
            lang = "2";
        } else {
            lang = "1";
        }
        mLang = "1".equals(DiApplication.getPrefMenuLang());
        DiApplication.setPrefMenuLang(lang);
        DiSettings.putString("pref_menu_languages", lang);
        UpdateMenuxAndImage();
    }

    @SuppressWarnings("unchecked")
    public void showBigPicture(List<Menux> mMenuxs, int position) {
        // Pauses the periodic order reload until the gallery's cancel button clears it.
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
        int BigPosition = 0;
        for (Menux tmp : mBigMenus) {
            if (mMenuxs.get(position).getMenuguid().equals(tmp.getMenuguid())) {
                break;
            }
            BigPosition++;
        }
        // mTmpMenus is created empty here and never filled, so every branch comes down to this:
        // build the adapter when at least one dish has a picture, otherwise keep whatever
        // galleryAdapter2 already holds.
        if (catx != null && !catx.equals("")) {
            if (mTmpMenus.size() > 0) {
                galleryAdapter2 = new GalleryAdapter2(GuestSelfHelpChangeActivity.this,
                        mBigMenus);
            } else {
                if (mBigMenus.size() > 0) {
                    galleryAdapter2 = new GalleryAdapter2(GuestSelfHelpChangeActivity.this,
                            mBigMenus);
                }
            }
        } else {
            if (mBigMenus.size() > 0) {
                galleryAdapter2 = new GalleryAdapter2(GuestSelfHelpChangeActivity.this,
                        mBigMenus);
            } else {
                if (mBigMenus.size() > 0) {
                    galleryAdapter2 = new GalleryAdapter2(GuestSelfHelpChangeActivity.this,
                            mBigMenus);
                }
            }
        }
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
     * Empties the local order list at once, so the panel shows nothing until the reload posted 2
     * seconds later fills it again from the server.
     */
    public void restRunnable() {
        if (tableNo != null) {
            mOrders.clear();
            UPdateList();
        }
        if (mAutoUpdatehandler != null) {
            mAutoUpdate_falg = true;
            // Removing before posting keeps a single refresh chain.
            mAutoUpdatehandler.removeCallbacks(mAutoUpdateRunnable);
            mAutoUpdatehandler.postDelayed(mAutoUpdateRunnable, 2000);
        }
    }

    public void restRunnable2() {
        if (mAutoUpdatehandler != null) {
            mAutoUpdate_falg = true;
            mAutoUpdatehandler.removeCallbacks(mAutoUpdateRunnable);
            mAutoUpdatehandler.postDelayed(mAutoUpdateRunnable, 2000);
        }
    }

    @Override
    protected void onPause() {
        Log.e("GuestActivity", "onPause");
        mAutoSlide_falg = false;
        mNoTouchTime = 0;
        mAutoSlidehandler.removeCallbacks(mAutoSlideRunnable);
        mAutoUpdatehandler.removeCallbacks(mAutoUpdateRunnable);
        super.onPause();
    }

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

    @Override
    protected void onStart() {
        Log.e("GuestActivity", "onStart");
        mAutoSlide_falg = true;
        mAutoSlidehandler.postDelayed(mAutoSlideRunnable, 1000);
        if (DiSettings.set_togo_guest_self_help_model) {
            if (!DiSettings.set_guest_tabno.equals("XX")) {
                mAutoUpdatehandler.removeCallbacks(mAutoUpdateRunnable);
                mAutoUpdatehandler.postDelayed(mAutoUpdateRunnable, 5000);
            }
        }
        super.onStart();
    }

    /**
     * initView has to run first: initTouchEvent and initDate use the views it looks up. During
     * lunch hours the first lunch category is then opened and highlighted.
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
            // Finds the index of the first lunch category. For [X, Y(lunch), Z] it gives 1. If
            // none is a lunch category, the counter wraps to 0 when it reaches the last index, so
            // the first category is used. An empty category list leaves -1.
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

            // A throwaway View carries the index as its tag so that onCatxClick can be reused as
            // if a button had been tapped.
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


	private void initMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		density = dm.density;
	}

	/**
	 * Reads the FTP host and login used for picture uploads, the floor and the table from the
	 * intent. It then restores any orders cached for that table in DiApplication.
	 */
	private void initDate() {
		Intent intent = getIntent();
		ip_ = intent.getStringExtra("ip_"); 
		UniCode_ = intent.getStringExtra("UniCode_");
		username_ = intent.getStringExtra("username_"); 
		Passwrod_ = intent.getStringExtra("Passwrod_"); 
		floorNum = intent.getStringExtra("floorNum"); 
		tableNo = intent.getStringExtra("tableNo");
		// An empty table number keeps the later equals checks and the table label ("Table ")
		// working.
		if (tableNo==null) {
			tableNo = "";
		}
		guest_self_help_tabno.setText(getString(R.string.table) +" "+ tableNo);
		bigMenuType = intent.getStringExtra("menutype"); 
		if(!StringUtils.isEmpty(tableNo)){
			mOrders = DiApplication.getOrders(floorNum, tableNo);
		}
		if (mOrders==null) {
			mOrders = new ArrayList<Order>();
		}
		//判断是否需要从服务器上重新加载点单数据
		if((!DiSettings.set_guest_self_help_model && !DiSettings.set_togo_guest_self_help_model) || !StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
			OrderListAdapter adapter = new OrderListAdapter(getApplicationContext());
			OrderListView.setAdapter(adapter);
		}else{
			OrderListAdapter adapter = new OrderListAdapter(getApplicationContext());
			OrderListView.setAdapter(adapter);
			FindOrderListDataTask task = new FindOrderListDataTask();
			task.execute("");
		}
	}

/**
 * Maps a dish index to the category that holds it, using posCatx start offsets. With starts [0, 3,
 * 8], dish 5 gives 1 and dish 9 falls through to the last category, 2. A one-entry array gives 0
 * without looping.
 */
private int searchpos(int pos) {
	for(int i=1;i<posCatx.length;i++) {
		if(posCatx[i-1]<=pos && pos<posCatx[i]) {
			return i-1;
		}
	}
	return posCatx.length-1;
}

private void initView() {
	Intent intent = getIntent();
	bigMenuType = intent.getStringExtra("menutype");
	
	pictureGalleryViewFlipper = (ViewFlipper) findViewById(R.id.guest_self_help_layout_viewflipper);
	MenuxsListView = (ListView) findViewById(R.id.guest_self_help_menux_listview);
	MenuxsListView.setCacheColorHint(0);
	MenuxsListView.setOnScrollListener(new AbsListView.OnScrollListener() {

		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
			int firstitem = MenuxsListView.getFirstVisiblePosition();
			int idx = searchpos(firstitem);
			if(mCatxselectPosition!=idx) {
				mCatxselectPosition = idx;
				// The category ListView was given id 0 and is the flipper's only child, so looking
				// up the displayed child's index as an id finds it.
				CatxAdapter catxAdapter = (CatxAdapter) ((ListView) mCatxFlipper.getCurrentView().findViewById(mCatxFlipper.getDisplayedChild())).getAdapter();
				catxAdapter.notifyDataSetChanged();
				((ListView) mCatxFlipper.getCurrentView().findViewById(mCatxFlipper.getDisplayedChild())).setSelection(mCatxselectPosition);
			}
		}
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
		}
	});
	mCatxFlipper = (ViewFlipper) findViewById(R.id.guest_self_help_bottom_catx);
	guest_self_help_tabno = (TextView) findViewById(R.id.guest_self_help_tabno);
	mLabelPayTTL = (Button) findViewById(R.id.guest_self_help_pay_TTL);
	pictureGallery = (MyGallery) findViewById(R.id.guest_self_help_layout_gallery);
	pictureGallery.startAutoslide();
	OrderListView = (ListView) findViewById(R.id.guest_self_help_top_order_listview);
	OrderListView.setCacheColorHint(0);
	forSearch = (EditText) findViewById(R.id.for_search_keyword);
	forSearch.addTextChangedListener(new TextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// One character is enough here; matches replace the dish list, and no matches leave it
			// unchanged.
			String keywords = forSearch.getText().toString().trim();
			if (keywords.length() >=1 ) {
				//do search
				List<Menux> serachResult = searchMenuxForKeyword(keywords);
				if (serachResult.size()>0) {
					updateMenuBox2(serachResult);
				}
			}
		}
	});

	// initCatxView_v2 fills ttmMenuxs and posCatx, which initDefautMenubox then shows.
	initCatxView_v2();
	initDefautMenubox();
	mMyMultiPointLayout = (MyMultiPointLayout) findViewById(R.id.mymultipoint_layout);
	// A multi-finger gesture leaves the screen through goback(true).
	mMyMultiPointLayout.setMultiPointDiffViewListener(new MyMultiPointLayout.MultiPointDiffViewListener() {

		@Override
		public void mulitpointdiffView() {
			goback(true);
		}
	});
}

/**
 * Recomputes each line total as qty × price. Discounts decide both the pre-tax sum and, by
 * settings, the taxable base. For one taxable line with qty 2, price 5 and disc 1: allprice 10 and
 * itemPrice 9. With discaftertax "0" the base is 10, so at 8% the tax is 0.80 and ttl is "9.80".
 */
private void updateTotalPrice() {
	int size = mOrders.size();
	double priceNoTax = 0.0;
	totalPriceNoTax = 0;
	totalPriceContainsTax = 0;
	double priceContainsTax = 0.0;
	for (Order order : mOrders) {
		order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
		double itemPrice = 0.0;
		// A line adds its price minus its discount only when the price exceeds the discount;
		// "discount" lines add their own amount, and any other line adds 0.
		if (order.getAllprice()  > StringUtils.txtToDouble(StringUtils.ifNull(order.getDiscprice() + "", "0"))) {
			itemPrice = order.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0"));
		}else if(order.getMenuguid().equals("discount")){
			itemPrice = order.getAllprice();
		}
		priceNoTax += itemPrice;
		// Read as (taxable and positive) or a discount line. A discount line therefore enters the
		// taxable base under the "1" setting or when discaftertax is not "0".
		if (order.getTax() == 1 && order.getAllprice() > 0 || order.getMenuguid().equals("discount")) {
			if(!DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")){
				if(DiSettings.getInfo("discaftertax").equals("0")){
					if ( !order.getMenuguid().equals("discount") && order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(order.getDiscprice() + "", "0"))) {
						priceContainsTax += order.getAllprice();
					}
				}else{
					priceContainsTax += itemPrice;
				}
			}else{
				priceContainsTax += order.getAllprice();
			}
		}
	}
	totalPriceNoTax = priceNoTax;
	// taxRate is a percentage, hence the 0.01.
	taxPrice = (taxRate * priceContainsTax)*0.01;
	totalPriceContainsTax = priceNoTax + taxPrice;
	// Rounded by AmountRoundType and then formatted with two decimals; this string is what the
	// guest is charged.
	ttl = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax+"", DiSettings.AmountRoundType)));
	// Deriving the tax back from the rounded total keeps pre-tax plus tax equal to the displayed
	// total.
	taxPrice = NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax+"", DiSettings.AmountRoundType)), priceNoTax);

	mLabelPayTTL.setText(getString(R.string.label_allprice)+ ttl);
}

/**
 * Builds one name per floor index, reading the order at the same index and falling back to its
 * Chinese name through StringUtils.ifNull.
 */
private List<String> getData() {
	List<String> data = new ArrayList<String>();
	for (int i = 0; i < DiApplication.getFloors().size(); i++) {
		data.add(StringUtils.ifNull(mOrders.get(i).getDesen(),mOrders.get(i).getDesch()));
	}
	return data;
}

/**
 * 初始化触屏事件
 */
private void initTouchEvent() {
	findViewById(R.id.guest_self_help_finish_action).setOnClickListener(this);
	findViewById(R.id.guest_self_help_new_order).setOnClickListener(this);
	findViewById(R.id.guest_self_help_button_lang).setOnClickListener(this);
	findViewById(R.id.guest_self_help_call_waiter2).setOnClickListener(this);
	// Settings decide whether the new-order and language buttons appear.
	if (DiSettings.guest_self_help_new_order) {
		findViewById(R.id.guest_self_help_new_order).setVisibility(View.VISIBLE);
	}else {
		findViewById(R.id.guest_self_help_new_order).setVisibility(View.GONE);
	}
	if (DiSettings.guest_self_help_button_lang) {
		findViewById(R.id.guest_self_help_button_lang).setVisibility(View.VISIBLE);
	}else {
		findViewById(R.id.guest_self_help_button_lang).setVisibility(View.GONE);
	}
	if(DiSettings.guest_done_charge){
		((Button)findViewById(R.id.guest_self_help_finish_action)).setText(getString(R.string.pay_charge));
	}
	// A long press opens the A/B menu dialog, whose answer doPositiveClick handles under
	// DIALOG_A_B_TYPE_MENU.
	findViewById(
			R.id.guest_self_help_finish_action).setOnLongClickListener(
					new View.OnLongClickListener() {

						@Override
						public boolean onLongClick(View v) {
							Bundle bundle = new Bundle();
							showFragmentDialog(DialogUtil.DIALOG_A_B_TYPE_MENU,bundle);
							return true;
						}
					});
	// Row taps do nothing; ordering goes through each row's own button.
	MenuxsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
		}
	});
}

/**
 * Builds the category column. The types come from A/B mode (F/G or A/B/D) or from the full set. A
 * non-empty guest_show_big_catx replaces them letter by letter, so "AF" gives ["A", "F"]. The
 * categories of each type are appended in that order, and setSequenceCatxs2 then fixes the order
 * and the dish offsets.
 */
private void initCatxView_v2() {
	allcatxs = new ArrayList<Catx>();

	if(!"ABDFG".contains(StringUtils.ifNull(tabControl, "X").toUpperCase())) {
		String[] types;
		if (DiSettings.set_a_b_type_menu) {
			if (a_b_type_menu) {
				types = MENU_TYPES3;
			}else{
				types = MENU_TYPES2;
			}
		}else{
			types = MENU_TYPES;
		}
		if(StringUtils.isNotEmpty(DiSettings.guest_show_big_catx)) {
			types = new String[DiSettings.guest_show_big_catx.toCharArray().length];
			for(int i = 0;i<DiSettings.guest_show_big_catx.toCharArray().length;i++) {
				types[i]=String.valueOf(DiSettings.guest_show_big_catx.toCharArray()[i]);
			}
		}
		for(String type:types){
			List<Catx> mcatxs = mDb.findCatxByMenutype(type);
			if (mcatxs!=null && mcatxs.size()>=1) {
				allcatxs.addAll(mcatxs);
			}
		}
		// Id 0 is what the lookups that use getDisplayedChild as an id rely on.
		list = new ListView(getApplicationContext());
		catxAdapter = new CatxAdapter(getApplicationContext(),setSequenceCatxs2(allcatxs));
		list.setAdapter(catxAdapter);
		list.setId(0);
		list.setCacheColorHint(0);
		list.setDivider(null);
		list.setDividerHeight(8);
		// Rebuilding after a language or A/B change would otherwise stack a second list inside the
		// flipper.
		if(mCatxFlipper.getChildCount()!=0){
			mCatxFlipper.removeAllViews();
		}
		mCatxFlipper.addView(list);
		mCatxFlipper.invalidate();
	}else{
		// A single-type screen shows only tabControl's categories.
		List<Catx> catxs = mDb.findCatxByMenutype(tabControl);
		if (catxs!=null && catxs.size()>=1) {
			list = new ListView(getApplicationContext());
			catxAdapter = new CatxAdapter(getApplicationContext(),setSequenceCatxs2(catxs));
			list.setAdapter(catxAdapter);
			list.setId(0);
			list.setCacheColorHint(0);
			list.setDivider(null);
			mCatxFlipper.addView(list);
		}
	}
}

//按groupx排序：10-14在前，其次5-9，余下小于5的在后；首次调用时记录各类别在菜品列表中的起始位置
private List<Catx> setSequenceCatxs(List<Catx> catxs) {
	// Groups 10 to 14 come first, then 5 to 9, then everything below 5. Groups of 15 or more are
	// left out. Groups 3, 12, 7 and 20 give the order 12, 7, 3.
	List<Catx> firstCatxs = new ArrayList<Catx>();
	List<Catx> secondCatxs = new ArrayList<Catx>();
	List<Catx> otherCatxs = new ArrayList<Catx>();
	for (Catx catx : catxs) {
		int groupNum = StringUtils.txtToInt(catx.getGroupx());
		if (groupNum >= 10 && groupNum < 15) {
			firstCatxs.add(catx);
			continue;
		}
		if (groupNum >= 5 && groupNum < 10) {
			secondCatxs.add(catx);
			continue;
		}
		if (groupNum < 5) {
			otherCatxs.add(catx);
		}
	}
	mqjCatx.addAll(firstCatxs);
	mqjCatx.addAll(secondCatxs);
	mqjCatx.addAll(otherCatxs);
	// Offsets are computed only on the first call, and each entry adds the size of the category at
	// that index to the entry before it.
	if (posCatx == null) {
		posCatx = new int[mqjCatx.size()];
		int k = 0;
		for (Catx catx : mqjCatx) {
			String menutype = catx.getMenutype();
			String groupx = catx.getGroupx();
			List<Menux> a_menuxs = new ArrayList<Menux>();
			a_menuxs = mDb.findByMenutypeGroupx2(menutype, groupx);
			if (k == 0) {
				posCatx[k] = 0;
			} else {
				posCatx[k] = posCatx[k - 1] + a_menuxs.size();
			}
			ttmMenuxs.addAll(a_menuxs);
			k++;
		}
	}
	return mqjCatx;
}

//保持传入的类别顺序，记录各类别在菜品列表中的起始位置
private List<Catx> setSequenceCatxs2(List<Catx> catxs) {
	// Once loaded, and while A/B mode is off, the cached order and offsets are returned unchanged.
	// With A/B mode on, the type set can change, so everything is rebuilt.
	if(mqjCatx.size()>0 && !DiSettings.set_a_b_type_menu){
		return mqjCatx;
	}

	mqjCatx.clear();
	mqjCatx.addAll(catxs);
	ttmMenuxs.clear();
	List<Menux> menuxs = new ArrayList<Menux>();
	posCatx=null;
	posCatx=new int[mqjCatx.size()];
	int k = 0;
	// menuxs still holds the previous category's dishes when each offset is computed, so sizes 3,
	// 5 and 2 give starts 0, 3 and 8, matching how ttmMenuxs is appended below.
	for (Catx catx : mqjCatx) {
		String menutype = catx.getMenutype();
		String groupx = catx.getGroupx();
		List<Menux> a_menuxs = new ArrayList<Menux>();
		a_menuxs = mDb.findByMenutypeGroupx2(menutype ,groupx);
		if(k==0) {
			posCatx[k]=0;
		}else {
			posCatx[k]=posCatx[k-1]+menuxs.size();
		}
		// A category counts as the drink category when its first dish's location contains "8".
		if(a_menuxs!=null && a_menuxs.size()>0){
			if (a_menuxs.get(0).getLocation().contains("8")) {
				drinkPosition = k;
				hava_drink = true;
			}
		}
		// showBigImg turns true as soon as any dish has a picture path.
		for (Menux menux : a_menuxs) {
			try {
				if(BitMapUtils2.buildBitmapString(menux)!=null){
					showBigImg = true;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		menuxs = a_menuxs;
		ttmMenuxs.addAll(menuxs);
		k++;
	}
	return mqjCatx;
}

private void initDefautMenubox() {
	updateMenuBox();
}

private void updateMenuBox() {
	updateView(ttmMenuxs);
}

/**
 * Every touch resets the idle counter and stops the gallery's autoslide. An event consumed by a
 * gesture detector is not dispatched further.
 */
@Override
public boolean dispatchTouchEvent(MotionEvent ev) {
	mNoTouchTime = 0;
	pictureGallery.setAuto_flag(false);
	if (mDetector != null && mDetector.onTouchEvent(ev)) {
		return false;
	}
	return super.dispatchTouchEvent(ev);
}

/**
 * Rebuilds the dish adapter over the full ttmMenuxs list and makes the list visible.
 */
private void updateView(List<Menux> serachResult) {
	menuxAdapter = new MenuxAdapter(this, ttmMenuxs);
	MenuxsListView.setAdapter(menuxAdapter);
	if (MenuxsListView.getVisibility() != View.VISIBLE) {
		MenuxsListView.setVisibility(View.VISIBLE);
	}
}

	/**
	 * Called after each change to mOrders. It redraws the rows, then recomputes the totals and the
	 * total label.
	 */
	private void UPdateList(){
		OrderListAdapter adapter = (OrderListAdapter) OrderListView.getAdapter();
		if(adapter!=null){
			adapter.notifyDataSetChanged();
		}
		updateTotalPrice();
	}

	/**
	 * Refreshes both adapters for the new language or menu type, then rebuilds the category column
	 * and the full dish list.
	 */
	private void UpdateMenuxAndImage(){
		if (menuxAdapter!=null) {
			menuxAdapter.notifyDataSetChanged();
		}
		if (galleryAdapter2!=null) {
			galleryAdapter2.notifyDataSetChanged();
		}
		initCatxView_v2();
		updateMenuBox();
	}

	/**
	 * Always restores the full dish list first, so a category tap also ends a search. It then
	 * jumps to the category's first dish, using the Integer tag as the posCatx index. The search
	 * branch also clears msearchflag.
	 */
	private void onCatxClick(View view) {
		updateMenuBox();
		if (!msearchflag) {
			int catxsposition = (Integer) view.getTag();
			if (menuxAdapter!=null) {
				MenuxsListView.setAdapter(menuxAdapter);
			}
			MenuxsListView.setSelection(posCatx[catxsposition]);
		}else{
			int catxsposition = (Integer) view.getTag();
			MenuxsListView.setAdapter(menuxAdapter);
			MenuxsListView.setSelection(posCatx[catxsposition]);
			msearchflag = false;
			MenuxsListView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示搜索菜品 popwindow
	 */
	private void showSearchPopwindow(View parent) {
		// Acts as a toggle: a second call closes the open popup.
		if (mSearchPopWindow!=null &&mSearchPopWindow.isShowing()) {
			mSearchPopWindow.dismiss();
		} else {
			View contentView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.search_menux_popwindow, null);
			contentView.findViewById(R.id.btn_ok_search).setOnClickListener(this);
			mSearchPopWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			// The popup gets a background drawable so that touches outside it can dismiss it.
			mSearchPopWindow.setBackgroundDrawable(new BitmapDrawable());
			mSearchPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED); 
			mSearchPopWindow.setWidth(OrderListView.getWidth());
			
			this.searchMenuListView = (ListView) contentView.findViewById(R.id.search_menu_list);
			EditText input = (EditText) contentView.findViewById(R.id.input_search_keyword);
			searchMenuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					TextView childAt = (TextView) view.findViewById(R.id.search_menux_name_item);
					Menux menux = (Menux) childAt.getTag();
					onMenuClick(menux);
					EditText input = (EditText) mSearchPopWindow.getContentView().findViewById(R.id.input_search_keyword);
					input.setText("");
					adapter = new SearchMenuxAdapter(getApplicationContext(),new ArrayList<Menux>());
					searchMenuListView.setAdapter(adapter);
				}
			});
			input.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					EditText input = (EditText) mSearchPopWindow.getContentView().findViewById(R.id.input_search_keyword);
					String keywords = input.getText().toString().trim();
					// The popup's search needs at least two characters. Empty results leave the
					// previous list in place.
					if (keywords.length() >= 2) {
						List<Menux> serachResult = searchMenuxForKeyword(keywords);
						if (serachResult.size()>0) {
							adapter = new SearchMenuxAdapter(getApplicationContext(),serachResult);
							searchMenuListView.setAdapter(adapter);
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
			
			InputMethodManager imm = (InputMethodManager)  getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
			mSearchPopWindow.showAtLocation(OrderListView, Gravity.LEFT|Gravity.TOP, 0, 0);
		}
	}

	// 按简拼、菜名或拼音搜索菜品
	private List<Menux> searchMenuxForKeyword(String keywords) {
		// Simplified-spelling codes try exact matches, then partial ones. Names try English, then
		// Chinese. Anything else returns the name matches followed by the pinyin matches, so a
		// dish matching both can appear twice.
		if (StringUtils.isJianpin(keywords)) {
			List<Menux> menuxs = mDb.findByJianpin(keywords, tabControl);
			if (menuxs.size() < 1) {
				menuxs.addAll(mDb.findLikeJianpin(keywords, tabControl));
			}
			return menuxs;
		}
		if (StringUtils.isName(keywords)) {
			return searchForName(keywords);
		}
		List<Menux> pinyinMenuxs = mDb.findByPinyin(keywords, tabControl);
		if (pinyinMenuxs.size() < 1) {
			pinyinMenuxs.addAll(mDb.findLikePinyin(keywords, tabControl));
		}
		List<Menux> result = new ArrayList<Menux>();
		result.addAll(searchForName(keywords));
		result.addAll(pinyinMenuxs);
		return result;
	}

	private List<Menux> searchForName(String keywords) {
		List<Menux> menuxs = mDb.findLikeBoxeng(keywords, tabControl);
		if (menuxs.size() < 1) {
			menuxs.addAll(mDb.findLikeBoxchn(keywords, tabControl));
		}
		return menuxs;
	}

    /**
     * The popup closes before the search, and an empty keyword changes nothing.
     */
    private void searchMenux() {
        View popupView1 = mSearchPopWindow.getContentView();
        final EditText textView = (EditText) popupView1.findViewById(R.id.input_search_keyword);
        String keyword = textView.getText().toString().trim();
        mSearchPopWindow.dismiss();
        if (StringUtils.isEmpty(keyword)) {
            return;
        }
        List<Menux> menuxes = searchMenuxForKeyword(keyword);
        if (menuxes.size() > 0) {
            updateMenuBox2(menuxes);
        }
    }

    /**
     * Marks search mode so that the next category tap restores the full list.
     */
    private void updateMenuBox2(List<Menux> menuxes) {
        menuxAdapterforsearch = new MenuxAdapter(this, menuxes);
        MenuxsListView.setAdapter(menuxAdapterforsearch);
        msearchflag = true;
        MenuxsListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_catx:
                onCatxClick(v);
                break;
            case R.id.guest_self_help_button_lang:
                // Switches only the category buttons' language and saves it. The dish names keep
                // the menu language.
                if(DiSettings.guest_self_help_catx_lang.equals("1")){
                    DiSettings.guest_self_help_catx_lang = "2";
                    DiSettings.putString("guest_self_help_catx_lang","2");
                }else{
                    DiSettings.guest_self_help_catx_lang = "1";
                    DiSettings.putString("guest_self_help_catx_lang","1");
                }
                ((CatxAdapter) ((ListView) mCatxFlipper.getCurrentView().findViewById(mCatxFlipper.getDisplayedChild())).getAdapter()).notifyDataSetChanged();
                ((ListView) mCatxFlipper.getCurrentView().findViewById(mCatxFlipper.getDisplayedChild())).setSelection(mCatxselectPosition);
                break;
            case R.id.guest_self_help_call_waiter2:
                new CallWaiterDataTask().execute(new String[] { this.tableNo });
                break;
            case R.id.guest_self_help_top_tobill:
                if(mFinishActionPop != null && mFinishActionPop.isShowing()) {
                    mFinishActionPop.dismiss();
                }
                // With a fixed self-help table this leaves to the station screen. Otherwise it
                // bills at once when ordering without login is allowed, or first asks for a login
                // handled in doPositiveClick.
                if(DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)){
                    exitGuestSelfHelpActivity();
                }else{
                    if(DiSettings.guest_server_order_not_login){
                        toBill();
                    }else{
                        Bundle data = new Bundle();
                        data.putString("openType","guest_tobill");
                        showFragmentDialog(DialogUtil.DIALOG_LOGIN, data);
                    }
                }
                break;
            case R.id.guest_self_help_call_waiter://呼叫員工
                if(mFinishActionPop != null && mFinishActionPop.isShowing()) {
                    mFinishActionPop.dismiss();
                }
                ToastUtils.showLong(getApplicationContext(), R.string.guest_view_call_waiter_txt);
                break;
            case R.id.guest_self_help_back:
                if(mFinishActionPop != null && mFinishActionPop.isShowing()) {
                    mFinishActionPop.dismiss();
                }
                goback(false);
                break;
            case R.id.btn_ok_search:
                searchMenux();
                mSearchPopWindow.dismiss();
                break;
            case R.id.guest_self_help_new_order:
                showHorizontalProgressDialog("",getString(R.string.op_now_please_waite));
                new NewOrderDataTask().execute(new String[]{""});
                break;
            case R.id.guest_self_help_finish_action:
                // The branches are checked in order. Togo save mode turns the temporary id into a
                // real one. Togo pay-first with a positive total goes to the card flow. Togo with
                // a real table logs in and fires. A fixed self-help table goes back or exits.
                // Otherwise, with no self-help mode and no pay-first, the guest either bills or
                // sees the finish popup.
                if(DiSettings.set_togo_guest_self_help_save_model && DiSettings.set_togo_guest_self_help_model){
                    new TmpToRealOrderIdDataTask().execute(new String[]{ currOrderId });
                }  else if(DiSettings.set_togo_guest_self_help_model && DiSettings.guest_done_charge && StringUtils.txtToNum(ttl) > 0 ){//外帶先結帳
                    // Card payment needs the terminal's IP. Without one, only a language-dependent
                    // toast appears.
                    if(StringUtils.isNotEmpty(DiSettings.set_pax_ip)){
                        if(checkDrink()){
                            showTipCreditCard();
                        }else{
                            showGotoChooseDrink();
                        }
                    }else{
                        ToastUtils.show(getApplicationContext(), "1".equals(DiApplication.getPrefMenuLang()) ? "Please set the PAX terminal's IP address" : "請設置PAX IP", 1);
                    }
                }  else if(!tableNo.equals("XX") && DiSettings.set_togo_guest_self_help_model ) {
                    Bundle data = new Bundle();
                    data.putString("openType","fire");
                    showFragmentDialog(DialogUtil.DIALOG_LOGIN, data);
                } else if(DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno) && !DiSettings.guest_done_charge){
                    // Counts unfired lines. With none, the screen simply closes; otherwise the
                    // orders go to the station screen.
                    int xx = 0;
                    for(Order o : mOrders){
                        if(!o.isFired()){
                            xx+=1;
                        }
                    }
                    if(xx < 1){
                        super.onBackPressed();
                    }else{
                        exitGuestSelfHelpActivity();
                    }
                } else if(!DiSettings.guest_done_charge && !DiSettings.set_togo_guest_self_help_model){
                    // With no logged-in user the finish popup opens. With a user the order is
                    // billed, unless the screen is in picture mode ("false").
                    if(StringUtils.isEmpty(DiApplication.getLogin().userid)) {
                        String cuserid = DiApplication.getLogin().userid;
                        String cusername = DiApplication.getLogin().username;
                        showDialogFinish(v);
                    } else {
                        if(ifself.equals("false")) {
                            super.onBackPressed();
                            return;
                        }
                        toBill();
                    }
                }
                break;
            case R.id.guest_self_help_goback:
                if(DiSettings.set_guest_self_help_model && StringUtils.isNotEmpty(DiSettings.set_guest_tabno)){
                    Bundle data = new Bundle();
                    data.putString("openType","guest_back");
                    showFragmentDialog(DialogUtil.DIALOG_LOGIN, data);
                }
                break;
            default:
                break;
        }
    }

    //檢查隱藏飲料
    private boolean checkDrink() {
        // Payment proceeds when there is no drink category or when any order line's location
        // contains "8"; otherwise the guest is asked to pick a drink first.
        if(!hava_drink){
            return true;
        }
        for(Order o : mOrders){
            if(o.getLocation().contains("8")){
                return true;
            }
        }
        return false;
    }

    /**
     * Toggles the finish popup and places it above v. The y offset is minus (button height plus
     * popup height): a 60 px button and a 200 px popup give -260, so the popup ends at the
     * button's top.
     */
    private void showDialogFinish(View v) {
        if(mFinishActionPop != null && mFinishActionPop.isShowing()) {
            mFinishActionPop.dismiss();
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.guest_self_help_layout_finish_action, null);
        contentView.findViewById(R.id.guest_self_help_top_tobill).setOnClickListener(this);
        contentView.findViewById(R.id.guest_self_help_call_waiter).setOnClickListener(this);
        contentView.findViewById(R.id.guest_self_help_back).setOnClickListener(this);

        mFinishActionPop = new PopupWindow(contentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, false);
        mFinishActionPop.setBackgroundDrawable(new BitmapDrawable());
        mFinishActionPop.setOutsideTouchable(true);
        mFinishActionPop.setFocusable(true);
        int xoff = v.getBottom() - v.getTop();
        int couponPreViewHeight = getViewHeight(contentView);
        mFinishActionPop.showAsDropDown(v, 0, -(xoff + couponPreViewHeight));
    }

    /**
     * Plays the click sound, then routes the dish. Dishes with options and blockId up to 1 open
     * the option screen. Names starting with "/" attach to the last order line. In order-step
     * mode, "Gp:" dishes open the combo popup. Everything else is appended on the server.
     */
    private void onMenuClick(Object tag) {
        DiApplication.getInstance(getApplicationContext()).playClickSound();
        Menux menux = (Menux) tag;
        String cuserid = "";
        String cusername = "";
        if(DiApplication.getLogin() != null) {
            cuserid = DiApplication.getLogin().userid;
            cusername = DiApplication.getLogin().username;
        }
        Order order = Order.fromMenux(menux, true);
//如果有選項
        if(testt){
            // The option screen returns through onActivityResult with request 31 and result 32.
            if (menux.getOptn() > 0 && menux.getBlockId() <=1) {
                tositemlist(menux);

            }else if (String.valueOf(order.getDesen().charAt(0)).equals("/")){
                // An attachment needs a line to attach to; with an empty order nothing is sent.
                if(mOrders.size() > 0){
                    new S_setattachsauce222DataTask().execute(new String[]{ mOrders.get(mOrders.size()-1).getGuid(), menux.getMenuguid() });
                    toGoMenubox(menux.getMenutype().toUpperCase(), "" + menux.getGroupx(), menux.getPage() + "" ,true);
                }
            }else if(DiSettings.order_step) {
                ArrayList<String> menudinner = new ArrayList<>();
                if(menux.getBoxeng().indexOf("Gp:") != -1){
                    toGoMenubox222(menux, true, menudinner);
                }else{
                    new S_tableappendmenu_2222DataTask().execute(new Menux[] { menux });
                }
            }else{
                new S_tableappendmenu_2222DataTask().execute(new Menux[] { menux });
            }
        }
        // The Order built here becomes mOrderToModify; the server tasks above take the Menux, not
        // this Order.
        mOrderToModify = order;
        order.setGuestNum(this.mGuestNum);
        order.setCrid("000000");
        order.setBillusrid(cuserid);
        order.setBillusrname(cusername);
        if(menux.getBoxeng().indexOf(",,,") > 0) {
            int xx = menux.getBoxeng().toLowerCase().indexOf("set din");
        }
    }

    /**
     * 自己設定父節點Guid
     */
    private void ziSetFatherGuid(){
        // Walks back from the last line to the last set-dinner parent (isdinner 1) and stores its
        // guid, or its father guid when the guid is empty. For [parent G, side, side] it stores G.
        // When no parent exists, m passes the line count on the second pass and the loop stops
        // with nothing stored.
        if(mOrders.size() > 0){
            int m = 0;
            int i = 1;
            int s = -1;
            int secendsm = mOrders.size() - 1;
            for(int x =  m ; i != 0 ;  ){
                for(int ss =  secendsm ; ss > -1 ; ss--) {
                    m = m + 1;
                    if(mOrders.get(ss).getIsdinner() == 1){
                        i = 0;
                        s = ss;
                        break;
                    }
                    if(m >mOrders.size() ){
                        i = 0;
                        break;
                    }
                }
            }
            if(s != -1){
                if(StringUtils.isEmpty(mOrders.get(s).getGuid())){
                    lastfatherguid = mOrders.get(s).getFatherguid();
                }else{
                    lastfatherguid = mOrders.get(s).getGuid();
                }
            }
        }
    }

    /**
     * Fills the defaults a local line needs, including a fresh position guid. A temporary line
     * with the same menuguid is bumped by 1 instead of adding a row, whatever quantity the new
     * element carried. The list then scrolls to the new or the bumped row.
     */
    private void mordersAdd(Order element) {
        if(!StringUtils.isEmpty(element.getAddSauceEn()) || !StringUtils.isEmpty(element.getAddSauceZh())){
            element.StringToSacue();
        }
        element.setCrid("000000");
        element.setGuestNum(GuestSelfHelpChangeActivity.this.mGuestNum);
        element.setCalcprice(1);
        element.setBillusrid("");
        element.setBillusrname("");
        element.setIsonkitchen(0);
        element.setPositionGuid(UUID.randomUUID().toString());
        element.setGuestState(true);
        String findGuid = element.getMenuguid();
        boolean repeative = false;
        Order findorder = null;
        Iterator<Order> it = mOrders.iterator();
        int ioeq = 0;
        // ioeq ends at the index of the matching row, which the selection below uses.
        while(it.hasNext()) {
            Order ElementOrder = it.next();
            if (findGuid.equals(ElementOrder.getMenuguid())) {
                if (ElementOrder.isTmp) {
                    findorder = ElementOrder;
                    break;
                }
            }
            ioeq++;
        }
        if (findorder == null) {
            mOrders.add(element);
        } else {
            repeative = true;
            // same menu item already pending: bump its quantity instead
            findorder.setQty(NubmerUtils.add(findorder.getQty(), 1.0));
        }
        this.UPdateList();

        if (!repeative) {
            OrderListView.setSelection(mOrders.size() - 1);
        } else {
            OrderListView.setSelection(ioeq);
        }
        // In gallery mode the counts on the pictures are redrawn and a success toast confirms the
        // order.
        if (isBigPictureModel && galleryAdapter2 != null) {
            galleryAdapter2.notifyDataSetChanged();
            ToastUtils.showSuccess(this, R.string.operate_successful);
        }
    }

    /**
     * Returns the last temporary line with the same menuguid, or null.
     */
    private Order getRepeatOrder(Order element){
        String findGuid = element.getMenuguid();
        Order findorder = null;
        for(Order order : mOrders){
            if (findGuid.equals(order.getMenuguid())) {
                if (order.isTmp) {
                    findorder = order;
                }
            }
        }
        return findorder ;
    }

    private void mordersRemove(Order modify) {
        mOrders.remove(modify);
    }

    /**
     * Returns the last temporary, unfired line for the dish. When there is none it returns a new
     * empty Order, never null.
     */
    private Order getOrderByMenux(Menux menux) {
        Order findOrder = null;
        for (Order order : mOrders) {
            if (order.getMenuguid().equals(menux.getMenuguid())) {
                if (order.isTmp && !order.isFired()) {
                    findOrder = order;
                }
            }
        }
        if (findOrder == null) {
            return new Order();
        }
        return findOrder;
    }

    private boolean hasOrderByMenux(Menux option) {
        boolean has = false;
        for (Order order : mOrders) {
            if (order.getMenuguid().equals(option.getMenuguid())) {
                if (order.isTmp) {
                    has = true;
                }
            }
        }
        return has;
    }

    /**
     * Counts the lines whose father guid is node and removes one fewer than that count at index s.
     * Each removal shifts the next line into s, so 3 children remove 2 rows starting at s.
     */
    private void deledinner(String node , int s){
        int sixz = mOrders.size();
        int i = 0 ;
        for(int x=0 ; x < sixz ; x++) {
            if (!"".equals(StringUtils.ifNull(mOrders.get(x).getFatherguid(),""))) {
                if (mOrders.get(x).getFatherguid().equals(node)) {
                    i++;
                }
            }
        }
        for(int x=0 ; x < i-1 ; x++){
            mOrders.remove(s);
        }
        SetDin = 0;
    }

    /**
     * The result comes back as request 31 with result 32.
     */
    private void tositemlist(Menux option) {
        Intent intent = new Intent(GuestSelfHelpChangeActivity.this, SitemlistActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("menux", option);
        intent.putExtras(mBundle);
        startActivityForResult(intent,31);
    }

    /**
     * Sort ids step by 100 for top-level lines, leaving room for set-dinner children, which step
     * by 10: parent 200, children 210 and 220.
     */
    private void addOptnMenux(Menux option){
        Order order = Order.fromMenux(option, true);
        order.setDesen(order.getDesen() + option.getTmp_optnEn() );
        order.setDesch(order.getDesch() + option.getTmp_optnCh() );
        order.setAllprice(order.getPrice() * order.getQty());
        order.setDishes(1);
        order.isTmp = true;
        order.setFatherguid("");
        sortid = sortid + 100;
        order.setSortID(sortid);
        // In togo mode lines come only from the server, so nothing is added locally.
        if(!DiSettings.set_togo_guest_self_help_model){
            mordersAdd(order);
        }
    }

    /**
     * The result comes back as request 33 with result 34.
     */
    private void toDinnerlist(Menux option) {
        Intent intent = new Intent(GuestSelfHelpChangeActivity.this, DinnerlistActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putParcelable("menux", option);
        intent.putExtras(mBundle);
        startActivityForResult(intent,33);
    }

    /**
     * The result comes back as request 1 with result 2.
     */
    private void editNewOrder() {
        Intent intent = new Intent(GuestSelfHelpChangeActivity.this, EditOrderActivity.class);
        intent.putExtra("order", mOrderToModify);
        intent.putExtra("isFired", mOrderToModify.isFired());
        intent.putExtra("isGetChecked", mOrderToModify.isGetChecked());
        intent.putExtra("new", "new");
        this.startActivityForResult(intent, 1);
    }

    /**
     * The result comes back as request 7 with result 8. The order is also cached in DiApplication
     * for the sauce screen.
     */
    private void editSauce(Order order) {
        Intent intent = new Intent(GuestSelfHelpChangeActivity.this, EditSauceActivity.class);
        mOrderToModify = order;
        DiApplication.setCachedCurrentOrder(order);
        intent.putExtra("order", order);
        intent.putExtra("isBatch", false);
        this.startActivityForResult(intent, 7);
    }

    /**
     * Records the call and marks the table "HELP". The toast appears only when both server calls
     * succeed.
     */
    private class CallWaiterDataTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                InformationDao.addCallInformation(params[0]);
                TableDao.updateTableStatus(params[0], "HELP");
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                ToastUtils.showLong(getApplicationContext(), R.string.guest_view_call_waiter_txt);
            }
        }
    }

    /**
     * Asks the server for a new order on the current order id, ignores failures, then reloads
     * floor data, which ends by opening the table picker.
     */
    private class NewOrderDataTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                OrderDao.NewOrder(currOrderId);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            DownloadFloorDataTask downloadFloorDataTask = new DownloadFloorDataTask();
            downloadFloorDataTask.execute(new String[]{""});
        }
    }

    /**
     * Attaches the sauce dish (params[1]) to the line guid in params[0], then reloads the order
     * list whether or not the call succeeded.
     */
    private class S_setattachsauce222DataTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... params) {
            try {
                OrderDao.s_setattachsauce222(params[0], params[1]);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            FindOrderListDataTask findOrderListDataTask = new FindOrderListDataTask();
            findOrderListDataTask.execute(new String[]{""});
        }
    }

	//put img to sever, server port:21
	class uploadThread extends Thread{
		/**
		 * Uploads the picture picked from the gallery under the name imgname.jpg. The name is
		 * rebuilt from its platform-encoded bytes as ISO-8859-1, the FTP client's default control
		 * encoding, so the original bytes reach the server unchanged.
		 */
		@Override
		public void run(){
			File myfile=new File(picturePath);
			try {
				FileInputStream fileInputStream=new FileInputStream(myfile);
				
				BufferedInputStream in=new BufferedInputStream(fileInputStream);
				
				GuestSelfHelpChangeActivity.uploadFile(ip_, 21, username_, Passwrod_, "/menupic/",new String( imgname.getBytes(), "ISO-8859-1").concat(".jpg"), in);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Option screen result. Togo mode encodes the chosen option as a block id and appends on
		// the server: optn 2 with position 1 gives 3, other items with position 1 give 5.
		// Otherwise a local line is built with the chosen sauces.
		if (requestCode == 31 && resultCode ==32) {
			int Order_position;
			Bundle bundle = new Bundle();
			Menux menux=null;
			bundle=data.getExtras();
			menux=(Menux) bundle.getParcelable("menux");
			// A missing position counts as 1.
			Order_position=data.getIntExtra("position", 1);
			if(DiSettings.set_togo_guest_self_help_model) {
				if(menux.getOptn()==2){
					menux.setBlockId(2+Order_position);
				}else {
					menux.setBlockId(4+Order_position);
				}
				new S_tableappendmenu_2222DataTask().execute(menux);
			
				
				// The order refresh restarts so that the appended line shows up on its own.
				restRunnable2();
				return;
			}else {
				Order order = Order.fromMenux(menux, true);
				order.setAddSauceEn(menux.getSauceEn());
				order.setAddSauceZh(menux.getSauceCh());
				double t = order.getPrice() * order.getQty();
				order.setAllprice(t);
				order.setDishes(1);
				order.isTmp=true;
				order.setFatherguid("");
				// sortid is advanced before it is stored, so the first option line gets 100.
				order.setSortID(sortid+=100);
				if(!DiSettings.set_togo_guest_self_help_model){
					mordersAdd(order);
				}

			}
		}
		else if (requestCode == 33 && resultCode == 34) {
			// Set-dinner child: it is hung on lastfatherguid and steps its sort id by 10, so it
			// sorts right after its parent.
			Bundle bundle = new Bundle();
			bundle=data.getExtras();
			Menux menux=(Menux) bundle.getParcelable("menux");
			Order order = Order.fromMenux(menux, true);
			order.setFatherguid(lastfatherguid);
			order.setSortID(sortid+=10);
			order.isTmp=true;
			Log.v("dinnerout_order", order.toString());
			if(!DiSettings.set_togo_guest_self_help_model){
				mordersAdd(order);
			}
				
		}else if (requestCode == 1 && resultCode == 2) {
			// Edit result. "cancel" removes the row whose position guid matches, and a set-dinner
			// parent drops its children first. An empty "new" price makes it return before
			// anything changes.
			String ifCancel=data.getStringExtra("ifCancel");
			String positionGuid=data.getStringExtra("positionGuid");
			String newPrice=data.getStringExtra("new");
			if(ifCancel!=null){
				//取消该菜
				if(StringUtils.isEmpty(newPrice))
					return;
				if(ifCancel.equals("cancel")){
					int count=mOrders.size();
					for(int i=0;i<count;i++){
						if(mOrders.get(i).getPositionGuid().equals(positionGuid)){
							if(mOrders.get(i).getIsdinner()==1){
								deledinner(mOrders.get(i).getFatherguid(), i);
								mOrders.remove(i);
							}else {
								mOrders.remove(i);	
							}
							return;
						}
					}
				}
			}else {
				//主要針對小票的修改，不是修改做法
				/*
				 * 修改比對的依據有幾個： 1. 是否修改價格 2. 是否增加數量 3. 是否減少數量
				 */
				UpdateOrder updateOrder = new UpdateOrder();
				// Builds the change record from old and new values. Quantity 3 becoming 1 sets
				// isLessQty with lessqty 2 and the reason; a higher quantity sets isAddQty; any
				// price difference sets isUpdatePrice.
				Order order = mOrderToModify;
				double price = data.getDoubleExtra("price", 0);
				double qty = data.getDoubleExtra("qty", 0);
				if(qty < order.getQty()){
					updateOrder.isLessQty = true;
					updateOrder.lessqty = order.getQty() - qty;
					updateOrder.reasonId = data.getStringExtra("reasonId");
					updateOrder.reason = data.getStringExtra("reason");
				}else if(qty > order.getQty()){
					updateOrder.isAddQty = true;
				}
				if(price != order.getPrice()){
					updateOrder.isUpdatePrice = true;
				}
				order.setPrice(price);
				order.setQty(qty);
				double t = order.getPrice() * order.getQty();
				order.setAllprice(t);
				order.setTaxmv(data.getDoubleExtra("tax", 0));
				order.setTax(data.getIntExtra("hasTax", 0));
				updateOrder.order = order;
				new UpdateMenuQtyAndPriceTask().execute(updateOrder);
			}


		} else if (requestCode == 7 && resultCode == 8) {
			// Sauce result. Editing from the order list refreshes the totals, and temporary lines
			// stop there because they exist only locally. Editing from the gallery copies the
			// sauce text back onto the Menux so that the picture page shows it.
			String sauce = data.getStringExtra("sauce");
			boolean isBatch = data.getBooleanExtra("isBatch", false);
			String action = data.getStringExtra("action");
			if (action == null) {
				action = "";
			}
			if (action.equals("cancel")) {
				return;
			}
			Order order = mOrderToModify;
			if (editSauceByOrder) {
				OrderListAdapter adapter = (OrderListAdapter) OrderListView
						.getAdapter();
				adapter.notifyDataSetChanged();
				updateTotalPrice();
				if(order.isTmp)
					return;
			} else {
				order.SauceToString();
				mMneuxToModify.setSauceEn(order.getAddSauceEn());
				mMneuxToModify.setSauceCh(order.getAddSauceZh());
				galleryAdapter2.notifyDataSetChanged();
			}
			// Only togo mode sends the sauce to the server; the reload follows in both modes.
			if(DiSettings.set_togo_guest_self_help_model){
				new ModifySauceTask().execute(order);
			}
			new FindOrderListDataTask().execute("");
			

		}
		else if (requestCode == 72||resultCode == 72) {
			//从相册中选取图片
			if (data != null) {
				// 得到图片的全路径
				Uri uri = data.getData();
                // Gallery pick: the image path comes from the media DATA column. The picture is
                // decoded, re-encoded as JPEG quality 100 into
                // Download/waitab/menupic/<imgname>.jpg, recorded on the dish in the menu database
                // and uploaded. The dish list is then rebuilt and scrolled back to posit.
                String[] filePathColumn = { MediaStore.Images.Media.DATA };
                Cursor cursor = getContentResolver().query(uri, null, null, null, null);
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String  orientation = cursor.getString(3);
                picturePath  =  cursor.getString(columnIndex);
                Bitmap pic = BitmapFactory.decodeFile(picturePath);
                cursor.close();

				// imgname comes from the dish's kitdes, so characters that cannot appear in a file
				// name are replaced first.
				imgname =StringUtils.replaceBadCharOfPicFileName(imgname);
				String fileName =imgname+".jpg";
				mDb.updatepicbyMenuguid(menuguid,fileName);
				String filePath = Environment.getExternalStorageDirectory()
						+ File.separator + "Download/waitab/menupic"+File.separator+fileName;
				File file = new File(filePath);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				pic.compress(Bitmap.CompressFormat.JPEG, 100, bos);
				byte[] buffer = bos.toByteArray();
				try {
					if (!file.getParentFile().exists()) {
						file.getParentFile().mkdirs();
					}
					FileOutputStream stream = new FileOutputStream(file);
					BufferedOutputStream bStream = new BufferedOutputStream(
							stream);
					try {
						bStream.write(buffer);
						bStream.flush();
						bStream.close();
						
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				new uploadThread().start();
				List<Menux> menuxs =new ArrayList<Menux>();	
				menuxs=mDb.findAll();
				updateView(menuxs); 
				MenuxsListView.setSelection(posit);
			}
		
		}else if (requestCode ==71 && resultCode == RESULT_OK) {
			// Camera result: the camera wrote to imageFilePath in the photos folder. That file is
			// re-encoded into the menupic folder, and uploadThread2 uploads it from there.
			mDb.updatepicbyMenuguid(menuguid,imgname+".jpg");
			String filePath = Environment.getExternalStorageDirectory()
					+ File.separator + "Download/waitab/menupic"+File.separator+imgname+".jpg";
			File file = new File(filePath);
			
			Bitmap pic= BitmapFactory.decodeFile(imageFilePath);
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			pic.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			byte[] buffer = bos.toByteArray();
			try {
				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				FileOutputStream stream = new FileOutputStream(file);
				BufferedOutputStream bStream = new BufferedOutputStream(
						stream);
				try {
					bStream.write(buffer);
					bStream.flush();
					bStream.close();
					
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			
			new uploadThread2().start();
			List<Menux> menuxs =new ArrayList<Menux>();	
			menuxs=mDb.findAll();
			updateView(menuxs); 
			MenuxsListView.setSelection(posit);
			
		}
	}

	 /**
	  * Connects, logs in and checks the reply code. It then switches to binary mode, changes to
	  * path and stores the stream as filename. status becomes true once the store call returns
	  * without an exception. The finally block closes the stream and disconnects in every case.
	  */
	 public static boolean uploadFile(String url, int port, String username,
		        String password, String path, String filename,
		        BufferedInputStream inputStream) {
		boolean status = false;

		FTPClient ftpClient = new FTPClient();   

		    try {
		        //连接
		        ftpClient.connect(url, port);
		        //登录
		        ftpClient.login(username, password);
		        int reply = ftpClient.getReplyCode();
		        // A negative reply after login returns false; the finally block still runs.
		        if (!FTPReply.isPositiveCompletion(reply)) {
		            ftpClient.disconnect();
		            return false;
		        }
		        ftpClient.setFileType(FTPClient.BINARY_FILE_TYPE);
		        ftpClient.changeWorkingDirectory(path);
		        //存储文件
		        ftpClient.storeFile(filename, inputStream); 
		        inputStream.close();
		        ftpClient.logout();
		        status = true;
		    } catch (IOException e) {
		        e.printStackTrace();
		    } finally {
		        try {
		            inputStream.close();
		        } catch (IOException ioe) {
		        }
		        if (ftpClient.isConnected()) {
		            try {
		                ftpClient.disconnect();
		            } catch (IOException ioe) {
		            }
		        }
		    }
		    return status;
		}

	/*
	 * 去買單
	 */
	private void toBill() {
		DiApplication.saveOrders(floorNum, tableNo, mOrders);
		if (!StringUtils.isEmpty(tableNo)) {
				setResult(58, new Intent());
				super.onBackPressed();
		}else {
			if(ifself.equals("false")){
				super.onBackPressed();
				return;
			}
		new DownloadFloorDataTask().execute("");
		}

	}

	/*
	 * 返回
	 */
	private void goback(boolean isLogout) {
		if (isLogout) {
			super.onBackPressed();
		} else {
			return;
		}
	}

	@Override
	public void onBackPressed() {
		if (StringUtils.isEmpty(DiApplication.getLogin().userid)) 
			goback(false);
		 else
			toBill();
		
	}

	public void remindAfterPay() {
		Bundle bundle = new Bundle();
		showFragmentDialog(DialogUtil.DIALOG_REMIND_AFTER_PAY, bundle);
	}

	/*
	 * 傳送MODIFY SAUCE資料
	 */
	private void sendSauce(Order order) {
		String sauceEn = order.getAddSauceEn();
		String set_kot_modifylist_each_wrap_print=DiSettings.getInfo("KitModifyListEachWrapPrint");
		List<Sauce> sauces=order.getSauces();
		if (sauces.size() > 0) {
			for (Sauce sa : sauces) {
				try {
					DbService.setTypeInTmpSauce(order.getId(), tableNo,
							order.getGuid(), sa.getSauceen(), sa.getSaucech(),
							sa.getSauceprice()+"");
				} catch (TcpException e) {
					e.printStackTrace();
				}
			}
		} else {
			try {
				DbService.setTypeInTmpSauce(order.getId(), tableNo,
						order.getGuid(), "", "","");
			} catch (TcpException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The popup is as wide as v and as tall as v's bottom edge, since top - (top - bottom) equals
	 * bottom. Its x is the screen width minus v's width minus 25. Type "A" categories listed in
	 * guest_big_img_catx start checked, and length counts them for the 15-item limit.
	 */
	private void showChoiceCatxPopuWindow(View v) {
		View sauceListLayout = View.inflate(this,
				R.layout.popuwindow_kvd_print_choicecatx, null);
		int left = info.pxW;
		int top = info.pxH;
		top = top - (top - v.getBottom());
		final PopupWindow popupWindow = new PopupWindow(sauceListLayout, v
				.getMeasuredWidth(), top, true);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow
				.showAtLocation(v, Gravity.NO_GRAVITY, left - v.getMeasuredWidth() - 25, v.getMeasuredHeight() / 2);
		ListView listview = (ListView) sauceListLayout
				.findViewById(R.id.kvd_print_catxlistview);
		choiceCatxOkButton = (Button) sauceListLayout
				.findViewById(R.id.kvd_print_catx_okbutton);
		final List<Catx> list = mDb.findCatxByMenutype("A");
		int length= 0;
		for(Catx catx:list){
			String[] guest_big_img_catxs = DiSettings.guest_big_img_catx.split(",");
			for(int j=0;j<guest_big_img_catxs.length;j++){
				if (guest_big_img_catxs[j].trim().equals(catx.getGroupx())) {
					catx.setSelect(true);
					length++;
				}
			}
		}
		CatxAdapter2 adapter = new CatxAdapter2(list,length);
		listview.setAdapter(adapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				CheckBox checkbox = (CheckBox) view
						.findViewById(R.id.kvd_print_catxcheckbox);
				Catx navigation=list.get(position);
				// Flips the checkbox; its own listener in CatxAdapter2 updates the selection and
				// the count.
				checkbox.setChecked(!navigation.isSelect());

			}
		});
		choiceCatxOkButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saves the checked groups as a comma list with a trailing comma, for example
				// "3,7,".
				List<Catx> catxs = new ArrayList<Catx>();
				String guest_self_help_catx="";
				for(Catx catx:list){
					if(catx.isSelect()){
						catxs.add(catx);
						guest_self_help_catx+=catx.getGroupx()+",";
					}
				}
				
				DiSettings.putString("guest_big_img_catx",guest_self_help_catx);
				DiSettings.guest_big_img_catx=guest_self_help_catx;
				popupWindow.dismiss();
			}
		});
	}

	/**
	 * Sets up the shared image loader with three low-priority threads and LIFO order, so the rows
	 * scrolled into view most recently load first. Dish images skip memory and disk caching and
	 * decode as RGB_565.
	 */
	public void initImageLoader() {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				this)
				.threadPriority(Thread.NORM_PRIORITY - 2)
				.denyCacheImageMultipleSizesInMemory()
				.memoryCacheExtraOptions(480, 800)
				.threadPoolSize(3)
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).writeDebugLogs()
				.build();
		ImageLoader.getInstance().init(config);
		imgLoader = ImageLoader.getInstance();
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.cacheInMemory(false).cacheOnDisk(false)
				.considerExifParams(false).bitmapConfig(Bitmap.Config.RGB_565) // 设置为RGB565比起默认的ARGB_8888要节省大量的内存
				.handler(new Handler()).build();

	}

	@Override
	public void doPositiveClick(int reqCode, Bundle data) {
		switch (reqCode) {
		case DialogUtil.DIALOG_LOGIN:
			String userId = data.getString("userId");
			String passWord = data.getString("passWord");
			String tmpType = data.getString("tmpType");
			InformationLoginOpenHelper db = new InformationLoginOpenHelper(getApplicationContext());
			String ps = StringUtils.getMD5String(StringUtils.ifNull(passWord, ""));
			if (db.findLogin(userId,ps).size() > 0 && tmpType != null) {
				DiApplication.setLogin(db.findByUsridPassword(userId,ps));
				if (tmpType.equals("guest_tobill")) {
					toBill();
				} else if (tmpType.equals("guest_back")) {
					super.onBackPressed();
				} else if (tmpType.equals("fire")) {
					 // Firing runs on a plain thread and starts the order reload from that thread
					 // once the server call returns.
					 new Thread() {
		                    @Override
		                    public void run() {
		                        try {
		                            DbService.fireOrderData(tableNo, currOrderId, "HERE");
		                            new FindOrderListDataTask().execute("");

		                        } catch (TcpException e) {
		                            e.printStackTrace();
		                        }
		                    }
		                }.start();
				}
			}
			db.close();
			break;
		case DialogUtil.DIALOG_A_B_TYPE_MENU:
			// Picking the mode that is already active flips it; picking the other one adopts it.
			// Current true with abtype true gives false.
			boolean abtype=data.getBoolean("abtype");
			if(a_b_type_menu == abtype){
				a_b_type_menu = a_b_type_menu?false:true;
			}else{
				a_b_type_menu = abtype;
			}
			UpdateMenuxAndImage();
			break;
		case DialogUtil.DIALOG_SELECT_TABLES2:
			// In togo mode the chosen table is saved, the order id cleared and the refresh
			// restarted. In other modes the table is locked first, unless a fixed self-help table
			// already exists, and then the screen goes to the station.
			Table table=data.getParcelable("table");
			this.floorNum=table.getFloorid();
			this.tableNo=table.getTabid();
			guest_self_help_tabno.setText(getString(R.string.table)+" "+tableNo);
			if(DiSettings.set_togo_guest_self_help_model){
				DiSettings.putString("set_guest_tabno", tableNo);
				DiSettings.set_guest_tabno = tableNo;
				currOrderId="";
				restRunnable();
				new FindOrderListDataTask().execute("");
			}else{
				showProgressDialog();
				if(DiSettings.set_guest_self_help_model
						&&StringUtils.isNotEmpty(DiSettings.set_guest_tabno)){
					exitGuestSelfHelpActivity();
				}else {
					new LockTableTask().execute(floorNum, tableNo,
							table.getTablestatus(), "",table.gettabControl());					
				}
			}
			break;
		case DialogUtil.DIALOG_TIP_CREDIT_CARD:
			// The tip is stored before the terminal task starts, because setPaymentRequest adds it
			// to the amount.
			this.customTip = data.getString("tip");
			mTask = new AsyncPosLinkTask(this);
			 dataFragment.setData(mTask);
			 mTask.execute();
			 break;
		case DialogUtil.DIALOG_GOTO_CHOOSE_DRINK:
			// Assigns and tests at once: "go" sets the one-shot drink flag, scrolls to the drink
			// category and prompts. Otherwise payment goes on to the tip dialog.
			if (drink = data.getBoolean("go")) {
				menuxAdapter.notifyDataSetChanged();
				MenuxsListView.setSelection(posCatx[drinkPosition]);
				catxAdapter.notifyDataSetChanged();
				list.setSelection(drinkPosition);
				ToastUtils.show(getApplicationContext(),
						R.string.choose_drink, 3000);
			}else{
				showTipCreditCard();
			}
			break;
		}
	}

	/**
	 * Saves the local orders, opens the station screen with the table, floor, order id and
	 * guestself flag, and closes this screen. In picture mode it returns without doing anything.
	 */
	private void exitGuestSelfHelpActivity() {
		if(ifself.equals("false")){
			return;
		}
		Intent i = getStationClass(this);
		DiApplication.saveOrders(floorNum, tableNo, mOrders);
		i.putExtra("tabid",tableNo);
		i.putExtra("floorId", floorNum);
		i.putExtra("currOrderId", currOrderId);
		i.putExtra("guestself", true);
		startActivity(i);
		super.onBackPressed();
	}

	private void showProgressDialog() {
		// Only one progress dialog is kept in mProgressDialog; an open one is dismissed before it
		// is replaced.
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(getString(R.string.splitcheck_dialog));
		mProgressDialog.setTitle(getString(R.string.title_wait));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// 设置ProgressDialog 不可取消
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	private void showHorizontalProgressDialog(String title, String message) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage(message);
		mProgressDialog.setTitle(title);
		mProgressDialog.setMax(100);
		// The cancel button only closes the dialog; any task behind it keeps running.
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						mProgressDialog.dismiss();
					}
				});
		mProgressDialog.show();
	}

    /**
     * On two specific device models, a device library jar on external storage is loaded into the
     * terminal library's ExternalClass registry when present. A common library jar is loaded the
     * same way. setupIntent then writes the terminal connection settings.
     */
    public void carInit() {
        ExternalClass.delExtClass(ExternalClass.CLASSTYPE.UART_CASIO_VR100);
        ExternalClass.delExtClass(ExternalClass.CLASSTYPE.UART_CASIO_VR7000);
        new Build();
        if (android.os.Build.MODEL.equals("V-R100")) {
            String strDeviceJarFileName = "caiosdevice_dex.jar";
            File jarFileDevice = new File(Environment.getExternalStorageDirectory().toString() + File.separator + strDeviceJarFileName);
            if (jarFileDevice.exists()) {
                System.out.println("Loaded " + jarFileDevice.getAbsolutePath());
                DexClassLoader classLoaderDevice = new DexClassLoader(jarFileDevice.getAbsolutePath(), getApplicationContext().getFilesDir().getAbsolutePath(), null, getClassLoader());
                ExternalClass.addExtClass(new ExternalClass(classLoaderDevice, ExternalClass.CLASSTYPE.UART_CASIO_VR100));
            }
        } else if (android.os.Build.MODEL.equals("V-R7000")) {
            String strDeviceJarFileName = "casioregdevicelibrary_dex.jar";
            File jarFileDevice = new File(Environment.getExternalStorageDirectory().toString() + File.separator + strDeviceJarFileName);
            if (jarFileDevice.exists()) {
                System.out.println("Loaded " + jarFileDevice.getAbsolutePath());
                DexClassLoader classLoaderDevice = new DexClassLoader(jarFileDevice.getAbsolutePath(), getApplicationContext().getFilesDir().getAbsolutePath(), null, getClassLoader());
                ExternalClass.addExtClass(new ExternalClass(classLoaderDevice, ExternalClass.CLASSTYPE.UART_CASIO_VR7000));
            }
        }

        // Load jar file
        String strUtilJarFileName = "Commonlib_20150420_dex.jar";
        File jarFile = new File(Environment.getExternalStorageDirectory().toString() + File.separator + strUtilJarFileName);
        System.out.println("Loaded " + jarFile.getAbsolutePath());
        if (jarFile.exists()) {
            System.out.println("Loaded " + jarFile.getAbsolutePath());
            new DexClassLoader(jarFile.getAbsolutePath(), getApplicationContext().getFilesDir().getAbsolutePath(), null, getClassLoader());
        }
        setupIntent();
        setTask();
    }

    private void setupIntent() {
        String strFilename = getApplicationContext().getFilesDir().getAbsolutePath() + "/setting.ini";
        // Comm Settings
        CommSetting commSetting = SettingINI.getCommSettingFromFile(strFilename);
        Util.findStringId(getResources().getStringArray(R.array.commSetting_types), commSetting.getType());
        // Whatever the saved file holds, the connection is forced to TCP, the terminal IP from
        // settings, port 10009 and a 120000 ms timeout. The values are then written back.
        commSetting.setType("TCP");
        commSetting.setTimeOut("120000");
        commSetting.setSerialPort("COM1");
        commSetting.setBaudRate("9600");
        commSetting.setDestIP(DiSettings.set_pax_ip);
        commSetting.setDestPort("10009");
        commSetting.setMacAddr("");
        SettingINI.saveCommSettingToFile(strFilename, commSetting);

        // Log Settings
        boolean boolean_result = SettingINI.loadSettingFromFile(strFilename);
        // When no log settings can be loaded, error-level logging to POSLog.txt on external
        // storage is saved as the default.
        if (!boolean_result) {
            String strOutputPath = Environment.getExternalStorageDirectory() + "/POSLog.txt";
            LogSetting.setLogMode(true);
            LogSetting.setLevel(LogSetting.LOGLEVEL.ERROR);
            LogSetting.setOutputPath(strOutputPath);
            SettingINI.saveLogSettingToFile(strFilename);
        }
    }

    @Override
    public void onTaskCompleted() {
        dataFragment.removeData();
        if (ptr.Code == ProcessTransResult.ProcessTransResultCode.OK) {
            PaymentResponse response = poslink.PaymentResponse;
            Message message = new Message();
            message.what = 100;
            message.obj = response;
            mHandler.sendMessage(message);
        } else if (ptr.Code == ProcessTransResult.ProcessTransResultCode.TimeOut) {
            Message message = new Message();
            message.what = 102;
            Bundle bundle = new Bundle();
            bundle.putString("Title", String.valueOf(ptr.Code));
            bundle.putString("Message", ptr.Msg);
            message.setData(bundle);
            mHandler.sendMessage(message);
        } else {
            Message message = new Message();
            message.what = 101;
            Bundle bundle = new Bundle();
            bundle.putString("Title", String.valueOf(ptr.Code));
            bundle.putString("Message", ptr.Msg);
            message.setData(bundle);
            mHandler.sendMessage(message);
        }
    }

    @Override
    public DialogFragment createDialog() {
        ProgressDialogFragment dialog = ProgressDialogFragment.newInstance(
                getResources().getString(R.string.payment_process_prompt), true, true);
        return dialog;
    }

    /**
     * Builds the sale request and creates the terminal link once, reusing it afterwards. It points
     * the link at the saved settings, starts the 500 ms status poll, waits 500 ms and blocks in
     * ProcessTrans until the terminal answers. The poll stops after that.
     */
    private void process() {
        PaymentRequest paymentRequest = new PaymentRequest();
        setPaymentRequest(paymentRequest);
        if (poslink == null) {
            poslink = POSLinkCreator.createPoslink(this);
        }
        poslink.appDataFolder = getApplicationContext().getFilesDir().getAbsolutePath();
        poslink.PaymentRequest = paymentRequest;
        String strFilename = poslink.appDataFolder + "/setting.ini";
        poslink.SetCommSetting(SettingINI.getCommSettingFromFile(strFilename));
        mHandler.postDelayed(MyRunnable, 500);
        try {
            Thread.sleep(500);
            ptr = poslink.ProcessTrans();
            mHandler.removeCallbacks(MyRunnable);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void run() {
        process();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (mTask != null) mTask.setActivity(null);
        super.onSaveInstanceState(outState);
    }

    private void setPaymentRequest(PaymentRequest request) {
        // The amount is the total plus the tip with the dot removed, so it is sent in cents: ttl
        // "9.80" plus tip "2" gives "11.80", sent as "1180".
        String allPrice = StringUtils.formatv("#0.00", StringUtils.txtToNum(ttl) + StringUtils.txtToNum(customTip));
        request.TenderType = request.ParseTenderType("CREDIT");
        request.TransType = request.ParseTransType("SALE");

        request.Amount = allPrice.replace(".", "");
        request.CashBackAmt = "";
        request.ClerkID = "";
        request.Zip = "";
        request.TipAmt = "";
        request.TaxAmt = "";
        request.FuelAmt = "";
        request.Street = "";
        request.SurchargeAmt = "";
        request.PONum = "";
        request.OrigRefNum = "";
        request.InvNum = "";
        request.ECRRefNum = "1";
        request.AuthCode = "";
        request.ExtData = "";
    }

    private void showGotoChooseDrink() {
        // The prompt names the drink category in English when yuy is set, in Chinese otherwise.
        Bundle args = new Bundle();
        Catx drinks = mqjCatx.get(drinkPosition);
        args.putString("catxName", yuy ? drinks.getTitleng() : drinks.getTitlech());
        showFragmentDialog(DialogUtil.DIALOG_GOTO_CHOOSE_DRINK, args);
    }

    private void showTipCreditCard() {
        Bundle args = new Bundle();
        args.putString("allprice", ttl);
        args.putString("totalPriceNoTax", totalPriceNoTax + "");
        args.putString("currOrderId", currOrderId);

        showFragmentDialog(DialogUtil.DIALOG_TIP_CREDIT_CARD, args);
    }

    /**
     * Returns customTip as it stands when the dialog opens; the guest's answer arrives later, in
     * the OK handler, which starts the payment.
     */
    private String inputTitleDialog() {
        final EditText inputServer = new EditText(this);
        inputServer.setText(customTip);
        inputServer.setFocusable(true);
        inputServer.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);//输入类型
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Tip :").setView(inputServer).setNegativeButton(
                getString(com.zenvevo.olapaysdk.R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String inputName = inputServer.getText().toString();
                        customTip = inputName;
                        mTask = new AsyncPosLinkTask(GuestSelfHelpChangeActivity.this);
                        dataFragment.setData(mTask);
                        mTask.execute();
                    }
                });
        builder.show();
        return customTip;
    }

    @Override
    public void onSetListener(ProgressDialog dialog) {
        dialog.setButton("Cancel Process", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                poslink.CancelTrans();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                poslink.CancelTrans();
            }
        });
    }

    /**
     * Reads the command text after ",,," in the dish's name. "go" counts as "gp". "gp" followed by
     * a code jumps to a dish box. "gp:" followed by a list opens targets and adds the dish. A
     * bracket list or a plain command adds the dish locally, except in togo mode.
     */
    private void dealCommandDishes(Menux menuBox, Order order) {
        SetDin = -1;
        order.setFatherguid("");
        order.setIsdinner(0);
        String boxen = menuBox.getBoxeng();
        // Works on a lowercased copy with the "set din," marker removed.
        if (boxen.toLowerCase().contains("set din")) {
            boxen = menuBox.getBoxeng().toLowerCase().replace("set din,", "");
        }

        String command = "";
        if (boxen.indexOf(",,,") > 0) {
            command = boxen.substring(boxen.indexOf(",,,")).toLowerCase();
            if (command.contains("go ") || command.contains("go:"))
                command = command.replace("go", "gp");
            if (command.toLowerCase().contains("gp")) {
                command = command.toLowerCase();
                String temp = command.toLowerCase();
                String goto_command = temp.substring(temp.indexOf("gp"), temp.length()).replace("gp", "");
                // When no letter a to h follows "gp", "gp 2" is rewritten to "gp:2" so that it
                // takes the list branch below.
                if (!(goto_command.contains("a") || goto_command.contains("b") || goto_command.contains("c")
                        || goto_command.contains("d") || goto_command.contains("e") || goto_command.contains("f")
                        || goto_command.contains("g") || goto_command.contains("h"))) {
                    if (command.contains("gp "))
                        command = command.replace("gp ", "gp:");//go 2 转 go:2
                }
            }
            // "gp " without a colon is a direct code: commas are dropped and the text trimmed.
            // Four characters give type, two-digit group and one-digit box; five give a two-digit
            // box. "a013" becomes type A, group 0 and box 2; box codes of 0 or 1 both become 0.
            if (command.contains("gp ")) {//go 1a
                if (!command.contains(":")) {// 如果代码中去除 gp后找不到 :则说明输入的是直接go（转到某个分类）
                    int startIndex = command.indexOf("gp ");// 获取字符串的起始角标 例外 go。
                    String gpAPGP = "";
                    if (startIndex >= 0) {
                        gpAPGP = command.substring(startIndex + 3).replace(",", "").trim();// 从gp后取字符串（扔掉gp 和逗号）
                        String real_go_command = "";
                        if (gpAPGP.length() == 4) {
                            real_go_command = gpAPGP.substring(0, 4);
                        } else {
                            real_go_command = gpAPGP.substring(0, 5);
                        }
                        if (real_go_command.length() == 4) {
                            //长度为4时，分类号是一位数，分组和分类都需要-1
                            String menuType = real_go_command.charAt(0) + "";
                            String groupX = (StringUtils.txtToInt(real_go_command.charAt(1) + "" + real_go_command.charAt(2)) - 1) + "";
                            int MenuBox = StringUtils.txtToInt(real_go_command.charAt(3) + "") - 1;
                            String MenuBoxStr = MenuBox > 0 ? MenuBox + "" : "" + 0;
                            boolean isGo = false;
                            toGoMenubox(menuType.toUpperCase(), groupX, MenuBoxStr, isGo);
                        } else if (real_go_command.length() == 5) {
                            //长度为5时，分类号是两位数，分组和分类都需要-1
                            String menuType = real_go_command.charAt(0) + "";
                            String groupX = (StringUtils.txtToInt(real_go_command.charAt(1) + "" + real_go_command.charAt(2)) - 1) + "";
                            String menu_1st = real_go_command.charAt(3) + "";
                            String menu_2nd = real_go_command.charAt(4) + "";
                            String menPos = menu_1st + menu_2nd;
                            int MenuBox = StringUtils.txtToInt(menPos + "") - 1;
                            String MenuBoxStr = MenuBox > 0 ? MenuBox + "" : "" + 0;
                            boolean isGo = false;
                            toGoMenubox(menuType.toUpperCase(), groupX, MenuBoxStr, isGo);
                        }
                    }
                }
                Log.v("sortId", "" + order.getSortID());
                // After the jump, a dish that is not a set dinner opens its option screen when it
                // has options, or is added locally.
                if (!menuBox.getBoxeng().toLowerCase().contains("set din")) {
                    if (menuBox.getOptn() > 0) {
                        tositemlist(menuBox);
                    } else if (menuBox.getDesen().length() > 1 || menuBox.getOptn() != 0) {
                        if (!DiSettings.set_togo_guest_self_help_model) {
                            mordersAdd(order);
                        }
                    }
                }
            } else {
                // A "/" marker with options only opens the option screen. Otherwise the dish is
                // added, the list after ":" (with "x0" removed) is parsed, and the first target's
                // box is opened.
                if (command.contains("gp:")) {
                    if (command.toLowerCase().indexOf("gp") >= 0) {
                        if (command.contains("/")) {//A7, 1/2Gp:0000-2,1-2,2-2,3-2,4-2,5-2,6-2,7-2,
                            if (menuBox.getOptn() > 0) {
                                tositemlist(menuBox);
                                return;
                            }
                        }
                        toGoList.clear();
                        if (menuBox.getOptn() > 0) {
                            tositemlist(menuBox);
                        } else {
                            if (!menuBox.getBoxeng().toLowerCase().contains("set din") && !menuBox.getBoxeng().toLowerCase().contains("gp:")) {
                                if (!DiSettings.set_togo_guest_self_help_model) {
                                    mordersAdd(order);
                                }
                            } else {
                                if (!menuBox.getBoxeng().toLowerCase().contains("set din") && menuBox.getBoxeng().toLowerCase().contains("gp:"))
                                    if (!DiSettings.set_togo_guest_self_help_model) {
                                        mordersAdd(order);
                                    }
                            }
                        }
                        String temp;
                        if (command.contains("x0")) {
                            temp = command.split(":")[1].toLowerCase().trim().replace("x0", "");
                        } else {
                            temp = command.split(":")[1].toLowerCase().trim();//0000-1001,1-1002,2-1001
                        }
                        resolutionGP(1, temp);// 传入字符串的值
                        if (toGoList.size() > 0) {
                            String menuType = menuBox.getMenutype();// 得到菜单的 menutype
                            String groupX = menuBox.getGroupx() + "";// 得到菜单的 groupx
                            String menuboxX = ""; //分类的位置
                            boolean isGo = false;
                            if (toGoList.get(0).contains("-")) {//如果是gp:1-1 这样的输入，取-前面的分类
                                String[] deEn = toGoList.get(0).split("\\-", 2);
                                menuboxX = deEn[0];
                            } else {
                                menuboxX = toGoList.get(0);
                            }
                            toGoMenubox(menuType.toUpperCase(), groupX, menuboxX, isGo);
                        }
                    }
                } else if (order.getBoxeng().contains("[") && order.getBoxeng().contains("]")) {
                    // Bracket list: entries after ",,," such as "[a,b]" become temporary type C
                    // dishes. The line itself is added, and the full dish list is restored.
                    List<Menux> list = new ArrayList<Menux>();
                    String str = order.getBoxeng().substring(order.getBoxeng().indexOf(",,,")).replace("[", "")
                            .replace("]", "").replace(",,,", "");
                    String[] strList = str.split(",");
                    for (String s : strList) {
                        Menux m = new Menux();
                        m.setDesch(s);
                        m.setDesen(s);
                        m.setBoxeng(s);
                        m.setBoxchn(s);
                        m.setKitdes(s);
                        m.setMenutype("C");
                        m.setQty(100.0);
                        m.setLocation(order.getLocation());
                        list.add(m);
                    }

                    if (!DiSettings.set_togo_guest_self_help_model) {
                        mordersAdd(order);
                    }
                    updateMenuBox();

                } else if (!order.getBoxeng().contains("/")) {//1,,,/Gp:143
                    if (!DiSettings.set_togo_guest_self_help_model) {
                        mordersAdd(order);
                    }
                }
            }
        }
    }

    /**
     * Counts one entry plus one per comma, splits with that limit, and shifts every group number
     * down by one (floored at 0). "0000-2,1-2,3" gives "0-2", "0-2" and "2". Empty entries are
     * skipped.
     */
    private void resolutionGP(int cnt, String str) {
        for (int i = 0; i < str.length(); i++) {
            if (String.valueOf(str.charAt(i)).contains(",")) {
                cnt++;
            }
        }
        String[] gpArray = str.split(",", cnt);
        for (int i = 0; i < cnt; i++) {
            if (gpArray[i].length() > 0) {
                if (gpArray[i].contains("-")) {
                    String[] a = gpArray[i].split("-", 2);
                    int deNum = StringUtils.txtToInt(a[0]) - 1;// 分组-1得到实际的分组
                    if (deNum < 0)
                        deNum = 0;
                    gpArray[i] = deNum + "-" + a[1];
                } else if (!StringUtils.isEmpty(gpArray[i]) && StringUtils.isNumberic(gpArray[i])) {
                    //如果不是gp：1-2这样的格式 就默认是gp：0000*0.#这样的格式，那么就要先减去这个1，让它变成实际的分组。
                    int deNum = StringUtils.txtToInt(gpArray[i]) - 1;// 分组-1得到实际的分组
                    if (deNum < 0)
                        deNum = 0;
                    gpArray[i] = deNum + "";
                }
                toGoList.add(gpArray[i]);// 将处理后的值添加到集合中
            }
        }
    }

    /**
     * With isGo the box index is raised by 1 before the lookup. Found dishes replace the list
     * shown; otherwise the full list returns and the pending targets are cleared. The menu
     * database helper is closed afterwards.
     */
    private void toGoMenubox(String menuType, String groupX, String menuboxX, boolean isGo) {
        List<Menux> menuList = new ArrayList<Menux>();

        if (isGo) {
            int temp = StringUtils.txtToInt(menuboxX) + 1;// 分类 +1
            menuList = mDb.findByMenutypeGroupx2(menuType, groupX, temp + "");          //根据类型和组查找具体的menu
        } else {
            menuList = mDb.findByMenutypeGroupx2(menuType, groupX, menuboxX);          //根据类型和组查找具体的menu
        }
        if (menuList != null && menuList.size() > 0) {
            updateMenuGPBox(menuList);
        } else {
            updateMenuBox();
        }
        if (menuList.size() == 0) {// 如果menulist没数据则清空gptogo数组
            toGoList.clear();
        }
        mDb.close();
    }

    private void updateMenuGPBox(List<Menux> menuList) {
        updateGPView(menuList);
    }

    /**
     * Shows only the given dishes and makes the list's adapter the current menuxAdapter.
     */
    private void updateGPView(List<Menux> _list) {

        menuxAdapter = new MenuxAdapter(this, _list);
        MenuxsListView.setAdapter(menuxAdapter);
        MenuxsListView.setVisibility(View.VISIBLE);
        menuxAdapter.notifyDataSetChanged();
    }

    /**
     * Parses the list after "Gp:", where each entry is a box with an optional "-count". "Gp:1-2,3"
     * with isGo gives boxes 0 and 2 with counts "2" and "1". Each box's dishes go into the map
     * under keys 1 to n, which ComboAdapter reads by adapter position.
     */
    private void toGoMenubox222(Menux menuBox, boolean isGo, ArrayList<String> strs) {
        String boxeng = "";
        String[] showList;
        boxeng = menuBox.getBoxeng().substring(menuBox.getBoxeng().indexOf("Gp:") + 3).trim();
        showList = boxeng.split(",");
        String[] newList = new String[showList.length];
        String[] newListCount = new String[showList.length];
        for (int j = 0; j < showList.length; j++) {
            String showName = showList[j];
            if (showName.contains("-")) {
                String[] SP = showName.split("-");
                newList[j] = SP[0];
                newListCount[j] = SP[1];
            } else {
                newList[j] = showName;
                newListCount[j] = "1";
            }
        }
        List<Menux> menuList = new ArrayList<Menux>();
        Map<Integer, List<Menux>> mMap = new HashMap<>();
        for (int i = 0; i < newList.length; i++) {
            String descName = newList[i];
            if (isGo) {
                int temp = Integer.valueOf(descName) - 1;// 分类 -1
                menuList = mDb.findByMenutypeGroupx2222(menuBox.getMenutype().toUpperCase(), menuBox.getGroupx() + "", temp + "");          //根据类型和组查找具体的menu
                mMap.put(i + 1, menuList);
            } else {
                menuList = mDb.findByMenutypeGroupx2222(menuBox.getMenutype().toUpperCase(), menuBox.getGroupx() + "", descName);          //根据类型和组查找具体的menu
                mMap.put(i + 1, menuList);
            }
        }
        // Sets the idle count negative before opening the popup; comboDialog then sets it back to
        // 0.
        mNoTouchTime = -60;
        comboDialog(menuBox, mMap, newListCount);
        if (menuList.size() == 0) {// 如果menulist没数据则清空gptogo数组
            toGoList.clear();
        }
        mDb.close();
    }

    /**
     * Dims the window to half, lays the groups out in a horizontal list, and creates and shows the
     * popup only when none is open. The cancel and done buttons set comboPopup back to null.
     */
    public void comboDialog(Menux menuBox, Map<Integer, List<Menux>> mMap, String[] newListCount) {
        backgroundAlpha(0.5f);

        mNoTouchTime = 0;
        View view = this.getLayoutInflater().inflate(R.layout.combo_layout, null);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        //布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(GuestSelfHelpChangeActivity.this, LinearLayoutManager.HORIZONTAL, false));
        ComboAdapter comboAdapter = new ComboAdapter(menuBox, mMap, newListCount, recyclerView);
        recyclerView.setAdapter(comboAdapter);

        if (comboPopup == null) {
            comboPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            comboPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
            comboPopup.setFocusable(false);
            comboPopup.setOutsideTouchable(false);
            comboPopup.update();
            comboPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    public void backgroundAlpha(float bgAlpha) {
        // 1f restores the window; ComboAdapter's buttons call it so when the combo closes.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    // 生成未出单菜品的标签内容并保存标签打印记录
    private void printLabel() {
        // Builds one label line per unfired top-level line, skipping names with "==>". Each label
        // is prefixed by its parent's name and followed by the "==>" modifiers right after it. The
        // format is qty|F|EN|F|[CH|F|]allprice: qty 2, "Rice", 4.0 with an identical Chinese name
        // gives "2|F|RICE|F|4.0". qty sums the whole units.
        List<String> listSB = new ArrayList<String>();
        int qty = 0;
        for (int i = 0; i < mOrders.size(); i++) {
            if (!mOrders.get(i).getDesen().contains("==>") && mOrders.get(i).isNotFired()) {
                qty += (int) mOrders.get(i).getQty();
                String desfa = "";
                String desfach = "";
                for (int j = 0; j < mOrders.size(); j++) {
                    // Each line's father guid is compared with every line's guid to find its
                    // parent's names.
                    if (mOrders.get(i).getFatherguid().equals(mOrders.get(j).getGuid())) {
                        desfa = mOrders.get(j).getDesen();
                        desfach = mOrders.get(j).getDesch();
                        break;
                    }
                }
                String LabelContentEN =
                        StringUtils.iif(desfa.equals(""), "", desfa + " ") + mOrders.get(i).getDesen()
                                + mOrders.get(i).getAddSauceEn() + StringUtils.iif(desfa.equals(""), "", "|F|" + desfa);
                String LabelContentCH = "";
                if (!mOrders.get(i).getDesen().equals(mOrders.get(i).getDesch()) &&
                        !mOrders.get(i).getDesch().equals("")) {
                    LabelContentCH = StringUtils.iif(desfach.equals(""), "", desfach + " ") +
                            mOrders.get(i).getDesch() + mOrders.get(i).getAddSauceZh() +
                            StringUtils.iif(desfach.equals(""), "", "|F|" + desfach);
                }
                int j = i + 1;
                while (j < mOrders.size() && mOrders.get(j).getDesen().contains("==>") && mOrders.get(i).isNotFired()) {
                    LabelContentEN += " " + mOrders.get(j).getDesen() + mOrders.get(j).getAddSauceEn();
                    if (!mOrders.get(j).getDesen().equals(mOrders.get(j).getDesch())) {
                        LabelContentCH += " " + mOrders.get(j).getDesch() + mOrders.get(j).getAddSauceZh();
                    }
                    j++;
                }
                listSB.add(StringUtils.formatv("0.#", mOrders.get(i).getQty()) + "|F|" +
                        LabelContentEN + "|F|" + StringUtils.iif(LabelContentCH.equals(""), "", LabelContentCH + "|F|") +
                        mOrders.get(i).getAllprice() + "\n");
            }
        }
        String buffer = "";
        for (String ss : listSB) {
            buffer += ss.toUpperCase();
        }
        // Nothing is recorded when no unfired line exists.
        if (buffer.equals("")) {
            return;
        }
        String ac_prn = DiSettings.getString("printer_list");
        OrderDao.storeLabelPrintRecord(currOrderId, buffer, qty, ac_prn);
    }

    //列表项中包含的组件
    public final class ViewHolder{

        public TextView name;
        public TextView price;
    }

    /**
     * Dish list rows: code, name, price or option summary, image, spice levels and tag text, with
     * an order button that becomes a picture chooser in picture mode.
     */
    public class MenuxAdapter extends BaseAdapter {

        private Context context;
        private List<Menux> mData;
        private LayoutInflater mInflater;
        private Drawable drawable = null;

        private String imgPath;

        public MenuxAdapter(Context context, List<Menux> d){
            this.context = context;
            this.mData = d;
            this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            imgPath =  downloadPath.returnPicDownloadPath(getApplicationContext());
        }

        public int getCount() {
            return mData.size();
        }

        public Object getItem(int position) {
            return mData.get(position);
        }

        public Map<String, Object> getListDataByMap(int position) {
            Map<String, Object> map = new HashMap<>();
            map.put("list", mData);
            map.put("int", position);
            return map;
        }

        public List<Menux> getListData() {
            return mData;
        }

    
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			Holder holder;
			View view;
			if (convertView == null) {

                float size;
                if (DiSettings.dish_display_small) {
                    view = mInflater.inflate(R.layout.guest_self_help_layout_change_menux_item_small, null);
                    size = StringUtils.txtToInt(DiSettings.guest_item_desen_font_small);
                } else {
                    view = mInflater.inflate(R.layout.guest_self_help_layout_change_menux_item, null);
                    size = StringUtils.txtToInt(DiSettings.guest_item_desen_font);
                }
                holder = new Holder();
                holder.price2 = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_price2);
                holder.code = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_code);
                holder.txtName = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_text);
                holder.txtName2 = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_ch);
                holder.txtName.setTextSize(size);
                holder.txtName2.setTextSize(size);
                holder.txtZhu = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_ingredient);
                holder.txtKou = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_kou);
                holder.txtGong = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_gongxiao);
                holder.txtPeng = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_pengren);
                holder.txtLa = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_la);
                holder.txtMa = (TextView) view.findViewById(R.id.guest_self_help_layout_menux_item_ma);
                holder.btn = (Button) view.findViewById(R.id.guest_self_help_order_action);
                holder.btn.setTag(mData.get(position));
                holder.image = (ImageView) view.findViewById(R.id.guest_self_help_layout_menux_item_image);
                // A long press on a dish name asks for a new font size and saves it as
                // guest_item_desen_font.
                holder.txtName.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {

                        final EditText et = new EditText(GuestSelfHelpChangeActivity.this);
                        et.setInputType(InputType.TYPE_CLASS_NUMBER);
                        et.setText(DiSettings.guest_item_desen_font + "");
                        new AlertDialog.Builder(GuestSelfHelpChangeActivity.this)
                                .setTitle(getString(R.string.title_pref_menu_font_size))
                                .setIcon(android.R.drawable.ic_dialog_info).setView(et)
                                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String tt = et.getText() + "";
                                        DiSettings.putString("guest_item_desen_font", tt);
                                        DiSettings.guest_item_desen_font = tt;
                                        menuxAdapter.notifyDataSetChanged();
                                    }
                                }).setNegativeButton(getString(com.zenvevo.olapaysdk.R.string.cancel), null).show();

                        return false;
                    }
                });

                // The image's tag is the row position, updated on every bind, which showBigPicture
                // uses as the start page.
                holder.image.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        int pos = (Integer) v.getTag();
                        showBigPicture(mData, pos);

                    }
                });
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) view.getTag();
            }
            // Re-bound on every call because a reused row now stands for another dish, which the
            // tag below supplies.
            holder.btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Menux ppx = (Menux) v.getTag();
                    // In picture mode the key remembers the dish and the picture's name, then
                    // offers the gallery (request 72) or the camera (request 71).
                    if (!ifself.equals("false")) {
                        onMenuClick(ppx);
                        updateTotalPrice();
                        forSearch.setText("");
                    } else {
                        menuguid = ppx.getMenuguid();
                        menuxtype = ppx.getMenutype();
                        groupx = ppx.getGroupx();
                        imgname = ppx.getKitdes();
                        posit = mData.indexOf(ppx);
                        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                        View view = View.inflate(context,
                                R.layout.select_menu_picture, null);
                        builder1.setView(view);
                        Local_Gallery = (RadioButton) view
                                .findViewById(R.id.Local_Gallery);
                        Upload_pictures = (RadioButton) view
                                .findViewById(R.id.Upload_pictures);
                        builder1.setPositiveButton("OK",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                                        int arg1) {
                                        if (Local_Gallery.isChecked()) {
                                            Intent pickImage = new Intent(
                                                    Intent.ACTION_PICK,
                                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                            startActivityForResult(pickImage,
                                                    72);
                                        } else if (Upload_pictures.isChecked()) {
                                            filePath = Environment.getExternalStorageDirectory() + File.separator + "photos/";
                                            imgname = StringUtils.replaceBadCharOfPicFileName(imgname);
                                            imageFilePath = filePath + "/" + imgname + ".jpg";
                                            File file = new File(imageFilePath);
                                            if (!file.getParentFile().exists()) {
                                                file.getParentFile().mkdirs();
                                            }
                                            Uri imageFileUri = Uri.fromFile(file);
                                            Intent pickImage = new Intent(
                                                    "android.media.action.IMAGE_CAPTURE");
                                            pickImage.putExtra(
                                                    MediaStore.EXTRA_OUTPUT,
                                                    imageFileUri);
                                            startActivityForResult(pickImage, 71);

                                        }

                                    }
                                });
                        builder1.setNegativeButton("Cancel",
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0,
                                                        int arg1) {


                                    }
                                });
                        builder1.create().show();
                    }


                }
            });
            // A dish with qty below 1 shows "out" in red and cannot be tapped. The listener is
            // attached above, and setClickable(false) has to follow it, because setOnClickListener
            // makes the view clickable again.
            if (mData.get(position).getQty() < 1) {
                holder.btn.setText(getString(R.string.out));
                holder.btn.setBackgroundColor(Color.RED);
                holder.btn.setTextColor(Color.parseColor("#ffffff"));
                holder.btn.setClickable(false);
            } else {
                // On the picture page ("false") the key chooses the dish's picture, and says so.
                holder.btn.setText(getString("false".equals(ifself) ? R.string.choose_img : R.string.order2));
                holder.btn.setBackgroundResource(R.drawable.guest_select);
                holder.btn.setTextColor(Color.parseColor("#ffffff"));
                holder.btn.setClickable(true);
            }
            holder.btn.setTag(mData.get(position));
            holder.image.setTag(position);

            // Shows the simplified-spelling code, or the 1-based row number when there is none.
            String code = mData.get(position).getJianpin();

            if (StringUtils.isEmpty(code)) {
                code = "" + (position + 1);
            }
            holder.code.setText(code);
            int optn = mData.get(position).getOptn();
            // Option dishes show their first two option names and prices on two lines, English
            // (E1, E2) for language "1", Chinese (C1, C2) otherwise. A price of 0 is left out, and
            // "..." marks three or more options.
            if (optn > 0) {

                if ("1".equals(DiApplication.getPrefMenuLang())) {
                    if (optn < 3) {
                        holder.price2.setText(mData.get(position).getE1()
                                + " "
                                + StringUtils.iif(mData.get(position).getP1() > 0,
                                StringUtils.DefaultCurrencyUnit() + " "
                                        + mData.get(position).getP1(), "")
                                + "\n"
                                + mData.get(position).getE2()
                                + " "
                                + StringUtils.iif(mData.get(position).getP2() > 0,
                                StringUtils.DefaultCurrencyUnit() + " "
                                        + mData.get(position).getP2(), ""));
                    } else {
                        holder.price2.setText(mData.get(position).getE1()
                                + " "
                                + StringUtils.iif(mData.get(position).getP1() > 0,
                                StringUtils.DefaultCurrencyUnit() + " "
                                        + mData.get(position).getP1(), "")
                                + "\n"
                                + mData.get(position).getE2()
                                + " "
                                + StringUtils.iif(mData.get(position).getP2() > 0,
                                StringUtils.DefaultCurrencyUnit() + " "
                                        + mData.get(position).getP2(), "")
                                + "...");
                    }
                } else {
                    if (optn < 3) {
                        holder.price2.setText(mData.get(position).getC1()
                                + " "
                                + StringUtils.iif(mData.get(position).getP1() > 0,
                                StringUtils.DefaultCurrencyUnit() + " "
                                        + mData.get(position).getP1(), "")
                                + "\n"
                                + mData.get(position).getC2()
                                + " "
                                + StringUtils.iif(mData.get(position).getP2() > 0,
                                StringUtils.DefaultCurrencyUnit() + " "
                                        + mData.get(position).getP2(), ""));
                    } else {
                        holder.price2.setText(mData.get(position).getC1()
                                + " "
                                + StringUtils.iif(mData.get(position).getP1() > 0,
                                StringUtils.DefaultCurrencyUnit() + " "
                                        + mData.get(position).getP1(), "")
                                + "\n"
                                + mData.get(position).getC2()
                                + " "
                                + StringUtils.iif(mData.get(position).getP2() > 0,
                                StringUtils.DefaultCurrencyUnit() + " "
                                        + mData.get(position).getP2(), "") + "...");
                    }
                }

            } else {
                //when value 0, don't visible
                if(mData.get(position).getPrice() > 0){
                    holder.price2.setVisibility(View.VISIBLE);
                } else {
                    holder.price2.setVisibility(View.GONE);
                }
                holder.price2.setText(StringUtils.iif(mData.get(position).getPrice() > 0,
                        StringUtils.DefaultCurrencyUnit()+" " + StringUtils.formatv("#0.00", mData.get(position).getPrice()), ""));
            }

            // The placeholder shows until the image loader replaces it.
            holder.image.setScaleType(ImageView.ScaleType.FIT_XY);
            holder.image.setImageResource(R.drawable.no_img_4_such_groupx);
            String imgUrl = null;
            try {
                imgUrl = BitMapUtils2.buildBitmapString(mData.get(position));
            } catch (IOException e) {
                e.printStackTrace();
            }
            imgLoader.displayImage("file://" + imgUrl, holder.image, options);
            // The second name line appears only when the second name is present and differs from
            // the first.
            if (!DiApplication.prefMenuName2(mData.get(position)).equals(DiApplication.prefMenuName3(mData.get(position))) && StringUtils.isNotEmpty(DiApplication.prefMenuName3(mData.get(position)))) {
                holder.txtName.setText(DiApplication.prefMenuName2(mData.get(position)));
                holder.txtName2.setText(DiApplication.prefMenuName3(mData.get(position)));
            } else {
                holder.txtName.setText(DiApplication.prefMenuName2(mData.get(position)));
                holder.txtName2.setText("");
            }

            //添加口味信息显示
            String makeway = mData.get(position).getBoxeng();
            holder.txtLa.setVisibility(View.GONE);
            holder.txtMa.setVisibility(View.GONE);
            holder.txtZhu.setVisibility(View.GONE);
            holder.txtKou.setVisibility(View.GONE);
            holder.txtGong.setVisibility(View.GONE);
            holder.txtPeng.setVisibility(View.GONE);
            holder.txtZhu.setText(getResources().getString(R.string.label_zhuliao));
            holder.txtKou.setText(getResources().getString(R.string.label_weixing));
            holder.txtPeng.setText(getResources().getString(R.string.label_pengren));
            holder.txtGong.setText(getResources().getString(R.string.label_gongxiao));
            holder.txtLa.setText(getResources().getString(R.string.label_la));
            holder.txtMa.setText(getResources().getString(R.string.label_ma));
            // Parses tags after the last ",,,": la, ma, zhu, kou, gx, pr. Each found tag's text
            // runs to the next tag position in sorted order. In ",,,zhu beef kou salty la3" zhu
            // gets " beef " and kou gets " salty ", and la gives level 3.
            if (-1 != makeway.lastIndexOf(",,,")) {
                makeway = makeway.substring(makeway.lastIndexOf(",,,")).trim();
                ForegroundColorSpan blue = new ForegroundColorSpan(Color.parseColor("#009ad6"));
                int la = makeway.toLowerCase().lastIndexOf("la");
                int ma = makeway.toLowerCase().lastIndexOf("ma");
                int zhu = makeway.toLowerCase().lastIndexOf("zhu");
                int kou = makeway.toLowerCase().lastIndexOf("kou");
                int gongxiao = makeway.toLowerCase().lastIndexOf("gx");
                int pengren = makeway.toLowerCase().lastIndexOf("pr");
                int[] pro = new int[6];
                pro[0] = la;
                pro[1] = ma;
                pro[2] = zhu;
                pro[3] = kou;
                pro[4] = gongxiao;
                pro[5] = pengren;
                int data = 0;
                // Sorting puts missing tags (-1) first, so for each tag the next entry is the next
                // tag that is present.
                for (int i = 0; i < 6; i++) {
                    for (int j = i + 1; j < 6; j++) {
                        if (pro[i] > pro[j]) {
                            data = pro[i];
                            pro[i] = pro[j];
                            pro[j] = data;
                        }
                    }
                }
                if (-1 != zhu) {
                    int at = 5;
                    for (int i = 0; i < 6; i++) {
                        if (pro[i] == zhu) {
                            at = i;
                        }
                    }
                    String zhulioa;
                    // Index 5 means the tag is last, so its text runs to the end.
                    if (at != 5) {
                        zhulioa = makeway.substring(zhu + 3, pro[at + 1]);
                        holder.txtZhu.setVisibility(View.VISIBLE);
                        holder.txtZhu.append(zhulioa);
                    } else {
                        zhulioa = makeway.substring(zhu + 3);
                        holder.txtZhu.setVisibility(View.VISIBLE);
                        holder.txtZhu.append(zhulioa);
                    }
                    SpannableStringBuilder style = new SpannableStringBuilder(holder.txtZhu.getText().toString());
                    style.setSpan(blue, 0, getResources().getString(R.string.label_zhuliao).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtZhu.setText(style);
                }
                if (-1 != kou) {
                    int at = 5;
                    for (int i = 0; i < 6; i++) {
                        if (pro[i] == kou) {
                            at = i;
                        }
                    }
                    String zhulioa;
                    if (at != 5) {
                        zhulioa = makeway.substring(kou + 3, pro[at + 1]);
                        holder.txtKou.setVisibility(View.VISIBLE);
                        holder.txtKou.append(zhulioa);
                    } else {
                        zhulioa = makeway.substring(kou + 3);
                        holder.txtKou.setVisibility(View.VISIBLE);
                        holder.txtKou.append(zhulioa);
                    }
                    SpannableStringBuilder style = new SpannableStringBuilder(holder.txtKou.getText().toString());
                    style.setSpan(blue, 0, getResources().getString(R.string.label_weixing).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtKou.setText(style);
                }
                if (-1 != gongxiao) {
                    int at = 5;
                    for (int i = 0; i < 6; i++) {
                        if (pro[i] == gongxiao) {
                            at = i;
                        }
                    }
                    String zhulioa;
                    if (at != 5) {
                        zhulioa = makeway.substring(gongxiao + 2, pro[at + 1]);
                        holder.txtGong.setVisibility(View.VISIBLE);
                        holder.txtGong.append(zhulioa);
                    } else {
                        zhulioa = makeway.substring(gongxiao + 2);
                        holder.txtGong.setVisibility(View.VISIBLE);
                        holder.txtGong.append(zhulioa);
                    }
                    SpannableStringBuilder style = new SpannableStringBuilder(holder.txtGong.getText().toString());
                    style.setSpan(blue, 0, getResources().getString(R.string.label_gongxiao).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtGong.setText(style);
                }
                if (-1 != pengren) {
                    int at = 5;
                    for (int i = 0; i < 6; i++) {
                        if (pro[i] == pengren) {
                            at = i;
                        }
                    }
                    String zhulioa;
                    if (at != 5) {
                        zhulioa = makeway.substring(pengren + 2, pro[at + 1]);
                        holder.txtPeng.setVisibility(View.VISIBLE);
                        holder.txtPeng.append(zhulioa);
                    } else {
                        zhulioa = makeway.substring(pengren + 2);
                        holder.txtPeng.setVisibility(View.VISIBLE);
                        holder.txtPeng.append(zhulioa);
                    }
                    SpannableStringBuilder style = new SpannableStringBuilder(holder.txtPeng.getText().toString());
                    style.setSpan(blue, 0, getResources().getString(R.string.label_pengren).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.txtPeng.setText(style);
                }
                // Level is the single digit after "la", capped at 5. A missing digit leaves 0, so
                // all five icons are grey; "la3" gives three lit and two grey.
                if (-1 != la) {
                    int num = 0;
                    try {
                        num = Integer.parseInt(makeway.substring(la + 2, la + 3));
                    } catch (Exception e) {
                    }
                    if (num >= 0) {
                        if (num > 5) {
                            num = 5;
                        }
                        holder.txtLa.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < 5; i++) {
                        if (i < num) {
                            holder.txtLa.append(spannableStringLa[i]);
                        } else {
                            holder.txtLa.append(spannableStringLaHui[i]);
                        }
                    }
                }
                if (-1 != ma) {
                    int num = 0;
                    try {

                        num = Integer.parseInt(makeway.substring(ma + 2, ma + 3));
                    } catch (Exception e) {
                    }
                    if (num >= 0) {
                        if (num > 5) {
                            num = 5;
                        }
                        holder.txtMa.setVisibility(View.VISIBLE);
                    }
                    for (int i = 0; i < 5; i++) {
                        if (i < num) {
                            holder.txtMa.append(spannableStringMa[i]);
                        } else {
                            holder.txtMa.append(spannableStringMaHui[i]);
                        }
                    }
                }
            }

            // Rows named "XNEXTX" are laid out but hidden.
            if (mData.get(position).getDesen().equals("XNEXTX")) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
            }

            return view;

		}

		class Holder {
			private TextView code;
			private TextView price2;
			private TextView txtName;
            private TextView txtName2;
            private TextView txtZhu;
            private TextView txtKou;
            private TextView txtPeng;
            private TextView txtGong;
            private TextView txtLa;
            private TextView txtMa;

			private Button btn;
			private ImageView image;

		}
}

    /**
     * Search result rows. The name view's tag carries the dish so that the popup's click handler
     * can order it.
     */
    public class SearchMenuxAdapter extends BaseAdapter {

        private final LayoutInflater mInflater;
        private final List<Menux> menux;

        public SearchMenuxAdapter(Context context, List<Menux> menuxList) {
            this.menux = menuxList;
            this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return menux.size();
        }

        @Override
        public Object getItem(int position) {
            return menux.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            Menux m = menux.get(position);
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.search_menux_item_list, null);
                holder.name = (TextView) convertView.findViewById(R.id.search_menux_name_item);
                holder.price = (TextView) convertView.findViewById(R.id.search_menux_price_item);
                holder.name.setTag(m);
                holder.price.setTag(m);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.name.setTag(m);
            holder.price.setTag(m);
            holder.name.setText(m.getDesen());
            holder.price.setText(m.getPrice() + "");

            return convertView;
        }
    }

	/**
	 * One page per dish with a picture. tmp_qty is a single pending quantity shared by all pages.
	 * The order, cancel and page buttons commit it through onMenuClick and reset it.
	 */
	public class GalleryAdapter2 extends BaseAdapter{
		private Context context;
		private List<Menux> menuxs;
		private LayoutInflater mInflater;
		public Holder holder;
		private Drawable drawable = null; 
		private String imgPath;
		private cn.braretra.util.ImageLoader imageLoader;
		private SitemlistOptnBusiness mSitemListOptn;
		/**
		 * Position of the page bound last, checked by the page buttons to show the first and last
		 * toasts.
		 */
		public int positions= -1;
		private List<Map<String, Object>> mData;
		private Double tmp_qty = 0d;
		
		public GalleryAdapter2(Context context,List<Menux> menuxs) {
			super();
			this.context = context;
			this.menuxs = menuxs;
			mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.imgPath = downloadPath.returnPicDownloadPath(getApplicationContext());		
			this.imageLoader = new cn.braretra.util.ImageLoader(context);
			mSitemListOptn = new SitemlistOptnBusiness(context);
		}

		public class Holder {
			private TextView desen;
			private TextView desch;
			private TextView price;
			private Button btn_order;
			private Button btn_sauce;
			private Button cancel;
			private ImageButton btn_lang;
			private ImageButton btn_add;
			private ImageButton btn_sub;
			private TextView qty_txt;
			private TextView sauce_txt;
			private TextView allQytTextView;
			private LinearLayout lin;
			private LinearLayout optn_layout;
			private TextView order_txt;
			private TouchView image;
			private TextView info;
			private TextView guest_self_help_image_item_title;
			MarqueeView allPriceTextView;
			private ImageButton pageup;
			private ImageButton pagedown;
			private Button guest_self_help_select;
			private ImageButton erweima_image;
		}
		
		/**
		 * Flips back to the dish list and resets each dish's pending quantity, sauces and option
		 * choice, then frees the picture cache on a background thread.
		 */
		private void exitBigPictureWindow(){
			pictureGalleryViewFlipper.showPrevious();
			new exitBigWindow().start();
		}

		// Resets the temporary order state of all items and releases the image cache in the background
		class exitBigWindow extends Thread
		{

			@Override
			public void run() {
				for (Menux sitems : menuxs) {
					sitems.setOrder_qty(1d);
					sitems.setSauceEn("");
					sitems.setSauceCh("");
					sitems.setTmp_optn_position(-1);
				}
				galleryAdapter2.imageLoader.clearCache();
				galleryAdapter2.imageLoader.stopThread();
				
				
			}
			
		}
		
		@Override
		public int getCount() {
			return menuxs.size();
		}

		@Override
		public Object getItem(int position) {
			return menuxs.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}
		
		/**
		 * Button listeners are created only when a page is inflated. They read the dish from the
		 * view tag, which is set again on every bind, so a reused page acts on its current dish.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			Menux menux = menuxs.get(position);
			positions = position ;
			
			
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.guest_self_help_image_item, null);
				holder = new Holder();
				holder.btn_order = (Button) convertView.findViewById(R.id.guest_self_help_image_btn);
				holder.desen = (TextView) convertView.findViewById(R.id.guest_self_help_image_desen);
				holder.desch = (TextView) convertView.findViewById(R.id.guest_self_help_image_desch);
				holder.price = (TextView) convertView.findViewById(R.id.guest_self_help_image_price);
				holder.allPriceTextView = (MarqueeView) convertView.findViewById(R.id.guest_self_help_text_allprice3);
				holder.btn_lang = (ImageButton) convertView.findViewById(R.id.guest_self_help_image_lang);
				holder.btn_add = (ImageButton) convertView.findViewById(R.id.guest_self_help_image_qty_add);
				holder.guest_self_help_select = (Button) convertView.findViewById(R.id.guest_self_help_select);
				holder.btn_sub = (ImageButton) convertView.findViewById(R.id.guest_self_help_image_qty_sub);
				holder.btn_sauce = (Button) convertView.findViewById(R.id.guest_self_help_image_edit_sauce);
				holder.qty_txt = (TextView) convertView.findViewById(R.id.guest_self_help_image_qty_txt);
				holder.sauce_txt = (TextView) convertView.findViewById(R.id.guest_self_help_image_sauce_txt);
				holder.order_txt = (TextView) convertView.findViewById(R.id.guest_self_help_image_order_txt);
				holder.info = (TextView) convertView.findViewById(R.id.guest_self_help_image_info);
				holder.guest_self_help_image_item_title = (TextView) convertView.findViewById(R.id.guest_self_help_image_item_title);
				holder.pageup = (ImageButton)convertView.findViewById(R.id.pageup);
				holder.pagedown = (ImageButton)convertView.findViewById(R.id.pagedown);
				holder.allQytTextView = (TextView) convertView.findViewById(R.id.guest_self_help_allqty);
				holder.erweima_image = (ImageButton)convertView.findViewById(R.id.erweima_image);

				// Larger description text on device types 8 and up.
				if (BuildDate.DeviceType()>=8) {
					holder.info.setTextSize(23);
				}

				holder.optn_layout= (LinearLayout)convertView.findViewById(R.id.guest_self_help_image_optn_layout);		
				holder.image = (TouchView)convertView.findViewById(R.id.guest_self_help_image_item_image);
				holder.cancel = (Button)convertView.findViewById(R.id.guest_self_help_image_cancel);
				// A multi-finger gesture on the page opens the chooser for which categories show
				// big pictures.
				SettingCatxMultiPointLayout = (GuestBigSettingCatxMultiPointLayout)convertView.findViewById(R.id.setting_catx_multipoint_layout);
				SettingCatxMultiPointLayout.setCatxMultiPointDiffViewListener(new GuestBigSettingCatxMultiPointLayout.CatxMultiPointDiffViewListener() {
					
					@Override
					public void mulitpointdiffView() {
						showChoiceCatxPopuWindow(SettingCatxMultiPointLayout);
						
					}
				});

				holder.btn_add.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						tmp_qty = NubmerUtils.add(tmp_qty, 1d);
						galleryAdapter2.notifyDataSetChanged();
						pictureGallery.setMove_left(false);		
					}
				});	
						
				// The pending quantity never goes below 0.
				holder.btn_sub.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						if (tmp_qty>=1) {
							tmp_qty = NubmerUtils.sub(tmp_qty, 1d);
							galleryAdapter2.notifyDataSetChanged();
							pictureGallery.setMove_left(false);
						}
					}
				});
				
				// Toggles between 1 and 0 through the shared static flag, so the state carries
				// across pages.
				holder.guest_self_help_select.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (select_btn_off==true) {
							tmp_qty = 1d;
							pictureGallery.setMove_left(false);
								select_btn_off = false;
								galleryAdapter2.notifyDataSetChanged();
						}else {
							tmp_qty = 0d;
							pictureGallery.setMove_left(false);
								select_btn_off = true;
								galleryAdapter2.notifyDataSetChanged();
						}
						
					}
				});
				
				
				// Applies the chosen option to the dish's kitchen text before ordering it.
				holder.btn_order.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						Menux tag = (Menux)v.getTag();
						if (tag.getOptn()>0) {
							if (tag.getTmp_optn_position()!=-1) {
							
							mSitemListOptn.KitdesSet(tag,tag.getTmp_optn_position(),mData);
							}
						}
						
						onMenuClick(tag);
						pictureGallery.setMove_left(true);
					}
				});
				
				// Leaves gallery mode. The auto refresh resumes because showBitPic is cleared. A
				// pending quantity above 0 is ordered with that quantity first.
				holder.cancel.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						Menux tag = (Menux)v.getTag();
						pictureGallery.setMove_left(true);
						isBigPictureModel = false ; 
						mAutoSlide_falg=true;
						mNoTouchTime = 0;
						showBitPic =false;
						select_btn_off = true;
						if (tmp_qty>0) {
							if (tag.getOptn()>0) {
								if (tag.getTmp_optn_position()!=-1) {
								
								mSitemListOptn.KitdesSet(tag,tag.getTmp_optn_position(),mData);
								}
							}	
							tag.setOrder_qty(tmp_qty);
							onMenuClick(tag);	
						}						
						tmp_qty = 0d;	
						pictureGallery.setMove_left(true);	
						exitBigPictureWindow();
						galleryAdapter2.notifyDataSetChanged();
					}
				});
				
				// Edits sauces on a temporary Order built from the dish. editSauceByOrder false
				// makes the result copy the sauces back onto mMneuxToModify.
				holder.btn_sauce.setOnClickListener(new View.OnClickListener() {			
					@Override
					public void onClick(View v) {
						Menux tag = (Menux)v.getTag();
						mMneuxToModify = tag;
						Order order = Order.fromMenux(tag, true);
						editSauceByOrder = false;
						order.setMenux(1);
						editSauce(order);
						pictureGallery.setMove_left(false);
					}
				});
				
				holder.btn_lang.setOnClickListener(new View.OnClickListener() {
								
					@Override
					public void onClick(View v) {
						ResetLang();
					}
				});
				
				holder.pageup.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// At the first page the toast shows, but the pending quantity is still
						// committed and the move attempted.
						if (positions==0) {
							ToastUtils.showSuccess(getApplicationContext(),R.string.pagefirst);
						}
						Menux tag = (Menux)v.getTag();
						
						// Commits any pending quantity on the current dish before the page moves,
						// then simulates a left key to step the gallery back.
						if (tmp_qty>0) {
							if (tag.getOptn()>0) {
								if (tag.getTmp_optn_position()!=-1) {
									mSitemListOptn.KitdesSet(tag, tag.getTmp_optn_position(), mData);
								}
							}
							tag.setOrder_qty(tmp_qty);
							onMenuClick(tag);	
						}
						tmp_qty =0d;
						pictureGallery.setMove_left(true);	
						galleryAdapter2.notifyDataSetChanged();
						select_btn_off = true;
						//up
						pictureGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT,null);
						
					}
				});
				
				holder.pagedown.setOnClickListener(new View.OnClickListener() {		
					@Override
					public void onClick(View v) {
						if (positions==menuxs.size()-1) {
							ToastUtils.showSuccess(getApplicationContext(), R.string.pagelast);
						}
						
						Menux tag = (Menux)v.getTag();
						if (tmp_qty>0) {
							if (tag.getOptn()>0) {
								if (tag.getTmp_optn_position()!=-1) {
									mSitemListOptn.KitdesSet(tag, tag.getTmp_optn_position(), mData);
								}
							}
							tag.setOrder_qty(tmp_qty);
							onMenuClick(tag);	
						}
						tmp_qty =0d;
						pictureGallery.setMove_left(true);	
						galleryAdapter2.notifyDataSetChanged();
						select_btn_off = true;
						//down
						pictureGallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT,null);
					}
				});
				
				// The image is loaded when the page is inflated and bound to the gallery for touch
				// handling.
				imageLoader.DisplayImage(menux,GuestSelfHelpChangeActivity.this , holder.image);
				holder.image.setGallery(pictureGallery);
				galleryAdapter2.notifyDataSetChanged();
				convertView.setTag(holder);
				
			} else {
				holder = (Holder) convertView.getTag();
			}
			
			if (menux.getJianpin() != null && menux.getJianpin().length() > 0) {
				holder.guest_self_help_image_item_title.setVisibility(View.VISIBLE);
				holder.guest_self_help_image_item_title.setText(menux.getJianpin());
			}else{
				holder.guest_self_help_image_item_title.setVisibility(View.INVISIBLE);
				holder.guest_self_help_image_item_title.setText("");
			}
			
			// With a pending quantity the select button offers to remove it; otherwise to order.
			if(tmp_qty>0){
				holder.guest_self_help_select.setText(getString(com.zenvevo.olapaysdk.R.string.delete));
			}else{
				holder.guest_self_help_select.setText(getString(R.string.order2));
			}
			
			holder.btn_order.setTag(menux);
			holder.btn_add.setTag(menux);
			holder.btn_sub.setTag(menux);
			holder.cancel.setTag(menux);
			holder.btn_sauce.setTag(menux);
			holder.pageup.setTag(menux);
			holder.pagedown.setTag(menux);
			
		
			
			// The language icon follows mLang.
			if(mLang){
				holder.btn_lang.setImageResource(R.drawable.lang_0);
			}else{
				holder.btn_lang.setImageResource(R.drawable.lang_1);
			}
			
			Order order = Order.fromMenux(menux, true);
			order.StringToSacue();
			String sauceName = DiApplication.prefSauceName(order);
			if(!StringUtils.isEmpty(sauceName)){
				holder.sauce_txt.setVisibility(View.VISIBLE);
				holder.sauce_txt.setText(sauceName);
			}else{
				holder.sauce_txt.setVisibility(View.GONE);
			}
			
			// A reused page still holds the watcher from its last bind in the qty view's tag.
			// Removing it first leaves one watcher per view, and the setText below runs the new
			// one at once, so the sauce button and line total show only for a quantity above 0.
			final Holder watchHolder = holder;
			if (holder.qty_txt.getTag() instanceof TextWatcher) {
				holder.qty_txt.removeTextChangedListener((TextWatcher) holder.qty_txt.getTag());
			}
			TextWatcher qtyWatcher = new TextWatcher() {
				
				@Override public void onTextChanged(CharSequence text, int start, int before, int count) {}	
				@Override public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
				@Override
				public void afterTextChanged(Editable editable) {
					int value = StringUtils.txtToInt(watchHolder.qty_txt.getText()+""+"");
					if(value>0){
						watchHolder.btn_sauce.setVisibility(View.VISIBLE);
						watchHolder.allPriceTextView.setVisibility(View.VISIBLE);
						
					}else{
						watchHolder.btn_sauce.setVisibility(View.INVISIBLE);
						watchHolder.allPriceTextView.setVisibility(View.INVISIBLE);

					}
				}
			};
			holder.qty_txt.addTextChangedListener(qtyWatcher);
			holder.qty_txt.setTag(qtyWatcher);
			holder.qty_txt.setText(StringUtils.formatv("#0.##",tmp_qty.doubleValue()));
			
			// item description text stored next to the picture
			String picTxtName = menux.getPicnameTxt().toLowerCase().replace(".jpg", ".txt");  
			String mInfoText =StringUtils.readFileSdcard(downloadPath.returnPicDownloadPath(getApplicationContext())+"/"+picTxtName);

			// the QR code's frame holds the word on it: both hide together
			if(!DiSettings.guest_bigpic_show_dinatouch_info){
				((View) holder.erweima_image.getParent()).setVisibility(View.INVISIBLE);
			}else{
				((View) holder.erweima_image.getParent()).setVisibility(View.VISIBLE);
			}
			
			
			// Text shorter than two characters falls back to getString_info.
			if(mInfoText.length()<2){
				holder.info.setText(getString_info());
			}else{
				holder.info.setText(mInfoText);
			}
			 
			// Shows how many of this dish are already ordered, or nothing at zero.
			if (ifOrdered(menux)> 0) {
				holder.order_txt.setText(ifOrdered(menux)+"");
				
			} else {
				holder.order_txt.setText("");
				
			}
			
			// Option dishes show the chosen option's name and price when one is chosen (price not
			// -1), otherwise the first positive price among P1 to P4, or 0.00. The line total is
			// shown only for a chosen option.
			if(menux.getOptn() > 0){
				holder.price.setText("");
				holder.desen.setText(StringUtils.ifNull(menux.getDesen(),menux.getDesch())+menux.getTmp_optnEn());
				holder.desch.setText(StringUtils.ifNull(menux.getDesch(),menux.getDesen())+menux.getTmp_optnCh());

				if(menux.getTmp_optn_price() != -1){
					holder.price.setText(StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("0.00",NubmerUtils.mul(1D,menux.getTmp_optn_price()).doubleValue()));
					holder.allPriceTextView.setText(StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("0.00",NubmerUtils.mul(tmp_qty,menux.getTmp_optn_price())));
				}else if(menux.getP1() > 0){
					holder.price.setText(StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("0.00",menux.getP1()));
				}else if(menux.getP2() > 0){
					holder.price.setText(StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("0.00",menux.getP2()));
				}else if(menux.getP3() > 0){
					holder.price.setText(StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("0.00",menux.getP3()));
				}else if(menux.getP4() > 0){
					holder.price.setText(StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("0.00",menux.getP4()));
				}else{
					holder.price.setText(StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("0.00",0D));
				}
				
				addOptnView(holder.optn_layout, menux);
			}else{
				holder.desen.setText(StringUtils.ifNull(menux.getDesen(),menux.getDesch()));
				holder.desch.setText(StringUtils.ifNull(menux.getDesch(),""));
				holder.price.setText(StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("#0.00", NubmerUtils.mul(1D,menux.getPrice()).doubleValue()));
				holder.allPriceTextView.setText(StringUtils.DefaultCurrencyUnit()+" "+StringUtils.formatv("#0.00",NubmerUtils.mul(tmp_qty,menux.getPrice())));
			}	
				// Shows how many order lines exist, not the sum of their quantities.
				holder.allQytTextView.setText(mOrders.size()+"");
				convertView.setPadding(0, 0, 0, 0);
			return convertView;
		}
		
		// Shop info when no item description is present, otherwise a sample description
		private String getString_info(){
			// With the QR code info off, the shop's company, address, phone and message settings
			// form the text; otherwise a fixed sample text is used.
			if(!DiSettings.guest_bigpic_show_dinatouch_info){
				String string = "   "+DiSettings.getInfo("company")+"\n\n"
						+ "   "+DiSettings.getInfo("address")+"\n\n"
						+ "   "+DiSettings.getInfo("phone")+"\n\n"
						+ "   "+DiSettings.getInfo("message")+"\n\n";
						return string;
			}
			
			return "This is the sample item description. It will make customer mouth watering. \n \nPlease contact Samplevendor POS (555)010-0199 for a free demo. \n \n請致電 (555)010-0199 查詢或者掃描下面的微信二維碼.";
			
		}
		
		/**
		 * Adds up the whole-number part of each matching line's quantity, fired or not; 1.5 and 2
		 * give 3. A dish without a menuguid counts as "".
		 */
		private int ifOrdered(Menux mSitems) {
			String mSitemsToModifyMenuxGuid = mSitems.getMenuguid();
			if (mSitemsToModifyMenuxGuid == null)
				mSitemsToModifyMenuxGuid = "";
			int iOrdered = 0;
			for (Order order : mOrders) {
				if (mSitemsToModifyMenuxGuid.equals(order.getMenuguid())) {
					iOrdered += (int) order.getQty();
				}
			}
			return iOrdered;

		}
		
	
		private void addOptnView(LinearLayout layout, Menux menux) {
			menux.getOptn();
			// Option buttons are rebuilt on every bind from the options of the dish.
			layout.removeAllViews();
			List<Map<String, Object>> data = mSitemListOptn.getData(menux);

			for (int i = 0; i < data.size(); i++) {
				setOptnButton(layout, menux, data, i);
			}
		}

		private void setOptnButton(LinearLayout layout, final Menux menux,
				List<Map<String, Object>> data, final int position) {
			// Labels drop parentheses from the option name and append its price: "(Large)" at 3
			// gives "Large (<unit> 3.00)". The tag map keeps dish, option list and index for the
			// click handler.
			Button but = new Button(context);
			but.setMinWidth(100);
			
			Map<String, Object> map = new HashMap<String, Object>();
			
			String defaultOptn = (String) data.get(position).get("ename");
			but.setText(defaultOptn.replace("(", "").replace(")", "")
					+" ("+StringUtils.DefaultCurrencyUnit()+" "
					+""+StringUtils.formatv("0.00", StringUtils.txtToNum(""+data.get(position).get("price")))+")");
			
			map.put("menux", menux);
			map.put("data", data);
			map.put("position", position);
			but.setTag(map);
			
			but.setTextColor(Color.BLACK);
			but.setBackgroundResource(R.drawable.catx_btn_0_selector);
			but.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					HashMap<String, Object> but_Map = (HashMap<String, Object>) v
							.getTag();
					List<Map<String, Object>> butData = (List<Map<String, Object>>) but_Map
							.get("data");
					// Remembers the tapped option list so that later orders can apply the choice
					// through KitdesSet.
					mData = butData;
					int pos = (Integer) but_Map.get("position");

					Menux butMenux = (Menux) but_Map.get("menux");
					String butOptn = (String) butData.get(pos)
							.get("ename");
					butMenux.setTmp_optnEn(butOptn);
					butMenux.setTmp_optn_price(StringUtils.txtToNum(butData
							.get(pos).get("price").toString()));
					{
						if(DiSettings.set_togo_guest_self_help_model){
							butMenux.setTmp_optn_position(pos);
							// block ids: 2.. for two-option items, 4.. for the others
							if(butMenux.getOptn()==2){

								// Option index 2 on a two-option item gives block 4; on other
								// items, 6.
								butMenux.setBlockId(pos+2);
								galleryAdapter2.notifyDataSetChanged();
							}else{

								butMenux.setBlockId(pos+4);
								galleryAdapter2.notifyDataSetChanged();
							}
						}else{
							butMenux.setTmp_optn_position(pos);
							galleryAdapter2.notifyDataSetChanged();
						}
					}
				}
			});
			layout.addView(but);
		}
}

	/**
	 * Charges the order. It turns the temporary order id into a real one, prints labels, records
	 * the invoice, fires the order and stores the payment. It then prints the check, updates the
	 * signature record and prints the signature slips when enabled. A server error stops the
	 * remaining steps and returns false.
	 */
	private class ChargeDataTask extends AsyncTask<PaymentResponse, String, Boolean> {

		@Override
		protected Boolean doInBackground(PaymentResponse... params) {
				try {
					// The temporary id is kept because the signature record links the old id to
					// the new one.
					tempOrderId=currOrderId;
					currOrderId =DbService.setTmpToRealOrderId(currOrderId);
						SetPrintDataUtils sdpu = new SetPrintDataUtils(getApplicationContext());
	
						printLabel();
	
						OrderDao.setaddorderinvoice(currOrderId, ttl, ttl,DiApplication.getLogin().userid, taxRate+"", totalPriceNoTax+"",StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxPrice+"", DiSettings.AmountRoundType)))+"",customTip, StringUtils.ifNull(mGuestNum+"", "1"));
						DbService.fireOrderData(tableNo, currOrderId, "HERE");
						// the terminal reports amounts in cents
						Payment pp = new Payment();
						pp.setOrdnumid(currOrderId);
						pp.setPayby("ISERV");
						// With RequestedAmount "1180" and tip "2", tender and check amount are
						// 11.80 and the payment is 9.80. The job date takes the first eight
						// characters of the real order id.
						pp.setPayment(StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(customTip)));
						pp.setJobdate(currOrderId.substring(0, 8));
						pp.setTender(StringUtils.formatv("#0.00", StringUtils
								.txtToNum(params[0].RequestedAmount) * 0.01));
						pp.setCheckamt(StringUtils.formatv("#0.00", StringUtils
								.txtToNum(params[0].RequestedAmount) * 0.01));
						pp.setRecord_num(params[0].RefNum);
						pp.setTran_seq(params[0].RefNum);
						pp.setTip(customTip);
						pp.setAuthCode(params[0].AuthCode);
						pp.setExpire(params[0].BogusAccountNum);
						pp.setCardtype(params[0].CardType);
						
						OrderDao.addPaymentSql(pp);
					
					// A printer id (or POS id fallback) of "1" prints locally through the network
					// printer; any other asks the server to print the check.
					if (!StringUtils.ifNull(DiSettings.PrinterID,
							DiSettings.My_PosID).equals("1")) {
						DbService.printTheCheck(currOrderId, tableNo, "1", "",
								"CHARGE");
	
					} else {
						
							SetPrintData setPrintData = new SetPrintData(
									getApplicationContext());
	
							// The "XX" table is passed through to the receipt layout.
							boolean whether_only_xx_table = false;
							if (tableNo.equals("XX")) {
								whether_only_xx_table = true;
							}
							sdpu.SendNetPrintReceiptData(
									Arrays.toString(setPrintData
									.SendNetPrintOrderData40(
											SetPrintDataUtils.PrinterSelect.netprinter,
											currOrderId,
											tableNo,
											1,
											"CHARGE",
											StringUtils.txtToNum(ttl),
											0.00, mOrders,
											whether_only_xx_table,mGuestNum+"")), "R", true);

					}
					SignatureDao.s_Set_UpdateSignInfo(tempOrderId, currOrderId, params[0].RefNum, tableNo, DiSettings.set_pax_ip, "10009", 
							DiApplication.getLogin().userid, DiApplication.getLogin().username, 
							StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount)*0.01), 
							StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount)*0.01-StringUtils.txtToNum(customTip)), 
							StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].ApprovedAmount)*0.01), 
							params[0].BogusAccountNum);
					if(DiSettings.whether_print_signature){
						SetZRCardPrint szc = new SetZRCardPrint(GuestSelfHelpChangeActivity.this);
					String signatureCard = szc.SendCardSignature(params[0], tableNo, currOrderId, "HERE", totalPriceContainsTax+"", totalPriceContainsTax+"",customTip);
					String signatureCustomerCopy = szc.SendCardSignatureCustomerCopy(params[0], tableNo, currOrderId, "HERE", totalPriceContainsTax+"", totalPriceContainsTax+"",customTip);
						sdpu.SendNetPrintReceiptData(signatureCard, "R", true);
						sdpu.SendNetPrintReceiptData(signatureCustomerCopy, "R", true);
					}
				} catch (TcpException e1) {

					e1.printStackTrace();
					return false;
				} catch (InterruptedException e) {

					e.printStackTrace();
					return false;
				}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The refresh restarts either way. Success clears the tip and the order id, so the
			// next guest starts a new order. The after-pay reminder shows in both cases.
			restRunnable();
			
			if (result) {
				customTip = "";
				currOrderId="";
			} else {
				ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again));
			}
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			
			remindAfterPay();

		}
	}

	/**
	 * Order rows with plus, minus and sauce buttons. Fired lines lose the buttons.
	 */
	public class OrderListAdapter extends BaseAdapter {

		private TextView txt;
		private boolean isClick = true;
		private Context context;
		private LayoutInflater mInflater;

		public OrderListAdapter(Context context) {
			this.context = context;
			mInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return mOrders.size();
		}

		@Override
		public Object getItem(int position) {
			return mOrders.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.guest_self_help_order_list_item, null);
				holder = new Holder();
				holder.btn_add = (ImageButton) convertView
						.findViewById(R.id.guest_self_help_order_list_item_add);
				holder.btn_delete = (ImageButton) convertView
						.findViewById(R.id.guest_self_help_order_list_item_delete);
				holder.desen = (TextView) convertView
						.findViewById(R.id.guest_self_help_order_list_item_desen);
				holder.btn_sauce = (ImageButton) convertView
						.findViewById(R.id.guest_self_help_order_list_item_sauce);
				holder.price = (TextView) convertView
						.findViewById(R.id.guest_self_help_order_list_item_price);
				holder.qty = (TextView) convertView
						.findViewById(R.id.guest_self_help_order_list_item_qty);
				holder.sauce_txt = (TextView) convertView
						.findViewById(R.id.guest_self_help_order_list_item_sacue_txt2);
				holder.btn_delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Pauses the periodic reload so that the server list does not overwrite
						// this change before it is sent.
						editOrderQty = true;
						Order order = (Order) v.getTag();
						View itemView = (View) v.getParent();
						// Lowers the quantity by 1 and removes the row at 0 or below. Otherwise
						// the row's quantity and total are updated in place.
						order.setQty(NubmerUtils.sub(order.getQty(), 1.0));
						if (order.getQty() <= 0.0) {
							mordersRemove(order);
						} else {
							((TextView) itemView.findViewById(R.id.guest_self_help_order_list_item_qty))
									.setText(StringUtils.formatv("#0.##", order.getQty()));
							order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
							((TextView) itemView.findViewById(R.id.guest_self_help_order_list_item_price))
									.setText("" + order.getAllprice());
						}
						// Sent with isUpdateDesen and isUpdatePrice but not isLessQty, so the task
						// saves the new values and returns before its cancel logic.
						UpdateOrder[] updateOrders = new UpdateOrder[1];
						UpdateOrder updateOrder = new UpdateOrder();
						updateOrder.isUpdateDesen = true;
						updateOrder.isUpdatePrice = true;
						mOrderToModify = order;
						updateOrder.order = mOrderToModify;
						updateOrders[0] = updateOrder;
						new UpdateMenuQtyAndPriceTask().execute(updateOrders);
					}
				});
				holder.btn_add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						View itemView = (View) v.getParent();
						Order order = (Order) v.getTag();
						// Here the total is recomputed at once, while the server update runs.
						order.setQty(NubmerUtils.add(order.getQty(), 1.0));
						UpdateOrder[] updateOrders = new UpdateOrder[1];
						UpdateOrder updateOrder = new UpdateOrder();
						updateOrder.isUpdateDesen = true;
						updateOrder.isUpdatePrice = true;
						mOrderToModify = order;
						updateOrder.order = mOrderToModify;
						updateOrders[0] = updateOrder;
						new UpdateMenuQtyAndPriceTask().execute(updateOrders);
						((TextView) itemView.findViewById(R.id.guest_self_help_order_list_item_qty))
								.setText(StringUtils.formatv("#0.##", order.getQty()));
						order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
						((TextView) itemView.findViewById(R.id.guest_self_help_order_list_item_price))
								.setText("" + order.getAllprice());
						itemView.invalidate();
						updateTotalPrice();
					}
				});
				holder.btn_sauce.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Order order = (Order) v.getTag();
						editSauceByOrder = true;
						editSauce(order);
					}
				});
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Guards binding when no orders remain.
			if (mOrders.size() <= 0) {
				return convertView;
			}
			Order order = mOrders.get(position);
			holder.btn_delete.setTag(order);
			holder.btn_add.setTag(order);
			holder.btn_sauce.setTag(order);
			// fired orders can no longer be edited
			if (order.isFired()) {
				holder.btn_delete.setVisibility(View.INVISIBLE);
				holder.btn_add.setVisibility(View.INVISIBLE);
				holder.btn_sauce.setVisibility(View.INVISIBLE);
			} else {
				holder.btn_delete.setVisibility(View.VISIBLE);
				holder.btn_add.setVisibility(View.VISIBLE);
				holder.btn_sauce.setVisibility(View.VISIBLE);
			}
			if (order.hasSauce()) {
				holder.sauce_txt.setVisibility(View.VISIBLE);
				holder.sauce_txt.setText(DiApplication.prefSauceName(order));
			} else {
				holder.sauce_txt.setVisibility(View.GONE);
			}
			// The line total is recomputed from qty × price instead of a stored value.
			String allPrice = StringUtils.formatv("#0.00",
					StringUtils.txtToNum("" + NubmerUtils.mul(order.getQty(), order.getPrice())));
			holder.price.setText(allPrice);
			holder.qty.setText(StringUtils.formatv("#0.##", order.getQty()));
			// English first when yuy is set, Chinese first otherwise, each falling back to the
			// other.
			if (yuy) {
				holder.desen.setText(StringUtils.ifNull(order.getDesen(), order.getDesch()));
			} else {
				holder.desen.setText(StringUtils.ifNull(order.getDesch(), order.getDesen()));
			}
			return convertView;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		public class Holder {
			private ImageButton btn_add;
			private ImageButton btn_delete;
			private ImageButton btn_sauce;
			private ImageView cancel;
			private TextView desch;
			private TextView desen;
			private TextView info;
			private TextView price;
			private TextView qty;
			private TextView sauce_txt;
		}
	}

	/**
	 * Category buttons. A button's id and tag are its position, which onCatxClick and the
	 * highlight use as the mqjCatx and posCatx index.
	 */
	public class CatxAdapter extends BaseAdapter {

		private String imgPath;
		private int currnposition = 1;
		private Context context;
		private List<Catx> mCatx;

		public CatxAdapter(Context context, List<Catx> mCatx) {
			this.context = context;
			this.mCatx = mCatx;
		}

		@Override
		public int getCount() {
			return mCatx.size();
		}

		@Override
		public Object getItem(int position) {
			return mCatx.get(position);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			View itemView;
			if (convertView == null) {
				holder = new Holder();
				holder.ly = new LinearLayout(context);
				holder.btn = new Button(context);
				holder.btn.setBackgroundResource(R.drawable.guest_catx_select_background);
				holder.btn.setSingleLine(true);
				holder.btn.setTextSize(18.0f);
				holder.btn.setTypeface(null, Typeface.BOLD);
				holder.btn.setGravity(Gravity.CENTER);
				holder.btn.setPadding(0, 0, 0, 0);
				holder.btn.setTextColor(Color.WHITE);
				holder.btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The button id is the position set in getView.
						int id = v.getId();
						mCatxselectPosition = id;
						currnposition = id;
						onCatxClick(v);
						((CatxAdapter) ((ListView) mCatxFlipper.getCurrentView()
								.findViewById(mCatxFlipper.getDisplayedChild()))
								.getAdapter()).notifyDataSetChanged();
					}
				});
				holder.ly.addView(holder.btn, new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				itemView = holder.ly;
				itemView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
				itemView = convertView;
			}
			String catxName;
			// When the language button is enabled, its own setting decides, and Chinese falls back
			// to English when it is empty. Otherwise the menu language decides.
			if (DiSettings.guest_self_help_button_lang) {
				if (DiSettings.guest_self_help_catx_lang.equals("1")) {
					catxName = mCatx.get(position).prefEn();
				} else {
					catxName = mCatx.get(position).prefCh();
					if (StringUtils.isEmpty(catxName)) {
						catxName = mCatx.get(position).prefEn();
					}
				}
			} else if ("1".equalsIgnoreCase(DiApplication.getPrefMenuLang())) {
				catxName = mCatx.get(position).prefEn();
			} else {
				catxName = mCatx.get(position).prefCh();
			}
			holder.btn.setText(catxName);
			holder.btn.setId(position);
			holder.btn.setTag(Integer.valueOf(position));
			// The one-shot drink flag moves the highlight to the drink category on the next bind.
			if (drink) {
				mCatxselectPosition = drinkPosition;
				drink = false;
			}
			if (mCatxselectPosition == position) {
				holder.btn.setBackgroundResource(R.drawable.guest_catx_background);
				holder.btn.setTextColor(Color.WHITE);
			} else {
				holder.btn.setBackgroundResource(R.drawable.guest_catx_select_background);
				holder.btn.setTextColor(Color.WHITE);
			}
			return itemView;
		}

		public void changeItemBackground(int currnposition) {
			this.currnposition = currnposition;
			notifyDataSetChanged();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		private class Holder {
			private Button btn;
			private LinearLayout ly;
		}
	}

	/**
	 * Reloads the order lines for the table's current order, or for currOrderId on the "XX" table.
	 * With no order id the list becomes empty. When the exception comes before loaded is assigned,
	 * the shown list is kept.
	 */
	private class FindOrderListDataTask extends AsyncTask<String, String, Boolean> {
		private List<Order> loaded = null;
		@Override
		protected Boolean doInBackground(String... params) {
			try {

				String orderid="";
				// A missing table number becomes "XX".
				if(tableNo==null)
				{
					tableNo="XX";
				}
				else
				{
					orderid = DbService.getTableCurrOrderID(tableNo);
				}
				
				
				if(tableNo.equals("XX"))
				{
					orderid =currOrderId;
				}
				
				
				if (StringUtils.isEmpty(orderid)) {
					loaded = new ArrayList<Order>();
					return false;
				} 
				
				else {
					
					// Orders found: the floor and order id come from the server, and the table
					// counts as held.
					loaded = new ArrayList<Order>(OrderDao.findById(orderid));
					if (loaded.size() > 0) {
						floorNum=loaded.get(0).getFloorid();
						currOrderId =orderid;
						tablelock=true;
						
					}else {
						// In togo mode an empty order clears the table's status once, until orders
						// appear again.
						if (DiSettings.set_togo_guest_self_help_model && tablelock) {
							
							TableDao.updateTableStatus(tableNo,"");
							tablelock=false;
						}
					}
				}
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			if (loaded != null) {
				mOrders.clear();
				mOrders.addAll(loaded);
			}
			UPdateList();
			// In A/B mode the second line's menu type picks the half: A, B or D selects the A/B
			// half, anything else the F/G half.
			if (result && DiSettings.set_a_b_type_menu && mOrders.size()>1) {
			   if(mOrders.get(1).getMenutype().toUpperCase().equals("A")||mOrders.get(1).getMenutype().toUpperCase().equals("B") || mOrders.get(1).getMenutype().toUpperCase().equals("D")) {
				   a_b_type_menu = true;
			   } else {
				   a_b_type_menu = false;
			   }			   
			}
			if(DiSettings.set_togo_guest_self_help_model) {
				mAutoUpdate_falg = true;
			}
		
			
		}
	}

	/**
	 * Refreshes table status and floors when auto-connect is on, then opens the table picker
	 * titled with the current table and closes any progress dialog.
	 */
	private class DownloadFloorDataTask extends AsyncTask<String, String, Boolean> {

		@Override
		protected Boolean doInBackground(String... params) {
			
			
			Log.i("GuestSelfHelpActivity_DownloadFloorDataTask:", "已经进下载线程");
			if (DiSettings.Auto_Connect_Server) {
				 //强制刷新桌状态
				DiApplication.setRefreshTableStatus();
				//载入楼层信息
				DiApplication.getFloors();
				Log.i("GuestSelfHelpActivity_DownloadFloorDataTask:", "floor data from network");
			}
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			Bundle args = new Bundle();
			args.putString("title", tableNo);
			showFragmentDialog(DialogUtil.DIALOG_SELECT_TABLES2, args);
		
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			
		}	
			
	}

	//點餐完成後退出客顯
	private class TmpToRealOrderIdDataTask extends
			AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
				return DbService.setTmpToRealOrderId(currOrderId);
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onPostExecute(String result) {
			// Shows the last four characters as the check number, so "ORD12345" shows "2345" and
			// "" shows nothing. OK closes the screen.
			new AlertDialog.Builder(GuestSelfHelpChangeActivity.this)
					.setTitle("Tip")
					.setMessage(
							       getString(R.string.kvd_chk_text) + ": "
									+ result.substring(Math.max(0, result.length() - 4))
									+ "\n"
									+getResources().getString(R.string.save_tip))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.ok),new DialogInterface.OnClickListener() {
								@Override
								public void onClick(
										DialogInterface dialoginterface,
										int i) {
									finish();
								}
							}).show();
		}
	}

	/**
	 * Appends one dish on the server and returns the whole order list. The menu type is sent as
	 * "0" for the "XX" table and "1" otherwise. The first line of an order marks the table "ORDER"
	 * in togo mode.
	 */
	private class S_tableappendmenu_2222DataTask extends	AsyncTask<Menux, String, List<Order>> {
	List<Order>orders=new ArrayList<Order>();
	@Override
	protected List<Order> doInBackground(Menux... menuxs) {
		try {
			orders=OrderDao.s_tableappendmenu_2222(DiApplication.getLogin().userid, DiSettings.newIpValue.host,
					tableNo, menuxs[0].getMenuguid(), "", currOrderId, StringUtils.iif(tableNo.equals("XX"),"0","1"), menuxs[0].getLocation() , menuxs[0].getBlockId(),"1","");
			if(orders.size()==1) {
				if(DiSettings.set_togo_guest_self_help_model) {
					TableDao.updateTableStatus(tableNo,"ORDER");
				}
			}
		} catch (TcpException e) {
			e.printStackTrace();
		}
		
		return orders;
	}

	@Override
	protected void onPostExecute(List<Order> result) {
		// On success the returned list replaces mOrders and its first line gives the order id. An
		// error returns an empty list and changes nothing.
		if(result.size()>0) {
			mOrders.clear();
			mOrders=result;
			currOrderId = mOrders.get(0).getOrdnumid();
			UPdateList();
		}
	}
}

	/**
	 * Applies a change to the local and server copies. The new values are saved for non-temporary
	 * lines. A lower quantity then cancels part of fired or checked lines with a reason and a
	 * kitchen slip, or updates or voids unfired lines. Any exception returns null, and
	 * onPostExecute then does nothing.
	 */
	private class UpdateMenuQtyAndPriceTask extends
			AsyncTask<UpdateOrder, Void, Order> {

		@Override
		protected Order doInBackground(UpdateOrder... params) {
			UpdateOrder update = params[0];
			Order order = update.order;
			double oldQty = order.getQty();
			try {
				// Taken from the quantity before any change below; callers have already set the
				// new quantity on the order, so it is sent as is.
				double newQty = oldQty;
				if (order.isNotTmp()) {
						Log.v("isupdatw", "isprice");
					// Non-temporary lines save the new quantity, price and names locally; with
					// auto-connect they also queue the SQL and, for name changes, update the
					// server.
					if (update.isUpdatePrice || update.isAddQty||update.isUpdateDesen) {
						bDb.updateMenuQtyAndPrice(order.getGuid(), order.getMenuguid(), order.getId(), order.getQty() + "", order.getPrice() + "", order.getAllprice() + "", 0+"", order.getTax()+"", order.getTax()+"",order.getDesen()+"",order.getDesch()+"",order.getKitdes()+"",order.getUnit0(), order.getRate0());
						if(DiSettings.Auto_Connect_Server) {
							if ((order.getQty() >= 0)) {
								sqlList.add(OrderDao.setUpdateMenuQtyAndPrice222SQL(order.getGuid(), order.getMenuguid(), order.getId(),order.getQty(), order.getPrice(), order.getAllprice(), 0, order.getTaxmv(),order.getTax()));
							    			if(update.isUpdateDesen) {
							    			      OrderDao.setUpdateOrderDesen(order.getDesen(),order.getDesch(),order.getKitdes(),order.getGuid());
											      }
							}
						}
					}
				}

				// On a quantity reduction, fired or checked items are cancelled with a reason,
				// others are updated or voided and removed locally
				if (!update.isLessQty) {
					return order; // 未变qty或只 edit price
				}

				// Fired or checked lines are cancelled on the server with the reason and lessqty,
				// and the kitchen gets a cancel slip. What remains is then updated, or the whole
				// line is cancelled when nothing is left.
				if (order.isFired() || order.isGetChecked()) {
					if (order.isNotTmp()) {
						if (DiSettings.Auto_Connect_Server) {
							
							DbService.setCancelItemQtyLess(order.getId(), update.reasonId, update.lessqty,order.getGuid());
							bDb.updateDeleteReason(order.getId(), update.reasonId, update.lessqty,order.getGuid());
							DbService.setCancelItemToKitchenPrinter(tableNo,order.getId(),order.getGuid(),order.getDesen(),update.lessqty+"",order.getLocation(),update.reason);
    
							if (order.getQty() > 0) {
								DbService.setUpdateMenuQtyAndPrice(
										order.getGuid(), order.getMenuguid(),
										order.getId(), newQty,
										order.getAllprice());
							} else {
								DbService.setCancelChoiceMenu(order.getId(),
										order.getGuid());
							}
							
						}
						
						 if (order.isNotTmp() && !(order.getQty() > 0)) {
								// Lines on orders whose id contains "X" are only deleted; others
								// first get void records.
								if(currOrderId.toUpperCase().indexOf("X") !=-1)
								  {
								        bDb.delOrder(order.getGuid(), order.getMenuguid());
									}
								else
								{
									order.setDrawerid(StringUtils.ifNull(DiSettings.set_pos_id,"1"));
									order.setRegid(DiSettings.set_drawer_id);
									bDb.addOrderTobillinvoice_void(order, update.reasonId, update.reason); 
									// Lines already printed in the kitchen ("R" in iskitprint, or
									// isonkitchen 10 or more) also get a void detail record.
									if (StringUtils.ifNull(order.getIskitprint(), "").contains("R") || order.getIsonkitchen() >= 10) {
										bDb.addOrderToBilldetail_void(order,update.reasonId, update.reason);
									}
								    bDb.delOrder(order.getGuid(), order.getMenuguid());
								}
							}
					}
					return order;
				}

				Log.v("locat", order.getLocation() + "");
				// Unfired lines update the server when quantity remains; at zero they are removed
				// locally as above and cancelled on the server.
				if (order.isNotTmp()) {
					if (order.getQty() > 0) {
						if (DiSettings.Auto_Connect_Server) {
							DbService.setUpdateMenuQtyAndPrice(order.getGuid(),
									order.getMenuguid(), order.getId(), newQty,
									order.getAllprice());
						}
					} else
					{
					if(currOrderId.toUpperCase().indexOf("X") !=-1)
					  {
					        bDb.delOrder(order.getGuid(), order.getMenuguid());
						}
					else
					{
						order.setDrawerid(DiSettings.set_pos_id);
						order.setRegid(DiSettings.set_drawer_id);
						bDb.addOrderTobillinvoice_void(order, update.reasonId, update.reason); 
						if (StringUtils.ifNull(order.getIskitprint(), "").contains("R") || order.getIsonkitchen() >= 10) {
							order.setDrawerid(DiSettings.set_pos_id);
				            order.setRegid(DiSettings.set_drawer_id);
							bDb.addOrderToBilldetail_void(order,update.reasonId, update.reason);
						}
					    bDb.delOrder(order.getGuid(), order.getMenuguid());
					}
					
						if (DiSettings.Auto_Connect_Server) {
							DbService.setCancelChoiceMenu(order.getId(),order.getGuid());
						}
					}
				}
				return order;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		
		@Override
		protected void onPostExecute(Order result) {
			// A set-dinner parent that dropped below 1 takes its children with it. Its own guid
			// becomes the father guid looked for, and its position is where they are removed.
			if (result != null) {
				// if modify qty of modifier, should notify attach menu
				if (mOrderToModify.getIsdinner()==1 && mOrderToModify.getQty()< 1 ) {
					if (!StringUtils.isEmpty(mOrderToModify
							.getGuid())) {
						mOrderToModify.setFatherguid(mOrderToModify
								.getGuid());
					}
					deledinner(StringUtils.ifNull(mOrderToModify
							.getGuid(), mOrderToModify.getFatherguid()),mOrderToModify.position);
				}
				UPdateList();
				
				editOrderQty = false;
			
			}
		}
	}

	/**
	 * With auto-connect the line's sauces are cleared and resent on the server before the local
	 * copy is updated; otherwise only the local copy changes.
	 */
	private class ModifySauceTask extends AsyncTask<Order, Void, Order> {
		
		@Override
		protected Order doInBackground(Order... params) {
			Order order = params[0];
			try {			
				if (DiSettings.Auto_Connect_Server) {
				OrderDao.delSauceList(order.getGuid());
				sendSauce(order);
				bDb.updateTypeInTmpSauce(order.getId(),tableNo,order.getGuid(),order.getAddSauceEn(),order.getAddSauceZh(),order.getPrice()+"");
				} else {
				bDb.updateTypeInTmpSauce(order.getId(),tableNo,order.getGuid(),order.getAddSauceEn(),order.getAddSauceZh(),order.getPrice()+"");
				}
				return order;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Order result) {
		}
	}

	//put img to sever, server port:21
	class uploadThread2 extends Thread {
	    @Override
	    public void run() {
	        // The file is read from Download/waitab/menupic/<imgname>.jpg on
	        // external storage, but uploaded under the name alone.
	        File file = new File(Environment.getExternalStorageDirectory() + File.separator + "Download/waitab/menupic" 
	        + File.separator + imgname + ".jpg");
	        // Uploads the camera picture just copied into the menupic folder.
	        FileInputStream fis = null;
	        try {
	            fis = new FileInputStream(file);
	            BufferedInputStream bis = new BufferedInputStream(fis);
	            try {
					GuestSelfHelpChangeActivity.uploadFile(ip_, 21,username_, Passwrod_, "/menupic/", new String(imgname.getBytes(), "ISO-8859-1").concat(".jpg"), bis);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
	        } catch (FileNotFoundException e) {
	            e.printStackTrace();
	        } 

	    }
	}

	// Lock table
	private class LockTableTask extends
			AsyncTask<String, String, BasicCallResult> {


		/**
		 * Reports progress and refreshes the job-from data when the last request is older than an
		 * hour (5000 s ago qualifies). It then locks the table, but only with auto-connect on. A
		 * server error becomes a failure result carrying "data,data2" when present.
		 */
		@Override
		protected BasicCallResult doInBackground(String... args) {

			try {
				publishProgress(getString(R.string.title_download_update));
				if (DiSettings.Auto_Connect_Server) {
					// Refresh job_from data when the last request is more than an hour old
					if ((System.currentTimeMillis() - DiSettings.lastRequestJobFromTime)/1000 > 3600L) {
						DbService.getServerJobFrom(getApplicationContext());
					}
				
					publishProgress(getString(R.string.lock_table_dialog));
					TableDao.setBeginLockTable(args[0], args[1]);
					
				}
				

			} catch(TcpException e) {
				if (e.data == null) return new BasicCallResult(e.getLocalizedMessage(), false, null);
				else return new BasicCallResult(e.getLocalizedMessage(), false, e.data + ","+ e.data2);
			}
			
			// Success carries the five arguments joined as floor, table, status, "", tabControl.
			String pos = args[0] + " , "+ args[1] + " , " + args[2] + " , " + args[3] + " , " + args[4];
			return new BasicCallResult(pos, true);
		}

		@Override
		protected void onProgressUpdate(String... strings) {
			super.onProgressUpdate(strings);
			
			// Progress texts go to the open progress dialog.
			if (mProgressDialog != null) {
				mProgressDialog.setMessage(strings[0]);
			}
		}

		@Override
		protected void onPostExecute(BasicCallResult result) {

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			
			// A locked table shows the locker from the first data field; other failures show the
			// network error with the message.
			if (result.ok) {
				exitGuestSelfHelpActivity();

			} else {
				if (result.data == null) {
					ToastUtils.showFailure(getApplicationContext(), getString(R.string.msg_network_err_please_try_again) + "\n" + result.message);
				} else {
					String[] words = result.data.split(",");
					ToastUtils.showFailure(getApplicationContext(), words[0] + " "+ getString(R.string.msg_tableislocked));
				}
			}
		}
	}

    /**
     * Checkbox list for choosing up to 15 big-picture categories. selectSize starts at the number
     * already chosen.
     */
    class CatxAdapter2 extends BaseAdapter {
        private List<Catx> list;

        private int selectSize = 0;

        public CatxAdapter2(List<Catx> list,int selectSize) {
            super();
            this.list = list;
            this.selectSize = selectSize;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int index) {
            return list.get(index);
        }

        @Override
        public long getItemId(int index) {
            return index;
        }

        class ViewHolder {
            TextView catxNameTextView;
            CheckBox checkBox;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            if (convertView == null) {


                //解析出我们自定义的列表样式
                convertView = getLayoutInflater().inflate(R.layout.item_catx_layout, parent, false);


                //new一个holder 存放我们的子项单元
                holder = new ViewHolder();
                holder.catxNameTextView = (TextView) convertView.findViewById(R.id.kvd_print_catxname);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.kvd_print_catxcheckbox);
                convertView.setTag(holder);

            }else{
                //convertView不为空我们将复用它
                holder = (ViewHolder) convertView.getTag();
            }

            final Catx catx = list.get(position);

            holder.catxNameTextView.setText(catx.getTitlech());

            // Setting 1 or 3 shows English names, 2 Chinese; any other value keeps the Chinese set
            // just above.
            switch((int) DiSettings.kvdPrintShowLang){
                case 1:
                    holder.catxNameTextView.setText(catx.getTitleng());
                    break;
                case 2:
                    holder.catxNameTextView.setText(catx.getTitlech());
                    break;
                case 3:
                    holder.catxNameTextView.setText(catx.getTitleng());
                    break;
            }


            // Attached before setChecked below. Rebinding a reused row to the dish's own state
            // matches neither branch, so only real taps change the selection.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                    // A sixteenth choice shows a toast and leaves the category unselected.
                    // notifyDataSetChanged then rebinds, setting the box back to unchecked.
                    if (!catx.isSelect() & isChecked) {
                        if ((selectSize+1) > 15) {
                            ToastUtils.showSuccess(getApplicationContext(),"最多只能选择15个小类");
                        } else {
                            selectSize += 1;
                            catx.setSelect(isChecked);
                        }
                    } else if (catx.isSelect() & !isChecked) {
                        if (selectSize-- < 0) {
                            selectSize = 0;
                        }
                        catx.setSelect(isChecked);
                    }
                    notifyDataSetChanged();
                }
            });
            holder.checkBox.setChecked(catx.isSelect());

            return convertView;
        }
    }

    /**
     * Adapter position 0 is the cancel button, 1 to n are the groups and n+1 is Done. Group i
     * shows mData key i and uses selectMap key i-1 and selectNum[i-1]. selectMap key n holds the
     * parent dish.
     */
    public class ComboAdapter extends RecyclerView.Adapter<ComboAdapter.MyViewHolder> {

        private int itemWith;
        private Menux parentMenu;

        private Map<Integer, List<Menux>> mData;
        private Map<Integer, List<Menux>> selectMap = new HashMap<>();
        private String[] selectNum;

        private RecyclerView recyclerView;

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tip;
            TextView dishName;
            LinearLayout baseLayout;
            ListView listView;

            public MyViewHolder(View itemView) {
                super(itemView);
                tip = (TextView) itemView.findViewById(R.id.tip);
                dishName = (TextView) itemView.findViewById(R.id.dishName);
                baseLayout = (LinearLayout) itemView.findViewById(R.id.baseLayout);
                listView = (ListView) itemView.findViewById(R.id.listView);
            }
        }

        public ComboAdapter(Menux parentMenu, Map<Integer, List<Menux>> mData,String[] selectNum,RecyclerView recyclerView) {
            this.mData = mData;
            this.parentMenu = parentMenu;

            this.recyclerView = recyclerView;
            this.selectNum = selectNum;

            // 每组一个已选列表，最后一项存放主菜
            for(int i = 0;i < this.mData.size()+1;i ++){
                // Key n gets the parent dish; keys 0 to n-1 start empty.
                List<Menux> list = new ArrayList<>();
                if(i==this.mData.size()){
                    list.add(this.parentMenu);
                }
                selectMap.put(i,list);
            }

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            WindowManager wm = getWindowManager();
            DisplayMetrics outMetrics = new DisplayMetrics();
            Display display = wm.getDefaultDisplay();
            display.getMetrics(outMetrics);
            // Each column is a quarter of the screen width, plus its remainder mod 6: 1080 px
            // gives 270, 1000 px gives 254.
            itemWith = (int)(outMetrics.widthPixels * 0.25);//item宽度占屏幕四分之一
            itemWith += itemWith % 6;

            View itemView = LayoutInflater.from(GuestSelfHelpChangeActivity.this).inflate(
                    R.layout.combo_item2, parent, false);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            layoutParams.width = itemWith;
            layoutParams.height = RecyclerView.LayoutParams.MATCH_PARENT;
            MyViewHolder holder = new MyViewHolder(itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            int i = holder.getLayoutPosition(); //注意一下这里


            if(i==0){
                holder.tip.setText("");
                holder.listView.setVisibility(View.GONE);
                holder.baseLayout.setVisibility(View.VISIBLE);
                holder.baseLayout.removeAllViews();

                Button delbtn = new Button(getApplicationContext());
                delbtn.setText(R.string.cancel);
                delbtn.setTextSize(25);
                delbtn.setBackgroundResource(R.drawable.cancel_round_bg);

                LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams((int) (itemWith*0.5),(int) (itemWith*0.5));
                btnParams.setMargins(0,90,0,0);
                delbtn.setLayoutParams(btnParams);
                holder.baseLayout.addView(delbtn);

                // Any touch closes the combo without ordering and restores the window.
                delbtn.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        mNoTouchTime = 0;
                        comboPopup.dismiss();
                        comboPopup = null;
                        backgroundAlpha(1f);
                        comboOrderList = null;
                        return true;
                    }
                });

            }else{
                if(i==mData.size()+1){
                    holder.tip.setText("");
                    holder.listView.setVisibility(View.GONE);
                    holder.baseLayout.setVisibility(View.VISIBLE);
                    holder.baseLayout.removeAllViews();

                    Button delbtn = new Button(getApplicationContext());
                    delbtn.setText(R.string.done);
                    delbtn.setTextSize(25);
                    delbtn.setBackgroundResource(R.drawable.done_round_bg);

                    LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams((int) (itemWith*0.5),(int) (itemWith*0.5));
                    btnParams.setMargins(0,90,0,0);
                    delbtn.setLayoutParams(btnParams);
                    holder.baseLayout.addView(delbtn);

                    delbtn.setOnTouchListener(new View.OnTouchListener() {

                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            mNoTouchTime = 0;
                            // The first group's first choice sets combDoneOff from its category
                            // command. An empty first group skips the lookup.
                            List<Menux> list = selectMap.get(0);

                            List<Catx> catxList = list.isEmpty() ? null : mDb.findCatxByMenutypeAndGroupx(list.get(0).getMenutype(),list.get(0).getGroupx()+"");
                            if (catxList!=null && catxList.size()>0) {
                                if (!catxList.get(0).getcommandstr().contentEquals("ANY")) {
                                    combDoneOff = true;
                                } else {
                                    combDoneOff = false;
                                }
                            }

                            // 有组未选满时滚动到该组
                            for (int index = 0;index < selectMap.size()-1;index++){
                                // Every group must hold exactly its count. The first short group
                                // is scrolled to, at index+1, or at index when it is the last
                                // group, and nothing is sent.
                                List<Menux> list1 = selectMap.get(index);
                                String numStr = selectNum[index];
                                if(list1.size() != Integer.valueOf(numStr)){


                                    if(index==selectMap.size()-2){
                                        recyclerView.smoothScrollToPosition(index);
                                    }else{
                                        recyclerView.smoothScrollToPosition(index + 1);
                                    }
                                    return true;
                                }
                            }
                            // All groups full: the parent and its choices go to
                            // ComboAppendmenuTask2, and the popup closes.
                            new ComboAppendmenuTask2().execute(selectMap);

                            comboPopup.dismiss();
                            comboPopup = null;
                            backgroundAlpha(1f);
                            comboOrderList = null;
                            return true;
                        }
                    });
                }else{

                    holder.tip.setVisibility(View.VISIBLE);
                    holder.tip.setText(String.format(getString(R.string.can_select),selectNum[i-1]));
                    holder.baseLayout.setVisibility(View.GONE);
                    holder.baseLayout.removeAllViews();


                    List<Menux> list = new ArrayList<>();
                    list = mData.get(i);
                    holder.listView.setVisibility(View.VISIBLE);
                    final SelectAdapter adapter = new SelectAdapter(GuestSelfHelpChangeActivity.this, list);
                    holder.listView.setAdapter(adapter);
                    holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position2, long id) {
                            Menux menux = (Menux) adapter.getItem(position2);

                            // The select flag on the dish object decides between choosing and
                            // removing.
                            if(menux.getSelect() == 0){
                                boolean isSelected = selected(i,menux,holder);
                                doAfterSelect(isSelected,holder,position2);
                            }else{
                                deselected(i,menux);
                                doAfterSelect(false,holder,position2);
                            }

                        }
                    });

                    //在每次加载的时候添加，已经选中的menux
                    List<Menux> selectedList = selectMap.get(i-1);
                    // Dishes already in comboOrderList are added to the group's chosen list, once
                    // each.
                    if (comboOrderList!=null && comboOrderList.size()>0) {
                        for (int k = 0; k < comboOrderList.size(); k++) {
                            Order order = comboOrderList.get(k);
                            for (int f = 0; f < list.size(); f++) {
                                Menux m = list.get(f);
                                if (m.getMenuguid().equals(order.getMenuguid())) {
                                    boolean isExsit = false;
                                    //再比较已选的菜名是否包括
                                    for (int j = 0; j < selectedList.size(); j++) {
                                        Menux tmpm = selectedList.get(j);
                                        if (tmpm.getMenuguid().equals(m.getMenuguid())) {
                                            isExsit = true;
                                            break;
                                        }
                                    }
                                    //如果selectedList，没有包括m
                                    if(!isExsit){
                                        selectedList.add(m);
                                    }
                                }
                            }
                        }
                    }
                }

            }
            // Each column shows the parent dish's name in the chosen language, falling back to the
            // other.
            if(yuy){
                if (!parentMenu.getDesen().trim().equals(""))
                    holder.dishName.setText(parentMenu.getDesen());
                else
                    holder.dishName.setText(parentMenu.getDesch());

            }else{
                if (!parentMenu.getDesch().trim().equals(""))
                    holder.dishName.setText(parentMenu.getDesch());
                else
                    holder.dishName.setText(parentMenu.getDesen());
            }

        }

        /**
         * Cancel column, one per group, and Done column.
         */
        @Override
        public int getItemCount() {
            // 取消按钮 + 各组 + 完成按钮
            return mData.size()+2;
        }

        /**
         * A full group refuses with a toast. A dish already chosen is accepted without change.
         * Otherwise it is added and flagged.
         */
        private boolean selected(int i,Menux menux,MyViewHolder holder){
            mNoTouchTime = 0;
            List<Menux> tmpList = selectMap.get(i-1);
            String numStr = selectNum[i-1];
            if(tmpList.size() == Integer.valueOf(numStr)){
                ToastUtils.showFailure(getApplicationContext(),String.format(getString(R.string.cannot_select),numStr));
                return false;
            }else{
                for(int j = 0;j < tmpList.size();j++){
                    if(tmpList.get(j).getMenuguid().equals(menux.getMenuguid()))
                        return true;
                }
                tmpList.add(menux);
                menux.setSelect(1);
                return true;
            }

        }
        /**
         * Removes the dish from its group and from the combo's existing orders.
         */
        private void deselected(int i,Menux menux){
            mNoTouchTime = 0;
            List<Menux> tmpList = selectMap.get(i-1);
            tmpList.remove(menux);
            menux.setSelect(0);
            //删除ComboMenux
            if (comboOrderList != null && comboOrderList.size() > 0) {
                for(int j = 0;j < comboOrderList.size();j++){
                    Order order = comboOrderList.get(j);
                    if(menux.getMenuguid().equals(order.getMenuguid()))
                        comboOrderList.remove(order);
                }
            }
        }
        /**
         * Redraws the group's list so the selection marks update.
         */
        public void doAfterSelect(Boolean isSelected, MyViewHolder holder, int position){
            if(holder!=null){
                View v = holder.listView.getChildAt(position);
                SelectAdapter adapter = (SelectAdapter)holder.listView.getAdapter();

                adapter.notifyDataSetChanged();
            }
        }
        public class SelectAdapter extends BaseAdapter {

            private Context context;
            private List<Menux> list;

            public SelectAdapter(Context context, List<Menux> list) {
                super();
                this.context = context;
                this.list = list;

            }

            public int getCount() {
                return this.list.size();
            }

            public Object getItem(int position) {
                return list.get(position);
            }

            public long getItemId(int position) {
                return position;
            }

            /**
             * Strips "/", "=", ">" and "," from names: "==>Fries," shows "Fries".
             */
            public View getView(int position, View convertView, ViewGroup parent) {
                Menux model = list.get(position);
                SelectAdapter.Holder holder = null;
                // 判断是否有缓存
                if (convertView == null) {
                    // 取得布局实例
                    convertView = LayoutInflater.from(context).inflate(R.layout.select_menu_listview, null);
                    holder = new SelectAdapter.Holder();
                    // 为了防止每次都要重新findViewById
                    holder.tv = (TextView) convertView.findViewById(R.id.tv);

                    holder.image = (ImageView) convertView.findViewById(R.id.image);

                    // 将holder储存在缓存中
                    convertView.setTag(holder);
                } else {
                    // 否则，取出holder
                    holder = (SelectAdapter.Holder) convertView.getTag();
                }
                // 设置holder
                String name = "";
                if(yuy){
                    if (!model.getDesen().trim().equals(""))
                        name = model.getDesen();
                    else
                        name = model.getDesch();

                }else{
                    if (!model.getDesch().trim().equals(""))
                        name = model.getDesch();
                    else
                        name = model.getDesen();
                }

                name = name.replace("/", "");
                name = name.replace("=", "");
                name = name.replace(">", "");
                name = name.replace(",", "");
                holder.tv.setText(name);
                if(model.getSelect()==0)
                    holder.image.setBackgroundResource(R.drawable.notselected);
                else
                    holder.image.setBackgroundResource(R.drawable.selected);

                return convertView;
            }

            public class Holder {
                private TextView tv;
                private ImageView image;

            }
        }
    }

    /**
     * Sends the child lines of a combo to the server, then reloads the order list whatever the
     * outcome.
     */
    private class AppendComboMenuxTask extends AsyncTask<List<Order>, Void, Boolean> {

        @Override
        protected Boolean doInBackground(List<Order>... params) {
            try {
                OrderDao.addComboMenuxSql(params[0], tableNo, currOrderId);
                return true;
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            new FindOrderListDataTask().execute("");
        }
    }

    /**
     * Appends the parent dish from the last map key the same way as a single dish, then builds its
     * children from the groups.
     */
    private class ComboAppendmenuTask2 extends AsyncTask<Map<Integer, List<Menux>>, String, List<Order>>{
        Menux menux;

        Map<Integer, List<Menux>> selectMap;
        List<Order> orders = new ArrayList<Order>();

        @Override
        protected List<Order> doInBackground(Map<Integer, List<Menux>>... params) {
            try {
                selectMap = params[0];


                // 最后一项是主菜
                int i = selectMap.size();
                // The last key holds the parent dish, placed there by ComboAdapter's constructor.
                menux = selectMap.get(i-1).get(0);
                orders = OrderDao.s_tableappendmenu_2222(
                        DiApplication.getLogin().userid,
                        DiSettings.newIpValue.host,
                        tableNo,
                        menux.getMenuguid(),
                        "",
                        currOrderId,
                        StringUtils.iif(tableNo.equals("XX"), "0", "1"),
                        menux.getLocation(),
                        menux.getBlockId(),
                        "1",
                        ""
                );
                //只有一条订单且为自助点餐模式时，更新桌台状态
                if ((orders.size() == 1) && (DiSettings.set_togo_guest_self_help_model)) {
                    // The first line of an order marks the table "ORDER" in togo mode.
                    TableDao.updateTableStatus(tableNo, "ORDER");
                }
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return orders;
        }

        @Override
        protected void onPostExecute(List<Order> result) {
            if (result.size() > 0) {

                mOrders.clear();
                mOrders = result;
                currOrderId = mOrders.get(0).getOrdnumid();
                UPdateList();

                List<Order> parent = new ArrayList<Order>();
                int SortID = 0;
                String guid = "";

                // When the dish appears more than once, the last matching line, the one just
                // appended, gives the father guid and base sort id.
                for (int i=0; i<mOrders.size(); i++) {
                    if (mOrders.get(i).getMenuguid().equals(menux.getMenuguid())) { //与主菜相同的订单项
                        parent.add(mOrders.get(i));
                        guid = mOrders.get(i).getGuid();
                        SortID = mOrders.get(i).getSortID();
                    }
                }

                List<Order> child = new ArrayList<Order>();

                //循环不同的组
                for (int i=0; i<selectMap.size()-1; i++) {
                    //循环不同组中内的菜品
                    List<Menux> selectedList = selectMap.get(i);

                    // Each chosen dish becomes a child line that points at the parent's guid.
                    for (int j = 0; j < selectedList.size(); j++) {
                        Menux tmpMenux = selectedList.get(j);
                        tmpMenux.setFatherguid(guid);

                        Order tmpOrder = Order.fromMenux(tmpMenux,true);
                        child.add(tmpOrder);
                    }
                }

                // Children follow the parent in steps of 10: parent 300 with three children gives
                // 310, 320 and 330.
                for (int k=0; k<child.size(); k++) {
                    child.get(k).setSortID((SortID + (10*(k+1))));
                }

                // The children are sent in one batch, and the reload shows them.
                new AppendComboMenuxTask().execute(child);
            }

        }
    }
}
