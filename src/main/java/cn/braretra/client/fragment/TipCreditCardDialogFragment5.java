/*
 * Shows a payment amount dialog: the caller's "totalPrice" is displayed as "$" plus that text, and
 * the one button only dismisses the dialog. The rest of the code keeps the dialog full-screen.
 * onStart sizes the window to nearly the screen width and centres it. onViewCreated keeps the
 * window unfocusable until it is shown, then applies ScreenUtils.fullScreen. Between onResume and
 * the next onPause or onStop, a Timer re-hides the system bars every two seconds on the UI thread.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.ScreenUtils;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class TipCreditCardDialogFragment5 extends DialogFragment2 implements View.OnClickListener {

    String allprice = "";
    String totalPriceNoTax = "";
    String tips = "";

    /**
     * Only "totalPrice" is copied from extra into the arguments, so other keys in the caller's
     * bundle do not reach the dialog; extra must be non-null.
     */
    public static TipCreditCardDialogFragment5 newInstance2(Bundle extra) {
        TipCreditCardDialogFragment5 f = new TipCreditCardDialogFragment5();
        Bundle args = new Bundle();
        args.putString("totalPrice", extra.getString("totalPrice"));
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The title feature has to be requested before the dialog gets its content, which is why
        // it comes before the inflated view is returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        View view = inflater.inflate(R.layout.tips_credit_card_dialog5, null);
        Bundle bun = getArguments();
        // The text is shown as given with "$" in front, so "12.50" appears as "$12.50"; no number
        // formatting is applied here.
        allprice = bun.getString("totalPrice");
        Button firstButton = (Button) view.findViewById(R.id.btn_no);
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dismiss();
            }
        });

        TextView amount = (TextView)view.findViewById(R.id.tv_amount);
        amount.setText("$"+allprice);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        // This changes the locale of the Resources object from getResources(), so later string
        // lookups through it resolve to English resources.
        config.locale = Locale.ENGLISH;
        resources.updateConfiguration(config, dm);
        return view;

    }

    /**
     * Non-null only while the fragment is resumed; null tells onResume that a new Timer must be
     * started.
     */
    Timer hideBtTimer;

    @Override
    public void onResume() {
        super.onResume();
        hideBottomUIMenu();
        if (hideBtTimer == null) {
            hideBtTimer = new Timer();
            // The first tick runs after 2000 ms and then every 2000 ms on the Timer's own thread,
            // so the flag change is posted to the UI thread.
            hideBtTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    getLifecycleActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideBottomUIMenu();
                        }
                    });
                }
            }, 2000, 2000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (hideBtTimer != null) {
            hideBtTimer.cancel();
            hideBtTimer = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The timer is cancelled in both onPause and onStop, so it stops at whichever comes first;
        // the null check makes the second call do nothing.
        if (hideBtTimer != null) {
            hideBtTimer.cancel();
            hideBtTimer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: 1080 px wide at density 2.0 gives a width of 1080 - 30 = 1050 px.
        float density = getContext().getResources().getDisplayMetrics().density;
        int width = getContext().getResources().getDisplayMetrics().widthPixels
                - (int) (15 * density);

        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null) {
            final Window window = getDialog().getWindow();
            // Focus is withheld until the dialog is shown; onShow then clears the flag so the
            // dialog can take input, and applies ScreenUtils.fullScreen to the same window.
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

            getDialog().setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                    ScreenUtils.fullScreen(window);
                }
            });
        }
    }

    /**
     * Hides the navigation and status bars in sticky immersive mode. Any exception is swallowed,
     * for example if the dialog or its window is gone when a timer tick arrives, so that tick does
     * nothing.
     */
    protected void hideBottomUIMenu() {
        try {
            View decorView = getDialog().getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        } catch (Exception e) {

        }
    }

    @Override
    public void onClick(View v) {

    }
}
