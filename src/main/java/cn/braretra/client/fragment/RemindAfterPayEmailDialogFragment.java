/*
 * Shows a full-screen, non-cancelable prompt after payment that first asks whether to email a
 * receipt and then, in the same view, collects and checks an address. A Handler-posted runnable
 * closes the dialog after 30 seconds without activity. Typing, or switching to the entry stage,
 * restarts that countdown. Every exit can report DIALOG_REMIND_AFTER_PAY_EMAIL to the hosting
 * BaseFragmentActivity, but only when isAdjustTip is false and either inputEmail is false or
 * DiSettings.menu_pic_none is set. Submitting posts the receipt JSON on a background thread, posts
 * a SendEmailEvent on EventBus and dismisses at once, without waiting for the network.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.dao.HttpUtils;
import cn.braretra.client.model.Order;
import cn.braretra.client.model.SendEmailEvent;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.BillUtils;
import cn.braretra.util.KeyboardUtils;
import cn.braretra.util.ScreenUtils;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;

import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RemindAfterPayEmailDialogFragment extends DialogFragment2 implements View.OnClickListener {

    private TextView remind;
    private Button btn_yes;
    private Button btn_no;
    private LinearLayout radio;
    private LinearLayout radio2;

    private EditText et_tel;

    /**
     * Prompt texts for the two stages: ss, s_no and s_yes for the yes-or-no question, and ss2,
     * s_no2 and s_yes2 for email entry. All are set in onCreateView before either stage is shown.
     */
    private String ss,ss2;
    private String s_no,s_yes,s_no2,s_yes2;

    private boolean isEnglish = true;

    private Button btn_yes2;

    /**
     * Filled from the arguments in onCreateView; these initial values stay only when a key is
     * absent.
     */
    private String currOrderId = "";
    private String customTip = "0.0";
    private String bankCard = "";
    /**
     * isAdjustTip and inputEmail together decide whether an exit reports back to the activity.
     * Both default to false, and inputEmail also makes the dialog open directly in the entry
     * stage.
     */
    private boolean isAdjustTip = false;
    private boolean inputEmail = false;

    /**
     * Amounts from the arguments, each defaulting to 0; they are only formatted into the email
     * JSON.
     */
    private double taxPrice;
    private double totalPriceNoTax;
    private double totalPriceContainsTax;

    /**
     * Replaced by the arguments' "orders" list when that key is present; otherwise this empty list
     * goes into the email JSON.
     */
    private List<cn.braretra.client.model.Order> orders = new ArrayList<>();

    /**
     * Uses the caller's bundle as the arguments without copying keys; onCreateView reads them when
     * the view is built.
     */
    public static RemindAfterPayEmailDialogFragment newInstance2(Bundle arg)
    {
        RemindAfterPayEmailDialogFragment fragment = new RemindAfterPayEmailDialogFragment();
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Bound to the looper of the thread that constructs the fragment, so the timeout runnable runs
     * on that thread.
     */
    private final Handler handler = new Handler();
    // Closes the dialog automatically after a period without input
    private final Runnable runnable = () -> {
        Bundle bundle = new Bundle();
        try {
            // Same reporting rule as the buttons. For example, isAdjustTip false, inputEmail true
            // and menu_pic_none false makes it false, so the timeout closes silently; with
            // inputEmail false it reports with an empty bundle.
            if (!isAdjustTip && (!inputEmail || DiSettings.menu_pic_none)) {
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_REMIND_AFTER_PAY_EMAIL, bundle);
            }

            // Exceptions from the cast, a detached activity or hiding the keyboard are swallowed,
            // so the dismiss below still runs.
            KeyboardUtils.hideKeyboard(requireActivity());
        }catch (Exception e){
            e.printStackTrace();
        }

        dismissAllowingStateLoss();
    };

    @Override
    public void onDestroy() {
        // Cancels a pending timeout so the runnable cannot reach the activity after the fragment
        // is destroyed.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The style is set before super builds the dialog, so the full-screen, no-title theme
        // applies to it.
        setStyle(STYLE_NORMAL,android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        try {
            // A failure reading this flag leaves isEnglish at its default of true.
            isEnglish = getArguments().getBoolean("yuy");
        }catch (Exception e){}

        if(getArguments().containsKey("currOrderId")){
            currOrderId = getArguments().getString("currOrderId");
        }
        if(getArguments().containsKey("orders")){
            orders = getArguments().getParcelableArrayList("orders");
        }

        // Missing keys fall back to these defaults, so a bundle with only some keys still opens.
        // customTip stays a string and is converted only when the email is built.
        taxPrice = getArguments().getDouble("taxPrice",0);
        totalPriceNoTax = getArguments().getDouble("totalPriceNoTax",0);
        totalPriceContainsTax = getArguments().getDouble("totalPriceContainsTax",0);
        customTip = getArguments().getString("customTip","0.0");
        bankCard = getArguments().getString("bankCard","");
        isAdjustTip = getArguments().getBoolean("isAdjustTip",false);
        inputEmail = getArguments().getBoolean("inputEmail",false);

        // Back and outside touches cannot close the dialog; only the buttons or the timeout do.
        setCancelable(false);

        // First arming of the 30 000 ms timeout. Each later re-arm removes the pending post first,
        // so at most one is queued.
        handler.postDelayed(runnable,30000L);

        View root = inflater.inflate(R.layout.ask_for_email_dialog,null);
        ss = "Do you need to send the receipt to your email?";
        ss2 = "Please input your email address";
        s_no = "No";
        s_yes = "Yes";

        s_yes2 = "Submit";
        s_no2 = "Cancel";

        remind = (TextView) root.findViewById(R.id.remind0);
        btn_no = (Button) root.findViewById(R.id.btn_no);
        btn_yes = (Button) root.findViewById(R.id.btn_yes);
        btn_yes2 = (Button) root.findViewById(R.id.btn_yes2);
        radio = (LinearLayout)root.findViewById(R.id.radio);
        radio2 = (LinearLayout)root.findViewById(R.id.radio2);
        // The two rows act as toggles that exclude each other but may both be off. With radio
        // selected, tapping radio2 selects it and clears radio; tapping radio2 again leaves
        // neither selected.
        radio.setOnClickListener(v -> {
            radio.setSelected(!radio.isSelected());
            if(radio.isSelected()){
                radio2.setSelected(false);
            }
        });
        radio2.setOnClickListener(v -> {
            radio2.setSelected(!radio2.isSelected());
            if(radio2.isSelected()){
                radio.setSelected(false);
            }
        });

        Button btn_paper = (Button) root.findViewById(R.id.btn_paper);
        btn_paper.setVisibility(View.GONE);
        et_tel = (EditText) root.findViewById(R.id.et_tel);
        et_tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit restarts the 30 s countdown, so the dialog times out only after 30 s
                // with no typing.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable,30000L);
            }
        });
        // With inputEmail set, the dialog opens straight into the entry stage; otherwise the
        // yes-or-no question comes first.
        if(inputEmail){
            showInputEmail();
        }
        else {
            remind.setText(ss);
            btn_no.setText(s_no);
            btn_yes.setText(s_yes);
        }

        // Shown as No in the first stage and Cancel in the entry stage. Both dismiss without
        // sending and report under the shared rule with an empty bundle.
        btn_no.setOnClickListener(v -> {
            hideKeyboard(et_tel);
            Bundle bundle = new Bundle();
            if (!isAdjustTip && (!inputEmail || DiSettings.menu_pic_none)) {
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_REMIND_AFTER_PAY_EMAIL, bundle);
            }
            dismissAllowingStateLoss();
        });
        btn_yes.setOnClickListener(v -> {
            // The visibility of et_tel tells which stage is showing: visible means this button
            // submits, otherwise it switches to entry.
            if(et_tel.getVisibility()==View.VISIBLE){
                // An address that fails StringUtils.isEmail keeps the dialog open with a toast;
                // nothing is sent and the timeout is not restarted.
                if(!StringUtils.isEmail(et_tel.getText().toString()))
                {
                    Toast.makeText(getContext(),"Email address format is incorrect" ,Toast.LENGTH_LONG).show();

                    return;
                }
                hideKeyboard(et_tel);

                // The network calls run off the UI thread. Everything after start() runs
                // immediately, so the toast, the event and the dismiss do not wait for the result.
                new Thread(() -> {
                    try {
                        // Every amount goes through "#0.00". The first is the taxed total plus the
                        // converted tip: 20 and a tip converting to 3.5 give 23.5 before
                        // formatting. An IOException here skips the registration below.
                        HttpUtils.postEmail(et_tel.getText().toString(),BillUtils.getjsonEmail(orders,StringUtils.formatv("#0.00",(totalPriceContainsTax + StringUtils.txtToNum(customTip))),StringUtils.formatv("#0.00",totalPriceContainsTax),StringUtils.formatv("#0.00",totalPriceNoTax),StringUtils.formatv("#0.00",taxPrice),"0.00",StringUtils.formatv("#0.00",StringUtils.txtToNum(customTip)),currOrderId,bankCard));
                        // radio2 is read on the background thread. When it is selected, the
                        // address is also submitted through HttpUtils.register; the response is
                        // only logged and errors are ignored.
                        if (radio2.isSelected()) {

                            HttpUtils.submitPostData(
                                    "http://receipts.example:8899/HelloServer/TestFun",
                                    HttpUtils.register("", "", et_tel.getText().toString(), "", "", 1, ""),
                                    new HttpUtils.HttpCallbackListener() {
                                @Override
                                public void onFinish(String s) {
                                    Logger.d(s);
                                }

                                @Override
                                public void onError(Exception e) {

                                }
                            });
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }).start();
                // The toast depends only on radio, so no toast appears when radio2 is chosen or
                // neither is.
                if(radio.isSelected())
                    ToastUtils.showLong(requireContext(),"Receipt sent! Your email address has been deleted.");

                // Posted right after the thread starts, not after the send completes.
                EventBus.getDefault().post(new SendEmailEvent());

                Bundle bundle = new Bundle();
                if (!isAdjustTip && (!inputEmail || DiSettings.menu_pic_none)) {
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick( DialogUtil.DIALOG_REMIND_AFTER_PAY_EMAIL, bundle);
                }
                dismissAllowingStateLoss();
            }
            else {
                // Entering the entry stage restarts the 30 s countdown, giving the full time to
                // type.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable,30000L);
                showInputEmail();
            }
        });

        // The button is hidden above; this listener hides the keyboard and dismisses without
        // reporting.
        btn_paper.setOnClickListener(v -> {
            hideKeyboard(et_tel);
            dismissAllowingStateLoss();
        });

        // Works like No, but this is the only exit whose bundle carries exit=true.
        root.findViewById(R.id.back_table).setOnClickListener(v -> {
            hideKeyboard(et_tel);
            Bundle bundle = new Bundle();
            bundle.putBoolean("exit",true);
            if (!isAdjustTip && (!inputEmail || DiSettings.menu_pic_none)) {
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_REMIND_AFTER_PAY_EMAIL, bundle);
            }
            dismissAllowingStateLoss();
        });
        return root;
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getDialog() != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            // Full-screen mode is applied when the dialog is shown, to the window captured here.
            getDialog().setOnShowListener(dialog -> ScreenUtils.fullScreen(window));
        }
    }
    @Override
    public void onStart() {
        super.onStart();
        float scale = getContext().getResources().getDisplayMetrics().density;
        int dw = getContext().getResources().getDisplayMetrics().widthPixels;

        Dialog dialog = getDialog();
        if (dialog != null && getDialog().getWindow() != null) {
            Window window = getDialog().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            // Centers the dialog window each time the fragment starts.
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    /**
     * Turns the same view into the entry stage: it focuses the field, opens the keyboard, swaps
     * the button and prompt texts, and shows both options with radio preselected.
     */
    private void showInputEmail(){
        et_tel.setVisibility(View.VISIBLE);
        et_tel.setFocusable(true);
        et_tel.setFocusableInTouchMode(true);
        // Focus is taken before showSoftInput, which targets this focused field.
        et_tel.requestFocus();
        showKeyboard(et_tel);
        btn_no.setText(s_no2);
        btn_yes.setText(s_yes2);
        btn_yes2.setText("Delete my info after sending the receipt.");
        remind.setText(ss2);
        radio.setVisibility(View.VISIBLE);
        radio2.setVisibility(View.VISIBLE);
        radio2.setSelected(false);
        radio.setSelected(true);
    }

    /**
     * Uses the activity's input method service, so getLifecycleActivity() must be non-null when
     * this is called.
     */
    private void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Static, needing only the field's own context; a null service is skipped, and the window
     * token ties the hide request to the field's window.
     */
    private static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public void onClick(View v) {

    }
}
