/*
 * Shows a busy-hour notice asking guests to scan a QR code to preorder, either in English or in
 * Chinese, and closes itself after about ten seconds or when the button is pressed. The countdown
 * timer updates the seconds label on each tick and finishes the activity when it runs out. The
 * button, onFinish and onDestroy all cancel that timer, so no tick writes to the views after the
 * activity closes.
 */
package cn.braretra.client.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

public class PreorderTipActivity extends BaseFragmentActivity {
    private Button ok;
    private TextView time, remind;

    private CountTimer countTimer;
    private LinearLayout ll_bg;
    /**
     * Language switch read from the launching intent's "yuy" extra; true, also the default,
     * selects English.
     */
    private Boolean yuy = true;

    @Override
    public void setScreenConfig() {
        if (DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait) {
            setRequestedOrientation(DiSettings.request_orientation);
        } else if (DiSettings.pay_way_moby && !DiSettings.moby_orientation_portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (DiSettings.guest_self_help_vertical) {
            setRequestedOrientation(DiSettings.request_orientation);
        } else if (DiSettings.reverse_landscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        setContentView(R.layout.remind_order_dialog);
        yuy = getIntent().getBooleanExtra("yuy", true);
        ll_bg = findViewById(R.id.ll_bg);
        remind = findViewById(R.id.remind);
        // The resource text is replaced straight away by both branches below.
        remind.setText(getResources().getString(R.string.remind_time_tip));
        ok = findViewById(R.id.b);
        if (yuy) {
            remind.setText("Please use your phone to scan QR code for preorder when in rush hour. Thanks!");
            ok.setText("CLOSE");
        } else {
            remind.setText("当前系统繁忙，请使用手机扫描二维码预点餐。多谢合作！");
            ok.setText("关闭");
        }
        time = findViewById(R.id.time);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                countTimer.cancel();
                finish();
                // Passing 0 for both animations closes the activity without a transition.
                overridePendingTransition(0, 0);
            }
        });
        // The extra 500 ms keeps each truncated tick on a whole second: the first tick shows 10s,
        // and one at 9500 ms shows 9s.
        countTimer = new CountTimer(10500, 1000);
        countTimer.start();
    }

    /**
     * Hides the soft keyboard for the window that holds v.
     */
    public void hidekeyboard(View v) {
        //隐藏键盘
        InputMethodManager im = (InputMethodManager) getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(v.getWindowToken(), 0);

    }

    /**
     * Forces the soft keyboard open for v.
     */
    private void showKeyBoard(View v) {
        InputMethodManager im = (InputMethodManager)getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        im.showSoftInput(v, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        countTimer.cancel();
        super.onDestroy();
    }

    class CountTimer extends CountDownTimer {

        public CountTimer(long millisInFuture, long countDownInterval) {

            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {
            time.setText("(0s)");
            countTimer.cancel();
            finish();
            overridePendingTransition(0, 0);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 7999 ms is shown as (7s).
            time.setText("(" + (int) (millisUntilFinished / 1000) + "s)");
        }
    }
}
