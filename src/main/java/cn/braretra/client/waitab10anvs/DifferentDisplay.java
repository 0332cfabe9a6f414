/*
 * Drives a Presentation on a second Display that mirrors the current order, lets the payer pick or
 * type a tip, captures a finger-drawn signature and hands the result on for payment. A Handler
 * poll every 500 ms is the main data path. It takes the order list and the card status from static
 * fields of StationActivity15inch, opens the tip panel when that status is 1, recomputes the tip
 * with jisuanTip and then the totals with updateTableOrderSummaryLabel. Tip buttons and the tip
 * field feed jisuanTip, which keeps the tip in tips and ttl3 and writes every amount label. Pay
 * now saves the signature as a JPEG named by the order id, stores it with the tip through a
 * background SignatureDao insert, posts a PayInfo on EventBus and clears the pad; the shared
 * status goes from 1 to 2 when the panel opens and to 3 on pay now.
 */
package cn.braretra.client.waitab10anvs;

import android.app.Presentation;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.activity.StationActivity15inch;
import cn.braretra.client.dao.SignatureDao;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.PayInfo;
import cn.braretra.client.service.DiSettings;
import cn.braretra.util.ReturnDownloadPath;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import static cn.braretra.util.StringUtils.formatv;
import static cn.braretra.util.StringUtils.ifNull;
import static cn.braretra.util.StringUtils.roundingOff;
import static cn.braretra.util.StringUtils.txtToNum;

public class DifferentDisplay extends Presentation implements View.OnClickListener {
    /**
     * Starts empty for the adapter, then on every poll tick is pointed at
     * StationActivity15inch.diffDisplayOrders itself. The list is shared by reference, so changes
     * made by that activity show here on the next tick.
     */
    List<Order> morderList = new ArrayList<>();
    private ListView mOrderListView;
    private OrderListAdapter orderListAdapter;
    /**
     * Main-thread handler and self-reposting runnable that form the 500 ms poll; onStart and
     * onStop start and stop it.
     */
    private Handler mDonloadHandler;
    private Runnable mDonloadRunnable;

    TextView diffdisplay_subtll, diffdisplay_tax, diffdisplay_total;

    private Context mContext;
    private Button diffdisplay_tip_notip, diffdisplay_tip_btn1, diffdisplay_tip_btn2, diffdisplay_tip_btn3, diffdisplay_tip_btn4, diffdisplay_tip_btn5, diffdisplay_tip_btn6, diffdisplay_tip_btn7, new_tips_del;
    private ImageButton back_btn, clear_sign;

    private LinearLayout diffdisplay_tips;
    private RelativeLayout rl_sign, diffdisplay_tips_Continue, diffdisplay_pay_now;

    TextView tv_am, tips_creadit_card_total, tips_creadit_card_total2, tips_creadit_pay_now, tips_creadit_pay_now2;
    /**
     * Raw tip entry without the "%" sign, e.g. "18" for 18% or "5" for a fixed amount; it is
     * stored with the signature.
     */
    String tips = "";

    EditText addtip_price_et, custom_tip_edit;

    private InputMethodManager imm;

    //小费是否由按钮选择(手动输入时为false)
    boolean tiptype = true;

    // 签名板
    // 画笔相关对象
    private Paint paint;
    private Canvas canvas;
    private ImageView iv_canvas;
    private Bitmap baseBitmap;
    /**
     * JPEG bytes of the scaled signature. saveBitmap fills it before starting the background
     * insert that reads it.
     */
    private byte[] bimtdatas;
    private ReturnDownloadPath downloadPath = new ReturnDownloadPath();

    /**
     * Ordnumid of the first order in the shared list. It names the signature file and keys the
     * signature record; an empty list leaves the previous id in place.
     */
    String currOrderId = "";

    /**
     * Recomputed from scratch on every tick by updateTableOrderSummaryLabel; totalPrice is
     * subtotal plus tax, kept unrounded.
     */
    double subttlPrice = 0.00;
    double totaltaxPrice = 0.00;
    double totalPrice = 0.00;
    double totalnottaxPrice = 0.00;
    /**
     * Pre-tip total parsed back from its two-decimal string in jisuanTip; a failed parse keeps the
     * old value.
     */
    private double hj = 0;
    //tip税系统设定
    String tipsWithTax = "";
    /**
     * Tip amount as a two-decimal string. It goes into PayInfo and into the signature record.
     */
    String ttl3 = "";
    /**
     * Digits after the decimal point of the tip-inclusive total, e.g. "4.72" gives "72".
     */
    private String psw1 = "";
    private String psw2 = "";

    /**
     * Keeps the caller's Context, which the adapter, toasts and the keyboard manager use.
     */
    public DifferentDisplay(Context context, Display display) {
        super(context, display);
        this.mContext = context;
    }

    /**
     * Binds views and listeners, builds the signature paint, attaches an adapter over the
     * still-empty list, and only then schedules the first poll tick.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_different_display);

        mOrderListView = (ListView) findViewById(R.id.diffdisplay_listview);

        diffdisplay_subtll = (TextView) findViewById(R.id.diffdisplay_subtll);
        diffdisplay_tax = (TextView) findViewById(R.id.diffdisplay_tax);
        diffdisplay_total = (TextView) findViewById(R.id.diffdisplay_total);

        diffdisplay_tips = (LinearLayout) findViewById(R.id.diffdisplay_tips);
        rl_sign = (RelativeLayout) findViewById(R.id.rl_sign);
        diffdisplay_tips_Continue = (RelativeLayout) findViewById(R.id.diffdisplay_tips_Continue);
        diffdisplay_tips_Continue.setOnClickListener(this);
        diffdisplay_pay_now = (RelativeLayout) findViewById(R.id.diffdisplay_pay_now);
        diffdisplay_pay_now.setOnClickListener(this);
        diffdisplay_tip_notip = (Button) findViewById(R.id.diffdisplay_tip_notip);
        diffdisplay_tip_btn1 = (Button) findViewById(R.id.diffdisplay_tip_btn1);
        diffdisplay_tip_btn2 = (Button) findViewById(R.id.diffdisplay_tip_btn2);
        diffdisplay_tip_btn3 = (Button) findViewById(R.id.diffdisplay_tip_btn3);
        diffdisplay_tip_btn4 = (Button) findViewById(R.id.diffdisplay_tip_btn4);
        diffdisplay_tip_btn5 = (Button) findViewById(R.id.diffdisplay_tip_btn5);
        diffdisplay_tip_btn6 = (Button) findViewById(R.id.diffdisplay_tip_btn6);
        diffdisplay_tip_btn7 = (Button) findViewById(R.id.diffdisplay_tip_btn7);
        clear_sign = (ImageButton) findViewById(R.id.clear_sign);
        new_tips_del = (Button) findViewById(R.id.new_tips_del);
        back_btn = (ImageButton) findViewById(R.id.back_btn);

        diffdisplay_tip_notip.setOnClickListener(this);
        diffdisplay_tip_btn1.setOnClickListener(this);
        diffdisplay_tip_btn2.setOnClickListener(this);
        diffdisplay_tip_btn3.setOnClickListener(this);
        diffdisplay_tip_btn4.setOnClickListener(this);
        diffdisplay_tip_btn5.setOnClickListener(this);
        diffdisplay_tip_btn6.setOnClickListener(this);
        diffdisplay_tip_btn7.setOnClickListener(this);
        clear_sign.setOnClickListener(this);
        new_tips_del.setOnClickListener(this);
        back_btn.setOnClickListener(this);


        tv_am = (TextView) findViewById(R.id.tv_am);
        tips_creadit_card_total = (TextView) findViewById(R.id.tips_creadit_card_total);
        tips_creadit_card_total2 = (TextView) findViewById(R.id.tips_creadit_card_total2);
        tips_creadit_pay_now = (TextView) findViewById(R.id.tips_creadit_pay_now);
        tips_creadit_pay_now2 = (TextView) findViewById(R.id.tips_creadit_pay_now2);

        addtip_price_et = (EditText) findViewById(R.id.addtip_price_et);
        // Tapping the tip field marks the tip as typed by hand. Any tip button click sets it back
        // to button-chosen.
        addtip_price_et.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tip button click resets tiptype to true in onClick, so this flag records
                // only whether the last tip came from the field.
                openInputKeybor(v);
                tiptype = false;
            }
        });


        //tip税系统设定
        tipsWithTax = DiSettings.getInfo("TipsWithTax");
        //签名笔锋
        paint = new Paint();
        // The DiSettings value is read once here, so a change to TipsWithTax shows only when the
        // presentation is created again.
        paint.setTextSize(22);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.BLACK);

        // This Paint replaces the one above. Stroke style with round caps and anti-aliasing makes
        // the many short segments drawn on each move join into a smooth line.
        paint = new Paint();
        paint.setTextSize(22);
        paint.setTypeface(Typeface.DEFAULT_BOLD);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);

        iv_canvas = (ImageView) findViewById(R.id.diffdisplay_iv_canvas);
        // Signature input: the listener draws finger strokes into baseBitmap and shows it in this
        // ImageView.
        iv_canvas.setOnTouchListener(touch);

        // The adapter starts with the empty list; each poll tick swaps in the shared list through
        // setmData.
        orderListAdapter = new OrderListAdapter(mContext, morderList);
        mOrderListView.setAdapter(orderListAdapter);

        mDonloadHandler = new Handler();
        // Poll loop on the main thread. Every 500 ms it copies the shared order list, the card
        // status and the tip into this display. It reposts itself while the presentation is
        // started, stops in onStop and starts again in onStart.
        mDonloadRunnable = new Runnable() {
            @Override
            public void run() {
                // Plain assignment, no copy, so the rows always show whatever the shared list
                // holds at this tick.
                morderList = StationActivity15inch.diffDisplayOrders;
                if (orderListAdapter != null) {
                    orderListAdapter.setmData(morderList);
                    orderListAdapter.notifyDataSetChanged();
                }
                // Only the first order's id is used as the order id; with an empty list
                // currOrderId keeps its last value.
                if (morderList.size() > 0) {
                    currOrderId = morderList.get(0).getOrdnumid();
                }

                // Status 1 asks for the tip panel. openTipsign moves it to 2, so the panel is
                // opened only once per request and not again on every tick.
                if (StationActivity15inch.paycard_moby_status == 1) {
                    openTipsign();
                }

                // The field is read back and recomputed on every tick. After a percent button has
                // written its amount here, the next tick treats that amount as a fixed tip, so
                // tips then holds the amount rather than the percentage.
                String price = ifNull("" + addtip_price_et.getText(), "");
                jisuanTip(price);

                // Runs after jisuanTip, so the tip in this tick uses the totals from the previous
                // tick; the first tick sees totals of 0.
                updateTableOrderSummaryLabel();

                // 每0.5秒刷新一次
                mDonloadHandler.removeCallbacks(this);
                // The removeCallbacks just above keeps a single pending run, even if onStart has
                // posted one too.
                mDonloadHandler.postDelayed(this, 500);
            }
        };
        // Dialog creation runs before onStart, whose remove-then-post leaves just this one run
        // pending.
        mDonloadHandler.postDelayed(mDonloadRunnable, 500);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Removing first keeps a restart from stacking a second pending run beside one left over
        // from onCreate.
        mDonloadHandler.removeCallbacks(mDonloadRunnable);
        mDonloadHandler.postDelayed(mDonloadRunnable, 500);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Without this, the self-reposting runnable would keep touching the views after the
        // presentation stops.
        mDonloadHandler.removeCallbacks(mDonloadRunnable);
    }

    // 打开小费签名弹出界面
    public void openTipsign() {
        // Setting the status to 2 tells the poll the request is handled; pay now later sets it to
        // 3.
        diffdisplay_tips.setVisibility(View.VISIBLE);
        StationActivity15inch.paycard_moby_status = 2;
    }

    //重置按钮背景
    public void restTipButtonBackground() {
        // Runs before every click is handled, so at most one tip button carries the selected
        // drawable; non-tip clicks such as pay now clear the highlight.
        diffdisplay_tip_notip.setBackgroundResource(R.drawable.btn_tip_tips_credti_card_dialog);
        diffdisplay_tip_btn1.setBackgroundResource(R.drawable.btn_tip_tips_credti_card_dialog);
        diffdisplay_tip_btn2.setBackgroundResource(R.drawable.btn_tip_tips_credti_card_dialog);
        diffdisplay_tip_btn3.setBackgroundResource(R.drawable.btn_tip_tips_credti_card_dialog);
        diffdisplay_tip_btn4.setBackgroundResource(R.drawable.btn_tip_tips_credti_card_dialog);
        diffdisplay_tip_btn5.setBackgroundResource(R.drawable.btn_tip_tips_credti_card_dialog);
        diffdisplay_tip_btn6.setBackgroundResource(R.drawable.btn_tip_tips_credti_card_dialog);
        diffdisplay_tip_btn7.setBackgroundResource(R.drawable.btn_tip_tips_credti_card_dialog);
        diffdisplay_tip_btn1.setBackgroundResource(R.drawable.btn_tip_tips_credti_card_dialog);
    }

    @Override
    public void onClick(View v) {
        restTipButtonBackground();
        int id = v.getId();
        // Only the tip buttons fall outside this list, so only they mark the tip as button-chosen;
        // the tip field's own listener sets false.
        if (id != R.id.diffdisplay_pay_now && id != R.id.diffdisplay_tips_Continue
                && id != R.id.back_btn && id != R.id.clear_sign && id != R.id.new_tips_del) {
            tiptype = true;
        }
        switch (v.getId()) {
            case R.id.diffdisplay_pay_now:
                // Status 3 marks payment as submitted for the code that watches this shared field.
                StationActivity15inch.paycard_moby_status = 3;
                rl_sign.setVisibility(View.GONE);
                diffdisplay_tips.setVisibility(View.GONE);
                // Must run before resumeCanvas, which drops baseBitmap; saveBitmap does nothing
                // when no bitmap exists.
                saveBitmap();
                // Carries the unrounded pre-tip total and the two-decimal tip string, posted on
                // the default EventBus for PayInfo subscribers.
                PayInfo info = new PayInfo();
                info.setTotalPrice(totalPrice);
                info.setTtl3(ttl3);
                EventBus.getDefault().post(info);
                resumeCanvas();
                break;
            case R.id.new_tips_del:
                // Clearing the field makes the next poll tick recompute the tip from empty text.
                addtip_price_et.setText("");
                break;
            case R.id.diffdisplay_tips_Continue:
                // Continue swaps the tip panel for the signature pad; back_btn swaps them back.
                diffdisplay_tips.setVisibility(View.GONE);
                rl_sign.setVisibility(View.VISIBLE);
                break;
            case R.id.back_btn:
                diffdisplay_tips.setVisibility(View.VISIBLE);
                rl_sign.setVisibility(View.GONE);
                break;
            case R.id.clear_sign:
                resumeCanvas();
                break;
            case R.id.diffdisplay_tip_notip:
                // "0" takes the fixed-amount path and gives a tip of 0.00.
                diffdisplay_tip_notip.setBackgroundResource(R.drawable.btn_tip_tips_credti_card_dialog2);
                jisuanTip("0");
                break;
            case R.id.diffdisplay_tip_btn1:
                diffdisplay_tip_btn1.setBackgroundResource(R.drawable.btn_tip_tips_credti_card_dialog2);
                // A value with "%" is a percentage of the total or the subtotal. A bare number such
                // as "2" or "15" is a fixed tip amount.
                jisuanTip("15%");
                break;
            case R.id.diffdisplay_tip_btn2:
                diffdisplay_tip_btn2.setBackgroundResource(R.drawable.btn_tip_tips_credti_card_dialog2);
                jisuanTip("18%");
                break;
            case R.id.diffdisplay_tip_btn3:
                diffdisplay_tip_btn3.setBackgroundResource(R.drawable.btn_tip_tips_credti_card_dialog2);
                jisuanTip("20%");
                break;
            case R.id.diffdisplay_tip_btn4:
                diffdisplay_tip_btn4.setBackgroundResource(R.drawable.btn_tip_tips_credti_card_dialog2);
                jisuanTip("2");
                break;
            case R.id.diffdisplay_tip_btn5:
                diffdisplay_tip_btn5.setBackgroundResource(R.drawable.btn_tip_tips_credti_card_dialog2);
                jisuanTip("5");
                break;
            case R.id.diffdisplay_tip_btn6:
                diffdisplay_tip_btn6.setBackgroundResource(R.drawable.btn_tip_tips_credti_card_dialog2);
                jisuanTip("10");
                break;
            case R.id.diffdisplay_tip_btn7:
                diffdisplay_tip_btn7.setBackgroundResource(R.drawable.btn_tip_tips_credti_card_dialog2);
                jisuanTip("15");
                break;
            default:
                break;
        }
    }

    /**
     * Binds each Order to one list row. mData is replaced by reference through setmData, and
     * notifyDataSetChanged must follow for the list to redraw.
     */
    private class OrderListAdapter extends BaseAdapter {

        private List<Order> mData;
        private final Context mContext;

        public OrderListAdapter(Context context, List<Order> data) {
            this.mData = data;
            this.mContext = context;
        }

        public void setmData(List<Order> mData) {
            this.mData = mData;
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
            // Row position doubles as the item id; no stable id is taken from the Order.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // View holder pattern: a row is inflated and its five TextViews are looked up once,
            // then found again through the tag when the view is recycled.
            OrderViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.orderlist_item_different_display, null);
                holder = new OrderViewHolder();

                holder.item = (TextView) convertView.findViewById(R.id.diffdisplay_item);
                holder.qty = (TextView) convertView.findViewById(R.id.diffdisplay_qty);
                holder.price = (TextView) convertView.findViewById(R.id.diffdisplay_price);
                holder.disc = (TextView) convertView.findViewById(R.id.diffdisplay_disc);
                holder.tax = (TextView) convertView.findViewById(R.id.diffdisplay_tax);

                convertView.setTag(holder);
            } else {
                holder = (OrderViewHolder) convertView.getTag();
            }

            //描述
            holder.item.setText(mData.get(position).getDesen());
            // 价钱
            holder.price.setText(formatv("0.00", mData.get(position).getAllprice()));
            holder.qty.setText(formatv("0.##", mData.get(position).getQty()));
            // The discount shows only when positive, as Java's double text, so 1.5 shows "1.5" and
            // 2 shows "2.0".
            holder.disc.setText((mData.get(position).getDiscprice() > 0) ? mData.get(position).getDiscprice() + "" : "");
            // A star appears for any positive tax value, while the summary counts tax only when
            // the value equals 1.
            holder.tax.setText((mData.get(position).getTax() > 0) ? "*" : "");
            return convertView;
        }

        class OrderViewHolder {
            TextView item;
            TextView qty;// 数量
            TextView price;// 价钱
            TextView disc;
            TextView tax;
        }
    }

    ;

    /**
     * Rebuilds the summary labels from the current morderList. Example: one taxed order (tax == 1)
     * with allprice 10, discprice 2 and taxmv 0.70 gives subtotal 8.00, tax 0.70, total 8.70.
     */
    public void updateTableOrderSummaryLabel() {
        // 从订单列表中重新计算每项费用
        totalnottaxPrice = 0.00;
        totaltaxPrice = 0.00;
        subttlPrice = 0.00;
        totalPrice = 0.00;
        for (Order order : morderList) {
            // Every order adds its net price (allprice minus discprice) to the subtotal, taxed or
            // not.
            subttlPrice += order.getAllprice() - order.getDiscprice();
            // tax == 1 adds the order's own taxmv to the tax total; any other value adds its net
            // price to totalnottaxPrice instead.
            if (order.getTax() == 1)
                totaltaxPrice += order.getTaxmv();
            if (order.getTax() != 1)
                totalnottaxPrice += order.getAllprice() - order.getDiscprice();
        }

        // Stored unrounded; rounding by AmountRoundType happens only for the total label and in
        // jisuanTip.
        totalPrice = subttlPrice + totaltaxPrice;
        diffdisplay_subtll.setText(formatv("0.00", subttlPrice));
        diffdisplay_tax.setText(formatv("0.00", totaltaxPrice));
        diffdisplay_total.setText(formatv("0.00", txtToNum(formatv("#0.00", txtToNum(roundingOff(totalPrice + "", DiSettings.AmountRoundType))))));
    }

    /**
     * Sets tips, ttl3, psw1 and hj from a tip entry and writes the amount labels and, in most
     * cases, the tip field. A "%" entry is a rate applied to the current totals; anything else is
     * read as a fixed amount.
     */
    public void jisuanTip(String price) {
        // 判断是否包含%
        if (price.contains("%")) {
            // Everything from the first "%" on is dropped, so "18%" gives "18".
            tips = price.substring(0, price.indexOf("%"));
            double ltip = 0;
            // With TipsWithTax set to "1", the percentage applies to totalPrice; otherwise it
            // applies to subttlPrice. Example: 18% of 4.00 is
            // 0.72.
            if (tipsWithTax.equals("1")) {
                //xiaoFei带税
                ltip = totalPrice * (txtToNum(tips) / 100);
            } else {
                //xiaoFei不带税
                ltip = subttlPrice * (txtToNum(tips) / 100);
            }
            // Each amount is rounded by the configured AmountRoundType and then formatted with two
            // decimals.
            ttl3 = formatv("#0.00", txtToNum(roundingOff(ltip + "", DiSettings.AmountRoundType))) + "";   //小费(保留两位小数)
            // In this branch jstotalprice includes the tip and totalPrice_x is the pre-tip total.
            String jstotalprice = formatv("#0.00", txtToNum(roundingOff((totalPrice + ltip) + "", DiSettings.AmountRoundType))) + "";   //总钱数(保留两位小数)
            String totalPrice_x = formatv("#0.00", txtToNum(roundingOff(totalPrice + "", DiSettings.AmountRoundType))) + "";   //总钱数(保留两位小数)
            String xiaoji = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>" + "&nbsp&nbsp$" + jstotalprice;
            // Takes the text after the first "."; with no "." indexOf is -1 and the whole string
            // is kept.
            psw1 = jstotalprice.substring(jstotalprice.indexOf(".") + 1, jstotalprice.length());
            Log.i("test", "psw1:" + psw1);

            // Labels show the tip-inclusive total with a breakdown, e.g. "($4.00 + $0.72 tip)".
            tv_am.setText("$" + jstotalprice);
            tips_creadit_card_total.setText("$" + jstotalprice);
            tips_creadit_card_total2.setText("($" + totalPrice_x + " + $" + ttl3 + " tip)");
            tips_creadit_pay_now.setText("$" + jstotalprice);
            tips_creadit_pay_now2.setText("($" + totalPrice_x + " + $" + ttl3 + " tip)");
            // Writing the amount into the field is what makes the next poll tick take the
            // fixed-amount branch.
            addtip_price_et.setText(ttl3 + "");
            // An empty card_fee_bfb skips the card fee step.
            if (!DiSettings.card_fee_bfb.equals("")) {
                //增加手续费的计算(卡支付百分比)
                try {
                    // Fee is card_fee_bfb percent of the pre-tip total, cut down to two decimals
                    // with FLOOR. Example: 3 on 12.50 gives 0.375, floored to 0.37, so b is 12.87.
                    double card_fee = Double.parseDouble(DiSettings.card_fee_bfb);
                    double card_num = card_fee * Double.parseDouble(totalPrice_x) / 100;
                    DecimalFormat decimalFormat = new DecimalFormat();
                    decimalFormat.setMaximumFractionDigits(2);//设置保留位数
                    decimalFormat.setGroupingSize(0);
                    // Grouping size 0 and at most two decimals keep the formatted fee parseable by
                    // Double.parseDouble.
                    decimalFormat.setRoundingMode(RoundingMode.FLOOR);

                    String NewcardNumd = formatv("#0.00", Double.parseDouble(decimalFormat.format(card_num)));
                    double b = Double.parseDouble(totalPrice_x) + Double.parseDouble(NewcardNumd);
                    String newjstotalprice = b + "";
                    String xiaoji1 = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>" + "&nbsp&nbsp$" + newjstotalprice;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // A parse failure is swallowed and hj keeps its previous value.
            try {
                hj = Double.parseDouble(totalPrice_x);
            } catch (Exception e) {
            }
        } else {
            // Fixed tip: tips keeps the entry as given, e.g. "5" or a typed "3.50".
            tips = price;
            double ltip = txtToNum(price);         //小费
            ttl3 = formatv("#0.00", txtToNum(roundingOff(ltip + "", DiSettings.AmountRoundType))) + "";

            // Naming is reversed from the percent branch: here jstotalprice is the pre-tip total
            // and jstotalprice_x includes the tip.
            String jstotalprice = formatv("#0.00", txtToNum(roundingOff(totalPrice + "", DiSettings.AmountRoundType))) + "";   //总钱数(保留两位小数)
            String jstotalprice_x = formatv("#0.00", txtToNum(roundingOff((totalPrice + ltip) + "", DiSettings.AmountRoundType))) + "";   //总钱数(保留两位小数)
            String xiaoji = "<font color='#bebebe'>" + getResources().getString(R.string.label_allprice) + "</font>" + "&nbsp&nbsp$" + jstotalprice_x;
            // Same extraction as in the percent branch, taken from the tip-inclusive total.
            psw1 = jstotalprice_x.substring(jstotalprice_x.indexOf(".") + 1, jstotalprice_x.length());
            Log.i("test", "psw1:" + psw1);
            tv_am.setText("$" + jstotalprice_x);
            tips_creadit_card_total.setText("$" + jstotalprice_x);
            tips_creadit_card_total2.setText("($" + jstotalprice + " + $" + ttl3 + " tip)");
            tips_creadit_pay_now.setText("$" + jstotalprice_x);
            tips_creadit_pay_now2.setText("($" + jstotalprice + " + $" + ttl3 + " tip)");
            // The field is rewritten only when its numeric value differs from ttl3, so text being
            // typed that already equals the tip is not replaced on every tick.
            if (Double.compare(txtToNum(ifNull("" + addtip_price_et.getText(), "")), txtToNum(ttl3)) != 0) {
                addtip_price_et.setText(ttl3 + "");
            }
            // When a card fee is set, tv_am ends up showing the pre-tip total plus the floored
            // fee, replacing the tip-inclusive amount set above.
            if (!DiSettings.card_fee_bfb.equals("")) {
                //增加手续费的计算(卡支付百分比)
                try {
                    double card_fee = Double.parseDouble(DiSettings.card_fee_bfb);
                    double card_num = card_fee * Double.parseDouble(jstotalprice) / 100;
                    DecimalFormat decimalFormat = new DecimalFormat();
                    decimalFormat.setMaximumFractionDigits(2);//设置保留位数
                    decimalFormat.setGroupingSize(0);
                    decimalFormat.setRoundingMode(RoundingMode.FLOOR);

                    String NewcardNumd = formatv("#0.00", Double.parseDouble(decimalFormat.format(card_num)));
                    double b = Double.parseDouble(jstotalprice) + Double.parseDouble(NewcardNumd);
                    String newjstotalprice = b + "";
                    // b is shown as Java's double text, not through the two-decimal formatter.
                    tv_am.setText("$" + newjstotalprice);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // hj holds the pre-tip total here as well.
            try {
                hj = Double.parseDouble(jstotalprice);
            } catch (Exception e) {
            }
        }
    }

    // 以订单号为文件名保存签名图片
    protected void saveBitmap() {
        // Any exception in path, file or stream handling ends in the failure toast; signPath is
        // then left unchanged.
        try {
            String appName = downloadPath.returnZrcardtxDownloadPath(getContext());
            File appDir = new File(appName);
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
            // The file is named by currOrderId, so a second save for the same order writes over
            // the same file.
            File file = new File(appName, currOrderId + ".jpg");
            // Without a drawn stroke there is no bitmap, so nothing is written and no signature
            // record is inserted.
            if (baseBitmap != null) {
                FileOutputStream fos = new FileOutputStream(file);
                try {
                    // The bitmap is first scaled to at most about 20000 pixels, then written at
                    // JPEG quality 100; the same scaled bitmap is compressed again in memory for
                    // the database.
                    baseBitmap = ImageCompressL(baseBitmap);
                    baseBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    bimtdatas = bitmap2Bytes(baseBitmap);
                    // The background task reads tips, ttl3, tiptype and bimtdatas when it runs,
                    // not when it is created.
                    SavePaxSignInfoToSignTableTask task = new SavePaxSignInfoToSignTableTask();
                    task.execute("");
                    fos.flush();
                } finally {
                    fos.close();
                }
                // Set only after the stream has closed without error.
                signPath = file.getPath();
            }
        } catch (Exception e) {
            // Any failure is reported only as a short toast and a stack trace.
            Toast.makeText(mContext, "保存图片失败", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    String signPath = "";

    protected void resumeCanvas() {
        // Dropping the bitmap blanks the ImageView; the next ACTION_DOWN creates a fresh white
        // one.
        if (baseBitmap != null) {
            baseBitmap = null;
            iv_canvas.setImageBitmap(baseBitmap);
        }
    }

    /**
     * Last touch point; each move draws a segment from here to the new point.
     */
    private float X, Y; // 起点坐标
    private View.OnTouchListener touch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Only DOWN and MOVE are handled; UP and any other action fall through with nothing
            // drawn.
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // The bitmap is created lazily at the view's current size on the first touch
                    // after a clear, then filled white and given a 5 px black stroke.
                    if (baseBitmap == null) {
                        baseBitmap = Bitmap.createBitmap(iv_canvas.getWidth(), iv_canvas.getHeight(), Bitmap.Config.ARGB_8888);
                        canvas = new Canvas(baseBitmap);
                        canvas.drawColor(Color.WHITE);
                        // 设置画笔颜色
                        paint.setColor(Color.BLACK);
                        // 绘制文字
                        drawText(canvas, "", 40, 80, paint, 0);
                        drawText(canvas, "", 40, 140, paint, 0);
                        // 设置画笔颜色
                        paint.setColor(Color.BLACK);
                        paint.setStrokeWidth(5);
                    }
                    // A new touch starts a new stroke, so no line joins the end of the last stroke
                    // to this point.
                    X = event.getX();
                    Y = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float newX = event.getX();
                    float newY = event.getY();
                    // Uses the canvas made on ACTION_DOWN, so a DOWN must come before any MOVE.
                    canvas.drawLine(X, Y, newX, newY, paint);
                    X = event.getX();
                    Y = event.getY();
                    iv_canvas.setImageBitmap(baseBitmap);
                    break;
            }
            // Returning true consumes the DOWN event, which is what keeps the following MOVE
            // events coming to this listener.
            return true;
        }
    };

    // 削减Bitmap
    private Bitmap ImageCompressL(Bitmap image) {
        // Side limit is sqrt(20000), about 141.42; the smaller ratio keeps the aspect. Example:
        // 800 x 300 scales by 0.1768 to about 141 x 53.
        double max = 20000;
        double a = Math.sqrt(max);
        cn.braretra.util.Log.i("ImageCompressL", a + "   " + image.getWidth() + "   " + image.getHeight());
        // Bitmaps already within the limit on both sides are returned as they are.
        if (image.getWidth() > a || image.getHeight() > a) {
            Matrix matrix = new Matrix();
            float scale = (float) Math.min(a / image.getWidth(),
                    a / image.getHeight());
            matrix.postScale(scale, scale);
            Bitmap bitmap = Bitmap.createBitmap(image, 0, 0, image.getWidth(),
                    image.getHeight(), matrix, true);
            image = bitmap;
        }
        return image;
    }

    void drawText(Canvas canvas, String text, float x, float y, Paint paint,
                  float angle) {
        // The rotation is about (x, y) and is undone after drawing, so later drawing on the canvas
        // is not rotated; angle 0 skips both calls.
        if (angle != 0) {
            canvas.rotate(angle, x, y);
        }
        canvas.drawText(text, x, y, paint);
        if (angle != 0) {
            canvas.rotate(-angle, x, y);
        }
    }

    /**
     * Compresses the bitmap to JPEG at quality 100 in memory and returns the bytes.
     */
    public byte[] bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return baos.toByteArray();
    }

    /**
     * Inserts the signature record off the main thread; it always returns true and does nothing
     * when it finishes.
     */
    private class SavePaxSignInfoToSignTableTask extends AsyncTask<String, String, Boolean> {
        public SavePaxSignInfoToSignTableTask() {
        }

        /**
         * 后台在子线程里执行异步任务
         */
        @Override
        protected Boolean doInBackground(String... params) {
            // For a button-chosen tip, tips goes in the third argument and "0" in the fourth; a
            // typed tip swaps the two.
            if (tiptype) {
                SignatureDao.s_Set_InserNewSignInfo(
                        DiSettings.My_PosID,
                        currOrderId,
                        tips,
                        "0",
                        bimtdatas,
                        ttl3,
                        tips_creadit_pay_now.getText() + "");
            } else {
                SignatureDao.s_Set_InserNewSignInfo(
                        DiSettings.My_PosID,
                        currOrderId,
                        "0",
                        tips,
                        bimtdatas,
                        ttl3,
                        tips_creadit_pay_now.getText() + "");
            }
            // The DAO result is not checked; the task reports true either way.
            return true;
        }

        /**
         * 方法在主线程执行。任务执行的结果作为此方法的参数返回
         */
        @Override
        protected void onPostExecute(Boolean result) {
        }
    }

    //开启软键盘
    public void openInputKeybor(View view) {
        // The manager is taken from mContext on each call and kept in imm.
        imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);

        // The toggle runs after showSoftInput, with SHOW_FORCED and HIDE_NOT_ALWAYS.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
