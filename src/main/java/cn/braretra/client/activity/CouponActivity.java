/*
 * A dialog-style screen lets the user build up a voucher amount by tapping fixed-value buttons and
 * returns it once it covers the amount due. onCreate sets up the window, inflates the layout,
 * wires the buttons through intiView and shows the tax-inclusive total from the launching intent.
 * The running voucher sum lives only in the coupon_subtotal text, which onClick re-reads on every
 * tap. OK returns the sum and the total with result code 74; cancel finishes without setting a
 * result.
 */
package cn.braretra.client.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

public class CouponActivity extends BaseFragmentActivity implements View.OnClickListener {
    private TextView coupon_subtotal;
    private TextView subtotal;
    private LinearLayout layout;
    private double totalPriceContainsTax;
    double temp_totalPriceContainsTax;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this setup comes ahead of
        // inflating the layout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);     //去掉标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);     //窗口外的触摸交给后面的窗口处理
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH); //接收窗口外的触摸事件
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);  //屏幕常亮
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);  //隐藏软键盘

        super.onCreate(savedInstanceState);
        // When this returns true the layout is never inflated and the views stay null.
        if (checkScreenNeedOrient()) return;
        setContentView(R.layout.coupon);
        Intent back = getIntent();
        intiView();
        // Defaults to 0 when the extra is absent, so any voucher sum would then pass the OK check.
        temp_totalPriceContainsTax = back.getDoubleExtra("totalPriceContainsTax", 0);
        subtotal.setText(temp_totalPriceContainsTax + "");
    }

    public void intiView() {
        findViewById(R.id.coupon_5).setOnClickListener(this);
        findViewById(R.id.coupon_10).setOnClickListener(this);
        findViewById(R.id.coupon_20).setOnClickListener(this);
        findViewById(R.id.coupon_50).setOnClickListener(this);
        findViewById(R.id.coupon_100).setOnClickListener(this);
        findViewById(R.id.coupon_ok).setOnClickListener(this);
        findViewById(R.id.coupon_cancel).setOnClickListener(this);

        coupon_subtotal = (TextView) findViewById(R.id.coupon_subtotal);
        subtotal = (TextView) findViewById(R.id.subtotal);
        layout = (LinearLayout) findViewById(R.layout.coupon);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 点击窗口外部时不关闭
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    @Override
    public void onClick(View view) {
        // Parses the displayed sum each time, so taps accumulate: "15" plus coupon_20 gives 35.
        int coupon_txt = StringUtils.txtToInt(coupon_subtotal.getText() + "");
        // Starts as the unchanged sum so that OK and cancel compare or ignore the current value.
        int result = coupon_txt;
        switch (view.getId()) {
            case R.id.coupon_5:
                result = coupon_txt + 5;
                coupon_subtotal.setText(result + "");
                break;
            case R.id.coupon_10:
                result = coupon_txt + 10;
                coupon_subtotal.setText(result + "");
                break;
            case R.id.coupon_20:
                result = coupon_txt + 20;
                coupon_subtotal.setText(result + "");
                break;
            case R.id.coupon_50:
                result = coupon_txt + 50;
                coupon_subtotal.setText(result + "");
                break;
            case R.id.coupon_100:
                result = coupon_txt + 100;
                coupon_subtotal.setText(result + "");
                break;
            case R.id.coupon_ok:
                // The int sum is widened to double; with 30.0 due, 35 is accepted and 25 shows the
                // toast.
                if (result >= temp_totalPriceContainsTax) {
                    Intent totalPrice_result = new Intent();
                    totalPrice_result.putExtra("coupon_subtotal_price", result);
                    totalPrice_result.putExtra("totalPriceContainsTax", temp_totalPriceContainsTax);
                    // Both the int voucher sum and the original double total go back to the
                    // caller.
                    setResult(74, totalPrice_result);
                    finish();
                } else {
                    showToast("代金卷金额小于应付金额");
                }
                break;
            case R.id.coupon_cancel:
                finish();
                break;
        }
    }
}
