/*
 * Shows a countdown reminder dialog after an order, choosing between a QR-code layout and a plain
 * layout from the launch arguments and DiSettings flags. newInstance2 copies chosen keys into the
 * arguments. onCreateView reads them back, inflates one layout and wires its listeners, then
 * initView fills the message text and controls shared by both layouts before a CountTimer starts.
 * The close button, the phone submit button, the timer running out and a confirmed password change
 * each report to the hosting BaseFragmentActivity through doPositiveClick with
 * DialogUtil.DIALOG_REMIND_AFTER_PAY, then dismiss. Touching the first password field sets
 * settingpassword, which stops the timer from closing the dialog, and ChangePasswordTask posts the
 * new password.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.dao.HttpUtils;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.LoadDialog;
import cn.braretra.view.TipDialog;

public class RemindAfterPayDialogFragment extends DialogFragment2 implements OnClickListener{
    /**
     * Selects the message branch in initView (1, 1023, 3, 131 or any other value); the value 131
     * also keeps the take-out case from getting the QR layout.
     */
    private int flag;
    private TextView remind;
    private EditText et_tel;
    TextView remind2;
    private Button btn_tok;
    TextView tv_qrmsg1;
    TextView tv_qrmsg2;
    private Button close;
    private Button confirm; //改密码
    private TextView time;
    private TextView tv_point;
    /**
     * Read from the "yuy" argument. True picks the English strings; false picks the Chinese ones,
     * with an extra line appended when DiSettings.chinese_and_other is set.
     */
    private boolean isEnglish = true;
    private LinearLayout ll_omsg;
    private TextView tv_o1;
    private TextView tv_o2;
    private LinearLayout ll_me;
    /**
     * Order mode from the arguments; only the exact value "TAKE_OUT" can lead to the QR layout.
     */
    private String model = "";
    private EditText et_myname;
    private Button btn_saveName;
    ImageView iv_gou;
    /**
     * The points line is filled only when this is neither empty nor "0" and
     * GuestSelfHelpChangeActivityForVertical.addOk is true.
     */
    private String aPoints = "";
    private TextView tv_clean_tip;
    ImageView iv_clean;
    ImageView iv_receipt_tip;
    /**
     * Shown in the plain layout; an empty value hides ll_omsg and is also one of the conditions
     * for the QR layout.
     */
    private String orderMsg = "";
    /**
     * When empty, the plain layout shows the row where a name can be entered and saved.
     */
    private String myName = "";
    /**
     * Sent together with the typed name to OrderDao.setName.
     */
    private String currOrderId = "";
    /**
     * When true, the QR layout is used whatever model, orderMsg and flag hold, as long as
     * DiSettings.no_dfqr is off.
     */
    private boolean nopassword = false;
    /**
     * Replaced on each tap of ll_view, so the listeners and CountTimer read this field instead of
     * keeping their own reference.
     */
    private CountTimer countTimer;
    private LinearLayout ll_set_psw; //改密码
    private TextView tv_psw_msg1; //改密码
    private TextView tv_psw_msg2; //改密码
    private TextView et_psw1; //改密码
    private TextView et_psw2; //改密码
    /**
     * The password request is built for this account. When it is empty and DiSettings.set_ord_tel
     * is on, the QR layout shows the phone-entry row.
     */
    private String userAccount = "";

    /**
     * Becomes true on the first touch of et_psw1, after which onFinish leaves the dialog open;
     * nothing in this class sets it back to false.
     */
    private boolean settingpassword = false;


    /**
     * Copies flag and yuy unconditionally and the other keys only when present, so onCreateView
     * can keep its field defaults for absent keys. A missing flag becomes 0 and a missing yuy
     * becomes false, which selects the Chinese text.
     */
    public static RemindAfterPayDialogFragment newInstance2(Bundle args){
        RemindAfterPayDialogFragment f = new RemindAfterPayDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("flag", args.getInt("flag"));
        bundle.putBoolean("yuy", args.getBoolean("yuy"));
        if(args.containsKey("model")){
            bundle.putString("model", args.getString("model"));
        }
        if(args.containsKey("userAccount")){
            bundle.putString("userAccount", args.getString("userAccount"));
        }
        if(args.containsKey("aPoints")){
            bundle.putString("aPoints", args.getString("aPoints"));
        }
        if(args.containsKey("orderMsg")){
            bundle.putString("orderMsg", args.getString("orderMsg"));
        }
        if(args.containsKey("myName")){
            bundle.putString("myName", args.getString("myName"));
        }
        if(args.containsKey("currOrderId")){
            bundle.putString("currOrderId", args.getString("currOrderId"));
        }
        if(args.containsKey("nopassword")){
            bundle.putBoolean("nopassword", args.getBoolean("nopassword"));
        }

        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onClick(View view) {
        // Only the close button is routed here, because initView registers this fragment as its
        // listener. The countdown is cancelled first so onFinish cannot report again after the
        // dismissal; the activity then gets an empty bundle.
        int id = view.getId();
        switch (id){
            case R.id.close:
                countTimer.cancel();
                Bundle bundle2 = new Bundle();
                ((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_REMIND_AFTER_PAY, bundle2);
                this.dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title bar is removed and the window background made transparent, so only the
        // inflated layout's own background is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View v ;
        // Absent optional keys leave the string fields at "" and nopassword at false.
        flag = getArguments().getInt("flag");
        Log.i("test", "flag:"+flag);
        try{
            // getBoolean returns false when "yuy" is missing, so the field's true default is
            // overwritten either way.
            isEnglish = getArguments().getBoolean("yuy");
        }catch (Exception e){

        }

        if(getArguments().containsKey("model")){
            model = getArguments().getString("model");
        }

        if(getArguments().containsKey("aPoints")){
            aPoints = getArguments().getString("aPoints");
        }

        if(getArguments().containsKey("userAccount")){
            userAccount = getArguments().getString("userAccount");
        }

        if(getArguments().containsKey("myName")){
            myName = getArguments().getString("myName");
        }

        if(getArguments().containsKey("orderMsg")){
            orderMsg = getArguments().getString("orderMsg");
        }

        if(getArguments().containsKey("currOrderId")){
            currOrderId = getArguments().getString("currOrderId");
        }

        if(getArguments().containsKey("nopassword")){
            nopassword = getArguments().getBoolean("nopassword");
        }

        // Example: with no_dfqr off, model "TAKE_OUT", an empty orderMsg and flag 3, the QR layout
        // is used. The same order with flag 131 gets the plain layout, unless nopassword is true.
        if(!DiSettings.no_dfqr && ((orderMsg.equals("") && model.equals("TAKE_OUT") && flag != 131) || nopassword)){ //带二维码的
            v = inflater.inflate(R.layout.remind_after_pay_with_qrcode_dialog, null);
            LinearLayout ll_view = (LinearLayout) v.findViewById(R.id.ll_view);
            LinearLayout ll_et = (LinearLayout) v.findViewById(R.id.ll_et);
            tv_qrmsg1 = (TextView)v.findViewById(R.id.tv_qrmsg1);
            tv_qrmsg2 = (TextView)v.findViewById(R.id.tv_qrmsg2);
            remind2 = (TextView)v.findViewById(R.id.remind2);
            et_tel = (EditText)v.findViewById(R.id.et_tel);
            iv_receipt_tip = (ImageView)v.findViewById(R.id.iv_receipt_tip);
            btn_tok = (Button)v.findViewById(R.id.btn_tok);
            // For example, an empty userAccount with set_ord_tel on shows both remind2 and the
            // phone entry row; any non-empty account hides them.
            if(DiSettings.set_ord_tel && StringUtils.isEmpty(userAccount)){
                remind2.setVisibility(View.VISIBLE);
                ll_et.setVisibility(View.VISIBLE);
            }else{
                remind2.setVisibility(View.GONE);
                ll_et.setVisibility(View.GONE);
            }
            if(isEnglish){
                tv_qrmsg1.setText("Please scan QR code to order online,");
                tv_qrmsg2.setText("touch the screen if you need more time.");
                remind2.setText("Enter phone # be notified when done");
            }else{
                tv_qrmsg1.setText("请扫描下载 Tapmenu 网上下单App");
                tv_qrmsg1.setText("扫描二维码下载Tapmenu可网上点餐和修改密码");
                tv_qrmsg2.setText("如需要时间可点击屏幕");
                remind2.setText("请输入电话号码接收取餐消息");
            }
            // Pressing into the phone field stops the countdown and hides the "touch for more
            // time" hint so typing is not cut off; a later tap on ll_view starts a fresh
            // countdown. Returning false lets the EditText still take focus.
            et_tel.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if(event.getAction() == MotionEvent.ACTION_DOWN){
                        countTimer.cancel();
                        tv_qrmsg2.setVisibility(View.GONE);
                    }
                    return false;
                }
            });
            // Passes the typed number to the activity under the key "tel", even when it is an
            // empty string, then dismisses.
            btn_tok.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String tel = et_tel.getText().toString();
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("tel", tel);
                    ((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_REMIND_AFTER_PAY, bundle2);
                    RemindAfterPayDialogFragment.this.dismissAllowingStateLoss();
                }
            });
            ll_view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // touching the screen restarts the countdown
                    countTimer.cancel();
                    // The restarted countdown is 15000 ms, while the one started in onCreateView
                    // is 15500 ms.
                    countTimer = new CountTimer(15000, 1000);
                    countTimer.start();
                }
            });

        }else{ //不带二维码的
            v = inflater.inflate(R.layout.remind_after_pay_dialog, null);

            ll_omsg = (LinearLayout)v.findViewById(R.id.ll_omsg);
            // The order message row appears only when there is message text to show in tv_o1.
            if(!orderMsg.equals("")){
                ll_omsg.setVisibility(View.VISIBLE);
            }else{
                ll_omsg.setVisibility(View.GONE);
            }
            tv_o1 = (TextView)v.findViewById(R.id.tv_o1);
            tv_o2 = (TextView)v.findViewById(R.id.tv_o2);
            ll_me = (LinearLayout)v.findViewById(R.id.ll_me);
            et_myname = (EditText)v.findViewById(R.id.et_myname);
            btn_saveName = (Button)v.findViewById(R.id.btn_saveName);
            iv_receipt_tip = (ImageView)v.findViewById(R.id.iv_receipt_tip);
            iv_gou = (ImageView)v.findViewById(R.id.iv_gou);

            tv_o1.setText(orderMsg);

            if(myName.equals("")){
                ll_me.setVisibility(View.VISIBLE);
                tv_o2.setVisibility(View.VISIBLE);
            }else{
                ll_me.setVisibility(View.GONE);
                tv_o2.setVisibility(View.GONE);
            }
            btn_saveName.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty name does nothing. Otherwise the button is swapped for the check
                    // mark at once, before the save finishes, and OrderDao.setName runs on a new
                    // thread so the call stays off the UI thread.
                    final String name = et_myname.getText().toString();
                    if(!name.equals("")){
                        btn_saveName.setVisibility(View.GONE);
                        iv_gou.setVisibility(View.VISIBLE);
                        try {
                            // A failure to hide the keyboard is ignored so the save still starts.
                            hidekeyboard(et_myname);
                        }catch (Exception e){}
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    OrderDao.setName(name, currOrderId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // The failure is posted to iv_gou's view queue because views
                                    // may only be changed on the UI thread; it restores the save
                                    // button and shows a toast in the current language.
                                    iv_gou.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            iv_gou.setVisibility(View.GONE);
                                            btn_saveName.setVisibility(View.VISIBLE);
                                            Toast.makeText(iv_gou.getContext(), isEnglish ? "Save name failed, please try again" : "保存名字失败，请重试", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                }
            });
        }
        // Must run after either branch: it reads iv_receipt_tip, which both branches look up, and
        // it assigns time and tv_point, which are used just below.
        initView(v);
        setCancelable(false);
        // Starts only after initView has assigned time, because onTick writes to it. The extra 500
        // ms makes the first tick, at roughly 15490 ms left, show (15s) instead of (14s).
        countTimer = new CountTimer(15500, 1000);
        countTimer.start();
        // Example: aPoints "20" with addOk true in English shows "You have earned 20 points
        // today."; "0" or "" leaves tv_point as the layout defines it.
        if(!aPoints.equals("") && !aPoints.equals("0")){
            if(GuestSelfHelpChangeActivityForVertical.addOk) {
                tv_point.setVisibility(View.VISIBLE);
                if (isEnglish)
                    tv_point.setText("You have earned " + aPoints + " points today.");
                else
                    tv_point.setText("您本次积分" +aPoints+"点");
            }else{
                tv_point.setVisibility(View.GONE);
            }
        }

        return v;
    }

    /**
     * Hides the soft keyboard for the window that holds the given view; the flags value 0 requests
     * no special behaviour.
     */
    public void hidekeyboard(View view){
        InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Looks up the views common to both layouts, decides which tip image shows, fills remind from
     * flag and the language, and wires the close button and the password controls.
     */
    private void initView(View v) {
        remind = (TextView)v.findViewById(R.id.remind);
        tv_clean_tip = (TextView)v.findViewById(R.id.tv_clean_tip);
        iv_clean = (ImageView)v.findViewById(R.id.iv_clean);
            // Both outer branches set the same visibility: hide_clean_hands_pic shows the receipt
            // image alone, otherwise the clean-hands image with its caption. Only with
            // edit_tip_pic on is the caption changed: a fixed sentence when remind_after_order is
            // empty, blank for flag 1, and the configured text otherwise.
            if(DiSettings.edit_tip_pic){
                if(DiSettings.hide_clean_hands_pic){
                    iv_receipt_tip.setVisibility(View.VISIBLE);
                    iv_clean.setVisibility(View.GONE);
                    tv_clean_tip.setVisibility(View.GONE);
                }else{
                    iv_clean.setVisibility(View.VISIBLE);
                    tv_clean_tip.setVisibility(View.VISIBLE);
                    iv_receipt_tip.setVisibility(View.GONE);
                }
                if(DiSettings.remind_after_order.equals("")){
                    tv_clean_tip.setText("Please clean your hands.");
                }else{
                    if(this.flag == 1){
                        tv_clean_tip.setText("");
                    }else{
                        tv_clean_tip.setText(DiSettings.remind_after_order);
                    }
                }
            }else{
                if(DiSettings.hide_clean_hands_pic){
                    iv_receipt_tip.setVisibility(View.VISIBLE);
                    iv_clean.setVisibility(View.GONE);
                    tv_clean_tip.setVisibility(View.GONE);
                }else{
                    iv_clean.setVisibility(View.VISIBLE);
                    tv_clean_tip.setVisibility(View.VISIBLE);
                    iv_receipt_tip.setVisibility(View.GONE);
                }
            }

        time = (TextView)v.findViewById(R.id.time);
        tv_point = (TextView)v.findViewById(R.id.tv_point);
        close = (Button)v.findViewById(R.id.close);
        ll_set_psw = (LinearLayout)v.findViewById(R.id.ll_set_psw);  //改密码
        // The password row starts hidden whichever layout was inflated.
        ll_set_psw.setVisibility(View.GONE);

        tv_psw_msg1 = (TextView)v.findViewById(R.id.tv_psw_msg1); //改密码
        tv_psw_msg2 = (TextView)v.findViewById(R.id.tv_psw_msg2); //改密码
        et_psw1 = (TextView)v.findViewById(R.id.et_psw1); //改密码
        et_psw2 = (TextView)v.findViewById(R.id.et_psw2); //改密码
        confirm = (Button)v.findViewById(R.id.confirm); //改密码
        if(isEnglish){
            confirm.setText("Done"); //改密码
            tv_psw_msg1.setText("Set password: "); //改密码
            tv_psw_msg2.setText("Confirm password: "); //改密码
        }else{
            confirm.setText("OK"); //改密码
            tv_psw_msg1.setText("设置密码: "); //改密码
            tv_psw_msg2.setText("确认密码："); //改密码
        }

        close.setOnClickListener(this);

        // Touching the first password field shows confirm, relabels close and hides the countdown
        // label. It also sets settingpassword so that onFinish keeps the dialog open; returning
        // false lets the field still receive focus.
        et_psw1.setOnTouchListener(new OnTouchListener() { //改密码
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    confirm.setVisibility(View.VISIBLE);
                    if(isEnglish)
                        close.setText("Close");
                    else
                        close.setText("关闭");
                    time.setVisibility(View.INVISIBLE);
                    settingpassword = true;
                }
                return false;
            }
        });
        
        // This sets the label at setup, before any touch; the password touch listener above
        // replaces it later.
        close.setText("CLOSE");
        
        // Flag 1 uses the receipt texts from DiSettings, 1023 branches on pay_cash_fired, 3 and
        // 131 use fixed texts, and any other flag uses the go_cash string resource. For Chinese
        // with chinese_and_other set, a second-language line is added after a newline.
        if(flag == 1){
            String take_receipt_en = DiSettings.take_receipt_en;
            String take_receipt_ch = DiSettings.take_receipt_ch;
            if(isEnglish){
                remind.setText(take_receipt_en);
            }else{
                remind.setText(take_receipt_ch);
            }
            if(!isEnglish && DiSettings.chinese_and_other){
                {remind.setText(take_receipt_ch+"\nhãy nhớ" +"\u00a0lấy hóa đơn và thẻ tín dụng của bạn");}
            }
        }else if(flag == 1023){
            if(DiSettings.pay_cash_fired){
                if(isEnglish){
                    String dine_in_tip_en2 = DiSettings.dine_in_tip_en2;
                    // An empty setting, or one equal to the one-line default with or without a
                    // trailing space, is replaced by the built-in two-line version; any other
                    // wording is shown as configured.
                    if(dine_in_tip_en2.equals("")
                            || dine_in_tip_en2.equals("Your order has been received, please be seated.")
                            || dine_in_tip_en2.equals("Your order has been received, please be seated. ")
                            ){
                        remind.setText("Your order has been received,\n please be seated.");
                    }else{
                        remind.setText(dine_in_tip_en2);
                    }
                }else{
                    String dine_in_tip_ch2 = DiSettings.dine_in_tip_ch2;
                    if (dine_in_tip_ch2.equals("")) {
                        remind.setText("您的菜已送厨房，请入座。");
                        if(DiSettings.chinese_and_other ){
                            remind.setText("您的菜已送厨房，请入座。\n"+"các món ăn của bạn đã được chuyển đến nhà bếp,mời ngồi");
                        }
                    } else {
                        remind.setText(dine_in_tip_ch2);
                        // The second-language line is added only when the configured Chinese text
                        // equals this one sentence exactly; other custom texts are shown alone.
                        if(dine_in_tip_ch2.equals("您的菜已經送廚房，請入座。")){
                            if(DiSettings.chinese_and_other ){
                                remind.setText("您的菜已經送廚房，請入座。\n"+"các món ăn của bạn đã được chuyển đến nhà bếp,mời ngồi");
                            }
                        }
                    }
                }
            }else{ //正常流程 先付款 再吃
                if(isEnglish){
                    String dine_in_tip_en = DiSettings.dine_in_tip_en;
                    if(dine_in_tip_en.equals("")) {
                        remind.setText("Please pay cashier");
                    }else{
                        remind.setText(dine_in_tip_en);
                    }
                }else{
                    String dine_in_tip_ch = DiSettings.dine_in_tip_ch;
                    if(dine_in_tip_ch.equals("")){
                        remind.setText("請去收銀台付款");
                        if(DiSettings.chinese_and_other ){
                            remind.setText("請去收銀台付款\nVui lòng thanh toán tại quầy thanh toán");
                        }
                    }else{
                        remind.setText(dine_in_tip_ch);
                    }
                }
            }
        }else if(flag == 3){
            if(isEnglish)
                remind.setText("Your order has been received, please be seated.");
            else{
                remind.setText("您的菜已送厨房，请入座。");
                if(DiSettings.chinese_and_other ){
                    remind.setText("您的菜已送厨房，请入座。\nThực phẩm của bạn đã được gửi đến nhà bếp, xin vui lòng ngồi.");
                }
            }

        }else if(flag == 131){
            if(isEnglish)
                remind.setText("Your order is not complete, please ask for help.");
            else{
                remind.setText("您的订单未完成, 请呼叫工作人员。");
                if(DiSettings.chinese_and_other ){
                    remind.setText("您的订单未完成, 请呼叫工作人员。\nĐơn hàng của bạn chưa hoàn thành ,vui lòng gọi cho nhân viên");
                }
            }
            close.setText("CLOSE");
        }else {
            remind.setText(getResources().getString(R.string.go_cash));
            if(!isEnglish && DiSettings.chinese_and_other){
                remind.setText("請去收銀台付款\nLàm ơn tới quầy thu ngân");
            }
        }



        // Length is checked first, on the trimmed text, then equality. For example, " abc" fails
        // on length, while "123456" against "123457" passes length and shows the mismatch toast.
        // The untrimmed psw1 is what changePassword receives.
        confirm.setOnClickListener(new View.OnClickListener() { //改密码
            @Override
            public void onClick(View v) {
                String psw1 = et_psw1.getText().toString();
                String psw2 = et_psw2.getText().toString();
                if (psw1.trim().length() < 6) {
                    String tips = null;
                    if (isEnglish) {
                        tips = "Password length must not be less than 6";
                    } else {
                        tips = "密码长度不能小于6";
                    }
                    ToastUtils.showFailure(getLifecycleActivity(), tips);
                } else if (!psw1.equals(psw2)) {
                    String tips;
                    if (isEnglish) {
                        tips = "The password is not the same";
                    } else {
                        tips = "两次密码不一致";
                    }
                    ToastUtils.showFailure(getLifecycleActivity(), tips);
                } else {
                    changePassword(psw1);
                }
            }
        });
    }

    /**
     * A new ChangePasswordTask is created on each call because an AsyncTask instance can be
     * executed only once.
     */
    protected void changePassword(String password) { //改密码
        ChangePasswordTask changePasswordTask = new ChangePasswordTask();
        changePasswordTask.execute(password);
    }

    /**
     * Drives the seconds label and the automatic close, reading the enclosing fragment's time,
     * countTimer and settingpassword fields.
     */
    class CountTimer extends CountDownTimer{
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The label is set to (0s) here because the last onTick comes before zero is reached.
            time.setText("(0s)");
            countTimer.cancel();
            if(settingpassword){ // keep the dialog open while a password is being set
                return;
            }else{
                Bundle bundle2 = new Bundle();
                // Each call has its own try block, so an exception from doPositiveClick does not
                // prevent the dismissal.
                try{
                    ((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_REMIND_AFTER_PAY, bundle2);
                }catch (Exception e){}
                try{
                    RemindAfterPayDialogFragment.this.dismissAllowingStateLoss();
                }catch (Exception e){}
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 9999 ms left shows (9s) and 999 ms shows (0s).
            time.setText("("+(int)(millisUntilFinished/1000) + "s)");
        }
    }

    /**
     * onPreExecute shows a LoadDialog. doInBackground hands the request and a callback to
     * HttpUtils.submitPostData; both callback paths move to the UI thread with runOnUiThread
     * before they dismiss the dialog or show results.
     */
    class ChangePasswordTask extends AsyncTask<String, Void, Boolean> { //改密码
        private LoadDialog loadDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadDialog = new LoadDialog(getLifecycleActivity());
            loadDialog.show();
        }

        @Override
        protected Boolean doInBackground(final String... password) {
            String url = "http://tapmenu.example:8899/HelloServer/TestFun";
            // The request body is built by HttpUtils.changePasswordByte from the new password and
            // userAccount.
            HttpUtils.submitPostData(url, HttpUtils.changePasswordByte(password[0],userAccount),
                    new HttpUtils.HttpCallbackListener() {

                        @Override
                        public void onFinish(final String response) {
                            Log.i("test", response);
                            getLifecycleActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadDialog.dismiss();
                                    Log.i("changePassword", response);
                                    // A reply containing "failed to connect" is reported as a
                                    // network timeout. A reply exactly equal to the string checked
                                    // next opens the success TipDialog, and any other reply shows
                                    // the failure toast.
                                    if (response.indexOf("failed to connect") != -1) {
                                        Toast.makeText(getLifecycleActivity(), "network timeout", Toast.LENGTH_LONG)
                                                .show();
                                    } else if (response.equals("R1z")) {
                                        final TipDialog tipDialog = new TipDialog(getLifecycleActivity(), getResources().getString(R.string.tip), getResources().getString(R.string.ok));
                                        tipDialog.setTextView(isEnglish ? "Change password success" : "更改密码成功");
                                        tipDialog.show();
                                        // The OK handler closes the same way as the close button:
                                        // it cancels the timer, reports to the activity with an
                                        // empty bundle and dismisses the fragment.
                                        tipDialog.setOk(new OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                tipDialog.dismiss();
                                                try{
                                                    countTimer.cancel();
                                                }catch (Exception e){}
                                                Bundle bundle2 = new Bundle();
                                                ((BaseFragmentActivity)getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_REMIND_AFTER_PAY, bundle2);
                                                RemindAfterPayDialogFragment.this.dismissAllowingStateLoss();
                                            }
                                        });
                                    } else {
                                        Toast.makeText(getLifecycleActivity(),
                                                "Change password fail, please try again later", Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }
                            });
                        }

                        @Override
                        public void onError(Exception e) {
                            getLifecycleActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    loadDialog.dismiss();
                                    Toast.makeText(getLifecycleActivity(),
                                            "Change password fail, please try again later", Toast.LENGTH_SHORT)
                                            .show();
                                }
                            });

                        }
                    });
            return null;
        }
    }

}
