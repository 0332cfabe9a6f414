package cn.braretra.client.waitab10anvs;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.db.ModifyPriceOpenHelper;
import cn.braretra.client.fragment.DialogUtil;
import cn.braretra.client.model.Catx;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.Sauce;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.service.UsbDeviceReceiver;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.StringUtils;
import cn.braretra.view.MyRecyclerView;
import com.pax.poslink.PaymentResponse;
import com.pax.poslink.PopupDialogFragment;
import com.pax.poslink.PosLink;
import com.pax.poslink.ProcessTransResult;
import com.pax.poslink.ProgressDialogFragment;
import com.symerex.hw.SelfAbsoluteLayout;
import com.symerex.hw.GridViewAdapers;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.Toast;
import cn.braretra.client.dao.KvdDao;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.Information;
import cn.braretra.tcp.TcpException;
import cn.braretra.util.BitMapUtils2;
import cn.braretra.util.Log;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimerTask;
import android.graphics.drawable.ColorDrawable;
import cn.braretra.util.ToastUtils;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import androidx.recyclerview.widget.GridLayoutManager;
import cn.braretra.client.dao.SearchWordDao;
import cn.braretra.util.ChineseHelper;
import cn.braretra.util.DensityUtil;
import cn.braretra.view.TipDialog;
import android.content.DialogInterface;
import cn.braretra.util.NubmerUtils;
import cn.braretra.client.dao.InformationDao;
import cn.braretra.client.dao.PreOrderDao;
import cn.braretra.client.dao.TableDao;
import cn.braretra.client.service.DbService;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import cn.braretra.client.model.Table;
import cn.braretra.view.LoadDialog;
import com.pax.poslink.AsyncPosLinkTask;
import java.util.UUID;
import android.os.Build;
import androidx.fragment.app.DialogFragment;
import com.pax.poslink.CommSetting;
import com.pax.poslink.ExternalClass;
import com.pax.poslink.LogSetting;
import com.pax.poslink.PaymentRequest;
import com.pax.poslink.SettingINI;
import com.pax.poslink.Util;
import com.pax.poslink.poslink.POSLinkCreator;
import dalvik.system.DexClassLoader;
import java.io.File;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.graphics.Point;
import android.text.InputType;
import android.view.Gravity;
import android.view.animation.ScaleAnimation;
import androidx.recyclerview.widget.OrientationHelper;
import cn.braretra.client.model.BizierEvaluator2;
import cn.braretra.client.model.RoundEvaluator;
import driver.HsUsbPrintDriver;
import cn.braretra.client.service.DiApplication;
import java.text.ParseException;
import java.util.Calendar;
import android.view.ViewGroup.LayoutParams;
import cn.braretra.client.business.SitemlistOptnBusiness;
import cn.braretra.client.db.InformationLoginOpenHelper;
import cn.braretra.client.model.Printer;
import cn.braretra.util.PrinterUtils;
import cn.braretra.util.SetKitchenPrintData;
import java.io.IOException;
import java.util.HashSet;
import java.util.Iterator;
import cn.braretra.client.activity.SelectPrinterActivity2;
import cn.braretra.client.db.CustomerOpenHelper;
import cn.braretra.client.model.Customer;
import android.widget.AbsListView;
import com.bumptech.glide.Glide;
import android.graphics.Paint;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import cn.braretra.client.activity.HandWriteVerticalActivity;
import com.pax.poslink.ProgressDialogFragment.OnSetListener;
import cn.braretra.client.dao.SignatureDao;
import cn.braretra.client.model.Payment;
import cn.braretra.client.service.ProgressValue;
import cn.braretra.util.SetPrintData;
import cn.braretra.util.SetPrintDataUtils;
import cn.braretra.util.SetZRCardPrint;
import cn.braretra.client.dao.MenuxDao;
import android.annotation.SuppressLint;
import cn.braretra.client.model.Bill;
import cn.braretra.client.dao.WaitingOrderDao;
import cn.braretra.client.model.Login;
import cn.braretra.client.model.Coupon;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;

public class WaiterOrderActivity extends BaseFragmentActivity implements View.OnClickListener,ProgressDialogFragment.OnSetListener, SelfAbsoluteLayout.Recognize,
        AdapterView.OnItemClickListener,SelfAbsoluteLayout.DoOnclick {

    /**
     * Holder for the parts of a printout. Every field stays null until its setter is called.
     */
    public class PrintContent {
        private String str;
        private String qrString;
        private String downloadDinfo;
        private String prtstr1;
        private String prtstr2;
        public String getStr() {
            return str;
        }
        public void setStr(String str) {
            this.str = str;
        }
        public String getQrString() {
            return qrString;
        }
        public void setQrString(String qrString) {
            this.qrString = qrString;
        }
        public String getDownloadDinfo() {
            return downloadDinfo;
        }

        public void setDownloadDinfo(String downloadDinfo) {
            this.downloadDinfo = downloadDinfo;
        }

        public String getPrtstr1() {
            return prtstr1;
        }

        public void setPrtstr1(String prtstr1) {
            this.prtstr1 = prtstr1;
        }

        public String getPrtstr2() {
            return prtstr2;
        }

        public void setPrtstr2(String prtstr2) {
            this.prtstr2 = prtstr2;
        }
    }

    // 修改单价时的数量与价格
    class MPrice {
        int number;
        Double price;

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }
    }

    static final int MIN_VELOCITY_X = 1000;// 手势识别最小速度
    static final int GESTURE_THRESHOLD_DP = 360;// 手势识别起始位置

    /**
     * Static, so the value is shared by every instance of this activity in the process.
     */
    public static Boolean showImg = true;

    private String seatTable = "";// 桌号

    private DoBusinessOpenHelper bDb;// 业务数据库管理
    private MenuxCatxOpenHelper mCb;
    private MenuxCatxOpenHelper mDb = null;
    private ModifyPriceOpenHelper helper;

    private RelativeLayout rl_vip;
    private TextView tv_vip;
    private String crid = "";
    private String historyOrderId = "";// 当前单据号
    private List<Order> historyOrderList = new ArrayList<Order>();// 某一桌或者用户下所有订单

    private List<Order> comboOrderList = null;
    private boolean chooseModel = false;// 是否显示套餐的标识
    private boolean ydc = false;
    private long startTime = 0L;
    private long endTime = 0L;

    private String guestNum = "1";
    private long sTime = 0;

    private boolean isFirst0721 = true;

    /**
     * Read once, when the activity is constructed. picPath is that root plus the fixed suffix: a
     * root of "/storage/emulated/0" gives "/storage/emulated/0/download/waitab/logo.jpg".
     */
    private String rootPath = Environment.getExternalStorageDirectory()
            .getPath();// sd卡的根目录
    private String picPath = rootPath + "/download/waitab/logo.jpg";// logo图片路径
    private int currnposition = -1;
    public String ifself = "";
    private int num = 0;

    // 右侧点餐状态列表
    private List<Order> mOrders = new ArrayList<Order>();
    private List<Order> mOrders2 = new ArrayList<Order>();
    private LinearLayoutManager linearLayoutManager;
    private GridView hw_gridview;// 手写界面的GridView
    private GridViewAdapers hwAdapter;// 手写
    /**
     * Static, so the handwriting candidates outlive any single activity instance. The adapter
     * keeps this same list object, so changes show up after notifyDataSetChanged.
     */
    private static List<String> list = new ArrayList<String>();// 手写
    private static final int RESULT_LOAD_IMAGE = 1;

    // 当前浏览便捷菜视图中选中的菜品
    private Order selectedOrder = null;
    // 当前浏览便捷菜视图中选中菜品的横向滚动条
    private HorizontalScrollView selectedHSV = null;

    private GridView catxListView;// 菜品分类的gridview
    private CatxAdapter catxAdapter;// 菜品分类的适配器


    // 自定义控件
    private SelfAbsoluteLayout sal0;
    private SelfAbsoluteLayout sal2;
    private SelfAbsoluteLayout selfAbsoluteLayout;
    int dpi;// 分辨率
    private int eTime = 0;

    // 当前选择的菜品分类
    private int mCatxselectPosition = 0;
    private int goPosition = 0;// 跳转菜单的位置
    private Boolean go = false;

    private ReturnDownloadPath downloadPath = new ReturnDownloadPath();

    private List<Catx> allcatxs; // 所有在售的菜品分类

    private AlertDialog dialog;// 用于提示菜品的弹出框
    private AlertDialog typeDialog;// 用于提示类别的弹出框
    private AlertDialog delLastDishDialog;// 用于删除最后一个菜品的点击弹出框
    private AlertDialog mdialog;// 带有密码输入
    private AlertDialog holdDialog;

    private String tableNo = ""; // 当前桌号
    private String floorNum = ""; // 当前楼层号
    private boolean tablelock = true; // 座位锁定
    private boolean yuy = true;
    public String UniCode_;
    public String Passwrod_;
    public String username_;
    public String ip_;
    private String locat, model;

    private Order tempOrder; // 转菜前选中菜品
    private Order mOrderToModify;// 使用修改单价时的临时变量
    private String currOrderId = ""; // 转菜前选中菜品的ID
    private String tempOrderId = ""; // 全单转菜时的临时订单号
    private String firstOrderId = ""; // 掉单查找引用ID

    private String holdOrderId = "";

    private TextView tv_top_other;

    private String cr_tel = "";
    private String cr_name = "";
    private String cr_address = "";
    private String cr_memo = "";

    long mClickTime = 0l;
    private long mExitTime;

    private EditText waitingIdEdit;
    boolean[] checks;
    private LinearLayout hw_input;
    private InputMethodManager imm;
    private BaseFragmentActivity.ScreenInfo info;

    private Timer eTimer = null;
    private Timer timer = null;
    private int dataCount = 0;

    private String modify_type_ch ="";
    private String modify_type_en ="";
    private boolean isModify = false;
    private boolean settingPrice = false;
    private boolean chooseModify = false;
    private String new_price = "";
    private int cStatus = 1;
    private Sauce selectedSauce = null;
    private boolean sauce_btn = true;
    private String currentMenuGuid = "406491253";
    private Map<String, Boolean> checkStatus = new HashMap<String, Boolean>();

    /**
     * pData1 and pData2 hold MPrice entries for the two price lists shown in rv_price1 and
     * rv_price2.
     */
    private List<MPrice> pData1 = new ArrayList<MPrice>();
    private List<MPrice> pData2 = new ArrayList<MPrice>();

    // PAX 支付终端
    private PosLink poslink = null;
    /**
     * -1 is a sentinel meaning nothing has been reported yet.
     */
    private int lastReportedStatus = -1;
    private ProgressDialog mProgressDialog;

    // USB 设备
    private UsbDevice mUsbDevice;
    private UsbManager mUsbManager;
    private UsbDeviceReceiver mUsbReceiver;
    private IntentFilter usbIntentFilter;
    private boolean mUsbRegistered = false;

    /**
     * Created with no explicit Looper, so it is bound to the thread that builds the activity.
     * handleMessage and the polling runnable reposted through it therefore run on the UI thread,
     * where the popup dialogs must be shown.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 100: {
                    PaymentResponse res = (PaymentResponse) msg.obj;
                    // Approval needs both a non-empty reference number and result code "000000".
                    // Any other combination, including an approved code with an empty RefNum,
                    // shows the decline popup with the terminal's own message.
                    if (!StringUtils.isEmpty(res.RefNum) && res.ResultCode.equals("000000")) {
                        setPaymentResponse(res);
                    } else {
                        PopupDialogFragment.newInstance("Sorry, Not approved", ((PaymentResponse) msg.obj).Message, true, true).show(getSupportFragmentManager(), "Sorry, Not approved");
                        getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
                    }
                }
                break;
                // Codes 101 and 102 share one popup. The sender must put "Title" and "Message"
                // strings in the message's Bundle (getData), not in obj.
                case 101:
                case 102:
                    PopupDialogFragment.newInstance(msg.getData().getString("Title"), msg.getData().getString("Message"), true, true).show(getSupportFragmentManager(), "payment_failure");
                    getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
                    break;
                // Code 103 comes from MyRunnable, and obj holds the status text.
                case 103:
                    PopupDialogFragment.newInstance("REPORTED STATUS", msg.obj.toString(), false, true).show(getSupportFragmentManager(), "payment_status");
                    getSupportFragmentManager().beginTransaction().commitAllowingStateLoss();
                    break;
                default:
                    break;
            }
        }
    };

    // 轮询支付终端上报的状态，状态变化时提示
    final Runnable MyRunnable = new Runnable() {
        @Override
        public void run() {
            // Only InterruptedException is caught here. Any other exception from the terminal call
            // escapes before postDelayed, and the polling loop stops.
            try {
                // A zero sleep adds no wait. The 500 ms spacing between polls comes only from
                // postDelayed below.
                Thread.sleep(0L);
                // poslink must be set before this runnable is first posted. The field starts as
                // null.
                int status = poslink.GetReportedStatus();
                // lastReportedStatus starts at -1, which matches none of the codes 0 to 4. So the
                // first poll always produces a popup.
                if (status != lastReportedStatus) {
                    String statusText = null;
                    switch (status) {
                        case 0:
                            statusText = "Ready for CARD INPUT";
                            break;
                        case 1:
                            statusText = "Ready for PIN ENTRY";
                            break;
                        case 2:
                            statusText = "Ready for SIGNATURE";
                            break;
                        case 3:
                            statusText = "Ready for ONLINE PROCESSING";
                            break;
                        case 4:
                            statusText = "Ready for NEW CARD INPUT";
                            break;
                        default:
                            break;
                    }
                    if (statusText != null) {
                        Message message = new Message();
                        message.what = 103;
                        message.obj = statusText;
                        mHandler.sendMessage(message);
                    }
                    // The status is recorded even when it is unknown and no text was produced. A
                    // repeated unknown code therefore stays silent.
                    lastReportedStatus = status;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Reposting itself makes this an endless 500 ms loop until the runnable is removed
            // from mHandler. For example, 10 seconds of waiting gives 20 polls, but at most one
            // popup per status change.
            mHandler.postDelayed(this, 500L);
        }
    };

    List<String> LocationList = new ArrayList<String>();// 用户选定的区域

    private AlertDialog.Builder builder;
    private String startGuid = "";
    private String endGuid = "";
    private int MAX_SORTID = 99999;
    private String codeNumber = "";
    private int dialogStyle;// 订单弹出框的样式
    private SharedPreferences.Editor editor;
    private SharedPreferences sharedPreferences;
    private TextView tv_guest_num;

    private String[] MENU_TYPES = new String[]{"A"};
    private List<Catx> mqjCatx = new ArrayList<Catx>();
    private int[] posCatx = null;

    double taxPrice = 0;
    double taxRate = 0.0;
    private double totalPriceContainsTax = 0.0;
    private double totalPriceNoTax = 0.0;
    private String customTip = "";
    private ListView guest_self_help_top_order_listview;
    private PopupWindow modifyPopup;
    private PopupWindow comboPopup;
    private PopupWindow orderComboPopup;
    private PopupWindow shareTablePopup;

    private RecyclerView rv_price1;
    private RecyclerView rv_price2;
    private ModifyPriceAdapter mpAdapter1;
    private ModifyPriceAdapter mpAdapter2;

    private LinearLayout guest_self_help_menux_choose_linearlayout;
    // 手写按钮
    private Button hwClose;
    private Button hwDelete;

    //Done
    private Button done;
    private RelativeLayout done_fire_layout;
    //Fire
    private Button fire;
    //Language
    private TextView tv_language;
    private RelativeLayout rl_pay2;

    // 功能按钮
    private Button arrow;
    private Button btn_edit_cr_msg;
    private Button btn_fun_0;
    private Button btn_fun_1;
    private Button btn_fun_10;
    private Button btn_fun_11;
    private Button btn_fun_12;
    private Button btn_fun_13;
    private Button btn_fun_14;
    private Button btn_fun_2;
    private Button btn_fun_3;
    private Button btn_fun_4;
    private Button btn_fun_5;
    private Button btn_fun_6;
    private Button btn_fun_7;
    private Button btn_fun_8;
    private Button btn_fun_9;
    // 数字键盘
    private Button btn_num0;
    private Button btn_num1;
    private Button btn_num2;
    private Button btn_num3;
    private Button btn_num4;
    private Button btn_num5;
    private Button btn_num6;
    private Button btn_num7;
    private Button btn_num8;
    private Button btn_num9;
    private Button btn_num_point;
    private Button btn_open_item;
    private Button dine_bt;
    private Button takeout_bt;
    private ImageButton delete;
    private EditText input_search_keyword;

    private ImageView iv_delete;
    private ImageView iv_fire;
    private ImageView iv_num_add;
    private ImageView iv_num_ok;
    private ImageView iv_num_sub;
    private ImageView iv_pay;
    private ImageView iv_tax;

    private LinearLayout ll_btns;
    private LinearLayout ll_card;
    private LinearLayout ll_dinein;
    private LinearLayout ll_done_layout;
    private LinearLayout ll_modify_price;
    private LinearLayout ll_num_layout;
    private LinearLayout ll_nums;
    private LinearLayout ll_pay;
    private LinearLayout ll_takeout;

    private RelativeLayout rl_cancel;
    private RelativeLayout rl_discount;
    private RelativeLayout rl_exit;
    private RelativeLayout rl_fire_order;
    private RelativeLayout rl_fun_0;
    private RelativeLayout rl_fun_1;
    private RelativeLayout rl_fun_10;
    private RelativeLayout rl_fun_11;
    private RelativeLayout rl_fun_12;
    private RelativeLayout rl_fun_13;
    private RelativeLayout rl_fun_14;
    private RelativeLayout rl_fun_15;
    private RelativeLayout rl_fun_2;
    private RelativeLayout rl_fun_3;
    private RelativeLayout rl_fun_4;
    private RelativeLayout rl_fun_5;
    private RelativeLayout rl_fun_6;
    private RelativeLayout rl_fun_7;
    private RelativeLayout rl_fun_8;
    private RelativeLayout rl_fun_9;
    private RelativeLayout rl_func;
    private RelativeLayout rl_give_bill;
    private RelativeLayout rl_language;
    private RelativeLayout rl_new_price;
    private RelativeLayout rl_new_price_p;
    private RelativeLayout rl_pay;

    private TextView shopcar_count;
    private TextView show_Pay;
    private TextView totalPay;
    private TextView tv_back_to_host;
    private TextView tv_bill;
    private TextView tv_cancel;
    private TextView tv_card;
    private TextView tv_cash;
    private TextView tv_exit;
    private TextView tv_fire;
    private TextView tv_func;
    private TextView tv_item;
    private TextView tv_new_price;
    private TextView tv_other;
    private TextView tv_other_item;
    private TextView tv_pay;
    private TextView tv_qty;
    private TextView tv_renshu;
    private TextView tv_subtotal;
    private TextView tv_tabno;
    private TextView tv_tax;
    private TextView tv_time;
    private TextView tv_zhuohao;

    private LinearLayout ll_menulayout;
    private String tStatus;
    private MenuThumbnailAdapter menuThumbnailAdapter;
    private RecyclerView menu_recyclerView;
    //TempMENU
    private RecyclerView menuRecyclerView;
    private MenuChooseAdapter menuChooseAdapter;
    private MyRecyclerView re;
    private ViewFlipper pictureGalleryViewFlipper;

    private boolean menu_thumbnail = true;
    private List<Menux> galleryMenuxList = new ArrayList<Menux>();
    private List<Menux> thumbnailMenuxList = new ArrayList<Menux>();

    private int mNoTouchTime = 0;
    /**
     * Same unit as mNoTouchTime, which setPaymentResponse resets to 0.
     */
    private int mStartAutoSlideTime = 60;
    private int editOrderQtyTime = 0;
    private boolean showBitPic = false;
    private boolean editOrderQty = false;

    String ttl = "";
    private EditText forSearch;//用于查询词缀

    // 自动刷新标记
    private boolean mAutoUpdate_falg = false;

    private List<Menux> ttmMenuxs = new ArrayList<Menux>();
    private PopupWindow favoritePopup;
    private boolean isOpenFavorite = true;
    private boolean canOpenFavorite = false;


    private MyOrderAdapter myOrderAdapter;
    private TextView tv_discount;

    int inputTime = 0;
    private  PrintContent printContent = null;
    Timer tt = null;
    private int buttonId = 0;

    private View v_white;
    private ImageView iv_cb;


    /**
     * Static, so it is shared across activity instances and outlives any one of them.
     */
    private static ProcessTransResult ptr;

    /**
     * Runs on the UI thread from the handler's approval branch.
     */
    private void setPaymentResponse(PaymentResponse res) {
        // Resets the no-touch counter before the long-running task starts.
        mNoTouchTime = 0;
        // The progress dialog is shown before the task is started, so it is already visible while
        // the task runs.
        showHorizontalProgressDialog(getString(R.string.title_wait), getString(R.string.msg_firing_order));
        // DiSettings.ordered_qrcode alone picks which task sends the approved response. Both tasks
        // receive the same PaymentResponse.
        if (DiSettings.ordered_qrcode) {
            new ChargeDataOrderQRCodeDemoTask().execute(res);
        } else {
            new ChargeDataTask().execute(res);
        }
    }

    @Override
    public void setScreenConfig() {
        // The orientation comes from DiSettings rather than the manifest, so one build can serve
        // both portrait and landscape setups.
        setRequestedOrientation(DiSettings.request_orientation);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature must run before any content is added, which means before
        // setContentView. Android throws if it is called afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Keeps the display on for as long as this window is visible.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_waiter_order);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * tableNo starts as "" and is null only if it was assigned null. mOrders is cleared before
     * UPdateList, so the list is rebuilt from nothing rather than appended to.
     */
    public void restRunnable() {
        if (tableNo != null) {
            mOrders.clear();
            UPdateList();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

	private class GetOrderIdFirstTask extends AsyncTask<String, Void, Boolean> {
		String newOrderid = "";

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				newOrderid = OrderDao.getNewOrdnumid();
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// On a TCP failure the previous currOrderId is kept. The progress dialog is dismissed
			// either way.
			if (result == true) {
				currOrderId = newOrderid;
			}
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The full setup runs only on the first resume. Later resumes skip it and only restart the
		// clock below, because onPause cancels the timer.
		if(isFirst0721){
			isFirst0721 = false;
			Intent intent = getIntent();
			if(Information.getInstance() != null){
				String s = Information.getInstance().getTaxrate();
				// The tax rate string must parse as a double, or this throws.
				taxRate = Double.parseDouble(s);
			}
			Resources resources = getResources();
			DisplayMetrics dm = resources.getDisplayMetrics();
			dpi = dm.densityDpi;
			Configuration config = resources.getConfiguration();
			// Only "english" and "chinese" change the locale. Any other value keeps the current
			// one, and yuy keeps its previous value.
			if (BrareTraClientVerticalActivity.language.equals("english")) {
				config.locale = Locale.ENGLISH;
				yuy = true;
			} else if (BrareTraClientVerticalActivity.language.equals("chinese")) {
				config.locale = Locale.TRADITIONAL_CHINESE;
				yuy = false;
			}
			resources.updateConfiguration(config, dm);
			showImg = true;
			codeNumber = intent.getStringExtra("codeNumber");
			seatTable = intent.getStringExtra("seatTable");
			crid = intent.getStringExtra("crid");
			historyOrderId = intent.getStringExtra("historyOrderId");
			guestNum = intent.getStringExtra("guestNum");
			ifself = intent.getStringExtra("b");
			model = intent.getStringExtra("model");
			tStatus = intent.getStringExtra("tableStatus");
			ydc = intent.getBooleanExtra("ydc", false);
			ImageView iv_call_waiter = (ImageView) findViewById(R.id.guest_self_help_call_waiter2);
			tv_back_to_host = (TextView) findViewById(R.id.tv_back_to_host);
			if (ydc == true) {
				iv_call_waiter.setImageResource(R.drawable.ydc_waiting_bt);
				iv_call_waiter.setVisibility(View.VISIBLE);
				tv_back_to_host.setVisibility(View.VISIBLE);
			} else {
				iv_call_waiter.setImageResource(R.drawable.waiter_bt);
				tv_back_to_host.setVisibility(View.GONE);
			}
			bDb = new DoBusinessOpenHelper(getApplicationContext());
			mDb = new MenuxCatxOpenHelper(getApplicationContext());

			// model comes from the launching intent and must be present; it is also compared in
			// initDate and onKeyDown.
			if(model.equals("TOGO")){
				try {
					// Each customer field is copied only when present, so missing extras stay "".
					if (intent.getStringExtra("cr_tel") != null) {
						cr_tel = intent.getStringExtra("cr_tel");
					}
					if(intent.getStringExtra("cr_name") != null){
						cr_name = intent.getStringExtra("cr_name");
					}
					if(intent.getStringExtra("cr_address") != null){
						cr_address = intent.getStringExtra("cr_address");
					}
					if(intent.getStringExtra("cr_memo") != null){
						cr_memo = intent.getStringExtra("cr_memo");
					}
				}catch(Exception e){
				}
				Log.i("test",cr_tel +"  "+cr_name+"  "+cr_address+"  "+cr_memo+"  ");
			}
			init();

			// carInit runs off the main thread so it does not block the first layout.
			new Thread(new Runnable() {
				@Override
				public void run() {
					carInit();
				}
			}).start();

			if (DiSettings.guest_usb_print) {
				usbPrintInit();
			}
			info = getScreenInfo();
		}
		// reset the elapsed time and refresh it every second
		tv_time.setText(getResources().getString(R.string.time) + ": 0");
		if (timer == null) {
			timer = new Timer();
			timer.schedule(new TimerTask() {

				@Override
				public void run() {
					// sTime == 0 means no start time is known, so the label is blanked. Otherwise
					// a new task fetches the server time each second.
					if (sTime == 0) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								tv_time.setText("");
							}
						});
					}else {
						new UpdateSTimeTask().execute();
					}
				}
			}, 0, 1000);
		}
	}

	@Override
	protected void onPause() {
		Log.e("GuestActivity", "onPause");
		mNoTouchTime = 0;
		if (timer != null) {
			timer.cancel();
			// The timer is nulled so onResume builds a new one. A cancelled java.util.Timer cannot
			// schedule tasks again.
			timer = null;
		}
		super.onPause();
	}

	@Override
	protected void onStop() {
		Log.e("GuestActivity", "onStop");
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.e("GuestActivity", "onDestroy");
		if (re != null) {
			re.stopAutoslide();
		}
		// The receiver is unregistered only if it was registered. Android throws when an
		// unregistered receiver is removed.
		if (mUsbRegistered) {
			unregisterReceiver(mUsbReceiver);
			mUsbRegistered = false;
		}
		menuRecyclerView.setAdapter(null);
		if (mDb != null) {
			mDb.close();
		}
		if (bDb != null)
			bDb.close();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat events from a held key are ignored, so holding back cannot count as two presses.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// A second back press within 2000 ms leaves the screen. The first press only shows a
			// hint and records the time.
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(WaiterOrderActivity.this, R.string.press_one_more_to_finish, Toast.LENGTH_SHORT)
						.show();
				mExitTime = System.currentTimeMillis();
			} else {
				// For DINE_IN the orders are uploaded instead of finishing directly.
				if (model.equals("DINE_IN")) {
					new UploadOrderTask().execute(mOrders);
				} else {
					finish();
				}
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void init() {
		sharedPreferences = getSharedPreferences("restaurant",MODE_PRIVATE);
		editor = sharedPreferences.edit();
		initView();
		initTouchEvent();
		initDate();
		// Opens the first category once the adapter has its category list.
		if (catxAdapter != null && catxAdapter.mCatx != null) {
			gotoCatx(0, catxAdapter.mCatx);
		}
		if(mOrders.size()>0) {
			chooseNoFire();
		}
	}

	private void initBigImgPosition(List<Menux> menuList) {
		// The gallery list is cleared first so each stored index matches the item's position in
		// it.
		galleryMenuxList.clear();
		final List<Menux> tMenuxs = menuList;
		int position = 0;
		for (Menux menux : tMenuxs) {
			//判断是否有图片可展示在滚动图片中
			String picurl = BitMapUtils2.getMenuPicUrl(menux);
			// Only items with a picture get a gallery index, numbered from 0 in list order, and
			// the rest get -1. Items A(pic), B(none), C(pic) get 0, -1, 1.
			if (!picurl.equals("")) {
				menux.setBigImgPosition(position++);
				galleryMenuxList.add(menux);
			} else {
				menux.setBigImgPosition(-1);
			}
		}
	}

	private void initDate() {
		List<Catx> c = new ArrayList<Catx>();
		c = mDb.findCatxByMenutype("C");
		// Without any category of menu type "C", the sauce button is turned off.
		if(c == null||c.size()<1){
			sauce_btn = false;
		}
		Intent intent = getIntent();
		ip_ = intent.getStringExtra("ip_");
		UniCode_ = intent.getStringExtra("UniCode_");
		username_ = intent.getStringExtra("username_");
		Passwrod_ = intent.getStringExtra("Passwrod_");
		floorNum = intent.getStringExtra("floorNum");
		tableNo = intent.getStringExtra("tableNo");
		if (tableNo == null)
			tableNo = "";
		// These rules run in order and later ones win. A null table becomes "", TOGO forces "XX",
		// and held dine-in clears it again.
		if (model.equals("TOGO")) {
			tableNo = "XX";
		}
		if (DiSettings.guest_self_help_hold && model.equals("DINE_IN")) {
			tableNo = "";
		}
		// In self-help mode with a fixed table, the existing orders are loaded. Otherwise a fresh
		// order number is requested.
		if (DiSettings.set_guest_self_help_model || DiSettings.set_togo_guest_self_help_model) {
			if(StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
				chooseNoFire();
				// seatTable must not be null here; a non-empty seat selects the "7" lookup.
				if (!seatTable.equals(""))
					new FindOrderListDataTask2().execute("7");
				else if (DiSettings.share_table) {
					new FindOrderListDataTask().execute("1");
				} else
					new FindOrderListDataTask().execute("");
			}else{
				chooseNoFire();
				new GetOrderIdFirstTask().execute("");
			}
		} else {
			chooseNoFire();
			new GetOrderIdFirstTask().execute("");
		}
		// Because the hold rule above has just cleared tableNo for DINE_IN, this dialog always
		// opens in held dine-in mode. TOGO without hold never reaches it.
		if ((StringUtils.isEmpty(tableNo) || tableNo.equals("XX"))
				&& DiSettings.guest_self_help_hold && model.equals("DINE_IN")) {
			dialogStyle = 1;
			dialog();
		}
		if(DiSettings.guest_sold_out){
			new SoldOutTask().execute("");
		}
	}

	public void ModifyDialog(Order order) {
		List<Sauce> sauceListApi = new ArrayList<Sauce>();
		sauceListApi = getSauceList2(order);
		// Without any sauce options there is nothing to choose, so no dialog is shown.
		if (sauceListApi.size() == 0) return;
		final List<Sauce> data = sauceListApi;
		selectedSauce = null;
		AlertDialog.Builder tipBuilder = new AlertDialog.Builder(this);
		View tipView = getLayoutInflater().inflate(R.layout.combo_item3, null);
		final TextView tip = (TextView) tipView.findViewById(R.id.tip);
		TextView dishName = (TextView) tipView.findViewById(R.id.dishName);
		final LinearLayout baseLayout = (LinearLayout) tipView.findViewById(R.id.baseLayout);
		ListView listView = (ListView) tipView.findViewById(R.id.listView);
		ll_done_layout = (LinearLayout) tipView.findViewById(R.id.ll_done_layout);
		ll_num_layout = (LinearLayout) tipView.findViewById(R.id.ll_num_layout);
		final Button btn_1 = (Button) tipView.findViewById(R.id.btn_1);
		final Button btn_2 = (Button) tipView.findViewById(R.id.btn_2);
		final Button btn_3 = (Button) tipView.findViewById(R.id.btn_3);
		final Button btn_4 = (Button) tipView.findViewById(R.id.btn_4);
		final Button btn_5 = (Button) tipView.findViewById(R.id.btn_5);
		final Button btn_6 = (Button) tipView.findViewById(R.id.btn_6);
		final Button btn_7 = (Button) tipView.findViewById(R.id.btn_7);
		final Button btn_8 = (Button) tipView.findViewById(R.id.btn_8);
		final Button btn_9 = (Button) tipView.findViewById(R.id.btn_9);
		final Button btn_0 = (Button) tipView.findViewById(R.id.btn_0);
		final Button btn_p = (Button) tipView.findViewById(R.id.btn_p);
		final Button btn_ok = (Button) tipView.findViewById(R.id.btn_ok);
		final TextView tv_price = (TextView) tipView.findViewById(R.id.tv_price);
		final ImageView iv_delete = (ImageView) tipView.findViewById(R.id.iv_delete);
		tv_price.setText("");
		tv_price.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty price turns the OK button into Cancel. Pressing it then just closes the
				// keypad without changing the sauce.
				if (s.toString().equals("")) {
					btn_ok.setText(R.string.cancel);
				} else {
					btn_ok.setText(R.string.done);
				}
			}
		});

		dishName.setText(R.string.modify_tip);
		tip.setText(getResources().getString(R.string.select_options));
		final ModifyAdapter mm = new ModifyAdapter(data, order);
		listView.setAdapter(mm);
		tipBuilder.setView(tipView);
		mdialog = tipBuilder.create();
		mdialog.setCanceledOnTouchOutside(false);
		mdialog.show();
		WindowManager.LayoutParams p = mdialog.getWindow().getAttributes();  // 获取对话框当前的参数值
		int w = ll_menulayout.getWidth();
		int h = ll_menulayout.getHeight();
		int w2 = (int) (w*0.65);
		int h2 = (int) (h*0.65);
		p.height = h2;
		// The dialog is 65% of the menu area's height and twice 65% of its width. For a 1000x800
		// area that is 1300x520, with a 325x325 done button.
		p.width = w2*2;
		mdialog.getWindow().setAttributes(p);
		baseLayout.removeAllViews();
		Button done = new Button(getApplicationContext());
		done.setText(R.string.done);
		done.setTextSize(25);
		done.setBackgroundResource(R.drawable.done_round_bg);
		LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams((int)(w2*0.5), (int)(w2*0.5));
		btnLp.setMargins(0, 90, 0, 0);
		done.setLayoutParams(btnLp);
		baseLayout.addView(done);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String sauceStr = "";
				String sauceStrEn = "";
				double price = 0;
				// Checked sauces are joined with ";" and only priced ones carry a price and count
				// toward the total. Free "Salt" plus "Cheese" at 1.5 gives "Salt;Cheese <unit>1.5"
				// and an extra of 1.5.
				for (Sauce s: data) {
					if (s.isChecked()) {
						if (s.getSauceprice() == 0) {
							sauceStr += s.getSaucech()+";";
							sauceStrEn += s.getSauceen()+";";
						} else {
							sauceStr += s.getSaucech()+" "+StringUtils.DefaultCurrencyUnit()+s.getSauceprice()+";";
							sauceStrEn += s.getSauceen()+" "+StringUtils.DefaultCurrencyUnit()+s.getSauceprice()+";";
							price +=  s.getSauceprice();
						}
					}
				}
				if (sauceStr.length() != 0)
					sauceStr = sauceStr.substring(0, sauceStr.length()-1);
				if (sauceStrEn.length() != 0)
					sauceStrEn = sauceStrEn.substring(0, sauceStrEn.length()-1);
				Sauce sau = new Sauce();
				sau.setSaucech(sauceStr);
				sau.setSauceen(sauceStrEn);
				sau.setSauceprice(price);
				List<Sauce> sauces = new ArrayList<Sauce>();
				sauces.add(sau);
				// This edits selectedOrder, not the order passed in, so selectedOrder must be set
				// before the dialog opens.
				Order orderTmp = selectedOrder;
				// The base price comes from the stored menu item and falls back to the order's
				// original price when the item is gone. Sauce extras are added on top.
				Menux mmm = mDb.findByMenuguid(orderTmp.getMenuguid());
				orderTmp.setAddSauceEn(sauceStrEn);
				orderTmp.setAddSauceZh(sauceStr);
				orderTmp.setSaucePrice(sau.getSauceprice());
				double sauceCost = sau.getSauceprice();
				double price1 = 0;
				if (mmm == null)
					price1 = orderTmp.getOrigprice()+sauceCost;
				else
					price1 = mmm.getPrice()+sauceCost;
				orderTmp.setPrice(price1);
				orderTmp.setAllprice(orderTmp.getPrice());
				orderTmp.setSauces(sauces);
				UPdateList();
				// Only orders that already have an autoid are sent to the server. Unsaved lines
				// change locally only.
				if (orderTmp.getAutoid() != null && !orderTmp.getAutoid().equals("")) {
					new UpdateSauceTask2().execute(orderTmp);
				}
				mdialog.dismiss();
			}
		});

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString();
				if (!str.equals("")){
					if (selectedSauce != null) {
						// The keypad only yields digits and at most one point that follows a
						// digit, so this parse succeeds. "12." reads as 12.0.
						double p = Double.parseDouble(str);
						selectedSauce.setSauceprice(p);
					}
					tv_price.setText("");
				}
				ll_done_layout.setVisibility(View.VISIBLE);
				ll_num_layout.setVisibility(View.GONE);
				selectedSauce = null;
				mm.notifyDataSetChanged();
			}
		});
		// 按下数字按钮
		btn_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "1";
				tv_price.setText(str);
			}
		});
		btn_2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "2";
				tv_price.setText(str);
			}
		});
		btn_3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "3";
				tv_price.setText(str);
			}
		});
		btn_4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "4";
				tv_price.setText(str);
			}
		});
		btn_5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "5";
				tv_price.setText(str);
			}
		});
		btn_6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "6";
				tv_price.setText(str);
			}
		});
		btn_7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "7";
				tv_price.setText(str);
			}
		});
		btn_8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "8";
				tv_price.setText(str);
			}
		});
		btn_9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "9";
				tv_price.setText(str);
			}
		});
		btn_0.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString() + "0";
				tv_price.setText(str);
			}
		});
		btn_p.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String str = tv_price.getText().toString();
				if (!str.equals("")){
					// A point is added only after at least one digit and only once.
					if(!str.contains(".")){
						str +=".";
						tv_price.setText(str);
					}
				}
			}
		});
		iv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String text = tv_price.getText().toString();
				if (text.length() != 0) {
					text = text.substring(0, text.length()-1);
					tv_price.setText(text);
				}
			}
		});
	}

	class UpdateSTimeTask extends AsyncTask<Void, Void, String> {

		@Override
		protected String doInBackground(Void... params) {
			try {
				String now = KvdDao.findTime();
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// The server string must match yyyy-MM-dd HH:mm:ss and is read in the device's
				// default time zone. Any failure returns null, and the label keeps its last text.
				Date nowDate = sdf.parse(now);

				Date sTimeDate = new Date(sTime);
				long timeSpace = nowDate.getTime() - sTimeDate.getTime();
				// This gives whole minutes, truncated. A gap of 150000 ms is 150 s, which shows as
				// 2.
				timeSpace = timeSpace / 1000 / 60;
				return timeSpace + "";
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if (result != null) {
				tv_time.setText(Html.fromHtml(getResources().getString(R.string.time) + ": <font color='#000000'>" + result + "</font>"));
			}
		}

	}

    public void ModifyDialog2(Order order) {

        List<Sauce> sauceList = getSauceList2(order);

        // An empty list, including a parse failure on the first entry, opens no dialog.
        if (sauceList.size() == 0) return;

        AlertDialog.Builder builder = new AlertDialog.Builder(WaiterOrderActivity.this);

        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.combo_item, null);
        TextView tip = (TextView) view.findViewById(R.id.tip);
        TextView dishName = (TextView) view.findViewById(R.id.dishName);
        LinearLayout baseLayout= (LinearLayout) view.findViewById(R.id.baseLayout);
        ListView listView= (ListView) view.findViewById(R.id.listView);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // The combo layout is shared, so only its list section stays visible.
        baseLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);

        dishName.setText(R.string.modify);
        tip.setText("");

        ModifyAdapter modifyAdapter=new ModifyAdapter(sauceList,order);
        listView.setAdapter(modifyAdapter);

        builder.setView(view);

        mdialog = builder.create();
        mdialog.setCanceledOnTouchOutside(true);//点对话框以外，对话框消失
        mdialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//透明背景
        mdialog.show();

        // 根据菜单列表大小设置dialog大小
        WindowManager.LayoutParams params = mdialog.getWindow().getAttributes();
        // The dialog is 65% of the menu list's current size, e.g. 1000x800 gives 650x520. If the
        // list is not laid out yet, both sizes are 0.
        int width = menuRecyclerView.getWidth();
        int height = menuRecyclerView.getHeight();
        int maxHeight = (int) (height * 0.65);
        int maxWidth = (int) (width * 0.65);
        params.height = maxHeight;
        params.width = maxWidth;
        mdialog.getWindow().setAttributes(params);
    }

    /**
     * Splits the parallel English and Chinese sauce strings on ';' and pairs entries by index. A
     * failure (null string, fewer Chinese entries, or an unparsable price) shows a toast and
     * returns the entries added before it.
     */
    private List<Sauce> getSauceList2(Order order) {
        List<Sauce> sauceList = new ArrayList<>();
        try {
            String addSaueceEn = order.getAddSauceEn();
            String addSauceZh = order.getAddSauceZh();
            String[] strEns = addSaueceEn.split(";");
            String[] strZhs = addSauceZh.split(";");
            for (int i = 0; i < strEns.length; i++) {
                Sauce sauce = new Sauce();
                String strEn = strEns[i];
                String strZh = strZhs[i];
                String flag = StringUtils.DefaultCurrencyUnit();
                if (strEn.contains(flag)) {
                    // The name keeps the text before the last currency unit, minus the one
                    // character just before it. The price is whatever follows the unit.
                    String sezhu = strEn.substring(0, strEn.lastIndexOf(flag) - 1);
                    String shzhu = strZh.substring(0, strZh.lastIndexOf(flag) - 1);
                    String price = strEn.substring(strEn.lastIndexOf(flag) + 1, strEn.length());
                    sauce.setSauceen(sezhu);
                    sauce.setSaucech(shzhu);
                    sauce.setSauceprice(Double.parseDouble(price));
                } else {
                    sauce.setSaucech(strZh);
                    sauce.setSauceen(strEn);
                    sauce.setSauceprice(0.0);
                }
                // Every sauce read from the order starts checked.
                sauce.setChecked(true);
                sauceList.add(sauce);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong(WaiterOrderActivity.this, "Error");
        }
        return sauceList;
    }

	private void initView() {
		getIntent();
		pictureGalleryViewFlipper = findViewById(R.id.guest_self_help_layout_viewflipper);
		pictureGalleryViewFlipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_megocz_in));
		pictureGalleryViewFlipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_megoc_out));
		catxListView = findViewById(R.id.catxListView);
		done_fire_layout = findViewById(R.id.done_fire_layout);
		
		guest_self_help_top_order_listview = findViewById(R.id.guest_self_help_top_order_listview);
		myOrderAdapter = new MyOrderAdapter();
		rl_language = findViewById(R.id.rl_language);
		rl_language.setOnTouchListener(new MyOnTouchListenerForSal0());
		ll_menulayout = findViewById(R.id.ll_menulayout);
		ll_pay = findViewById(R.id.ll_pay);
		ll_card = findViewById(R.id.ll_card);
		ll_card.setOnClickListener(this);
		guest_self_help_top_order_listview.setAdapter(myOrderAdapter);
		show_Pay = findViewById(R.id.show_Pay);
		iv_tax = findViewById(R.id.iv_tax);
		iv_tax.setOnTouchListener(new OtherOnTouchListenerForSal0());
		tv_tax = findViewById(R.id.tv_tax);
		ll_dinein = findViewById(R.id.ll_dinein);
		ll_takeout = findViewById(R.id.ll_takeout);
		iv_pay = findViewById(R.id.iv_pay);
		// Any value other than "DINE_IN" (including "TOGO") shows the take-out block.
		if(model.equals("DINE_IN") ){
			ll_dinein.setVisibility(View.VISIBLE);
			ll_takeout.setVisibility(View.GONE);
		}else{
			ll_dinein.setVisibility(View.GONE);
			ll_takeout.setVisibility(View.VISIBLE);
		}
		// iv_tax and tv_tax swap places on tap, so exactly one of them is visible at a time.
		iv_tax.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				tv_tax.setVisibility(View.VISIBLE);
				iv_tax.setVisibility(View.GONE);
			}
		});
		
		tv_tax.setOnTouchListener(new OtherOnTouchListenerForSal0());
		tv_tax.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				iv_tax.setVisibility(View.VISIBLE);
				tv_tax.setVisibility(View.GONE);
			}
		});
		tv_item = findViewById(R.id.tv_item);
		tv_other_item = findViewById(R.id.tv_other_item);
		tv_time = findViewById(R.id.tv_time);
		tv_subtotal = findViewById(R.id.tv_subtotal);
		tv_cancel = findViewById(R.id.tv_cancel);
		tv_tabno = findViewById(R.id.tv_tabno);
		// The + "" makes the argument a String, so a numeric value is shown as text rather than
		// taken as a string resource id.
		tv_tabno.setText(DiSettings.set_guest_tabno + "");
		ll_btns = findViewById(R.id.ll_btns);
		ll_nums = findViewById(R.id.ll_nums);
		iv_num_ok = findViewById(R.id.iv_num_ok);
		btn_num0 = findViewById(R.id.btn_num0);
		btn_num1 = findViewById(R.id.btn_num1);
		btn_num2 = findViewById(R.id.btn_num2);
		btn_num3 = findViewById(R.id.btn_num3);
		btn_num4 = findViewById(R.id.btn_num4);
		btn_num5 = findViewById(R.id.btn_num5);
		btn_num6 = findViewById(R.id.btn_num6);
		btn_num7 = findViewById(R.id.btn_num7);
		btn_num8 = findViewById(R.id.btn_num8);
		btn_num9 = findViewById(R.id.btn_num9);
		btn_num_point= findViewById(R.id.btn_num_point);
		btn_fun_0 = findViewById(R.id.btn_fun_0);
		btn_fun_1 = findViewById(R.id.btn_fun_1);
		btn_fun_2 = findViewById(R.id.btn_fun_2);
		btn_fun_3 = findViewById(R.id.btn_fun_3);
		btn_fun_4 = findViewById(R.id.btn_fun_4);
		btn_fun_5 = findViewById(R.id.btn_fun_5);
		btn_fun_6 = findViewById(R.id.btn_fun_6);
		btn_fun_7 = findViewById(R.id.btn_fun_7);
		btn_fun_8 = findViewById(R.id.btn_fun_8);
		btn_fun_9 = findViewById(R.id.btn_fun_9);
		btn_fun_10 = findViewById(R.id.btn_fun_10);
		btn_fun_11 = findViewById(R.id.btn_fun_11);
		btn_fun_12 = findViewById(R.id.btn_fun_12);
		btn_fun_13 = findViewById(R.id.btn_fun_13);
		btn_fun_14 = findViewById(R.id.btn_fun_14);
		
		btn_fun_0.setOnClickListener(new MyButtonListener());
		btn_fun_1.setOnClickListener(new MyButtonListener());
		btn_fun_2.setOnClickListener(new MyButtonListener());
		btn_fun_3.setOnClickListener(new MyButtonListener());
		btn_fun_4.setOnClickListener(new MyButtonListener());
		btn_fun_5.setOnClickListener(new MyButtonListener());
		btn_fun_6.setOnClickListener(new MyButtonListener());
		btn_fun_7.setOnClickListener(new MyButtonListener());
		btn_fun_8.setOnClickListener(new MyButtonListener());
		btn_fun_9.setOnClickListener(new MyButtonListener());
		btn_fun_10.setOnClickListener(new MyButtonListener());
		btn_fun_11.setOnClickListener(new MyButtonListener());
		btn_fun_12.setOnClickListener(new MyButtonListener());
		btn_fun_13.setOnClickListener(new MyButtonListener());
		btn_fun_14.setOnClickListener(new MyButtonListener());
		setFunButtons();
		
		rl_fun_0 = findViewById(R.id.rl_fun_0);
		rl_fun_1 = findViewById(R.id.rl_fun_1);
		rl_fun_2 = findViewById(R.id.rl_fun_2);
		rl_fun_3 = findViewById(R.id.rl_fun_3);
		rl_fun_4 = findViewById(R.id.rl_fun_4);
		rl_fun_5 = findViewById(R.id.rl_fun_5);
		rl_fun_6 = findViewById(R.id.rl_fun_6);
		rl_fun_7 = findViewById(R.id.rl_fun_7);
		rl_fun_8 = findViewById(R.id.rl_fun_8);
		rl_fun_9 = findViewById(R.id.rl_fun_9);
		rl_fun_10 = findViewById(R.id.rl_fun_10);
		rl_fun_11 = findViewById(R.id.rl_fun_11);
		rl_fun_12 = findViewById(R.id.rl_fun_12);
		rl_fun_13 = findViewById(R.id.rl_fun_13);
		rl_fun_14 = findViewById(R.id.rl_fun_14);
		
		iv_num_ok.setOnClickListener(new NumButtonListener());
		btn_num0.setOnClickListener(new NumButtonListener());
		btn_num1.setOnClickListener(new NumButtonListener());
		btn_num2.setOnClickListener(new NumButtonListener());
		btn_num3.setOnClickListener(new NumButtonListener());
		btn_num4.setOnClickListener(new NumButtonListener());
		btn_num5.setOnClickListener(new NumButtonListener());
		btn_num6.setOnClickListener(new NumButtonListener());
		btn_num7.setOnClickListener(new NumButtonListener());
		btn_num8.setOnClickListener(new NumButtonListener());
		btn_num9.setOnClickListener(new NumButtonListener());
		btn_num_point.setOnClickListener(new NumButtonListener());
		btn_num1.setOnTouchListener(new MyOnTouchListenerForSal0());
		btn_num2.setOnTouchListener(new MyOnTouchListenerForSal0());
		btn_num4.setOnTouchListener(new MyOnTouchListenerForSal0());
		btn_num5.setOnTouchListener(new MyOnTouchListenerForSal0());
		
		btn_num3.setOnTouchListener(new OtherOnTouchListenerForSal0());
		btn_num6.setOnTouchListener(new OtherOnTouchListenerForSal0());
		btn_num7.setOnTouchListener(new OtherOnTouchListenerForSal0());
		btn_num8.setOnTouchListener(new OtherOnTouchListenerForSal0());
		btn_num9.setOnTouchListener(new OtherOnTouchListenerForSal0());
		btn_num_point.setOnTouchListener(new OtherOnTouchListenerForSal0());
		btn_num0.setOnTouchListener(new OtherOnTouchListenerForSal0());
		iv_num_ok.setOnTouchListener(new OtherOnTouchListenerForSal0());
		
		rl_new_price = findViewById(R.id.rl_new_price);
		rl_new_price.setOnTouchListener(new OtherOnTouchListenerForSal0());
		rl_new_price_p = findViewById(R.id.rl_new_price_p);
		rl_new_price_p.setOnTouchListener(new OtherOnTouchListenerForSal0());
		tv_new_price = findViewById(R.id.tv_new_price);
		iv_delete = findViewById(R.id.iv_delete);
		iv_delete.setOnClickListener(new NumButtonListener());
		tv_qty = findViewById(R.id.tv_qty);
		tv_top_other = findViewById(R.id.tv_top_other);
		tv_qty.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setOtherLocDialog();
			}
		});
		tv_top_other.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setOtherLocDialog();
			}
		});
		
		iv_cb = findViewById(R.id.iv_cb);
		// Three-state cycle driven by cStatus: 1 -> 2 checks all orders, 2 -> 3 unchecks all, 3 ->
		// 1 only resets the icon and label. Any other cStatus value does nothing.
		iv_cb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (cStatus) {
				case 1:
					cStatus = 2;
					iv_cb.setImageResource(R.drawable.checkbox_gou1);
					for (Order order : mOrders) {
						order.setChecked(true);
					}
					checkStatus.clear();//不管原来是手动操作还是全选，都清空所有数据(不要添加重复数据)
					// checkStatus is keyed by order guid and mirrors the flag just set on every
					// order.
					for (Order order : mOrders) {
						checkStatus.put(order.getGuid(), order.isChecked());
					}
					myOrderAdapter.notifyDataSetChanged();
					tv_cancel.setText(R.string.cancel);
					break;
				case 2:
					cStatus = 3;
					iv_cb.setImageResource(R.drawable.guest_subtract);
					for (Order order : mOrders) {
						order.setChecked(false);
					}
					checkStatus.clear();//不管原来是手动操作还是全选，都清空所有数据(不要添加重复数据)
					for (Order order : mOrders) {
						checkStatus.put(order.getGuid(), order.isChecked());
					}
					myOrderAdapter.notifyDataSetChanged();
					tv_cancel.setText(R.string.cancel);
					break;
				// checkStatus and the order flags are left unchanged here; only the icon and the
				// cancel label move back to the first state.
				case 3:
					cStatus = 1;
					iv_cb.setImageResource(R.drawable.checkbox_gou0);
					myOrderAdapter.notifyDataSetChanged();
					tv_cancel.setText(R.string.cancelall);
					break;
				}
			}
		});
		rl_exit = findViewById(R.id.rl_exit);
		
		rl_give_bill = findViewById(R.id.rl_give_bill);
		rl_fire_order = findViewById(R.id.rl_fire_order);
		rl_cancel = findViewById(R.id.rl_cancel);
		
		rl_discount = findViewById(R.id.rl_discount);
		rl_vip = findViewById(R.id.rl_vip);
		
		rl_pay = findViewById(R.id.rl_pay);
		rl_pay2 = findViewById(R.id.rl_pay2);
		rl_discount.setOnTouchListener(new MyOnTouchListenerForSal0());
		rl_vip.setOnTouchListener(new OtherOnTouchListenerForSal0());
		rl_pay.setOnClickListener(this);
		rl_pay.setOnTouchListener(new OtherOnTouchListenerForSal0());
		rl_pay2.setOnTouchListener(new OtherOnTouchListenerForSal0());
		rl_exit.setOnClickListener(this);
		rl_exit.setOnTouchListener(new OtherOnTouchListenerForSal0());
		rl_give_bill.setOnClickListener(this);
		rl_give_bill.setOnTouchListener(new OtherOnTouchListenerForSal0());
		rl_fire_order.setOnClickListener(this);
		rl_fire_order.setOnTouchListener(new OtherOnTouchListenerForSal0());
		
		rl_cancel.setOnClickListener(this);
		rl_cancel.setOnTouchListener(new MyOnTouchListenerForSal0());
		
		ll_modify_price = findViewById(R.id.ll_modify_price);
		v_white = findViewById(R.id.v_white);
		rv_price1 = findViewById(R.id.rv_price1);
		rv_price2 = findViewById(R.id.rv_price2);
		mpAdapter1 = new ModifyPriceAdapter(WaiterOrderActivity.this, pData1);
		mpAdapter2 = new ModifyPriceAdapter(WaiterOrderActivity.this, pData2);
		// layoutManager1 is attached to menuRecyclerView further down. Each RecyclerView gets its
		// own manager because one LayoutManager instance cannot be attached to two RecyclerViews.
		GridLayoutManager layoutManager1 = new GridLayoutManager(WaiterOrderActivity.this, 4);
		GridLayoutManager layoutManager2 = new GridLayoutManager(WaiterOrderActivity.this, 6);
		GridLayoutManager layoutManager3 = new GridLayoutManager(WaiterOrderActivity.this, 6);
		rv_price1.setLayoutManager(layoutManager2);
		rv_price2.setLayoutManager(layoutManager3);
		rv_price1.setAdapter(mpAdapter1);
		rv_price2.setAdapter(mpAdapter2);
		// The share-table control is shown only in dine-in mode with the setting on.
		if (DiSettings.share_table && model.equals("DINE_IN")) {
			findViewById(R.id.share_table).setVisibility(View.VISIBLE);
		}else {
			findViewById(R.id.share_table).setVisibility(View.GONE);
		}
		
		// Any one of these settings hides both the take-out and the dine-in mode choice.
		if (DiSettings.prepare_order || DiSettings.choose_model_later || DiSettings.guest_no_show_dinein) {
			findViewById(R.id.takeout_layout).setVisibility(View.GONE);
			findViewById(R.id.dinein_layout).setVisibility(View.GONE);
		}
		tv_renshu = findViewById(R.id.tv_renshu);
		tv_zhuohao = findViewById(R.id.tv_zhuohao);
		tv_guest_num = findViewById(R.id.tv_guest_num);
		tv_guest_num.setText(guestNum);
		iv_num_sub = findViewById(R.id.iv_num_sub);
		iv_num_add = findViewById(R.id.iv_num_add);
		iv_num_sub.setOnClickListener(this);
		iv_num_add.setOnClickListener(this);
		input_search_keyword = findViewById(R.id.input_search_keyword);
		hwAdapter = new GridViewAdapers(getApplicationContext(), list);
		hw_gridview = findViewById(R.id.handwrite_gridview);
		hw_gridview.setAdapter(hwAdapter);
		hw_gridview.setOnItemClickListener(this);
		hw_input = findViewById(R.id.hw_input);
		hwDelete = findViewById(R.id.hw_delete);
		hwClose = findViewById(R.id.close_hw);
		hwDelete.setOnClickListener(this);
		hwClose.setOnClickListener(this);

		selfAbsoluteLayout = (SelfAbsoluteLayout) findViewById(R.id.sal_search);
		selfAbsoluteLayout.setRecognize(this);
		selfAbsoluteLayout.setTextColor(Color.RED);
		 sal2 = findViewById(R.id.sal2);
		 sal2.setTextColor(0xFF630021);
		 // Recognizer for price modification mode. It sets isModify, turns the typed text red and
		 // opens the price panel. The search recognizer sal0 does the opposite.
		 sal2.setRecognize(new SelfAbsoluteLayout.Recognize() {
			
			@Override
			public void recognize(char[] chars) {
				input_search_keyword.setTextColor(Color.parseColor("#990033"));//设置修改金额显示item为红色
				tv_new_price.setTextColor(Color.parseColor("#990033"));
				isModify = true;
				// The modify layout is prepared only when both modify type strings are empty and
				// chooseModify is false.
				if (modify_type_ch.equals("") && modify_type_en.equals("")){
					if (!chooseModify){
						setMdfLayout();
					}
				}
				hwClose.setVisibility(View.VISIBLE);
				hw_input.setVisibility(View.VISIBLE);
				ll_pay.setVisibility(View.GONE);
				input_search_keyword.setVisibility(View.VISIBLE);
				hw_gridview.setVisibility(View.VISIBLE);
				ll_btns.setVisibility(View.GONE);
				ll_nums.setVisibility(View.VISIBLE);
				// chars must hold at least one candidate, since list.get(0) is read below. A
				// candidate that is whitespace becomes "" after trim.
				list.clear();
				for (char c : chars) {
					Character newc = c;
					list.add(newc.toString().trim());
				}
				 // The first candidate is converted to traditional Chinese. If SearchWordDao has
				 // an entry for the raw candidate, that entry replaces it.
				 String s = ChineseHelper.convertToTraditionalChinese(list.get(0));
				      String engValue = SearchWordDao.findWord(WaiterOrderActivity.this, list.get(0));
				      if(engValue != null){
				        s = engValue ;
				      }
				      hwAdapter.notifyDataSetChanged();
				      // Appending fires the TextWatcher below, which reruns the menu search. The
				      // selection then moves to the end so the cursor stays after the new text.
				      input_search_keyword.setText(input_search_keyword.getText() + s);//autofill input textview when recognize
				      input_search_keyword.setSelection(input_search_keyword.getText().length());
				      showModifyPrice();
			}
		});
		
		input_search_keyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            	// Runs on every edit, including the append done by the recognizers.
            	String keyword = input_search_keyword.getText().toString().trim();
                if(keyword.length() >= 1){
                	// In modify mode the selected item must follow the new keyword, so it is
                	// updated before the search.
                	if (isModify){//在修改模式下，已输入关键字，再选类别，商品需变更
                		showModifyItem();
                	}
                  // Unlike forSearch, an empty result still replaces the grid, so no dish is
                  // shown.
                  List<Menux> list = searchMenuxForKeyword(keyword);
                  updateMenuRecyclerview(list);
                }else{
                    // catxAdapter must already be assigned by the time the text changes. This
                    // happens only after initView, when initCatxView_v2 has run.
                    gotoCatx(mCatxselectPosition,catxAdapter.mCatx);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void afterTextChanged(Editable s) {
            	// The candidate grid stays visible only while the box holds text.
            	if(s.toString().length()>0){
            		hw_gridview.setVisibility(View.VISIBLE);	
            		  
            	}else{
            		hw_gridview.setVisibility(View.GONE);
            	}
            }
        });
		
		forSearch = findViewById(R.id.for_search_keyword);
		forSearch.addTextChangedListener(new TextWatcher() {   
			@Override  
            public void onTextChanged(CharSequence s, int start, int before, int count) {   
                String keyword = forSearch.getText().toString().trim();
                if(keyword.length() >= 1){
                  List<Menux> list = searchMenuxForKeyword(keyword);
                  // An empty result keeps the current grid and shows a toast instead.
                  if(list.size()>0){
                    updateMenuRecyclerview(list);
                  }else{
                    ToastUtils.showFailure(getApplicationContext(), getResources().getString(R.string.no_search_dish));
                  }
                }else{
                    gotoCatx(mCatxselectPosition,catxAdapter.mCatx);
                }
            }   
			@Override  
            public void afterTextChanged(Editable s) {   
				// Typing counts as activity and restarts the idle counter.
				mNoTouchTime = 0;
            }   
			@Override  
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {   
            }   
        });
		
		tv_language = findViewById(R.id.tv_language);
		tv_exit = findViewById(R.id.tv_exit);
		tv_func = findViewById(R.id.tv_func);
		tv_discount = findViewById(R.id.tv_discount);
		tv_fire = findViewById(R.id.tv_fire);
		iv_fire = findViewById(R.id.iv_fire);
		tv_pay = findViewById(R.id.tv_pay);
		// INVISIBLE instead of GONE keeps the space for these icons, so the neighbouring layout
		// does not shift in take-out mode.
		if (model.equals("TOGO")) {
			tv_fire.setVisibility(View.INVISIBLE);
			iv_fire.setVisibility(View.INVISIBLE);
			tv_pay.setVisibility(View.INVISIBLE);
			iv_pay.setVisibility(View.INVISIBLE);
		} else {
			tv_fire.setVisibility(View.VISIBLE);
			iv_fire.setVisibility(View.VISIBLE);
			tv_pay.setVisibility(View.VISIBLE);
			iv_pay.setVisibility(View.VISIBLE);
		}
		tv_bill = findViewById(R.id.tv_bill);
		tv_vip = findViewById(R.id.tv_vip);
		tv_cash = findViewById(R.id.tv_cash);
		tv_card = findViewById(R.id.tv_card);
		tv_other = findViewById(R.id.tv_other);
		
		initCatxView_v2();
		
		guest_self_help_menux_choose_linearlayout = findViewById(R.id.guest_self_help_menux_choose_linearlayout);
		menuChooseAdapter = new MenuChooseAdapter(this,ttmMenuxs);
		menuRecyclerView = findViewById(R.id.menuxRecyclerView);
		menuRecyclerView.setLayoutManager(layoutManager1);
		menuRecyclerView.setAdapter(menuChooseAdapter);
		
		menuRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
		    @Override
		    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		      super.onScrollStateChanged(recyclerView, newState);
		      // The idle counter is reset only when a scroll comes to rest, not on every scroll
		      // step.
		      if (newState == RecyclerView.SCROLL_STATE_IDLE){
		    	  mNoTouchTime = 0;
		      }
		    }

		    @Override
		    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		      super.onScrolled(recyclerView, dx, dy);
		    }
		});
		
		menu_recyclerView = findViewById(R.id.guest_self_help_menux_choose_recyclerview);
		menu_recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
		menu_recyclerView.setAdapter(menuThumbnailAdapter = new MenuThumbnailAdapter(thumbnailMenuxList));
		menuThumbnailAdapter.setOnItemClickListener(new onRecyclerViewItemClickListener() {
			
			@Override
			public void onItemClick(View view, int positions) {
				mNoTouchTime = 0;
				showImg = true;
				
				// The position comes from the menux itself, so the detail view opens at the dish's
				// place in the vertical list, not at its index in the thumbnail grid.
				Menux menux = thumbnailMenuxList.get(positions);
				menu_recyclerView.setVisibility(View.GONE);
				guest_self_help_menux_choose_linearlayout.setVisibility(View.VISIBLE);
				menu_thumbnail = true;
				currnposition = menux.getMenuxPositionVertical();
				refreshPosition(currnposition);
			}
		});
		
		// This listener is registered before done and fire are looked up below. That works because
		// touches arrive only after initView has assigned both.
		done_fire_layout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every event is consumed, and only ACTION_UP triggers an action, so the child
				// buttons never get the touch themselves.
				if(event.getAction()==MotionEvent.ACTION_UP){
				}else{
					return true;
				}
				// If both buttons are visible, fire wins. If neither is visible, the touch is
				// swallowed with no action.
				if(fire.getVisibility()==View.VISIBLE){
					fireButton();
					return true;
				}
				if(done.getVisibility()==View.VISIBLE){
					doneButton();
					return true;
				}
				return true;
			}
		});
		
		done = findViewById(R.id.done);
		fire = findViewById(R.id.fire);
		// Exactly one of done and fire is visible. done is shown when the guest pays on completion
		// or cash payment is enabled.
		if (DiSettings.guest_done_charge || DiSettings.pay_cash) {
			done.setVisibility(View.VISIBLE);
			fire.setVisibility(View.INVISIBLE);
		}else {
			done.setVisibility(View.INVISIBLE);
			fire.setVisibility(View.VISIBLE);
		}
		arrow = findViewById(R.id.arrow);
		((TextView) findViewById(R.id.info)).setText(Html.fromHtml(
				"<font color='#708090'>www.</font><font color='#436EEE'>posvendor.example</font>"));
		// The arrow slides 25dp to the right over 1500 ms, speeding up as it goes (factor 2.5).
		final TranslateAnimation animation = new TranslateAnimation(0f,DensityUtil.dip2px(getApplicationContext(), 25f),0f,0f);
		animation.setDuration(1500);//设置动画持续时间
		animation.setInterpolator(new AccelerateInterpolator(2.5f));
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				arrow.setVisibility(View.VISIBLE);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			// The arrow is hidden for 1500 ms and the same animation is then restarted. That gives
			// a 3-second cycle in which the arrow is visible only while moving.
			@Override
			public void onAnimationEnd(Animation animation) {
				arrow.setVisibility(View.GONE);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						arrow.startAnimation(animation);
					}
				}, 1500);
			}
		});
		arrow.startAnimation(animation);
		
		takeout_bt = findViewById(R.id.takeout_bt);
		dine_bt = findViewById(R.id.dine_bt);
		changeButtonDisplay();
		takeout_bt.setOnClickListener(this);
		dine_bt.setOnClickListener(this);
		shopcar_count = findViewById(R.id.shopcar_count);
		shopcar_count.setOnClickListener(this);
		delete = (ImageButton) findViewById(R.id.delete);
		delete.setOnClickListener(this);
		// A short click goes to onClick. A long press asks for confirmation and then closes the
		// activity.
		delete.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				final TipDialog dialog = new TipDialog(WaiterOrderActivity.this, getResources().getString(R.string.tip),getResources().getString(R.string.ok), getResources().getString(R.string.cancel));
				dialog.setTextView(getResources().getString(R.string.exit));
				dialog.show();
				dialog.setOk(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						finish();
						
					}
				});
				dialog.setCanel(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						
					}
				});
				
				return true;
			}
		});
		totalPay = findViewById(R.id.totalPay);
		
		sal0 = (SelfAbsoluteLayout) findViewById(R.id.sal0);
	    // Recognizer for menu search. It closes the price panel, clears isModify and resets the
	    // text colours to black. Unlike sal2, it does not call showModifyPrice.
	    sal0.setRecognize(new SelfAbsoluteLayout.Recognize() {
			
			@Override
			public void recognize(char[] chars) {
				ll_modify_price.setVisibility(View.GONE);
				v_white.setVisibility(View.GONE);
				input_search_keyword.setTextColor(Color.BLACK);
				isModify = false;
				tv_new_price.setTextColor(Color.BLACK);
				hwClose.setVisibility(View.VISIBLE);
				hw_input.setVisibility(View.VISIBLE);
				ll_pay.setVisibility(View.GONE);
				input_search_keyword.setVisibility(View.VISIBLE);
				hw_gridview.setVisibility(View.VISIBLE);
				ll_btns.setVisibility(View.GONE);
				ll_nums.setVisibility(View.VISIBLE);
				// Same rule as in sal2: chars must not be empty, because list.get(0) is read.
				list.clear();
				for (char c : chars) {
					Character newc = c;
					list.add(newc.toString().trim());
				}
				 String s = ChineseHelper.convertToTraditionalChinese(list.get(0));
			      String engValue = SearchWordDao.findWord(WaiterOrderActivity.this, list.get(0));
			      if(engValue != null){
			        s = engValue ;
			      }
			      hwAdapter.notifyDataSetChanged();
			      input_search_keyword.setText(input_search_keyword.getText() + s);
			      input_search_keyword.setSelection(input_search_keyword.getText().length());
			}
		});
	    sal0.setTextColor(Color.RED);
	    // The call-waiter button stays visible when ydc is true, even with the search help hidden.
	    if (DiSettings.hide_search_help) {//隐藏右边的菜单搜索帮助信息
	    	findViewById(R.id.topLayout).setVisibility(View.GONE);
			if (!ydc) {
				findViewById(R.id.guest_self_help_call_waiter2).setVisibility(View.GONE);
			}
			findViewById(R.id.waiter_line).setVisibility(View.GONE);
		}
	    
	    btn_edit_cr_msg = findViewById(R.id.btn_edit_cr_msg);
	    btn_edit_cr_msg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showCrDialog();
			}
		});
	    
	    DisplayMetrics dm =getResources().getDisplayMetrics();
	    float x = dm.widthPixels * dm.density;
	    float y = dm.heightPixels * dm.density;
	    // Screen diagonal in inches. Example: 1280x800 px, density 1.0, xdpi = ydpi = 160 gives
	    // x/xdpi = 8 and y/ydpi = 5, so sqrt(64 + 25) ≈ 9.43. Because of the density factor, a
	    // density of 2.0 doubles the result.
	    double screenInches = Math.sqrt(Math.pow(x/dm.xdpi, 2)+Math.pow(y/dm.ydpi, 2));
	}

	private class MyOnTouchListenerForSal0 implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Multi-touch events are consumed so that they reach no other listener.
			if (event.getPointerCount() > 1) {
				return true;
			} else {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					// buttonId is recorded on the down event. sal0 is unlocked only while no price
					// is being set.
					buttonId = v.getId();
					if (!settingPrice) {
						sal0.setLayoutCanNotWrite(false);
					}
				}
				return false;//返回false时其他监听器也可以响应。
			}
		}
	}

	/**
	 * The code is saved both to the stored settings and to the static field. Totals are then
	 * recomputed, because item and other counts depend on it.
	 */
	protected void setOtherLocDialog() {
		final EditText editText = new EditText(this);
		editText.setText(DiSettings.w_non_food_code);
		editText.setSelection(editText.getText().length());
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.w_location_msg).setView(editText);
		builder.setPositiveButton(R.string.done, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hidekeyboard(editText);
				String new_location = editText.getText().toString();
				dialog.dismiss();
				DiSettings.putString("key_w_non_food_code", new_location);
				DiSettings.w_non_food_code = new_location;
				updateTotalPrice();
			}
		});
		builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				hidekeyboard(editText);
				dialog.dismiss();
			}
		});
		builder.setCancelable(false);
		builder.show();
	}

	protected void showCrDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		View dialog_view = getLayoutInflater().inflate(R.layout.customer_msg_dialog, null);
		Button btn_ok = (Button) dialog_view.findViewById(R.id.btn_ok);
		Button btn_cancel = (Button) dialog_view.findViewById(R.id.btn_cancel);
		final EditText et_memo = (EditText) dialog_view.findViewById(R.id.et_memo);
		final EditText et_address = (EditText) dialog_view.findViewById(R.id.et_address);
		final EditText et_name = (EditText) dialog_view.findViewById(R.id.et_name);
		final EditText et_tel = (EditText) dialog_view.findViewById(R.id.et_tel);
		builder.setView(dialog_view);
		et_memo.setText(cr_memo);
		et_address.setText(cr_address);
		et_name.setText(cr_name);
		et_tel.setText(cr_tel);
		mdialog = builder.create();
		mdialog.setCanceledOnTouchOutside(false);
		mdialog.show();
		// The customer fields change only on OK; Cancel keeps the earlier values, which prefill
		// the next dialog.
		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidekeyboard(v);
				mdialog.dismiss();
				cr_tel = et_tel.getText().toString();
				cr_name = et_name.getText().toString();
				cr_address = et_address.getText().toString();
				cr_memo = et_memo.getText().toString();
			}
		});
		btn_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hidekeyboard(v);
				mdialog.dismiss();
			}
		});
	}

	/**
	 * Hides the soft keyboard for whichever window holds the given view.
	 */
	public void hidekeyboard(View edit) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
	}

	/**
	 * Each "E" category fills the button picked by its groupx, 0 to 14; other values are ignored.
	 * A later row with the same groupx overwrites an earlier one.
	 */
	private void setFunButtons() {
		List<Catx> menuxs = mDb.findCatxByMenutype("E");
		for (Catx menux : menuxs) {
			String btnname = menux.getTitleng();
			String command = menux.getcommandstr();
			String btnnamech = menux.getTitlech();
			// These commands and titles get a blank label but still keep their command as the
			// button tag.
			if (command.trim().equals("UP") || command.trim().equals("DOWN")
					|| command.trim().equals("OPENITEM") || command.trim().equals("BAR")
					|| btnnamech.contains("沽清") || btnnamech.contains("抹零")) {
				btnname = "";
				btnnamech = "";
			}
			switch (StringUtils.txtToInt(menux.getGroupx())) {
			case 0:
				// yuy chooses between getTitleng and getTitlech for the label.
				if (yuy) {
					btn_fun_0.setText(btnname);
				} else {
					btn_fun_0.setText(btnnamech);
				}
				btn_fun_0.setTag(command);
				btnname.equals("Add");
				break;
			case 1:
				if (yuy) {
					btn_fun_1.setText(btnname);
				} else {
					btn_fun_1.setText(btnnamech);
				}
				btn_fun_1.setTag(command);
				break;
			case 2:
				if (yuy) {
					btn_fun_2.setText(btnname);
				} else {
					btn_fun_2.setText(btnnamech);
				}
				btn_fun_2.setTag(command);
				break;
			case 3:
				if (yuy) {
					btn_fun_3.setText(btnname);
				} else {
					btn_fun_3.setText(btnnamech);
				}
				btn_fun_3.setTag(command);
				break;
			case 4:
				if (yuy) {
					btn_fun_4.setText(btnname);
				} else {
					btn_fun_4.setText(btnnamech);
				}
				btn_fun_4.setTag(command);
				break;
			case 5:
				if (yuy) {
					btn_fun_5.setText(btnname);
				} else {
					btn_fun_5.setText(btnnamech);
				}
				btn_fun_5.setTag(command);
				break;
			case 6:
				if (yuy) {
					btn_fun_6.setText(btnname);
				} else {
					btn_fun_6.setText(btnnamech);
				}
				btn_fun_6.setTag(command);
				break;
			case 7:
				if (yuy) {
					btn_fun_7.setText(btnname);
				} else {
					btn_fun_7.setText(btnnamech);
				}
				btn_fun_7.setTag(command);
				break;
			case 8:
				if (yuy) {
					btn_fun_8.setText(btnname);
				} else {
					btn_fun_8.setText(btnnamech);
				}
				btn_fun_8.setTag(command);
				break;
			case 9:
				if (yuy) {
					btn_fun_9.setText(btnname);
				} else {
					btn_fun_9.setText(btnnamech);
				}
				btn_fun_9.setTag(command);
				break;
			case 10:
				if (yuy) {
					btn_fun_10.setText(btnname);
				} else {
					btn_fun_10.setText(btnnamech);
				}
				btn_fun_10.setTag(command);
				break;
			case 11:
				if (yuy) {
					btn_fun_11.setText(btnname);
				} else {
					btn_fun_11.setText(btnnamech);
				}
				btn_fun_11.setTag(command);
				break;
			case 12:
				if (yuy) {
					btn_fun_12.setText(btnname);
				} else {
					btn_fun_12.setText(btnnamech);
				}
				btn_fun_12.setTag(command);
				break;
			case 13:
				if (yuy) {
					btn_fun_13.setText(btnname);
				} else {
					btn_fun_13.setText(btnnamech);
				}
				btn_fun_13.setTag(command);
				break;
			case 14:
				if (yuy) {
					btn_fun_14.setText(btnname);
				} else {
					btn_fun_14.setText(btnnamech);
				}
				btn_fun_14.setTag(command);
				break;
			}
		}
	}

	/**
	 * If value_zhekou does not parse, zhekou stays 0 and the pre-order discount line is removed.
	 * Only one line is removed per call, the last match in list order.
	 */
	public void refreshPreOrderDiscount() {
		String discount = DiSettings.value_zhekou;
		double zhekou = 0;
		try {
			zhekou = Double.parseDouble(discount.replace("%", ""));
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (zhekou <= 0) {
			Order default_order = null;
			for (int i = 0; i < mOrders.size(); i++) {
				Order order = mOrders.get(i);
				if (!order.getMenuguid().equals("hzc406491253")) {
					if (order.getBoxeng().equals("Pre-order Discount")) {
						default_order = order;
					}
				}
			}
			if (default_order != null) {
				mOrders.remove(default_order);
			}
		}
	}

	/**
	 * Totals are rebuilt from scratch on every call. refreshPreOrderDiscount runs first so that a
	 * removed pre-order discount line is not counted.
	 */
	private void updateTotalPrice() {
		refreshPreOrderDiscount();
		totalPriceContainsTax = 0;
		totalPriceNoTax = 0;
		double tobeTax = 0;
		double discTdt = 0; //折后总金额
		for (Order order : mOrders) {
			order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
			double itemPrice = 0; //该单品折后金额
			// A line's discounted amount is allprice minus discprice, only while allprice is
			// larger; e.g. qty 2, price 5.00, discprice 3 gives allprice 10 and itemPrice 7. A
			// "discount" line keeps its allprice, and any other line whose discprice covers it
			// counts as 0.
			if (order.getAllprice() > StringUtils.txtToDouble(StringUtils.ifNull(order.getDiscprice() + "","0"))) {
				itemPrice = order.getAllprice() - StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "","0"));
			} else if (order.getMenuguid().equals("discount")) {
				itemPrice = order.getAllprice();
			}
			discTdt = discTdt + itemPrice;

			order.getQty();
			// && binds tighter than ||, so "discount" lines always enter the tax branch, whatever
			// their tax flag or price.
			if (order.getTax() == 1 && order.getAllprice() > 0 || order.getMenuguid().equals("discount")) {
				if (!DiSettings.getInfo("settaxmvzerowhenpricelessthandiscprice").equals("1")) { //未打开Set Tax Mv Zero When Price Less Than Disc_Price
					// With discaftertax "0", tax is charged on the undiscounted allprice, and
					// "discount" lines and fully covered lines are left out. Otherwise the
					// discounted itemPrice is taxed.
					if (DiSettings.getInfo("discaftertax").equals("0")) {
						if (!order.getMenuguid().equals("discount")
								&& order.getAllprice() > StringUtils
										.txtToDouble(StringUtils.ifNull(order.getDiscprice() + "","0")))
							tobeTax = tobeTax + order.getAllprice(); //单品或备注（非打折）累计到需要税前（未打折）金额里
					} else {
						tobeTax = tobeTax + itemPrice; //按折后金额累计
					}
				} else {
					tobeTax = tobeTax + order.getAllprice(); //累计未打折金額
				}
			}
		}
		// taxRate is a percentage; e.g. rate 8 on a taxable 20.00 gives 1.60.
		taxPrice = taxRate * tobeTax * 0.01; //算出税率百分比金額
		totalPriceContainsTax = taxPrice + discTdt;
		totalPriceNoTax = discTdt;
		
		// The total is summed from the already rounded subtotal and tax strings, so it always
		// equals the two figures shown; e.g. 10.004 and 0.804 give 10.00 + 0.80 = 10.80.
		String strTotalPriceNotax = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(totalPriceNoTax + "", DiSettings.AmountRoundType)));
		String strTaxPrice = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxPrice + "", DiSettings.AmountRoundType)));
		ttl = "" + StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(
				Double.parseDouble(strTotalPriceNotax) + Double.parseDouble(strTaxPrice) + "", DiSettings.AmountRoundType)));
		// taxPrice is recomputed as the rounded tax-inclusive total minus the unrounded subtotal.
		// This value only decides whether the tax row is hidden; the label text uses strTaxPrice.
		taxPrice = NubmerUtils.sub(StringUtils.txtToNum(StringUtils.roundingOff(totalPriceContainsTax + "", DiSettings.AmountRoundType)), discTdt);
		totalPay.setText(StringUtils.DefaultCurrencyUnit() + ttl );
		show_Pay.setText(getString(R.string.label_allprice) + " " + ttl);
		if (taxPrice == 0) {
			tv_tax.setText("");
			iv_tax.setVisibility(View.GONE);
			tv_tax.setVisibility(View.GONE);
		} else {
			tv_tax.setText(getResources().getString(R.string.label_tax) + strTaxPrice);
			// When both views are hidden, only the icon is made visible and the text stays hidden;
			// views that are already visible are left as they are.
			if (iv_tax.getVisibility() == View.GONE && tv_tax.getVisibility() == View.GONE) {
				iv_tax.setVisibility(View.VISIBLE);
				tv_tax.setVisibility(View.GONE);
			}
		}
		int all_item = 0;
		int all_other = 0;
		if (mOrders.size() == 0) {
			all_item = 0;
			all_other = 0;
		} else {
			// With no non-food code set, every line counts as an item, except that a last line
			// with this menu guid is dropped. With a code set, each line is sorted by
			// checkLocation, and lines with that guid are skipped anywhere in the list.
			if (DiSettings.w_non_food_code.equals("")) {
				if (mOrders.get(mOrders.size() - 1).getMenuguid().equals("hzc406491253")) {
					all_item = mOrders.size() - 1;
				}
				else
					all_item = mOrders.size();
			} else {
				boolean isOther = false;
				for (Order order : mOrders) {
					if(order.getMenuguid().equals("hzc406491253"))
						continue;
					isOther = checkLocation(order.getLocation().toUpperCase());
					if (isOther) {
						all_other++;
					} else {
						all_item++;
					}
				}
			}
		}

		if (all_item == 0) {
			tv_qty.setVisibility(View.GONE);
		} else {
			tv_qty.setVisibility(View.VISIBLE);
		}
		tv_item.setText("" + (all_item == 0 ? "" : all_item));
		if (all_other == 0) {
			tv_top_other.setVisibility(View.GONE);
		} else {
			tv_top_other.setVisibility(View.VISIBLE);
		}
		tv_other_item.setText("" + (all_other == 0 ? "" : all_other));
		int all_shopcar_item = 0;
		// The cart badge counts mOrders2, not mOrders. Only priced lines with no parent, or whose
		// parent is themselves, are counted, so child lines do not add to it.
		for (Order order : mOrders2) {
			if (order.getPrice() > 0) { //价格大于0的
				if (order.getFatherguid().equals("") || order.getFatherguid().equals(order.getGuid())) { //没有父类的或父类就是自己
					all_shopcar_item++;
				}
			}
		}
		if (all_shopcar_item == 0) {
			shopcar_count.setText("");
		} else {
			shopcar_count.setText("" + all_shopcar_item);
		}
		if (done.getVisibility() == View.VISIBLE) {
			if (all_shopcar_item == 0)
				done.setText("");
			else
				done.setText("" + all_shopcar_item);
		} else if (fire.getVisibility() == View.VISIBLE) {
			if (all_shopcar_item == 0)
				fire.setText("");
			else
				fire.setText("" + all_shopcar_item);
		}
	}

	/**
	 * Returns true only when every character of loc occurs in the non-food code, compared in upper
	 * case; e.g. code "AB" accepts "BA" but not "AC". An empty loc returns true.
	 */
	private boolean checkLocation(String loc) {
		String w_no_food = DiSettings.w_non_food_code.toUpperCase();
		boolean isother = true;
		for (char ch : loc.toCharArray()) {
			if (!w_no_food.contains("" + ch)) {
				isother = false;
				break;
			}
		}
		return isother;
	}

	private void initTouchEvent() {
		findViewById(R.id.change_language).setOnClickListener(this);
		findViewById(R.id.guest_self_help_all_dish_thumbnail).setOnClickListener(this);
		findViewById(R.id.guest_self_help_new_order).setOnClickListener(this);
		findViewById(R.id.rl_language).setOnClickListener(this);
		findViewById(R.id.rl_func).setOnClickListener(this);
		findViewById(R.id.rl_func).setOnTouchListener(new MyOnTouchListenerForSal0());
		findViewById(R.id.guest_self_help_call_waiter2).setOnClickListener(this);
		findViewById(R.id.ll_back_to_host).setOnClickListener(this);
		findViewById(R.id.share_table).setOnClickListener(this);
		
		// 是否显示 new order 按钮
		if (DiSettings.guest_self_help_new_order) {
			findViewById(R.id.guest_self_help_new_order).setVisibility(View.VISIBLE);
		} else {
			findViewById(R.id.guest_self_help_new_order).setVisibility(View.GONE);
		}
	}

	/**
	 * Each character of guest_show_big_catx becomes one menu type. If it is empty, MENU_TYPES
	 * keeps its previous value.
	 */
	private List<Catx> initCatxView_v2() {
		if (StringUtils.isNotEmpty(DiSettings.guest_show_big_catx)) {
			MENU_TYPES = new String[DiSettings.guest_show_big_catx.toCharArray().length];
			for (int i = 0; i < DiSettings.guest_show_big_catx.toCharArray().length; i++) {
				MENU_TYPES[i] = String.valueOf(DiSettings.guest_show_big_catx.toCharArray()[i]);
			}
		}
		List<Catx> catxs;
		allcatxs = new ArrayList<Catx>();
		for(int i = 0; i < MENU_TYPES.length; i++){
			catxs = mDb.findCatxByMenutype(MENU_TYPES[i]);
			if (model.equals("DINE_IN")) {
				for (int j = 0; j < catxs.size(); j++) {
					if (catxs.get(j).getTitleng().equals("Bag")) {
						catxs.remove(catxs.get(j));
					}
				}
			}
			if(catxs != null && catxs.size() >= 1){
				allcatxs.addAll(catxs);
			}
		}

		// If nothing was found, or only the "全部" category was found, the list falls back to menu
		// type "A".
		if(allcatxs.size() <= 0 || ((allcatxs.size() == 1 && allcatxs.get(0).getTitlech().equals("全部")))){
			MENU_TYPES = new String[1];
			MENU_TYPES[0] = "A";
			catxs = mDb.findCatxByMenutype("A");
			allcatxs.addAll(catxs);
		}

		// If the "A" fallback is still empty, a tip is shown and the activity finishes on OK. The
		// list is still returned to the caller.
		if(allcatxs.size() <= 0 || (allcatxs.size() == 1 && allcatxs.get(0).getTitlech().equals("全部"))){
			final TipDialog tdi = new TipDialog(this, getResources().getString(R.string.tip),getResources().getString(R.string.ok));
            tdi.setTextView(getResources().getString(R.string.no_menu_show));
            tdi.show();
			tdi.setOk(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	tdi.dismiss();
					finish();
                }
            });
		}else{
			catxAdapter =  new CatxAdapter(getApplicationContext(), setSequenceCatxs2(allcatxs));
	        catxListView.setAdapter(catxAdapter);
		}

		return allcatxs;
	}

    /**
     * 异步呼叫服务员
     */
    private class CallWaiterDataTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... arg0) {
            try {
                InformationDao.addCallInformation(arg0[0]);
                // For take-out, the status is set on DiSettings.zString instead of the passed
                // table number.
                if (model.equals("TAKE_OUT")) {
                    TableDao.NewValue(DiSettings.zString);
                    TableDao.updateTableStatus2(DiSettings.zString, "HELP");
                } else {
                    TableDao.updateTableStatus(arg0[0], "HELP");
                }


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
     * 异步删除未提交的预订单并关闭页面
     */
    private class DelUnPreOrderTask extends AsyncTask<String, String, Boolean> {
        @Override
        protected Boolean doInBackground(String... arg0) {
            try {
                PreOrderDao.delUnPreOrder(currOrderId);
                return true;
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            finish();
        }
    }

    class ChangeGuestNumTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            // Single quotes are doubled so a value can't end the SQL literal, and null is written
            // as empty. Only rows of the current order with an empty FATHERGUID are updated.
            String sql = "UPDATE table_nnnn SET GUESTNUM='" + sqlLiteral(guestNum) + "' WHERE FATHERGUID='' AND ORDNUMID='" + sqlLiteral(currOrderId) + "';";
            try {
                DbService.getTcpClient().requestSetSQL(sql, "");
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            if (!result) {
                ToastUtils.showLong(WaiterOrderActivity.this, "Error");
            }
        }

        private String sqlLiteral(String value) {
            return value == null ? "" : value.replace("'", "''");
        }
    }

    /**
     * 设置一组分类，使之带一些特定条件的菜品
     */
    private List<Catx> setSequenceCatxs2(List<Catx> cs) {
        mqjCatx.clear();
        mqjCatx.addAll(cs);
        ttmMenuxs.clear();

        //比较时间 分裂命令串
        List<Menux> ms = new ArrayList<>();
        posCatx = null;
        posCatx = new int[mqjCatx.size()];
        int i = 0;
        for (Catx q : mqjCatx) {

            String menutype = q.getMenutype();
            String groupx = q.getGroupx();
            List<Menux> m = new ArrayList<>();
            if (q.getcommandstr().contains("#")) {
                if (q.getcommandstr().contains(";")) {
                    //当前时分
                    String format = "HH:mm";
                    SimpleDateFormat sdf = new SimpleDateFormat(format);
                    String sd = sdf.format(new Date());

                    //拆分分类命令串
                    String cmd = q.getcommandstr();
                    List<String> spilt = new ArrayList<>();
                    //比较日期
                    int clo = StringUtils.getDay();
                    //时间话  开始
                    int dian = cmd.indexOf(";");
                    String zx = cmd.substring(0, dian);


                    spilt.add(zx);
                    //分割 命令串后结束
                    String sss = cmd.substring(cmd.indexOf(";") + 1, cmd.length());
                    if (sss.contains(";")) {
                        zx = sss.substring(0, sss.indexOf(";"));
                        spilt.add(zx);
                    } else {
                        spilt.add(sss);
                    }

                    for (int x = 0; x < spilt.size(); x++) {
                        // Segments that do not start with "#" are ignored.
                        if (spilt.get(x).indexOf("#") == 0) {
                            // The segment starts with "#", so split gives an empty first element.
                            // For "#1-5#11:00-14:00#3", aa is ["", "1-5", "11:00-14:00", "3"].
                            String[] aa = spilt.get(x).split("#");
                            String[] bb = aa[1].split("-");
                            // The day range is inclusive: the segment is skipped only when today
                            // is after the end day or before the start day.
                            if (StringUtils.txtToInt(bb[1]) < clo || StringUtils.txtToInt(bb[0]) > clo) {
                                continue;
                            }
                            String[] cc = aa[2].trim().split("-");
                            if (StringUtils.timeComparison(sd, cc[0], "HH:mm") && !StringUtils.timeComparison(sd, cc[1], "HH:mm")) {
                                // The last field is lowered by one and passed as text, e.g. "3"
                                // becomes "2.0".
                                double b = StringUtils.txtToNum(aa[3]) - 1.0;
                                // A later matching segment overwrites m. If no segment matches, m
                                // stays empty and the category is dropped below.
                                m = mDb.findByMenutypeGroupx2(menutype, groupx, b + "");
                            }
                        }
                    }

                } else {
                    //当前时分
                    String format = "HH:mm";
                    SimpleDateFormat sdf = new SimpleDateFormat(format);
                    String sd = sdf.format(new Date());

                    //拆分分类命令串
                    String cmd = q.getcommandstr();
                    //比较日期
                    int clo = StringUtils.getDay();
                    //时间话  开始
                    if (cmd.indexOf("#") == 0) {
                        String[] aa = cmd.split("#");
                        String[] bb = aa[1].split("-");
                        // With a single segment, a day or time mismatch falls back to the
                        // unfiltered lookup instead of dropping the category.
                        if (StringUtils.txtToInt(bb[1]) < clo || StringUtils.txtToInt(bb[0]) > clo) {
                            m = mDb.newFindByMenutypeGroupx2(menutype, groupx);
                        } else {
                            String[] cc = aa[2].trim().split("-");
                            if (StringUtils.timeComparison(sd, cc[0], "HH:mm") && !StringUtils.timeComparison(sd, cc[1], "HH:mm")) {
                                double b = StringUtils.txtToNum(aa[3]) - 1.0;
                                m = mDb.findByMenutypeGroupx2(menutype, groupx, b + "");
                            } else {
                                m = mDb.newFindByMenutypeGroupx2(menutype, groupx);
                            }
                        }
                    } else {
                        m = mDb.newFindByMenutypeGroupx2(menutype, groupx);
                    }
                }
            } else {
                m = mDb.newFindByMenutypeGroupx2(menutype, groupx);
            }
            // Empty categories are skipped without advancing i, so posCatx is filled only for kept
            // categories, in order, and any trailing slots stay 0.
            if (m != null && m.size() == 0) {
                continue;
            }
            if (DiSettings.hand_write) {
                Menux me = m.get(0).clone();
                me.setPicname("");
                me.setMenuguid("0123456789");
                me.setMenutype("HandWrite");
                me.setBoxchn("手寫查找");
                me.setBoxeng("Handwrite Input");
                me.setDesch("手寫查找");
                me.setDesen("Handwrite Input");
                me.setPrice(0.0);
            }

            if (i == 0) {
                posCatx[i] = 0;
            } else {
                // ms holds the previous kept category's menus, so each start is the previous start
                // plus the previous count. With counts 5 and 3, the starts are 0, 5, 8.
                posCatx[i] = posCatx[i - 1] + ms.size();
            }
            q.setPosition(i);
            initEnquireCatx(q, m);

            if (DiSettings.null_dish) {
                single(m);
            }
            // ttmMenuxs is the concatenation of every kept category, in the same order posCatx
            // indexes it.
            ttmMenuxs.addAll(m);
            // 下一个分类的起始位置按本分类的菜品数计算
            ms = m;
            i++;
        }
        return mqjCatx;
    }

    /**
     * 更新我的点菜列表
     */
    private void UPdateList() {
        myOrderAdapter.notifyDataSetChanged();
        chooseNoFire();
        updateTotalPrice();
        updateCatxCount();
    }

    /**
     * 更新分类列表上的数字
     */
    public void updateCatxCount() {
        // Counts are reset first because the loop below only increments, and stale totals would
        // otherwise accumulate on each refresh.
        for (int i = 0; i < catxAdapter.mCatx.size(); i++) {
            catxAdapter.mCatx.get(i).setMenuCount(0);
        }
        for (int i = 0; i < mOrders2.size(); i++) {
            for (int j = 0; j < catxAdapter.mCatx.size(); j++) {
                final Catx catx = catxAdapter.mCatx.get(j);
                // Only orders with a positive price that are top level (an empty father guid, or
                // their own guid) are counted, and the "hzc406491253" entry is excluded.
                if (!mOrders2.get(i).getMenuguid().equals("hzc406491253") && mOrders2.get(i).getGroupx().equals(catx.getGroupx()) &&
                        mOrders2.get(i).getMenutype().equals(catx.getMenutype()) && mOrders2.get(i).getPrice() > 0 && (mOrders2.get(i).getFatherguid().equals("") || mOrders2.get(i).getFatherguid().equals(mOrders2.get(i).getGuid()))) {
                    catx.setMenuCount(catx.getMenuCount() + 1);
                }
            }
        }
        catxAdapter.notifyDataSetChanged();
    }

    /**
     * 是否已发送过菜
     */
    public boolean isSentPark() {
        if (mOrders.size() != 0) {
            for (Order order : mOrders) {
                // A kitchen time that is null, empty or contains "00:00:00" counts as not sent.
                if (order.getKitfromtime() != null && !order.getKitfromtime().equals("") && !order.getKitfromtime().contains("00:00:00")) {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * 在当前菜单分类中根据用户输入的关键字来寻找菜单，保存在一个新的列表中
     *
     * @param keyWord 输入关键字
     * @return 符合条件的菜品列表
     */
    private List<Menux> searchMenuxForKeyword(String keyWord) {
        List<Menux> mList = new ArrayList<>();
        // Both sides are upper-cased, so the match ignores case. An empty keyword matches every
        // menu, because contains("") is true.
        String keyword = keyWord.toUpperCase();
        // Searches every kept category in ttmMenuxs, not only the selected one.
        for (int i = 0; i < ttmMenuxs.size(); i++) {
            Menux m = ttmMenuxs.get(i);
            String boxeng = m.getBoxeng().toUpperCase();
            String boxchn = m.getBoxchn().toUpperCase();
            String desen = m.getDesen().toUpperCase();
            String desch = m.getDesch().toUpperCase();
            if (boxeng.contains(keyword) || boxchn.contains(keyword) || desen.contains(keyword) || desch.contains(keyword)) {
                mList.add(m);
            }
        }
        return mList;
    }

    /**
     * 设置搜索菜品进行
     */
    private List<Integer> setSearchMenuxCount(List<Menux> mList, List<Order> mOrder) {
        List<Integer> mSort = new ArrayList<>();
        for (int i = 0; i < mOrder.size(); i++) {
            for (int j = 0; j < mList.size(); j++) {
                // Each order contributes the index of the first menu with the same guid. Orders
                // with no match add nothing, and repeated orders add the same index again.
                if (mOrder.get(i).getMenuguid().equals(mList.get(j).getMenuguid())) {
                    mSort.add(j);
                    break;
                }
            }
        }
        return mSort;
    }

    /**
     * 按菜品找出已点的各份及其子项
     */
    public Map<Integer, List<Order>> getDelCombo(Menux ms) {
        List<Order> mides = new ArrayList<>();
        for (int i = 0; i < mOrders2.size(); i++) {
            if (mOrders2.get(i).getMenuguid().equals(ms.getMenuguid())) {
                mides.add(mOrders2.get(i));
            }
        }

        int i = 0;
        Map<Integer, List<Order>> maps = new HashMap<>();
        for (Order order : mides) {
            List<Order> mid = new ArrayList<>();
            mid.add(order);
            for (int j = 0; j < mOrders2.size(); j++) {
                Order o = mOrders2.get(j);
                // Children are orders whose father guid is this order's guid. Rows that are their
                // own father are top level and are left out.
                if (o.getFatherguid().equals(order.getGuid()) && !(o.getFatherguid().equals(o.getGuid()))) {
                    mid.add(o);
                }
            }
            // Keys run 0, 1, 2… in the order the matching dishes appear in mOrders2.
            maps.put(i, mid);
            i++;
        }
        return maps;
    }

    /**
     * 展示对应组的菜品
     */
    private void updateMenuRecyclerview(List<Menux> m) {
        menuChooseAdapter.mData = m;
        menuChooseAdapter.notifyDataSetChanged();
        // New data replaces the list, so the view returns to the top rather than keeping an offset
        // from the old list.
        menuRecyclerView.scrollToPosition(0);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_language:
            case R.id.change_language:
                //切换语言
            {
                startTime = System.currentTimeMillis();
                // Presses less than 200 ms after the previous switch finished are ignored. endTime
                // is taken after refresh(), so the gap counts from the end of the redraw.
                if (startTime - endTime >= 200) {
                    yuy = !yuy;
                    catxAdapter.notifyDataSetChanged();

                    catxListView.setSelection(mCatxselectPosition);
                    refresh();
                    endTime = System.currentTimeMillis();
                }
            }
            break;

            case R.id.takeout_bt:
                // Only a dine-in order can switch to take-out. Once dishes exist, the switch goes
                // through a confirmation dialog.
                if (model.equals("DINE_IN")) {
                    if (mOrders.size() > 0) {
                        typeChangeDialog();
                    } else {
                        tableNo = "XX";
                        model = "TAKE_OUT";
                        changeButtonDisplay();
                        ToastUtils.showSuccess(this, R.string.set_successful);
                    }
                }
                break;

            case R.id.dine_bt:
                if (model.equals("TAKE_OUT")) {
                    if (DiSettings.table_access.equals("use_check_number") ||DiSettings.table_access.equals("use_check_number_not_print") ) {
                        Date date1 = new Date();
                        SimpleDateFormat f = new SimpleDateFormat("mm:ss");
                        String s = f.format(date1);
                        if (mOrders.size() > 0) {
                            // The seed is the current minute and second without the colon, e.g.
                            // 14:07 gives "1407".
                            new GetNewOrdnumidTask().execute(s.replaceAll(":", ""));
                            showProgressDialog();
                        } else {
                            // Requires currOrderId to have at least four characters; the last four
                            // become the displayed number.
                            tableNo = currOrderId.substring(currOrderId.length() - 4);
                            model = "DINE_IN";
                            if (model.equals("DINE_IN"))
                                changeButtonDisplay();
                            ToastUtils.showSuccess(this, R.string.set_successful);
                        }
                    } else {
                        if (mOrders.size() > 0) {
                            typeChangeDialog2(true);
                        } else {
                            typeChangeDialog2(false);
                        }
                    }
                }
                break;
            case R.id.guest_self_help_all_dish_thumbnail:
                //菜单图片显示模式更换
            {
                if (menu_thumbnail) {
                    forSearch.setText("");
                    guest_self_help_menux_choose_linearlayout.setVisibility(View.GONE);
                    mNoTouchTime = 0;
                    showImg = false;
                    menu_recyclerView.setVisibility(View.VISIBLE);
                    menu_thumbnail = false;
                } else {
                    mNoTouchTime = 0;
                    showImg = true;
                    guest_self_help_menux_choose_linearlayout.setVisibility(View.VISIBLE);
                    menu_recyclerView.setVisibility(View.GONE);
                    menu_thumbnail = true;
                }
            }
            break;
            case R.id.rl_give_bill:
                if (mOrders.size() != 0) {
                    //获取返回的字符串
                    String printer_list = DiSettings.getString("printer_list");
                    Log.i("test", printer_list);
                    if (DiSettings.getBoolean("select_printer") && !StringUtils.isEmpty(printer_list)) {
                        // A one-character printer list other than "1" is used directly at location
                        // "R". Any other non-empty list lets the user choose.
                        if (printer_list.length() == 1 && !printer_list.equals("1")) {
                            DiSettings.PrinterID = printer_list;
                            DiSettings.PrinterLocation = "R";
                            new GiveBillTask2().execute();
                        } else {
                            selectPrinter();
                        }

                    } else {
                        new GiveBillTask2().execute();
                    }
                }
                break;
            case R.id.done_fire_layout:
                // When both are visible, fire takes priority over done.
                if (fire.getVisibility() == View.VISIBLE) {
                    fireButton();
                } else if (done.getVisibility() == View.VISIBLE) {
                    doneButton();
                }
                break;
            case R.id.rl_fire_order:
                //发送
            {
                // Fire is ignored for "TOGO". Status 2 or 3 sends only part of the order, and
                // other statuses send the whole list when it is not empty.
                if (model.equals("TOGO")) return;
                if (cStatus == 2 || cStatus == 3) {
                    new FirePartOrderTask2().execute();
                } else {
                    if (mOrders.size() != 0) {
                        new FireOrderTask().execute(mOrders);
                    }
                }
            }
            break;
            case R.id.shopcar_count:
                //显示已点菜品
            {
                new FindOrderListDataTask2().execute("3");
            }
            break;

            case R.id.guest_self_help_call_waiter2:
            case R.id.ll_back_to_host:
                //点击呼叫服务员
            {
                // With ydc set, back leaves at once if nothing is ordered. Otherwise it asks
                // first, then deletes the pre-order, which finishes the page whatever the result.
                if (ydc) {
                    if (mOrders.size() == 0) {
                        finish();
                    } else {
                        final TipDialog td = new TipDialog(this, getResources().getString(R.string.tip),
                                getResources().getString(R.string.ok), getResources().getString(R.string.cancel));
                        td.setTextView(getResources().getString(R.string.back_tip));
                        td.show();
                        td.setOk(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                td.dismiss();
                                new DelUnPreOrderTask().execute(currOrderId);
                            }
                        });

                        td.setCanel(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                td.dismiss();
                            }
                        });
                    }
                } else {
                    // When ydc is false, back calls the waiter for the current table instead of
                    // leaving.
                    new CallWaiterDataTask().execute(tableNo);
                }
            }
            break;
            case R.id.guest_self_help_new_order:
                //新的点菜要求
            {
                new NewOrderDataTask().execute("");
            }
            break;
            case R.id.delete:
                if (mOrders2.size() > 0) {
                    deleteDialog();
                }
                break;
            case R.id.done:
                doneButton();
                break;
            case R.id.fire:
                fireButton();
                break;
            case R.id.rl_pay:
                //付款
                if (model.equals("DINE_IN")) {
                    // Leaves without sending when every order, apart from the excluded guid, is
                    // already fired.
                    if (mOrders.size() != 0 && haveToFire()) {
                        new FireOrderAndExit().execute(mOrders);
                    } else {
                        finish();
                    }
                }
                break;
            case R.id.rl_exit:
                //退出
            {
                new UploadOrderTask().execute(mOrders);
            }
            break;
            case R.id.rl_cancel:
                //取消
            {
                new CancelOrdersTask().execute();
            }
            break;
            case R.id.ll_card:
                if (mOrders.size() != 0) {
                    new UploadOrderTask2().execute(mOrders);
                }
                break;
            case R.id.share_table:
                //拼桌
                new FindOrderListDataTask().execute("1");
                break;
            case R.id.iv_num_add:
                // Resetting eTime on each tap restarts the wait, so the guest-count request goes
                // out only once the taps stop.
                eTime = 0;
                setGuestNum((Integer.valueOf(guestNum) + 1));
                break;
            case R.id.iv_num_sub:
                eTime = 0;
                // The guest count never goes below 1.
                if (guestNum.equals("1")) return;
                setGuestNum((Integer.valueOf(guestNum) - 1));
                break;
            case R.id.close_hw:
                //清空手写板
                new_price = "";
                tv_new_price.setText(new_price);
                closeHandWrite();
                break;
            case R.id.hw_delete:
                //手写板退格
                if (!input_search_keyword.getText().toString().equals(""))
                    input_search_keyword.getText().delete(input_search_keyword.getText().length() - 1, input_search_keyword.getText().length());
                if (input_search_keyword.getText().length() == 0) {
                    new_price = "";
                    tv_new_price.setText(new_price);
                    closeHandWrite();
                }
                break;
            case R.id.iv_delete:
                //清空手写已添加价格
                if (new_price.length() != 0) {
                    new_price = new_price.substring(0, new_price.length() - 1);
                    tv_new_price.setText(new_price);
                    // The price row is hidden as soon as the last digit is removed.
                    if (new_price.length() == 0)
                        rl_new_price.setVisibility(View.INVISIBLE);
                } else {
                    rl_new_price.setVisibility(View.INVISIBLE);
                }
                break;
            default:
                break;
        }
    }

    private static String sqlLiteral(String value) {
        // Doubling single quotes keeps a value inside its SQL literal, e.g. O'Neil becomes
        // O''Neil. Null becomes an empty string.
        return value == null ? "" : value.replace("'", "''");
    }

    private boolean haveToFire() {
        boolean b = false;
        for (Order order : mOrders) {
            // True as soon as one order, other than the "hzc406491253" entry, is not yet fired.
            if (!order.getMenuguid().equals("hzc406491253")) {
                if (!order.isFired()) {
                    b = true;
                    break;
                }
            }
        }
        return b;
    }

    private void setGuestNum(int num) {
        guestNum = "" + num;
        tv_guest_num.setText(guestNum);
        // With no orders, only the display changes and nothing is sent.
        if (mOrders.size() != 0) {
            // Only one timer runs at a time. Further taps just reset eTime.
            if (eTimer == null) {
                eTimer = new Timer();
                eTimer.schedule(new TimerTask() {

                    @Override
                    public void run() {
                        // The first tick runs immediately and makes eTime 1. The next, a second
                        // later, makes it 2 and sends, so the request goes out about one second
                        // after the last tap.
                        eTime++;
                        if (eTime >= 2) {
                            new ChangeGuestNumTask().execute();
                            // The timer stops and is cleared after a single send, so the next
                            // change starts a new one.
                            eTimer.cancel();
                            eTimer = null;
                        }
                    }
                }, 0, 1000);
            }
        }
    }

    // 修改所选菜品的附加说明和价格
    private void newModify(String name, double price) {
        if (this.selectedOrder == null) {
            return;
        }
        // A zero price adds only the name, with no price text, and is not counted in the price
        // history.
        if (price != 0.0) {
            savePrice(price);
        }
        Sauce sauce = new Sauce();
        String addSauceZh = this.selectedOrder.getAddSauceZh();
        String addSauceEn = this.selectedOrder.getAddSauceEn();
        String priceText = " " + StringUtils.DefaultCurrencyUnit() + price;
        if (price == 0.0) {
            priceText = "";
        }
        // Appends to any existing note with "; ". For example, existing "No ice", name "Extra" and
        // price 2.0 give "No ice; Extra " plus the currency unit and "2.0".
        String sauceZh = (addSauceZh.equals("") ? "" : addSauceZh + "; ") + name + priceText;
        String sauceEn = (addSauceEn.equals("") ? "" : addSauceEn + "; ") + name + priceText;
        sauce.setSaucech(sauceZh);
        sauce.setSauceen(sauceEn);
        // Sauce price accumulates over repeated edits: 1.5 already charged plus 2.0 gives 3.5.
        sauce.setSauceprice(this.selectedOrder.getSaucePrice() + price);
        List<Sauce> sauces = new ArrayList<>();
        sauces.add(sauce);
        Order order = this.selectedOrder;
        Menux menux = mDb.findByMenuguid(order.getMenuguid());
        order.setAddSauceEn(sauceEn);
        order.setAddSauceZh(sauceZh);
        order.setSaucePrice(sauce.getSauceprice());
        // Price is rebuilt from the base price each time, not from the current price, so repeated
        // edits never double-count. The base is the menu price, or the original price when the
        // dish is no longer in the menu table. Base 10 plus sauce 3.5 gives 13.5.
        order.setPrice((menux == null ? order.getOrigprice() : menux.getPrice()) + sauce.getSauceprice());
        // Total is set to the unit price only; quantity is not applied here.
        order.setAllprice(order.getPrice());
        order.setSauces(sauces);
        UPdateList();
        new_price = "";
        tv_new_price.setText("");
        closeHandWrite();
        try {
            HorizontalScrollView hsv = this.selectedHSV;
            if (hsv != null) {
                // Scrolls after the list refresh has laid the row out; scrolling at once would use
                // the old width.
                hsv.post(new Runnable() {
                    @Override
                    public void run() {
                        selectedHSV.fullScroll(View.FOCUS_RIGHT);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only orders that already carry an autoid are sent to the server; unsaved lines change
        // locally only.
        if (order.getAutoid() != null && !order.getAutoid().equals("")) {
            new UpdateSauceTask2().execute(order);
        }
    }

    // 记录修改过的价格及其使用次数
    private void savePrice(double price) {
        if (helper == null) {
            helper = new ModifyPriceOpenHelper(this);
        }
        SQLiteDatabase db = helper.getReadableDatabase();
        // Prices are matched as text, so 12.5 is looked up as "12.5". If several rows match, the
        // last row's count wins.
        Cursor cursor = db.rawQuery("select * from modifyprice where price=?", new String[]{"" + price});
        int number = 0;
        while (cursor.moveToNext()) {
            number = cursor.getInt(cursor.getColumnIndex("number"));
            Log.i("test", "id:" + cursor.getInt(0) + "  price:" + cursor.getDouble(1) + "  num:" + number);
        }
        int newNumber = number + 1;
        ContentValues values = new ContentValues();
        values.put("price", Double.valueOf(price));
        values.put("number", Integer.valueOf(newNumber));
        // A count of 1 means no row was found, so a new row is inserted; otherwise the existing
        // row's count is raised. Example: two earlier uses give 3, which is written back with an
        // update.
        if (newNumber == 1) {
            db.insert("modifyprice", null, values);
        } else {
            db.update("modifyprice", values, "price=?", new String[]{"" + price});
        }
        // The database is closed on every call; the helper is kept and reopened next time.
        db.close();
    }

    // 添加自定义菜品
    private void openItem(String name, double price) {
        String location = "";
        mCb = new MenuxCatxOpenHelper(getApplicationContext());
        LocationList = mCb.selectLocation();
        // Joins every location code except 9, L, X, Y and R (letters in either case). For example,
        // "1", "2" and "l" give "12".
        for (String loc : LocationList) {
            if (!loc.equals("9") && !loc.toUpperCase().equals("L") && !loc.toUpperCase().equals("X")
                    && !loc.toUpperCase().equals("Y") && !loc.toUpperCase().equals("R")) {
                location = location + loc;
            }
        }
        Menux menux = new Menux();
        menux.setPrice(price);
        menux.setLocation(location);
        menux.setDesch(name);
        menux.setDesen(name);
        menux.setDeptname("");
        menux.setKitdes(name);
        menux.setMenutype("");
        menux.setQty(1.0);
        // All open items share this guid, so they cannot be told apart by menu guid; the random
        // order guid below is what keeps them distinct.
        menux.setMenuguid("OPENITEM");
        menux.setBlockId(1);
        menux.setTax(1);
        Order order = Order.fromMenux(menux, false);
        order.setGuid(UUID.randomUUID().toString());
        order.setLocation(location);
        order.setDishes(1);
        order.setOrdnumid(currOrderId);
        order.setDeptname("");
        order.setQty(1.0);
        // Quantity is 1, so the total equals the entered price.
        order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
        order.setKitdes(order.getDesen());
        order.setTab_no(tableNo);
        order.setOrigprice(price);
        mOrders.add(order);
        UPdateList();
        new_price = "";
        tv_new_price.setText("");
        closeHandWrite();
    }

    // 返回第一个数字字符，没有则返回原字符串
    private String getFirstShuzi(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (StringUtils.isNumberic("" + text.charAt(i))) {
                return "" + text.charAt(i);
            }
        }
        return text;
    }

    // 关闭手写菜单
    public void closeHandWrite() {
        // The list is static, so clearing it also affects any other instance of this screen.
        list.clear();
        input_search_keyword.setText("");
        hw_input.setVisibility(View.INVISIBLE);
        ll_pay.setVisibility(View.VISIBLE);
        input_search_keyword.setVisibility(View.GONE);
        hw_gridview.setVisibility(View.INVISIBLE);
        ll_btns.setVisibility(View.VISIBLE);
        ll_nums.setVisibility(View.GONE);
        ll_modify_price.setVisibility(View.GONE);
        v_white.setVisibility(View.GONE);
    }

    /**
     * Keeps the row at its current pixel offset while jumping; if that row is not laid out, it
     * aligns to the top. The recycler's layout manager must be a GridLayoutManager.
     */
    private void refreshPosition(int position) {
        View c = linearLayoutManager.findViewByPosition(position);
        int top;
        if (c == null) {
            top = 0;
        } else {
            top = c.getTop();
        }
        ((GridLayoutManager) menuRecyclerView.getLayoutManager())
                .scrollToPositionWithOffset(position, top);
        menuChooseAdapter.notifyDataSetChanged();
    }

    private void initEnquireCatx(Catx mCatx, List<Menux> menuxList2) {
        // -1 means the category is not enquired about. A group is set only when the category has
        // dishes and its groupx is listed in the comma-separated guest food location setting.
        mCatx.setMenuGroup(-1);
        if (menuxList2 != null && menuxList2.size() > 0) {
            String[] gfnLocations = DiSettings.guest_food_name_location.split(",");

            for (int j = 0; j < gfnLocations.length; j++) {
                String location = gfnLocations[j];
                if (!location.equals("")) {

                    if (mCatx.getGroupx().equals(location)) {
                        // The matched location must be numeric, or Integer.valueOf throws.
                        mCatx.setMenuGroup(Integer.valueOf(location));
                        break;
                    }
                }
            }
        }
    }

    // 查找订单中还没有对应菜品的分类
    private Catx checkEnquireCatx() {
        List<Catx> catxList = catxAdapter.mCatx;
        Catx finded = null;

        for (int i = 0; i < catxList.size(); i++) {
            Catx catx = catxList.get(i);
            if (catx.getMenuGroup() != -1) {
                int menuGroup = catx.getMenuGroup();
                for (Order order : mOrders) {
                    if (order.getGroupx().equals("" + menuGroup)) {
                        finded = null;
                        break;
                    }
                    finded = catx;
                }

                if (finded != null) {
                    return finded;
                }
            }
        }
        return finded;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            int mode = data.getIntExtra("mode", 1);

            if (mode == 1) {
                String keyword = data.getStringExtra("result");
                if (!keyword.trim().equals("")) {
                    List<Menux> dataList = searchMenuxForKeyword(keyword);
                    if (dataList.size() > 0) {
                        if (DiSettings.hand_write) {
                            // Copies the first result so the extra entry keeps its other fields.
                            // Only the listed fields are overwritten to make it the clear-search
                            // entry at index 0.
                            Menux menux = dataList.get(0).clone();
                            menux.setPicname("");
                            menux.setMenuguid("0123456789");
                            menux.setMenutype("Clearing the search results");
                            menux.setBoxchn("清除搜索結果");
                            menux.setBoxeng("Clearing the search results");
                            menux.setDesch("清除搜索結果");
                            menux.setDesen("Clearing the search results");
                            menux.setPrice(0d);

                            dataList.add(0, menux);
                        }
                        updateMenuRecyclerview(dataList);
                    } else {
                        ToastUtils.showFailure(getApplicationContext(),
                                getResources().getString(R.string.no_search_dish));
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

        // Free text is converted to traditional Chinese and used for both languages. It replaces
        // all sauces at zero price, and mOrderToModify must already be set.
        if (requestCode == 7 && resultCode == 8) {
            String saveInfo = data.getStringExtra("result");
            saveInfo = ChineseHelper.convertToTraditionalChinese(saveInfo);

            Sauce sauce = new Sauce();
            sauce.setSaucech(saveInfo);
            sauce.setSauceen(saveInfo);
            sauce.setSauceprice(0d);

            List<Sauce> sauces = new ArrayList<Sauce>();
            sauces.add(sauce);

            mOrderToModify.setAddSauceEn(saveInfo);
            mOrderToModify.setAddSauceZh(saveInfo);

            mOrderToModify.setSauces(sauces);

            Order[] orders = {mOrderToModify};
            new UpdateSauceTask().execute(orders);
        }else if(requestCode == 17 && resultCode == 18){
            new GiveBillTask2().execute();
        }
    }

    @Override
    public void doPositiveClick(int DialogID, Bundle args) {
        int act;
        switch (DialogID) {
            case DialogUtil.DIALOG_LOGIN:
                login(args.getString("userId"), args.getString("passWord"));
                break;


            case DialogUtil.DIALOG_SELECT_TABLES2:
                Table table = args.getParcelable("table");
                String tabid = table.getTabid();
                if (!tabid.trim().equals("")) {

                    // Resets the no-touch counter, as the other user actions below do.
                    mNoTouchTime = 0;
                    new GetNewOrdnumidTask().execute(tabid);
                    showProgressDialog();


                }


                break;
            case DialogUtil.DIALOG_REMIND_AFTER_PAY:
                finish();
                break;

            case DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY:
                UPdateList();
                mNoTouchTime = 0;
                String type = args.getString("flag");
                // Flag values: 0 pay, 1 turn the temporary order id into a real one, 2 fire, 4
                // submit preorder, 5 confirm fire-all through DIALOG_CODE_FOR_FIRE, 7 fire preorder.
                if (type.equals("0")) {
                    boolean cash = args.getBoolean("cash");
                    if (cash) {
                        if (DiSettings.ordered_qrcode) {
                            new CashOrderQRCodeDemoTask().execute("");
                        } else {
                            new CashTask().execute("");
                        }

                    } else {

                        // With no guest discount configured, the card prompt is shown at once;
                        // otherwise it is shown after the discount task ends.
                        String discont = DiSettings.getInfo("waitab_guest_discont");
                        if (discont.trim().equals("")) {
                            showTipCreditCard();
                        } else {
                            new DiscountTask().execute(discont);
                        }
                    }

                } else if (type.equals("1")) {
                    new TmpToRealOrderIdDataTask().execute(currOrderId);

                } else if (type.equals("2")) {
                    if (DiSettings.kitchen.equals("login")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("openType", "newTable");
                        bundle.putString("rightId", "25");
                        showFragmentDialog(DialogUtil.DIALOG_LOGIN, bundle);
                    } else {
                        // When tables are shared, only the orders in mOrders2 are fired, by guid;
                        // an empty list sends nothing.
                        if (DiSettings.share_table) {
                            List<String> orderList = new ArrayList<String>();
                            for (Order order : mOrders2) {
                                orderList.add(order.getGuid());
                            }
                            String[] orders = new String[mOrders2.size()];
                            if (mOrders2.size() > 0) {
                                new FirePartOrderTask()
                                        .execute(new String[][]{orderList.toArray(orders)});
                            }
                        } else {

                            new FireAllOrderTask().execute();
                        }
                    }
                } else if (type.equals("4")) {
                    submitPreorder();
                } else if (type.equals("5")) {
                    showImg = false;
                    showFragmentDialog(DialogUtil.DIALOG_CODE_FOR_FIRE, new Bundle());
                } else if (type.equals("7")) {
                    new PreOrderFireTask().execute("");
                }
                UPdateList();

                menuChooseAdapter.notifyDataSetChanged();
                break;

            case DialogUtil.DIALOG_TEST:

                myDialog = null;
                args.getString("options");

                Menux[] menuxs = (Menux[]) args.getParcelableArray("menuxArray");
                List<Sauce> sauces = new ArrayList<>();
                // Null entries in the picked array are skipped. The result replaces all sauces of
                // tempOrder, and nothing is sent when tempOrder is null.
                for (int i = 0; i < menuxs.length; i++) {
                    Menux m = menuxs[i];
                    if (m != null) {
                        Sauce s = new Sauce();
                        s.setSaucech(m.getDesch());
                        s.setSauceen(m.getDesen());
                        s.setSauceprice(m.getPrice());
                        sauces.add(s);
                    }
                }

                if(tempOrder!= null){
                    tempOrder.setSauces(sauces);
                    new ModifySauceTaskTest().execute(tempOrder);

                }
                break;
            case DialogUtil.DIALOG_GOTO_CHOOSE_DRINK:
                go = args.getBoolean("go");
                goPosition = args.getInt("positon");
                String flag = args.getString("flag");
                if (go) {

                    gotoCatx(goPosition, catxAdapter.mCatx);

                } else {
                    // Clears the enquiry mark on the declined category so checkEnquireCatx does
                    // not offer it again.
                    List<Catx> mCatxs = catxAdapter.mCatx;
                    for (int j = 0; j < mCatxs.size(); j++) {
                        Catx catx2 = mCatxs.get(j);
                        if (catx2.getPosition() == goPosition) {
                            mCatxs.get(j).setMenuGroup(-1);
                        }
                    }

                    afterFindOrderList(flag);
                }

                break;
            case DialogUtil.DIALOG_CODE_FOR_FIRE:
                new FireAllOrderTask().execute();
                break;

            case DialogUtil.DIALOG_REMIND_GUEST:
                boolean doExit = args.getBoolean("do");
                // Declining to keep the order deletes it on the server, then the screen closes
                // once the delete succeeds.
                if (!doExit) {
                    new DeleteTask().execute("EXIT");
                }
                mNoTouchTime = 0;
                break;

            case DialogUtil.DIALOG_SETTING_GUEST_TABNO2:
                String userno = "";
                if (StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
                    userno = DiSettings.set_guest_tabno + "";
                    tableNo = userno;
                    if (model.equals("DINE_IN")) {
                        changeButtonDisplay();
                    }
                    new FindOrderListDataTask().execute("");
                }
                break;

            case DialogUtil.DIALOG_REMIND_AFTER_FIRE:
                mNoTouchTime = 0;
                boolean isExit = args.getBoolean("flag");
                if (isExit) {
                    finish();
                }
                break;
            case DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL:
                mNoTouchTime = 0;
                act = args.getInt("act");
                // Any act other than 1 removes the discount, and only when some line's English
                // name contains "discount" in any case. At most one task starts.
                if (act != 1) {
                    for (int j = 0; j < mOrders.size(); j++) {
                        Order order = mOrders.get(j);
                        if (order.getDesen().toLowerCase().contains("discount")) {
                            new DelDiscountTask().execute();
                            break;
                        }
                    }
                } else {
                    customTip = args.getString("tip");
                    // The task is also stored in dataFragment, which holds it for the payment
                    // flow.
                    mTask = new AsyncPosLinkTask(this);
                    dataFragment.setData(mTask);
                    mTask.execute();
                }
                break;


            case DialogUtil.DIALOG_ORDERED_QRCODE:
                act = args.getInt("act");
                if (act == 1) {
                    new OrderQRCodeDemoTask().execute(printContent);
                } else if (act == 2) {
                    new OrderQRCodeDemoTask2().execute(printContent);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    private void login(String userId, String passWord) {
        // Only the user id is checked for blank; in offline mode nothing happens.
        if (userId.trim().length() == 0) {
            ToastUtils.showFailure(getApplicationContext(),
                    R.string.msg_userid_password_cant_not_be_null);
        } else {
            if (!isOfflineMode()) {
                new LoginTask().execute(userId, passWord);
            }
        }
    }

    private class UpdateSauceTask extends AsyncTask<Order, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Order... params) {
            Order order = params[0];
            List<Sauce> sauces = order.getSauces();
            String sauce = "";
            if (sauces != null && sauces.size() > 0) {
                // Only the first sauce's English text is sent; a null text is sent as "".
                sauce = sauces.get(0).getSauceen();
                sauce = StringUtils.ifNull(sauce, "");
            }
            try {
                OrderDao.updateSause(sauce, order.getGuid());
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Failure is only logged; the list is reloaded on success only.
            if (success) {
                new FindOrderListDataTask().execute("");
            }
        }
    }

    private class DeleteTask extends AsyncTask<String, Void, Boolean> {
        private String action;

        @Override
        protected Boolean doInBackground(String... params) {
            // Action is read again in onPostExecute: "EXIT" closes the screen, anything else
            // reloads the list.
            action = params[0];
            try {
                OrderDao.deleteOrderByOrdnumid(currOrderId);
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            if (success) {
                if (action.equals("EXIT")) {
                    finish();

                } else {
                    new FindOrderListDataTask().execute("");
                }
            } else {
                ToastUtils.showFailure(WaiterOrderActivity.this,
                        R.string.msg_network_not_active);
            }
        }
    }

    private class DiscountTask extends AsyncTask<String, String, Boolean> {
        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                discount(params[0]);
                mOrders.clear();
                mOrders.addAll(OrderDao.findById(currOrderId));
            } catch (TcpException e) {
                e.printStackTrace();

            }
            // Always reports success, so after a network error the list refresh and the card
            // prompt still run with whatever mOrders holds.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            loadDialog.dismiss();
            UPdateList();
            showTipCreditCard();
        }
    }

	private class DineinToTakeoutTask extends AsyncTask<String, Void, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			try {
				OrderDao.dineinToTakeout(params[0]);
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}
		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				tableNo = "XX";
				model = "TAKE_OUT";
				if (model.equals("TAKE_OUT")) {
					changeButtonDisplay();
				}
				ToastUtils.showSuccess(WaiterOrderActivity.this, R.string.set_successful);
			} else {
				ToastUtils.showFailure(WaiterOrderActivity.this, R.string.msg_network_not_active);
			}

		}
	}

	private void showProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		if (this.isFinishing()) {
			return;
		}
		mProgressDialog = new ProgressDialog(WaiterOrderActivity.this);
		mProgressDialog.setMessage(getString(R.string.splitcheck_dialog));
		mProgressDialog.setTitle(getString(R.string.title_wait));
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setCancelable(false);
		mProgressDialog.show();
	}

	private void showHorizontalProgressDialog(String title, String Msg) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		mProgressDialog = new ProgressDialog(WaiterOrderActivity.this);
		mProgressDialog.setMessage(Msg);
		mProgressDialog.setTitle(title);
		mProgressDialog.setMax(100);
		mProgressDialog.setCancelable(true);
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				mProgressDialog.dismiss();
			}
		});
		// 显示
		mProgressDialog.show();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		canOpenFavorite = hasFocus;
		if (hasFocus
				&& DiSettings.prepare_order
				&& !model.equals("TAKE_OUT")
				&& historyOrderList.size() > 0
				&& isOpenFavorite
				&& canOpenFavorite) {
			isOpenFavorite = false;
		}
	}

	private void afterFindOrderList(String flag) {
		Catx catx;
		if ((catx = checkEnquireCatx()) != null) {
			showGotoChoose(catx, flag);
		} else if (mOrders.size() > 0) {
			mNoTouchTime = 0;
			showImg = false;
			// 给点单配上菜品图片
			for (int i = 0; i < mOrders.size(); i++) {
				Order order = mOrders.get(i);
				for (int j = 0; j < ttmMenuxs.size(); j++) {
					Menux menux = ttmMenuxs.get(j);
					if (order.getMenuguid().equals(menux.getMenuguid())) {
						String url = BitMapUtils2.getMenuPicUrl(menux);
						order.setPicname(url);
					}
				}
			}
			Bundle bundle = new Bundle();
			bundle.putString("flag", "1");
			bundle.putString("tableNo", tableNo);
			bundle.putString("allprice", ttl);
			bundle.putBoolean("language",
					yuy);
			bundle.putString("currOrderId",
					currOrderId);
			bundle.putString("model", model);
			bundle.putParcelableArrayList("orderList",
					(ArrayList) mOrders);
			if (flag.equals("1")) {
				bundle.putString("flag", "1");
			} else if (flag.equals("2")) {
				bundle.putString("flag", "2");
			} else if (flag.equals("3")) {
				bundle.putString("flag", "3");
			} else if (flag.equals("4")) {
				if (StringUtils.isNotEmpty(DiSettings.set_pax_ip)
						|| DiSettings.comm_type_usb) {
					bundle.putString("flag", "0");
				}
			} else if (flag.equals("5")) {
				bundle.putString("flag", "5");
			} else if (flag.equals("6")) {
				bundle.putString("flag", "4");
			} else if (flag.equals("7")) {
				bundle.putString("flag", "7");
			}
			showFragmentDialog(DialogUtil.DIALOG_CONFIRM_DISH_PREPARE_TO_PAY,
					bundle);
		}
	}

	private void shareTableGroupOrder() {
		if (mOrders.size() > 0) {
			List<Integer> sortIDcntList = new ArrayList<>();
			sortIDcntList.add(0);
			/** 先整理出OpenItem的sortID顺序 */
			for (int i = 0; i < mOrders.size(); i++) {
				Order order = mOrders.get(i);
				if (order.getMenuguid().equals("OpenItem")) {
					sortIDcntList.add(order.getSortID());
				}
			}
			sortIDcntList.add(MAX_SORTID);
			if (mOrders.size() > 0) {
				shareTableDialog(sortIDcntList);
			}
		} else {
			ToastUtils.showSuccess(getApplicationContext(),"无需Share Table, 请直接点菜");
		}
	}

	public void remindAfterPay(int flag) {
		Bundle bundle = new Bundle();
		bundle.putInt("flag", flag);
		showFragmentDialog(DialogUtil.DIALOG_REMIND_AFTER_PAY, bundle);
	}

	public void carInit() {
		ExternalClass.delExtClass(ExternalClass.CLASSTYPE.UART_CASIO_VR100);
		ExternalClass.delExtClass(ExternalClass.CLASSTYPE.UART_CASIO_VR7000);
		new Build();
		if (Build.MODEL.equals("V-R100")) {
			File f = new File(Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ "caiosdevice_dex.jar");
			if (f.exists()) {
				System.out.println("Loaded " + f.getAbsolutePath());
				ClassLoader classloader = new DexClassLoader(
						f.getAbsolutePath(),
						getApplicationContext().getFilesDir()
								.getAbsolutePath(), null, this.getClassLoader());
				ExternalClass
						.addExtClass(new ExternalClass(classloader,
								ExternalClass.CLASSTYPE.UART_CASIO_VR100));
			}
		} else if (Build.MODEL.equals("V-R7000")) {
			File f = new File(Environment.getExternalStorageDirectory()
					.toString()
					+ File.separator
					+ "casioregdevicelibrary_dex.jar");
			if (f.exists()) {
				System.out.println("Loaded " + f.getAbsolutePath());
				ClassLoader classloader = new DexClassLoader(
						f.getAbsolutePath(),
						getApplicationContext().getFilesDir()
								.getAbsolutePath(), null, this.getClassLoader());
				ExternalClass.addExtClass(new ExternalClass(classloader,
						ExternalClass.CLASSTYPE.UART_CASIO_VR7000));
			}
		}
		File common = new File(Environment.getExternalStorageDirectory()
				.toString()
				+ File.separator
				+ "Commonlib_20150420_dex.jar");
		System.out.println("Loaded " + common.getAbsolutePath());
		if (common.exists()) {
			System.out.println("Loaded " + common.getAbsolutePath());
			ClassLoader classloader = new DexClassLoader(
					common.getAbsolutePath(),
					getApplicationContext().getFilesDir().getAbsolutePath(),
					null, this.getClassLoader());
		}
		setupIntent();
		setTask();
	}

	private void setupIntent() {

		// setting.ini in the app's files folder
		String settingINIPath = getApplicationContext().getFilesDir()
				.getAbsolutePath() + "/setting.ini";
		CommSetting setting = SettingINI
				.getCommSettingFromFile(settingINIPath);
		Util.findStringId(
				getResources().getStringArray(R.array.commSetting_types),
				setting.getType());
		if (DiSettings.comm_type_usb) {
			setting.setType("USB");
			setting.setSerialPort(DiSettings.serial_port);
		} else { //TCP
			setting.setType("TCP");
			setting.setSerialPort("COM1");
		}
		setting.setTimeOut("120000");
		setting.setBaudRate("9600");
		setting.setDestIP(DiSettings.set_pax_ip);
		setting.setDestPort("10009");
		setting.setMacAddr("");
		setting.setEnableProxy(false);

		SettingINI.saveCommSettingToFile(settingINIPath, setting);
		if (!SettingINI.loadSettingFromFile(settingINIPath)) {
			String LogPath = Environment
					.getExternalStorageDirectory() + "/POSLog.txt";
			LogSetting.setLogMode(true);
			LogSetting.setLevel(LogSetting.LOGLEVEL.ERROR);
			LogSetting.setOutputPath(LogPath);
			SettingINI
					.saveLogSettingToFile(settingINIPath);
		}
	}

	@Override
	public void onTaskCompleted() {
		dataFragment.removeData();
		if (ptr.Code == ProcessTransResult.ProcessTransResultCode.OK) {
			PaymentResponse rsp = poslink.PaymentResponse;
			Message msg = new Message();
			msg.what = 100;
			msg.obj = rsp;
			mHandler.sendMessage(msg);
		} else if (ptr.Code == ProcessTransResult.ProcessTransResultCode.TimeOut) {
			Message msg = new Message();
			msg.what = 102;
			Bundle data = new Bundle();
			data.putString("Title", String.valueOf(ptr.Code));
			data.putString("Message", ptr.Msg);
			msg.setData(data);
			mHandler.sendMessage(msg);
		} else {
			Message msg = new Message();
			msg.what = 101;
			Bundle data = new Bundle();
			data.putString("Title", String.valueOf(ptr.Code));
			data.putString("Message", ptr.Msg);
			msg.setData(data);
			mHandler.sendMessage(msg);
		}
	}

	@Override
	public DialogFragment createDialog() {
		return ProgressDialogFragment
				.newInstance(
						getResources().getString(
								R.string.payment_process_prompt2), true, true);
	}

	private void process() {
		/** 配置 */
		PaymentRequest PReq = new PaymentRequest();
		setPaymentRequest(PReq); // 填写参数
		if (poslink == null) {
			poslink = POSLinkCreator.createPoslink(this);
		}
		/** 传参 */
		poslink.appDataFolder = getApplicationContext().getFilesDir()
				.getAbsolutePath();
		poslink.PaymentRequest = PReq;
		poslink.SetCommSetting(SettingINI.getCommSettingFromFile(poslink.appDataFolder
				+ "/setting.ini"));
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

	private void setPaymentRequest(PaymentRequest PReq) {
		String p = StringUtils.formatv("#0.00",
				StringUtils.txtToNum(ttl)
						+ StringUtils.txtToNum(customTip));
		PReq.TenderType = PReq.ParseTenderType("CREDIT");
		PReq.TransType = PReq.ParseTransType("SALE");
		PReq.Amount = p.replace(".", "");
		PReq.CashBackAmt = "";
		PReq.ClerkID = "";
		PReq.Zip = "";
		PReq.TipAmt = "";
		PReq.TaxAmt = "";
		PReq.FuelAmt = "";
		PReq.Street = "";
		PReq.SurchargeAmt = "";
		PReq.PONum = "";
		PReq.OrigRefNum = "";
		PReq.InvNum = "";
		PReq.ECRRefNum = "1";
		PReq.AuthCode = "";
		PReq.ExtData = "";
	}

	@Override
	public void onSetListener(ProgressDialog d) {
		d.setButton("Cancel Process",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						poslink.CancelTrans();
					}
				});

		d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				poslink.CancelTrans();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (mTask != null) {
			mTask.setActivity(null);
		}
		super.onSaveInstanceState(outState);
	}

	/******************************************************************/

	/** 去选择页面即点菜界面 */
	private void showGotoChoose(Catx catx, String flag) {
		mNoTouchTime = 0;
		String catxName;
		if (yuy) {
			catxName = catx.getTitleng();
		} else {
			catxName = catx.getTitlech();
		}
		Bundle bundle = new Bundle();
		bundle.putString("flag", flag);
		bundle.putString("catxName", catxName);
		bundle.putInt("positon", catx.getPosition());
		showFragmentDialog(DialogUtil.DIALOG_GOTO_CHOOSE_DRINK,
				bundle);
	}

	private void showTipCreditCard() {
		Bundle bundle = new Bundle();
		bundle.putString("allprice", ttl);
		bundle.putString("totalPriceNoTax", totalPriceNoTax + "");
		bundle.putString("currOrderId", currOrderId);
		if (DiSettings.guest_self_help_vertical) {
			bundle.putString("model", model);
			bundle.putBoolean("language", yuy);
			List<Order> tenPorders = new ArrayList<>();
			for (Order order : mOrders) {
				if (!order.getMenuguid().equals("hzc406491253")) {
					tenPorders.add(order);
				}
			}
			bundle.putParcelableArrayList("orderList", (ArrayList)tenPorders);
		}
		showImg = false;
		mNoTouchTime = 0;
		showFragmentDialog(DialogUtil.DIALOG_TIP_CREDIT_CARD_VERTICAL,
				bundle);
	}

	private void toGoMenubox222(Menux menux, boolean isAddbracketstring) {
		// boxeng中"Gp:"之后是逗号分隔的分组, 每组形如 分组号-数量$加价
		String orp0 = menux.getBoxeng().substring(menux.getBoxeng().indexOf("Gp:") + 3).trim();
		Log.i("test", orp0);
		/** 拆分到单独的数组 */
		String[] box = orp0.split(",");
		String[] boxname = new String[box.length]; // 分组号
		String[] boxnumber = new String[box.length]; // 数量
		/** 存加价数值 */
		int[] midprice = new int[box.length];
		/** 将拆分出来的加价提取出来 */
		for (int c = 0; c < box.length; c++) {
			String box2boxi = box[c];
			int addPrice;
			if (box2boxi.contains("$")) {
				try {
					int m = box2boxi.lastIndexOf("$");
					int n = box2boxi.length();
					String ml = box2boxi.substring(m + 1, n);
					addPrice = Integer.parseInt(ml);
				} catch (Exception e) {
					addPrice = 0;
				}
				box2boxi = box2boxi.substring(0, box2boxi.lastIndexOf("$"));
			} else {
				addPrice = 0;
			}
			midprice[c] = addPrice;
			if (box2boxi.contains("-")) {
				String[] tt = box2boxi.split("-");
				boxname[c] = tt[0];
				boxnumber[c] = tt[1];
				if (Double.parseDouble(tt[1]) >= 10) {
					boxnumber[c] = "0";
				}
			} else {
				boxname[c] = box2boxi;
				boxnumber[c] = "1"; // 未写数量时默认为1
			}
		}
		List<Menux> collection = new ArrayList<>();
		Map<Integer, List<Menux>> comboItems = new HashMap<>();
		for (int j = 0; j < boxname.length; j++) {
			if (isAddbracketstring) { // 分组号减1后再查询
				collection = mDb.findByMenutypeGroupx2222(menux.getMenutype().toUpperCase(), menux.getGroupx() + "",
						(Integer.valueOf(boxname[j]) - 1) + "");
			} else {
				collection = mDb.findByMenutypeGroupx2222(menux.getMenutype().toUpperCase(), menux.getGroupx() + "",
						boxname[j]);
			}
			/** 已点过的菜沿用选中状态 */
			if (comboOrderList != null) {
				for (int k = 0; k < comboOrderList.size(); k++) {
					for (int m = 0; m < collection.size(); m++) {
						if (comboOrderList.get(k).getMenuguid().equals(collection.get(m).getMenuguid())) {
							collection.get(m).setSelect(1);
						}
					}
				}
			}
			comboItems.put(j + 1, collection);
		}
		mNoTouchTime = -60;
		comboDialog(menux, comboItems, boxnumber, midprice);
		mDb.close();
	}

	/** Fire ALL */
	private void updateAfterFireAll() {
		new FindOrderListDataTask().execute("");
		cStatus = 1;
		iv_cb.setImageResource(R.drawable.checkbox_gou0);
		myOrderAdapter.notifyDataSetChanged();
		tv_cancel.setText(R.string.cancelall);
	}

	public void chooseNoFire() {
		mOrders2.clear();
		for (Order order : mOrders) {
			if (!order.isFired()) { // 只留下未fire的
				mOrders2.add(order);
			}
		}
	}

	public void deleteLastDishDialog() {
		mNoTouchTime = 0;
		builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.tip));
		if (model.equals("TAKE_OUT")) {
			builder.setMessage(getResources().getString(R.string.delete_last_dish3) + "\n" + getResources().getString(R.string.delete_last_dish4));
		} else {
			builder.setMessage(getResources().getString(R.string.delete_last_dish1) + "      "
					+ getResources().getString(R.string.delete_last_dish2) + tableNo + "\n" + getResources().getString(R.string.delete_last_dish4));
		}
		if (DiSettings.choose_model_later) {
			builder.setMessage(getResources().getString(R.string.delete_last_dish4));
		}
		builder.setPositiveButton(getString(R.string.delete_last_dish_y), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delLastDishDialog.dismiss();
			}
		});
		builder.setNegativeButton(getString(R.string.delete_last_dish_n), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				delLastDishDialog.dismiss();
				finish();
			}
		});
		builder.setCancelable(false);
		delLastDishDialog = builder.create();
		delLastDishDialog.show();

	}

	public void typeChangeDialog() {
		mNoTouchTime = 0;
		final TipDialog dialog = new TipDialog(this,
				getResources().getString(R.string.tip),
				getResources().getString(R.string.ok),
				getResources().getString(R.string.cancel));
		dialog.setTextView(getResources().getString(R.string.dinein_to_takeout));
		dialog.show();
		dialog.setOk(new View.OnClickListener() {// positive
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				new DineinToTakeoutTask().execute(currOrderId);
			}
		});
		dialog.setCanel(new View.OnClickListener() { // negative
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

    /**
     * 弹出输入台号的框
     */
    public void dialog() {
        builder = new AlertDialog.Builder(this);
        waitingIdEdit = new EditText(getApplicationContext());
        waitingIdEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        if (dialogStyle == 1) {
            builder.setMessage("请输入带位号码开始点餐");
        } else if (dialogStyle == 2) {
            builder.setMessage("请输入带位号码进行确认 ");
        }
        builder.setTitle("Tips");
        builder.setView(waitingIdEdit);
        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Empty input does nothing, and the dialog style is left unchanged.
                if (StringUtils.isNotEmpty("" + waitingIdEdit.getText())) {
                    if (dialogStyle == 1) {
                        // The typed number is stored with an "H" prefix, e.g. entering 12 stores
                        // "H12", both in saved settings and in memory.
                        DiSettings.putString("set_guest_tabno", "H" + waitingIdEdit.getText());
                        // 再次刷新下值
                        DiSettings.set_guest_tabno = "H" + waitingIdEdit.getText();
                        tableNo = "H" + waitingIdEdit.getText();
                        closeInputKeybor(waitingIdEdit);
                        dialogInterface.dismiss();
                        // After the first entry the dialog switches to confirm mode for later
                        // openings.
                        dialogStyle = 2;
                        closeInputKeybor(forSearch);

                        new FindOrdnumidTask().execute("");

                    } else if (dialogStyle == 2) {
                        // The same number reloads with "notupdate"; a different number replaces
                        // tableNo and reloads with "update".
                        if (("H" + waitingIdEdit.getText()).equals(tableNo)) {
                            new FindOrdnumidTask().execute("notupdate");

                        } else {
                            tableNo = "H" + waitingIdEdit.getText();
                            new FindOrdnumidTask().execute("update");
                        }
                    }
                }
            }
        });

        // The dialog can't be dismissed by back or outside taps; only the OK button acts.
        builder.setCancelable(false);
        holdDialog = builder.create();
        holdDialog.show();
    }

    /**
     * 关闭键盘事件
     */
    public void closeInputKeybor(View view) {
        imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null view is ignored, so closing the keyboard for a field that was never created is
        // harmless.
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    // 获取recyclerview第一个可见item的位置
    private int getDistance(final RecyclerView recyclerView) {
        int position = 0;
        // Requires re to use a LinearLayoutManager; the result is -1 when no item is visible.
        LinearLayoutManager layoutManager = (LinearLayoutManager) re.getLayoutManager();
        position = layoutManager.findFirstVisibleItemPosition();
        return position;
    }

    private void refresh() {
        // 切换为中文还是英文
        Resources resources = getResources();// 获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();// 获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();// 获得设置对象
        // yuy true selects English, false selects simplified Chinese.
        if (!yuy) {
            config.locale = Locale.CHINA; // 简体中文
        } else {
            config.locale = Locale.ENGLISH; // 英文
        }
        // The configuration must be updated before the setText calls below so the string resources
        // resolve in the new language.
        resources.updateConfiguration(config, dm);
        // 根据不同语言更新所有的值
        menuChooseAdapter.notifyDataSetChanged();
        myOrderAdapter.notifyDataSetChanged();
        forSearch.postInvalidate();
        forSearch.setHint(R.string.hint_search_keyword);
        ((Button) findViewById(R.id.guest_self_help_new_order)).setText(R.string.but_tab_new);
        tv_back_to_host.setText(R.string.back_to_host);
        changeButtonDisplay();
        updateTotalPrice();
        // 下面不同的按钮显示不同的语言
        tv_subtotal.setText(R.string.price);
        tv_language.setText(R.string.set_lang);
        tv_exit.setText(R.string.exit_word);
        tv_func.setText(R.string.func);
        tv_discount.setText(R.string.edit_disc_num);
        tv_fire.setText(R.string.fire_0);
        tv_bill.setText(R.string.bill_0);
        tv_vip.setText(R.string.vip);
        tv_cash.setText(R.string.report_cash);
        tv_card.setText(R.string.card);
        tv_other.setText(R.string.other2);
        tv_renshu.setText(R.string.guest);
        tv_zhuohao.setText(R.string.table);
        // cStatus 2 or 3 shows the single cancel label; every other value shows cancel all.
        if (cStatus == 2 || cStatus == 3) {
            tv_cancel.setText(R.string.cancel);
        } else {
            tv_cancel.setText(R.string.cancelall);
        }
        tv_qty.setText(R.string.food);
        tv_top_other.setText(R.string.other_w);
        setFunButtons();
    }

    public void changeButtonDisplay() {
        // 每次选择外带与堂吃后立即进行高亮显示
        if (model.equals("DINE_IN")) {
            findViewById(R.id.gou2).setVisibility(View.VISIBLE);
            findViewById(R.id.gou1).setVisibility(View.INVISIBLE);
            dine_bt.setTextSize(25);
            dine_bt.setTextColor(Color.rgb(132, 194, 37));
            takeout_bt.setTextSize(20);
            takeout_bt.setTextColor(Color.rgb(255, 255, 255));
            if (DiSettings.prepare_order) {
                dine_bt.setText(getResources().getString(R.string.pre_order));
            } else {
                dine_bt.setText(getResources().getString(R.string.dine_in));
            }
            takeout_bt.setText(getResources().getString(R.string.take_out2));
        } else if (model.equals("TAKE_OUT")) {
            findViewById(R.id.gou1).setVisibility(View.VISIBLE);
            findViewById(R.id.gou2).setVisibility(View.INVISIBLE);
            takeout_bt.setTextSize(25);
            takeout_bt.setTextColor(Color.rgb(132, 194, 37));
            dine_bt.setTextSize(20);
            dine_bt.setTextColor(Color.rgb(255, 255, 255));
            if (DiSettings.prepare_order) {
                dine_bt.setText(getResources().getString(R.string.pre_order));
            } else {
                dine_bt.setText(getResources().getString(R.string.dine_in));
            }
            takeout_bt.setText(getResources().getString(R.string.take_out2));
        }
    }

    /**
     * order图片进入购物车时的心跳动画
     */
    public void shopCarAnimation() {
        // Scales between 0.75 and just under 1.15 around the view centre; repeat count 1 plays it
        // twice, 2400 ms in all.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.75f, 1.1499999999f, 0.75f, 1.1499999999f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);

        scaleAnimation.setDuration(1200);
        scaleAnimation.setRepeatCount(1);
        // When both buttons are visible, fire is the one that pulses.
        if (fire.getVisibility() == View.VISIBLE) {
            fire.startAnimation(scaleAnimation);
        } else if (done.getVisibility() == View.VISIBLE) {
            done.startAnimation(scaleAnimation);
        }

    }

    /**
     * 从一个点划向另外一个点的动画，贝塞尔曲线动画
     * 
     * @param startXY
     *            起始位置
     */
    public void playAnimation(final int[] startXY) {

        final ImageView flyImg = new ImageView(this);
        flyImg.setImageResource(R.drawable.circle);
        flyImg.setScaleType(ImageView.ScaleType.MATRIX);

        final Point startP = new Point(startXY[0], startXY[1]);
        ((ViewGroup) getWindow().getDecorView()).addView(flyImg);

        int[] location = new int[2];
        // The done button is the target when visible, otherwise fire; the end point is its centre
        // shifted 10 px left and 20 px up.
        if (done.getVisibility() == View.VISIBLE) {
            done.getLocationInWindow(location);
        } else if (fire.getVisibility() == View.VISIBLE) {
            fire.getLocationInWindow(location);
        }
        final Point endP;
        if (done.getVisibility() == View.VISIBLE) {
            endP = new Point(location[0] + done.getWidth() / 2 - 10, location[1] + done.getHeight() / 2 - 20);
        } else if (fire.getVisibility() == View.VISIBLE) {
            endP = new Point(location[0] + fire.getWidth() / 2 - 10, location[1] + fire.getHeight() / 2 - 20);
        } else {
            endP = null;
        }
        // The control point sits 100 px left of the midpoint and 200 px above the start, giving an
        // upward arc; e.g. start (100,500) and end (700,300) give control (300,300).
        Point controlP = new Point((startP.x + endP.x) / 2 - 100, startP.y - 200);
        BizierEvaluator2 evaluator = new BizierEvaluator2(controlP);
        ValueAnimator animator = ValueAnimator.ofObject(evaluator, startP, endP);
        animator.setDuration(500);
        animator.start();

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                Point point = (Point) valueAnimator.getAnimatedValue();
                flyImg.setX(point.x);
                flyImg.setY(point.y);

            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
                // The flying circle is removed before the circling one is added, so only one
                // circle shows at a time.
                viewGroup.removeView(flyImg);
                final ImageView roundImg = new ImageView(WaiterOrderActivity.this);
                roundImg.setImageResource(R.drawable.circle);
                roundImg.setScaleType(ImageView.ScaleType.MATRIX);
                viewGroup.addView(roundImg);
                // The centre assumes a 65dp button, and the circling path uses an 80dp diameter,
                // i.e. a 40dp radius.
                int[] center = new int[]{
                        location[0] + DensityUtil.dip2px(WaiterOrderActivity.this, 65) / 2 - 10,
                        location[1] + DensityUtil.dip2px(WaiterOrderActivity.this, 65) / 2 - 10,};// 也就是绿色按钮的（中心）坐标

                RoundEvaluator evalue = new RoundEvaluator(DensityUtil.dip2px(WaiterOrderActivity.this, 80) / 2);
                final ValueAnimator roundAnimator = ValueAnimator.ofObject(evalue, new Point(center[0], center[1]),
                        new Point(0, 0));// 变换时候实现类
                // The circling circle runs for one second and is then removed in the end listener.
                roundAnimator.setDuration(1000);
                roundAnimator.start();
                roundAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        Point point = (Point) roundAnimator.getAnimatedValue();
                        roundImg.setX(point.x);
                        roundImg.setY(point.y);
                    }
                });

                roundAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        super.onAnimationEnd(animator);
                        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
                        viewGroup.removeView(roundImg);
                    }
                });

            }
        });
    }

    /**
     * 设置透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Lowering the window alpha, e.g. to 0.5, dims the activity behind a popup; 1.0 restores
        // full opacity.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getWindow().setAttributes(lp);
    }

    /**
     * 套餐渲染具体细节
     *
     * @param tag      相同menu的position isTag
     */
    public void comboDialog(Menux data, Map<Integer, List<Menux>> comboMap, String[] tag, int[] startXY) {

        backgroundAlpha(0.5f);
        // Any combo interaction resets the idle counter, and if the ad page (child 1) is showing,
        // the flipper returns to the order page.
        mNoTouchTime = 0;
        if (pictureGalleryViewFlipper.getDisplayedChild() == 1) {
            mNoTouchTime = 0;
            showBitPic = false;
            pictureGalleryViewFlipper.showPrevious();
        }
        View popupView = getLayoutInflater().inflate(R.layout.combo_layout, null);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        recyclerView.setAdapter(new ComboAdapter(data, comboMap, tag, recyclerView, startXY));
        // Only one combo popup may exist at a time; if either is already set, the new adapter is
        // built but nothing is shown.
        if (comboPopup == null && orderComboPopup == null) {

            comboPopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);

            // A fully transparent background is set so the popup keeps the dimmed window visible
            // behind it.
            comboPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));

            // Not focusable and not closed by outside taps, so it must be dismissed from within
            // its own layout.
            comboPopup.setFocusable(false);

            comboPopup.setOutsideTouchable(false);
            comboPopup.update();

            comboPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        }
    }

    /**
     * 加号拥有套餐的点击展示方案
     */
    public void orderComboDialog(Menux data, Map<Integer, List<Order>> comboMap) {
        mNoTouchTime = 0;
        if (pictureGalleryViewFlipper.getDisplayedChild() == 1) {
            mNoTouchTime = 0;
            showBitPic = false;
            pictureGalleryViewFlipper.showPrevious();
        }
        View popupView = getLayoutInflater().inflate(R.layout.combo_layout, null);
        RecyclerView recyclerView = (RecyclerView) popupView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.HORIZONTAL, false));
        recyclerView.setAdapter(new OrderComboAdapter(data, comboMap, recyclerView));

        if (orderComboPopup == null && comboPopup == null) {
            orderComboPopup = new PopupWindow(popupView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            // 必须设置一个背景
            orderComboPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));
            // 不获取焦点
            orderComboPopup.setFocusable(false);
            // 点击外部不关闭
            orderComboPopup.setOutsideTouchable(false);
            orderComboPopup.update();
            orderComboPopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);

        }

    }

    public void typeChangeDialog2(boolean cable) {
        mNoTouchTime = 0;
        final TipDialog tipDialog = new TipDialog(WaiterOrderActivity.this, getResources().getString(R.string.tip),
                getResources().getString(R.string.ok), getResources().getString(R.string.cancel));
        tipDialog.setTextView(getResources().getString(R.string.takeout_to_dinein));
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "");
                bundle.putString("no_goto", "no_goto");
                showFragmentDialog(DialogUtil.DIALOG_SELECT_TABLES2, bundle);
                tipDialog.dismiss();

            }
        });
        tipDialog.setCanel(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
    }

    public void deleteDialog() {
        mNoTouchTime = 0;
        final TipDialog tipDialog = new TipDialog(WaiterOrderActivity.this, getResources().getString(R.string.tip),
                getResources().getString(R.string.ok), getResources().getString(R.string.cancel));
        tipDialog.setTextView(getResources().getString(R.string.remind_after_fire));
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                // The dialog is closed before the delete starts, and the empty action reloads the
                // list on success.
                new DeleteTask().execute("");
            }
        });
        tipDialog.setCanel(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
    }

    public void usbPrintInit(){
        // Returns before any USB setup when the snbc flag is set, so that flag alone never starts
        // registration or connection here.
        if(DiSettings.guest_snbc_usb_print)
            return;

        if (DiSettings.guest_usb_print || DiSettings.guest_snbc_usb_print || DiSettings.use_star_usb_print) {
            UsbManager usbManager = (UsbManager) getApplicationContext().getSystemService(Context.USB_SERVICE);
            HsUsbPrintDriver.getInstance().setUsbManager(usbManager);
            // Stops any current driver connection before a device is picked again, so repeated
            // calls do not stack connections.
            HsUsbPrintDriver.getInstance().stop();
            //检查本机是否有打印机
            if (!mUsbRegistered) {
                registerUsbReceiver();
                mUsbRegistered = true;
            }
            mUsbManager = (UsbManager) getApplicationContext().getSystemService(Context.USB_SERVICE);
            UsbDevice mUsbDevice = null;
            // 名称含"001"的设备优先，否则取最后一个设备
            for (UsbDevice device : mUsbManager.getDeviceList().values()) {
                String sDevice = device.getDeviceName();
                mUsbDevice = device;
                if (device.getDeviceName().contains("001")) {
                    break;
                }
            }
            // The field is overwritten even when no device was found, so a device kept from an
            // earlier call is dropped.
            this.mUsbDevice = mUsbDevice;

            if (mUsbManager == null) {
                mUsbManager = (UsbManager) getApplicationContext().getSystemService(Context.USB_SERVICE);
            }
            if ((mUsbManager != null) && (mUsbDevice != null)) {      //找到设备请求授权，授权后连接


                // A device that already has permission connects at once; otherwise the connection
                // happens later in the receiver's onPermissionGranted callback.
                if (mUsbManager.hasPermission(mUsbDevice)) {
                    connectUsb(mUsbDevice);
                } else {

                    // This action string must match the one added to usbIntentFilter in
                    // registerUsbReceiver, or the permission result never reaches
                    // onPermissionGranted and the printer is never connected.
                    PendingIntent mPermissionIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, new Intent("com.hang.usb.action.USB_PERMISSION"), 0);

                    mUsbManager.requestPermission(mUsbDevice, mPermissionIntent);
                }
            }
        } else {
            android.util.Log.i("test", "不做usb打印机初始化");
        }
    }

    private void registerUsbReceiver() {
        if (mUsbReceiver == null) {
            mUsbReceiver = new UsbDeviceReceiver(new UsbDeviceReceiver.CallBack() {
                @Override
                public void onDeviceAttached(UsbDevice device) {
                }

                @Override
                public void onPermissionGranted(UsbDevice device) {
                    connectUsb(device);
                }

                @Override
                public void onDeviceDetached(UsbDevice device) {
                    // Clearing the field makes a later usbPrintInit look for a device from
                    // scratch.
                    HsUsbPrintDriver.getInstance().stop();
                    mUsbDevice = null;
                }
            });
        }
        if (usbIntentFilter == null) {      //注册广播，监听usb的连接状态
            usbIntentFilter = new IntentFilter();
            // Listening for detach lets the receiver stop the driver and clear mUsbDevice, so the
            // next init picks a device again.
            usbIntentFilter.addAction("android.hardware.usb.action.USB_DEVICE_DETACHED");
            usbIntentFilter.addAction("com.hang.usb.action.USB_PERMISSION");
        }
        registerReceiver(mUsbReceiver, usbIntentFilter);
        mUsbRegistered = true;
    }

    private void connectUsb(final UsbDevice mUsbDevice) {
        HsUsbPrintDriver.getInstance().connect(mUsbDevice);
    }

	public void fireButton() {// 确认下单打印
		// Until the dining mode is chosen, the dialog runs first. Its setCanel handler sets
		// chooseModel and calls back in, so the dialog is not shown again.
		if (DiSettings.choose_model_later && !chooseModel) {
			chooseModelDialog();
			return;
		}

		if (model.equals("TAKE_OUT")) {
			if (DiSettings.set_togo_guest_self_help_save_model && StringUtils.txtToNum(ttl) > 0) {
				new FindOrderListDataTask2().execute("1");
				return;
			}
		} else if (DiSettings.guest_self_help_hold) {
			// With a table number but ttl of 0, this falls through to the enter-code or default
			// submit below.
			if (StringUtils.isNotEmpty(DiSettings.set_guest_tabno) && StringUtils.txtToNum(ttl) > 0) {
				dialogStyle = 2;
				dialog();
				return;
			} else if (!StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
				dialogStyle = 1;
				dialog();
				ToastUtils.showLong(WaiterOrderActivity.this, R.string.input_tabno);
				return;
			}
		} else if (DiSettings.prepare_order && !codeNumber.equals("")) {
			new FindOrderListDataTask2().execute("6");
			return;
		} else if (DiSettings.prepare_order_fire && !seatTable.equals("")) {
			new FindOrderListDataTask2().execute("7");
			return;
		}
		if (DiSettings.enter_code_for_fire) {
			new FindOrderListDataTask2().execute("5");
			return;
		}
		new FindOrderListDataTask2().execute("2");
	}

	public void doneButton() {// 确认下单
		if (DiSettings.choose_model_later && !chooseModel) {
			chooseModelDialog();
			return;
		}
		if (model.equals("TAKE_OUT")) {
			if (DiSettings.set_togo_guest_self_help_save_model && StringUtils.txtToNum(ttl) > 0) {
				new FindOrderListDataTask2().execute("1");
				return;
			}
		} else if (DiSettings.guest_self_help_hold) {
			if (StringUtils.isNotEmpty(DiSettings.set_guest_tabno) && StringUtils.txtToNum(ttl) > 0) {
				dialogStyle = 2;
				dialog();
				return;
			} else if (!StringUtils.isNotEmpty(DiSettings.set_guest_tabno)) {
				dialogStyle = 1;
				dialog();
				ToastUtils.showLong(WaiterOrderActivity.this, R.string.input_tabno);
				return;
			}
		} else if (DiSettings.prepare_order && !codeNumber.equals("")) {
			new FindOrderListDataTask2().execute("6");
			return;
		} else if (DiSettings.prepare_order_fire && !seatTable.equals("")) {
			new FindOrderListDataTask2().execute("7");
			return;
		}
		// Unlike fireButton, there is no enter-code path, and nothing is submitted when ttl is 0.
		if (StringUtils.txtToNum(ttl) > 0) {
			new FindOrderListDataTask2().execute("4");
			return;
		}
	}

	/**
	 * 选择就餐方式
	 */
	public void chooseModelDialog() {
		mNoTouchTime = 0;
		showImg = false;
		TipDialog tipDialog = new TipDialog(WaiterOrderActivity.this, getResources().getString(R.string.tip),
				getResources().getString(R.string.dine_in), getResources().getString(R.string.take_out2),
				getResources().getString(R.string.cancel));
		tipDialog.setTextView(getResources().getString(R.string.select_option));
		tipDialog.show();

		tipDialog.setOk(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				mProgressDialog = new ProgressDialog(WaiterOrderActivity.this);
				mProgressDialog.setMessage(getString(R.string.op_now_please_waite));
				mProgressDialog.setTitle("");
				mProgressDialog.setCancelable(true);
				mProgressDialog.setCanceledOnTouchOutside(false);
				mProgressDialog.show();

				new DownloadFloorDataTask().execute("");
			}
		});
		tipDialog.setCanel(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
				chooseModel = true;
				ToastUtils.showSuccess(WaiterOrderActivity.this, R.string.set_successful);
				// done is checked before fire, so only one of them is re-run.
				if (done.getVisibility() == View.VISIBLE) { // 下单
					doneButton();

				} else if (fire.getVisibility() == View.VISIBLE) {// 下单打印
					fireButton();
				}
			}
		});
		tipDialog.setBt(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tipDialog.dismiss();
			}
		});
	}

	/**
	 * Floors数据加载
	 */
	private class DownloadFloorDataTask extends AsyncTask<String, String, Boolean> {

		@Override
		protected Boolean doInBackground(String... arg0) {
			if (DiSettings.Auto_Connect_Server) {
				DiApplication.setRefreshTableStatus();
				DiApplication.getFloors();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mNoTouchTime = 0;
			Bundle dialogParams = new Bundle();
			dialogParams.putString("title", "");
			dialogParams.putString("no_goto", "no_goto");
			showFragmentDialog(DialogUtil.DIALOG_SELECT_TABLES2, dialogParams);

			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
		}
	}

	/**
	 * 菜谱后面紧跟空白菜谱时两者成对放到列表末尾，其余菜谱在前，数量为奇数时补一个空白菜谱
	 * 
	 * @param datas
	 */
	public void single(List<Menux> datas) {
		// Rows whose following row has blank Boxchn and Boxeng are moved to the end together with
		// that blank row. All other rows keep their order at the front. For example [A, B, blank,
		// C] becomes [A, C, B, blank]. The list is rewritten in place.
		List<Menux> first = new ArrayList<>();
		List<Menux> second = new ArrayList<>();
		for (int i = 0; i < datas.size(); i++) {
			Menux menux = datas.get(i);
			Menux menux1 = null;
			if (i + 1 >= datas.size()) {
				menux1 = null;
			} else {
				menux1 = datas.get(i + 1);
			}
			if (menux1 == null || !menux1.getBoxchn().trim().equals("")
					|| !menux1.getBoxeng().trim().equals("")) {
				second.add(menux);
			} else {
				first.add(menux);
				first.add(menux1);
				// Skips the blank row just added as the partner, so it is not examined again as a
				// row of its own.
				i++;
			}
		}
		// Pads the front part to an even length with an empty Menux, so the moved pairs start on
		// an even index. For example [A, B, blank] becomes [A, pad, B, blank].
		if (second.size() % 2 == 1) {
			Menux menux = new Menux();
			menux.setPicname("");
			menux.setDesch("");
			menux.setDesen("");
			menux.setBoxchn("");
			menux.setBoxeng("");
			second.add(menux);
		}
		datas.clear();
		datas.addAll(second);
		datas.addAll(first);

	}

	private void submitPreorder() {

		final TipDialog tipDialog = new TipDialog(WaiterOrderActivity.this,
				getResources().getString(R.string.input_tip), getResources().getString(R.string.done),
				getResources().getString(R.string.cancel));
		tipDialog.setEditText("");
		tipDialog.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		tipDialog.hideContentTv();
		tipDialog.show();

		tipDialog.setOk(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String editStr = tipDialog.editText.getText().toString().trim();
				// For four-digit input, two leading zeros or else one are stripped before the
				// RestID prefix. For example "0042" becomes RestID+"42" and "0421" becomes
				// RestID+"421". Other lengths are prefixed unchanged.
				if (editStr.length() == 4) {
					if (editStr.substring(0, 2).equals("00")) {
						editStr = editStr.substring(2, editStr.length());
					} else if (editStr.substring(0, 1).equals("0")) {
						editStr = editStr.substring(1, editStr.length());
					}
					editStr = DiSettings.getInfo("RestID") + editStr;
				} else {
					editStr = DiSettings.getInfo("RestID") + editStr;
				}
				if (editStr.equals(codeNumber)) {
					// An empty crid is sent as "000000".
					if (crid.equals("")) {
						new UpdatePreOrderIdTask().execute(codeNumber, tableNo, "000000");
					} else {
						new UpdatePreOrderIdTask().execute(codeNumber, tableNo, crid);
					}
				} else {
					ToastUtils.showFailure(WaiterOrderActivity.this, R.string.error_passsword);
				}

				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
			}
		});
		tipDialog.setCanel(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				closeInputKeybor(tipDialog.editText);
				tipDialog.dismiss();
			}
		});
	}

	/**
	 * 只保留排序ID在 startGuid 与 endGuid 两项之间的订单
	 */
	private void electOrder() {
		// Bounds stay 0 and MAX_SORTID when a guid is not found. The comparisons below are strict,
		// so the two header rows themselves are dropped. For example, start 3 and end 8 keep sort
		// ids 4 to 7.
		int minSortID = 0, maxSortID = MAX_SORTID;
		for (int i = 0; i < mOrders.size(); i++) {
			Order order = mOrders.get(i);
			if (order.getGuid().equals(startGuid)) {
				minSortID = order.getSortID(); // 起始GUID的排序ID

			} else {
				if (order.getGuid().equals(endGuid)) {
					maxSortID = order.getSortID(); // 终点GUID的排序ID

				}
			}
		}

		List<Order> sideList = new ArrayList<>();
		for (int i = 0; i < mOrders.size(); i++) {
			Order order = mOrders.get(i);
			if (order.getSortID() > minSortID && order.getSortID() < maxSortID) {
				sideList.add(order);
			}
		}

		mOrders.clear();
		mOrders.addAll(sideList);

	}

	public void shareTableDialog(List<Integer> seatnums) {
		mNoTouchTime = 0;
		View popupView = getLayoutInflater().inflate(R.layout.combo_layout, null);
		RecyclerView recyclerView = popupView.findViewById(R.id.recyclerView);
		LinearLayoutManager manager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
		recyclerView.setLayoutManager(manager);// 必须设置，不然不显示列表
		recyclerView.setAdapter(new ShareTableAdapter(seatnums, mOrders, recyclerView));// 设置适配器

		shareTablePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		shareTablePopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00FFFFFF")));
		// Neither focusable nor outside-touchable, so touches outside do not close it. Only code
		// holding shareTablePopup can dismiss it.
		shareTablePopup.setFocusable(false);
		shareTablePopup.setOutsideTouchable(false);
		shareTablePopup.update();
		shareTablePopup.showAtLocation(popupView, Gravity.CENTER, 0, 0);
	}

	private List<Order> sortAfterAddMenu(List<Order> orders, Menux menux) throws TcpException {
		List<Order> newOrders = new ArrayList<>();
		// With no group selected the rows are returned as given. Inside a group, the moved and
		// reloaded rows are returned only if both a matching row and a target sort id were found;
		// otherwise the list is empty.
		if (startGuid.equals("") && endGuid.equals("")) {
			// 没有分组时直接返回全部数据
			newOrders.addAll(orders);
		} else {
			String addGuid = null;// 被添加的菜谱的GUID
			// There is no break, so the last row in list order with the same menuguid wins.
			for (int i = 0; i < orders.size(); i++) {
				if (orders.get(i).getMenuguid().equals(menux.getMenuguid())) {
					addGuid = orders.get(i).getGuid();
				}
			}
			int newSortId = -1;// 被添加菜谱要移到的排序ID

			if (startGuid.equals("")) {// 没有起始项，按终点项在列表中的位置决定
				int endIndex = -1;
				for (int i = 0; i < orders.size(); i++) {
					if (orders.get(i).getGuid().equals(endGuid)) {
						endIndex = i;
					}
				}
				// Without a start header, the target depends on the end header. At index 0 the
				// target is 0, at a later index it is the first row's sort id, and if it is not
				// found the target stays -1 and nothing moves.
				if (endIndex == 0) {
					newSortId = 0;
				} else if (endIndex > 0) {
					newSortId = orders.get(0).getSortID();
				}
			} else {
				for (int i = 0; i < orders.size(); i++) {
					if (orders.get(i).getGuid().equals(startGuid)) {
						newSortId = orders.get(i).getSortID();
					}
				}
			}

			if (addGuid != null && newSortId != -1) {
				OrderDao.orderItemSortidMove(currOrderId, addGuid, "" + newSortId);
				newOrders = OrderDao.findById(currOrderId);

			}

		}

		return newOrders;

	}

	/**
	 * 点击列表组菜头
	 * 
	 * @param startGuidSortId 起始菜头的SORTID
	 * @param endGuidSortId   终点菜头的SORTID
	 */
	private void determineGroup(List<Order> list, int startGuidSortId, int endGuidSortId) {
		// Cleared first so a sort id with no matching row leaves the guid empty rather than stale.
		this.startGuid = "";
		this.endGuid = "";
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortID() == startGuidSortId) {
				this.startGuid = list.get(i).getGuid();

			}
			if (list.get(i).getSortID() == endGuidSortId) {
				this.endGuid = list.get(i).getGuid();
			}

		}
		List<Order> mold = new ArrayList<>();
		for (int i = 0; i < list.size(); i++) {
			Order order = list.get(i);
			// Strict bounds exclude both header rows, the same way electOrder does.
			if (order.getSortID() > startGuidSortId && order.getSortID() < endGuidSortId) {
				mold.add(order);
			}
		}
		mOrders.clear();
		mOrders.addAll(mold);
		UPdateList();
		menuChooseAdapter.notifyDataSetChanged();

	}

	/**
	 * 打印标签
	 */
	private void printLabel() {
		String printerList = DiSettings.getInfo("PadLableLoc");
		if (printerList.equals("")) {
			return;
		}
		List<String> neworders = new ArrayList<>();
		int labelPrintCount = 0;
		for (int i = 0; i < mOrders.size(); i++) {
			// Discount rows, rows for other label locations and "==>" rows get no label of their
			// own. Only rows not yet fired are printed.
			if (mOrders.get(i).getMenuguid().equals("hzc406491253") || "discount".equals(mOrders.get(i).getCode())) { // 不打印 DISCOUNT 菜谱标签
				continue;
			} else if (mOrders.get(i).getDesen().contains("discount")) {
				continue;
			} else if (StringUtils.isNotEmpty(printerList) && !mOrders.get(i).getLocation().contains(printerList)) {
				continue;
			} else if (mOrders.get(i).getDesen().contains("==>")) {
				continue;
			} else if (mOrders.get(i).isNotFired()) {
				// The quantity is truncated to int, so 1.5 counts as 1.
				labelPrintCount += (int) mOrders.get(i).getQty();
				String fathenEn = "", fathenCh = "";// 父菜谱
				// The parent is the first row whose guid equals this row's fatherguid. Its names
				// wrap the label text on both sides, joined with "|F|".
				for (int j = 0; j < mOrders.size(); j++) {
					if (!mOrders.get(j).getMenuguid().equals("hzc406491253")) {
						// 被拿來當父項
						if (mOrders.get(i).getFatherguid().equals(mOrders.get(j).getGuid())) {
							fathenEn = mOrders.get(j).getDesen();
							fathenCh = mOrders.get(j).getDesch();
							break;
						}
					}
				}
				String forDesen = StringUtils.iif(fathenEn.equals(""), "", fathenEn + " ") + mOrders.get(i).getDesen()
						+ mOrders.get(i).getAddSauceEn()
						+ StringUtils.iif(fathenEn.equals(""), "", "|F|" + fathenEn);// 英文
				// The Chinese part is used only when it is non-empty and differs from the English
				// text.
				String forChesc = (!mOrders.get(i).getDesen().equals(mOrders.get(i).getDesch())
						&& !mOrders.get(i).getDesch().equals("")) ? StringUtils.iif(fathenCh.equals(""), "", fathenCh + " ")// 中文
								+ mOrders.get(i).getDesch() + mOrders.get(i).getAddSauceZh()
								+ StringUtils.iif(fathenCh.equals(""), "", "|F|" + fathenCh) : "";
				// 紧跟其后的 "==>" 附加项并入同一标签
				for (int j = i + 1; j < mOrders.size() && mOrders.get(j).getDesen().contains("==>")
						&& mOrders.get(i).isNotFired(); j++) {
					forDesen += " " + mOrders.get(j).getDesen() + mOrders.get(j).getAddSauceEn();
					if (!mOrders.get(j).getDesen().equals(mOrders.get(j).getDesch())) {
						forChesc += " " + mOrders.get(j).getDesch() + mOrders.get(j).getAddSauceZh();
					}
				}
				// One line per label: qty|F|english|F|[chinese|F|]allprice. The whole text is
				// upper-cased below.
				String newOrder = StringUtils.formatv("0.#", mOrders.get(i).getQty()) + "|F|" + forDesen + "|F|"
						+ StringUtils.iif(forChesc.equals(""), "", forChesc + "|F|") + mOrders.get(i).getAllprice()
						+ "\n";
				neworders.add(newOrder);

			}
		}
		String string = "";
		for (String sting : neworders) {
			string += sting.toUpperCase();
		}
		// Nothing is stored when no row produced a label.
		if (string.equals("")) {
			return;
		}

		String printList = DiSettings.getString("printer_list");
		OrderDao.storeLabelPrintRecord(currOrderId, string, labelPrintCount, printList);
	}

	/**
	 * 点击区分类
	 * 
	 * @param selposition
	 */
	public void gotoCatx(int selposition, List<Catx> catxs) {
		try {

			mCatxselectPosition = selposition;
			List<Menux> newMenuxList = new ArrayList<Menux>();
			Catx catx = catxs.get(selposition);
			String menuType = catx.getMenutype();
			String groupx = catx.getGroupx();
			for (int i = 0; i < ttmMenuxs.size(); i++) {
				Menux menux = ttmMenuxs.get(i);
				// groupx is turned into a String so it can be compared with the category's groupx.
				if (menux.getMenutype().equals(menuType) && (menux.getGroupx() + "").equals(groupx)) {
					newMenuxList.add(menux);

				}
			}
			if (DiSettings.null_dish) {
				single(newMenuxList);
			}

			updateMenuRecyclerview(newMenuxList);
			menuThumbnailAdapter.notifyDataSetChanged();
			catxAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	/**
	 * 折扣
	 * 
	 * @param discount
	 */
	private void discount(String discount) {
		// Expects "week time percent", for example "1-5 11:00-14:00 10%". Fewer than three parts
		// applies nothing.
		String[] a = discount.split(" ");
		if (a.length >= 3) {
			String week = a[0];
			String time = a[1];
			String discAt = a[2];
			try {
				String date = InformationDao.getNow();
				// getNow must give at least "yyyy-MM-dd HH:mm:ss". The date is characters 0 to 9
				// and HH:mm is characters 11 to 15.
				if (date.length() >= 19) {
					String days = date.substring(0, 10);
					String times = date.substring(11, 16);
					int w = -1;
					try {
						SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
						Date date1 = format1.parse(days);
						Calendar calendar = Calendar.getInstance();
						calendar.setTime(date1);
						int k = calendar.get(Calendar.DAY_OF_WEEK);
						// Maps Calendar's Sunday=1 to 7 and Monday=2 to 1, so the week field
						// counts Monday=1 to Sunday=7. Both ends of a range are inclusive.
						w = k == 1 ? 7 : k - 1;
						if (week.contains("-")) {
							int week1 = Integer.valueOf(week.split("-")[0]);
							int week2 = Integer.valueOf(week.split("-")[1]);
							if (!(w >= week1 && w <= week2)) {
								return;
							}
						} else {
							int week1 = Integer.valueOf(week);
							if (week1 != w) {
								return;
							}
						}
					} catch (ParseException e) {
						e.printStackTrace();
					}
					// A time with no "-" applies no discount.
					if (time.contains("-")) {
						String time1 = time.split("-")[0];
						String time2 = time.split("-")[1];
						SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
						try {
							taxPrice = StringUtils.txtToNum(
									StringUtils.roundingOff(taxPrice + "", DiSettings.AmountRoundType));
							double ptds = 0;
							totalPriceContainsTax = 0;
							for (Order order : mOrders) {
								if (order.getDesen().toLowerCase().contains("discount")) {
									continue;
								}
								// Every row except discount rows gets allprice rewritten to qty
								// times price, even when the current time falls outside the
								// window.
								order.setAllprice(NubmerUtils.mul(order.getQty(), order.getPrice()));
								ptds += order.getAllprice()
										- StringUtils.txtToNum(StringUtils.ifNull(order.getDiscprice() + "", "0"));
							}
							totalPriceContainsTax = ptds;
							ptds = ptds * Double.parseDouble(discAt.replace("%", "")) * 0.01;
							// Rounds to cents. A 45.67 subtotal at 10% gives 4.567, which becomes
							// 4.57.
							double roundptds = (Math.round(ptds * 100)) / 100.0;
							String discPrice = roundptds + "";
							Date start = sdf.parse(time1);
							Date end = sdf.parse(time2);
							Date current = sdf.parse(times);
							// Both ends are inclusive and compared within the same day, so a
							// window matches only when its start is not later than its end.
							if (current.getTime() >= start.getTime() && current.getTime() <= end.getTime()) {
								// 打折的数据入库
								OrderDao.orderDiscount(currOrderId, discPrice, discAt + " discount");

							}
						} catch (ParseException e) {
							e.printStackTrace();
						}
					}

				}
			} catch (TcpException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 添加普通商品
	 * @param menux
	 */

	public void addCommonOrder(Menux menux){
		// Each new top-level line sorts 100 after the current last line, e.g. last 300 gives 400,
		// leaving room for combo children in between.
		int sortId = 0;
		if(mOrders.size()>0){
			sortId = mOrders.get(mOrders.size()-1).getSortID();
		}
		sortId+=100;

		boolean isNewOrder = true;
		Order o = Order.fromMenux(menux,true);

		// No break, so with duplicate menuguids the last match in mOrders2 is the one reused.
		for (int j = 0; j < mOrders2.size(); j++) {
			Order o2 = mOrders2.get(j);
			if (o.getMenuguid().equals(o2.getMenuguid())) {
				o=o2;
				isNewOrder = false;
			}
		}

		if (isNewOrder) {
			o.setGuid(UUID.randomUUID().toString());
			o.setQty(1);
			o.setAllprice(NubmerUtils.mul(o.getPrice(), o.getQty()));
			// Tax is price × qty × tax × taxrate% to four decimals, e.g. 10 × 2 × 1 × 8.875 × 0.01
			// = 1.7750. Integer.valueOf below throws if guestNum is not numeric.
			o.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", o.getPrice() * o.getQty() * o.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
			o.setSortID(sortId);
			o.setTab_no(tableNo);
			o.setOrdnumid(currOrderId);
			o.setFloorid(floorNum);
			o.setCrid(crid);
			o.setGuestNum(Integer.valueOf(guestNum));
			mOrders.add(o);

		}else {
			// A dish already in mOrders2 gets its quantity raised instead of a new line being
			// added to mOrders.
			o.setQty(o.getQty()+1);
			o.setAllprice(NubmerUtils.mul(o.getPrice(), o.getQty()));
			o.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", o.getPrice() * o.getQty() * o.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));

			// Only lines that carry a non-empty autoid also send the new quantity through
			// UpdateMenuTask2.
			if (o.getAutoid()!=null&&!o.getAutoid().equals("")) {
				Order order = o;
				order.setUpdateQty((int)o.getQty());
				new UpdateMenuTask2().execute(order);

			}

		}


	}

	/**
	 * Unlike addCommonOrder, this always adds a separate line and never merges with an existing
	 * one.
	 */
	public void addCommonOrder2(Menux menux){
		int sortId = 0;
		if(mOrders.size()>0){
			sortId = mOrders.get(mOrders.size()-1).getSortID();
		}
		sortId+=100;

		Order o = Order.fromMenux(menux,true);
		o.setGuid(UUID.randomUUID().toString());
		o.setQty(1);
		o.setAllprice(NubmerUtils.mul(o.getPrice(), o.getQty()));
		o.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", o.getPrice() * o.getQty() * o.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
		o.setSortID(sortId);
		o.setTab_no(tableNo);
		o.setOrdnumid(currOrderId);
		o.setFloorid(floorNum);
		o.setCrid(crid);
		o.setGuestNum(Integer.valueOf(guestNum));
		mOrders.add(o);

	}

	/**
	 * 减去普通商品
	 * @param menux
	 */
	public void subtractCommonOrder(Menux menux){

		Order o = null;
		for (int j = 0; j < mOrders2.size(); j++) {
			Order menux2 = mOrders2.get(j);
			if (menux.getMenuguid().equals(menux2.getMenuguid())) {
				o=menux2;
			}
		}

		if (o!=null) {
			// The quantity is lowered before the check, so a line leaving the list is left holding
			// qty 0.
			o.setQty(o.getQty()-1);
			if (o.getQty()>0) {
				o.setAllprice(NubmerUtils.mul(o.getPrice(), o.getQty()));
				o.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", o.getPrice() * o.getQty() * o.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
			}else {
				mOrders.remove(o);
			}


		}


	}

	/**
	 * 添加选项商品
	 * @param menux
	 */
	public void addOptOrder(Menux menux,int position){
		// Option dishes are never merged: each choice becomes its own line, since price and
		// descriptions depend on the chosen option.
		int sortId = 0;
		if(mOrders.size()>0){
			sortId = mOrders.get(mOrders.size()-1).getSortID();
		}
		sortId+=100;
		Order o = Order.fromMenux(menux,true);

		setOptBlockId(menux,position,o);
		setOptPrice(menux,position,o);
		setOptkitdes(menux,position,o);
		setOptDes(menux,position,o);

		o.setGuid(UUID.randomUUID().toString());
		o.setQty(1);
		o.setAllprice(NubmerUtils.mul(o.getPrice(), o.getQty()));
		o.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", o.getPrice() * o.getQty() * o.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
		o.setSortID(sortId);
		o.setTab_no(tableNo);
		o.setOrdnumid(currOrderId);
		o.setFloorid(floorNum);
		o.setCrid(crid);
		o.setGuestNum(Integer.valueOf(guestNum));
		mOrders.add(o);

	}

	/**
	 * 减去选项商品
	 * @param menux
	 */
	public void subtractOptOrder(Menux menux){

		Order o = null;
		for (int j = 0; j < mOrders2.size(); j++) {
			Order menux2 = mOrders2.get(j);
			if (menux.getMenuguid().equals(menux2.getMenuguid())) {
				o=menux2;
			}
		}

		if (o!=null) {
			// Unlike subtractCommonOrder, the last unit is removed without its quantity being
			// lowered to 0.
			if (o.getQty()>1) {
				o.setQty(o.getQty()-1);
				o.setAllprice(NubmerUtils.mul(o.getPrice(), o.getQty()));
				o.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", o.getPrice() * o.getQty() * o.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
			}else {
				mOrders.remove(o);
			}

		}

	}

	/**
	 * 添加套餐商品
	 * @param mComboMenux
	 * @param comboNumber
	 */

	public void addComboOrder(Map<Integer, List<Menux>> mComboMenux, int[] comboNumber){
		// The entry at key size()-1 holds the combo's main dish as its first element; keys 0 to
		// size()-2 are the choice groups, so keys must run without gaps.
		Menux menux = mComboMenux.get(mComboMenux.size()-1).get(0);

		int sortId = 0;
		if(mOrders.size()>0){
			sortId = mOrders.get(mOrders.size()-1).getSortID();
		}
		sortId+=100;

		Order o = Order.fromMenux(menux,true);
		o.setGuid(UUID.randomUUID().toString());
		o.setQty(1);
		o.setAllprice(NubmerUtils.mul(o.getPrice(), o.getQty()));
		o.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", o.getPrice() * o.getQty() * o.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
		o.setSortID(sortId);
		o.setTab_no(tableNo);
		o.setOrdnumid(currOrderId);
		o.setFloorid(floorNum);
		o.setCrid(crid);
		o.setGuestNum(Integer.valueOf(guestNum));

		List<Order> orders = new ArrayList<Order>();

		Order os = o;
		for (int i = 0; i < mComboMenux.size()-1; i++) {
			List<Menux> menuxs = mComboMenux.get(i);
			//重置数量
			for (int j = 0; j < menuxs.size(); j++) {
				Menux menux2 = menuxs.get(j);
				int select = menux2.getSelect();
				// A zero selection count still orders one unit.
				menux2.setOrder_qty(select>0?select:1);

				// 带"/"的项目并入前一个商品
				if (menux2.getBoxeng().contains("/")||menux2.getDesen().contains("/")) {
					Order s = Order.fromMenux(menux2,true);
					os.setDesch(os.getDesch()+StringUtils.ifNull(s.getDesch().replace("/", ""), s.getDesen().replace("/", "")));
					os.setDesen(os.getDesen()+StringUtils.ifNull(s.getDesen().replace("/", ""), s.getDesch().replace("/", "")));

					os.setKitdes(os.getKitdes()+s.getKitdes().replace("/", ""));
					os.setPrice(os.getPrice()+s.getPrice());
                    os.setAllprice(os.getQty()*os.getPrice());
					// This tax uses the item's own taxrate and DiSettings.AmountRoundType, not the
					// four-decimal format used elsewhere.
					os.setTaxmv(os.getTaxmv()+StringUtils.txtToNum(StringUtils.roundingOff(s.getTax()*s.getAllprice()*s.getTaxrate()*0.01+"", DiSettings.AmountRoundType)));
					continue;
				}

				// num is a field that keeps adding up selection counts and is checked against the
				// current group's comboNumber.
				num+=menux2.getSelect();
				String localUuid = UUID.randomUUID().toString();
				os = Order.fromMenux(menux2,true);
				os.setFatherguid(o.getGuid());
				os.setGuid(localUuid);
				// Children step by 10 under the parent's sortId, e.g. 400 gives 410, 420 and so
				// on.
				sortId+=10;
				os.setSortID(sortId);
				os.setQty(1);
				os.setAllprice(NubmerUtils.mul(os.getPrice(), os.getQty()));
				// While the running count is at or under the group's allowance the item is free;
				// past it the item keeps its full price.
				if (num<=comboNumber[i]) {
					os.setPrice(0);
					os.setAllprice(0);
				}else {
					if (num-os.getQty()<comboNumber[i]) {
						os.setAllprice(NubmerUtils.mul(os.getPrice(), num-comboNumber[i]));
					}
				}
				os.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", os.getPrice() * os.getQty() * os.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
				os.setTab_no(tableNo);
				os.setOrdnumid(currOrderId);
				os.setFloorid(floorNum);
				os.setCrid(crid);
				os.setGuestNum(Integer.valueOf(guestNum));
				os.setLocation(o.getLocation());
				orders.add(os);

			}

		}


		// The parent is added before its children so they stay next to it in mOrders.
		mOrders.add(o);
		mOrders.addAll(orders);

	}

	/**
	 * 减去套餐商品
	 * @param orders
	 */
	public void subtractComboOrder(List<Order> orders){
		// Every given line, the combo parent and its children, loses one unit, and lines that
		// reach 0 are removed.
		for (int i = 0; i < orders.size(); i++) {
			Order o = orders.get(i);
			o.setQty(o.getQty()-1);
			if (o.getQty()>0) {
				o.setAllprice(NubmerUtils.mul(o.getPrice(), o.getQty()));
				o.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000", o.getPrice() * o.getQty() * o.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate()) * 0.01)));
			}else {
				mOrders.remove(o);
			}
		}

	}

	/**
	 * 设置选项blockId
	 * @param menux
	 */
	public void setOptBlockId(Menux menux,int position, Order o){
		// optn 2 gives position+2 and any other optn gives position+4, e.g. position 0 gives 2 or
		// 4.
		int blockId = 0;
		if (menux.getOptn()==2) {
			blockId = position+2;
		}else {
			blockId = position+4;
		}
		menux.setBlockId(blockId);
		if (o!=null) {
			o.setBlockId(blockId);
		}
	}

	/**
	 * 設置選項點的的價格
	 * @param menux
	 * @param position
	 */
	public void setOptPrice(Menux menux,int position, Order o){

		List<Map<String, Object>> optList = new SitemlistOptnBusiness(this).getData(menux);
		Map<String, Object> map = optList.get(position);
		// The option's "price" replaces the dish's menu price; position must be a valid index into
		// the option list.
		o.setPrice(StringUtils.txtToNum(map.get("price").toString()));

	}

	/**
	 * 設置選項的描述
	 * @param menux
	 * @param position
	 */
	public void setOptDes(Menux menux,int position, Order o){
		List<Map<String, Object>> optList = new SitemlistOptnBusiness(this).getData(menux);

		String desen = "";
		// An English option name containing "(" goes after the dish name, e.g. "Soup (Spicy)";
		// otherwise it goes before, e.g. "Large Soup".
		if (optList.get(position).get("ename").toString().contains("(")) {
			desen = menux.getDesen()+" "+StringUtils.ifNull(optList.get(position).get("ename").toString(), optList.get(position).get("cname").toString());
		}else {
			desen = StringUtils.ifNull(optList.get(position).get("ename").toString(), optList.get(position).get("cname").toString())+" "+menux.getDesen();
		}

		String desch = "";
		if (optList.get(position).get("cname").toString().contains("(")) {
			desch = StringUtils.ifNull(menux.getDesch(), menux.getDesen())+" "+StringUtils.ifNull(optList.get(position).get("cname").toString(), optList.get(position).get("ename").toString());
		}else {
			desch = StringUtils.ifNull(optList.get(position).get("cname").toString(), optList.get(position).get("ename").toString())+" "+StringUtils.ifNull(menux.getDesch(), menux.getDesen());
		}
		// Dots are removed from both final descriptions.
		o.setDesen(desen.replace(".", ""));
		o.setDesch(desch.replace(".", ""));

	}

	/**
	 * 設置選項廚房描述
	 * @param menux
	 * @param position
	 */
	public void setOptkitdes(Menux menux,int position, Order o){
		List<Map<String, Object>> optList = new SitemlistOptnBusiness(this).getData(menux);
		//選項
		if (menux.getKitdes()!=null&&optList!=null&&optList.get(position)!=null&&optList.get(position).get("ename")!=null) {
			if (menux.getKitdes().contains(",")) {
				// A comma list picks its entry by option position, skipping empty pieces and
				// capping at the last one, e.g. "A,,B" with position 3 gives "B".
				String[] kitdesx = menux.getKitdes().split(",");
				List<String> list = new ArrayList<String>();
				if (kitdesx.length>0) {
					for (int i = 0; i < kitdesx.length; i++) {
						if (!kitdesx[i].equals("")) {
							list.add(kitdesx[i]);
						}

					}
					int p = 0;
					if (position>list.size()-1) {
						p=list.size()-1;
					}else {
						p = position;
					}
					o.setKitdes(list.get(p));
				}
			}else {
				// An option name in the same language as the dish's kitchen text is preferred:
				// ename first, then cname, and ename again if neither matches.
				if (StringUtils.isChinese(menux.getKitdes())) {//中文
					if (StringUtils.isChinese(optList.get(position).get("ename").toString())) {
						o.setKitdes(optList.get(position).get("ename").toString()+" "+menux.getKitdes());
					}else {//英文
						if (StringUtils.isChinese(optList.get(position).get("cname").toString())) {
							o.setKitdes(optList.get(position).get("cname").toString()+" "+menux.getKitdes());
						}else {
							if (!StringUtils.isChinese(optList.get(position).get("ename").toString())&&!StringUtils.isChinese(optList.get(position).get("cname").toString())) {//英文
								o.setKitdes(optList.get(position).get("ename").toString()+" "+menux.getKitdes());
							}
						}
					}
				}else {//英文
					if (!StringUtils.isChinese(optList.get(position).get("ename").toString())) {
						o.setKitdes(optList.get(position).get("ename").toString()+" "+menux.getKitdes());
					}else {//中文
						if (!StringUtils.isChinese(optList.get(position).get("cname").toString())) {
							o.setKitdes(optList.get(position).get("cname").toString()+" "+menux.getKitdes());
						}else {//中文
							if (StringUtils.isChinese(optList.get(position).get("ename").toString())&&StringUtils.isChinese(optList.get(position).get("cname").toString())) {
								o.setKitdes(optList.get(position).get("ename").toString()+" "+menux.getKitdes());
							}

						}
					}

				}
			}

		}

	}

	/**
	 * 选项菜商品弹窗
	 */
	public void optDialog(final Menux menux){
		mNoTouchTime = 0;

		// If the gallery is on its second child, it flips back before the option popup opens.
		if (pictureGalleryViewFlipper.getDisplayedChild()==1) {
			mNoTouchTime = 0;
			showBitPic = false;
			pictureGalleryViewFlipper.showPrevious();
		}

		View view = getLayoutInflater().inflate(R.layout.opt_menu_dialog, null);
		final PopupWindow optMenuPopup = new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

		optMenuPopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));// 必须要使用ColorDrawable

		// Not focusable and not closed by outside touches, so it only closes through cancel or by
		// picking an option.
		optMenuPopup.setFocusable(false);
		optMenuPopup.setOutsideTouchable(false);
		optMenuPopup.update();

		optMenuPopup.showAtLocation(view, Gravity.CENTER, 0, 0);

		TextView name = (TextView)view.findViewById(R.id.name);//商品名称

		//默认英文
		String desc = "";
		if (yuy) {
			desc = StringUtils.ifNull(menux.getDesen(),menux.getDesch());
		}else {
			desc = StringUtils.ifNull(menux.getDesch(),menux.getDesen());
		}

		name.setText(desc);

		Button cancel = (Button)view.findViewById(R.id.cancel);//退出
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mNoTouchTime = 0;
				optMenuPopup.dismiss();
			}
		});

		ListView listView = (ListView)view.findViewById(R.id.listView);

		// Rows of this list map to positions in the same getData result, which addOptOrder looks
		// up again.
		List<Map<String, Object>> optList = new SitemlistOptnBusiness(this).getData(menux);
		OptMenuAdapter optMenuAdapter = new OptMenuAdapter(this, optList);
		listView.setAdapter(optMenuAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {

				addOptOrder(menux, position);
				UPdateList();
				menuChooseAdapter.notifyDataSetChanged();
				mNoTouchTime = 0;
				optMenuPopup.dismiss();
			}
		});
	}

	/**
	 * 发送数据到打印机，实现厨房打印功能
	 */
	public void printKitchen() {
		if(!DiSettings.print_kitchen) {//如果不需要厨房打印，直接跳出不做相应的处理
			return;
		}
		// 获取printer到hashset中，给下面用
		HashSet<Printer> hashSet = new HashSet<Printer>();// 创建一个HashSet集合，用来存放已有的

		// hashset数据
		final InformationLoginOpenHelper dbOpenHelper = new InformationLoginOpenHelper(this);//数据操作

		// Printers are gathered from the locations of every current line; the HashSet keeps one
		// per Printer by its equals/hashCode, and printers without ip, port or number are skipped.
		for (int i = 0; i < mOrders.size(); i++) {
			Order order = mOrders.get(i);

			Printer printer = dbOpenHelper.findPrinterByLocation(order
					.getLocation());
			// 判断条件
			if (printer.getIp() != null && printer.getPort() != null
					&& printer.getNumber() != null) {
				hashSet.add(printer);
			}
		}
		dbOpenHelper.close();

		SetKitchenPrintData setKitchenPrintData = new SetKitchenPrintData(this);//设置打印数据

		Iterator<Printer> iterator = hashSet.iterator();
		while (iterator.hasNext()) {
			Printer next = iterator.next();
			//生成打印数据
			String data = setKitchenPrintData.getGSPrintKitchenData(this, currOrderId,tableNo,mOrders,
					next.getNumber());
			// A bad port or a send failure is only logged, and the loop goes on to the next
			// printer.
			try {
				//发送到网络打印机
				PrinterUtils.sendDataToNetworkPrinter(data, next.getIp(),Integer.valueOf(next.getPort()));
			} catch (NumberFormatException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 打开常用商品窗口
	 */
	public void openFavoriteDialog(){
		List<Menux> list = new ArrayList<Menux>();

		// A history entry matching several menu items, or repeated in history, adds every match,
		// so the list can hold duplicates.
		for (int i = 0; i < historyOrderList.size(); i++) {
			Order o = historyOrderList.get(i);
			for (int j = 0; j < ttmMenuxs.size(); j++) {
				Menux menux = ttmMenuxs.get(j);
				if (menux.getMenuguid().equals(o.getMenuguid())) {
					list.add(menux);
				}
			}

		}

		mNoTouchTime = 0;
		try {
			View view = getLayoutInflater().inflate(R.layout.select_menu_layout, null);
			ListView listView = (ListView)view.findViewById(R.id.listView);
			SelectMenuAdapter selectMenuAdapter = new SelectMenuAdapter(this, list);
			listView.setAdapter(selectMenuAdapter);
			Button cancel = (Button) view.findViewById(R.id.close);
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					favoritePopup.dismiss();
				}
			});

			Button done = (Button) view.findViewById(R.id.done);
			done.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					favoritePopup.dismiss();
				}
			});

			favoritePopup = new PopupWindow(view,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);

			favoritePopup.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00ffffff")));// 必须要使用ColorDrawable

			favoritePopup.setFocusable(false);
			favoritePopup.setOutsideTouchable(false);
			favoritePopup.update();
			favoritePopup.showAtLocation(view, Gravity.CENTER, 0, 0);
			// The no-touch count is set to -60, not 0, once the favorites popup is showing.
			mNoTouchTime = -60;

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void order(Menux menux){
		if (menux.getOptn()!=0) {
			List<Map<String, Object>> optList = new SitemlistOptnBusiness(this).getData(menux);
			// Several options open the chooser; otherwise the first option is added directly, and
			// an empty option list makes get(0) throw.
			if (optList.size()>1) {
				optDialog(menux);
			}else {
				addOptOrder(menux,0);
				UPdateList();
				menuChooseAdapter.notifyDataSetChanged();
			}

		}else {
			// Dishes whose boxeng contains "Gp:" go to toGoMenubox222 instead of being added as a
			// plain line.
			if (menux.getBoxeng().indexOf("Gp:")!=-1) {
				toGoMenubox222(menux,true);
			}else {
				addCommonOrder(menux);
			}
			UPdateList();
			try {
				// Posted so the scroll runs after the list has taken the new rows; option dishes
				// do not scroll.
				guest_self_help_top_order_listview.post(new Runnable() {

					@Override
					public void run() {
						//滚动到底部
						guest_self_help_top_order_listview.setSelection(guest_self_help_top_order_listview.getCount()-1);
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

    /**
     * Adds the given menu item to the order.
     */
    public void order2(final Menux menux) {
        // A nonzero optn means the item has options. With more than one option a dialog lets the
        // user choose; otherwise the item is added with option index 0.
        if (menux.getOptn() != 0) {
            SitemlistOptnBusiness business = new SitemlistOptnBusiness(this);
            if (business.getData(menux).size() > 1) {
                //if more than one options go choose dialog
                //当前菜品需要选择其他

                optDialog(menux);

            } else {
                addOptOrder(menux, 0);
                UPdateList();
                menuChooseAdapter.notifyDataSetChanged();
            }
        } else {
            //check if this is a group menu.
            boolean ispcgp = menux.getBoxeng().indexOf("Gp:") != -1;
            if (ispcgp) {
                toGoMenubox222(menux,true);
            } else {
                addCommonOrder2(menux);
            }

            UPdateList();
            try {
                // Posting defers the scroll until the list has laid out the new row, so the last
                // item is really selected.
                guest_self_help_top_order_listview.post(new Runnable() {
                    @Override
                    public void run() {
                        guest_self_help_top_order_listview.setSelection(guest_self_help_top_order_listview.getCount() - 1);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void recognize(char[] ss) {

        // Starting handwriting closes the price panel and leaves price-modify mode, then shows the
        // input row and number pad.
        ll_modify_price.setVisibility(View.GONE);
        v_white.setVisibility(View.GONE);
        input_search_keyword.setTextColor(Color.BLACK);

        isModify = false;
        tv_new_price.setTextColor(Color.BLACK);


        hwClose.setVisibility(View.VISIBLE);
        hw_input.setVisibility(View.VISIBLE);
        ll_pay.setVisibility(View.GONE);
        input_search_keyword.setVisibility(View.VISIBLE);
        hw_gridview.setVisibility(View.VISIBLE);

        ll_btns.setVisibility(View.GONE);
        ll_nums.setVisibility(View.VISIBLE);
        list.clear();
        // Each recognized character becomes one trimmed candidate string for the grid.
        for (Character s : ss) {
            list.add(s.toString().trim());
        }
        // The first candidate is appended. A correction found by SearchWordDao wins; otherwise the
        // candidate itself is used. Both paths end up in traditional Chinese.
        String str = ChineseHelper.convertToTraditionalChinese(list.get(0));
        String charAt = SearchWordDao.findWord(this, list.get(0));//更正汉字
        if (charAt != null) {
            charAt = ChineseHelper.convertToTraditionalChinese(charAt);
        } else charAt = str;
        hwAdapter.notifyDataSetChanged();
        input_search_keyword.setText(input_search_keyword.getText() + charAt);
        input_search_keyword.setSelection(input_search_keyword.getText().length());

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // This replaces the last character of the keyword, which recognize() appended from the
        // first candidate, with the picked one. For example, "牛X" plus a tap on "肉" gives "牛肉". On
        // empty text the pick is simply appended.
        String str = ChineseHelper.convertToTraditionalChinese(list.get(position));
        if (!input_search_keyword.getText().toString().equals(""))
            input_search_keyword.setText(input_search_keyword.getText().toString().substring(0, input_search_keyword.getText().length() - 1) + str);
        else
            input_search_keyword.setText(input_search_keyword.getText().toString() + str);
        input_search_keyword.setSelection(input_search_keyword.getText().length());
        // Clearing the recognizer and the candidate list empties the grid before it is hidden.
        selfAbsoluteLayout.reset_recognize();
        list.clear();
        hwAdapter.notifyDataSetChanged();
        hw_gridview.setVisibility(View.INVISIBLE);
    }

    private void showByMenutype(String menutype) {
        // The category list is rebuilt only when the requested menutype differs from the first
        // shown category's. This needs the current adapter to be non-empty.
        if (!((Catx) catxAdapter.getItem(0)).getMenutype().equals(menutype)) {
            List<Catx> catxes = mDb.findCatxByMenutype(menutype);
            catxes = setSequenceCatxs2(catxes);
            catxAdapter = new CatxAdapter(getApplicationContext(), catxes);
            catxListView.setAdapter(catxAdapter);
            gotoCatx(0, catxes);
        }
    }

    public void setModifyTogo() {
        if (selectedOrder != null) {

            Sauce sauce = new Sauce();
            String fullSauceZh = selectedOrder.getAddSauceZh();
            String fullSauceEn = selectedOrder.getAddSauceEn();

            // TOGO is appended to any existing sauce text with "; ". For example, "Less salt"
            // becomes "Less salt; TOGO". Empty text becomes just "TOGO" or "外帶".
            fullSauceZh = fullSauceZh.equals("") ? "外帶" : fullSauceZh + "; 外帶";
            fullSauceEn = fullSauceEn.equals("") ? "TOGO" : fullSauceEn + "; TOGO";

            sauce.setSaucech(fullSauceZh);
            sauce.setSauceen(fullSauceEn);
            sauce.setSauceprice(selectedOrder.getSaucePrice());
            List<Sauce> sauces = new ArrayList<Sauce>();
            sauces.add(sauce);
            Order order = selectedOrder;
            Menux menux = mDb.findByMenuguid(order.getMenuguid());

            order.setAddSauceEn(fullSauceEn);
            order.setAddSauceZh(fullSauceZh);
            order.setSaucePrice(sauce.getSauceprice());
            // Price is the menu price, or the order's original price when the menu item is not
            // found, plus the sauce price. Allprice is set to the same value.
            order.setPrice((menux == null ? order.getOrigprice() : menux.getPrice()) + sauce.getSauceprice());
            order.setAllprice(order.getPrice());
            order.setSauces(sauces);


            myOrderAdapter.notifyDataSetChanged();
            updateTotalPrice();
            try {
                if (selectedHSV != null) {
                    // Scrolling right after layout brings the appended TOGO text into view.
                    selectedHSV.post(new Runnable() {
                        @Override
                        public void run() {
                            selectedHSV.fullScroll(View.FOCUS_RIGHT);
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // update to server
            if (order.getAutoid() != null && !order.getAutoid().equals("")) {
                new UpdateSauceTask2().execute(order);
            }
        }
    }

    private void showModifyItem() {
        if (!((Catx) catxAdapter.getItem(0)).getMenutype().equals("C")) {
            List<Catx> catxes = mDb.findCatxByMenutype("C");
            catxes = setSequenceCatxs2(catxes);
            catxAdapter = new CatxAdapter(getApplicationContext(), catxes);
            catxListView.setAdapter(catxAdapter);
            gotoCatx(0, catxes);
        }
    }

    /**
     * 清空修改
     */
    public void clearModify() {
        if (selectedOrder != null) {
            mDb = new MenuxCatxOpenHelper(this);
            Menux menux = mDb.findByMenuguid(selectedOrder.getMenuguid());

            Sauce sauce = new Sauce();
            String fullSauceZh = "";
            String fullSauceEn = "";
            sauce.setSaucech(fullSauceZh);
            sauce.setSauceen(fullSauceEn);
            sauce.setSauceprice(0.0d);
            ArrayList<Sauce> sauces = new ArrayList<Sauce>();
            // The order keeps one empty sauce entry rather than an empty list.
            sauces.add(sauce);

            Order order = selectedOrder;
            order.setAddSauceEn(fullSauceEn);
            order.setAddSauceZh(fullSauceZh);
            // The price is rebuilt as qty × base price with no sauce. For example, qty 2 at 8.5
            // gives 17.0.
            order.setPrice(StringUtils.txtToNum("" + NubmerUtils.mul(selectedOrder.getQty(), menux == null ? selectedOrder.getOrigprice() : menux.getPrice())));
            order.setAllprice(order.getPrice());
            order.setSaucePrice(0.0d);
            order.setSauces(sauces);

            myOrderAdapter.notifyDataSetChanged();
        }
    }

    private void setMdfLayout() {
        // All fifteen function cells are reset to white.
        rl_fun_0.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_1.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_2.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_3.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_4.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_5.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_6.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_7.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_8.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_9.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_10.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_11.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_12.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_13.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rl_fun_14.setBackgroundColor(Color.parseColor("#FFFFFF"));
    }

    private void setNumLayoutCannotWrite() {
        sal0.setLayoutCanNotWrite(true);
        settingPrice = true;
        // Resetting the counter on every call restarts the roughly one-second lock. The tt == null
        // check keeps a single timer running however often this is called.
        inputTime = 0;
        if (tt == null) {
            tt = new Timer();
            tt.schedule(new TimerTask() {
                @Override
                public void run() {
                    inputTime++;
                    // The timer ticks every 100 ms, starting at once, so inputTime reaches 11 on
                    // the tick at about 1000 ms. Only then is writing re-enabled and settingPrice
                    // cleared.
                    if (inputTime > 10) {
                        // TimerTask runs off the main thread, so the layout change is posted to
                        // the UI thread. The flag and timer are cleared directly on the timer
                        // thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                sal0.setLayoutCanNotWrite(false);
                            }
                        });
                        settingPrice = false;
                        tt.cancel();
                        tt = null;
                    }
                }
            }, 0, 100);
        }
    }

    private void updateLocalCustomerInfo(Customer customer) {
        // 更新本地客戶信息。
        CustomerOpenHelper dbCustomer = new CustomerOpenHelper(getApplicationContext());
        Customer customer1 = dbCustomer.QueryCustomerById("driver1", customer.getDriver1());
        // A customer with no local match on driver1 is inserted; an existing one is updated.
        if (customer1 == null || StringUtils.isEmpty(customer1.getDriver1())) {
            dbCustomer.addCustomer(customer);
        } else {
            dbCustomer.UpdateCustomer(customer);
        }
        dbCustomer.close();
    }

    /**
     * Select Printer
     */
    void selectPrinter() {
        Intent intent = new Intent(this, SelectPrinterActivity2.class);
        // Request code 17 identifies the printer chooser's result.
        startActivityForResult(intent, 17);
    }

    protected void showModifyPrice() {

        if (helper == null)
            helper = new ModifyPriceOpenHelper(this);
        SQLiteDatabase readableDatabase = helper.getReadableDatabase();
        // Rows with number ≥ 5 go to pData1, cheapest first. Rows below 5 go to pData2, highest
        // number first.
        Cursor cursor = readableDatabase.rawQuery("select * from modifyprice where number>=5 order by price asc;", null);
        pData1.clear();

        while (cursor.moveToNext()) {//移动到下一个
            MPrice mPrice = new MPrice();
            mPrice.setPrice(cursor.getDouble(cursor.getColumnIndex("price")));
            mPrice.setNumber(cursor.getInt(cursor.getColumnIndex("number")));
            pData1.add(mPrice);
        }
        Cursor cursor1 = readableDatabase.rawQuery("select * from modifyprice where number<5 order by number desc;", null);
        pData2.clear();
        while (cursor1.moveToNext()) {//移动到下一个
            MPrice mPrice = new MPrice();
            mPrice.setPrice(cursor1.getDouble(cursor1.getColumnIndex("price")));
            mPrice.setNumber(cursor1.getInt(cursor1.getColumnIndex("number")));
            pData2.add(mPrice);
        }
        ll_modify_price.setVisibility(View.VISIBLE);
        v_white.setVisibility(View.VISIBLE);

        mpAdapter1.notifyDataSetChanged();
        mpAdapter2.notifyDataSetChanged();

    }

    @Override
    public void doOnclick() {
        // A buttonId of 0 means no pending click. It is reset to 0 at the end so the same click is
        // not handled twice.
        if (buttonId == 0) return;
        switch (buttonId) {
            case R.id.rl_exit://退出
                // Dine-in orders are uploaded before leaving. Other models close immediately.
                if (model.equals("DINE_IN")) {
                    new UploadOrderTask().execute(mOrders);
                } else {
                    finish();
                }


                break;
            case R.id.rl_fire_order:
                if (model.equals("TOGO")) return;

                // Status 2 or 3 fires only part of the order. Otherwise the whole order list is
                // fired, and only when it is not empty.
                if (cStatus == 2 || cStatus == 3) {
                    new FirePartOrderTask2().execute();
                } else {
                    if (mOrders.size() != 0) {
                        new FireOrderTask().execute(mOrders);
                    }
                }
                break;
            case R.id.rl_cancel://取消点单
                new CancelOrdersTask().execute();
                break;
            case R.id.rl_give_bill://打印小票

                if (mOrders.size() != 0) {
                    //拿到选择的打印机，再通过这个打印机，找到选择的地址，保存他。
                    String str = DiSettings.getString("printer_list");
                    Log.i("test", str);
                    boolean sp = DiSettings.getBoolean("select_printer");
                    // With printer selection off or no printer list saved, the bill is printed
                    // without choosing a printer.
                    if (!sp || StringUtils.isEmpty(str)) {
                        new GiveBillTask2().execute();//打印机id是空的。就走这里吧。
                    } else if (str.length() == 1 && !str.equals("1")) {
                        DiSettings.PrinterID = str;
                        DiSettings.PrinterLocation = "R";
                        new GiveBillTask2().execute();
                    } else {
                        selectPrinter();
                    }
                }


                break;
            case R.id.rl_language://中英文切换
                startTime = System.currentTimeMillis();
                // Taps on the language button closer than 200 ms to the last accepted toggle are
                // ignored. endTime only moves when a toggle is accepted.
                if (startTime - endTime >= 200) {
                    yuy = !yuy;
                    catxAdapter.notifyDataSetChanged();
                    catxListView.setSelection(mCatxselectPosition);
                    refresh();
                    endTime = System.currentTimeMillis();
                }
                break;
        }
        buttonId = 0;
    }

    public void showTipDialog(final boolean isExit) {
        final TipDialog tipDialog = new TipDialog(this, getResources().getString(R.string.tip), getResources().getString(R.string.retry), getResources().getString(R.string.exit_word));
        tipDialog.setTextView(getResources().getString(R.string.msg_network_err_please_try_again));
        tipDialog.show();
        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Retry uploads again. With isExit it uses the task that leaves afterwards,
                // otherwise UploadOrderTask2.
                tipDialog.dismiss();
                if (isExit)
                    new UploadOrderTask().execute(mOrders);
                else
                    new UploadOrderTask2().execute(mOrders);
            }
        });

        tipDialog.setCanel(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Cancel leaves the screen only when the dialog was opened for exiting.
                tipDialog.dismiss();
                if (isExit) finish();
            }
        });
    }

 /**
  * This adapter is a view over mOrders, with one row per order and rows addressed by position.
  */
 public class MyOrderAdapter extends BaseAdapter {
        private String name, num, price,sauceTxt;
        public class Holder {
            private LinearLayout layout;
            private TextView tv_name;
            private TextView tv_price;
            private TextView tv_num;
            private ImageButton add, reduce, sauce;
            private TextView sauce_text;
            private CheckBox cb_gou;
            private RelativeLayout rl_msg;
            private HorizontalScrollView hsv_msg;
        }

        @Override
        public int getCount() {
            // Each call also rewrites mOrders so that exactly one placeholder order sits at the
            // end, so the returned count includes it. A list holding only the placeholder is
            // cleared, so its count is 0, not 1.
            try {
                // 列表末尾保留一个占位订单
                if (mOrders.size() == 1) {
                    if (mOrders.get(0).getMenuguid().equals("hzc406491253")) {
                        mOrders.clear();
                    } else {
                        Order order = new Order();
                        order.setMenuguid("hzc406491253");
                        mOrders.add(order);
                    }
                } else if (mOrders.size() != 0) {
                    for (int i = 0; i < mOrders.size(); i++) {
                        Order order = mOrders.get(i);
                        if (order.getMenuguid().equals("hzc406491253")) {
                            // Placeholders anywhere but the last slot are dropped; the one at the
                            // end is kept.
                            if (i != (mOrders.size() - 1)) {
                                mOrders.remove(order);
                            }
                        }
                    }
                    if (!mOrders.get(mOrders.size() - 1).getMenuguid().equals("hzc406491253")) {
                        Order order = new Order();
                        order.setMenuguid("hzc406491253");
                        mOrders.add(order);
                    }
                }

                // Resetting to 0 on an empty list makes the next non-empty list pick a selection
                // again, even if it has the old size.
                if (mOrders.size() == 0) {
                    dataCount = 0;
                }
                // dataCount holds the size seen on the previous call, so the selection moves only
                // when the size changes. For example, 3 going to 4 after an order is added selects
                // whatever getFinalOrder returns. A fired order is never left selected, so sauces
                // cannot be added to it.
                if (mOrders.size() > 0 && mOrders.size() != dataCount) {

                    dataCount = mOrders.size();
                    selectedOrder = getFinalOrder();

                    if (selectedOrder.isFired()) {

                        selectedOrder = null;
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mOrders.size();
        }

        @Override
        public Object getItem(int position) {
            return mOrders.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position, so it does not follow an order when rows are added or
            // removed.
            return position;
        }

        @Override
        public View getView(final int position, View convertView,
                ViewGroup parent) {
            Holder holder = null;
            if (convertView == null) {// 如果缓存为空几首创建一个Holder对象
                convertView = LayoutInflater.from(WaiterOrderActivity.this)
                        .inflate(R.layout.order_item2, null);
                holder = new Holder();
                holder.layout = (LinearLayout) convertView
                        .findViewById(R.id.layout);
                holder.tv_price = (TextView) convertView
                        .findViewById(R.id.price);
                holder.tv_name = (TextView) convertView
                        .findViewById(R.id.name);
                holder.tv_num = (TextView) convertView
                        .findViewById(R.id.num);
                holder.add = (ImageButton) convertView.findViewById(R.id.add);
                holder.reduce = (ImageButton) convertView
                        .findViewById(R.id.reduce);
                holder.sauce = (ImageButton) convertView.findViewById(R.id.sauce);
                holder.sauce_text = (TextView) convertView.findViewById(R.id.sauce_text);
                holder.cb_gou = (CheckBox) convertView.findViewById(R.id.cb_gou);
                holder.rl_msg = (RelativeLayout) convertView
                        .findViewById(R.id.rl_msg);
                holder.hsv_msg = (HorizontalScrollView) convertView.findViewById(R.id.hsv_msg);
                convertView.setTag(holder); // 为这一行设置标签为这个上下文
            } else {
                holder = (Holder) convertView.getTag();
            }

            // The listeners are recreated on every bind because views are recycled and each one
            // captures this row's position.
            holder.layout.setOnClickListener( new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Order order = mOrders.get(position);
                            if (!order.getMenuguid().equals("hzc406491253")) {
                                selectedOrder = order;
                                notifyDataSetChanged();
                            } else {
                                // for 没有点菜（父项）时自动添加一笔
                                selectedOrder = null;
                            }

                        }
                    });
            holder.rl_msg.setOnClickListener( new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Order order = mOrders.get(position);
                            if (!order.getMenuguid().equals("hzc406491253")) {
                                selectedOrder = order;
                                notifyDataSetChanged();
                            }
                            else {
                                // for 没有点菜（父项）时自动添加一笔
                                selectedOrder = null;
                            }
                        }
                    });

            // Rows with this menuguid act as a placeholder. Only the add button is shown, and the
            // method returns early, so no tags, selection or checkbox state are set for them.
            if (mOrders.get(position).getMenuguid()
                    .equals("hzc406491253")) {// 不存在，如上初始化不用显示控件
                holder.add.setVisibility(View.VISIBLE);
                holder.reduce.setVisibility(View.INVISIBLE);
                holder.sauce.setVisibility(View.INVISIBLE);
                holder.sauce_text.setVisibility(View.INVISIBLE);
                holder.cb_gou.setVisibility(View.GONE);
                holder.tv_name.setVisibility(View.INVISIBLE);
                holder.tv_num.setVisibility(View.INVISIBLE);
                holder.tv_price.setVisibility(View.INVISIBLE);
                holder.add.setOnClickListener( new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // On the placeholder row, add repeats the nearest earlier parent
                                // order. Nothing happens when there is none.
                                Order menu = getFinalOrder();
                                 if(menu != null){
                                 mDb= new MenuxCatxOpenHelper(getApplicationContext());
                                 //根据menuguid获取当前商品
                                 Menux menux = mDb.findByMenuguid(menu.getMenuguid());
                                   if(menux == null){
                                        openItem(menu.getDesen(),menu.getOrigprice());
                                    }else{
                                        order2(menux);
                                    }

                                 }
                            }
                        });
                return convertView;
            } else {
                holder.reduce.setVisibility(View.VISIBLE);
                holder.sauce_text.setVisibility(View.VISIBLE);
                holder.cb_gou.setVisibility(View.GONE);
                holder.tv_name.setVisibility(View.VISIBLE);
                holder.tv_num.setVisibility(View.VISIBLE);
                holder.tv_price.setVisibility(View.VISIBLE);
                // This assigns the adapter's String num, not the activity's int field. "#0.##"
                // shows 2.0 as "2" and 1.5 as "1.5".
                num = StringUtils.formatv("#0.##", mOrders.get(position)
                        .getQty());
                if(mOrders.get(position).getPrice()<0.0){
                	holder.tv_price.setVisibility(View.INVISIBLE);
                }
                // This is the line total rounded to two places. For example, 3 × 2.5 shows "7.50".
                price = StringUtils.formatv("#0.00", StringUtils
                        .txtToNum(NubmerUtils.mul(
                                mOrders.get(position).getQty(),
                                mOrders.get(position)
                                        .getPrice())
                                + ""));

                // yuy selects which language is tried first for the name and the sauce text.
                if (yuy) {
                    name = StringUtils.ifNull(mOrders.get(position)
                            .getDesen(), mOrders.get(position).getDesch());
                    sauceTxt = StringUtils.ifNull(mOrders.get(position)
                            .prefEnSauce(), mOrders.get(position).prefChSauce());
                } else {
                    name = StringUtils.ifNull(mOrders.get(position)
                            .getDesch(), mOrders.get(position).getDesen());
                    sauceTxt = StringUtils.ifNull(mOrders.get(position)
                            .prefChSauce(), mOrders.get(position).prefEnSauce());
                }

                if(cStatus == 2 || cStatus == 3){
                    holder.cb_gou.setVisibility(View.VISIBLE);
                    holder.reduce.setVisibility(View.GONE);
                }else{
                    holder.cb_gou.setVisibility(View.GONE);
                    holder.reduce.setVisibility(View.VISIBLE);
                }

                // A space after each comma lets long combo names wrap.
                name = name.replaceAll(",", ", "); // 把逗号替换一下方便折行
                holder.tv_name.setText(name);

                holder.tv_num.setText(num);
                if(StringUtils.txtToNum(price)>=0.0){//价格大于等于0则显示
               	 holder.tv_price.setText(price);
                    holder.tv_price.setTextColor(Color.parseColor("#EE4000"));
                }else if(StringUtils.txtToNum(price)<0.0 && mOrders.get(position).getDesen()!=null && mOrders.get(position).getDesen().toLowerCase().contains("discount")){
                	holder.tv_price.setText(price);
                	holder.tv_price.setTextColor(Color.parseColor("#8bc350"));
                }
                holder.tv_num.setTextColor(Color.parseColor("#4876FF"));
                // Parent rows that are not fired are editable. Child rows, with a non-blank
                // fatherguid different from their own guid, lose every button and are drawn in
                // red.
                if (!mOrders.get(position).isFired() && ((mOrders.get(position).getFatherguid().trim().equals("")) || (mOrders.get(position).getFatherguid().equals(mOrders.get(position).getGuid())))) {
                    holder.add.setVisibility(View.VISIBLE);
                    // In check modes 2 and 3 the checkbox takes the place of reduce, so reduce is
                    // restored only in the normal mode.
                    if(cStatus == 1){
                        holder.reduce.setVisibility(View.VISIBLE);
                    }
                    // 输出内容配置判断
                    if (DiSettings.hide_modify_button) {
                        // 不显示
                        holder.sauce.setVisibility(View.GONE);
                    } else {
                        holder.sauce.setVisibility(View.VISIBLE);
                    }

                    holder.tv_name.setTextColor(Color.BLACK);
                    holder.tv_name.setCompoundDrawablesWithIntrinsicBounds(null, null,
                            null, null);

                } else if ((!mOrders.get(position).getFatherguid().trim().equals(""))&&(!mOrders.get(position).getFatherguid().equals(mOrders.get(position).getGuid()))) {
                    holder.add.setVisibility(View.INVISIBLE);
                    holder.reduce.setVisibility(View.INVISIBLE);
                    holder.cb_gou.setVisibility(View.GONE);

                    holder.sauce.setVisibility(View.INVISIBLE);
                    holder.tv_name.setTextColor(Color.RED);
                } else{
                    holder.sauce.setVisibility(View.INVISIBLE);
                    holder.tv_name.setTextColor(Color.RED);

                }
                if(mOrders.get(position).hasSauce()){
                    holder.sauce_text.setText(sauceTxt);
                    // setFlags replaces all paint flags, so anti-aliasing is turned back on right
                    // after.
                    holder.sauce_text.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                    holder.sauce_text.getPaint().setAntiAlias(true);
                    holder.sauce_text.setVisibility(View.VISIBLE);
                }else{
                    holder.sauce_text.setVisibility(View.GONE);
                }

                holder.add.setOnClickListener( new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The order is read from the tag set further down in this bind, so a
                        // recycled button always acts on the row it currently shows.
                        Order order = (Order) v.getTag();
                        // A fired order is not edited in place. Pressing add orders the same item
                        // again, through order2 when the menu is in the database, or as an open
                        // item with its English name and original price when it is not.
                        if(order.isFired()){
                            mDb= new MenuxCatxOpenHelper(getApplicationContext());
                            //根据menuguid获取当前商品
                            Menux menu = mDb.findByMenuguid(order.getMenuguid());
                             if(menu == null){
                                    openItem(order.getDesen(), order.getOrigprice());
                                }else{
                                    order2(menu);
                                }
                             
                        }else if (order.getAutoid() == null || order.getAutoid().equals("")){
                             // The old quantity is captured before the increment because the
                             // children below are scaled by the ratio now / qty.
                             double qty =order.getQty();                           
                         	 double now = NubmerUtils.add(order.getQty(), 1);
                        	order.setQty(now);
                            order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
                            // Tax is price * qty * tax * taxrate * 0.01, rounded to four decimals.
                            // For example, price 10, qty 3, tax 1 and taxrate "8" give 2.4.
                            order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000",
		                              		      order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate())*0.01)));
                            String guid = order.getGuid();
                            for(int i = 0 ; i<mOrders.size(); i++){
                            	if(mOrders.get(i).getFatherguid()!=null&&mOrders.get(i).getFatherguid().equals(guid)){
                            		Order od = mOrders.get(i);
                            		// The child quantity keeps its share of the parent. For
                            		// example, if the parent goes from 2 to 3, a child of 4
                            		// becomes 4 / 2 * 3 = 6. Line totals and tax are then
                            		// recomputed from the new quantity.
                            		od.setQty(od.getQty() / qty* now);
                            		od.setAllprice(NubmerUtils.mul(od.getPrice(), od.getQty()));
                            		od.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000",
        		                              		      od.getPrice() * od.getQty() * od.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate())*0.01)));
                            	}
                            }
                           UPdateList();
                        } else if(!order.getAutoid().equals("") && DiSettings.order_step && order.getBoxeng()
                                .indexOf("Gp:")!=-1){
                            List<Order> list = new ArrayList<Order>();
                            // 先设置父订单数量
                            order.setQty(NubmerUtils.add(order.getQty(),
                                    1));
                            list.add(order);
                            //再循环设置子订单数量
                            for (int i = 0; i < mOrders.size(); i++) {
                                Order orderi = mOrders.get(i);
                                if (null != orderi.getFatherguid()
                                        && orderi.getFatherguid().equals(order.getGuid())
                                        && !orderi.getFatherguid().equals(
                                        orderi.getGuid())) {//求得子订单
                                    orderi.setQty(NubmerUtils
                                            .add(orderi.getQty(), 1));
                                    list.add(orderi);
                                }

                            }
                            new UpdateComboMenuxTask2().execute(list);
                            UPdateList();
                        }else{
                            // The cast truncates, so a quantity of 2.5 becomes 3 here. updateQty
                            // carries the same whole number to UpdateMenuTask2.
                            order.setQty((int) (order.getQty() + 1));
                            order.setUpdateQty((int) (order.getQty()));
                            new UpdateMenuTask2().execute(order);
                            UPdateList();
                        }

                    }
                });

                holder.reduce
                        .setOnClickListener( new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Order order = (Order) v.getTag();
                                // 如果已经到了后台就直接返回，不做处理
                                if(order.isFired()){
                                    // Fired orders cannot be reduced.
                                    return;
                                }else if (order.getAutoid() == null || order.getAutoid().equals("")){
                                    double qty = order.getQty();
                        	        double now =NubmerUtils.sub(order.getQty(), 1);
                                    String guid = order.getGuid();
                        	        // When the quantity reaches zero, the order and every row
                        	        // whose fatherguid equals its guid are removed. They are
                        	        // collected first and removed afterwards, so the index loop
                        	        // never runs over a list that is shrinking.
                        	        if(now == 0){
                        	        	List<Order> list = new ArrayList<Order>();
                        	        	list.add(order);
                        	        	for(int i = 0 ; i < mOrders.size(); i++){
                        	        		if(mOrders.get(i).getFatherguid()!=null&&mOrders.get(i).getFatherguid().equals(guid)){
                        	        				list.add(mOrders.get(i));
                        	        		}	
                        	        	}
                        	        	for(int i = 0; i< list.size();i++){
                        	        		mOrders.remove(list.get(i));
                        	        	}
                                	
                                    }else{
                                        for(int i = 0 ; i<mOrders.size(); i++){
                                            if(mOrders.get(i).getFatherguid()!=null&&mOrders.get(i).getFatherguid().equals(guid)){
                                                Order od = mOrders.get(i);
                                                // This uses the same proportional scaling as the add
                                                // path, but with the decremented quantity.
                                                od.setQty(od.getQty() / qty * now);//重新设置套餐子订单QTY
                                                od.setAllprice(NubmerUtils.mul(od.getPrice(), od.getQty()));
                                                od.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000",
                                                        od.getPrice() * od.getQty() * od.getTax() * StringUtils.txtToNum(Information.getInstance().getTaxrate())*0.01)));
                                            }
                                        }
                                        order.setQty(now);
                                        order.setAllprice(NubmerUtils.mul(order.getPrice(), order.getQty()));
                                    order.setTaxmv(StringUtils.txtToNum(StringUtils.formatv("#0.0000",
                                            order.getPrice() * order.getQty() * order.getTax() * StringUtils.txtToNum(Information.getInstance()
                                            .getTaxrate())*0.01)));
                                        }

                                }else if(!order.getAutoid().equals("") && DiSettings.order_step && order.getBoxeng()
                                        .indexOf("Gp:")!=-1){
                                    List<Order> list = new ArrayList<Order>();
                                    // 先设置父订单数量
                                    order.setQty(NubmerUtils.sub(order.getQty(),
                                            1));
                                    list.add(order);
                                    //再循环设置子订单数量
                                    for (int i = 0; i < mOrders.size(); i++) {
                                        Order orderi = mOrders.get(i);
                                        // Placeholder rows are excluded from the children
                                        // decremented here.
                                        if (!orderi.getMenuguid().equals("hzc406491253")
                                                && null != orderi.getFatherguid()
                                                && orderi.getFatherguid().equals(order.getGuid())
                                                && !orderi.getFatherguid().equals(
                                                orderi.getGuid())) {//求得子订单
                                            orderi.setQty(NubmerUtils
                                                    .sub(orderi.getQty(), 1));
                                            list.add(orderi);
                                        }

                                    }
                                    new UpdateComboMenuxTask2().execute(list);
                                }else {
                                    order.setQty((int) (order.getQty() - 1));
                                    order.setUpdateQty((int) (order.getQty()));
                                    new UpdateMenuTask2().execute(order);
                                }

                                UPdateList();
                            }
                        });
                holder.sauce.setOnClickListener( new OnClickListener() {

                        	@Override
                            public void onClick(View v) {
                            	Order order = (Order) v.getTag();
                        		mOrderToModify = order;
                                List<Sauce> msauces=order.getSauces();
                                String ssc="";
                                if(msauces!=null&&msauces.size()>0){
                                    // Only the first sauce's English text is passed in, and it is
                                    // empty when there are no sauces.
                                    ssc=StringUtils.ifNull(msauces.get(0).getSauceen(),"");
                                }
                                Intent intent=new Intent(WaiterOrderActivity.this, HandWriteVerticalActivity.class);
                                intent.putExtra("mode", 0);
                                intent.putExtra("inputMode", 0);
                                intent.putExtra("buttonText", 0);
                                intent.putExtra("content", ssc);
                                // mOrderToModify keeps the order this result with request code 7
                                // belongs to.
                                startActivityForResult(intent,7 );

                            }
                        });
                holder.sauce_text.setTag(mOrders.get(position));

                     holder.sauce_text.setOnClickListener( new
                     OnClickListener() {

    					@Override
    					public void onClick(View v) {
    						Order order = (Order) v.getTag();

    	                    // Fired orders open ModifyDialog2. Other rows are selected first and
    	                    // then open ModifyDialog.
    	                    if(order.isFired()){
    	                    	ModifyDialog2(order);
    	                    } else {
    	                        if (!order.getMenuguid().equals("hzc406491253")) {
    	                            selectedOrder = order;
    	                            notifyDataSetChanged();
    	                        } else {
    	                            // for 没有点菜（父项）时自动添加一笔
    	                        	selectedOrder = null;
    	                        }
    	                        ModifyDialog(order);
    	                    }
    					}
                     });

                // This overrides the visibility chosen above, so the sauce button ends up hidden
                // on every non-placeholder row.
                holder.sauce.setVisibility(View.GONE);
                holder.add.setTag(mOrders.get(position));
                holder.reduce.setTag(mOrders.get(position));
                holder.sauce.setTag(mOrders.get(position));

                if (selectedOrder != null&&!mOrders.get(position).isFired()) {
                    try {
                        // Orders are matched by guid, and selectedOrder is swapped for the list's
                        // own instance so later edits act on the object in mOrders. selectedHSV is
                        // kept for that same row.
                        if (selectedOrder.getGuid().equals(
                                mOrders.get(position).getGuid())) {
                            holder.tv_name.setTextColor(Color.BLUE);
                            selectedOrder = mOrders.get(position);
                            selectedHSV = holder.hsv_msg;
                        } else {
                            holder.tv_name.setTextColor(Color.BLACK);
                        }
                    } catch (Exception e1) {
                    	e1.printStackTrace();
                    }
                }
              //控制CheckBox是否被选中
                if(cStatus != 1){
                	try{
                	if(checkStatus.size() !=0){
                		String guid = mOrders.get(position).getGuid();
                		boolean bo = checkStatus.get(guid);
                		mOrders.get(position).setChecked(bo);
                	}
                	}catch(Exception e){
                    	e.printStackTrace();
                    }
                }
                  holder.cb_gou.setChecked(mOrders.get(position).isChecked());  //设置CheckBox的状态
                  holder.cb_gou.setOnClickListener( new OnClickListener() {

                      @Override
                      public void onClick(View v) {
                    	  if(mOrders.get(position).isChecked()){
                    		  mOrders.get(position).setChecked(false);
                    	  }else{
                    		  mOrders.get(position).setChecked(true);
                    	  }
                    	  // The map is rebuilt from every order after each toggle, so it always
                    	  // mirrors mOrders.
                    	  checkStatus.clear();
                    	  for(Order or : mOrders){
                    		  checkStatus.put(or.getGuid(), or.isChecked());
                    	  }
                    	  notifyDataSetChanged();
                      }
                });
               return convertView;
            }
        }

        //取得最终点单的商品的爸爸菜
        protected Order getFinalOrder() {
            // The scan starts at the second-to-last row, so the last row is never returned. It
            // walks back to the nearest parent row, meaning a row whose fatherguid is blank or
            // equals its own guid. With fewer than two rows, or no parent row, it returns null.
            for(int i = mOrders.size() -2 ;i >=0 ; i--){
                Order od = mOrders.get(i);
                if(od.getFatherguid().trim().equals("") || od.getFatherguid().equals(od.getGuid())){
                    return od;
                }
            }
            return null;
        }
    }

    public final class ViewHolder {
        public TextView name;
        public TextView price;
    }

    /**
     * Grid of menu items; a tap either orders the item or, for type C, adds it as a sauce to the
     * selected order.
     */
    public class MenuChooseAdapter extends RecyclerView.Adapter<MenuChooseAdapter.MyViewHolder> {
        private List<Menux> mData;
        private WaiterOrderActivity context;

        public MenuChooseAdapter(WaiterOrderActivity context, List<Menux> menuxList) {
            this.mData = menuxList;
            this.context = context;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(WaiterOrderActivity.this).inflate(R.layout.menu_choose_item2, parent, false);
            // This gives four columns with 4 px taken off the width, and eight rows. For example,
            // an 804x800 layout gives 200x100 items.
            view.getLayoutParams().width = (ll_menulayout.getWidth() - 4) / 4;
            view.getLayoutParams().height = ll_menulayout.getHeight() / 8;
            MyViewHolder holder = new MyViewHolder(view);
            return holder;

        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            // The layout position is used rather than the bound position.
            int pos = holder.getLayoutPosition();
            final Menux menux = mData.get(pos);

            // When yuy is true the English name is preferred, and the Chinese name is used if it
            // is blank; when false the order is reversed.
            if (yuy) {
                if (menux.getDesen().trim().equals("")) {
                    holder.name.setText(menux.getDesch());
                } else {
                    holder.name.setText(menux.getDesen());
                }
            } else {
                if (menux.getDesch().trim().equals("")) {
                    holder.name.setText(menux.getDesen());
                } else {
                    holder.name.setText(menux.getDesch());
                }
            }

            // A boxeng containing "[Start]" marks the item with a star and orange text.
            if (menux.getBoxeng().contains("[Start]")) {
                holder.name.append("★");
                holder.name.setTextColor(0xFFED4000); // 设置颜色
            } else {
                holder.name.append("");
                // The colour is reset because holders are recycled and may still carry the orange
                // of a starred item.
                holder.name.setTextColor(Color.BLACK); // 设置颜色
            }
            // A price of 0 hides the price label.
            if (menux.getPrice() == 0) {
                holder.tv_price.setVisibility(View.GONE);
            } else {
                holder.tv_price.setVisibility(View.VISIBLE);
                holder.tv_price.setText(StringUtils.DefaultCurrencyUnit() + menux.getPrice());
            }
            if (menux.getMenuguid().equals(currentMenuGuid)) {
                holder.layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_green)); // 设置背景
            } else {
                holder.layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.round_white)); // 设置背景
            }

            // Codes are shown only while the search field is visible and the code is non-empty.
            if (input_search_keyword.getVisibility() == View.VISIBLE && !menux.getCode().equals("")) {
                holder.code.setText(menux.getCode());
                holder.code.setVisibility(View.VISIBLE);
            } else {
                holder.code.setVisibility(View.GONE);
            }

            holder.menuItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap resets the idle counter.
                    mNoTouchTime = 0;
                    showImg = true;
                    currentMenuGuid = menux.getMenuguid();
                    // Rebinding moves the green highlight to the tapped item.
                    notifyDataSetChanged();

                    // The database helper is created on first use and then reused.
                    if (mDb == null) {
                        mDb = new MenuxCatxOpenHelper(getApplicationContext());
                    }
                    // 类型 C 作为配料追加到选中的订单
                    if (menux.getMenutype().equals("C")) {
                        // A type C item does nothing unless an order is selected.
                        if (selectedOrder != null) {
                            Sauce sauce = new Sauce();
                            String saucech = selectedOrder.getAddSauceZh();
                            String sauceen = selectedOrder.getAddSauceEn();
                            String sauceprice;
                            String s = StringUtils.ifNull(menux.getDesch(), menux.getDesen());
                            // The price suffix is shown only for a non-zero price with no "不要"/"少"
                            // modifier. For example, adding Ketchup at 0.5 to "Mayo <unit>1.0"
                            // gives "Mayo <unit>1.0; Ketchup <unit>0.5".
                            if (menux.getPrice() != 0
                                    && !(modify_type_ch.equals("不要") || modify_type_ch.equals("少"))) {
                                sauceprice = " " + StringUtils.DefaultCurrencyUnit() + menux.getPrice();
                            } else {
                                sauceprice = "";
                            }
                            String sauceCh = saucech.equals("") ? modify_type_ch + s + sauceprice
                                    : saucech + "; " + modify_type_ch + s + sauceprice;
                            // The English text uses getDesen with no Chinese fallback. The
                            // modifier and its trailing space are added only when modify_type_en
                            // is non-empty.
                            String sauceEn = sauceen.equals("") ? (modify_type_en.equals("") ? "" : modify_type_en + " ")
                                    + menux.getDesen() + sauceprice
                                    : sauceen + "; " + (modify_type_en.equals("") ? "" : modify_type_en + " ")
                                    + menux.getDesen() + sauceprice;
                            sauce.setSaucech(sauceCh);
                            sauce.setSauceen(sauceEn);
                            // With the modifier "不要" (none) or "少" (less), the sauce total stays
                            // the same; otherwise the item price is added. For example, a total of
                            // 1.0 plus a 0.5 item gives 1.5.
                            if ((modify_type_ch.equals("不要") || modify_type_ch.equals("少"))) {
                                sauce.setSauceprice(selectedOrder.getSaucePrice());
                            } else {
                                sauce.setSauceprice(selectedOrder.getSaucePrice() + menux.getPrice());
                            }
                            // The order ends up with a single Sauce that carries the running text
                            // and total, replacing any earlier list.
                            List<Sauce> sauces = new ArrayList<Sauce>();
                            sauces.add(sauce);
                            Order selectedOrder1 = selectedOrder;
                            Menux selectedMenux = mDb.findByMenuguid(selectedOrder1.getMenuguid());
                            selectedOrder1.setAddSauceEn(sauceEn);
                            selectedOrder1.setAddSauceZh(sauceCh);
                            selectedOrder1.setSaucePrice(sauce.getSauceprice());
                            // The price is rebuilt from the base price plus the running sauce
                            // total, so repeated sauces are not counted twice. The base is the
                            // catalogue price of the order's item, or origprice if that item is
                            // not found. For example, a base of 8.0 plus a sauce total of 1.5
                            // gives 9.5.
                            selectedOrder1.setPrice((selectedMenux == null ? selectedOrder1.getOrigprice()
                                    : selectedMenux.getPrice()) + sauce.getSauceprice());
                            selectedOrder1.setAllprice(selectedOrder1.getPrice());
                            selectedOrder1.setSauces(sauces);
                            myOrderAdapter.notifyDataSetChanged();
                            updateTotalPrice();
                            try {
                                if (selectedHSV != null) {
                                    // The scroll is posted so it runs after the row is laid out
                                    // with the longer text, bringing the newest sauce into view.
                                    selectedHSV.post(new Runnable() {

                                        @Override
                                        public void run() {
                                            selectedHSV.fullScroll(View.FOCUS_RIGHT);
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Only orders that already have an autoid are sent through
                            // UpdateSauceTask2; the others keep the change only in memory.
                            if (selectedOrder1.getAutoid() != null && !selectedOrder1.getAutoid().equals("")) {
                                new UpdateSauceTask2().execute(selectedOrder1);
                            }
                            if (input_search_keyword.getVisibility() == View.VISIBLE) {
                                closeHandWrite();
                                // In search mode the view goes back to the first category only
                                // when no modifier is active.
                                if (!chooseModify && modify_type_ch.equals("") && modify_type_en.equals("")) {
                                    initCatxView_v2();
                                    List<Catx> catxs = catxAdapter.mCatx;
                                    gotoCatx(0, catxs);
                                }
                            }
                        }
                    } else {
                        // Items of any other type are added as a new order.
                        order(menux);
                        if (input_search_keyword.getVisibility() == View.VISIBLE) {
                            closeHandWrite();
                        }
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView name;
            TextView tv_price;
            LinearLayout layout;
            RelativeLayout menuItemLayout;
            TextView code;

            public MyViewHolder(View itemView) {
                super(itemView);
                menuItemLayout = itemView.findViewById(R.id.menuItemLayout);
                name = itemView.findViewById(R.id.name);
                tv_price = itemView.findViewById(R.id.tv_price);
                layout = itemView.findViewById(R.id.layout);
                code = itemView.findViewById(R.id.code);
            }
        }
    }

    /**
     * Category grid with three columns; the item at mCatxselectPosition is highlighted.
     */
    public class CatxAdapter extends BaseAdapter {
        private Context context;
        public List<Catx> mCatx;

        public class Holder {
            private TextView name;
            private TextView count;
            private RelativeLayout rl_bg;
        }

        public CatxAdapter(Context context, List<Catx> mCatx) {
            this.context = context;
            this.mCatx = mCatx;
        }

        @Override
        public int getCount() {
            return mCatx.size();
        }

        @Override
        public Object getItem(int paramInt) {
            return mCatx.get(paramInt);
        }

        @Override
        public long getItemId(int paramInt) {
            return paramInt;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Catx catx = mCatx.get(position);
            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.catx_item2, null);
                holder = new Holder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.count = (TextView) convertView.findViewById(R.id.count);
                holder.rl_bg = convertView.findViewById(R.id.rl_bg);
                // The listener is attached once per created view. It reads the position from the
                // tag because the view is recycled, and the tag is updated on every bind.
                holder.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        forSearch.setText("");
                        int position = (int) v.getTag();
                        gotoCatx(position, mCatx);

                    }
                });

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            String prefName;
            if (yuy) {
                prefName = catx.prefEn();
                if (StringUtils.isEmpty(prefName)) {
                    prefName = catx.prefCh();
                }
            } else {
                prefName = catx.prefCh();
                if (StringUtils.isEmpty(prefName)) {
                    prefName = catx.prefEn();
                }
            }
            holder.name.setText(prefName);
            // The tag must be reset on each bind for the click listener above to hit the right
            // category.
            holder.name.setTag(position);
            // The backgrounds cycle every three items: positions 0, 3, 6 get menu_s2, positions 1,
            // 4 get menu_s0, and positions 2, 5 get menu_s1.
            int a = (position + 1) % 3;
            if (a == 1) {
                holder.name.setBackgroundResource(R.drawable.menu_s2);
            } else if (a == 2) {
                holder.name.setBackgroundResource(R.drawable.menu_s0);
            } else {
                holder.name.setBackgroundResource(R.drawable.menu_s1);
            }
            // 选中的分类显示选定背景
            if (mCatxselectPosition == position) {
                holder.rl_bg.setBackgroundResource(R.drawable.catx_item3);
            } else {
                // The reset is needed because a recycled view may still carry the selected
                // background.
                holder.rl_bg.setBackgroundColor(Color.parseColor("#FFFFFF"));
            }
            int menuCount = catx.getMenuCount();
            if (menuCount > 0) {
                holder.count.setVisibility(View.VISIBLE);
                holder.count.setText(String.valueOf(menuCount));
            } else {
                holder.count.setVisibility(View.GONE);
            }
            // The grid cell is a third of the width and a fifth of the height. For example, a
            // 600x500 grid gives 200x100 cells.
            int width = catxListView.getWidth() / 3;
            int height = catxListView.getHeight() / 5;
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, height));
            return convertView;
        }

        /**
         * The argument is ignored; the highlight follows mCatxselectPosition.
         */
        public void changeItemBackground(int position) {
            notifyDataSetChanged();
        }
    }

    public interface onRecyclerViewItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Thumbnail list; a long press offers to delete the picture or the menu item.
     */
    public class MenuThumbnailAdapter extends RecyclerView.Adapter<MenuThumbnailAdapter.MyViewHolder> {
        private List<Menux> mData;
        private int choose;

        private onRecyclerViewItemClickListener itemClickListener = null;

        public MenuThumbnailAdapter(List<Menux> menuxList) {
            this.mData = menuxList;
        }

        public void setOnItemClickListener(onRecyclerViewItemClickListener listener) {
            this.itemClickListener = listener;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = new MyViewHolder(LayoutInflater.from(WaiterOrderActivity.this).inflate(R.layout.menu_thumbnail_item,
                    menu_recyclerView, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            final int pos = holder.getLayoutPosition();
            final Menux menux = mData.get(pos);
            holder.nameEn.setText(menux.getDesen());
            holder.nameCh.setText(menux.getDesch());
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The placeholder is set before the async load so a recycled view does not show the
            // previous item's picture.
            holder.image.setImageResource(R.drawable.no_img_4_such_groupx);
            final String currentPicPath = BitMapUtils2.getMenuPicUrl(menux);
            Glide.with(WaiterOrderActivity.this).load(new File(currentPicPath)).into(holder.image);
            // The click listener is attached only if one was set before the row was bound.
            if (itemClickListener != null) {
                //为图片设置点击监听器
                holder.image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickListener.onItemClick(holder.image, pos);
                    }
                });
            }
            //为图片设置长按事件监听器
            holder.image.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    showDelDialog(menux);
                    return true;
                }
            });

        }

        public void showDelDialog(Menux menux) {
            // choose starts at -1 so that pressing OK with nothing picked does nothing.
            choose = -1;
            String[] items = {getResources().getString(R.string.del_pic), getResources().getString(R.string.del_menu)};
            //创建对话框
            AlertDialog.Builder dialog = new AlertDialog.Builder(WaiterOrderActivity.this);
            //设置对话框的标题
            dialog.setTitle(getResources().getString(R.string.select_one));

            //设置对话框单选框
            dialog.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    choose = which;
                }
            });

            //设置对话框的确定按钮
            dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // 0 deletes only the local picture file, and refreshes only if the file
                    // existed; 1 deletes the menu item through DelMenuxTask.
                    if (choose == 0) {
                        String currentPicPath = BitMapUtils2.getMenuPicUrl(menux);
                        File file = new File(currentPicPath);
                        if (file.exists()) {
                            file.delete();
                            notifyDataSetChanged();
                            initBigImgPosition(ttmMenuxs);
                        }

                    } else if (choose == 1) {
                        new DelMenuxTask().execute(menux);
                    }
                }
            });
            //设置对话框的取消按钮
            dialog.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
            //显示对话框
            dialog.show();

        }

        @Override
        public int getItemCount() {
            return mData.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            ImageView image;
            TextView nameEn;
            TextView nameCh;

            public MyViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.img);
                nameEn = itemView.findViewById(R.id.nameEn);
                nameCh = itemView.findViewById(R.id.nameCh);
            }
        }
    }

    /**
     * Records the charge and builds the receipt text for the paid order, but does not print it.
     */
    private class ChargeDataOrderQRCodeDemoTask extends AsyncTask<PaymentResponse, String, PrintContent> {

        @Override
        protected PrintContent doInBackground(PaymentResponse... params) {
            String prtstr = "";
            String str = "";
            String QR_string = "";
            String downloadDinfo = "";

            // Whatever is built here is stored in the printContent field, not sent to a printer.
            // Fields stay null when the printTheCheck branch runs or signature printing is off.
            printContent = new PrintContent();
            try {
                tempOrderId = currOrderId;
                // The temporary id is swapped for a real one. If the result still contains "X", a
                // second conversion is tried. The temporary id is kept in tempOrderId so the
                // signature record can link both ids.
                currOrderId = DbService.setTmpToRealOrderId(currOrderId);
                if (currOrderId.contains("X")) {
                    currOrderId = DbService.setTmpToRealOrderId(currOrderId);
                }
                // Tax is rounded with the configured rounding type, then shown with two decimals.
                // A null guest count is sent as "1".
                OrderDao.setaddorderinvoice(currOrderId, ttl, ttl,
                        DiApplication.getLogin().userid,
                        taxRate + "",
                        totalPriceNoTax + "",
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxPrice + "", DiSettings.AmountRoundType))) + "",
                        customTip,
                        StringUtils.ifNull(guestNum, "1") + "");
                DbService.fireOrderData(tableNo, currOrderId, "HERE"); // transfer data
                Payment p = new Payment();
                p.setOrdnumid(currOrderId);
                p.setPayby("ISERV");
                // RequestedAmount is taken as a count of cents, so it is scaled by 0.01 and the
                // tip is taken off. For example, "1250" with a tip of "2.00" gives a tender of
                // 12.50 and a payment of 10.50.
                p.setPayment(StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(customTip)));
                // The job date is the first eight characters of the order id, so the id must be at
                // least eight characters long. A shorter id throws
                // StringIndexOutOfBoundsException, and neither catch block below handles it.
                p.setJobdate(currOrderId.substring(0, 8));
                p.setPaxIp(DiSettings.set_pax_ip);
                p.setTender(StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01));
                p.setCheckamt(StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01));
                p.setRecord_num(params[0].RefNum);
                p.setTran_seq(params[0].RefNum);
                p.setTip(customTip);
                //錄入BogusNumber信息
                p.setExpire(params[0].BogusAccountNum);
                p.setCardtype(params[0].CardType);
                OrderDao.addPaymentSql(p);
                OrderDao.addSettleLog(p.getTender());

                // PrinterID falls back to My_PosID when null. Only the value "1" builds the
                // receipt on this device; any other value hands printing to printTheCheck.
                if (!StringUtils.ifNull(DiSettings.PrinterID, DiSettings.My_PosID).equals("1")) {
                    DbService.printTheCheck(currOrderId, tableNo, "1", "", "CHARGE");
                } else {
                    SetPrintData printData = new SetPrintData(getApplicationContext());
                    boolean flag;
                    // The flag passed to the receipt builder is true only for table "XX".
                    if (tableNo.equals("XX")) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    String[] printstr = printData.SendNetPrintOrderData402(SetPrintDataUtils.PrinterSelect.netprinter, currOrderId, tableNo, 1, "CHARGE",
                            StringUtils.txtToNum(ttl), 0.0, mOrders, flag, guestNum, params[0], customTip);
                    str = printstr[0] + printstr[1];
                    downloadDinfo = PrinterUtils.downloadDinfo();
                    QR_string = PrinterUtils.qrcodeString(WaiterOrderActivity.this, model, currOrderId, ttl);
                    // With no QR text, the receipt ends with the thank-you text and three blank
                    // lines, and the download info is swapped for a plain page cut.
                    if (QR_string.equals("")) {
                        QR_string = SetPrintData.getThankInfo(false) + "\n\n\n";
                        downloadDinfo = PrinterUtils.CutPage("");
                    }
                    printContent.setStr(str);
                    printContent.setQrString(QR_string);
                    printContent.setDownloadDinfo(downloadDinfo);
                }

                SignatureDao.s_Set_UpdateSignInfo(tempOrderId, currOrderId, params[0].RefNum,
                        tableNo, DiSettings.set_pax_ip,
                        "10009", DiApplication.getLogin().userid, DiApplication.getLogin().username,
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01),
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(customTip)),
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].ApprovedAmount) * 0.01),
                        params[0].BogusAccountNum);

                printLabel();

                if (DiSettings.whether_print_signature) {
                    String qrcode = "";
                    // A failed QR lookup leaves qrcode empty, so the customer copy still prints.
                    try {
                        qrcode = PrinterUtils.qrcodeString(WaiterOrderActivity.this, model, currOrderId, ttl);
                    } catch (Exception e) {
                        // print the signature without a QR code
                    }

                    SetZRCardPrint setZrPrint = new SetZRCardPrint(WaiterOrderActivity.this);
                    prtstr = setZrPrint.SendCardSignature(params[0], tableNo, currOrderId, "HERE",
                            String.valueOf(totalPriceContainsTax), String.valueOf(totalPriceContainsTax), customTip);
                    //顾客联
                    String str1 = setZrPrint.SendCardSignatureCustomerCopy(params[0], tableNo, currOrderId, "HERE",
                            String.valueOf(totalPriceContainsTax), String.valueOf(totalPriceContainsTax), customTip, qrcode);
                    printContent.setPrtstr1(prtstr);
                    printContent.setPrtstr2(str1);
                }

            } catch (TcpException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return printContent;
        }

        @Override
        protected void onPostExecute(PrintContent print) {
            // With ordered QR codes on, the image flag is turned off and DIALOG_ORDERED_QRCODE opens with the
            // real order id. The returned print content is not used here.
            if (DiSettings.ordered_qrcode) {
                showImg = false;
                Bundle bundle = new Bundle();
                bundle.putString("orderId", currOrderId);
                bundle.putInt("act", 1);
                showFragmentDialog(DialogUtil.DIALOG_ORDERED_QRCODE, bundle);
            }
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
        }

    }

    /**
     * Records the charge and prints the receipt and the signature copies.
     */
    private class ChargeDataTask extends AsyncTask<PaymentResponse, String, Boolean> {

        @Override
        protected Boolean doInBackground(PaymentResponse... params) {
            try {
                String prtstr = "";
                String str = "";
                String QR_string = "";
                String downloadDinfo = "";
                HsUsbPrintDriver print = null;
                // The USB driver is only created when guest USB printing is on. Each USB_Write
                // below is guarded by the same setting.
                if (DiSettings.guest_usb_print) {
                    print = HsUsbPrintDriver.getInstance();
                    print.setCharsetName("BIG5");
                }

                tempOrderId = currOrderId;
                currOrderId = DbService.setTmpToRealOrderId(currOrderId);
                if (currOrderId.contains("X")) {
                    currOrderId = DbService.setTmpToRealOrderId(currOrderId);
                }
                SetPrintDataUtils utils = new SetPrintDataUtils(getApplicationContext());
                OrderDao.setaddorderinvoice(currOrderId, ttl, ttl,
                        DiApplication.getLogin().userid,
                        taxRate + "",
                        totalPriceNoTax + "",
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(taxPrice + "", DiSettings.AmountRoundType))) + "",
                        customTip,
                        StringUtils.ifNull(guestNum, "1") + "");
                DbService.fireOrderData(tableNo, currOrderId, "HERE"); // transfer data
                Payment p = new Payment();
                p.setOrdnumid(currOrderId);
                p.setPayby("ISERV");
                // Same cents-to-amount rule as the other charge task: tender is RequestedAmount ×
                // 0.01, and payment is tender minus customTip.
                p.setPayment(StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(customTip)));
                p.setJobdate(currOrderId.substring(0, 8));
                p.setPaxIp(DiSettings.set_pax_ip);
                p.setTender(StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01));
                p.setCheckamt(StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01));
                p.setRecord_num(params[0].RefNum);
                p.setTran_seq(params[0].RefNum);
                p.setTip(customTip);
                p.setExpire(params[0].BogusAccountNum);
                p.setCardtype(params[0].CardType);

                OrderDao.addPaymentSql(p);
                OrderDao.addSettleLog(p.getTender());

                if (!StringUtils.ifNull(DiSettings.PrinterID, DiSettings.My_PosID).equals("1")) {
                    DbService.printTheCheck(currOrderId, tableNo, "1", "", "CHARGE");
                } else {
                    SetPrintData printData = new SetPrintData(getApplicationContext());
                    boolean flag;
                    if (tableNo.equals("XX")) {
                        flag = true;
                    } else {
                        flag = false;
                    }
                    String[] printstr = printData.SendNetPrintOrderData402(SetPrintDataUtils.PrinterSelect.netprinter, currOrderId, tableNo, 1, "CHARGE",
                            StringUtils.txtToNum(ttl), 0.0, mOrders, flag, guestNum, params[0], customTip);
                    str = printstr[0] + printstr[1];
                    downloadDinfo = PrinterUtils.downloadDinfo();
                    QR_string = PrinterUtils.qrcodeString(WaiterOrderActivity.this, model, currOrderId, ttl);
                    if (QR_string.equals("")) {
                        QR_string = SetPrintData.getThankInfo(false) + "\n\n\n";
                        downloadDinfo = PrinterUtils.CutPage("");
                    }
                    // The charge receipt goes to exactly one printer: USB when guest USB printing
                    // is on, otherwise the network receipt printer.
                    if (DiSettings.guest_usb_print) {
                        print.USB_Write(str + QR_string + downloadDinfo);
                    } else {
                        utils.SendNetPrintReceiptData(str + QR_string + downloadDinfo, "R", true);
                    }
                }

                SignatureDao.s_Set_UpdateSignInfo(tempOrderId, currOrderId, params[0].RefNum,
                        tableNo, DiSettings.set_pax_ip,
                        "10009", DiApplication.getLogin().userid, DiApplication.getLogin().username,
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01),
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].RequestedAmount) * 0.01 - StringUtils.txtToNum(customTip)),
                        StringUtils.formatv("#0.00", StringUtils.txtToNum(params[0].ApprovedAmount) * 0.01),
                        params[0].BogusAccountNum);

                printLabel();

                if (DiSettings.whether_print_signature) {
                    String qrcode = "";
                    try {
                        qrcode = PrinterUtils.qrcodeString(WaiterOrderActivity.this, model, currOrderId, ttl);
                    } catch (Exception e) {
                        // print the signature without a QR code
                    }
                    SetZRCardPrint setZrPrint = new SetZRCardPrint(WaiterOrderActivity.this);
                    prtstr = setZrPrint.SendCardSignature(params[0], tableNo, currOrderId, "HERE",
                            String.valueOf(totalPriceContainsTax), String.valueOf(totalPriceContainsTax), customTip);
                    //顾客联
                    String str1 = setZrPrint.SendCardSignatureCustomerCopy(params[0], tableNo, currOrderId,
                            "HERE",
                            String.valueOf(totalPriceContainsTax), String.valueOf(totalPriceContainsTax),
                            customTip, qrcode);
                    // The merchant and customer signature copies both go to the network receipt
                    // printer. The customer copy is also written to USB when that is enabled.
                    utils.SendNetPrintReceiptData(prtstr, "R", true);
                    utils.SendNetPrintReceiptData(str1, "R", true);
                    if (DiSettings.guest_usb_print) {
                        print.USB_Write(str1);
                    }

                }

            } catch (TcpException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean pay) {
            restRunnable();
            // The tip and order id are cleared so the next order on this screen does not reuse
            // them.
            customTip = "";
            currOrderId = "";
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            //开始闲时提醒
            remindAfterPay(1);

        }
    }

    /**
     * Saves the new order lines under the table's order id, then updates the table status.
     */
    private class UploadOrderTask extends AsyncTask<List<Order>, ProgressValue, Boolean> {
        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.setText("Transferring data...");
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(List<Order>... params) {
            List<Order> ordList = params[0];
            /*
             * if no orderId, get it
             */
            if (StringUtils.isEmpty(currOrderId)) {
                try {
                    currOrderId = DbService.getTableCurrOrderID2(tableNo);
                } catch (Exception e1) {
                    currOrderId = "";
                }
                if (currOrderId.equals("")) {
                    try {
                        currOrderId = OrderDao.getNewOrdnumid();
                    } catch (TcpException e) {
                        return false;
                    }
                }
            }
            try {
                /*
                 * get SortID from mOrders
                 */
                int orderSort = 0;
                for (Order ori : mOrders) {
                    /*
                     * skip orders without an autoid
                     */
                    if (ori.getAutoid() == null || ori.getAutoid().equals("")) continue;
                    if (ori.getSortID() > orderSort) {
                        orderSort = ori.getSortID();
                    }
                }
                /*
                 * save order to db
                 */
                for (Order ord : ordList) {
                    // Lines with this menu guid are never saved. A null menu guid throws here, and
                    // the outer catch then reports failure.
                    if (ord.getMenuguid().equals("hzc406491253")) {
                        continue;
                    }

                    // A line with an autoid is already stored and must not be inserted again.
                    if (ord.getAutoid() != null && !ord.getAutoid().equals("")) {
                        /*
                         * already saved order
                         */
                        continue;
                    }
                    orderSort += 100;
                    ord.setSortID(orderSort);
                    // A failed insert is logged and the loop goes on, so the task can still report
                    // success with some lines missing.
                    try {
                        OrderDao.addOrderSql(ord);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                /*
                 * all fired | all unfired | partial
                 */
                boolean existFired = false;
                boolean existUnFired = false;
                // The status is worked out from every line stored under the order, not just the
                // ones uploaded now. Only unfired lines sets BEGIN and updates the table's floor.
                // A mix of fired and unfired lines sets SENT_PART. All fired, or no lines, leaves
                // the table status as it is.
                List<Order> orderlist = OrderDao.findById(currOrderId);
                for (Order ord : orderlist) {
                    if (ord.isFired()) {
                        existFired = true;
                    } else {
                        existUnFired = true;
                    }
                }
                if (!existFired && existUnFired) {
                    TableDao.updateTable(floorNum, tableNo);
                    TableDao.updateTableStatus(tableNo, "BEGIN");
                } else if (existFired && existUnFired) {
                    TableDao.updateTableStatus(tableNo, "SENT_PART");
                }


                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean pass) {
            super.onPostExecute(pass);
            loadDialog.dismiss();
            // Success closes the screen; failure keeps it open and shows the tip dialog.
            if (pass) {
                WaiterOrderActivity.this.finish();
            } else {
                showTipDialog(true);
            }
        }
    }

    /**
     * Loads the current order's lines into mOrders. Returns false only when no order id could be
     * resolved. A TcpException still returns true, so onPostExecute refreshes with whatever
     * mOrders holds.
     */
    private class FindOrderListDataTask2 extends AsyncTask<String, String, Boolean> {
        private LoadDialog loadDialog;
        private String flag;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            flag = params[0];
            try {
                String id = "";
                // A null table number is turned into "XX", and "XX" is then handled as having no
                // table.
                if (tableNo == null) {
                    tableNo = "XX";
                    id = "";
                } else {
                    id = DbService.getTableCurrOrderID2(tableNo);
                }
                // With no table, the id already held in currOrderId is reloaded instead of looking
                // one up.
                if (tableNo.equals("XX")) id = currOrderId;
                // With no order id there is nothing to show, so the list is emptied and the
                // post-step skips refreshing.
                if (StringUtils.isEmpty(id)) {
                    mOrders.clear();
                    return false;
                }
                mOrders.clear();
                mOrders.addAll(OrderDao.findById(id));
                // Any lines found fix the floor and current order id, and re-arm tablelock for the
                // next time the order comes back empty.
                if (mOrders != null && mOrders.size() > 0) {
                    floorNum = mOrders.get(0).getFloorid();
                    currOrderId = id;
                    tablelock = true;
                } else {
                    if (DiSettings.set_togo_guest_self_help_model) {
                        // tablelock makes the status reset run once per empty spell instead of on
                        // every reload.
                        if (tablelock) {
                            TableDao.updateTableStatus(tableNo, "");
                            tablelock = false;
                        }
                    }
                }
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            loadDialog.dismiss();
            // No order id yet, for example a new table or a false result, so a fresh order number
            // is fetched.
            if (currOrderId.equals("")) {
                new GetOrderIdFirstTask().execute("");
            }
            if (aBoolean) {
                // electOrder only runs for shared dine-in tables.
                if (DiSettings.share_table && model.equals("DINE_IN")) {
                    electOrder();
                }
                UPdateList();
                afterFindOrderList(flag);
            }
            if (DiSettings.set_togo_guest_self_help_model) {
                mAutoUpdate_falg = true;
            }
        }
    }

    /**
     * Same lookup as FindOrderListDataTask2, but it uses findById2 and tracks the earliest line
     * time in sTime. With flag "1" it groups a shared table's orders instead of choosing one.
     */
    private class FindOrderListDataTask extends AsyncTask<String, String, Boolean> {
        private LoadDialog loadDialog;
        private String flag;
        private List<Order> oList = new ArrayList<Order>();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            flag = params[0];
            try {
                String id = "";
                if (tableNo == null) {
                    tableNo = "XX";
                    id = "";
                } else {
                    id = DbService.getTableCurrOrderID2(tableNo);
                }
                if (tableNo.equals("XX")) id = currOrderId;
                if (StringUtils.isEmpty(id)) {
                    mOrders.clear();
                    return false;
                }
                List<Order> list = OrderDao.findById2(id);
                // Scans every line before mOrders is replaced, so sTime covers the whole order.
                for (int i = 0; i < list.size(); i++) {
                    Order order = list.get(i);
                    try {
                        // A create time that does not match this pattern, or is null, throws and
                        // is skipped silently. That line then has no effect on sTime.
                        SimpleDateFormat currentTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String createTime = order.getCreatetime();
                        android.util.Log.i("test", "createTime:" + createTime);
                        Date date = currentTime.parse(createTime);
                        // Zero means unset. sTime is only lowered and never reset here. Lines at
                        // 1000 and 800 ms give 800, and a later load at 900 keeps 800.
                        if(sTime==0){
                            sTime = date.getTime();
                        }else{
                            if(date.getTime()<sTime){
                                sTime = date.getTime();
                            }
                        }
                    } catch (Exception ex){}
                }
                mOrders.clear();
                mOrders.addAll(list);
                // mOrders was just changed off the UI thread, so the adapter is told on the UI
                // thread before the post-step runs.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        myOrderAdapter.notifyDataSetChanged();
                    }
                });
                if (mOrders != null && mOrders.size() > 0) {
                    floorNum = mOrders.get(0).getFloorid();
                    currOrderId = id;
                    tablelock = true;
                } else {
                    if (DiSettings.set_togo_guest_self_help_model) {
                        if (tablelock) {
                            TableDao.updateTableStatus(tableNo, "");
                            tablelock = false;
                        }
                    }
                }

            } catch (TcpException e) {
                e.printStackTrace();
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            myOrderAdapter.notifyDataSetChanged();
            loadDialog.dismiss();
            if (currOrderId.equals("")) {
                new GetOrderIdFirstTask().execute("");
            }
            if (aBoolean) {
                // Flag "1" groups the shared table's orders, and any other flag picks a single
                // order. Both happen only for shared dine-in tables.
                if (flag.equals("1") && DiSettings.share_table && model.equals("DINE_IN")) {
                    shareTableGroupOrder();
                } else if (!flag.equals("1") && DiSettings.share_table && model.equals("DINE_IN")) {
                    electOrder();
                }
                UPdateList();
                menuChooseAdapter.notifyDataSetChanged();
            }
            historyOrderList.clear();
            historyOrderList.addAll(oList);
            // Re-applies the favourite-panel state through the focus handler after the lists
            // change.
            onWindowFocusChanged(canOpenFavorite);
            if (DiSettings.set_togo_guest_self_help_model) {
                mAutoUpdate_falg = true;
            }
        }
    }

    /**
     * Fetches sold-out menu items and copies quantities onto them from ttmMenuxs.
     */
    private class SoldOutTask extends AsyncTask<String, String, Boolean> {

        private List<Menux> list;

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                list = MenuxDao.getSoldOut();
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // If the fetch failed, list is still null and nothing is merged. An empty ttmMenuxs
            // also skips the merge.
            if (list != null && list.size() > 0
                    && ttmMenuxs != null && ttmMenuxs.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    Menux menux = list.get(i);
                    for (int j = 0; j < ttmMenuxs.size(); j++) {
                        Menux menux2 = ttmMenuxs.get(j);
                        // Items are matched by menuguid. If several entries in ttmMenuxs share a
                        // guid, the last one's quantity wins.
                        if (menux.getMenuguid().equals(menux2.getMenuguid())) {
                            menux.setQty(menux2.getQty());
                        }
                    }
                }
            }
        }
    }

    /**
     * Lists sauces for one order line. Tapping the tick image or the name toggles isChecked.
     * Tapping the edit icon or the price makes that sauce the selected one and swaps the done
     * panel for the number pad.
     */
    public class ModifyAdapter extends BaseAdapter {

        List<Sauce> data;
        Order mOrd;

        public ModifyAdapter(List<Sauce> data, Order mOrd) {
            this.data = data;
            this.mOrd = mOrd;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int i) {
            return data.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            Mholder mholder;
            // Rows are recycled through the Mholder tag. Listeners are reattached on every bind so
            // that they use the current position.
            if (view == null) {
                view = LayoutInflater.from(WaiterOrderActivity.this).inflate(R.layout.select_menu_listview, viewGroup, false);
                mholder = new Mholder();
                mholder.image = (ImageView) view.findViewById(R.id.image);
                mholder.iv_edit = (ImageView) view.findViewById(R.id.iv_edit);
                mholder.tv = (TextView) view.findViewById(R.id.tv);
                mholder.tv_price = (TextView) view.findViewById(R.id.tv_price);
                mholder.layout = (LinearLayout) view.findViewById(R.id.layout);
                view.setTag(mholder);
            } else {
                mholder = (Mholder) view.getTag();
            }
            if (data.get(position).isChecked()) {
                mholder.image.setBackgroundResource(R.drawable.selected);
            } else {
                mholder.image.setBackgroundResource(R.drawable.notselected);
            }
            // yuy chooses the English sauce name. Otherwise the Chinese name is shown.
            if (yuy) {
                mholder.tv.setText(data.get(position).getSauceen());
            } else {
                mholder.tv.setText(data.get(position).getSaucech());
            }
            mholder.tv_price.setVisibility(View.VISIBLE);
            String price = data.get(position).getSauceprice() + "";
            mholder.tv_price.setText(StringUtils.DefaultCurrencyUnit() +price + " ");
            mholder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (data.get(position).isChecked()) {
                        data.get(position).setChecked(false);
                    } else {
                        data.get(position).setChecked(true);
                    }
                    notifyDataSetChanged();
                }
            });
            mholder.tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (data.get(position).isChecked()) {
                        data.get(position).setChecked(false);
                    } else {
                        data.get(position).setChecked(true);
                    }
                    notifyDataSetChanged();
                }
            });
            // This is an identity check, so only the exact Sauce object held in selectedSauce
            // turns red. Other rows are black when checked and gray when not.
            if (selectedSauce != null && selectedSauce == data.get(position)) {
                mholder.tv.setTextColor(Color.RED);
            } else if (data.get(position).isChecked()) {
                mholder.tv.setTextColor(Color.BLACK);
            } else {
                mholder.tv.setTextColor(Color.GRAY);
            }
            mholder.iv_edit.setVisibility(View.VISIBLE);
            // Once a sauce is chosen, the number pad replaces the done buttons.
            mholder.iv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Sauce sauce = data.get(position);
                    selectedSauce = sauce;
                    notifyDataSetChanged();
                    ll_done_layout.setVisibility(View.GONE);
                    ll_num_layout.setVisibility(View.VISIBLE);
                }
            });
            mholder.tv_price.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Sauce sauce = data.get(position);
                    selectedSauce = sauce;
                    notifyDataSetChanged();
                    ll_done_layout.setVisibility(View.GONE);
                    ll_num_layout.setVisibility(View.VISIBLE);
                }
            });
            return view;
        }

        public class Mholder {
            ImageView image, iv_edit;
            TextView tv, tv_price;
            LinearLayout layout;
        }
    }

    private class OtherOnTouchListenerForSal0 implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getPointerCount() > 1) return true;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                buttonId = v.getId();
                // Unlike MyOnTouchListenerForSal0, this listener always passes true, whatever
                // settingPrice is.
                sal0.setLayoutCanNotWrite(true);
            }
            return false;
        }
    }

    /**
     * Handles the fifteen function buttons. A button with text gets its own panel highlighted, and
     * the tag is then run as a command.
     */
    private class MyButtonListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Button item_btn = (Button) v;
            // A button with empty text gets no highlight, but its tag command below still runs.
            if (!item_btn.getText().toString().equals("")) {
                switch (v.getId()) {

                    case R.id.btn_fun_0:
                        setMdfLayout();
                        rl_fun_0.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_1:
                        setMdfLayout();
                        rl_fun_1.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_2:
                        setMdfLayout();
                        rl_fun_2.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_3:
                        setMdfLayout();
                        rl_fun_3.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_4:
                        setMdfLayout();
                        rl_fun_4.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_5:
                        setMdfLayout();
                        rl_fun_5.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_6:
                        setMdfLayout();
                        rl_fun_6.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_7:
                        setMdfLayout();
                        rl_fun_7.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_8:
                        setMdfLayout();
                        rl_fun_8.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_9:
                        setMdfLayout();
                        rl_fun_9.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_10:
                        setMdfLayout();
                        rl_fun_10.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_11:
                        setMdfLayout();
                        rl_fun_11.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_12:
                        setMdfLayout();
                        rl_fun_12.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_13:
                        setMdfLayout();
                        rl_fun_13.setBackgroundResource(R.drawable.catx_item3);
                        break;
                    case R.id.btn_fun_14: {
                        setMdfLayout();
                        rl_fun_14.setBackgroundResource(R.drawable.catx_item3);
                    }
                    break;
                    default:
                        break;
                }
            }

            try {
                // The tag must be a String. A null or non-String tag throws, and the exception is
                // caught and logged.
                String commandstring = ((String) v.getTag()).toUpperCase();
                dealWithCommandstr(commandstring);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * Whatever the command string, this clears the pending modify type in both languages and
         * leaves modify mode.
         */
        private void dealWithCommandstr(String strupper) {
            modify_type_ch = "";
            modify_type_en = "";
            chooseModify = false;
        }
    }

    private class NumButtonListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Every key press on the pad first calls setNumLayoutCannotWrite(), before the typed
            // price changes.
            setNumLayoutCannotWrite();
            switch (v.getId()) {
                case R.id.btn_num0:
                    new_price += "0";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);
                    break;
                case R.id.btn_num1:
                    new_price += "1";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.btn_num2:
                    new_price += "2";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.btn_num3:
                    new_price += "3";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.btn_num4:
                    new_price += "4";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.btn_num5:
                    new_price += "5";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.btn_num6:
                    new_price += "6";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.btn_num7:
                    new_price += "7";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.btn_num8:
                    new_price += "8";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.btn_num9:
                    new_price += "9";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.btn_num_point:
                    // A decimal point is refused as the first character and refused a second time.
                    // For example, "12" becomes "12.", but "12." stays "12.".
                    if (new_price.equals("")) {
                        break;
                    }
                    if (new_price.contains(".")) {
                        break;
                    }
                    new_price += ".";
                    tv_new_price.setText(new_price);
                    rl_new_price.setVisibility(View.VISIBLE);

                    break;
                case R.id.iv_delete:
                    // Removes the last typed character. Once the text is empty the price display
                    // is hidden, and pressing again does nothing more.
                    if (new_price.length() != 0) {
                        new_price = new_price.substring(0, new_price.length() - 1);
                        tv_new_price.setText(new_price);
                        if (new_price.length() == 0) {
                            rl_new_price.setVisibility(View.INVISIBLE);
                        }
                    } else {
                        rl_new_price.setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.id.iv_num_ok:
                    // Nothing happens while the search keyword is blank, whatever price has been
                    // typed.
                    String search = input_search_keyword.getText().toString();
                    if (!search.equals("")) {
                        double new_cost = StringUtils.txtToNum(new_price);
                        // In modify mode the typed price applies to the selected ordered dish, so
                        // a selection is required. Otherwise the keyword and price open a new
                        // item.
                        if (isModify) {
                            if (selectedOrder == null) {
                                ToastUtils.showLong(WaiterOrderActivity.this, "请在已点菜的列表中选择要改码的菜");

                            } else {
                                newModify(search, new_cost);
                            }
                            break;
                        }
                        openItem(search, new_cost);

                    }
                    break;
            }
        }
    }

    /**
     * Shows stored prices as a grid of buttons. A tap applies a price, and a long press may delete
     * it from the "modifyprice" table.
     */
    public class ModifyPriceAdapter extends RecyclerView.Adapter<ModifyPriceAdapter.MyViewHolder> {
        private List<MPrice> mData;
        private Context context;

        public ModifyPriceAdapter(WaiterOrderActivity listener, List<MPrice> mData) {
            this.mData = mData;
            this.context = listener;
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            RelativeLayout menuItemLayout;
            TextView name;
            TextView tv_price;
            LinearLayout layout;
            TextView code;

            public MyViewHolder(View itemView) {
                super(itemView);

                menuItemLayout = (RelativeLayout) itemView.findViewById(R.id.menuItemLayout);
                name = (TextView) itemView.findViewById(R.id.name);
                tv_price = (TextView) itemView.findViewById(R.id.tv_price);
                layout = (LinearLayout) itemView.findViewById(R.id.layout);
                code = (TextView) itemView.findViewById(R.id.code);

            }
        }

        @Override
        public ModifyPriceAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(WaiterOrderActivity.this).inflate(R.layout.menu_choose_item2, parent, false);
            ViewGroup.LayoutParams layoutParams = inflate.getLayoutParams();
            // Each cell is a sixth of the list's width and half its height, so six columns and two
            // rows fill the visible area. A 600 px wide list gives 100 px cells.
            layoutParams.width = rv_price1.getWidth() / 6;
            layoutParams.height = rv_price1.getHeight() / 2;
            MyViewHolder holder = new MyViewHolder(inflate);
            return holder;
        }

        @Override
        public void onBindViewHolder(ModifyPriceAdapter.MyViewHolder holder, final int position) {
            // Only the name view is used, and it shows the stored price as text. The price and
            // code views stay hidden.
            holder.tv_price.setVisibility(View.GONE);
            holder.code.setVisibility(View.GONE);
            holder.name.setText(mData.get(position).getPrice() + "");
            holder.layout.setBackgroundResource(R.drawable.menu_ctrlbar);
            ViewGroup.MarginLayoutParams itemParams = (ViewGroup.MarginLayoutParams) holder.layout.getLayoutParams();
            itemParams.setMargins(0, 0, 0, 0);
            holder.layout.requestLayout();

            // The MPrice is kept in the tag so that both click handlers read the price of the cell
            // that was pressed.
            holder.layout.setTag(mData.get(position));
            holder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MPrice price = (MPrice) v.getTag();
                    double new_cost = price.getPrice();
                    String search = input_search_keyword.getText().toString();
                    // Tapping a stored price applies it to the current keyword without typing it
                    // on the pad.
                    newModify(search, new_cost);
                }
            });
            holder.layout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MPrice price1 = (MPrice) v.getTag();
                    final double price = price1.getPrice();
                    // Prices whose number is below 5 offer no delete prompt. Returning true still
                    // consumes the long press, so no tap follows it.
                    if (price1.getNumber() < 5) {
                        return true;
                    }
                    final TipDialog dialog = new TipDialog(WaiterOrderActivity.this, getResources().getString(R.string.tip),
                            getResources().getString(R.string.ok),
                            getResources().getString(R.string.cancel));
                    dialog.setTextView(getResources().getString(R.string.delete_tip));
                    dialog.show();
                    dialog.setOk(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if (helper == null) {
                                helper = new ModifyPriceOpenHelper(WaiterOrderActivity.this);
                            }
                            SQLiteDatabase db = helper.getReadableDatabase();
                            // Rows are matched on the price's text form, so 12.5 deletes rows
                            // whose price is "12.5". The list is rebuilt after the database is
                            // closed.
                            db.delete("modifyprice", "price=?", new String[]{price + ""});
                            db.close();
                            showModifyPrice();
                        }
                    });
                    dialog.setCanel(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    return true;
                }
            });
        }

        @Override
        public int getItemCount() {
            return mData.size();
        }
    }

    private class NewOrderDataTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // A TcpException here is only logged, and the task still reports true. The failure
                // toast below is therefore reached only when model is neither DINE_IN nor TOGO.
                OrderDao.NewOrder(currOrderId);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            if (result && model.equals("DINE_IN")) {
                mNoTouchTime = 0;
                builder = new AlertDialog.Builder(WaiterOrderActivity.this);
                LinearLayout ll = new LinearLayout(WaiterOrderActivity.this);
                final EditText et = new EditText(WaiterOrderActivity.this);
                et.setHint(StringUtils.labelInfo(WaiterOrderActivity.this, "tableName"));
                ll.setOrientation(LinearLayout.VERTICAL);
                ll.addView(et);
                builder.setTitle(getString(R.string.tip))
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setView(ll)
                        .setPositiveButton(getString(R.string.ok) + "", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // A blank or all-space table name starts no lookup. The button
                                // still closes the dialog, and the dialog cannot be cancelled any
                                // other way.
                                if (!et.getText().toString().trim().equals("")) {
                                    closeInputKeybor(et);
                                    mNoTouchTime = 0;
                                    tableNo = et.getText().toString().trim();
                                    // The order id is cleared before the order list is reloaded
                                    // for the newly entered table.
                                    currOrderId = "";
                                    new FindOrderListDataTask().execute("");

                                }
                            }
                        });

                builder.setCancelable(false);
                typeDialog = builder.create();
                typeDialog.show();
            } else if (result && model.equals("TOGO")) {
                currOrderId = "";
                new FindOrderListDataTask().execute("");
            } else {
                ToastUtils.showFailure(WaiterOrderActivity.this, R.string.msg_network_not_active);
            }
        }
    }

    private class UploadOrderTask2 extends AsyncTask<List<Order>, ProgressValue, Boolean> {

        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.setText("Transferring data...");
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(List<Order>... params) {
            List<Order> orders = params[0];

            // An existing currOrderId is kept. Otherwise the table's current order is looked up,
            // and a lookup exception counts as no order. Only then is a new id requested, and a
            // failed request aborts the upload.
            if (StringUtils.isEmpty(currOrderId)) {
                try {
                    currOrderId = DbService.getTableCurrOrderID2(tableNo);
                } catch (Exception e) {
                    currOrderId = "";
                }

                if (currOrderId.equals("")) {
                    try {
                        currOrderId = OrderDao.getNewOrdnumid();
                    } catch (TcpException e) {
                        return false;
                    }
                }
            }
            // New lines are numbered after the highest sort id among already saved lines, meaning
            // those with a non-empty autoid. Each new line gets 100 more. With a saved maximum of
            // 300, two new lines get 400 and 500.
            int maxSortID = 0;
            try {
                for (Order xorder : mOrders) {
                    if (xorder.getAutoid() != null && !xorder.getAutoid().equals("")) {
                        if (xorder.getSortID() > maxSortID) {
                            maxSortID = xorder.getSortID();
                        }
                    }
                }
                for (Order order : orders) {
                    // Lines that already have an autoid are not sent again, and neither are lines
                    // with that fixed menuguid.
                    if (!order.getMenuguid().equals("hzc406491253") &&
                            (order.getAutoid() == null || order.getAutoid().equals(""))) {
                        maxSortID += 100;
                        order.setSortID(maxSortID);
                        try {
                            OrderDao.addOrderSql(order);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
            // On success the card-payment prompt follows. On failure a tip dialog is shown with
            // false.
            if (result) {
                showTipCreditCard();
            } else {
                showTipDialog(false);
            }
        }
    }

    private class GetNewOrdnumidTask extends AsyncTask<String, Void, Boolean> {

        String newOrdnumid = "";
        String tableNumber = "";

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                newOrdnumid = OrderDao.getNewOrdnumid();
                // The table number is the last four characters of the new order id, so an id
                // ending in "0123" gives "0123". The id must be at least four characters long.
                tableNumber = newOrdnumid.substring(newOrdnumid.length() - 4);
            } catch (TcpException e) {
                e.printStackTrace();
                tableNumber = params[0];
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result && !newOrdnumid.equals("")) {
                // Arguments are passed in this order: the derived table number, the current order
                // id, then the new order id.
                new TakeoutToDineinTask().execute(tableNumber, currOrderId, newOrdnumid);
            } else {
                // On failure only an open progress dialog is closed. No message is shown.
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }

            }

        }
    }

	@SuppressLint("StaticFieldLeak")
	class GiveBillTask2 extends AsyncTask<Void, Void, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.loadDialog = new LoadDialog(WaiterOrderActivity.this);
			this.loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			// superOrders refers to the same list as mOrders, so sort IDs and customer data set
			// below also show in the lines passed to the receipt.
			List<Order> superOrders = mOrders;
			// An order ID is resolved first: the table's current one, or a new one if none comes
			// back. Only failing to get a new ID aborts the task with false.
			if (StringUtils.isEmpty(currOrderId)) {
				try {
					currOrderId = DbService.getTableCurrOrderID2(tableNo);
				} catch (Exception e) {
					currOrderId = "";
				}

				if (currOrderId.equals("")) {
					try {
						currOrderId = OrderDao.getNewOrdnumid();
					} catch (TcpException e) {
						return false;
					}
				}
			}

			if (model.equals("TOGO")) {
				// The first 13 UUID characters are 8 hex digits, a dash and 4 hex digits.
				// Splitting on the dash and joining gives a 12-character crid. It is used if
				// addCustomer2 fails; otherwise the returned ID replaces it.
				String[] strs = UUID.randomUUID().toString().trim()
						.substring(0, 13).split("-");
				crid = strs[0] + strs[1];
			}
			String crtel = cr_tel;
			Customer customer = new Customer();
			customer.setIdnumber(crid);
			customer.setPhone(crtel);
			customer.setDriver1(crtel);
			customer.setShipname(cr_name);
			customer.setShipto(cr_address);
			customer.setAddr_stname(cr_address);
			customer.setMarktxt(cr_memo);
			Bill bill = new Bill();
			bill.setCrtel(customer.getPhone());
			bill.setCrname(customer.getShipname());
			bill.setCraddress(customer.getShipto());
			bill.setMemoeng(customer.getMarktxt());
			if (model.equals("TOGO")) {
				try {
					crid = OrderDao.addCustomer2(bill);
				} catch (TcpException e2) {

					e2.printStackTrace();
				}
			}
			try {
				int maxId = 0;
				for (Order currOrder : mOrders) {
					if (currOrder.getAutoid() != null
							&& !currOrder.getAutoid().equals("")
							&& currOrder.getSortID() > maxId) {
						maxId = currOrder.getSortID();
					}
				}

				for (Order tmp : superOrders)
					if (!tmp.getMenuguid().equals("hzc406491253")
							&& (tmp.getAutoid() == null || tmp.getAutoid()
							.equals(""))) {
						maxId += 100;
						tmp.setSortID(maxId);
						if (model.equals("TOGO")) {
							tmp.setCrid(crid);
							tmp.setTel(crtel);
							tmp.setAddr_address(cr_address);
							tmp.setCustomer(customer);
						}
						try {
							OrderDao.addOrderSql(tmp);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				// The temporary order ID is swapped for a real one before firing. If that fails,
				// the temporary ID is kept and used for firing and printing.
				try {
					currOrderId = DbService.setTmpToRealOrderId(currOrderId);
				} catch (TcpException e1) {
					e1.printStackTrace();
				}
				if (model.equals("TOGO")) {
					updateLocalCustomerInfo(customer);
				}
				DbService.fireOrderData(tableNo, currOrderId, "");
				if (model.equals("DINE_IN")) {
					TableDao.updateTable(floorNum, tableNo);
					TableDao.updateTableStatusAndIsPrinted(tableNo, "GETCHECK",
							"1");
				}

				HsUsbPrintDriver usbPrinter = null;

				// The charset is set on the shared USB driver before the receipt is written to it.
				if (DiSettings.guest_usb_print) {
					usbPrinter = HsUsbPrintDriver.getInstance();
					usbPrinter.setCharsetName("BIG5");
				}

				SetPrintDataUtils utilSetDate = new SetPrintDataUtils(
						getApplicationContext());
				String[] sendData = new SetPrintData(getApplicationContext())
						.PrintOrderDataPayCashier2(
								SetPrintDataUtils.PrinterSelect.netprinter,
								currOrderId, tableNo, 1, "CHARGE",
								StringUtils.txtToNum(ttl), 0.0, mOrders,
								guestNum, customTip, cr_tel);
				// The argument is true for every model except TOGO.
				String thankinfo = SetPrintData
						.getThankInfo(!model.equals("TOGO")) + "\n\n";
				String cutstr = PrinterUtils.CutPage("");
				String recepit = sendData[0] + sendData[1] + thankinfo + cutstr;
				if (DiSettings.guest_usb_print) {
					usbPrinter.USB_Write(recepit);

				}
				if (DiSettings.getBoolean("select_printer")) {
					try {
						DbService.printTableCheck2(currOrderId, tableNo);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The receipt goes to the network printer only when neither USB printing nor
				// select_printer handled it.
				if (!DiSettings.guest_usb_print
						&& !DiSettings.getBoolean("select_printer"))
					utilSetDate.SendNetPrintReceiptData(recepit, "R", true);
				if (!DiSettings.kitchen.equals("off")) {
					printKitchen();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Once an order ID exists this returns true. Exceptions inside the block are only
			// printed, so the activity still finishes.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			this.loadDialog.dismiss();
			if (result) {
				WaiterOrderActivity.this.finish();
			} else {
				ToastUtils.showFailure(getApplicationContext(),
						R.string.msg_network_err_please_try_again);
			}
		}
	}

	@SuppressLint("StaticFieldLeak")
	private class FirePartOrderTask2 extends
			AsyncTask<Void, ProgressValue, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.loadDialog = new LoadDialog(WaiterOrderActivity.this);
			this.loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			if (StringUtils.isEmpty(currOrderId)) {
				try {
					currOrderId = DbService.getTableCurrOrderID2(tableNo);
				} catch (Exception e) {
					currOrderId = "";
				}
				if (currOrderId.equals("")) {
					try {
						currOrderId = OrderDao.getNewOrdnumid();
					} catch (TcpException e) {
						return false;
					}
				}
			}

			int maxId = 0;
			for (Order currOrder : mOrders) {
				if (currOrder.getAutoid() != null
						&& !currOrder.getAutoid().equals("")
						&& currOrder.getSortID() > maxId) {
					maxId = currOrder.getSortID();
				}
			}

			int size = 0;
			List<String> fireIds = new ArrayList<String>();
			for (Order tmp : mOrders) {
				if (tmp.isChecked() && !tmp.isFired()) {
					// Here only a null autoid counts as unsaved, unlike the other tasks, which
					// also treat an empty autoid that way.
					if (tmp.getAutoid() == null) {
						maxId += 100;
						tmp.setSortID(maxId);
						try {
							OrderDao.addOrderSql(tmp);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					size += 1;
					fireIds.add(tmp.getGuid());
				}
			}

			try {
				if (size != 0) {
					// The array is sized to the number of IDs, so toArray fills it in place.
					String[] orderIdArray = new String[size];
					DbService.firePartOrderData(tableNo, currOrderId,
							fireIds.toArray(orderIdArray));
					TableDao.updateTable(floorNum, tableNo);
				}
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			this.loadDialog.dismiss();
			// This runs whatever the result, so checked lines show as fired even when firing
			// failed.
			for (Order tmp : mOrders) {
				if (tmp.isChecked() && !tmp.isFired()) {
					tmp.setFired(true);
				}
			}
			// Resets the select-all state, its checkbox icon and its label to the first state.
			cStatus = 1;
			iv_cb.setImageResource(R.drawable.checkbox_gou0);
			tv_cancel.setText(R.string.cancelall);
			UPdateList();
		}
	}

	private class FireOrderTask extends
			AsyncTask<List<Order>, ProgressValue, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.loadDialog = new LoadDialog(WaiterOrderActivity.this);
			this.loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(List<Order>... params) {
			List<Order> orders = params[0];

			if (StringUtils.isEmpty(currOrderId)) {
				try {
					currOrderId = DbService.getTableCurrOrderID2(tableNo);
				} catch (Exception e) {
					currOrderId = "";
				}
				if (currOrderId.equals("")) {
					try {
						currOrderId = OrderDao.getNewOrdnumid();
					} catch (TcpException e) {
						return false;
					}
				}
			}

			try {
				int maxId = 0;
				for (Order currOrder : mOrders) {
					if (currOrder.getAutoid() != null
							&& !currOrder.getAutoid().equals("")
							&& currOrder.getSortID() > maxId) {
						maxId = currOrder.getSortID();
					}
				}
				for (Order order : orders) {
					if (!order.getMenuguid().equals("hzc406491253")
							&& (order.getAutoid() == null || order.getAutoid()
									.equals(""))) {
						maxId += 100;
						order.setSortID(maxId);
						try {
							OrderDao.addOrderSql(order);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				// Only take-out and to-go orders swap the temporary ID before firing here.
				if (model.equals("TAKE_OUT") || model.equals("TOGO")) {
					try {
						currOrderId = DbService.setTmpToRealOrderId(currOrderId);
					} catch (TcpException e1) {
						e1.printStackTrace();
					}
				}
				DbService.fireOrderData(tableNo, currOrderId, "");
				if (model.equals("DINE_IN")) {
					TableDao.updateTable(floorNum, tableNo);
				}

				if (!DiSettings.kitchen.equals("off")) {
					printKitchen();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			this.loadDialog.dismiss();
			if (result) {
				WaiterOrderActivity.this.updateAfterFireAll();
			} else {
				ToastUtils.showFailure(getApplicationContext(),
						R.string.msg_network_err_please_try_again);
			}
		}
	}

	@SuppressLint("StaticFieldLeak")
	class CancelOrdersTask extends AsyncTask<Void, Void, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.loadDialog = new LoadDialog(WaiterOrderActivity.this);
			this.loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {

			// With cStatus 2 or 3 only checked, unfired lines are cancelled. Otherwise every
			// unfired line is. Fired lines and the "hzc406491253" line always stay.
			if (cStatus == 2 || cStatus == 3) {
				for (int i = 0; i < mOrders.size(); i++) {
					Order tmp = mOrders.get(i);
					if (tmp.isChecked() && !tmp.isFired()) {
						if (!tmp.getMenuguid().equals("hzc406491253")) {
							// Lines already saved (non-empty autoid) are zeroed in quantity and
							// price through DbService. Unsaved lines are only dropped from the
							// list.
							if (tmp.getAutoid() != null
									&& !tmp.getAutoid().equals("")) {
								try {
									DbService.setUpdateMenuQtyAndPrice(
											tmp.getGuid(),
											tmp.getMenuguid(),
											tmp.getId(), 0.0, 0.0);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							mOrders.remove(tmp);
							// Removing at index i shifts every later line down by one, so i is
							// stepped back to visit the line that moved into slot i. With lines A,
							// B, C and B removed at i=1, C moves to 1 and i-- makes the loop check
							// index 1 again.
							i--;
						}
					}
				}
			} else {
				for (int i = 0; i < mOrders.size(); i++) {
					Order tmp = mOrders.get(i);
					if (!tmp.isFired()) {
						if (!tmp.getMenuguid().equals("hzc406491253")) {
							if (tmp.getAutoid() != null
									&& !tmp.getAutoid().equals("")) {
								try {
									DbService.setUpdateMenuQtyAndPrice(
											tmp.getGuid(),
											tmp.getMenuguid(),
											tmp.getId(), 0.0, 0.0);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							mOrders.remove(tmp);
							i--;
						}
					}
				}
			}

			// && binds tighter than ||, so this reads: no lines left, or exactly one line left and
			// that line has menuguid "hzc406491253". Only then is a dine-in table with a non-empty
			// status cleared.
			if (mOrders.size() == 0
					|| mOrders.size() == 1
					&& mOrders.get(0).getMenuguid().equals("hzc406491253")) {
				if (model.equals("DINE_IN") && !tStatus.equals("")) {
					try {
						TableDao.updateTableStatus(tableNo, "");
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			this.loadDialog.dismiss();
			// A lone "hzc406491253" line is dropped from the list so the view shows it empty.
			if (mOrders.size() == 1
					&& mOrders.get(0).getMenuguid().equals("hzc406491253")) {
				mOrders.clear();
			}
			myOrderAdapter.notifyDataSetChanged();
			UPdateList();
		}
	}

	private class FireOrderAndExit extends
			AsyncTask<List<Order>, ProgressValue, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.loadDialog = new LoadDialog(WaiterOrderActivity.this);
			this.loadDialog.setText("Transferring data...");
			this.loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(List<Order>... params) {
			List<Order> orders = params[0];

			if (StringUtils.isEmpty(currOrderId)) {
				try {
					currOrderId = DbService.getTableCurrOrderID2(tableNo);
				} catch (Exception e) {
					currOrderId = "";
				}
				if (currOrderId.equals("")) {
					try {
						currOrderId = OrderDao.getNewOrdnumid();
					} catch (TcpException e) {
						return false;
					}
				}
			}

			try {
				int maxId = 0;
				for (Order currOrder : mOrders) {
					if (currOrder.getAutoid() != null
							&& !currOrder.getAutoid().equals("")
							&& currOrder.getSortID() > maxId) {
						maxId = currOrder.getSortID();
					}
				}
				for (Order order : orders) {
					if (!order.getMenuguid().equals("hzc406491253")
							&& (order.getAutoid() == null || order.getAutoid()
									.equals(""))) {
						maxId += 100;
						order.setSortID(maxId);
						try {
							OrderDao.addOrderSql(order);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
				DbService.fireOrderData(tableNo, currOrderId, "");
				TableDao.updateTable(floorNum, tableNo);
			} catch (Exception e) {
				e.printStackTrace();
				// Unlike the other fire tasks, any exception returns false, which keeps the
				// activity open without a message.
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			this.loadDialog.dismiss();
			if (result) {
				WaiterOrderActivity.this.finish();
			}
		}
	}

	private class UpdateSauceTask2 extends AsyncTask<Order, Void, Boolean> {

		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			this.loadDialog = new LoadDialog(WaiterOrderActivity.this);
			this.loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(Order... params) {
			Order tmp = params[0];

			double price = tmp.getPrice();
			double allprice = tmp.getAllprice();
			double saucePrice = tmp.getSaucePrice();
			List<Sauce> tsauces = tmp.getSauces();
			String aben = "";
			String achi = "";
			if (tsauces != null && tsauces.size() > 0) {
				aben = StringUtils.ifNull(tsauces.get(0).getSauceen(), "");
				achi = StringUtils.ifNull(tsauces.get(0).getSaucech(), "");
			}
			try {
				OrderDao.updateSause2(achi, aben, tmp.getGuid(), price,
						allprice, saucePrice);
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			this.loadDialog.dismiss();
		}
	}

	private class OrderQRCodeDemoTask2 extends
			AsyncTask<PrintContent, String, Boolean> {
		@Override
		protected Boolean doInBackground(PrintContent... printContent) {
			// Each task gets the USB printer only when guest_usb_print is set, so mUsbPrinter
			// stays null otherwise and every USB_Write must stay behind that same flag. BIG5 is
			// set before any write.
			PrintContent spec = printContent[0];
			HsUsbPrintDriver mUsbPrinter = null;
			try {
				if (DiSettings.guest_usb_print) {
					mUsbPrinter = HsUsbPrintDriver.getInstance();
					mUsbPrinter.setCharsetName("BIG5");
				}
				SetPrintDataUtils nw = new SetPrintDataUtils(getApplicationContext());
				// If the id chosen by StringUtils.ifNull from PrinterID and My_PosID is anything
				// but "1", the check is sent to the bound machine. Otherwise it prints here.
				if (!StringUtils.ifNull(DiSettings.PrinterID, DiSettings.My_PosID)
						.equals("1")) {// 送绑定机打印
					DbService.printTheCheck(currOrderId, tableNo, "1", "",
							"CHARGE");
				} else {// 本地打印
					if (DiSettings.guest_usb_print) {
						mUsbPrinter.USB_Write(spec.getStr());
						mUsbPrinter.USB_Write(spec.getQrString());
						mUsbPrinter.USB_Write(spec.getDownloadDinfo());
					} else {
						nw.SendNetPrintReceiptData(spec.getStr(),
								"R", spec.getQrString(),
								spec.getDownloadDinfo());
					}
				}
			} catch (TcpException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// This always returns true, even after a caught TcpException or InterruptedException,
			// so onPostExecute closes the screen whether or not printing worked.
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			finish();
		}
	}

	private class CashOrderQRCodeDemoTask extends
			AsyncTask<String, String, Boolean> {
		@Override
		protected Boolean doInBackground(String... params) {
			// This task only fills printContent. It writes to no printer itself, and on the
			// bound-machine path printContent stays empty.
			printContent = new PrintContent();
			try {
				// Keeps the temporary id, because for TAKE_OUT and TOGO the next line replaces
				// currOrderId with the real one.
				tempOrderId = currOrderId;
				if (model.equals("TAKE_OUT") || model.equals("TOGO")) {
					currOrderId = DbService.setTmpToRealOrderId(currOrderId);
				}
				// Must run after the id swap so the hold is recorded on the real order id.
				OrderDao.cashHold(currOrderId);
				if (!StringUtils.ifNull(DiSettings.PrinterID,
						DiSettings.My_PosID).equals("1")) {// 送绑定机打印
					DbService.printTheCheck(currOrderId, tableNo, "1", "",
							"CHARGE");
				} else {
					SetPrintData sp = new SetPrintData(getApplicationContext());
					String[] prtdata = sp.PrintOrderDataPayCashier(
							SetPrintDataUtils.PrinterSelect.netprinter, currOrderId, tableNo, 1,
							"CHARGE", StringUtils.txtToNum(ttl), 0, mOrders,
							guestNum, customTip);
					// PrintOrderDataPayCashier must return at least two entries; the receipt is
					// the first two joined.
					String receiptText = prtdata[0] + prtdata[1];
					String qrString = " ";
					String downloadDinfo = PrinterUtils.downloadDinfo();
					printContent.setStr(receiptText);
					printContent.setQrString(qrString);
					printContent.setDownloadDinfo(downloadDinfo);
				}
			} catch (TcpException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (DiSettings.ordered_qrcode) {
				// The static showImg is cleared before DIALOG_ORDERED_QRCODE opens. It only opens when
				// ordered_qrcode is on.
				showImg = false;
				Bundle bundle = new Bundle();
				bundle.putString("orderId", currOrderId);
				bundle.putInt("act", 2);
				showFragmentDialog(DialogUtil.DIALOG_ORDERED_QRCODE, bundle);
			}
		}
	}

	private class OrderQRCodeDemoTask extends
			AsyncTask<PrintContent, String, Boolean> {
		@Override
		protected Boolean doInBackground(PrintContent... printContent) {
			PrintContent spec = printContent[0];
			HsUsbPrintDriver mUsbPrinter = null;
			try {
				if (DiSettings.guest_usb_print) {
					mUsbPrinter = HsUsbPrintDriver.getInstance();
					mUsbPrinter.setCharsetName("BIG5");
				}
				SetPrintDataUtils nw = new SetPrintDataUtils(getApplicationContext());
				if (!StringUtils.ifNull(DiSettings.PrinterID, DiSettings.My_PosID)
						.equals("1")) {// 送绑定机打印
					DbService.printTheCheck(currOrderId, tableNo, "1", "",
							"CHARGE");
				} else {// 本地打印
					if (DiSettings.guest_usb_print) {
						mUsbPrinter.USB_Write(spec.getStr());
						mUsbPrinter.USB_Write(spec.getQrString());
						mUsbPrinter.USB_Write(spec.getDownloadDinfo());
					} else {
						nw.SendNetPrintReceiptData(spec.getStr(),
								"R", spec.getQrString(),
								spec.getDownloadDinfo());
					}
				}
				// The signature copies go to the network printer. With USB printing on, the second
				// copy is also written to USB.
				if (DiSettings.whether_print_signature) {
					nw.SendNetPrintReceiptData(spec.getPrtstr1(),
							"R", true);
					nw.SendNetPrintReceiptData(spec.getPrtstr2(),
							"R", true);
					if (DiSettings.guest_usb_print) {
						mUsbPrinter.USB_Write(spec.getPrtstr2());
					}
				}
			} catch (TcpException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// The tip and order id are cleared before finishing, so a later reuse of these fields
			// starts empty.
			restRunnable();
			customTip = "";
			currOrderId = "";
			finish();
		}
	}

	/**
	 * 打单及打小费流程部份
	 * 
	 */
	private class CashTask extends AsyncTask<String, String, Boolean> {
		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(WaiterOrderActivity.this);
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... params) {
			try {
				HsUsbPrintDriver mUsbPrinter = null;
				if (DiSettings.guest_usb_print) {
					mUsbPrinter = HsUsbPrintDriver.getInstance();
					mUsbPrinter.setCharsetName("BIG5");
				}
				SetPrintDataUtils nw = new SetPrintDataUtils(getApplicationContext());
				tempOrderId = currOrderId;
				if (model.equals("TAKE_OUT") || model.equals("TOGO")) {
					currOrderId = DbService.setTmpToRealOrderId(currOrderId);
				}
				OrderDao.cashHold(currOrderId);
				if (!StringUtils.ifNull(DiSettings.PrinterID,
						DiSettings.My_PosID).equals("1")) {
					DbService.printTheCheck(currOrderId, tableNo, "1", "",
							"CHARGE");
				} else {
					SetPrintData sp = new SetPrintData(
							getApplicationContext());
					String[] prtdata = sp.PrintOrderDataPayCashier(
							SetPrintDataUtils.PrinterSelect.netprinter, currOrderId, tableNo, 1,
							"CHARGE", StringUtils.txtToNum(ttl), 0, mOrders,
							guestNum, customTip);
					String receiptText = prtdata[0] + prtdata[1];
					String qrString = " ";
					String downloadDinfo = PrinterUtils.downloadDinfo();
					if(DiSettings.guest_usb_print){
						mUsbPrinter.USB_Write(receiptText);
						mUsbPrinter.USB_Write(qrString);
						mUsbPrinter.USB_Write(downloadDinfo);
					}
					// The network print runs whether or not USB also printed.
					nw.SendNetPrintReceiptData(receiptText, "R", qrString, downloadDinfo);
				}
			} catch (TcpException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			loadDialog.dismiss();
			finish();
		}
	}

	private class TmpToRealOrderIdDataTask extends
			AsyncTask<String, String, String> {
		@Override
		protected String doInBackground(String... params) {
			String newOrdId = "";
			try {
				newOrdId = DbService.setTmpToRealOrderId(currOrderId);
				currOrderId = newOrdId;
				HsUsbPrintDriver mUsbPrinter = null;
				if (DiSettings.guest_usb_print) {
					mUsbPrinter = HsUsbPrintDriver.getInstance();
					mUsbPrinter.setCharsetName("BIG5");
				}
				SetPrintDataUtils nw = new SetPrintDataUtils(getApplicationContext());
				SetPrintData sp = new SetPrintData(getApplicationContext());
				String[] prtdata = sp.PrintOrderDataPayCashier(
						SetPrintDataUtils.PrinterSelect.netprinter, currOrderId, tableNo, 1, "CHARGE",
						StringUtils.txtToNum(ttl), 0, mOrders, guestNum,
						customTip);

				String receiptText = prtdata[0] + prtdata[1];
				// The cut string is written after the thanks text, so the paper is cut below it.
				String qrString = PrinterUtils.CutPage("");
				String downloadDinfo = SetPrintData.getThankInfo(false) + "\n\n";
				if (DiSettings.guest_usb_print){
					mUsbPrinter.USB_Write(receiptText);
					mUsbPrinter.USB_Write(downloadDinfo);
					mUsbPrinter.USB_Write(qrString);
				} else {
					nw.SendNetPrintReceiptData(receiptText, "R",
							downloadDinfo, qrString);
				}
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return newOrdId;
		}

		@Override
		protected void onPostExecute(final String newOrdId) {
			new AlertDialog.Builder(WaiterOrderActivity.this)
					.setTitle("Tip")
					.setMessage(
							getString(R.string.kvd_chk_text)
									+ ": "
									+ newOrdId.substring(newOrdId.length() - 4)
									+ ""
									+ "\n"
									+ getResources().getString(
											R.string.save_tip))
					.setCancelable(false)
					.setPositiveButton(getString(R.string.ok),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									finish();
								}
							}).show();

		}
	}

	private class FireAllOrderTask extends AsyncTask<Void, Void, Boolean> {
		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(WaiterOrderActivity.this);
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// The order is sent to the kitchen before the table is updated and before labels
				// print. All kitchen steps are skipped when kitchen is "off".
				if (!DiSettings.kitchen.equals("off")) {
					DbService.fireOrderData(tableNo, currOrderId, "");
				}

				// Table "XX" has no table record to update. It is also the only case that prints a
				// packing slip.
				if (!tableNo.equals("XX")) {
					TableDao.updateTable(floorNum, tableNo);
				}

				if (!DiSettings.kitchen.equals("off")) {
					printLabel();
				}

				// For TOGO, the real id is taken before the receipt is built, so the receipt and
				// packing slip carry it.
				if (model.equals("TOGO")) {
					currOrderId = DbService.setTmpToRealOrderId(currOrderId);
				}
			    
				HsUsbPrintDriver mUsbPrinter = null;
				if (DiSettings.guest_usb_print) {
					mUsbPrinter = HsUsbPrintDriver.getInstance();
					mUsbPrinter.setCharsetName("BIG5");
				}
				SetPrintDataUtils nw = new SetPrintDataUtils(getApplicationContext());
				SetPrintData sp = new SetPrintData(getApplicationContext());
				String[] prtdata = sp.PrintOrderDataPayCashier(
						SetPrintDataUtils.PrinterSelect.netprinter, currOrderId, tableNo, 1, "CHARGE",
						StringUtils.txtToNum(ttl), 0, mOrders, guestNum,
						customTip);
				String receiptText = prtdata[0] + prtdata[1];
				String qrString = PrinterUtils.CutPage("");
				String downloadDinfo = SetPrintData.getThankInfo(true) + "\n\n";
				
				// The guest receipt prints when guest_print_togo_rec is on or the model is
				// TAKE_OUT. It is sent as one string with the cut at the end.
				if(DiSettings.guest_print_togo_rec || model.equals("TAKE_OUT")){
					if (DiSettings.guest_usb_print) {
						// 本机打印
						mUsbPrinter.USB_Write(receiptText + downloadDinfo +qrString);
					} else {
						nw.SendNetPrintReceiptData(receiptText +downloadDinfo +qrString,
								"R", true);
					}
				}
				if (!DiSettings.kitchen.equals("off")) {
					printKitchen();
					if (tableNo.equals("XX") && DiSettings.guest_print_togo_packing_rec){
						// Waits 500 ms after the kitchen print before the packing slip.
						Thread.sleep(500);
						nw.printPacking(currOrderId, 0, "", 0.0, 0.0, mOrders2, "TOGO",
					    		guestNum, false, "1");
					}
				}
			 
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			} catch (InterruptedException e) {
				// An interrupted sleep is only logged and the task still counts as done. Only a
				// TcpException reports failure.
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			loadDialog.dismiss();
			if (!result) {
				ToastUtils.showFailure(getApplicationContext(),
						R.string.msg_network_err_please_try_again);
				return;
			}
			// The after-fire refresh runs only on success. On failure a toast shows and the screen
			// stays as it was.
			updateAfterFireAll();
		}
	}

	private class ModifySauceTaskTest extends
			AsyncTask<Order, Void, Order> {
		@Override
		protected Order doInBackground(Order... params) {
			Order temp = params[0];
			try {
				// All sauces of the item are deleted first and then written again from the order,
				// so the stored list matches it exactly.
				OrderDao.delSauceList(temp.getGuid());
				List<Sauce> _sauces = temp.getSauces();
				if (_sauces.size() > 0) {
					for (Sauce sauce : _sauces) {
						try {
							DbService.setTypeInTmpSauce(temp.getId(), tableNo,
									temp.getGuid(), sauce.getSauceen(),
									sauce.getSaucech(),
									sauce.getSauceprice() + "");
						} catch (TcpException e) {
							// A failure on one sauce is logged and the rest are still written.
							e.printStackTrace();
						}
					}
				} else {
					// An item with no sauces still gets one entry with empty fields.
					try {
						DbService.setTypeInTmpSauce(temp.getId(), tableNo,
								temp.getGuid(), "", "", "");
					} catch (TcpException e) {
						e.printStackTrace();
					}
				}
				return temp;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(Order result) {
			// tempOrder is cleared and the list reloaded even when the background step returned
			// null.
			tempOrder = null;
			new FindOrderListDataTask().execute("");
		}
	}

	private class FirePartOrderTask extends AsyncTask<String[], Void, Boolean> {
		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(WaiterOrderActivity.this);
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(String[]... params) {
			try {
				// params[0] is the String[] given to execute. It is passed on as the part of the
				// order to fire.
				DbService.firePartOrderData(tableNo, currOrderId, params[0]);

				if (!tableNo.equals("XX")) {
					TableDao.updateTable(floorNum, tableNo);
				}
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			loadDialog.dismiss();
			if (!result) {
				ToastUtils.showFailure(getApplicationContext(),
						R.string.msg_network_err_please_try_again);
				return;
			}
			new FindOrderListDataTask().execute("");
			// After a successful partial fire, the selection resets: status 1, unchecked box, and
			// the cancel button set back to cancel-all.
			cStatus = 1;
			iv_cb.setImageResource(R.drawable.checkbox_gou0);
			myOrderAdapter.notifyDataSetChanged();
			tv_cancel.setText(R.string.cancelall);
		}
	}

	private class PreOrderFireTask extends AsyncTask<String, String, Boolean> {
		private LoadDialog loadDialog;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadDialog = new LoadDialog(WaiterOrderActivity.this);
			loadDialog.show();
		}

		@Override
		protected Boolean doInBackground(String... result) {
			try {
				TableDao.changeTableToOtherTable(currOrderId, tableNo, seatTable, "", "");
				WaitingOrderDao.UpdatePreOrderTable(tableNo, seatTable, codeNumber);
			} catch (TcpException e) {
				e.printStackTrace();
				return false;
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			mNoTouchTime = 0;
			loadDialog.dismiss();
			if (result) {
				tableNo = seatTable;
				new FireAllOrderTask().execute();
			} else {
				ToastUtils.showFailure(getApplicationContext(), getResources().getString(R.string.msg_network_err_please_try_again));
			}
		}
	}

	private class DelDiscountTask extends AsyncTask<String, String, Boolean> {

		@Override
		protected Boolean doInBackground(String... result) {
			try {
				 OrderDao.delDiscount(currOrderId);
				mOrders.clear();
				mOrders.addAll(OrderDao.findById(currOrderId));
			} catch (TcpException e) {
				e.printStackTrace();
			}
			return true;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			UPdateList();
		}

	}

	private class LoginTask extends AsyncTask<String, Void, Login> {
		@Override
		protected Login doInBackground(String... paramsx) {
			String loginID = paramsx[0];
			String password = paramsx[1];
			InformationLoginOpenHelper infoHelper = new InformationLoginOpenHelper(
					getApplicationContext());
			Login login = infoHelper.findByUsridPassword(loginID,
					StringUtils.getMD5String(password));
			infoHelper.close();
			return login;
		}

		@Override
		protected void onPostExecute(Login result) {
			if (result == null) {
				ToastUtils.showFailure(getApplicationContext(), R.string.msg_wrong_useid_or_password);
			} else {

				if (DiSettings.share_table) {
					List<String> files = new ArrayList<String>();

					for (Order order: mOrders2) {
						files.add(order.getGuid());
					}
					if (mOrders2.size() > 0) {
						new FirePartOrderTask().execute(files.toArray(new String[mOrders2.size()]));
					}

				} else {
					new FireAllOrderTask().execute();
				}
			}
		}
	}

	public class ComboAdapter extends RecyclerView.Adapter<ComboAdapter.MyViewHolder> {

		private int itemWith;
		private Map<Integer, List<Menux>> mData, selectMap = new HashMap<>();
		private Menux m;
		private RecyclerView recyclerView;
		private String[] selectNum;
		private WaiterOrderActivity.onRecyclerViewItemClickListener itemClickListener = null;
		private int[] extra;
		public ComboAdapter(Menux m, Map<Integer, List<Menux>> data, String[] selectNum, RecyclerView recyclerView, int[] extra) {
			this.mData = data;
			this.m = m;
			this.recyclerView = recyclerView;
			this.selectNum = selectNum;
			for (int i = 0; i < this.mData.size() + 1; i++) {
				List<Menux> list = new ArrayList<>();
				if (i == this.mData.size()) {
					list.add(this.m);
				}
				selectMap.put(i, list);
			}
			this.extra = extra;
		}

		public void setOnItemClickListener(WaiterOrderActivity.onRecyclerViewItemClickListener listener) {
			this.itemClickListener = listener;
		}

		class MyViewHolder extends RecyclerView.ViewHolder {
			TextView dishName;
			RecyclerView recyclerView;
			TextView tip;
			LinearLayout baseLayout;
			ListView listView;

			public MyViewHolder(View view) {
				super(view);
				tip = view.findViewById(R.id.tip);
				dishName = view.findViewById(R.id.dishName);
				baseLayout = view.findViewById(R.id.baseLayout);
				listView = view.findViewById(R.id.listView);
				recyclerView = view.findViewById(R.id.recyclerView);
			}
		}

		@Override
		public ComboAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

			itemWith = (int) (menuRecyclerView.getWidth() * 0.55);

			itemWith = itemWith + itemWith % 6;
			View v = LayoutInflater.from(WaiterOrderActivity.this).inflate(R.layout.combo_item, parent, false);
			v.getLayoutParams().width = itemWith;
			v.getLayoutParams().height = -1;
			return new MyViewHolder(v);
		}

		@Override
		public void onBindViewHolder(final MyViewHolder holder, int position) {
			final int index = holder.getLayoutPosition();
			if (index == 0) {
				holder.tip.setText("");
				holder.listView.setVisibility(View.GONE);
				holder.baseLayout.setVisibility(View.VISIBLE);
				holder.baseLayout.removeAllViews();
				Button button = new Button(getApplicationContext());
				button.setText(R.string.cancel);
				button.setTextSize(25);
				button.setBackgroundResource(R.drawable.cancel_round_bg);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int)(itemWith * 0.5), (int)(itemWith * 0.5));
				param.setMargins(0, 90, 0, 0);
				button.setLayoutParams(param);

				holder.baseLayout.addView(button);
				button.setOnTouchListener(new View.OnTouchListener() {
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


			} else if (index == mData.size() + 1) {
				holder.tip.setText("");
				holder.listView.setVisibility(View.GONE);
				holder.baseLayout.setVisibility(View.VISIBLE);
				holder.baseLayout.removeAllViews();
				Button button = new Button(getApplicationContext());
				button.setText(R.string.done);
				button.setTextSize(25);
				button.setBackgroundResource(R.drawable.done_round_bg);
				LinearLayout.LayoutParams param = new LinearLayout.LayoutParams((int)(itemWith * 0.5), (int)(itemWith * 0.5));
				param.setMargins(0, 90, 0, 0);
				button.setLayoutParams(param);

				holder.baseLayout.addView(button);
				button.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mNoTouchTime = 0;
						for (int i = 0; i < selectMap.size() - 1; i++) {
							int count = 0;
							List<Menux> list = selectMap.get(i);
							for (int j = 0; j < list.size(); j++) {
								count += list.get(j).getSelect();
							}
							String selectN = selectNum[i];
							if (extra[i] == 0 && count != Integer.valueOf(selectN) && Integer.valueOf(selectN) != 0) {
								if (i == selectMap.size() - 2) {
									recyclerView.smoothScrollToPosition(i);
								} else {
									recyclerView.smoothScrollToPosition(i + 1);
								}
								return;
							}
						}
						addComboOrder(selectMap, extra);
						UPdateList();
						menuChooseAdapter.notifyDataSetChanged();
						comboPopup.dismiss();
						comboPopup = null;
						backgroundAlpha(1f);
						comboOrderList = null;
					}
				});
			} else {
				holder.tip.setVisibility(View.VISIBLE);
				holder.baseLayout.setVisibility(View.GONE);
				if (DiSettings.pop_display_mode.equals("Text List")) {
					holder.listView.setVisibility(View.VISIBLE);
					holder.recyclerView.setVisibility(View.GONE);
				} else {
					holder.listView.setVisibility(View.GONE);
					holder.recyclerView.setVisibility(View.VISIBLE);
				}

				List<Menux> list = mData.get(index);
				List<Menux> selectList = selectMap.get(index - 1);
				if (list.size() == 1 && selectList.size() == 0) {
					list.get(0).setSelect(1);
					selectList.add(list.get(0));
				}

				holder.baseLayout.removeAllViews();
				if (Integer.valueOf(selectNum[index - 1]) == 0) {
					holder.tip.setText(getString(R.string.any_select));
				} else {
					holder.tip.setText(String.format(getString(R.string.can_select), selectNum[index - 1]));
				}


				holder.listView.setAdapter(new SelectAdapter(WaiterOrderActivity.this, list, index, holder));

				GridLayoutManager gridLayoutManager= new GridLayoutManager(WaiterOrderActivity.this,3);
				gridLayoutManager.setRecycleChildrenOnDetach(true);

				holder.recyclerView.setLayoutManager(gridLayoutManager);
				holder.recyclerView.setAdapter(new ComboImageSelectAdapter(WaiterOrderActivity.this, list, index, holder));

				RecyclerView.RecycledViewPool pool = new RecyclerView.RecycledViewPool();
				pool.setMaxRecycledViews(0, 15); //设置视图类型0的View缓存个数为15

				holder.recyclerView.setRecycledViewPool(pool);

				if (comboOrderList != null && comboOrderList.size() > 0) {
					for (int i = 0; i < comboOrderList.size(); i++) {
						Order od = comboOrderList.get(i);
						for (int j = 0; j < list.size(); j++) {
							Menux menu = list.get(j);
							if (menu.getMenuguid().equals(od.getMenuguid())) {
								boolean flag = true;
								for (int k = 0; k < selectList.size(); k++) {
									if (selectList.get(k).getMenuguid().equals(menu.getMenuguid())) {
										flag = false;
										break;
									}
								}
								if (flag) {
									selectList.add(menu);
								}
							}
						}
					}
				}
			}

			String str = !yuy ? !m.getDesch().trim().equals("")? m.getDesch(): m.getDesen(): !m.getDesen().trim().equals("")? m.getDesen(): m.getDesch();
			str = str.replace("/", "").replace("=", "").replace("-", "").replace(">", "").replace(",","");

			if (m.getMenuguid().equals("-1")) {
				if (yuy) {
					holder.dishName.setText("List of favorite dishes");
				} else {
					holder.dishName.setText("喜爱的菜品列表");
				}
			} else {
				holder.dishName.setText(str);
			}

		}


		@Override
		public int getItemCount() {
			return mData.size() + 2;
		}

		private boolean selected(int index, Menux menux, List<Menux> recyList) {
			mNoTouchTime = 0;
			List<Menux> selectList = selectMap.get(index - 1);
			String selected = selectNum[index - 1];
			if (selectList.size() == Integer.valueOf(selected) && Integer.valueOf(selected) != 0) {
				if (recyList.size() == 1 || Integer.valueOf(selected) != 1) {
					ToastUtils.showFailure(getApplicationContext(), String.format(getString(R.string.cannot_select), selected));
					return false;
				} else {
					// 单选时用新选项替换原来选中的菜品
					for (int j = 0; j < recyList.size(); j++) {
						Menux old = recyList.get(j);
						if (old.getSelect() == 1) {
							menux.setSelect(1);
							deselected(index, old);
							break;
						}
					}
				}
			}
			boolean flag = true;
			for (int k = 0; k < selectList.size(); k++) {
				if (selectList.get(k).getMenuguid().equals(menux.getMenuguid())) {
					flag =false;
					break;
				}
			}
			if (flag) {
				selectList.add(menux);
				menux.setSelect(1);
			}
			return true;
		}

		private void deselected(int index, Menux menux, int needSelect) {
			mNoTouchTime = 0;
			List<Menux> selectList = selectMap.get(index - 1);
			menux.setSelect(needSelect);
			if (needSelect == 0) {
				selectList.remove(menux);
			}
		}

		private void deselected(int index, Menux menux) {
			mNoTouchTime = 0;
			List<Menux> selectList = selectMap.get(index - 1);
			selectList.remove(menux);
			menux.setSelect(0);

			if (comboOrderList != null && comboOrderList.size() > 0) {
				for (int k = 0; k < comboOrderList.size(); k++) {
					Order order = comboOrderList.get(k);
					if (menux.getMenuguid().equals(order.getMenuguid())) {
						comboOrderList.remove(order);
					}
				}
			}
		}

		public void doAfterSelect(Boolean select, int index, ComboAdapter.MyViewHolder holder, ComboImageSelectAdapter.CISViewHolder cisHolder) {
			if (cisHolder != null) {
				if (select) {
					cisHolder.check.setBackgroundResource(R.drawable.selected);
				} else {
					cisHolder.check.setBackgroundResource(R.drawable.notselected);
				}
			}

			if (holder == null) {
				return;
			} else {
				holder.listView.getChildAt(index);
				((SelectAdapter)holder.listView.getAdapter()).notifyDataSetChanged();
				((ComboImageSelectAdapter)holder.recyclerView.getAdapter()).notifyDataSetChanged();
			}
		}
	
		//套餐中某一个小组数据列表
		public class SelectAdapter extends BaseAdapter{

			private Context context;
			private List<Menux> list;
			private int pager;
			private MyViewHolder hd;
			private List<String> mGuid = new ArrayList<>();

			public SelectAdapter(Context context, List<Menux> list, int pager, MyViewHolder hd) {
				super();
				this.context = context;
				this.list = list;
				this.pager = pager;
				this.hd = hd;
			}


			@Override
			public int getCount() {
				// getCount rebuilds mGuid, the items whose selections fit within the group's
				// included quantity; getView reads it, so it is only current after getCount has
				// run.
				mGuid.clear();

				int temp_v = 0;

				for (Menux x : list)
				{
					temp_v += x.getSelect();
					// Stop at the first item whose selection pushes the running total past
					// extra[pager-1]; pager is 1-based. Example: extra 2 with selects 1,1,1
					// records only the first two guids.
					if (temp_v > extra[pager-1]) {
						break;
					}

					mGuid.add(x.getMenuguid());
				}

				// The count is always the full list; mGuid only limits which rows hide their
				// surcharge.
				return list.size();
			}

			@Override
			public Object getItem(int i) {
				return list.get(i);

			}

			@Override
			public long getItemId(int i) {
				return i;
			}
			//页面数据显示
			@Override
			public View getView(final int position, View view, ViewGroup parent) {

				final Menux mm = list.get(position);
				Holder holder;
				if (view == null) {
					view = LayoutInflater.from(context).inflate(R.layout.select_menu_listview, null);
					holder = new Holder();
					holder.tv = (TextView) view.findViewById(R.id.tv);
					holder.image = (ImageView) view.findViewById(R.id.image);
					holder.layout = (LinearLayout) view.findViewById(R.id.layout);
					holder.num = (TextView) view.findViewById(R.id.num);
					holder.add = (ImageButton) view.findViewById(R.id.add);
					holder.subtract = (ImageButton) view.findViewById(R.id.subtract);
					holder.tv_price = (TextView) view.findViewById(R.id.tv_price);

					view.setTag(holder);

				} else {
					holder = (Holder) view.getTag();
				}

				String desc = "";
				// When yuy is true, prefer getDesen and fall back to getDesch if it is blank;
				// otherwise the reverse.
				if (WaiterOrderActivity.this.yuy) {
					desc = !mm.getDesen().trim().equals("") ? mm.getDesen() : mm.getDesch();
				} else {
					desc = !mm.getDesch().trim().equals("") ? mm.getDesch() : mm.getDesen();
				}

				// Strip these separator characters from the displayed name; the image adapter
				// strips the same set.
				desc = desc.replace("/", "");
				desc = desc.replace("=", "");
				desc = desc.replace("-", "");
				desc = desc.replace(">", "");
				desc = desc.replace(",", "");

				if (mm.getQty() < 1 && DiSettings.guest_sold_out) {
					desc = desc +" ("+ getString(R.string.sold_out)+")";
				}

				holder.tv.setText(desc);
				try{
					int temp_c = 0;
					for (Menux x : list)
					{
						temp_c += x.getSelect();
					}

					// The price shows only when the group's total selections exceed
					// extra[pager-1]. mGuid rows and unselected rows are hidden again below.
					if(temp_c > extra[pager-1])
					{
						holder.tv_price.setText(mm.getPrice() == 0 ? "" : StringUtils.DefaultCurrencyUnit() + mm.getPrice());
						holder.tv_price.setVisibility(View.VISIBLE);
					}else{
						holder.tv_price.setVisibility(View.GONE);
					}
				}catch (Exception ex)
				{
					ex.printStackTrace();
				}

				//套餐包含数量内的菜不显示加价
				try{
					for (String x : mGuid)
					{
						if(mm.getMenuguid().equals(x))
						{
							holder.tv_price.setVisibility(View.GONE);
						}
					}
				}catch (Exception ex)
				{
					ex.printStackTrace();
				}

				//选中状态图标
				if(mm.getSelect() == 0)
				{
					holder.image.setBackgroundResource(R.drawable.notselected);
					holder.tv_price.setVisibility(View.GONE);
				}else {
					holder.image.setBackgroundResource(R.drawable.selected);
				}

				String oneStr=selectNum[pager-1];
				// A selectNum entry of "1" means one pick per group, so no quantity controls are
				// shown. The entry must parse as an integer.
				if(mm.getSelect() == 0 || Integer.valueOf(oneStr) == 1)
				{
					holder.num.setVisibility(View.GONE);
					holder.add.setVisibility(View.GONE);
					holder.subtract.setVisibility(View.GONE);
				}else{
					holder.num.setVisibility(View.VISIBLE);
					holder.add.setVisibility(View.VISIBLE);
					holder.subtract.setVisibility(View.VISIBLE);
				}

				holder.num.setText(mm.getSelect()+"");

				//点整个layout
				holder.layout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						//如果没选
						if(mm.getSelect() == 0)
						{
							//selected 是否成功选择
							if(selected(pager,mm,list)) {
								doAfterSelect(true, position, hd,null);

							}
						}else{
							deselected(pager,mm);
							doAfterSelect(false, position,hd,null);

						}

					}


				});

				holder.add.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(selected(pager,mm,list))
							doAfterSelect(true, position,hd,null);

					}


				});

				holder.subtract.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Never pass a negative quantity to deselected; 1 goes to 0.
						int s = mm.getSelect() - 1;
						if(s <= 0)
							s = 0;
						deselected(pager,mm,s);
						doAfterSelect(false, position,hd,null);

					}
				});

				// When guest_sold_out is set, items with qty below 1 are greyed out and their row
				// view is disabled.
				if (mm.getQty() < 1 && DiSettings.guest_sold_out) {
					view.setEnabled(false);
					holder.tv.setTextColor(Color.parseColor("#969696"));
					holder.image.setEnabled(false);
				}

				return view;
			}

			public class Holder{
				private TextView tv;
				private ImageView image;
				private LinearLayout layout;
				private TextView tv_price;
				private TextView num;
				private ImageButton add, subtract;

			}

		}

		//套餐中某一个小组数据列表
		public class ComboImageSelectAdapter extends RecyclerView.Adapter<ComboImageSelectAdapter.CISViewHolder> {
			private Context context;
			private List<Menux> list;
			private int pager;
			private MyViewHolder hd;

			public ComboImageSelectAdapter(Context context, List<Menux> list, int pager, MyViewHolder hd) {
				super();
				this.context = context;
				this.pager = pager;
				this.list = list;
				this.hd = hd;
			}

			@Override
			public int getItemCount() {
				return list.size();
			}

			@Override
			public void onBindViewHolder(final CISViewHolder holder, final int position) {

				// Position is read from the holder, and the click handler below captures it.
				final int adapterPosition = holder.getLayoutPosition();
				final Menux mx = list.get(adapterPosition);

				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
				// Picture and selection overlay share one size, a third of itemWith wide and a
				// quarter high. Example: itemWith 600 gives 200 x 150.
				params.width = itemWith / 3;
				params.height = itemWith / 4;

				RelativeLayout.LayoutParams lp=(RelativeLayout.LayoutParams) holder.blockView.getLayoutParams();
				lp.width= itemWith / 3;
				lp.height=itemWith / 4;

				holder.blockView.setLayoutParams(lp);

				String name="";
				if (WaiterOrderActivity.this.yuy) {
					name = !list.get(adapterPosition).getDesen().trim().equals("") ? list.get(adapterPosition).getDesen() : list.get(adapterPosition).getDesch();
				}else{
					name = !list.get(adapterPosition).getDesch().trim().equals("") ? list.get(adapterPosition).getDesch() : list.get(adapterPosition).getDesen();
				}

				name = name.replace("/", "");
				name = name.replace("=", "");
				name = name.replace("-", "");
				name = name.replace(">", "");
				name = name.replace(",", "");
				holder.name.setText(name);

				holder.image.setLayoutParams(params);
				holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);

					String path = BitMapUtils2.getMenuPicUrl(list.get(adapterPosition));
					boolean hasPic = true;

					// No path or no file on disk falls back to a plain white fill, so a recycled
					// view never keeps an old picture.
					if (path.equals("") || !new File(path).exists()) {
						hasPic = false;
					}

					if (hasPic) {
						File f = new File(path);

						Glide.with(context).load(f).error(R.color.white).into(holder.image);
					} else {
						Glide.with(context).load(R.color.white).error(R.color.white).into(holder.image);
					}

					//默认是否选定
					if(mx.getSelect()== 0)
					{
						holder.check.setBackgroundResource(R.drawable.notselected);
						holder.blockView.setVisibility(View.GONE);
					}else {
						holder.check.setBackgroundResource(R.drawable.selected);
						holder.blockView.setVisibility(View.VISIBLE);
					}

				//点图添加订单逻辑
				holder.image.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {

						//如果没选
						if(mx.getSelect() == 0)
						{
							//selected 是否成功选择
							if(selected(pager,mx,list)) {

								doAfterSelect(true, adapterPosition, hd, holder);

							}
						}else{
							deselected(pager,mx);
							doAfterSelect(false, adapterPosition,hd,holder);

						}

					}


				});
			}

			@Override
			public CISViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
				View itemView = LayoutInflater.from(context).inflate(
						R.layout.combo_image_select_item, parent, false);
				CISViewHolder viewHolder = new CISViewHolder(itemView);
				return viewHolder;
			}

			class CISViewHolder extends RecyclerView.ViewHolder {

				ImageView image;
				ImageView check;
				TextView name;
				View blockView;

				public CISViewHolder(View itemView) {
					super(itemView);
					image = (ImageView) itemView.findViewById(R.id.image);
					check = (ImageView) itemView.findViewById(R.id.check);
					name = (TextView) itemView.findViewById(R.id.name);
					blockView=itemView.findViewById(R.id.blockView);
				}
			}


		}
}

	/**
	 * Sends changed combo orders to the server in the background and reloads the order list only
	 * on success.
	 */
	private class UpdateComboMenuxTask extends
			AsyncTask<List<Order>, Void, Boolean> {

		@Override
		protected Boolean doInBackground(List<Order>... params) {
			boolean b = true;
			try {
				OrderDao.UpdateComboMenux(params[0]);
			} catch (TcpException e) {
				e.printStackTrace();
				b = false;
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			if (result) {
				new FindOrderListDataTask().execute("");
			}
		}
	}

	//已点套餐列表
	public class OrderComboAdapter extends RecyclerView.Adapter<OrderComboAdapter.MyViewHolder> {
		private Menux menux;
		private Map<Integer, List<Order>> mData;
		private RecyclerView recyclerView;

		public OrderComboAdapter(Menux menux, Map<Integer, List<Order>> mData, RecyclerView recyclerView) {
			this.menux = menux;
			this.mData = mData;
			this.recyclerView = recyclerView;
		}

		@Override
		public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(WaiterOrderActivity.this).inflate(
					R.layout.order_combo_item, parent, false);
			// Each card is 55% of the menu list width. Example: 1000 px gives 550 px.
			itemView.getLayoutParams().width = (int) (WaiterOrderActivity.this.menuRecyclerView.getWidth() * 0.55);
			itemView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
			return new MyViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(MyViewHolder holder, int position) {
			// Row 0 is the back header, so combo rows map to mData key layoutPosition - 1. mData
			// keys must run from 0 to size - 1.
			int layoutPosition = holder.getLayoutPosition();
			if (layoutPosition == 0) {
				//第一项为返回按钮
				holder.dishName.setVisibility(View.VISIBLE);
				holder.tip.setVisibility(View.GONE);
				holder.child_dish.setVisibility(View.GONE);
				holder.delete.setVisibility(View.GONE);
				holder.alter.setVisibility(View.GONE);
				holder.back.setVisibility(View.VISIBLE);
				holder.dishName.setText(R.string.selected_combo);
			} else {
				final List<Order> list = mData.get(layoutPosition - 1);
				holder.dishName.setVisibility(View.VISIBLE);
				holder.tip.setVisibility(View.VISIBLE);
				holder.child_dish.setVisibility(View.VISIBLE);
				holder.delete.setVisibility(View.VISIBLE);
				holder.back.setVisibility(View.GONE);
				if (WaiterOrderActivity.this.yuy) {
					// list.get(0) is the combo itself; later entries are its child dishes.
					if (!list.get(0).getDesen().trim().equals("")) {
						holder.dishName.setText(list.get(0).getDesen());
					} else {
						holder.dishName.setText(list.get(0).getDesch());
					}
				} else if (!list.get(0).getDesch().trim().equals("")) {
					holder.dishName.setText(list.get(0).getDesch());
				} else {
					holder.dishName.setText(list.get(0).getDesen());
				}
				if (list.size() > 1) {
					//子菜列表
					holder.child_dish.setText("");
					for (int i = 1; i < list.size(); i++) {
						if (WaiterOrderActivity.this.yuy) {
							if (!list.get(i).getDesen().trim().equals("")) {
								holder.child_dish.append("\n" + list.get(i).getDesen());
							} else {
								holder.child_dish.append("\n" + list.get(i).getDesch());
							}
						} else if (!list.get(i).getDesch().trim().equals("")) {
							holder.child_dish.append("\n" + list.get(i).getDesch());
						} else {
							holder.child_dish.append("\n" + list.get(i).getDesen());
						}
					}
					//按 Gp 配置算出套餐应有的菜数, 数量一致才可修改
					String[] groups = menux.getBoxeng().substring(menux.getBoxeng().indexOf("Gp:") + 3).trim().split(",");
					// Start at 1 to count the combo line itself.
					int expectCount = 1;
					for (String s : groups) {
						// A group with no "-" adds one dish.
						if (!s.contains("-")) {
							expectCount++;
							continue;
						}
						String[] parts = s.split("-");
						try {
							// A group "X-N" adds N dishes. Example: "Gp: A-2,B" expects 1 + 2 + 1
							// = 4 orders.
							int groupCount = Integer.valueOf(parts[1]);
							// A count of 0 means the size cannot be checked, so editing is never
							// offered.
							if (groupCount == 0) {
								expectCount = 0;
								break;
							}
							expectCount += groupCount;
						} catch (Exception e) {
							//格式不对的分组忽略
						}
					}
					// Edit is offered only when the stored orders match the expected count
					// exactly.
					if (expectCount == list.size() && expectCount != 0) {
						holder.alter.setVisibility(View.VISIBLE);
					} else {
						holder.alter.setVisibility(View.GONE);
					}
				} else {
					holder.child_dish.setText("");
					holder.alter.setVisibility(View.GONE);
				}
				// The label number is layoutPosition, so the first combo row reads 1.
				holder.tip.setText("- " + WaiterOrderActivity.this.getResources().getString(R.string.selected_combo)
						+ layoutPosition + " -");
				//删除: 数量减1
				holder.delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Delete removes one portion by reducing every order in the combo, parent
						// and children, by 1.
						for (int i = 0; i < list.size(); i++) {
							list.get(i).setQty(NubmerUtils.sub(list.get(i).getQty(), 1.0));
						}
						// The server update runs off the UI thread; the popup closes without
						// waiting for it.
						new UpdateComboMenuxTask().execute(list);
						WaiterOrderActivity.this.orderComboPopup.dismiss();
						WaiterOrderActivity.this.mNoTouchTime = 0;
						// Null the popup after dismissing so later code sees it as closed;
						// mNoTouchTime is reset with it.
						WaiterOrderActivity.this.orderComboPopup = null;
					}
				});
				//修改: 重新进入套餐选择
				holder.alter.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						WaiterOrderActivity.this.orderComboPopup.dismiss();
						WaiterOrderActivity.this.mNoTouchTime = 0;
						WaiterOrderActivity.this.orderComboPopup = null;
						// Keep the chosen orders in comboOrderList before toGoMenubox222 is called
						// with true.
						WaiterOrderActivity.this.comboOrderList = list;
						Order order = list.get(0);
						WaiterOrderActivity.this.toGoMenubox222(OrderComboAdapter.this.menux, true);
					}
				});
			}
			holder.back.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View view, MotionEvent event) {
					WaiterOrderActivity.this.orderComboPopup.dismiss();
					WaiterOrderActivity.this.mNoTouchTime = 0;
					WaiterOrderActivity.this.orderComboPopup = null;
					return true;
				}
			});
		}

		@Override
		public int getItemCount() {
			// One extra row for the back header.
			return mData.size() + 1;
		}

		class MyViewHolder extends RecyclerView.ViewHolder {

			TextView tip;
			TextView dishName;
			TextView child_dish;
			Button back;
			Button delete;
			Button alter;

			public MyViewHolder(View itemView) {
				super(itemView);
				tip = (TextView) itemView.findViewById(R.id.tip);
				dishName = (TextView) itemView.findViewById(R.id.dishName);
				child_dish = (TextView) itemView.findViewById(R.id.child_dish);
				back = (Button) itemView.findViewById(R.id.back);
				delete = (Button) itemView.findViewById(R.id.delete);
				alter = (Button) itemView.findViewById(R.id.alter);
			}
		}
	}

    /**
     * Shows one page per split of the table. Entry k of list and entry k+1 bound the sortIDs of
     * split k, so n entries give n - 1 splits plus one add-split page.
     */
    public class ShareTableAdapter extends RecyclerView.Adapter<ShareTableAdapter.MyViewHolder> {
        private RecyclerView recyclerView;
        private List<Order> orderList;
        private List<Integer> list;

        public ShareTableAdapter(List<Integer> list, List<Order> orderList, RecyclerView recyclerView) {
            this.recyclerView = recyclerView;
            this.orderList = orderList;
            this.list = list;
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder holder = null;
            View view = LayoutInflater.from(WaiterOrderActivity.this).inflate(R.layout.share_table_item, parent, false);

            // Each page is 55% of the menu list's width. For example, a width of 1000 px gives 550
            // px. A height of -1 is MATCH_PARENT.
            int width = menuRecyclerView.getWidth();
            int width1 = (int) (width * 0.55);
            view.getLayoutParams().width = width1;
            view.getLayoutParams().height = -1;
            holder = new MyViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            // Captured at bind time and read later by both click listeners. The listeners keep
            // this value until the holder is bound again.
            final int positionY = holder.getLayoutPosition();
            // The last entry of list only closes the range of the split before it. It shows the
            // add-split button instead of a range, so list.get(positionY + 1) is never reached
            // past the end.
            if (positionY == list.size() - 1) {//最后一个
                holder.title.setVisibility(View.GONE);
                holder.tip.setVisibility(View.GONE);
                holder.listView.setVisibility(View.GONE);
                holder.select.setVisibility(View.GONE);
                holder.btn.setVisibility(View.VISIBLE);

                holder.btn.setBackgroundResource(R.drawable.done_round_bg);
                holder.btn.setText(R.string.share_table);
            } else {
                holder.title.setVisibility(View.VISIBLE);
                holder.tip.setVisibility(View.INVISIBLE);
                holder.listView.setVisibility(View.VISIBLE);
                holder.select.setVisibility(View.VISIBLE);
                holder.btn.setVisibility(View.GONE);

                holder.title.setText(getString(R.string.share_table) + " " + (positionY + 1));
                int y1 = list.get(positionY);
                int y2 = list.get(positionY + 1);
                List<Order> orders = new ArrayList<>();
                for (int i = 0; i < mOrders.size(); i++) {
                    Order order = mOrders.get(i);
                    // Both bounds are exclusive, so an order whose sortID equals a boundary
                    // belongs to no split. For example, with bounds 10 and 20, sortIDs 11 to 19
                    // are listed here.
                    if (order.getSortID() > y1 && order.getSortID() < y2) {
                        orders.add(order);
                    }
                }
                holder.listView.setAdapter(new OrderAdapter(WaiterOrderActivity.this, orders));
            }

            holder.btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //添加分单
                    TableAppendOpenItemTask tableAppendOpenItemTask = new TableAppendOpenItemTask();
                    // The split is added on the server in the background. The popup is dismissed
                    // right away, without waiting for the result.
                    tableAppendOpenItemTask.execute("01");
                    mNoTouchTime = 0;
                    shareTablePopup.dismiss();//销毁弹出框
                }
            });
            holder.select.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int y1 = list.get(positionY);
                    int y2 = list.get(positionY + 1);
                    //判断groupID
                    determineGroup(orderList, y1, y2);
                    mNoTouchTime = 0;
                    shareTablePopup.dismiss();//销毁弹出框
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class MyViewHolder extends RecyclerView.ViewHolder {
            TextView tip;
            TextView title;
            ListView listView;
            Button btn;
            Button select;

            public MyViewHolder(View itemView) {
                super(itemView);
                tip = (TextView) itemView.findViewById(R.id.tip);
                title = (TextView) itemView.findViewById(R.id.title);
                listView = (ListView) itemView.findViewById(R.id.listView);
                btn = (Button) itemView.findViewById(R.id.btn);
                select = (Button) itemView.findViewById(R.id.select);
            }
        }

        public class OrderAdapter extends BaseAdapter {
            private List<Order> oList;
            private Context context;

            public OrderAdapter(Context context, List<Order> list) {
                this.context = context;
                this.oList = list;
            }

            @Override
            public int getCount() {
                return oList.size();
            }

            @Override
            public Object getItem(int position) {
                return oList.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                final Order order = oList.get(position);
                Holder holder = null;
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.simple_item, null);
                    holder = new Holder();
                    holder.name = (TextView) convertView.findViewById(R.id.name);
                    holder.count = (TextView) convertView.findViewById(R.id.count);
                    convertView.setTag(holder);
                } else {
                    holder = (Holder) convertView.getTag();
                }

                // When yuy is set, desen is shown unless it is blank, then desch. Otherwise the
                // preference is the other way round.
                if (yuy) {
                    if (!order.getDesen().trim().equals("")) {
                        holder.name.setText(order.getDesen());
                    } else {
                        holder.name.setText(order.getDesch());
                    }
                } else {
                    if (!order.getDesch().trim().equals("")) {
                        holder.name.setText(order.getDesch());
                    } else {
                        holder.name.setText(order.getDesen());
                    }
                }
                holder.count.setText("X " + order.getIntQty());

                return convertView;
            }

            public class Holder {
                private TextView name;
                private TextView count;
            }
        }
    }

    private class UpdateMenuTask2 extends AsyncTask<Order, Void, List<Order>> {
        Order order;
        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.show();
        }

        @Override
        protected List<Order> doInBackground(Order... params) {
            // Returns null when the TCP call throws. onPostExecute does not read its argument, so
            // nothing downstream sees the null.
            order = params[0];
            List<Order> orders = new ArrayList<>();
            try {
                orders = OrderDao.updateMenu(order.getGuid(), order.getMenuguid(), currOrderId, order.getUpdateQty(), order.getPrice());
            } catch (TcpException e) {
                e.printStackTrace();
                return null;
            }
            return orders;
        }

        @Override
        protected void onPostExecute(List<Order> orders) {
            loadDialog.dismiss();
            // Removes orders whose quantity dropped to 0. The --i is needed because removal shifts
            // later items left, and without it the next item would be skipped.
            for (int i = 0; i < mOrders.size(); i++) {
                Order order = mOrders.get(i);
                if (order.getQty() == 0) {
                    mOrders.remove(order);
                    --i;
                }
            }
            myOrderAdapter.notifyDataSetChanged();
            UPdateList();
        }
    }

    public class OptMenuAdapter extends BaseAdapter {
        private final LayoutInflater mInflater;
        private List<Map<String, Object>> mData;

        public OptMenuAdapter(Context context, List<Map<String, Object>> data) {
            this.mInflater = LayoutInflater.from(context);
            mData = data;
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
            // Every row reports id 0, so item ids cannot tell rows apart.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.sitem_list_item, null);
                holder.name = (TextView) convertView.findViewById(R.id.sitem_list_title);
                holder.price = (TextView) convertView.findViewById(R.id.sitem_list_info);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            String name = "";
            if (yuy) {
                name = StringUtils.ifNull(mData.get(position).get("ename").toString(), mData.get(position).get("cname").toString());
            } else {
                name = StringUtils.ifNull(mData.get(position).get("cname").toString(), mData.get(position).get("ename").toString());
            }
            // Brackets and commas are stripped from the shown name. For example, "Rice (L), hot"
            // becomes "Rice L hot".
            name = name.replace("(", "").replace(")", "").replace(",", "").toString();
            holder.name.setText(name);
            Double price = StringUtils.txtToNum(mData.get(position).get("price").toString());
            // Always two decimals. For example, 3.5 is shown as "3.50".
            holder.price.setText(StringUtils.formatv("#0.00", price));
            convertView.setBackgroundResource(R.drawable.order_button);
            return convertView;
        }

        private class ViewHolder {
            private TextView name;
            private TextView price;
        }
    }

    public class SelectMenuAdapter extends BaseAdapter {
        private Context context;
        private List<Menux> list;

        public SelectMenuAdapter(Context context, List<Menux> list) {
            this.context = context;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Menux menux = list.get(position);
            Holder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.select_menu_item, null);
                holder = new Holder();
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.num = (TextView) convertView.findViewById(R.id.num);
                holder.price = (TextView) convertView.findViewById(R.id.price);
                holder.add = (ImageButton) convertView.findViewById(R.id.add);
                holder.reduce = (ImageButton) convertView.findViewById(R.id.reduce);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            double selectQty = menux.getSelectQty();
            // Items with nothing selected are drawn in opaque gray, with a gray subtract button.
            if (selectQty > 0) {
                holder.name.setTextColor(Color.BLACK);
                holder.num.setTextColor(Color.BLACK);
                holder.price.setTextColor(Color.BLACK);

                holder.reduce.setBackgroundResource(R.drawable.guest_subtract);
            } else {
                holder.name.setTextColor(0xffa9a9a9);
                holder.num.setTextColor(0xffa9a9a9);
                holder.price.setTextColor(0xffa9a9a9);

                holder.reduce.setBackgroundResource(R.drawable.guest_subtract_gray);
            }

            String name = "";
            if (yuy) {
                name = StringUtils.ifNull(menux.getDesen(), menux.getDesch());
            } else {
                name = StringUtils.ifNull(menux.getDesch(), menux.getDesen());
            }
            holder.name.setText(name);

            // The quantity is stored as a double but shown as a whole number. For example, 2.0 is
            // shown as "2".
            holder.num.setText("" + Math.round(selectQty));
            holder.add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double qty = menux.getSelectQty();
                    menux.setSelectQty(qty + 1);

                    // Both this list and the menu list are refreshed, because the selected
                    // quantity is drawn in each.
                    notifyDataSetChanged();

                    addCommonOrder(menux);

                    UPdateList();

                    menuChooseAdapter.notifyDataSetChanged();
                }
            });
            holder.reduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    double qty = menux.getSelectQty();
                    // The quantity never goes below 0. subtractCommonOrder still runs when it was
                    // already 0.
                    if (qty >= 1) {
                        menux.setSelectQty(qty - 1);
                    }
                    subtractCommonOrder(menux);
                    notifyDataSetChanged();
                    UPdateList();

                    menuChooseAdapter.notifyDataSetChanged();
                }
            });
            // The line total is quantity times unit price. For example, 3 × 2.50 gives "7.50".
            String price = StringUtils.formatv("#0.00", StringUtils.txtToNum("" + NubmerUtils.mul(menux.getSelectQty(), menux.getPrice())));
            holder.price.setText(price);

            return convertView;
        }

        public class Holder {
            private TextView name;
            private TextView num;
            private TextView price;
            private ImageButton reduce;
            private ImageButton add;
        }
    }

    private class DelMenuxTask extends AsyncTask<Menux, String, Boolean> {
        private LoadDialog loadDialog;
        private Menux m;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(Menux... params) {
            // The local row is deleted before the server call. A TcpException from the server is
            // only logged, and the task still returns true.
            try {
                m = params[0];
                mDb.deleteMenux(params[0]);

                MenuxDao.deleteMenux(params[0].getMenuguid());
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            loadDialog.dismiss();
            // The menu item is always dropped from all three lists, whatever happened on the
            // server.
            ttmMenuxs.remove(m);
            thumbnailMenuxList.remove(m);
            galleryMenuxList.remove(m);

            // Items below the removed one move up one slot so vertical positions stay contiguous.
            // For example, removing slot 2 turns slots 3 and 4 into 2 and 3.
            for (int i = 0; i < thumbnailMenuxList.size(); i++) {
                Menux menux = thumbnailMenuxList.get(i);
                if (m.getMenuxPositionVertical() < menux.getMenuxPositionVertical()) {
                    menux.setMenuxPositionVertical(menux.getMenuxPositionVertical() - 1);
                }
            }
            // Runs after the removal and renumbering, so large-image positions are rebuilt from
            // the final list.
            initBigImgPosition(ttmMenuxs);
            menuChooseAdapter.notifyDataSetChanged();
            menuThumbnailAdapter.notifyDataSetChanged();
        }
    }

    private class TableAppendOpenItemTask extends AsyncTask<String, String, List<Order>> {
        @Override
        protected List<Order> doInBackground(String... params) {
            // Stays null when the TCP call throws. onPostExecute treats null the same as an empty
            // result.
            List<Order> orders = null;
            try {
                orders = OrderDao.tableAppendOpenItem(params[0], tableNo, currOrderId, DiSettings.My_PosID);
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return orders;
        }

        @Override
        protected void onPostExecute(List<Order> orders) {
            mNoTouchTime = 0;
            if (orders != null && orders.size() > 0) {
                ToastUtils.showSuccess(getApplicationContext(), R.string.set_successful);

                // The newest split starts after the last returned order's sortID and runs up to
                // MAX_SORTID.
                int y1 = orders.get(orders.size() - 1).getSortID();
                int y2 = MAX_SORTID;
                determineGroup(orders, y1, y2);
            }
        }
    }

    private class UpdateComboMenuxTask2 extends AsyncTask<List<Order>, Void, Boolean> {

        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(List<Order>... params) {
            try {
                OrderDao.UpdateComboMenux(params[0]);

            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(java.lang.Boolean flag) {

            loadDialog.dismiss();

            // Zero-quantity lines are dropped whether or not the server update succeeded.
            for (int i = 0; i < mOrders.size(); i++) {
                Order order = mOrders.get(i);
                if (order.getQty() == 0) {
                    mOrders.remove(order);
                    // Stepping the index back after a removal keeps the loop from skipping the
                    // order that shifts into slot i.
                    i = i - 1;
                }
            }

            myOrderAdapter.notifyDataSetChanged();
            UPdateList();

        }
    }

    private class TakeoutToDineinTask extends AsyncTask<String, Void, Boolean> {
        String newOrdnumid = "";
        String newTable = "";

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean flag = true;
            try {

                // params[0] is the new table, params[1] is only passed through, and params[2]
                // becomes the current order id on success.
                newTable = params[0];
                newOrdnumid = params[2];
                OrderDao.takeoutToDinein(params[0], params[1], params[2]);

            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return flag;
        }


        @Override
        protected void onPostExecute(Boolean flag) {


            if (mProgressDialog != null && mProgressDialog.isShowing())
                mProgressDialog.dismiss();

            if (flag) {
                currOrderId = newOrdnumid;

                tableNo = newTable;
                model = "DINE_IN";
                if (model.equals("DINE_IN")) {
                    changeButtonDisplay();
                }

                // With model choice deferred, the first successful switch triggers whichever of
                // Done or Fire is visible, and only once, because chooseModel is then set.
                if (DiSettings.choose_model_later && !chooseModel) {
                    chooseModel = true;
                    if (done.getVisibility() == View.VISIBLE) {
                        doneButton();
                    } else if (fire.getVisibility() == View.VISIBLE) {
                        fireButton();
                    }
                }
                ToastUtils.showSuccess(WaiterOrderActivity.this, R.string.set_successful);
            } else {
                ToastUtils.showFailure(WaiterOrderActivity.this, R.string.msg_network_not_active);
            }
        }
    }

    class MyTouchListener implements View.OnTouchListener {
        int orientation = 0;
        float startX, startY, distanceX;
        int nowItem = 0;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:

                    float endx = event.getX();
                    float endy = event.getY();
                    distanceX = endx - startX;
                    // Only a horizontal move of 330 pixels or more counts as a swipe. Shorter
                    // moves leave orientation at 0, so the list snaps back to the item it started
                    // on.
                    if (distanceX >= 330) {
                        orientation = 1;
                    } else if (distanceX <= -330) {
                        orientation = -1;
                    } else if (distanceX > -330 && distanceX < 330) {
                        orientation = 0;
                    }

                    break;
                case MotionEvent.ACTION_DOWN:
                    nowItem = getDistance(re);
                    startX = event.getX();
                    startY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    // A rightward swipe (positive distance) goes back one item, and a leftward
                    // swipe goes forward one.
                    if (orientation == 1) {
                        re.scrollToPosition(nowItem - 1);
                    } else if (orientation == -1) {
                        re.scrollToPosition(nowItem + 1);
                    } else if (orientation == 0) {
                        re.scrollToPosition(nowItem);
                    }
                    // Clearing orientation means a later tap without movement does not repeat the
                    // last swipe.
                    orientation = 0;
                    break;
            }

            // Returning false lets the RecyclerView still handle the touch itself.
            return false;
        }

    }

    private class FindOrdnumidTask extends AsyncTask<String, String, Boolean> {
        String ordnumid = "";
        String s = "";

        @Override
        protected Boolean doInBackground(String... params) {
            // Only "update" and "notupdate" set s. Any other parameter, including "", leaves s
            // empty, so the post step reloads the order list instead of running DoneTask.
            if (params[0].equals("update")) {
                s = "update";
            } else if (params[0].equals("notupdate")) {
                s = "notupdate";
            }
            Boolean flag = true;
            try {
                //當前桌號的ordnumid
                //如果更新完後，找到的是第一個add的id
                if (params[0].equals("")) {
                    // An empty parameter fetches the first order id. "update" refreshes the
                    // current id. "notupdate" makes no server call.
                    firstOrderId = DbService.getTableCurrOrderID2(tableNo);
                } else if (params[0].equals("update")) {
                    currOrderId = DbService.getTableCurrOrderID2(tableNo);
                }

            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return flag;
        }


        @Override
        protected void onPostExecute(Boolean flag) {
            if (flag) {
                Toast.makeText(getApplicationContext(), ordnumid, Toast.LENGTH_SHORT).show();
                if (s.equals("update")) {
                    new DoneTask().execute("update");
                } else if (s.equals("notupdate")) {
                    new DoneTask().execute("notupdate");
                } else if (s.equals("")) {
                    new FindOrderListDataTask().execute("");
                }
            }
        }
    }

    private class DoneTask extends AsyncTask<String, Void, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            Boolean flag = true;
            try {
                // In "notupdate" mode, a known first order id takes over the current id before the
                // hold comparison.
                if (!firstOrderId.equals("") && params[0].equals("notupdate")) {
                    currOrderId = firstOrderId;
                }

                // When the current order is the held one, it is only queued, and the table number
                // of related orders is left as is.
                if (currOrderId.equals(holdOrderId)) {
                    WaitingOrderDao.addWaitingOrder(tableNo, currOrderId);

                } else {
                    // An empty current id falls back to the held order id.
                    if (currOrderId.equals("")) {
                        currOrderId = holdOrderId;
                    }
                    // Parameters other than "update" or "notupdate" queue nothing in this branch.
                    if (params[0].equals("notupdate")) {
                        WaitingOrderDao.addWaitingOrder(tableNo, currOrderId);
                        //修改currOrderId有關的order
                        WaitingOrderDao.updateTabNo(tableNo, currOrderId, holdOrderId);
                    } else if (params[0].equals("update")) {
                        WaitingOrderDao.addWaitingOrder(tableNo, currOrderId);
                        WaitingOrderDao.updateTabNo(tableNo, currOrderId, holdOrderId);
                    }
                }
            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return flag;
        }


        @Override
        protected void onPostExecute(Boolean flag) {
            // The reset runs even when the queue step failed, so the table and list are cleared
            // either way.
            currOrderId = "";
            DiSettings.set_guest_tabno = "";
            DiSettings.putString("set_guest_tabno", "");
            mOrders.clear();
            UPdateList();
            menuChooseAdapter.notifyDataSetChanged();
            dialogStyle = 1;
            dialog();
        }
    }

    /**
     * 列印預結帳Background task
     */
    private class PrintPreOrderTask extends AsyncTask<String, String, Boolean> {

        @Override
        protected Boolean doInBackground(String... params) {
            double all_price = getAllPrice();
            // The setting is a whole percentage, with "0" as fallback. For example, 10 gives 0.1,
            // so a 235.50 total yields 23.55, which is sent and printed as 23 because of the int
            // cast.
            double percent = Double.parseDouble(StringUtils.ifNull(DiSettings.getInfo("PercentOfCouponBarcode"), "0")) * 0.01;
            double coupon = all_price * percent;
            String app_qr_code = "";
            String[] couponData = null;
            String prepareid = "";
            try {
                // If either call fails, prepareid stays "" and printing still goes ahead.
                prepareid = WaitingOrderDao.getPrepareId(codeNumber);
                WaitingOrderDao.UpdatePreOrderWaitend(codeNumber, String.valueOf((int) coupon));
            } catch (TcpException e) {
                e.printStackTrace();
            }
            SetPrintData setPrintData =
                    new SetPrintData(getApplicationContext());
            //  預結帳單資料
            String[] printDataStrings = null;
            try {
                printDataStrings =
                        setPrintData.PreOrderPrintData(currOrderId, codeNumber,
                                prepareid, 1, "CHARGE", StringUtils.txtToNum(ttl), 0.0,
                                mOrders, false, guestNum, yuy);
            } catch (TcpException e) {
                e.printStackTrace();
            }

            String app_discount = "\n"
                    + PrinterUtils.setHFont(1)
                    + StringUtils.printFormatStr("Download App - ",
                    "C", 15, 1, false)
                    + PrinterUtils.setHFont(2)
                    + StringUtils.printFormatStr("Dinfo", "C", 5,
                    1, false)
                    + PrinterUtils.setHFont(1)
                    + StringUtils.printFormatStr(" to collect points", "C", 18,
                    1, false) + PrinterUtils.setPrinterLF()
                    + PrinterUtils.setHFont(0);


            app_qr_code = "\n"
                    + PrinterUtils.qrcodeString(WaiterOrderActivity.this, model, currOrderId, String.valueOf((int) coupon));

            String printData = printDataStrings[0] + printDataStrings[1];
            String printFoot = PrinterUtils.CutPage("");
            // With gifts on, the QR code and app text go between the two halves of the receipt,
            // and the plain cut is replaced by the coupon tip.
            if (DiSettings.order_gift) {
                printData = printDataStrings[0] + app_qr_code + app_discount
                        + printDataStrings[1];
                String expireTime = getExpireTime();
                printFoot = getEndTip(String.valueOf((int) coupon), expireTime);
                // percent here is the fraction, so a setting of 10 produces the text "0.1%
                // Coupon".
                Coupon _coupon = OrderDao.createCoupon(currOrderId, String.valueOf((int) coupon), percent + "% Coupon",
                        percent + "", expireTime);
                if (_coupon != null) {
                    String couponSN = _coupon.getJobDate()
                            + String.format("%04d", _coupon.getId());
                    couponData = setPrintData.CouponPrintData(_coupon.getPrice(), couponSN, expireTime);
                }
            }
            if (DiSettings.guest_usb_print) {
                HsUsbPrintDriver hsUsbPrintDriver = HsUsbPrintDriver.getInstance();
                // The whole receipt, including the Chinese tip text, is encoded as BIG5 for the
                // USB printer.
                hsUsbPrintDriver.setCharsetName("BIG5");
                hsUsbPrintDriver.USB_Write(printData + printFoot);

                // A coupon slip prints only if createCoupon returned a coupon.
                if (DiSettings.order_gift && couponData != null)
                    hsUsbPrintDriver.USB_Write(couponData[0] + couponData[1]);
            } else {
                SetPrintDataUtils setPrintDataUtils = new SetPrintDataUtils(getApplicationContext());
                setPrintDataUtils.SendNetPrintReceiptData(printData + printFoot, "R", true);

                if (DiSettings.order_gift && couponData != null)
                    setPrintDataUtils.SendNetPrintReceiptData(couponData[0] + couponData[1],
                            "R", true);
            }
            return true;
        }


        @Override
        protected void onPostExecute(Boolean result) {

            mNoTouchTime = 0;

        }


        public String getEndTip(String price, String exipre_date) {

            // Converts the yyyy-MM-dd expiry into the MM-dd-yy form printed on the tip.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            SimpleDateFormat sdf_new = new SimpleDateFormat("MM-dd-yy");

            Date date = null;
            try {
                date = sdf.parse(exipre_date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String dates = sdf_new.format(date);
            String tips = "由服務員簽名蓋章下單，獎勵 ";
            String legal_tender = new String(new byte[]{0x1b, 0x61, 0x1, 0x31}).replace("1", "");

            String cash_num = PrinterUtils.setWFont(1) + "$" + price + PrinterUtils.setWFont(0);
            String tip = legal_tender + tips + cash_num
                    + " 下次至" + dates + "前有效。建議使用Dinfo 掃描取得積分，方便使用。\n\n";

            // yuy selects the English tip in place of the Chinese one.
            if (yuy) {
                tips = "coupon is valid only when signed or stamped by wait staff for next visit until " + dates + ".\n\n";
                tip = legal_tender + cash_num + " " + tips;
            }


            // With split printing, the tip gets its own cut so it can be torn off separately.
            if (DiSettings.print_split) {
                tip = tip + PrinterUtils.CutPage("");
            }
            return tip;
        }

        public String getExpireTime() {
            // ValidityOfCouponBarcode must hold an integer day count. Otherwise Integer.valueOf
            // throws.
            int days = Integer.valueOf(DiSettings.getInfo("ValidityOfCouponBarcode"));
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
            SimpleDateFormat sdf_new = new SimpleDateFormat("yyyy-MM-dd");

            // The order id must be at least eight characters long, and its first eight are read as
            // yyyyMMdd. Adding the days lets Calendar roll over month and year ends.
            String time = currOrderId.substring(0, 8);
            try {
                calendar.setTime(sdf.parse(time));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            calendar.add(Calendar.DATE, days);
            return sdf_new.format(calendar.getTime());
        }


        public double getAllPrice() {
            double price = 0;
            // An empty order list totals 0, which makes the coupon 0.
            for (int i = 0; i < mOrders.size(); i++) {
                price = price + mOrders.get(i).getAllprice();

            }
            return price;
        }
    }

    private class UpdatePreOrderIdTask extends AsyncTask<String, String, Boolean> {

        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {

            try {
                // The server call takes the third parameter first, so callers must pass the values
                // in this order: params[0], params[1], then params[2] as the leading argument.
                OrderDao.updatePreOrderId(params[2], params[0], params[1]);

            } catch (TcpException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean success) {
            // Resets the idle counter so the screen is not timed out while the result is shown.
            mNoTouchTime = 0;
            loadDialog.dismiss();
            if (success) {
                final String tip = getResources().getString(R.string.tip);
                String msg_tip = getResources().getString(R.string.ok);
                final TipDialog tipDialog = new TipDialog(WaiterOrderActivity.this, tip, msg_tip);
                tipDialog.setTextView(getResources().getString(R.string.submitt_success));
                tipDialog.show();
                tipDialog.setOk(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tipDialog.dismiss();
                        finish();
                    }
                });
                Handler handler = new Handler();
                // The screen closes after 15 seconds even if the OK button is never pressed.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if (tipDialog.isShowing()) {
                            tipDialog.dismiss();
                        }
                        finish();
                    }
                }, 15000);


            } else {
                ToastUtils.showFailure(getApplicationContext(), getResources().getString(R.string.msg_network_err_please_try_again));
            }

            // The pre-order receipt prints on both success and failure of the submit.
            new PrintPreOrderTask().execute("");
        }
    }

    /**
     * 搜索出来的酒菜
     */
    public class SearchMenuxAdapter extends BaseAdapter {
        private final List<Menux> menux;
        private final LayoutInflater mInflater;

        public SearchMenuxAdapter(Context context, List<Menux> menux) {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            this.menux = menux;
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The number of rows is the number of menu items found.
         *
         * @see android.widget.ListAdapter#getCount()
         */
        public int getCount() {
            return menux.size();
        }

        /**
         * Returns the menu item shown at the given row.
         *
         * @see android.widget.ListAdapter#getItem(int)
         */
        @Override
        public Object getItem(int position) {
            return menux.get(position);
        }

        /**
         * All rows report the same id.
         *
         * @see android.widget.ListAdapter#getItemId(int)
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Make a view to hold each row.
         *
         * @see android.widget.ListAdapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A ViewHolder keeps references to children views to avoid unnecessary calls
            // to findViewById() on each row.
            ViewHolder holder;

            final Menux menux = this.menux
                    .get(position);
            // When convertView is not null, we can reuse it directly, there is no
            // need to re-inflate it. We only inflate a new View when the convertView
            // supplied by ListView is null.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.search_menux_item_list, null);
                holder.name = (TextView) convertView.findViewById(R.id.search_menux_name_item);
                holder.price = (TextView) convertView.findViewById(R.id.search_menux_price_item);

                // Tags are set only when a row is inflated, so a recycled row keeps the tag of the
                // item it was first built for.
                holder.name.setTag(menux);
                holder.price.setTag(menux);
                convertView.setTag(holder);
            } else {
                // Get holder back...much faster than inflate
                holder = (ViewHolder) convertView.getTag();
            }

            // Bind the data efficiently with the holder.
            holder.name.setText(menux.getDesen());
            holder.price.setText(menux.getPrice() + "");

            return convertView;
        }

    }

    public class LocationAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private List<String> mLocations;
        private int mlastPoistion = -1;

        public LocationAdapter(Context ctx, List<String> locations) {
            mInflater = LayoutInflater.from(ctx);
            mLocations = locations;

            // checks lives on the activity and is sized only by the first adapter built; later
            // adapters reuse that array.
            if (checks == null) {
                checks = new boolean[locations.size()];
            }

            for (boolean b : checks) {
            }
        }

        @Override
        public int getCount() {
            return mLocations.size();
        }

        @Override
        public Object getItem(int position) {
            return mLocations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setCheck(int position) {
            // Flips the stored state; the row shows it on its next bind.
            checks[position] = !checks[position];
        }

        public void setLastCheckToFlase(int lastPostion) {
            mlastPoistion = lastPostion;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder;

            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.simple_list_item_single_choice, null);
                convertView.setTag(holder);

                holder.cb = (CheckedTextView) convertView.findViewById(R.id.simple_list_item);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.cb.setPadding(0, 15, 0, 15);

            holder.cb.setText(mLocations.get(position));

            // checks is indexed by list position, so it must be at least as long as mLocations.
            holder.cb.setChecked(checks[position]);

            return convertView;
        }

        class ViewHolder {
            CheckedTextView cb;

            Button viewBtn;

            TextView title;

            TextView info;

            ImageView img;
        }
    }

    /**
     * 分类Adapter
     */
    class CatxAdapter2 extends BaseAdapter {
        private int selectSize;
        private List<Catx> list;

        public CatxAdapter2(List<Catx> list, int selectSize) {
            this.list = list;
            this.selectSize = selectSize;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {


            ViewHolder holder = null;

            // 重用缓存的view
            if (convertView == null) {

                // Inflating against the parent without attaching gives the row the parent's layout
                // params.
                convertView = getLayoutInflater().inflate(R.layout.item_catx_layout, parent, false);
                holder = new ViewHolder();
                holder.catxNameTextView = (TextView) convertView.findViewById(R.id.kvd_print_catxname);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.kvd_print_catxcheckbox);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final Catx catx = list.get(position);
            holder.catxNameTextView.setText(catx.getTitlech());
            // Settings 1 and 3 show getTitleng; 2 and any other value keep getTitlech, which was
            // set just above.
            switch ((int) DiSettings.kvdPrintShowLang) {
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

            // The new listener is attached before setChecked restores the state, so a recycled row
            // can't drive the previous item's listener. During the restore isChecked equals
            // catx.isSelect(), so neither branch changes the count.
            holder.checkBox
                    .setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView,
                                                     boolean isChecked) {
                            if (catx.isSelect() == false & isChecked) {
                                // At most 15 categories may be selected. The 16th check is refused
                                // and the item stays unselected.
                                if (selectSize + 1 <= 15) {
                                    selectSize++;
                                    catx.setSelect(isChecked);
                                } else {
                                    ToastUtils.showSuccess(getApplicationContext(), "最多只能选择15个小类");
                                }
                            } else if (catx.isSelect() && isChecked == false) {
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

        class ViewHolder {
            CheckBox checkBox;
            TextView catxNameTextView;
        }

    }

    class AddNewOrderTask extends AsyncTask<Order, Void, List<Order>> {
        @Override
        protected List<Order> doInBackground(Order... params) {
            try {
                // Table "XX" is sent with flag "0", every other table with "1". Any exception
                // yields null, which leaves mOrders untouched.
                return OrderDao.s_tableappendmenu_2222(DiApplication.getLogin().userid, DiSettings.newIpValue.host, tableNo, params[0].getMenuguid(),
                        params[0].getFatherguid(), currOrderId, StringUtils.iif(tableNo.equals("XX"), "0", "1"),
                        params[0].getLocation(), params[0].getBlockId(), guestNum, crid);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<Order> result) {
            if (result != null) {
                mOrders.clear();
                mOrders.addAll(result);
                UPdateList();
            }
        }
    }

    class GiveBillTask extends AsyncTask<Void, Void, Boolean> {

        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {

                List<String> guids = new ArrayList<>();
                int count = 0;
                // Only items not yet fired are collected, so count always equals guids.size().
                for (Order order : mOrders) {
                    if (!order.isFired()) {
                        guids.add(order.getGuid());
                        count++;
                    }
                }

                // With nothing left to fire, no table update is made, yet the task still reports
                // success and CashTask runs.
                if (count != 0) {
                    String[] arr = new String[count];
                    DbService.firePartOrderData(tableNo, currOrderId, guids.toArray(arr));

                    // Table "XX" has no floor table to update.
                    if (!tableNo.equals("XX")) {
                        TableDao.updateTable(floorNum, tableNo);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            loadDialog.dismiss();
            if (result) {
                // Payment starts only if firing succeeded.
                new CashTask().execute("");
            }
        }
    }

    private class S_tableappendmenu_2222DataTask extends AsyncTask<Menux, String, List<Order>> {
        List<Order> orders = new ArrayList<>();
        Menux menux;

        @Override
        protected List<Order> doInBackground(Menux... menuxs) {

            try {
                menux = menuxs[0];
                // On TcpException the empty starting list is returned, so onPostExecute takes the
                // branch that clears tempOrder. Other exceptions are not caught here.
                orders = OrderDao.s_tableappendmenu_2222(DiApplication.getLogin().userid, DiSettings.newIpValue.host,
                        tableNo, menuxs[0].getMenuguid(), menux.getFatherguid(),
                        currOrderId, StringUtils.iif(tableNo.equals("XX"), "0", "1"), menuxs[0].getLocation(), menuxs[0].getBlockId(), guestNum, crid);
                // Table status is written only for real tables, never for "XX".
                if (!tableNo.equals("XX")) {
                    TableDao.updateTable(floorNum, tableNo);
                    if (isSentPark()) {
                        TableDao.updateTableStatus(tableNo, "SENT_PART");
                    } else {
                        TableDao.updateTableStatus(tableNo, "ORDER");

                    }

                    TableDao.updateTable(floorNum, tableNo);
                }


                // Re-sorting happens only for shared tables in DINE_IN mode. It must match the
                // electOrder call after the result arrives.
                if (DiSettings.share_table && model.equals("DINE_IN")) {
                    orders = sortAfterAddMenu(orders, menux);
                }
            } catch (TcpException e) {
                e.printStackTrace();
            }
            return orders;
        }


        @Override
        protected void onPostExecute(List<Order> orders) {
            if (orders.size() > 0) {
                mOrders.clear();
                // The old list is emptied before the reference is replaced, so anything still
                // holding it sees it empty.
                mOrders = orders;
                // The first returned row sets the current order id, and holdOrderId follows it.
                currOrderId = mOrders.get(0).getOrdnumid();

                holdOrderId = currOrderId;

                if (DiSettings.share_table && model.equals("DINE_IN")) {
                    electOrder();
                }
                UPdateList();


                List<Order> ls = new ArrayList<>();
                for (int i = 0; i < mOrders2.size(); i++) {
                    if (mOrders2.get(i).getMenuguid().equals(menux.getMenuguid())) {
                        ls.add(mOrders2.get(i));
                    }
                }
                List<Integer> fs = new ArrayList<>();
                List<Integer> f = setSearchMenuxCount(menuChooseAdapter.mData, ls);

                // Only the first matching position is refreshed.
                if (f.size() > 0) {
                    menuChooseAdapter.notifyItemChanged(f.get(0));
                }


                if (DiSettings.order_step) {
                    tempOrder = null;
                    // Scans from the last row back to the first and skips rows whose desen
                    // contains "-->". tempOrder becomes the last other row, and return ends the
                    // method there. If every row contains "-->", tempOrder stays null.
                    for (int i = 1; i <= orders.size(); i++) {
                        if (!orders.get(orders.size() - i).getDesen().contains("-->")) {
                            tempOrder = orders.get(orders.size() - i);
                            return;
                        }
                    }
                }
            } else {
                tempOrder = null;
            }
        }
    }

    class addOrderTask extends AsyncTask<Order, Void, Boolean> {
        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            loadDialog = new LoadDialog(WaiterOrderActivity.this);
            loadDialog.show();

        }

        @Override
        protected Boolean doInBackground(Order... orders) {
            try {
                OrderDao.addOrderSql(orders[0]);

            } catch (TcpException e) {
                e.printStackTrace();
            }

            // The result is always null, and onPostExecute does not read it.
            return null;
        }

        @Override
        protected void onPostExecute(Boolean s) {
            super.onPostExecute(s);

            loadDialog.dismiss();
            new_price = "";
            tv_new_price.setText(new_price);
            closeHandWrite();
            new FindOrderListDataTask().execute("");
        }
    }
}
