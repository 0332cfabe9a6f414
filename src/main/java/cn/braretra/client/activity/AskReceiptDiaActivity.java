/*
 * A title-less, dialog-style activity with two buttons that reports the choice as a result code:
 * 233 for the OK button and 334 for close. Because 334 is set as soon as the activity is created,
 * any other exit also reports 334. The screen orientation is chosen from DiSettings flags.
 */
package cn.braretra.client.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

public class AskReceiptDiaActivity extends BaseFragmentActivity {

    private Button ok, close;
    private TextView remind;
    private Boolean yuy = true;
    private LinearLayout ll_ml;
    private LinearLayout ll_bg;

    /**
     * Flags are checked in priority order. The moby pay way with portrait uses the configured
     * orientation, and the moby pay way otherwise uses landscape. Guest self-help vertical uses
     * the configured orientation, reverse_landscape allows either landscape via the sensor, and
     * every other case is fixed landscape.
     */
    @Override
    public void setScreenConfig() {
        if (DiSettings.pay_way_moby && DiSettings.moby_orientation_portrait) {
            setRequestedOrientation(DiSettings.request_orientation);
        } else if (DiSettings.pay_way_moby && !DiSettings.moby_orientation_portrait) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//切换当前活动屏幕方向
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
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ask_receipt_dia);
        Intent receiptIntent = getIntent();
        // Defaults to true when the intent carries no "yuy" extra.
        yuy = receiptIntent.getBooleanExtra("yuy", true);

        ll_bg = (LinearLayout) findViewById(R.id.ll_bg);
        ll_ml = (LinearLayout) findViewById(R.id.ll_ml);
        remind = (TextView) findViewById(R.id.remind);

        // Setting the default result here means the back key or any other finish reports the close
        // code.
        setResult(334);

        ok = (Button) findViewById(R.id.b);
        close = (Button) findViewById(R.id.close);
        ok.setTextColor(Color.WHITE);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ll_ml.setBackgroundColor(Color.TRANSPARENT);//设置透明
                setResult(233);
                finish();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(334);
                finish();
            }
        });
    }

    /**
     * Hides the soft keyboard for the window that holds the given view.
     */
    public void hidekeyboard(View view) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void showKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED asks for the keyboard even when the user did not explicitly open it.
        imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
