/*
 * Runs the card-payment tip-and-signature dialog: the customer picks or types a tip, sees the
 * updated total, signs on a touch canvas, and the result is handed to the hosting
 * BaseFragmentActivity through doPositiveClick under DIALOG_TIP_CREDIT_CARD_DIA4. The bill arrives
 * as the "allprice" argument, and nearly every tip button, text watcher and confirmation dialog
 * funnels into jisuanTip, which rewrites the shared fields ttl3 (formatted tip), tips and
 * billTotal and refreshes the total labels. doneSigning gates submission and may branch into a
 * no-tip prompt or a large-tip prompt, each of which can submit by itself. The signature bitmap is
 * created on the first touch, and submit paths treat a non-null baseBitmap as "signed".
 */
package cn.braretra.client.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.ShowComboOrderActivity;
import cn.braretra.client.db.MenuxCatxOpenHelper;
import cn.braretra.client.model.Menux;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.ConcessionsActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.Log;
import cn.braretra.util.ReturnDownloadPath;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.TipInputDialog;

import com.iflytek.cloud.SpeechUtility;
import com.iflytek.speech.util.AudioUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 输入顾客金额 的dialog
 */
public class TipCreditCardDialogFragment4 extends DialogFragment2 implements OnClickListener{

    /**
     * Tip buttons fall into groups: tips_2my to tips_15my pass fixed literal amounts,
     * tip_15/tip_18/tip_20 pass their own label text (which setView may replace from the FixedTip
     * setting), tip_ett opens the keypad dialog and custom_tip reveals custom_tip_edit. ok/ok_ch
     * finish signing in English or Chinese; cancel/cancel_ch clear the canvas.
     */
    Button tips_no_tip,tips_2my,tips_5my,tips_10my,tips_15my, tip_15,tip_18,tip_20,cancel,ok,tip_ett,concessions,custom_tip,cancel_ch,ok_ch;
    private Button close,btn_input_price,btn_input_price2,btn_pay_cash,btn_void;

    /**
     * allprice is the bill as text, copied from the fragment arguments and read by every
     * calculation; tips keeps the last raw tip text passed in, with any percent sign stripped off.
     */
    String allprice="",tips ="";
    private TextView sign_here, tv_please_sign_below, tv_agree_agreement;
    TextView tv_not_my_order;
    TextView tipprice, tv_am, tip2, model;
    private ImageView  iv_canvas,iv_lng;
    EditText custom_tip_edit;
    private ListView lv_qq,listView;
    private LinearLayout ll_cash_and_void,ll_tip,ll_tip2,ll_bs1, ll_drink,ll_sign;
    private Paint paint;
    private Canvas canvas;
    private Bitmap baseBitmap;
    private EditText et_input;
    private TextView tv_i_tip;
    /**
     * JPEG bytes of the scaled signature, refreshed by saveBitmap each time it writes the
     * signature file.
     */
    private byte[] bimtdatas;
    String tableNo;
    private String model_string="TAKE_OUT";
    private ReturnDownloadPath downloadPath = new ReturnDownloadPath();
    private String currOrderId="";
    /**
     * isEnglish picks the language of texts, prompts and sounds and is sent back as "yuy";
     * playsound decides whether the card prompt is spoken on open; show2Btn decides whether
     * tv_not_my_order is shown.
     */
    private Boolean isEnglish=true,playsound=false,show2Btn=false;
    /**
     * Current tip as a "#0.00" string, written by jisuanTip and by the keypad dialog buttons; an
     * empty or zero value counts as "no tip" in tipIs0, and it is sent as "tip" in the result
     * bundle.
     */
    String ttl3="";
    String tipsWithTax="";
    List<String> tipguides=new ArrayList<String>();//小费
    boolean tiptype=true,showExitTv=true;
    /**
     * Path of the last saved signature JPEG; it is set only after a successful write, so a failed
     * save leaves the previous value (initially empty) in the bundle.
     */
    String signPath="";
    int currentQuesIndex=0;
    String quesStr="";
    List<Menux> aMenus=new ArrayList<Menux>();
    boolean showingQues=true;
    /**
     * Set by setView when all three configurable tip buttons read "$0"; while true, every submit
     * path sends notip=true whatever the customer chose.
     */
    private boolean skipTip=false;
    private MenuxCatxOpenHelper mDb;
    private Button add_item,add_item2;
    private ShowComboOrderActivity.QuestionAdapter.SelectAdapter6 qAdapter;
    //浮窗相关
    private View mFloatLayout;  // 浮动布局
    private WindowManager mWindowManager; // 窗口管理者
    private WindowManager.LayoutParams wmParams; // 窗口的布局参数
    boolean askok=false;

    /**
     * 创建 TipCreditCardDialogFragment4 实例
     * @param methodParams  创建fragment时传递过来的参数
     * @return 返回 TipCreditCardDialogFragment4 实例
     */
    public static TipCreditCardDialogFragment4 newInstance2(Bundle methodParams) {
        // Copies only allprice, language and (when present) playsound into fresh arguments; a
        // missing language key reads back as false from the Bundle, which selects Chinese.
        TipCreditCardDialogFragment4 fragment = new TipCreditCardDialogFragment4();

        Bundle args = new Bundle();
        args.putString("allprice", methodParams.getString("allprice"));
        args.putBoolean("language", methodParams.getBoolean("language"));
        if(methodParams.containsKey("playsound"))
            args.putBoolean("playsound", methodParams.getBoolean("playsound"));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // The no-title feature has to be requested before the dialog's content is installed, which
        // happens after onCreateView returns the inflated view.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.tips_credit_card_dialog4, null);
        // Speech and audio helpers are initialised with the hosting activity before any prompt
        // sound can be played below.
        SpeechUtility.createUtility(getLifecycleActivity(), "appid=YOUR_APP_ID");
        AudioUtils.getInstance().init(getLifecycleActivity(), 6);
        listView= (ListView) view.findViewById(R.id.listview);
        allprice=getArguments().getString("allprice");
        isEnglish=getArguments().getBoolean("language") ;
        if(getArguments().containsKey("playsound")) {
            playsound = getArguments().getBoolean("playsound");//是否需要播放语音
        }
        // The locale is set on the shared Resources before initView, so every getString in
        // initView and setView returns text in the chosen language; the change applies to the
        // Resources object itself, not only to this dialog.
        Resources re = getResources();
        DisplayMetrics dm = re.getDisplayMetrics();
        Configuration config = re.getConfiguration();
        if (!isEnglish) {
            config.locale = Locale.CHINA;
        }else {
            config.locale = Locale.ENGLISH;
        }
        re.updateConfiguration(config, dm);
        initView(view);
        // Back press and outside taps cannot dismiss the dialog, so it closes only through the
        // close/add-item buttons or a completed signature.
        setCancelable(false);

        // The insert-card prompt sound is chosen to match the language flag read from the
        // arguments.
        if(playsound){//播放请刷卡语音
            if (isEnglish)
                DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(
                        R.raw.insert_card_en);
            else
                DiApplication.getInstance(getLifecycleActivity()).playSoundByIndex(
                        R.raw.insert_card_ch);
        }


        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        if (!DiSettings.s_main_lang_show) {
            DiApplication.getPrefAppLang().equals("en");
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try{
            // When language switching is enabled or the app language is not English, the floating
            // layout is removed; any exception from the removal is swallowed so stopping never
            // fails because of it.
            if(DiSettings.s_main_lang_show||!DiApplication.getPrefAppLang().equals("en")){
                mWindowManager.removeView(mFloatLayout); // 移除悬浮球
            }
        }catch(Exception e){

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        try{
            // Same removal as in onStop; since both pause and stop try it, a failure on the later
            // attempt is caught and ignored.
            if(DiSettings.s_main_lang_show||!DiApplication.getPrefAppLang().equals("en")){
                mWindowManager.removeView(mFloatLayout); // 移除悬浮球
            }
        }catch(Exception e){

        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Saves the signature as a JPEG under the directory given by ReturnDownloadPath, creating it
     * if needed, with a timestamp-based file name. The bitmap is first shrunk by ImageCompressL
     * and the field is replaced by the smaller copy, so later saves work on the scaled image. Any
     * exception shows the failure toast and returns without touching signPath.
     */
    protected void saveBitmap() {
        File vFile = null;
        OutputStream outStr = null;
        try {
            String path = downloadPath
                    .returnZrcardtxDownloadPath(getLifecycleActivity());
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            vFile = new File(path, StringUtils.dateTimeDateToStrTimeH0813(new Date())+".jpg");
            outStr = new FileOutputStream(vFile);

            if(baseBitmap!=null){
                //缩放
                baseBitmap=ImageCompressL(baseBitmap);
                // Quality 100 JPEG is written to the file, then the same bitmap is encoded again
                // in memory to fill bimtdatas.
                baseBitmap.compress(CompressFormat.JPEG, 100, outStr);

                bimtdatas = bitmap2Bytes(baseBitmap);

                outStr.flush();
                outStr.close();
                // The path is recorded only after the stream is flushed and closed, so
                // doPositiveClick receives a path only for a completely written file.
                signPath = vFile.getPath();
            }
        } catch (Exception e) {
            Toast.makeText(getLifecycleActivity(), "保存图片失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
            return;
        }
        Toast.makeText(getLifecycleActivity(), "保存图片成功", Toast.LENGTH_SHORT).show();

    }

    /**
     * The size limit is sqrt(20000), about 141.42 px per side. If either side exceeds it, both
     * axes are scaled by the larger of the two ratios, so the shorter side ends near 141 px and
     * the aspect ratio is kept. Example: 600x300 gives ratios 0.2357 and 0.4714, scale 0.4714,
     * result about 283x141.
     */
    private Bitmap ImageCompressL(Bitmap bitmap) {
        double mlegth=20000.0;//限制在2万像素
        double size=Math.sqrt(mlegth);
        Log.i("ImageCompressL", size+"   "+bitmap.getWidth()+"   "+bitmap.getHeight());
        if(bitmap.getWidth()>size||bitmap.getHeight()>size){//超出限制则缩放
            Matrix matrix = new Matrix();
            float a=(float) (size/bitmap.getWidth()),b=(float) (size/bitmap.getHeight());
            float scale = Math.max(a,b);
            matrix.postScale(scale, scale); //长宽放大缩小比例
            bitmap =Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);// 产生缩放后的Bitmap对象
        }
        return bitmap;
    }
    /**
     * Encodes the bitmap as an in-memory JPEG at quality 100 and returns the raw bytes.
     */
    public byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * SHOW_FORCED keeps the soft keyboard open until it is hidden explicitly, not only while the
     * view has focus.
     */
    private void showKeyBoard(View input) {
        InputMethodManager manager=(InputMethodManager) getLifecycleActivity().getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);

        manager.showSoftInput(input, InputMethodManager.SHOW_FORCED);
    }

    /**
     * Hides the soft keyboard using the given view's window token; the view must be attached to a
     * window for the token to be valid.
     */
    public void hidekeyboard(View input) {
        InputMethodManager manager = (InputMethodManager) getLifecycleActivity()
                .getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
        manager.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    /**
     * Binds every view, wires the listeners, then calls jisuanTip("0") before setView; setView
     * ends by recalculating with ttl3, so ttl3 and billTotal must already have been set by that
     * first zero-tip pass.
     */
    public void initView(View view) {
        tipsWithTax= DiSettings.getInfo("TipsWithTax");
        tips_no_tip=(Button)view.findViewById(R.id.tips_no_tip);
        tips_2my=(Button)view.findViewById(R.id.tips_2my);
        tips_5my=(Button)view.findViewById(R.id.tips_5my);
        tips_10my=(Button)view.findViewById(R.id.tips_10my);
        tips_15my=(Button)view.findViewById(R.id.tips_15my);
        tip_15=(Button)view.findViewById(R.id.tip_15);
        tip_18=(Button)view.findViewById(R.id.tip_18);
        tip_20=(Button)view.findViewById(R.id.tip_20);
        tip_ett=(Button)view.findViewById(R.id.tip_ett);
        add_item=(Button)view.findViewById(R.id.add_item);
        add_item2=(Button)view.findViewById(R.id.add_item2);
        ll_tip=(LinearLayout)view.findViewById(R.id.ll_tip);
        ll_tip2=(LinearLayout)view.findViewById(R.id.ll_tip2);
        ll_bs1=(LinearLayout)view.findViewById(R.id.ll_bs1);
        ll_drink =(LinearLayout)view.findViewById(R.id.ll_drink);
        tv_not_my_order =(TextView)view.findViewById(R.id.tv_not_my_order);
        tv_not_my_order.setOnClickListener(this);

        // When pick-up/void is enabled, ll_drink is resized to 460x373 dp (converted to pixels) so
        // its content fits.
        if(DiSettings.show_pick_up_and_void){
            LinearLayout.LayoutParams ss6=new LinearLayout.LayoutParams(DensityUtil.dip2px(getLifecycleActivity(), 460),DensityUtil.dip2px(getLifecycleActivity(),373));
            ll_drink.setLayoutParams(ss6);//修改此布局宽高,使所有内容均能显示
        }

        ll_sign=(LinearLayout)view.findViewById(R.id.ll_sign);
        ll_cash_and_void=(LinearLayout)view.findViewById(R.id.ll_cash_and_void);
        cancel=(Button)view.findViewById(R.id.cancel);//清除签名
        ok=(Button)view.findViewById(R.id.ok);//完成签名
        cancel_ch=(Button)view.findViewById(R.id.cancel_ch);//清除签名
        ok_ch=(Button)view.findViewById(R.id.ok_ch);//完成签名
        lv_qq=(ListView)view.findViewById(R.id.lv_qq);
        iv_lng=(ImageView)view.findViewById(R.id.iv_lng);

        btn_input_price=(Button)view.findViewById(R.id.btn_input_price);
        btn_input_price2=(Button)view.findViewById(R.id.btn_input_price2);
        btn_pay_cash =(Button)view.findViewById(R.id.btn_pay_cash);
        btn_void =(Button)view.findViewById(R.id.btn_void);
        if(isEnglish) {
            btn_input_price2.setText("Enter total");
        }else {
            btn_input_price2.setText("输入总金额, 超出部分算小费");
        }

        tv_i_tip=(TextView)view.findViewById(R.id.tv_i_tip);
        et_input=(EditText)view.findViewById(R.id.et_input);

        // "Enter total" first resets the tip to zero, which also refreshes billTotal, so the total
        // typed in inputDialog is compared against the bill alone.
        btn_input_price2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                jisuanTip("0");
                restTipButtonBackground();
                btn_input_price2.setBackgroundResource(R.drawable.green_round_bg);

                inputDialog();
            }
        });

        // Toggles the language, updates the locale and reruns setView, which reloads localized
        // strings and recalculates totals with the current ttl3.
        iv_lng.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                isEnglish =!isEnglish;
                Resources re = getResources();
                DisplayMetrics dm = re.getDisplayMetrics();
                Configuration config = re.getConfiguration();
                if (!isEnglish) {
                    config.locale = Locale.CHINA;
                }else {
                    config.locale = Locale.ENGLISH;
                }
                re.updateConfiguration(config, dm);
                setView();
            }
        });

        // hide_tip_btn hides both tip rows; doneSigning also checks it so no "add a tip?" prompt
        // appears when the buttons are hidden.
        if(DiSettings.hide_tip_btn){
            ll_tip.setVisibility(View.GONE);
            ll_tip2.setVisibility(View.GONE);
        }else{
            ll_tip.setVisibility(View.VISIBLE);
            ll_tip2.setVisibility(View.VISIBLE);
        }

        add_item.setOnClickListener(this);
        add_item2.setOnClickListener(this);

        sign_here=(TextView)view.findViewById(R.id.sign_here);
        tv_please_sign_below=(TextView)view.findViewById(R.id.tv_please_sign_below);
        tv_agree_agreement=(TextView)view.findViewById(R.id.tv_agree_agreement);
        concessions=(Button)view.findViewById(R.id.btn_concessions);

        if(!isEnglish){
            if(DiSettings.chinese_and_other){
            }
        }
        close=(Button)view.findViewById(R.id.close);//关闭
        close.setOnClickListener(this);
        cancel.setOnClickListener(this);//清除签名
        ok.setOnClickListener(this);//完成签名
        ok_ch.setOnClickListener(this);//完成签名
        cancel_ch.setOnClickListener(this);//清除签名
        concessions.setOnClickListener(this);
        // One Paint is shared by drawText and by the signature strokes; the first touch sets a 5
        // px stroke width before any line is drawn.
        paint=new Paint();
        paint.setTextSize(22);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.BLACK);
        iv_canvas=(ImageView)view.findViewById(R.id.iv_canvas);
        iv_canvas.setOnTouchListener(touch);
        custom_tip=(Button)view.findViewById(R.id.custom_tip);
        custom_tip_edit=(EditText)view.findViewById(R.id.custom_tip_edit);
        tips_no_tip.setOnClickListener(this);
        tips_2my.setOnClickListener(this);
        tips_5my.setOnClickListener(this);
        tips_10my.setOnClickListener(this);
        tips_15my.setOnClickListener(this);
        tip_15.setOnClickListener(this);
        tip_18.setOnClickListener(this);
        tip_20.setOnClickListener(this);
        tip_ett.setOnClickListener(this);
        custom_tip.setOnClickListener(this);
        tipprice= (TextView) view.findViewById(R.id.tips_allprice);
        tv_am= (TextView) view.findViewById(R.id.tv_am);
        tip2= (TextView) view.findViewById(R.id.tip2);
        model= (TextView) view.findViewById(R.id.model);
        // Each keystroke in the custom tip field recalculates immediately from the raw text, so
        // the totals follow the typing without a confirm step.
        custom_tip_edit.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                jisuanTip(""+custom_tip_edit.getText());
            }
        });
        // Starts from a zero tip so the totals show the bare bill and billTotal is set before any
        // button can compare against it.
        jisuanTip("0");
        setView();

    }

    /**
     * Signature pad. ACTION_DOWN creates a white ARGB_8888 bitmap sized to iv_canvas the first
     * time and records the start point; ACTION_MOVE draws a segment from the last point to the
     * current one and advances it. Returning true claims the gesture so move events keep arriving.
     * A touch without movement still creates baseBitmap, which submit paths accept as a signature.
     */
    @SuppressLint({ "ClickableViewAccessibility", "DrawAllocation" })
    private View.OnTouchListener touch = new View.OnTouchListener() {
        float startX, startY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    float stopX = event.getX();
                    float stopY = event.getY();
                    canvas.drawLine(startX, startY, stopX, stopY, paint);
                    startX = event.getX();
                    startY = event.getY();
                    iv_canvas.setImageBitmap(baseBitmap);
                    break;
                case MotionEvent.ACTION_DOWN: // 按下
                    if (baseBitmap == null) {
                        // 此处创建一个白色的背景图片，目的是为了保存后的绘图有白色背景
                        baseBitmap = Bitmap.createBitmap(iv_canvas.getWidth(),
                                iv_canvas.getHeight(), Config.ARGB_8888);
                        canvas = new Canvas(baseBitmap);
                        // 此处为图片添加白色背景
                        canvas.drawColor(Color.WHITE);
                        // 设置字体颜色
                        paint.setColor(Color.BLACK);
                        // Both calls draw empty strings, so the new bitmap keeps only its white
                        // background.
                        drawText(canvas, "", 40, 80, paint, 0); // 画上去...
                        drawText(canvas, "", 40, 140, paint, 0); // 画上去...
                        paint.setColor(Color.BLACK);
                        paint.setStrokeWidth(5);
                    }
                    startX = event.getX();
                    startY = event.getY();
                    break;

                default:
                    break;
            }
            return true;
        }
    };

    /**
     * Asks for the full amount paid. Empty input is ignored and the dialog stays open; unparseable
     * text leaves the value at 0 and falls into the "less than bill" toast. Only an amount
     * strictly above billTotal continues: with a bill of 40.00 and input 50, the tip "10.00" is
     * passed to askTipDialog for confirmation. Cancel clears the highlight, tv_i_tip and ttl3
     * without recalculating the labels.
     */
    protected void inputDialog() {
        final TipInputDialog tipDialog=new TipInputDialog(getLifecycleActivity(),"输入总金额, 超出部分算小费",
                getResources().getString(R.string.done),getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        tipDialog.setEditText("");
        tipDialog.editText.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tipDialog.hideContentTv();
        tipDialog.show();
        tipDialog.setOk(new OnClickListener() {

            @Override
            public void onClick(View v) {
                String string = tipDialog.editText.getText().toString();
                if(string.equals(""))
                    return;
                double dd=0;
                try{
                    dd= Double.parseDouble(string);
                }catch (Exception e){
                    e.printStackTrace();
                }
                if(dd>billTotal){
                    final String iTip = StringUtils.formatv("#0.00", dd - billTotal);
                    tipDialog.dismiss();
                    askTipDialog(iTip, string);
                }else {
                    if(isEnglish)
                        ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
                    else
                        ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
                }
            }
        });
        tipDialog.setCanel(new OnClickListener() {

            @Override
            public void onClick(View v) {
                btn_input_price2.setBackgroundResource(R.drawable.tipsbaikun);
                tv_i_tip.setText("");
                ttl3="";
                tipDialog.dismiss();
            }
        });

    }

    /**
     * Confirming applies the over-payment as the tip, clears notip and, if a signature exists,
     * saves it and submits act=1 before dismissing the fragment; without a signature a red toast
     * appears, the tip stays applied and the fragment stays open. Cancel goes back to inputDialog.
     */
    protected void askTipDialog(final String iTip, String totalStr) {
        final TipInputDialog tipDialog = new TipInputDialog(getLifecycleActivity(),
                getResources().getString(R.string.tip),
                getResources().getString(R.string.ok),
                getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        tipDialog.setTextView(isEnglish? "Are you going to pay $" + iTip + " as tips?":"您希望把超付的$" + iTip + " 作为小费吗？");
        tipDialog.setOk(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                ttl3 = iTip;
                notip = false;
                jisuanTip(ttl3);
                if (baseBitmap != null) {
                    saveBitmap();
                    // Result bundle shared by every submit path: act=1 means signed and completed,
                    // plus tip, signature path, notip (forced true by skipTip) and yuy (true for
                    // English).
                    Bundle bundle = new Bundle();
                    bundle.putInt("act", 1);
                    bundle.putString("tip", ttl3);//小费
                    bundle.putString("signPath", signPath);
                    if (skipTip)
                        bundle.putBoolean("notip", true);
                    else
                        bundle.putBoolean("notip", notip);//是否无小费
                    bundle.putBoolean("yuy", isEnglish);//中英 true为英
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_DIA4, bundle);
                    dismiss();
                } else {
                    ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", 1);
                }
            }
        });
        tipDialog.setCanel(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                inputDialog();
            }
        });
        tipDialog.show();
    }

    /**
     * Large-tip prompt reached from doneSigning. The prompt text is stored in lastTip before
     * showing, so tipOver20 returns false for the same amount and language and the next
     * doneSigning does not loop back here. Confirm applies the tip and submits if signed; cancel
     * resets the tip to zero, clears all button highlights and the custom tip field.
     */
    protected void askTipDialog2(final String iTip) {
        String tipstr = "";
        if(isEnglish){
            tipstr = "Are you going to pay $"+iTip+" as tips?";
        }else{
            tipstr = "您确定要额外支付$"+iTip+" 作为小费吗？";
        }

        lastTip=tipstr;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                getLifecycleActivity(), R.style.Theme_Transparent);
        View dia = (getLifecycleActivity()).getLayoutInflater()
                .inflate(R.layout.ask_tip20, null);
        builder.setView(dia);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView remind_text=(TextView) dia.findViewById(R.id.remind0);

        Button btn_cancel = (Button) dia.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) dia.findViewById(R.id.btn_ok);

        android.view.Window window = alertDialog.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        remind_text.setText(tipstr);
        android.view.View.OnClickListener  userok=new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ttl3 = iTip;
                notip = false;
                jisuanTip(ttl3);
                if (baseBitmap != null) {
                    saveBitmap();
                    Bundle bundle = new Bundle();
                    bundle.putInt("act", 1);
                    bundle.putString("tip", ttl3);//小费
                    bundle.putString("signPath", signPath);
                    if (skipTip)
                        bundle.putBoolean("notip", true);
                    else
                        bundle.putBoolean("notip", notip);//是否无小费
                    bundle.putBoolean("yuy", isEnglish);//中英 true为英
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_DIA4, bundle);
                    dismiss();
                } else {
                    ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", 1);
                }
            }
        };
        btn_ok.setOnClickListener(userok);

        btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                jisuanTip("0");
                restTipButtonBackground();
                restCustomTip();
            }

        });
    }

    /**
     * Same prompt as askTipDialog2 but used from the keypad dialog: confirm only applies the tip
     * without submitting. It also records lastTip, so if doneSigning later meets the same prompt
     * text it skips the large-tip question.
     */
    protected void askTipDialog3(final String iTip) {
        String tipstr = "";
        if(isEnglish){
            tipstr = "Are you going to pay $"+iTip+" as tips?";
        }else{
            tipstr = "您确定要额外支付$"+iTip+" 作为小费吗？";
        }

        lastTip=tipstr;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                getLifecycleActivity(), R.style.Theme_Transparent);
        View dia = (getLifecycleActivity()).getLayoutInflater()
                .inflate(R.layout.ask_tip20, null);
        builder.setView(dia);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView remind_text=(TextView) dia.findViewById(R.id.remind0);

        Button btn_cancel = (Button) dia.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) dia.findViewById(R.id.btn_ok);
        remind_text.setText(tipstr);

        android.view.Window window = alertDialog.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        android.view.View.OnClickListener  userok=new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                ttl3 = iTip;
                notip = false;
                jisuanTip(ttl3);
                alertDialog.dismiss();
            }
        };
        btn_ok.setOnClickListener(userok);

        btn_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                jisuanTip("0");
                restTipButtonBackground();
                restCustomTip();
            }

        });
    }

    /**
     * Reloads every localized label after a locale change, applies the FixedTip labels and the
     * configurable signing/order texts, then calls jisuanTip(ttl3) so totals are redrawn in the
     * current language.
     */
    private void setView(){
        sign_here.setText(getResources().getString(R.string.sign_here));
        tip_ett.setText(getResources().getString(R.string.enter_amount));
        tv_please_sign_below.setText(getResources().getString(R.string.please_sign_below));
        if(!isEnglish){
            if(DiSettings.chinese_and_other){
                tv_please_sign_below.setText(getResources().getString(R.string.please_sign_below)+"\nVui lòng ký tên của bạn trước khi dùng thẻ ngân hàng");
                tv_please_sign_below.setTextSize(16);
                sign_here.setText(getResources().getString(R.string.sign_here)+"\nXin vui lòng ký vào đây");
                sign_here.setTextSize(36);
            }
        }
        tv_agree_agreement.setText(getResources().getString(R.string.agree_agreement));
        //更新小费Fixed Tip 取值为逗号分隔，顺序与界面一致
        String fixedtip = DiSettings.getInfo("FixedTip");
        if(DiSettings.tip_fixed_value&&StringUtils.isNotEmpty(fixedtip)){
            String[] fixedtips = fixedtip.split(",");
            for(int i=0;i<fixedtips.length;i++){
                if(i==0) tip_15.setText("$"+fixedtips[i].trim());
                else if(i==1) tip_18.setText("$"+fixedtips[i].trim());
                else if(i==2) tip_20.setText("$"+fixedtips[i].trim());
            }

            if(tip_15.getText().toString().equals("$0")&&tip_18.getText().toString().equals("$0")&&tip_20.getText().toString().equals("$0")){
                ll_tip.setVisibility(View.GONE);
                skipTip=true;
            }
        }
        tv_please_sign_below.setText(getResources().getString(R.string.please_sign_below));
        cancel.setText("Clear Signing");
        ok.setText("Done Signing");
        cancel_ch.setText("清除签名");
        ok_ch.setText("完成签名");
        if(!isEnglish){
            if(DiSettings.chinese_and_other){
                cancel_ch.setText("清除签名\nXóa chữ ký");
                cancel_ch.setTextSize(18);
                ok_ch.setText("完成签名\nHoàn thành chữ ký");
                ok_ch.setTextSize(18);
            }
        }
        // model_string starts as "TAKE_OUT", which selects the my_order2 text; any other value
        // selects my_order.
        if(model_string.equals("TAKE_OUT")){
            model.setText(getResources().getString(R.string.my_order2));
            if(!isEnglish){
                if(DiSettings.chinese_and_other){
                    model.setText(getResources().getString(R.string.my_order2)+"\nĐơn đặt hàng của tôi");
                    model.setTextSize(24);
                }
            }
        }else{
            model.setText(getResources().getString(R.string.my_order));
            if(!isEnglish){
                if(DiSettings.chinese_and_other){
                    model.setText(getResources().getString(R.string.my_order)+"\nTôi ăn đơn đặt hàng");
                    model.setTextSize(24);
                }
            }
        }
        if(show2Btn){
            tv_not_my_order.setVisibility(View.VISIBLE);
        }else{
            tv_not_my_order.setVisibility(View.GONE);
        }
        if(isEnglish) {
            btn_input_price2.setText("Enter total");
            tv_not_my_order.setText("");
        }else {
            btn_input_price2.setText("输入总金额, 超出部分算小费");
            tv_not_my_order.setText("");
        }


        // The adapter is refreshed only if one has been assigned; any exception from the refresh
        // is ignored.
        try{
            if(qAdapter!=null)
            {	qAdapter.notifyDataSetChanged();
            }
        }catch(Exception e){
        }
        // 让英文管理员页面只显示英文,隐藏切换中英文按钮
        if(!DiSettings.s_main_lang_show) {
            if (DiApplication.getPrefAppLang().equals("en")) {
                ok.setText("Clear Signing");
                ok_ch.setText("Done Signing");
                ll_bs1.setVisibility(View.GONE);
                ok.setBackgroundResource(R.drawable.button_bg1);
                ok_ch.setBackgroundResource(R.drawable.button_bg2);
            }
        }
        jisuanTip(ttl3);
    }

    /**
     * Rotates the canvas about (x, y) by angle, draws the text and rotates back by the same amount
     * so later drawing is unaffected; an angle of 0 skips both rotations.
     */
    void drawText(Canvas canvas, String text, float x, float y, Paint p,
                  float angle) {
        float main_angle = angle;
        if (angle != 0)
            canvas.rotate(angle, x, y); // 旋转画布
        canvas.drawText(text, x, y, p);
        if (main_angle != angle) {
            angle = main_angle;
        }
        if (angle != 0)
            canvas.rotate(-angle, x, y); // 旋转画布
    }

    /**
     * Dropping the bitmap reference makes the next ACTION_DOWN build a fresh white bitmap, and
     * submit paths see null and report "Signature cannot be empty".
     */
    protected void resumeCanvas() {
        if(baseBitmap!=null){
            baseBitmap = null;
            iv_canvas.setImageBitmap(null);//回复至白板
        }
    }

    /**
     * Resets all eleven tip-related buttons, including btn_input_price2, to the unselected
     * background before one is highlighted again.
     */
    public void restTipButtonBackground(){
        tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
        tips_2my.setBackgroundResource(R.drawable.tipsbaikun);
        tips_5my.setBackgroundResource(R.drawable.tipsbaikun);
        tips_10my.setBackgroundResource(R.drawable.tipsbaikun);
        tips_15my.setBackgroundResource(R.drawable.tipsbaikun);
        tip_15.setBackgroundResource(R.drawable.tipsbaikun);
        tip_18.setBackgroundResource(R.drawable.tipsbaikun);
        tip_20.setBackgroundResource(R.drawable.tipsbaikun);
        tip_ett.setBackgroundResource(R.drawable.tipsbaikun);
        custom_tip.setBackgroundResource(R.drawable.tipsbaikun);
        btn_input_price2.setBackgroundResource(R.drawable.tipsbaikun);
    }

    /**
     * Common steps for every tip button: clear notip, clear highlights, set tiptype, hide and
     * empty the total field et_input. Each fixed or configurable button then highlights itself and
     * recalculates; if a signature already exists it goes straight to doneSigning, so choosing a
     * tip after signing completes the payment, subject to the no-tip and large-tip prompts.
     */
    public void tipButtonView(int viewId){
        notip=false;
        restTipButtonBackground();
        tiptype=true;
        hidekeyboard(et_input);
        et_input.setText("");
        et_input.setVisibility(View.INVISIBLE);
        switch (viewId) {
            // Marks an explicit "no tip" so doneSigning will not ask whether to add one, and
            // recalculates with the button's own label text.
            case R.id.tips_no_tip:
                notip=true;
                tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip(""+tips_no_tip.getText());
                if(baseBitmap!=null)doneSigning();
                break;

            case R.id.tips_2my:
                tips_2my.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("2");
                if(baseBitmap!=null)doneSigning();
                break;

            case R.id.tips_5my:
                tips_5my.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("5");
                if(baseBitmap!=null)doneSigning();
                break;

            case R.id.tips_10my:
                tips_10my.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("10");
                if(baseBitmap!=null)doneSigning();
                break;

            case R.id.tips_15my:
                tips_15my.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("15");
                if(baseBitmap!=null)doneSigning();
                break;

            case R.id.tip_15:
                tip_15.setBackgroundResource(R.drawable.green_round_bg);
                // Removes the currency unit string returned by StringUtils.DefaultCurrencyUnit so
                // FixedTip labels reduce to a number; a label containing "%" keeps it and takes
                // the percentage path in jisuanTip.
                jisuanTip((""+tip_15.getText()).replace(StringUtils.DefaultCurrencyUnit(), ""));
                if(baseBitmap!=null)doneSigning();
                break;

            case R.id.tip_18:
                tip_18.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip((""+tip_18.getText()).replace(StringUtils.DefaultCurrencyUnit(), ""));
                if(baseBitmap!=null)doneSigning();
                break;

            case R.id.tip_20:
                tip_20.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip((""+tip_20.getText()).replace(StringUtils.DefaultCurrencyUnit(), ""));
                if(baseBitmap!=null)doneSigning();
                break;

            case R.id.tip_ett:
                tip_ett.setBackgroundResource(R.drawable.green_round_bg);
                showInputTipDia();
                break;

            // Custom tip sets tiptype to false and toggles the soft keyboard open for
            // custom_tip_edit; onClick makes the field visible after this returns.
            case R.id.custom_tip:
                tiptype=false;
                custom_tip.setBackgroundResource(R.drawable.green_round_bg);
                InputMethodManager inputMgr=(InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);//弹出键盘
                custom_tip_edit.requestFocus();
                break;

            default:
                break;
        }
    }

    /**
     * Keypad dialog with two fields: et_tip holds a tip amount and et_tip2 a total paid. inputTip
     * chooses which field the digit keys append to and starts as true. The text watchers apply
     * every change live through jisuanTip, so closing the dialog keeps whatever tip was last
     * computed; clickOk decides whether further confirmation is needed.
     */
    private void showInputTipDia() {
        inputTip=true;
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                getLifecycleActivity(), R.style.Theme_Transparent);
        View dia = (getLifecycleActivity()).getLayoutInflater()
                .inflate(R.layout.set_tip_dialog, null);
        builder.setView(dia);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        android.view.Window window = alertDialog.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);


        LinearLayout ll_tip = (LinearLayout)dia.findViewById(R.id.ll_tip);
        ll_tip.setVisibility(View.GONE);
        LinearLayout ll_ps = (LinearLayout)dia.findViewById(R.id.ll_ps);
        ll_ps.setVisibility(View.GONE);

        tipsWithTax=DiSettings.getInfo("TipsWithTax");

        final ImageView iv_del=(ImageView) dia.findViewById(R.id.iv_del);
        final ImageView iv_del2=(ImageView) dia.findViewById(R.id.iv_del2);
        final TextView et_tip=(TextView) dia.findViewById(R.id.et_tip);
        final TextView et_tip2=(TextView) dia.findViewById(R.id.et_tip2);
        final Button btn_ok=(Button) dia.findViewById(R.id.btn_ok);
        Button close=(Button) dia.findViewById(R.id.close);
        btn_ok.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                clickOk(et_tip2,alertDialog);
            }
        });
        final TextView tips_allprice= (TextView) dia.findViewById(R.id.tips_allprice);
        final TextView tip2= (TextView) dia.findViewById(R.id.tip2);

        close.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        final Button num1=(Button) dia.findViewById(R.id.num1);
        final Button num2=(Button) dia.findViewById(R.id.num2);
        final Button num3=(Button) dia.findViewById(R.id.num3);
        final Button num4=(Button) dia.findViewById(R.id.num4);
        final Button num5=(Button) dia.findViewById(R.id.num5);
        final Button num6=(Button) dia.findViewById(R.id.num6);
        final Button num7=(Button) dia.findViewById(R.id.num7);
        final Button num8=(Button) dia.findViewById(R.id.num8);
        final Button num9=(Button) dia.findViewById(R.id.num9);
        final Button num0=(Button) dia.findViewById(R.id.num0);
        final Button num_backspace=(Button) dia.findViewById(R.id.num_backspace);

        num1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("1",et_tip,et_tip2);


            }
        });
        num2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("2",et_tip,et_tip2);

            }
        });
        num3.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("3",et_tip,et_tip2);

            }
        });
        num4.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("4",et_tip,et_tip2);

            }
        });
        num5.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("5",et_tip,et_tip2);

            }
        });
        num6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("6",et_tip,et_tip2);

            }
        });
        num7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("7",et_tip,et_tip2);

            }
        });
        num8.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("8",et_tip,et_tip2);

            }
        });
        num9.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("9",et_tip,et_tip2);

            }
        });
        num0.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("0",et_tip,et_tip2);

            }
        });
        iv_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backspace(et_tip);
            }
        });
        iv_del2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                backspace2(et_tip2);
            }
        });
        // This key is the decimal point and only ever appends to the tip field et_tip.
        num_backspace.setOnClickListener(new OnClickListener() {//点击小数点
            @Override
            public void onClick(View v) {
                addp(et_tip);
            }
        });

        // Each quick button clears both fields, which fires their watchers while useBtn may still
        // be false, then sets useBtn and computes the tip itself. A "%" label takes that share of
        // allprice, otherwise the label is read as an amount; ttl3, the dialog's own total labels
        // and billTotal are updated, but not the main screen, which is refreshed later by clickOk.
        // Example: allprice 40 with "18%" gives 7.2, shown as 7.20 unless AmountRoundType changes
        // it.
        final Button tips_no_tip=(Button) dia.findViewById(R.id.tips_no_tip);
        final Button tip_15=(Button) dia.findViewById(R.id.tip_15);
        final Button tip_18=(Button) dia.findViewById(R.id.tip_18);
        final Button tip_20=(Button) dia.findViewById(R.id.tip_20);

        tips_no_tip.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                et_tip.setText("");
                et_tip2.setText("");
                tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
                tip_15.setBackgroundResource(R.drawable.tipsbaikun);
                tip_18.setBackgroundResource(R.drawable.tipsbaikun);
                tip_20.setBackgroundResource(R.drawable.tipsbaikun);
                useBtn=true;
                tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
                String tt=tips_no_tip.getText()+"";
                String strttl = "";
                double ddd=0;
                if(tt.contains("%")){
                    tips=tt.substring(0, tt.indexOf("%"));
                    double strttl2=StringUtils.txtToNum(allprice) * (StringUtils.txtToNum(tips)/100);
                    ttl3=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(strttl2+"", DiSettings.AmountRoundType)));//小费
                    strttl=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((strttl2+StringUtils.txtToNum(allprice))+"", DiSettings.AmountRoundType)));//大额
                    String allprice2=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice)+"", DiSettings.AmountRoundType)));

                    String addttl3="<font color='#bebebe'>"+getResources().getString(R.string.label_allprice)+"</font>&nbsp&nbsp$"+strttl;

                    tips_allprice.setText(Html.fromHtml(addttl3));

                    tip2.setText("($"+allprice2+" + $"+ttl3+" tip)");
                    try{
                        billTotal=Double.parseDouble(allprice2);
                    }catch(Exception e){}


                }else{
                    tips=tips_no_tip.getText()+"";
                    ddd= StringUtils.txtToNum(tips_no_tip.getText()+"");
                    ttl3=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ddd+"", DiSettings.AmountRoundType)));//小费
                    String allprice2=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice)+"", DiSettings.AmountRoundType)));
                    String totaltip=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice)+ddd)+"", DiSettings.AmountRoundType)));//大额

                    String addttl3="<font color='#bebebe'>"+getResources().getString(R.string.label_allprice)+"</font>&nbsp&nbsp$"+totaltip;

                    tips_allprice.setText(Html.fromHtml(addttl3));

                    tip2.setText("($"+allprice2+" + $"+ttl3+" tip)");
                    try{
                        billTotal=Double.parseDouble(allprice2);

                    }catch(Exception e){}
                }

            }
        });
        // Same computation as the no-tip quick button, driven by this button's label text.
        tip_15.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                et_tip.setText("");
                et_tip2.setText("");
                tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
                tip_15.setBackgroundResource(R.drawable.tipsbaikun);
                tip_18.setBackgroundResource(R.drawable.tipsbaikun);
                tip_20.setBackgroundResource(R.drawable.tipsbaikun);
                useBtn=true;
                tip_15.setBackgroundResource(R.drawable.green_round_bg);
                String tt=tip_15.getText()+"";
                String strttl = "";
                double ddd=0;
                if(tt.contains("%")){
                    tips=tt.substring(0, tt.indexOf("%"));
                    double strttl2=StringUtils.txtToNum(allprice) * (StringUtils.txtToNum(tips)/100);
                    ttl3=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(strttl2+"", DiSettings.AmountRoundType)));//小费
                    strttl=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((strttl2+StringUtils.txtToNum(allprice))+"", DiSettings.AmountRoundType)));//大额
                    String allprice2=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice)+"", DiSettings.AmountRoundType)));

                    String addttl3="<font color='#bebebe'>"+getResources().getString(R.string.label_allprice)+"</font>&nbsp&nbsp$"+strttl;

                    tips_allprice.setText(Html.fromHtml(addttl3));

                    tip2.setText("($"+allprice2+" + $"+ttl3+" tip)");
                    try{
                        billTotal=Double.parseDouble(allprice2);
                    }catch(Exception e){}


                }else{
                    tips=tip_15.getText()+"";
                    ddd= StringUtils.txtToNum(tip_15.getText()+"");
                    ttl3=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ddd+"", DiSettings.AmountRoundType)));//小费
                    String allprice2=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice)+"", DiSettings.AmountRoundType)));
                    String totaltip=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice)+ddd)+"", DiSettings.AmountRoundType)));//大额

                    String addttl3="<font color='#bebebe'>"+getResources().getString(R.string.label_allprice)+"</font>&nbsp&nbsp$"+totaltip;

                    tips_allprice.setText(Html.fromHtml(addttl3));

                    tip2.setText("($"+allprice2+" + $"+ttl3+" tip)");
                    try{
                        billTotal=Double.parseDouble(allprice2);
                    }catch(Exception e){}
                }


            }
        });
        // Same computation as the no-tip quick button, driven by this button's label text.
        tip_18.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                et_tip.setText("");
                et_tip2.setText("");
                tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
                tip_15.setBackgroundResource(R.drawable.tipsbaikun);
                tip_18.setBackgroundResource(R.drawable.tipsbaikun);
                tip_20.setBackgroundResource(R.drawable.tipsbaikun);
                useBtn=true;
                tip_18.setBackgroundResource(R.drawable.green_round_bg);
                String tt=tip_18.getText()+"";
                String strttl = "";
                double ddd=0;
                if(tt.contains("%")){
                    tips=tt.substring(0, tt.indexOf("%"));
                    double strttl2=StringUtils.txtToNum(allprice) * (StringUtils.txtToNum(tips)/100);
                    ttl3=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(strttl2+"", DiSettings.AmountRoundType)));//小费
                    strttl=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((strttl2+StringUtils.txtToNum(allprice))+"", DiSettings.AmountRoundType)));//大额
                    String allprice2=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice)+"", DiSettings.AmountRoundType)));

                    String addttl3="<font color='#bebebe'>"+getResources().getString(R.string.label_allprice)+"</font>&nbsp&nbsp$"+strttl;

                    tips_allprice.setText(Html.fromHtml(addttl3));

                    tip2.setText("($"+allprice2+" + $"+ttl3+" tip)");
                    try{
                        billTotal=Double.parseDouble(allprice2);
                    }catch(Exception e){}


                }else{
                    tips=tip_18.getText()+"";
                    ddd= StringUtils.txtToNum(tip_18.getText()+"");
                    ttl3=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ddd+"", DiSettings.AmountRoundType)));//小费
                    String allprice2=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice)+"", DiSettings.AmountRoundType)));
                    String totaltip=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice)+ddd)+"", DiSettings.AmountRoundType)));//大额

                    String addttl3="<font color='#bebebe'>"+getResources().getString(R.string.label_allprice)+"</font>&nbsp&nbsp$"+totaltip;

                    tips_allprice.setText(Html.fromHtml(addttl3));


                    tip2.setText("($"+allprice2+" + $"+ttl3+" tip)");
                    try{
                        billTotal=Double.parseDouble(allprice2);
                    }catch(Exception e){}

                }
            }
        });
        // Same computation as the no-tip quick button, driven by this button's label text.
        tip_20.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                et_tip.setText("");
                et_tip2.setText("");
                tips_no_tip.setBackgroundResource(R.drawable.tipsbaikun);
                tip_15.setBackgroundResource(R.drawable.tipsbaikun);
                tip_18.setBackgroundResource(R.drawable.tipsbaikun);
                tip_20.setBackgroundResource(R.drawable.tipsbaikun);
                useBtn=true;
                tip_20.setBackgroundResource(R.drawable.green_round_bg);
                String tt=tip_20.getText()+"";
                String strttl = "";
                double ddd=0;
                if(tt.contains("%")){
                    tips=tt.substring(0, tt.indexOf("%"));
                    double strttl2=StringUtils.txtToNum(allprice) * (StringUtils.txtToNum(tips)/100);
                    ttl3=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(strttl2+"", DiSettings.AmountRoundType)));//小费
                    strttl=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((strttl2+StringUtils.txtToNum(allprice))+"", DiSettings.AmountRoundType)));//大额
                    String allprice2=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice)+"", DiSettings.AmountRoundType)));

                    String addttl3="<font color='#bebebe'>"+getResources().getString(R.string.label_allprice)+"</font>&nbsp&nbsp$"+strttl;

                    tips_allprice.setText(Html.fromHtml(addttl3));

                    tip2.setText("($"+allprice2+" + $"+ttl3+" tip)");
                    try{
                        billTotal=Double.parseDouble(allprice2);
                    }catch(Exception e){}


                }else{
                    tips=tip_20.getText()+"";
                    ddd= StringUtils.txtToNum(tip_20.getText()+"");
                    ttl3=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ddd+"", DiSettings.AmountRoundType)));//小费
                    String allprice2=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice)+"", DiSettings.AmountRoundType)));
                    String totaltip=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice)+ddd)+"", DiSettings.AmountRoundType)));//大额

                    String addttl3="<font color='#bebebe'>"+getResources().getString(R.string.label_allprice)+"</font>&nbsp&nbsp$"+totaltip;

                    tips_allprice.setText(Html.fromHtml(addttl3));
                    tip2.setText("($"+allprice2+" + $"+ttl3+" tip)");
                    try{
                        billTotal=Double.parseDouble(allprice2);
                    }catch(Exception e){}
                }
            }
        });
        // Touching the tip field switches digit entry to it, empties the total field and swaps the
        // highlight; returning false lets the field still handle the touch normally.
        et_tip.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        et_tip2.setText("");
                        et_tip.setBackgroundResource(R.drawable.edit_background);
                        et_tip2.setBackgroundResource(R.drawable.edit_background_normal);
                        inputTip=true;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // Touching the total field switches digit entry to it (inputTip false) and empties the tip
        // field so only one interpretation is active.
        et_tip2.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()){
                    case MotionEvent.ACTION_DOWN:
                        et_tip.setText("");
                        et_tip2.setBackgroundResource(R.drawable.edit_background);
                        et_tip.setBackgroundResource(R.drawable.edit_background_normal);
                        inputTip=false;
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        // A trailing "." is dropped before recalculating, so "12." computes as 12 while the user
        // is still typing decimals; a lone "." is passed through unchanged. An empty field resets
        // the tip to zero only until a quick button has been used, after which the quick button's
        // tip is kept.
        et_tip.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                String strtip = s.toString();
                if(strtip != null && strtip.length()>0){
                    if(strtip.length()>1){
                        String str2 = strtip.substring(strtip.length()-1, strtip.length());
                        if(str2.equals(".")){
                            strtip = strtip.substring(0,strtip.length()-1);
                            jisuanTip(strtip);
                            return;
                        }
                    }
                    jisuanTip(strtip);

                }else{
                    if(!useBtn) jisuanTip("0");
                }

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
        // Derives the tip from a typed total: above billTotal the difference becomes the tip,
        // otherwise the tip is zero. Example: billTotal 40 and "45.5" give tip 5.50; "40" or
        // unparseable text give 0. A trailing "." is stripped first, as in the tip field.
        et_tip2.addTextChangedListener(new TextWatcher(){
            @Override
            public void afterTextChanged(Editable s) {
                String strtip = s.toString();
                double allprice2=0;
                if(strtip != null && strtip.length()>0){
                    if(strtip.length()>1){
                        String str2 = strtip.substring(strtip.length()-1, strtip.length());
                        if(str2.equals(".")){
                            strtip = strtip.substring(0,strtip.length()-1);
                            try{
                                allprice2=Double.parseDouble(strtip);
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            Log.i("test", "dd:"+allprice2+" hj:"+billTotal);
                            if(allprice2>billTotal){
                                jisuanTip(""+ StringUtils.formatv("#0.00", allprice2-billTotal));
                            }else{
                                jisuanTip("0");
                            }
                            return;
                        }
                    }
                    try{
                        allprice2=Double.parseDouble(strtip);
                    }catch(Exception e){
                        e.printStackTrace();
                    }
                    Log.i("test", "dd:"+allprice2+" hj:"+billTotal);
                    if(allprice2>billTotal){
                        jisuanTip(""+ StringUtils.formatv("#0.00", allprice2-billTotal));
                    }else{
                        jisuanTip("0");
                    }

                }else{
                    if(!useBtn) jisuanTip("0");
                }

            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        });
    }

    private boolean inputTip=true;
    /**
     * Branches on the tip already in ttl3. Above 20% of allprice but not above the bill,
     * askTipDialog3 confirms it; in tip mode, a value above the bill opens chooseTipDialog.
     * Otherwise tip mode or a quick button simply applies it and closes. In total mode the typed
     * total is checked: below the bill shows a toast and keeps the dialog open, else askTipDialog3
     * confirms. Example: allprice 50 gives a threshold of 10, so a tip of 12 asks for
     * confirmation.
     */
    private void clickOk(TextView et_tip2, AlertDialog alertDialog) {
        double ddd=0;
        try{
            ddd= Double.parseDouble(ttl3);//直接输入的小费
        }catch(Exception e){
            e.printStackTrace();
        }
        if(ddd>StringUtils.txtToNum(allprice)*20/100&&ddd<=billTotal){
            alertDialog.dismiss();
            askTipDialog3(ttl3);
        }else if(inputTip&&ddd>billTotal){
            alertDialog.dismiss();
            chooseTipDialog(ddd);
        }else{
            if(inputTip||useBtn){
                jisuanTip(ttl3);
                alertDialog.dismiss();
            }else{
                String ttlstr = et_tip2.getText().toString();
                double dd=0;
                try{
                    dd= Double.parseDouble(ttlstr);
                }catch (Exception e){
                    e.printStackTrace();
                }

                if(dd<billTotal){
                    if(isEnglish)
                        ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
                    else
                        ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
                }else{
                    askTipDialog3(ddd+"");
                }

            }
        }

    }

    /**
     * A tip larger than the bill is ambiguous, so two readings are offered: cb1 treats the number
     * as the total paid, cb2 (preselected) as the tip itself. Example: bill 40 and 50 typed give
     * "Tips $10.00 Total $50.00" versus "Tips $50.00 Total $90.00". The listeners keep at most one
     * box checked; if both end up unchecked, Done does nothing. Cancel only closes, leaving the
     * tip the watcher already applied.
     */
    private void chooseTipDialog(final double ddd) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
                getLifecycleActivity(), R.style.Theme_Transparent);
        View diaView = (getLifecycleActivity()).getLayoutInflater()
                .inflate(R.layout.choose_tip_dialog, null);
        builder.setView(diaView);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        android.view.Window window = alertDialog.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        final CheckBox cb1= (CheckBox) diaView.findViewById(R.id.cb1);
        final CheckBox cb2= (CheckBox) diaView.findViewById(R.id.cb2);
        cb2.setChecked(true);
        cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    cb2.setChecked(false);
                }
            }
        });
        cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    cb1.setChecked(false);
                }
            }
        });

        Button btn_cancel = (Button) diaView.findViewById(R.id.btn_cancel);
        Button btn_done = (Button) diaView.findViewById(R.id.btn_done);
        TextView tv1 = (TextView) diaView.findViewById(R.id.tv1);
        TextView tv2 = (TextView) diaView.findViewById(R.id.tv2);
        final String iTip = StringUtils.formatv("#0.00", ddd - billTotal);
        String tip1 = " Tips: "+"$"+iTip+"    Total: "+"$"+String.format("%.2f",ddd);
        String tip2 = " Tips: "+"$"+String.format("%.2f",ddd)+"    Total: "+"$"+StringUtils.formatv("#0.00", billTotal+ddd);
        tv1.setText(tip1);
        tv2.setText(tip2);

        btn_done.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cb1.isChecked()) {
                    ttl3 = iTip;
                    Log.i("test","ttl3:"+ttl3);
                    alertDialog.dismiss();
                    jisuanTip(ttl3);
                }else if(cb2.isChecked()) {
                    // ddd+"" gives text such as "50.0"; jisuanTip reformats it so ttl3 ends up as
                    // "50.00".
                    ttl3 = ddd+"";
                    Log.i("test","ttl3:"+ttl3);
                    alertDialog.dismiss();
                    jisuanTip(ttl3);
                }
            }
        });

        btn_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Appends a decimal point only to a non-empty value without one: "12" becomes "12.", while ""
     * and "12.5" are left alone.
     */
    private void addp(TextView et_tip) {
        String string = et_tip.getText().toString();
        if(string.equals(""))
            return;
        if(!string.contains("."))
            et_tip.setText(string+".");
    }

    /**
     * One-argument variant that only applies the confirmed tip; unlike the two-argument version it
     * never submits, and cancel just closes.
     */
    protected void askTipDialog(final String iTip) {
        final TipInputDialog tipDialog = new TipInputDialog(getLifecycleActivity(),
                getResources().getString(R.string.tip),
                getResources().getString(R.string.ok),
                getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        tipDialog.setTextView(isEnglish? "Are you going to pay $" + iTip + " as tips?":"您希望把超付的$" + iTip + " 作为小费吗？");
        tipDialog.setOk(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
                ttl3 = iTip;
                jisuanTip(ttl3);
            }
        });
        tipDialog.setCanel(new OnClickListener() {

            @Override
            public void onClick(View v) {
                tipDialog.dismiss();
            }
        });
        tipDialog.show();
    }

    /**
     * Removes the last character if any; the field's watcher then recalculates the tip.
     */
    public void backspace(TextView et_tip) {
        if(StringUtils.isNotEmpty(et_tip.getText()+"")){
            et_tip.setText((et_tip.getText()+"").substring(0, (et_tip.getText()+"").length()-1));
        }
    }
    public void backspace2(TextView et_tip) {
        if(StringUtils.isNotEmpty(et_tip.getText()+"")){
            et_tip.setText((et_tip.getText()+"").substring(0, (et_tip.getText()+"").length()-1));
        }
    }

    /**
     * Appends the digit to whichever field the last touch selected through inputTip.
     */
    private void addNum(String num,TextView et_tip,TextView et_tip2) {
        if(inputTip){
            et_tip.setText(et_tip.getText().toString()+num);
        }else{
            et_tip2.setText(et_tip2.getText().toString()+num);
        }
    }

    /**
     * Bill before tip, taken from the rounded allprice each time jisuanTip or a keypad quick
     * button runs; it stays 0 until the first of them.
     */
    private double billTotal=0;//账单金额,不含小费
    /**
     * Central recalculation. Text with "%" is a percentage of allprice, anything else an amount.
     * Note the local names swap meaning: on the percentage path allprice2 is the total and
     * allprice22 the bill, on the amount path the reverse. Example with allprice 40: "15%" gives
     * tip 6.00 and total 46.00; "5" gives tip 5.00 and total 45.00.
     */
    public void jisuanTip(String sss){
        double ddd=0;
        if(sss.contains("%")){
            tips=sss.substring(0, sss.indexOf("%"));
            ddd=StringUtils.txtToNum(allprice) * (StringUtils.txtToNum(tips)/100);

            ttl3=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ddd+"", DiSettings.AmountRoundType)));//小费
            String allprice2=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((ddd+StringUtils.txtToNum(allprice))+"", DiSettings.AmountRoundType)));
            String allprice22=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice)+"", DiSettings.AmountRoundType)));

            String str1="<font color='#bebebe'>"+getResources().getString(R.string.label_allprice)+"</font>&nbsp&nbsp$"+allprice2;
            if(isEnglish){
                str1 = "<font color='#bebebe'>Total:</font>&nbsp&nbsp$"+allprice2;
            }else{
                str1 = "<font color='#bebebe'>合計:</font>&nbsp&nbsp$"+allprice2;
            }
            if(DiSettings.chinese_and_other&&!isEnglish){
                str1 = "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$"+allprice2;
            }

            tv_am.setText("$"+allprice2 );
            tipprice.setText(Html.fromHtml(str1));
            tip2.setText("($"+allprice22+" + $"+ttl3+" tip)");
            // With a card fee rate set, the fee is rate percent of the bill excluding tip,
            // truncated (not rounded) to two decimals, then added to bill and tip. Example: bill
            // 40.00 at 3.5 gives 1.40, total 46.40 with a 5.00 tip; bill 33.33 at 3 gives 0.9999,
            // truncated to 0.99. A parse failure leaves the no-fee labels in place.
            if(!DiSettings.card_fee_bfb.equals("")){
                try {
                    double aa=Double.parseDouble(DiSettings.card_fee_bfb);
                    double ccc = (Double.parseDouble(allprice22)*aa/100);
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);// 设置保留位数
                    df.setGroupingSize(0);
                    df.setRoundingMode(RoundingMode.FLOOR);
                    String jjj=StringUtils.formatv("#0.00", Double.parseDouble(df.format(ccc)));//强制显示两位小数
                    String jjjj=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice22)+StringUtils.txtToNum(ttl3)+StringUtils.txtToNum(jjj))+"", DiSettings.AmountRoundType)));
                    String strll="<font color='#bebebe'>"+getResources().getString(R.string.label_allprice)+"</font>&nbsp&nbsp$"+jjjj;
                    if(DiSettings.chinese_and_other&&!isEnglish){
                        strll="<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$"+jjjj;
                    }
                    tv_am.setText("$"+jjjj);
                    tipprice.setText(Html.fromHtml(strll));
                    tip2.setText("($"+allprice22+" + $"+ttl3+" tip + "+jjj+" fee)");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try{
                // billTotal is refreshed from the bill without tip or fee, so later over-payment
                // checks compare against the bill alone.
                billTotal=Double.parseDouble(allprice22);
            }catch(Exception e){}
        }else{
            tips=sss;
            ddd=StringUtils.txtToNum(sss);
            ttl3=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(ddd+"", DiSettings.AmountRoundType)));//小费
            String allprice2=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(StringUtils.txtToNum(allprice)+"", DiSettings.AmountRoundType)));
            String allprice22=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((ddd+StringUtils.txtToNum(allprice))+"", DiSettings.AmountRoundType)));
            String str1="";
            if(isEnglish){
                str1 = "<font color='#bebebe'>Total:</font>&nbsp&nbsp$"+allprice22;
            }else{
                str1 = "<font color='#bebebe'>合計:</font>&nbsp&nbsp$"+allprice22;
            }
            if(DiSettings.chinese_and_other&&!isEnglish){
                str1 = "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$"+allprice22;
            }
            tv_am.setText("$"+allprice22);
            tipprice.setText(Html.fromHtml(str1));
            tip2.setText("($"+allprice2+" + $"+ttl3+" tip)");
            // Same fee step as the percentage path, based on the bill without tip; here the total
            // label uses the language-specific "Total:" text instead of the label_allprice
            // resource.
            if(!DiSettings.card_fee_bfb.equals("")){
                try {
                    double aa=Double.parseDouble(DiSettings.card_fee_bfb);
                    double ccc = (Double.parseDouble(allprice2)*aa/100);
                    DecimalFormat df = new DecimalFormat();
                    df.setMaximumFractionDigits(2);// 设置保留位数
                    df.setGroupingSize(0);
                    df.setRoundingMode(RoundingMode.FLOOR);
                    String jjj=StringUtils.formatv("#0.00", Double.parseDouble(df.format(ccc)));//强制显示两位小数
                    String jjjj=""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff((StringUtils.txtToNum(allprice2)+StringUtils.txtToNum(ttl3)+StringUtils.txtToNum(jjj))+"", DiSettings.AmountRoundType)));
                    String str2="";
                    if(isEnglish){
                        str2 = "<font color='#bebebe'>Total:</font>&nbsp&nbsp$"+jjjj;
                    }else{
                        str2 = "<font color='#bebebe'>合計:</font>&nbsp&nbsp$"+jjjj;
                    }
                    if(DiSettings.chinese_and_other&&!isEnglish){
                        str2 = "<font color='#bebebe'>合计Giá trị  </font>&nbsp&nbsp$"+jjjj;
                    }
                    tv_am.setText("$"+jjjj);
                    tipprice.setText(Html.fromHtml(str2));
                    tip2.setText("($"+allprice2+" + $"+ttl3+" tip + "+jjj+" fee)");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try{
                billTotal=Double.parseDouble(allprice2);
            }catch(Exception e){}
        }
    }

    /**
     * Hides and empties the custom tip field and hides the keyboard so an earlier custom entry
     * does not stay visible after another button is chosen.
     */
    public void restCustomTip(){
        custom_tip_edit.setVisibility(View.INVISIBLE);
        custom_tip_edit.setText("");
        InputMethodManager inputMgr=(InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMgr.hideSoftInputFromWindow(custom_tip_edit.getWindowToken(),0);
    }

    @Override
    public void onClick(View view) {
        // Central click dispatch. Tip buttons clear the custom tip first and then share
        // tipButtonView; the concessions button opens ConcessionsActivity with the order id and
        // language under request code 2333.
        switch (view.getId()) {
            case R.id.btn_concessions:{
                Intent intent = new Intent(getLifecycleActivity(), ConcessionsActivity.class);
                intent.putExtra("currOrderId", currOrderId);
                intent.putExtra("yuy", isEnglish);
                startActivityForResult(intent, 2333);
                break;
            }
            case R.id.custom_tip:
                tipButtonView(R.id.custom_tip);
                custom_tip_edit.setVisibility(View.VISIBLE);
                break;
            case R.id.tips_no_tip:
                restCustomTip();
                tipButtonView(R.id.tips_no_tip);
                break;
            case R.id.tips_2my:
                restCustomTip();
                tipButtonView(R.id.tips_2my);
                break;
            case R.id.tips_5my:
                restCustomTip();
                tipButtonView(R.id.tips_5my);
                break;
            case R.id.tips_10my:
                restCustomTip();
                tipButtonView(R.id.tips_10my);
                break;
            case R.id.tips_15my:
                restCustomTip();
                tipButtonView(R.id.tips_15my);
                break;
            case R.id.tip_15:
                restCustomTip();
                tipButtonView(R.id.tip_15);
                break;
            case R.id.tip_18:
                restCustomTip();
                tipButtonView(R.id.tip_18);
                break;
            case R.id.tip_20:
                restCustomTip();
                tipButtonView(R.id.tip_20);
                break;
            case R.id.tip_ett:
                restCustomTip();
                tipButtonView(R.id.tip_ett);
                break;
            // Add-item, "not my order" and close all return act=0 with the current notip flag and
            // dismiss, so no tip or signature path is reported.
            case R.id.add_item:
            case R.id.add_item2:
            case R.id.tv_not_my_order:
            case R.id.close:{//点击关闭
                Bundle bundle = new Bundle();
                bundle.putInt("act", 0);
                bundle.putBoolean("notip", notip);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_DIA4, bundle);
                dismiss();
                break;
            }
            // Both clear buttons hide the keyboard and discard the signature bitmap.
            case R.id.cancel:
            case R.id.cancel_ch:
                ((InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(custom_tip_edit.getWindowToken(),0);
                resumeCanvas();
                break;
            // In the English-only admin mode this button clears the canvas, matching the label
            // setView gives it; otherwise it switches the locale to English if needed and finishes
            // signing, so yuy is sent as true.
            case R.id.ok:
                if(!DiSettings.s_main_lang_show){//让英文管理员的显示效果更适合,只显示英文
                    if(DiApplication.getPrefAppLang().equals("en")){
                        ((InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(custom_tip_edit.getWindowToken(),0);
                        resumeCanvas();
                        break;
                    }
                }
                if (!isEnglish) {
                    isEnglish = true;
                    Resources re = getResources();
                    DisplayMetrics dm = re.getDisplayMetrics();
                    Configuration config = re.getConfiguration();
                    config.locale = Locale.ENGLISH;
                    re.updateConfiguration(config, dm);
                }
                doneSigning();
                break;

            // Switches to Chinese only when language switching is available and the current
            // language is English, then finishes signing; in English-only mode the language is
            // left alone.
            case R.id.ok_ch:
                if ((DiSettings.s_main_lang_show||!DiApplication.getPrefAppLang().equals("en"))&&isEnglish) {
                    isEnglish = false;
                    Resources re = getResources();
                    DisplayMetrics dm = re.getDisplayMetrics();
                    Configuration config = re.getConfiguration();
                    config.locale = Locale.CHINA;
                    re.updateConfiguration(config, dm);
                }
                doneSigning();
                break;

            default:
                break;

        }
    }

    /**
     * Submission gate, in order: a total typed in et_input becomes the tip (or the submission
     * stops with a toast if it does not exceed the bill); a zero tip without an explicit no-tip
     * opens askForTipsDia; a tip above 20% opens askTipDialog2. Each prompt returns here without
     * submitting and can submit on its own. Only then is the signature saved and act=1 sent.
     */
    private void doneSigning() {
        if (!et_input.getText().toString().equals("")) {//输入总金额了
            notip = false;//有小费，所以是false
            String string = et_input.getText().toString();
            double dd=0;
            try{
                dd= Double.parseDouble(string);
            }catch (Exception e){
                e.printStackTrace();
            }
            if(dd>billTotal){
                ttl3=StringUtils.formatv("#0.00", dd-billTotal);
            }else {
                if(isEnglish)
                    ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
                else
                    ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
                return;
            }
        }

        // The "add a tip?" prompt appears only when the tip is zero, no-tip was not chosen, the
        // prompt is not disabled and the tip buttons are visible.
        if(tipIs0()&&!notip&&!DiSettings.no_add_tips_tip&&!DiSettings.hide_tip_btn){
            //没输入小费、没无小费、不禁用小费提示，则弹出要不要加小费
            askForTipsDia();//弹框
            return;
        }
        if(tipOver20(ttl3)) {
            askTipDialog2(ttl3);
            return;
        }
        ((InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
        if (baseBitmap != null) {
            saveBitmap();
            Bundle bundle = new Bundle();
            bundle.putInt("act", 1);
            bundle.putString("tip", ttl3);//小费
            bundle.putString("signPath", signPath);
            if(skipTip)
                bundle.putBoolean("notip", true);
            else
                bundle.putBoolean("notip", notip);//是否无小费
            bundle.putBoolean("yuy", isEnglish);//中英 true为英
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_DIA4, bundle);
            dismiss();
        } else {
            ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", Toast.LENGTH_LONG);
        }
    }

    /**
     * "Add tips" only closes the prompt so the customer can choose a tip. "Confirm" records an
     * explicit no tip, highlights the no-tip button, recalculates with its label and submits act=1
     * if a signature exists.
     */
    private void askForTipsDia() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        View dia = (getLifecycleActivity()).getLayoutInflater().inflate(R.layout.ask_for_tip_dialog, null);
        builder.setView(dia);
        final AlertDialog alertDialog = builder.show();
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);

        android.view.Window window = alertDialog.getWindow();
        android.view.WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

        TextView remind_text=(TextView) dia.findViewById(R.id.remind0);
        String remind="";
        String confirm="";
        String add="";
        if(isEnglish){
            remind = "No tips added？";
            add = "Add tips";
            confirm = "Confirm";

        }else{
            remind = "确认无小费？";
            add = "添加小费";
            confirm = "确认";
        }
        remind_text.setText(remind);

        Button btn_add = (Button) dia.findViewById(R.id.btn_add);
        Button btn_confirm = (Button) dia.findViewById(R.id.btn_confirm);
        btn_add.setText(add);
        btn_confirm.setText(confirm);

        btn_add.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        btn_confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

                notip = true;
                tips_no_tip.setBackgroundResource(R.drawable.green_round_bg);
                jisuanTip("" + tips_no_tip.getText());

                ((InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(custom_tip_edit.getWindowToken(), 0);
                if (baseBitmap != null) {
                    saveBitmap();
                    Bundle bundle = new Bundle();
                    bundle.putInt("act", 1);
                    bundle.putString("tip", ttl3);//小费
                    bundle.putString("signPath", signPath);
                    if(skipTip)
                        bundle.putBoolean("notip", true);
                    else
                        bundle.putBoolean("notip", notip);//是否无小费
                    bundle.putBoolean("yuy", isEnglish);//中英 true为英
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_TIP_CREDIT_CARD_DIA4, bundle);
                    dismiss();
                } else {
                    ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * Treats an empty tip or one parsing to zero as no tip, e.g. "" and "0.00" return true;
     * unparseable text returns false.
     */
    public boolean tipIs0() {
        if (ttl3.equals("")) {
            return true;
        }
        try {
            if (Double.valueOf(Double.parseDouble(ttl3)) == 0.0D) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Compares against 20% of allprice, rounded and formatted like other amounts, with a strict
     * greater-than: with allprice 50 the threshold is 10.00, so 10.00 passes and 10.01 triggers.
     * It returns false when the prompt text equals lastTip, so the same amount in the same
     * language is asked about only once; parse failures also return false.
     */
    private boolean tipOver20(String ttl3) {
        if(ttl3.equals("")) return false;
        try{
            double am=StringUtils.txtToNum(allprice)*20/100;
            double ah=StringUtils.txtToNum(""+ StringUtils.formatv("#0.00", StringUtils.txtToNum(StringUtils.roundingOff(am+"", DiSettings.AmountRoundType))));
            double cas=Double.parseDouble(ttl3);
            if(cas>ah){
                String tipstr = "";
                if (isEnglish) {
                    tipstr = "Are you going to pay $" + ttl3 + " as tips?";
                } else {
                    tipstr = "您确定要额外支付$" + ttl3 + " 作为小费吗？";
                }
                if (tipstr.equals(lastTip)) {
                    //跟上次一样就不再弹框
                    return false;
                }else
                    return true;
            }
        }catch(Exception e){}
        return false;
    }
    /**
     * Text of the last large-tip prompt shown by askTipDialog2 or askTipDialog3, used by tipOver20
     * to avoid asking twice.
     */
    String lastTip="";
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected void inputDialog2() {

    }

    /**
     * Set to true by any keypad quick button; in this class it is only assigned true, and it stops
     * empty fields from resetting the tip and lets clickOk apply a tip directly.
     */
    boolean useBtn = false;
    /**
     * True after an explicit no-tip choice; tip buttons and tip confirmations clear it, and its
     * value is sent as "notip" unless skipTip overrides it.
     */
    private boolean notip ;



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
