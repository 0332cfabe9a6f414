package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.activity.RemindTimeDiaActivity;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.db.HotSauceOpenHelpter;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.ScreenUtils;
import cn.braretra.util.StringUtils;
import com.iflytek.cloud.SpeechUtility;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 点击订单对话框
 */
public class ConfirmDishPreparePayDialogFragment2 extends DialogFragment2 implements View.OnClickListener{

    private LinearLayout ll_auto,ll_sub_a,ll_pay_btns,ll_all_itspcrq,ll_code_dsc,ll_full_dsc,ll_lines,ll_sub,ll_crv,ll_subtt,ll_tip2,view_tip,ll_pay_icon,ll_pay_icon2;
    private RelativeLayout rl_dt,rl_points,rl_more;
    private LinearLayout ll_upgrade,ll_en_bts;
    private Button btn_input_dsc_code,back_to_choose,btn_back;
    private ImageButton modifyAll,languageBt;
    private ScrollView scrollView;
    private ListView orderListview;
    private RecyclerView recyclerView;
    private MyOrderAdapter adapter;
    private ImageAdapter imageAdapter;
    private PopupWindow comboPopup;
    private TextView tv_code_dsc_p,tv_code_dsc,tv_full_dsc,tv_full_dsc_p,tv_count,tv_crv,spc_req,tv_upgrade,tv_totalpoints,tv_redeempoints,tv_togo,tv_here,tv_more,tv_reward,tv_upgrade_tip;
    private TextView tableNo,tableNo2, totalPay, totalPay2, all_item, tax,tax_p, tip, tip_p, sub, sub_p, totalPay_p, sub_a_p, sub_a,model,tv_upgrade_p,tv_redeem,tv_crv_p,tvTable;
    private Button pay_later_btn, goto_pay, goto_pay_ch,cash_pay,cash_pay_ch,tip_15,tip_20,tip_18,tip_ett;
    private Button tips_no_tip,tips_2my,tips_5my,tips_10my,tips_15my;
    EditText custom_tip_edit;
    private ImageView iv_md_bg,iv_redeem,iv_pay_card,iv_pay_cash,iv_pay_visa,iv_pay_mastercard,iv_pay_apple_pay,iv_del;
    private String s_tableNo = "";
    private String s_totalPay = "";
    private String flag = "";
    private String currOrderId;
    private String model_string;
    private Boolean yuy;
    private Order mOrderToModify;
    private List<Order> mOrders = new ArrayList<Order>();
    private List<Order> mOrderss = new ArrayList<Order>();
    private List<Order> ol = new ArrayList<Order>();//所显示的订单
    private DoBusinessOpenHelper bDb;
    private MenuxCatxOpenHelper mDb;
    private HotSauceOpenHelpter hDb;
    private double totalPriceContainsTax = 0;

    private List<Pic> picList = new ArrayList<>();

    private boolean nShow = true;
    private boolean paynow = false;

    private List<String> autoIdList = new ArrayList<>();
    private List<Order> delList = new ArrayList<>();
    private int ssortId = 0;
    private int mWidth = 0;
    private Handler h = new Handler();

    private boolean onlyCash = false;

    private List<Order> autoList = new ArrayList<>();

    private String totalPriceNoTax = "";
    private String sumprice = "";
    /**
     * Default guest count, used when the arguments carry no "guestNum".
     */
    private String guestNum = "1";
    private boolean isInstalled = false;
    private String voicerLocal = "";
    private String barcode = "";

    private boolean notip = false;
    private boolean tiptype = true;
    private boolean useBtn = false;
    private boolean inputTip = true;
    private String tipText = "";
    private String tipPrice = "0";

    boolean applePay = false;
    private boolean redeem = false;

    List<Menux> allPreWei = new ArrayList<>();
    boolean initPreWeiList = false;
    private RecyclerView popwRecyclerView = null;
    boolean noMargin = true;

    List<Double> upDsc = new ArrayList<>();
    String ttl = "";
    String full_dsc = "";
    String code_dsc = "";
    double waiveDsc = 0;
    double upgradeDsc = 0;
    boolean showUpgradeTip = true;
    double usedUpgradeDsc = 0;
    int drinkCount = 0;
    double crv = 0;

    protected void hideBottomUIMenu() {
        try {
            Dialog dialog = getDialog();
            // getDialog() can be null once the dialog is gone while a queued timer call still
            // arrives; the catch covers that case.
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY|View.SYSTEM_UI_FLAG_FULLSCREEN|View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the listed keys are copied. Optional ones are copied only when present, so fields such
     * as guestNum keep their defaults ("1") when the caller omits them.
     */
    public static ConfirmDishPreparePayDialogFragment2 newInstance2(Bundle args) {
        ConfirmDishPreparePayDialogFragment2 d = new ConfirmDishPreparePayDialogFragment2();
        Bundle b = new Bundle();
        b.putString("flag", args.getString("flag"));
        b.putString("tableNo", args.getString("tableNo"));
        b.putString("allprice", args.getString("allprice"));
        b.putString("totalPriceNoTax", args.getString("totalPriceNoTax"));
        b.putBoolean("language", args.getBoolean("language"));
        b.putString("currOrderId", args.getString("currOrderId"));
        b.putString("model", args.getString("model"));
        b.putInt("width", args.getInt("width"));
        b.putParcelableArrayList("orderList", args.getParcelableArrayList("orderList"));
        try {
            b.putString("count", args.getString("count"));
        } catch (Exception e) {

        }
        try {
            // getBoolean returns false for a missing key, so an absent "paynow" is stored as
            // false.
            b.putBoolean("paynow", args.getBoolean("paynow"));
        } catch (Exception e) {

        }
        if (args.containsKey("onlyCash")) {
            b.putBoolean("onlyCash", args.getBoolean("onlyCash"));
        }
        if (args.containsKey("isInstalled")) {
            b.putBoolean("isInstalled", args.getBoolean("isInstalled"));
        }
        if (args.containsKey("guestNum")) {
            b.putString("guestNum", args.getString("guestNum"));
        }

        if (args.containsKey("voicerLocal")) {
            b.putString("voicerLocal", args.getString("voicerLocal"));
        }

        d.setArguments(b);
        return d;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style must be set before super.onCreateDialog builds the dialog, or the fullscreen
        // theme is not applied.
        setStyle(0, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The activity's shared request and response counters are reset each time this view is
        // torn down.
        GuestSelfHelpChangeActivityForVertical.requestNum.set(0);
        GuestSelfHelpChangeActivityForVertical.responseNum.set(0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceread) {
        // The title feature has to be requested before the content is added to the window.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (DiSettings.super_market_mode) {
            SpeechUtility.createUtility(getLifecycleActivity().getApplicationContext(), "appid=" + "YOUR_IFLYTEK_APP_ID");
        }

        View v = inflater.inflate(R.layout.confirm_dish_prepare_to_pay2, null);

        init(v);

        bDb = new DoBusinessOpenHelper(getLifecycleActivity());
        mDb = new MenuxCatxOpenHelper(getLifecycleActivity());
        hDb = new HotSauceOpenHelpter(getLifecycleActivity());

        // Neither back nor an outside touch can dismiss this dialog; it closes only through code.
        setCancelable(false);

        // paynow keeps its field default of false unless the arguments carry the key.
        if (getArguments().containsKey("paynow")) {
            paynow = getArguments().getBoolean("paynow");
        }

        // 扫码枪输入：按键累积为条码，回车时按条码加菜
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only events with a hardware scan code are buffered, so input whose scan code is
                // 0 never enters the barcode.
                if (event.getScanCode()!=0) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        char pressedKey = (char) event.getUnicodeChar();
                        barcode += String.valueOf(pressedKey);
                    }
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        Log.i("test", barcode);
                        if (!StringUtils.isEmpty(barcode)) {
                            new addItemByBarcodeTask().execute(barcode);
                        }
                        // The buffer is emptied after every Enter, so each scan starts fresh; an
                        // Enter with nothing buffered starts no task.
                        barcode = "";
                    }
                }
                // Returning false leaves every key to normal handling, so the listener only
                // watches and never consumes input.
                return false;
            }
        });
        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() == null || getDialog().getWindow() == null) {
            return;
        }
        Window window = getDialog().getWindow();
        // Focus is withheld until the dialog is shown and given back in onShow; if it stayed set
        // the dialog would receive no key events and the barcode listener would never fire.
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                ScreenUtils.fullScreen(window);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        hideBottomUIMenu();
        // The null check stops a second resume from stacking another timer; onPause and onStop
        // cancel it and set it back to null.
        if (hideBtTimer == null) {
            hideBtTimer = new Timer();
            // The system bars can come back after a touch, so the immersive flags are re-applied
            // every 2000 ms, first after 2000 ms.
            hideBtTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on a background thread, and window flags must be changed on
                    // the UI thread.
                    getLifecycleActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideBottomUIMenu();
                        }
                    });
                }
            }, 2000, 2000);
        }
        // The idle countdown runs only when timeout_auto_exit is on and model_string is not
        // "DINE_IN"; any other mode, TAKE_OUT included, passes the first test.
        if (DiSettings.timeout_auto_exit && (!model_string.equals("DINE_IN") || model_string.equals("TAKE_OUT"))) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Ticks once a second, so t20 counts idle seconds; with auto_exit_time 60 the
                    // reminder opens on the 61st tick.
                    if (t20 < DiSettings.auto_exit_time) {
                        t20++;
                    } else {
                        // auto is cleared before launching, so the reminder activity starts only
                        // once for this fragment even though the timer keeps firing.
                        if (auto) {
                            auto = false;
                            //停止计时
                            cn.braretra.util.Log.i("test","完成");
                            getLifecycleActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    cn.braretra.util.Log.i("test","RemindTimeDiaActivity");
                                    try {
                                        Intent i = new Intent(getLifecycleActivity(), RemindTimeDiaActivity.class);
                                        i.putExtra("yuy",yuy);
                                        // Request code 567 identifies the reminder's result when
                                        // it comes back to this fragment.
                                        startActivityForResult(i, 567);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                }
            }, 0, 1000);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

    }

    @Override
    public void onStop() {
        super.onStop();
        // Resetting t20 makes the idle countdown restart from zero on the next resume.
        t20 = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (hideBtTimer != null) {
            hideBtTimer.cancel();
            hideBtTimer = null;
        }
        try {
            if (DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {
                // removeView throws if the view is not attached; the catch absorbs it, so running
                // this in both onPause and onStop is harmless.
                mWindowManager.removeView(mFloatLayout);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        t20 = 0;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (hideBtTimer != null) {
            hideBtTimer.cancel();
            hideBtTimer = null;
        }
        try {
            if (DiSettings.s_main_lang_show || !DiApplication.getPrefAppLang().equals("en")) {
                mWindowManager.removeView(mFloatLayout);
            }
        } catch (Exception e) {

        }
    }

    private View mFloatLayout;
    private View v_btm;
    private View v_l1, v_l2, v_l3, v_l4;
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    private ProgressDialog mProgressDialog;
    private AlertDialog dialog;
    /**
     * 倒计时显示空闲版
     */
    int t20 = 0;
    private Timer timer;
    private Timer hideBtTimer;
    private boolean auto = true;

    /**
     * Pairs a picture name with the guid of the menu item it belongs to.
     */
    public class Pic {
        private String picname;
        private String menuguid;

        public Pic(String n, String id) {
            picname = n;
            menuguid = id;
        }

        public String getPicname() {
            return picname;
        }

        public void setPicname(String picname) {
            this.picname = picname;
        }

        public String getMenuguid() {
            return menuguid;
        }

        public void setMenuguid(String menuguid) {
            this.menuguid = menuguid;
        }
    }

}
