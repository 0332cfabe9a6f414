package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.model.Order;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ToastUtils;
import cn.braretra.view.TipInputDialog;
import java.util.ArrayList;
import java.util.List;

/**
 * Dialog fragment that collects a tip for a card payment. The tip is entered either as a full
 * payment amount or through confirmation prompts. The fragment also guards void and cash actions
 * behind a numeric password.
 */
public class TipCreditCardDialogFragment7 extends DialogFragment2 implements View.OnClickListener {


    Button ok;
    Button cancel;
    private Boolean yuy = true;
    private List<Order> mOrders = new ArrayList<Order>();

    /**
     * Tip amount as a string; empty when no tip is chosen.
     */
    String ttl3 = "";

    private Bitmap baseBitmap;

    private String psw1 = "";
    private String psw2 = "";
    String signPath = "";

    /**
     * When true, the bundle sent to the activity always reports "notip" as true.
     */
    private boolean skipTip = false;
    private boolean notip = false;
    String lastTip = "";

    private Button btn_input_price2, close;
    private TextView tv_i_tip;

    /**
     * Bill total. The full payment amount entered in inputDialog must exceed it.
     */
    private double hj = 0.00;

    /**
     * Shows a numeric keypad that checks a password built from psw1 and psw2. On a match, type
     * selects which task runs.
     */
    protected void inputpsw(final int type) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(),R.style.Theme_Transparent);
        LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
        View widget = inflater.inflate(R.layout.input_number_dialog4,null);
        builder.setView(widget);
        AlertDialog dialog1 = builder.show();
        // The password dialog cannot be dismissed with back or an outside tap. Only the close
        // image or a correct password closes it.
        dialog1.setCancelable(false);
        dialog1.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog1.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        final AlertDialog dialog = dialog1;
        final EditText et = widget.findViewById(R.id.et);

        ImageView close = widget.findViewById(R.id.close);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every handler in this class zeroes this static counter, so that a tap inside
                // these dialogs counts as a touch.
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog.dismiss();
            }
        });

        // Only digits are expected; the on-screen keys append one digit each.
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        Button num1 = widget.findViewById(R.id.num1);
        Button num2 = widget.findViewById(R.id.num2);
        Button num3 = widget.findViewById(R.id.num3);
        Button num4 = widget.findViewById(R.id.num4);
        Button num5 = widget.findViewById(R.id.num5);
        Button num6 = widget.findViewById(R.id.num6);
        Button num7 = widget.findViewById(R.id.num7);
        Button num8 = widget.findViewById(R.id.num8);
        Button num9 = widget.findViewById(R.id.num9);
        Button num0 = widget.findViewById(R.id.num0);
        Button back = widget.findViewById(R.id.num_backspace);
        Button ok = widget.findViewById(R.id.num_more);


        num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"1";
                et.setText(nStr1);
                // Moves the cursor to the end after setText. Any exception here is swallowed, and
                // the digit is still appended.
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }
            }
        });

        num2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"2";
                et.setText(nStr1);
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }

            }
        });

        num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"3";
                et.setText(nStr1);
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }

            }
        });

        num4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"4";
                et.setText(nStr1);
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }

            }
        });

        num5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"5";
                et.setText(nStr1);
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }

            }
        });

        num6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"6";
                et.setText(nStr1);
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }

            }
        });

        num7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"7";
                et.setText(nStr1);
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }

            }
        });

        num8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"8";
                et.setText(nStr1);
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }

            }
        });

        num9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"9";
                et.setText(nStr1);
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }

            }
        });

        num0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String nStr1 = et.getText().toString()+"0";
                et.setText(nStr1);
                try {
                    et.setSelection(et.getText().toString().length());
                }catch (Exception e){
                }

            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                // The substring below would throw on empty text, so backspace does nothing when
                // the field is empty.
                if(StringUtils.isNotEmpty(et.getText()+"")) {
                    et.setText((et.getText() + "").substring(0, (et.getText() + "").length() - 1));
                }
            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                hidekeyboard(view);
                String rr = et.getText().toString();

                // expected password: each part rotated left by one character
                String paynfc_pwd = "";
                try {
                    // Build the value the entry must equal. With psw1 "abc" and psw2 "xyz" the
                    // expected entry is "bcayzx". If either part is empty, substring throws and
                    // the expected value stays empty.
                    paynfc_pwd = psw1.substring(1) + psw1.substring(0, 1)
                            + psw2.substring(1) + psw2.substring(0, 1);
                } catch (Exception e) {

                }

                // This empty-entry return comes before the comparison, so an empty entry never
                // matches, even when building the expected value failed.
                if (rr.equals("")){
                    return;
                }
                if (rr.equals(paynfc_pwd)) {
                    dialog.dismiss();
                    // Only type 1 starts VoidTask; every other type value, not just 2, starts
                    // PayCashTask.
                    if (type==1){
                        new VoidTask().execute();
                    }else {
                        new PayCashTask().execute();
                    }
                } else {
                    ToastUtils.showFailure(getLifecycleActivity(), getResources().getString(R.string.error_passsword));
                }

            }
        });

    }


    /**
     * Asks for the total amount being paid. Any excess over hj is offered as a tip through
     * askTipDialog.
     */
    protected void inputDialog() {
        final TipInputDialog tipDialog = new TipInputDialog(getLifecycleActivity() ,"输入总金额, 超出部分算小费", getResources().getString(R.string.done), getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));
        tipDialog.setEditText("");
        // Decimal input is allowed here, unlike the password keypad.
        tipDialog.editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        tipDialog.hideContentTv();
        tipDialog.show();

        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                String rr = tipDialog.editText.getText().toString();
                if (rr.equals("")) {
                    return;
                } else {
                    double userInputAmount = 0.00;
                    try {
                        // If parsing fails, userInputAmount stays 0.00 and the entry falls through
                        // to the "less than bill" message.
                        userInputAmount = Double.parseDouble(rr);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if(userInputAmount > hj){
                        // The tip is the amount typed beyond the bill total. With hj 42.50 and an
                        // entry of 50, ttl3 is "7.50". An entry equal to the bill is rejected
                        // because the check is strictly greater.
                        String ttl3 = StringUtils.formatv("#0.00",userInputAmount - hj);
                        tipDialog.dismiss();
                        askTipDialog(ttl3, rr);
                    }else{
                        if (yuy) {
                            ToastUtils.showFailure(getLifecycleActivity(), "输入的全款支付金额小于账单金额");
                        } else {
                            ToastUtils.showFailure(getLifecycleActivity(), "Full payment less than bill amount");
                        }
                    }
                }

            }

        });

        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                btn_input_price2.setBackgroundResource(R.drawable.tipsbaikun);
                // Cancelling the amount entry clears any chosen tip: it resets the button
                // background, the label and ttl3.
                tv_i_tip.setText("");
                ttl3 = "";
                tipDialog.dismiss();
            }
        });
    }


    /**
     * Confirms the overpaid amount as a tip. On OK with a signature present, it saves the
     * signature, passes the result to the activity with code 90 and closes this fragment.
     */
    protected void askTipDialog(final String iTip, final String fPayInputAmount) {

        final TipInputDialog tipDialog = new TipInputDialog(getLifecycleActivity(), getResources().getString(R.string.tip), getResources().getString(R.string.ok), getResources().getString(com.zenvevo.olapaysdk.R.string.cancel));

        String ss = "";
        if (yuy) {
            ss = "Are you going to pay the extra $" + iTip + " as tips?";
        } else {
            ss = "您希望把超付的$" + iTip + " 作为小费吗？";
        }

        tipDialog.setTextView(ss);

        tipDialog.setOk(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                tipDialog.dismiss();
                ttl3 = iTip;
                notip = false;
                jisuanTip(ttl3);
                // jisuanTip has already run and ttl3 is already set before this check. So without
                // a signature the tip stays recorded while nothing is submitted.
                if (baseBitmap != null) {
                    saveBitmap();
                    Bundle bundle = new Bundle();
                    bundle.putInt("act", 1);
                    bundle.putString("tip", ttl3);
                    bundle.putString("signPath", signPath);
                    bundle.putBoolean("yuy", yuy);
                    // skipTip forces "notip" to true. Otherwise notip was just set to false above,
                    // so the bundle carries false.
                    if (skipTip) {
                        bundle.putBoolean("notip", true);
                    } else {
                        bundle.putBoolean("notip", notip);
                    }
                    // The cast requires mOrders to be an ArrayList.
                    bundle.putParcelableArrayList("orderList", (ArrayList<? extends Parcelable>) mOrders);

                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(90, bundle);

                    dismiss();
                } else {
                    ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", Toast.LENGTH_LONG);
                }
            }
        });

        tipDialog.setCanel(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                tipDialog.dismiss();
                // Cancelling the tip question goes back to the amount entry, so the user can loop
                // between the two dialogs.
                inputDialog();
            }
        });

        tipDialog.show();
    }

    /**
     * Confirms a tip amount. On OK it submits the same bundle as askTipDialog, including the
     * signature requirement.
     */
    protected void askTipDialog2(final String iTip) {
        String showOut = "";
        if (yuy) {
            showOut = "Are you going to pay the extra $" + iTip + " as tips?";
        } else {
            //以下中文
            showOut = "您确定要额外支付$" + iTip + " 作为小费吗？";
        }

        // Keeps the prompt text last shown to the user.
        lastTip = showOut;
        final AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
        View widget = inflater.inflate(R.layout.ask_tip20, null);
        builder.setView(widget);
        AlertDialog dialog = builder.show();
        // Back and outside taps are disabled, so the user has to choose OK or cancel.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);


        final AlertDialog dialog2 = dialog;
        TextView remain = (TextView) widget.findViewById(R.id.remind0);
        Button cancel = (Button) widget.findViewById(R.id.btn_cancel);
        Button ok = (Button) widget.findViewById(R.id.btn_ok);
        remain.setText(showOut);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog2.dismiss();
                ttl3 = iTip;
                notip = false;
                jisuanTip(ttl3);
                if (baseBitmap != null) {
                    saveBitmap();
                    Bundle bundle = new Bundle();
                    bundle.putInt("act", 1);
                    bundle.putString("tip", ttl3);
                    bundle.putString("signPath", signPath);
                    bundle.putBoolean("yuy", yuy);
                    if (skipTip) {
                        bundle.putBoolean("notip", true);
                    } else {
                        bundle.putBoolean("notip", notip);
                    }
                    bundle.putParcelableArrayList("orderList", (ArrayList<? extends Parcelable>) mOrders);

                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(90, bundle);

                    dismiss();
                } else {
                    ToastUtils.showInCenterRed(getLifecycleActivity(), "Signature cannot be empty", Toast.LENGTH_LONG);
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog2.dismiss();
                // Declining applies a zero tip, then resets the tip buttons and the custom tip
                // entry.
                jisuanTip("0");
                restTipButtonBackground();
                restCustomTip();
            }
        });

    }

    /**
     * Confirms a tip amount but only applies it locally.
     */
    protected void askTipDialog3(final String iTip) {
        String showOut = "";
        if (yuy) {
            showOut = "Are you going to pay the extra $" + iTip + " as tips?";
        } else {
            //以下中文
            showOut = "您确定要额外支付$" + iTip + " 作为小费吗？";
        }

        lastTip = showOut;
        final AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(), R.style.Theme_Transparent);
        LayoutInflater inflater = getLifecycleActivity().getLayoutInflater();
        View widget = inflater.inflate(R.layout.ask_tip20, null);
        builder.setView(widget);
        AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);


        Window dialogWindow = dialog.getWindow();

        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);


        final AlertDialog dialog2 = dialog;
        TextView remain = (TextView) widget.findViewById(R.id.remind0);
        Button cancel = (Button) widget.findViewById(R.id.btn_cancel);
        Button ok = (Button) widget.findViewById(R.id.btn_ok);
        remain.setText(showOut);

        // Unlike askTipDialog2, confirming here only records and applies the tip. It saves no
        // signature, sends no bundle to the activity and leaves the fragment open.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog2.dismiss();
                ttl3 = iTip;
                notip = false;
                jisuanTip(ttl3);
                dialog2.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                dialog2.dismiss();
                // Declining applies a zero tip, then resets the tip buttons and the custom tip
                // entry.
                jisuanTip("0");
                restTipButtonBackground();
                restCustomTip();
            }
        });

    }


}
