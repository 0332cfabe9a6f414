/*
 * Builds centered, non-cancelable keypad dialogs for a self-service screen: a quantity entry that
 * writes into an Order, a guest-count entry, an amount entry shown as cents, and two check-number
 * entries that also accept a scan ending in a newline, one of which also lists unpaid orders
 * loaded in the background. Every dialog inflates a keypad layout and wires eleven digit keys and
 * a delete key to helpers. The helpers append to or trim the single static inputAmount buffer and
 * mirror it into et_tip. The result goes to the caller's DoneInterface on OK, on a completed scan
 * or on a list pick. Because inputAmount is one static field, only one entry is held at a time:
 * the quantity, guest and check dialogs clear it when opening, and close, OK and completed scans
 * clear it before dismissing. Most handlers also set
 * GuestSelfHelpChangeActivityForVertical.mNoTouchTime to 0 when touched.
 */
package cn.braretra.client.dia;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.database.DataSetObserver;
import android.os.AsyncTask;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.adapter.UnpaidAdapter;
import cn.braretra.client.callback.DoneInterface;
import cn.braretra.client.dao.OrderDao;
import cn.braretra.client.model.Order;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DensityUtil;
import cn.braretra.util.StringUtils;
import cn.braretra.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class InputDialog {

    /**
     * Digits typed or scanned in whichever dialog is open, kept as a plain string with no
     * separators; the count and check dialogs show it as-is, while the amount dialog reads it as
     * whole cents. Every dialog and helper here shares this one field, which is why each exit path
     * empties it before the dialog goes away.
     */
    private static String inputAmount = "";

    /**
     * Appends one key's digits (one character, or two for the double-zero key) to inputAmount,
     * shows the whole buffer in et_tip and notifies the caller through clickNum() on every press.
     * No length limit is applied, so for example "1" followed by "00" leaves "100".
     */
    private static void addCount(String amount, final TextView et_tip, DoneInterface doneInterface) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        inputAmount += amount;
        et_tip.setText(inputAmount);
        doneInterface.clickNum();
    }

    /**
     * Drops the last character of inputAmount and redisplays the rest, so "120" becomes "12". The
     * guard reads the displayed text rather than the buffer; in the count dialogs et_tip is set to
     * inputAmount after every append and removal, so a non-empty display means the buffer has a
     * character to remove.
     */
    private static void backspaceCount(final TextView et_tip) {
        if (StringUtils.isNotEmpty(et_tip.getText() + "")) {
            inputAmount = inputAmount.substring(0, inputAmount.length() - 1);
            et_tip.setText(inputAmount);
        }
    }

    /**
     * Shows the quantity keypad for one order. Keys build a whole number in inputAmount; OK passes
     * it through StringUtils.txtToInt into the order's update quantity and hands the same Order
     * back through done(order), then dismisses. OK with nothing typed dismisses without calling
     * done, and Close discards the input. The dialog is returned already showing, so the caller
     * can dismiss it.
     */
    @SuppressLint("SetTextI18n")
    public static AlertDialog showInputCountDia(Activity context, String hintStr, Order order, DoneInterface doneInterface) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Transparent);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.set_youpay_dialog, null);
        builder.setView(dialogView);
        // show() runs before the window is tuned, so the dialog's window and decor view already
        // exist when they are read below; the two non-cancel flags stop Back and outside taps from
        // closing it, leaving Close and OK as the only ways out.
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;// dialog居中显示
        window.setAttributes(params);
        View decorView = window.getDecorView();
        int paddingTop = decorView.getPaddingTop();
        int paddingLeft = decorView.getPaddingLeft();
        int paddingRight = decorView.getPaddingRight();
        int paddingBottom = decorView.getPaddingBottom();
        // Target size is 550 by 550 dp, and the decor view's padding on each side is added before
        // DensityUtil.dip2px converts to pixels. With zero padding the window is exactly 550 dp
        // square; with 10 on every side the value becomes 570 before conversion.
        int width = 550;
        int height = 550;
        window.setLayout(DensityUtil.dip2px(context, width + paddingLeft + paddingRight), DensityUtil.dip2px(context, height + paddingTop + paddingBottom));

        final TextView et_tip = dialogView.findViewById(R.id.et_tip);
        // Starting with empty text lets the hint show until the first key press replaces it.
        et_tip.setText("");
        et_tip.setHint(hintStr);

        // Clear the shared buffer so digits left from an earlier dialog do not prefix this
        // quantity.
        inputAmount = "";
        Button close = dialogView.findViewById(R.id.close);
        TextView btn_ok = dialogView.findViewById(R.id.btn_ok);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                inputAmount = "";
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                // The parse and callback run only when something was typed; keys 1 then 2 hand
                // "12" to StringUtils.txtToInt for setUpdateQty, and the caller then receives the
                // order through done(order).
                if (!inputAmount.isEmpty()) {
                    order.setUpdateQty(StringUtils.txtToInt(inputAmount));
                    doneInterface.done(order);
                }
                // Both outcomes clear the buffer before dismissing, so the next dialog starts from
                // nothing.
                inputAmount = "";
                dialog.dismiss();
            }
        });
        ImageView iv_del = dialogView.findViewById(R.id.iv_del);
        final TextView num1 = dialogView.findViewById(R.id.num1);
        final TextView num2 = dialogView.findViewById(R.id.num2);
        final TextView num3 = dialogView.findViewById(R.id.num3);
        final TextView num4 = dialogView.findViewById(R.id.num4);
        final TextView num5 = dialogView.findViewById(R.id.num5);
        final TextView num6 = dialogView.findViewById(R.id.num6);
        final TextView num7 = dialogView.findViewById(R.id.num7);
        final TextView num8 = dialogView.findViewById(R.id.num8);
        final TextView num9 = dialogView.findViewById(R.id.num9);
        final TextView num10 = dialogView.findViewById(R.id.num0);
        final TextView num11 = dialogView.findViewById(R.id.num00);


        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        // The title is set in code because the same layout serves the quantity, guest, check and
        // amount dialogs, each with its own title.
        tv_title.setText("Enter quantity");


        // Each digit key appends its own label through addCount, which also resets mNoTouchTime
        // and calls clickNum on the caller.
        num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                addCount("1", et_tip, doneInterface);
            }
        });

        num2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("2", et_tip, doneInterface);
            }
        });

        num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("3", et_tip, doneInterface);
            }
        });

        num4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("4", et_tip, doneInterface);
            }
        });

        num5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("5", et_tip, doneInterface);
            }
        });

        num6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("6", et_tip, doneInterface);
            }
        });

        num7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("7", et_tip, doneInterface);
            }
        });

        num8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("8", et_tip, doneInterface);
            }
        });

        num9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("9", et_tip, doneInterface);
            }
        });


        num10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("0", et_tip, doneInterface);
            }
        });

        // The double-zero key adds "00" in one press, so 5 followed by 00 gives "500", and a
        // following OK sets a quantity of 500.
        num11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("00", et_tip, doneInterface);
            }
        });

        // Delete removes one character per press; with nothing shown it does nothing, because
        // backspaceCount checks et_tip first.
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backspaceCount(et_tip);
            }
        });
        // The returned dialog is already on screen, and the listeners above stay bound to it and
        // to the shared buffer until it is dismissed.
        return dialog;
    }

    /**
     * Shows the guest-count keypad. It differs from the quantity dialog in what OK returns: the
     * typed digits as a String or, when nothing was typed, the hint text, so the caller's
     * suggested value is accepted by pressing OK alone. Example: with hint "2" and no keys
     * pressed, OK calls done("2"); after keys 4 then 5 it calls done("45").
     */
    @SuppressLint("SetTextI18n")
    public static AlertDialog showInputCountDia2(Activity context, String hintStr, DoneInterface doneInterface) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Transparent);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.set_youpay_dialog, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;// dialog居中显示
        window.setAttributes(params);
        View decorView = window.getDecorView();
        int paddingTop = decorView.getPaddingTop();
        int paddingLeft = decorView.getPaddingLeft();
        int paddingRight = decorView.getPaddingRight();
        int paddingBottom = decorView.getPaddingBottom();
        int width = 550;
        int height = 550;
        window.setLayout(DensityUtil.dip2px(context, width + paddingLeft + paddingRight), DensityUtil.dip2px(context, height + paddingTop + paddingBottom));

        final TextView et_tip = dialogView.findViewById(R.id.et_tip);
        et_tip.setText("");
        // The hint is more than a prompt here: OK reads it back as the default answer when no key
        // was pressed.
        et_tip.setHint(hintStr);
        inputAmount = "";
        Button close = dialogView.findViewById(R.id.close);
        TextView btn_ok = dialogView.findViewById(R.id.btn_ok);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                inputAmount = "";
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                // The typed digits win whenever the buffer holds anything; otherwise getHint()
                // returns the hintStr set at open, and that string is passed on unchanged.
                if (!inputAmount.isEmpty()) {
                    doneInterface.done(inputAmount);
                } else {
                    doneInterface.done(et_tip.getHint().toString());
                }
                inputAmount = "";
                dialog.dismiss();
            }
        });
        ImageView iv_del = dialogView.findViewById(R.id.iv_del);
        final TextView num1 = dialogView.findViewById(R.id.num1);
        final TextView num2 = dialogView.findViewById(R.id.num2);
        final TextView num3 = dialogView.findViewById(R.id.num3);
        final TextView num4 = dialogView.findViewById(R.id.num4);
        final TextView num5 = dialogView.findViewById(R.id.num5);
        final TextView num6 = dialogView.findViewById(R.id.num6);
        final TextView num7 = dialogView.findViewById(R.id.num7);
        final TextView num8 = dialogView.findViewById(R.id.num8);
        final TextView num9 = dialogView.findViewById(R.id.num9);
        final TextView num10 = dialogView.findViewById(R.id.num0);
        final TextView num11 = dialogView.findViewById(R.id.num00);


        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        tv_title.setText("Number of Guests");


        // Key wiring matches the quantity dialog: each key appends through addCount, so the caller
        // hears clickNum on every press.
        num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
                addCount("1", et_tip, doneInterface);
            }
        });

        num2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("2", et_tip, doneInterface);
            }
        });

        num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("3", et_tip, doneInterface);
            }
        });

        num4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("4", et_tip, doneInterface);
            }
        });

        num5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("5", et_tip, doneInterface);
            }
        });

        num6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("6", et_tip, doneInterface);
            }
        });

        num7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("7", et_tip, doneInterface);
            }
        });

        num8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("8", et_tip, doneInterface);
            }
        });

        num9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("9", et_tip, doneInterface);
            }
        });


        num10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("0", et_tip, doneInterface);
            }
        });

        num11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCount("00", et_tip, doneInterface);
            }
        });

        // Delete shortens the buffer by one character, as in the quantity dialog.
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backspaceCount(et_tip);
            }
        });
        return dialog;
    }

    /**
     * Shows the check-number dialog, which takes a number either from its keypad or from
     * characters typed into et_scan. A scan ends at a newline and is submitted at once; keypad
     * digits are submitted with OK. Each keypad press also leaves only the pressed key marked as
     * selected. The dialog is returned already showing.
     */
    @SuppressLint("SetTextI18n")
    public static AlertDialog showCheckNoDia(Activity context, DoneInterface doneInterface) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Transparent);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.set_youpay_dialog, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;// dialog居中显示
        window.setAttributes(params);
        View decorView = window.getDecorView();
        int paddingTop = decorView.getPaddingTop();
        int paddingLeft = decorView.getPaddingLeft();
        int paddingRight = decorView.getPaddingRight();
        int paddingBottom = decorView.getPaddingBottom();
        int width = 550;
        int height = 550;
        window.setLayout(DensityUtil.dip2px(context, width + paddingLeft + paddingRight), DensityUtil.dip2px(context, height + paddingTop + paddingBottom));
        final TextView et_tip = dialogView.findViewById(R.id.et_tip);
        et_tip.setText("");
        final EditText et_scan = dialogView.findViewById(R.id.et_scan);
        // Focus goes to et_scan so scanned characters arrive there; the keypad never writes into
        // this field.
        et_scan.requestFocus();
        et_scan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String orderStr = s.toString();
                Pattern pt = Pattern.compile("\n");
                Matcher mc = pt.matcher(orderStr);
                if (mc.find()) {//获取到换行符就说明扫描结束了
                    orderStr = orderStr.substring(0, orderStr.length() - 1);//去掉结尾的换行符
                    // Only the last eight characters before the newline are kept, and a shorter
                    // scan is kept whole. For example,
                    // "0012345678\n" becomes "0012345678" and then "12345678".
                    inputAmount = orderStr.length() > 8 ? orderStr.substring(orderStr.length() - 8) : orderStr;//取最后8位
                    et_tip.setText(inputAmount);
                    // Clearing et_scan calls afterTextChanged again with an empty string; that
                    // string has no newline, so the second call falls through without another
                    // callback.
                    et_scan.setText("");
                    // A lone newline leaves an empty buffer, so nothing is submitted, but the
                    // dialog still closes below.
                    if (!inputAmount.isEmpty()) {
                        doneInterface.done(inputAmount);
                    }
                    inputAmount = "";
                    dialog.dismiss();
                }
            }
        });
        // Clear leftovers from any earlier dialog before keys or scans append to the buffer.
        inputAmount = "";
        Button close = dialogView.findViewById(R.id.close);
        TextView btn_ok = dialogView.findViewById(R.id.btn_ok);
        close.setOnClickListener(view -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            inputAmount = "";
            dialog.dismiss();
        });
        // OK with an empty buffer closes without calling done, unlike the guest dialog, which
        // falls back to its hint.
        btn_ok.setOnClickListener(view -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            if (!inputAmount.isEmpty()) {
                doneInterface.done(inputAmount);
            }
            inputAmount = "";
            dialog.dismiss();
        });
        ImageView iv_del = dialogView.findViewById(R.id.iv_del);
        final TextView num1 = dialogView.findViewById(R.id.num1);
        final TextView num2 = dialogView.findViewById(R.id.num2);
        final TextView num3 = dialogView.findViewById(R.id.num3);
        final TextView num4 = dialogView.findViewById(R.id.num4);
        final TextView num5 = dialogView.findViewById(R.id.num5);
        final TextView num6 = dialogView.findViewById(R.id.num6);
        final TextView num7 = dialogView.findViewById(R.id.num7);
        final TextView num8 = dialogView.findViewById(R.id.num8);
        final TextView num9 = dialogView.findViewById(R.id.num9);
        final TextView num10 = dialogView.findViewById(R.id.num0);
        final TextView num11 = dialogView.findViewById(R.id.num00);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        tv_title.setText("Check #");
        // Each keypad press clears the selected state of all eleven keys and then selects the
        // pressed one, so the last key pressed stays highlighted; the digit itself is added by
        // addCount exactly as in the count dialogs.
        num1.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("1", et_tip, doneInterface);
        });
        num2.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("2", et_tip, doneInterface);
        });
        num3.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("3", et_tip, doneInterface);
        });
        num4.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("4", et_tip, doneInterface);
        });

        num5.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("5", et_tip, doneInterface);
        });

        num6.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("6", et_tip, doneInterface);
        });

        num7.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("7", et_tip, doneInterface);
        });

        num8.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("8", et_tip, doneInterface);
        });

        num9.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("9", et_tip, doneInterface);
        });


        num10.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("0", et_tip, doneInterface);
        });

        num11.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("00", et_tip, doneInterface);
        });

        // Delete clears every highlight without selecting itself, so after a deletion no key is
        // highlighted.
        iv_del.setOnClickListener(view -> {
            resetStatus(dialogView);
            backspaceCount(et_tip);
        });


        return dialog;
    }


    /**
     * Formats the buffer as money with the last two digits as cents, padding with zeros when there
     * are fewer than three digits: "" shows 0.00, "5" shows 0.05, "25" shows 0.25 and "1234" shows
     * 12.34.
     */
    @SuppressLint("SetTextI18n")
    private static void setAmount(TextView et_tip) {
        if (inputAmount.isEmpty()) {
            et_tip.setText("0.00");
        } else if (inputAmount.length() == 0) {
            et_tip.setText("0.00");
        } else if (inputAmount.length() == 1) {
            et_tip.setText("0.0" + inputAmount);
        } else if (inputAmount.length() == 2) {
            et_tip.setText("0." + inputAmount);
        } else {
            String one = inputAmount.substring(0, inputAmount.length() - 2);
            String two = inputAmount.substring(inputAmount.length() - 2);
            et_tip.setText(one + "." + two);
        }
    }

    /**
     * Appends a key's digits and redraws the buffer with the last two digits as cents. Starting
     * from empty, pressing 1 shows 0.01, then 2 makes "12" and shows 0.12, then 00 makes "1200"
     * and shows 12.00. Leading zeros stay in the buffer: 0 then 5 holds "05" and shows 0.05.
     * Unlike addCount it never calls clickNum, so the caller hears nothing until OK.
     */
    @SuppressLint("SetTextI18n")
    private static void addAmount(String amount, final TextView et_tip) {
        GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
        inputAmount += amount;
        if (inputAmount.length() == 1) {
            et_tip.setText("0.0" + inputAmount);
        } else if (inputAmount.length() == 2) {
            et_tip.setText("0." + inputAmount);
        } else if (inputAmount.length() >= 3) {
            String one = inputAmount.substring(0, inputAmount.length() - 2);
            String two = inputAmount.substring(inputAmount.length() - 2);
            et_tip.setText(one + "." + two);
        }
    }

    /**
     * Removes the last digit and redraws in cents form, choosing the branch by the length before
     * removal: "1" leaves "" shown as 0.00, "12" leaves "1" shown as 0.01, "123" leaves "12" shown
     * as 0.12, and "1234" leaves "123" shown as 1.23.
     */
    @SuppressLint("SetTextI18n")
    private static void backspaceAmount(final TextView et_tip) {
        // Before any key press the display may be empty, showing only the hint, and then nothing
        // happens; after a press it always holds a formatted value.
        if (StringUtils.isNotEmpty(et_tip.getText() + "")) {
            if (inputAmount.isEmpty()) {
                et_tip.setText("0.00");
            } else if (inputAmount.length() == 1) {
                et_tip.setText("0.00");
                inputAmount = "";
            } else if (inputAmount.length() == 2) {
                inputAmount = inputAmount.substring(0, inputAmount.length() - 1);
                et_tip.setText("0.0" + inputAmount);
            } else if (inputAmount.length() == 3) {
                inputAmount = inputAmount.substring(0, inputAmount.length() - 1);
                et_tip.setText("0." + inputAmount);
            } else {
                inputAmount = inputAmount.substring(0, inputAmount.length() - 1);
                String one = inputAmount.substring(0, inputAmount.length() - 2);
                String two = inputAmount.substring(inputAmount.length() - 2);
                et_tip.setText(one + "." + two);
            }
        }
    }

    /**
     * Shows the amount keypad and returns nothing, so the caller cannot dismiss it directly.
     * Digits are kept in inputAmount as whole cents and shown with a decimal point by addAmount
     * and backspaceAmount. OK calls done with the raw digit string even when it is empty; for
     * example, keys 1, 2, 5 send "125" while the display reads 1.25.
     */
    public static void showInputAmountDia(Activity context, String hintStr, DoneInterface doneInterface) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Transparent);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.set_youpay_dialog, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;// dialog居中显示
        window.setAttributes(params);
        View decorView = window.getDecorView();
        int paddingTop = decorView.getPaddingTop();
        int paddingLeft = decorView.getPaddingLeft();
        int paddingRight = decorView.getPaddingRight();
        int paddingBottom = decorView.getPaddingBottom();
        int width = 550;
        int height = 550;
        window.setLayout(DensityUtil.dip2px(context, width + paddingLeft + paddingRight), DensityUtil.dip2px(context, height + paddingTop + paddingBottom));

        final TextView et_tip = dialogView.findViewById(R.id.et_tip);
        et_tip.setHint(hintStr);
        Button close = dialogView.findViewById(R.id.close);
        TextView btn_ok = dialogView.findViewById(R.id.btn_ok);

        // Close here only clears the buffer and dismisses; it leaves mNoTouchTime as it is.
        close.setOnClickListener(view -> {
            inputAmount = "";
            dialog.dismiss();
        });
        btn_ok.setOnClickListener(view -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            // The digits go out unformatted, and the caller receives "" when nothing was typed.
            doneInterface.done(inputAmount);
            inputAmount = "";
            dialog.dismiss();
        });
        ImageView iv_del = dialogView.findViewById(R.id.iv_del);
        final TextView num1 = dialogView.findViewById(R.id.num1);
        final TextView num2 = dialogView.findViewById(R.id.num2);
        final TextView num3 = dialogView.findViewById(R.id.num3);
        final TextView num4 = dialogView.findViewById(R.id.num4);
        final TextView num5 = dialogView.findViewById(R.id.num5);
        final TextView num6 = dialogView.findViewById(R.id.num6);
        final TextView num7 = dialogView.findViewById(R.id.num7);
        final TextView num8 = dialogView.findViewById(R.id.num8);
        final TextView num9 = dialogView.findViewById(R.id.num9);
        final TextView num10 = dialogView.findViewById(R.id.num0);
        final TextView num11 = dialogView.findViewById(R.id.num00);

        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        tv_title.setText("Enter amount");

        // Keys go through addAmount instead of addCount, so the display stays in cents form and no
        // per-key callback reaches the caller.
        num1.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addAmount("1", et_tip);
        });

        num2.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addAmount("2", et_tip);
        });

        num3.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addAmount("3", et_tip);
        });

        num4.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addAmount("4", et_tip);
        });

        num5.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addAmount("5", et_tip);
        });

        num6.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addAmount("6", et_tip);
        });

        num7.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addAmount("7", et_tip);
        });

        num8.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addAmount("8", et_tip);
        });

        num9.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addAmount("9", et_tip);
        });


        num10.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addAmount("0", et_tip);
        });

        num11.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addAmount("00", et_tip);
        });

        // Delete goes through backspaceAmount, so the display is reformatted rather than just
        // shortened.
        iv_del.setOnClickListener(view -> {
            resetStatus(dialogView);
            backspaceAmount(et_tip);
        });
    }

    /**
     * Looks up the eleven keypad keys by id on every call and clears their selected state.
     * Handlers call this before selecting the tapped key, which keeps at most one key highlighted.
     */
    private static void resetStatus(View dialogView) {
        final TextView num1 = dialogView.findViewById(R.id.num1);
        final TextView num2 = dialogView.findViewById(R.id.num2);
        final TextView num3 = dialogView.findViewById(R.id.num3);
        final TextView num4 = dialogView.findViewById(R.id.num4);
        final TextView num5 = dialogView.findViewById(R.id.num5);
        final TextView num6 = dialogView.findViewById(R.id.num6);
        final TextView num7 = dialogView.findViewById(R.id.num7);
        final TextView num8 = dialogView.findViewById(R.id.num8);
        final TextView num9 = dialogView.findViewById(R.id.num9);
        final TextView num10 = dialogView.findViewById(R.id.num0);
        final TextView num11 = dialogView.findViewById(R.id.num00);
        num1.setSelected(false);
        num2.setSelected(false);
        num3.setSelected(false);
        num4.setSelected(false);
        num5.setSelected(false);
        num6.setSelected(false);
        num7.setSelected(false);
        num8.setSelected(false);
        num9.setSelected(false);
        num10.setSelected(false);
        num11.setSelected(false);
    }

    /**
     * Shows a taller check-number dialog with three ways to answer: a scan ending in a newline,
     * keypad digits plus OK, or a tap on an unpaid order loaded in the background. Scan and keypad
     * behave as in showCheckNoDia. A list tap returns only the last four characters of the order
     * id. Close, OK and a list tap unregister the adapter observer before dismissing, and the
     * dialog is returned before the orders finish loading.
     */
    @SuppressLint("SetTextI18n")
    public static AlertDialog showCheckNoDia2(Activity context, DoneInterface doneInterface) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Transparent);
        LayoutInflater inflater = context.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.set_youpay_dialog2, null);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;// dialog居中显示
        window.setAttributes(params);
        View decorView = window.getDecorView();
        int paddingTop = decorView.getPaddingTop();
        int paddingLeft = decorView.getPaddingLeft();
        int paddingRight = decorView.getPaddingRight();
        int paddingBottom = decorView.getPaddingBottom();
        int width = 550;
        // Height is 815 dp instead of 550, leaving room for the order list in this layout; padding
        // is added before conversion as in the other dialogs.
        int height = 815;
        window.setLayout(DensityUtil.dip2px(context, width + paddingLeft + paddingRight), DensityUtil.dip2px(context, height + paddingTop + paddingBottom));
        final TextView et_tip = dialogView.findViewById(R.id.et_tip);
        et_tip.setText("");
        final EditText et_scan = dialogView.findViewById(R.id.et_scan);
        et_scan.requestFocus();
        et_scan.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String orderStr = s.toString();
                Pattern pt = Pattern.compile("\n");
                Matcher mc = pt.matcher(orderStr);
                if (mc.find()) {//获取到换行符就说明扫描结束了
                    orderStr = orderStr.substring(0, orderStr.length() - 1);//去掉结尾的换行符
                    // Only the last eight characters before the newline are kept, and a shorter
                    // scan is kept whole.
                    inputAmount = orderStr.length() > 8 ? orderStr.substring(orderStr.length() - 8) : orderStr;//取最后8位
                    et_tip.setText(inputAmount);
                    et_scan.setText("");
                    if (!inputAmount.isEmpty()) {
                        doneInterface.done(inputAmount);
                    }
                    inputAmount = "";
                    dialog.dismiss();
                }
            }
        });
        inputAmount = "";
        ImageView iv_del = dialogView.findViewById(R.id.iv_del);
        final TextView num1 = dialogView.findViewById(R.id.num1);
        final TextView num2 = dialogView.findViewById(R.id.num2);
        final TextView num3 = dialogView.findViewById(R.id.num3);
        final TextView num4 = dialogView.findViewById(R.id.num4);
        final TextView num5 = dialogView.findViewById(R.id.num5);
        final TextView num6 = dialogView.findViewById(R.id.num6);
        final TextView num7 = dialogView.findViewById(R.id.num7);
        final TextView num8 = dialogView.findViewById(R.id.num8);
        final TextView num9 = dialogView.findViewById(R.id.num9);
        final TextView num10 = dialogView.findViewById(R.id.num0);
        final TextView num11 = dialogView.findViewById(R.id.num00);
        TextView tv_title = dialogView.findViewById(R.id.tv_title);
        tv_title.setText("Check #");
        num1.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("1", et_tip, doneInterface);
        });
        num2.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("2", et_tip, doneInterface);
        });
        num3.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("3", et_tip, doneInterface);
        });
        num4.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("4", et_tip, doneInterface);
        });

        num5.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("5", et_tip, doneInterface);
        });

        num6.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("6", et_tip, doneInterface);
        });

        num7.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("7", et_tip, doneInterface);
        });

        num8.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("8", et_tip, doneInterface);
        });

        num9.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("9", et_tip, doneInterface);
        });


        num10.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("0", et_tip, doneInterface);
        });

        num11.setOnClickListener(view -> {
            resetStatus(dialogView);
            view.setSelected(true);
            addCount("00", et_tip, doneInterface);
        });

        iv_del.setOnClickListener(view -> {
            resetStatus(dialogView);
            backspaceCount(et_tip);
        });

        //添加check列表
        final LinearLayout ll_list = dialogView.findViewById(R.id.ll_list);
        // The list area starts hidden and is revealed only by the observer below; the background
        // task notifies the adapter only when it found orders, so with none the list stays hidden.
        ll_list.setVisibility(View.GONE);
        final ListView check_list = dialogView.findViewById(R.id.check_list);

        //未付款的订单列表

        final UnpaidAdapter unPaidAdapter = new UnpaidAdapter(context);
        // The adapter is attached before loading starts, so the list fills in place once data
        // arrives.
        check_list.setAdapter(unPaidAdapter);

        // onChanged fires when notifyDataSetChanged is called on the adapter, which happens after
        // CheckOrderTask delivers orders, and reveals the list; invalidation leaves visibility as
        // it is.
        final DataSetObserver dataSetObserver = new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                ll_list.setVisibility(View.VISIBLE);
            }

            @Override
            public void onInvalidated() {
                super.onInvalidated();
            }
        };
        // Registered while the dialog is open; Close, OK and an item tap unregister it before
        // dismissing.
        unPaidAdapter.registerDataSetObserver(dataSetObserver);
        check_list.setOnItemClickListener((adapterView, view, position, l) -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            Order order = (Order) unPaidAdapter.getItem(position);
            String ordnumid = order.getOrdnumid();
            // Only the last four characters of the order id are returned, and a shorter id is
            // returned whole; for example, "A0012345" gives "2345" and "789" stays "789". This
            // path ignores any digits already typed on the keypad.
            doneInterface.done(ordnumid.length() > 4 ? ordnumid.substring(ordnumid.length() - 4) : ordnumid);
            inputAmount = "";
            unPaidAdapter.unregisterDataSetObserver(dataSetObserver);
            dialog.dismiss();
        });

        Button close = dialogView.findViewById(R.id.close);
        TextView btn_ok = dialogView.findViewById(R.id.btn_ok);

        close.setOnClickListener(view -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            inputAmount = "";
            unPaidAdapter.unregisterDataSetObserver(dataSetObserver);
            dialog.dismiss();
        });
        btn_ok.setOnClickListener(view -> {
            GuestSelfHelpChangeActivityForVertical.mNoTouchTime = 0;
            if (!inputAmount.isEmpty()) {
                doneInterface.done(inputAmount);
            }
            inputAmount = "";
            unPaidAdapter.unregisterDataSetObserver(dataSetObserver);
            dialog.dismiss();
        });
        // Loading runs on ThreadUtil's pool rather than AsyncTask's default serial executor. The
        // adapter is passed as the task argument so the task can fill it when done, and this
        // method returns without waiting.
        new CheckOrderTask().executeOnExecutor(ThreadUtil.getThreadPoolExecutor(), unPaidAdapter);

        return dialog;
    }

    /**
     * Loads unpaid orders off the UI thread and hands them to the check list. doInBackground keeps
     * the adapter, queries OrderDao.findUnpaidList(), drops orders whose id contains an uppercase
     * X and reports whether any remain. onPostExecute runs on the UI thread and, only in that
     * case, sets the list into the adapter and notifies it, which fires the dialog's observer.
     */
    static class CheckOrderTask extends AsyncTask<UnpaidAdapter, Void, Boolean> {
        /**
         * Starts as an empty list; doInBackground replaces it with the filtered query result
         * before onPostExecute reads it.
         */
        List<Order> orderList = new ArrayList<>();
        private UnpaidAdapter adapter = null;

        @Override
        protected Boolean doInBackground(UnpaidAdapter... unPaidAdapters) {
            adapter = unPaidAdapters[0];
            orderList = OrderDao.findUnpaidList();
            // The filter is case-sensitive, so an id with a lowercase x is kept; ids "A100",
            // "X200" and "B3X" leave only "A100".
            orderList = orderList.stream().filter(e -> !e.getOrdnumid().contains("X")).collect(Collectors.toList());
            return !orderList.isEmpty();
        }

        @Override
        protected void onPostExecute(Boolean hasMinus) {
            super.onPostExecute(hasMinus);
            // An empty result sends nothing to the adapter, so the observer stays silent and the
            // list stays hidden.
            if (adapter != null && hasMinus) {
                adapter.setData(orderList);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
