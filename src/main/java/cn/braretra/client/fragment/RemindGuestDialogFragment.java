/*
 * Shows a non-cancelable warning with a 10-second countdown and two buttons, with texts chosen
 * from the "count" and "yuy" arguments in onCreateView. A CountTimer updates the seconds label on
 * each tick. When it finishes it reports do=false and del=false; Start Over reports do=false and
 * del=true; Continue Order reports do=true with no del key. Destroying the fragment cancels the
 * timer and, when the vertical guest self-help setting is on, sets
 * GuestSelfHelpChangeActivityForVertical.showImg.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

/**
 * Countdown warning that the guest's cart is about to be put on hold. Each exit cancels the timer
 * and reports code DIALOG_REMIND_GUEST, with "do"/"del" flags describing the outcome.
 */
public class RemindGuestDialogFragment extends DialogFragment2 implements View.OnClickListener {

    private Button startOverButton;
    private Button close;

    private TextView remind;
    private TextView time;

    private String count = "";

    private LinearLayout ll_ml;

    private CountTimer countTimer;

    private boolean isEnglish = true;

    /**
     * Copies only "count" and "yuy" into a fresh bundle. A null arg throws inside the try and
     * leaves the fragment without arguments; onCreateView's own try then keeps count empty, so the
     * layout's texts stay.
     */
    public static RemindGuestDialogFragment newInstance2(Bundle arg)
    {
        RemindGuestDialogFragment fragment = new RemindGuestDialogFragment();
        try {
            Bundle bundle = new Bundle();
            bundle.putString("count", arg.getString("count"));
            bundle.putBoolean("yuy", arg.getBoolean("yuy"));
            fragment.setArguments(bundle);
        }catch (Exception e){
            e.printStackTrace();
        }
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b:
                // The timer is cancelled before reporting so onFinish cannot report a second
                // outcome after this choice.
                countTimer.cancel();
                Bundle bundle = new Bundle();
                bundle.putBoolean("do",false);
                bundle.putBoolean("del",true);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_REMIND_GUEST, bundle);
                dismissAllowingStateLoss();
                break;
            case R.id.close:
                countTimer.cancel();
                Bundle bundle2 = new Bundle();
                // Continue Order sets only "do"; the bundle has no "del" key.
                bundle2.putBoolean("do",true);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_REMIND_GUEST, bundle2);
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        try{
            count = getArguments().getString("count");
            isEnglish = getArguments().getBoolean("yuy");
        }catch (Exception e){
            e.printStackTrace();
        }

        View root = inflater.inflate(R.layout.remind_guest_dialog,null);
        initView(root);
        // 10 500 ms with 1 000 ms ticks. The first tick sees about 10 500 ms left and 10500/1000
        // gives 10, so the label starts at 10s rather than 9s.
        countTimer = new CountTimer(10500,1000);
        countTimer.start();
        setCancelable(false);
        return root;
    }

    private void initView(View root) {
        remind = (TextView) root.findViewById(R.id.remind);
        time = (TextView) root.findViewById(R.id.time);

        close = (Button) root.findViewById(R.id.close);
        ll_ml = (LinearLayout) root.findViewById(R.id.ll_ml);
        ll_ml.setBackgroundColor(Color.TRANSPARENT);
        close.setOnClickListener(this);

        startOverButton = (Button) root.findViewById(R.id.b);
        startOverButton.setOnClickListener(this);
        // An empty count leaves the layout's own texts. Otherwise isEnglish picks the language,
        // and in English a count of "1" gets separate wording.
        if(!count.equals("")){
            if(isEnglish){
                if(count.equals("1"))
                    remind.setText("There are 1 item in your cart, will be put on hold in 10 sec or click on Start Over to empty the cart. ");
                else
                remind.setText("There are " + count + " items in your cart, will be put on hold in 10 sec or click on Start Over to empty the cart. ");
                close.setText("Continue Order");
                startOverButton.setText("Start Over");
            }else {
                remind.setText("您的购物车有" + count + "个项目, 10秒后会被挂单, 如果不是您的下单, 点击清除重新开始.");
                close.setText("繼續我的點餐");
                startOverButton.setText("清除重新開始");
            }
        }
    }

    class CountTimer extends CountDownTimer
    {
        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Set explicitly so the label reads 0s at the end, whatever the last tick showed.
            time.setText("(" + 0 + "s)");

            countTimer.cancel();
            Bundle bundle = new Bundle();
            bundle.putBoolean("do",false);
            bundle.putBoolean("del",false);
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_REMIND_GUEST, bundle);
            dismissAllowingStateLoss();
        }
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 4 999 ms left shows 4s.
            int sec = (int) (millisUntilFinished/1000);
            time.setText("(" + sec + "s)");
        }
    }

    @Override
    public void onDestroy() {
        // The null check covers destruction before onCreateView created the timer.
        if (countTimer != null) {
            countTimer.cancel();
        }
        super.onDestroy();
        // Runs on every destroy while the vertical setting is on, whichever exit was taken.
        if(DiSettings.guest_self_help_vertical){
            GuestSelfHelpChangeActivityForVertical.showImg = true;
        }
    }
}
