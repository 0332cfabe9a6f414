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
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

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
    private MenuxCatxOpenHelper mDb;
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

    private Timer eTimer;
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

    public class GridViewAdapers extends BaseAdapter {
        /**
         * This is the caller's list itself, not a copy.
         */
        private List<String> list;
        private LayoutInflater inflater;

        public GridViewAdapers(Context context, List<String> list) {
            this.list = list;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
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

        /**
         * Recycled rows reuse the ViewHolder stored in the tag, so findViewById runs only when a
         * row is first inflated.
         */
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.handwrite_gridview_item, null);
                holder = new ViewHolder();
                holder.textView = (TextView) view.findViewById(R.id.name);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.textView.setText(list.get(i));
            // The single-argument setTextSize uses scaled pixels, so 32 follows the user's font
            // scale.
            holder.textView.setTextSize(32);
            return view;
        }

        class ViewHolder {
            TextView textView;
        }
    }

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
}
