/*
 * Shows a modal calculator dialog whose keypad builds an arithmetic expression as text and has it
 * evaluated by DoBusinessOpenHelper.calculator. Each press in onClick updates the field tem, which
 * is echoed into the non-editable display factor1. Operator and decimal-point keys go through
 * replaceSymbol, which uses filterSymbol to drop a trailing operator or dot before adding the new
 * one, so pressing symbols in a row never stacks them. onCreateDialog must run before any click,
 * since it binds every button, sizes them from the pxH argument and opens bDb.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.db.DoBusinessOpenHelper;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

public class Calculator extends DialogFragment2 implements View.OnClickListener {
    /**
     * Kept so the close key can dismiss the same dialog that onCreateDialog built.
     */
    AlertDialog dialog;
    private Button dim, add, sub, divid, mult, backspace, caculate, close, dig1, dig2, dig3, dig4, dig5, dig6, dig7, dig8, dig9, dig0, clear;
    private EditText factor1;
    private DoBusinessOpenHelper bDb;
    /**
     * Expression typed so far; filterSymbol and replaceSymbol overwrite it as a side effect, and
     * after evaluation it holds the result so later keys extend it.
     */
    String tem = "";


    /**
     * args must not be null and should carry pxH, which onCreateDialog reads to size the keypad; a
     * missing key reads as 0 and gives zero-sized buttons.
     */
    public static Calculator newInstance2(Bundle args) {
        Calculator calculator = new Calculator();
        args.putInt("pxH",args.getInt("pxH"));
        calculator.setArguments(args);
        return calculator;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater factory = getLifecycleActivity().getLayoutInflater();
        final View view0 = factory.inflate(R.layout.calculator, null);

        // One key cell is 1.5 tenths of pxH, but the division is integer first: pxH 1085 gives
        // 1085 / 10 = 108, times 1.5 = 162 pixels.
        int tmpPxH = (int) (getArguments().getInt("pxH") / 10 * 1.5);

        bDb = new DoBusinessOpenHelper(getLifecycleActivity());

        clear = (Button) view0.findViewById(R.id.clear);
        add = (Button) view0.findViewById(R.id.add);
        sub = (Button) view0.findViewById(R.id.sub);
        mult = (Button) view0.findViewById(R.id.mult);
        divid = (Button) view0.findViewById(R.id.divid);
        caculate = (Button) view0.findViewById(R.id.caculate);
        backspace = (Button) view0.findViewById(R.id.backspace);
        close = (Button) view0.findViewById(R.id.close); //关闭计算器
        dig1 = (Button) view0.findViewById(R.id.dig1);
        dig3 = (Button) view0.findViewById(R.id.dig3);
        dig2 = (Button) view0.findViewById(R.id.dig2);
        dig4 = (Button) view0.findViewById(R.id.dig4);
        dig5 = (Button) view0.findViewById(R.id.dig5);
        dig6 = (Button) view0.findViewById(R.id.dig6);
        dig7 = (Button) view0.findViewById(R.id.dig7);
        dig8 = (Button) view0.findViewById(R.id.dig8);
        dig9 = (Button) view0.findViewById(R.id.dig9);
        dig0 = (Button) view0.findViewById(R.id.dig0);
        dim = (Button) view0.findViewById(R.id.dim);
        factor1 = (EditText) view0.findViewById(R.id.factor1);
        factor1.setInputType(InputType.TYPE_NULL); //禁止编辑框弹出系统键盘
        dig1.setHeight(tmpPxH);
        dig2.setHeight(tmpPxH);
        dig3.setHeight(tmpPxH);
        dig4.setHeight(tmpPxH);
        dig5.setHeight(tmpPxH);
        dig6.setHeight(tmpPxH);
        dig7.setHeight(tmpPxH);
        dig8.setHeight(tmpPxH);
        dig9.setHeight(tmpPxH);
        dig0.setHeight(tmpPxH);
        dim.setHeight(tmpPxH);
        add.setHeight(tmpPxH);
        sub.setHeight(tmpPxH);
        mult.setHeight(tmpPxH);
        divid.setHeight(tmpPxH);
        clear.setHeight(tmpPxH);
        // The equals key spans three cell heights, matching its taller slot in the keypad.
        caculate.setHeight(tmpPxH * 3);

        dig1.setWidth(tmpPxH);
        dig2.setWidth(tmpPxH);
        dig3.setWidth(tmpPxH);
        dig4.setWidth(tmpPxH);
        dig5.setWidth(tmpPxH);
        dig6.setWidth(tmpPxH);
        dig7.setWidth(tmpPxH);
        dig8.setWidth(tmpPxH);
        dig9.setWidth(tmpPxH);
        // Zero takes two cell widths.
        dig0.setWidth(tmpPxH * 2);
        dim.setWidth(tmpPxH);
        add.setWidth(tmpPxH);
        sub.setWidth(tmpPxH);
        mult.setWidth(tmpPxH);
        divid.setWidth(tmpPxH);
        clear.setWidth(tmpPxH);
        caculate.setWidth(tmpPxH);
        // The display is five cells wide.
        factor1.setWidth(tmpPxH * 5);
        add.setOnClickListener(this);
        sub.setOnClickListener(this);
        mult.setOnClickListener(this);
        divid.setOnClickListener(this);
        caculate.setOnClickListener(this);
        clear.setOnClickListener(this);
        backspace.setOnClickListener(this);
        close.setOnClickListener(this);
        dig1.setOnClickListener(this);
        dig3.setOnClickListener(this);
        dig2.setOnClickListener(this);
        dig4.setOnClickListener(this);
        dig5.setOnClickListener(this);
        dig6.setOnClickListener(this);
        dig7.setOnClickListener(this);
        dig8.setOnClickListener(this);
        dig9.setOnClickListener(this);
        dig0.setOnClickListener(this);
        dim.setOnClickListener(this);


        dialog = new AlertDialog.Builder(getLifecycleActivity()).setView(view0).create();
        // The dialog itself is not cancelable and ignores outside touches, so back and tapping
        // outside do not close it; the close key is the way out.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        return dialog;
    }


    @Override
    public void onClick(View view) {
        // The checks are separate ifs, not else-ifs; a click comes from one view, which matches at
        // most one button, so only one branch acts.
        if (view.equals(dig3)) {
            tem = tem + "3";
            factor1.setText(tem);
        }
        if (view.equals(dig1)) {
            tem = tem + "1";
            factor1.setText(tem);
        }
        if (view.equals(dig2)) {
            tem = tem + "2";
            factor1.setText(tem);
        }
        if (view.equals(dig4)) {
            tem = tem + "4";
            factor1.setText(tem);
        }
        if (view.equals(dig5)) {
            tem = tem + "5";
            factor1.setText(tem);
        }
        if (view.equals(dig6)) {
            tem = tem + "6";
            factor1.setText(tem);
        }
        if (view.equals(dig7)) {
            tem = tem + "7";
            factor1.setText(tem);
        }
        if (view.equals(dig8)) {
            tem = tem + "8";
            factor1.setText(tem);
        }
        if (view.equals(dig9)) {
            tem = tem + "9";
            factor1.setText(tem);
        }
        if (view.equals(dig0)) {
            tem = tem + "0";
            factor1.setText(tem);
        }
        // Symbol keys replace rather than stack: with tem 12+, pressing minus yields 12-; on an
        // empty expression nothing is added.
        if (view.equals(dim)) {
            String s = replaceSymbol(".", tem);
            factor1.setText(s);
        }
        if (view.equals(add)) {
            String s = replaceSymbol("+", tem);
            factor1.setText(s);
        }
        if (view.equals(sub)) {
            String s = replaceSymbol("-", tem);
            factor1.setText(s);
        }
        if (view.equals(divid)) {
            String s = replaceSymbol("/", tem);
            factor1.setText(s);
        }
        if (view.equals(mult)) {
            String s = replaceSymbol("*", tem);
            factor1.setText(s);
        }
        // Clears the expression but shows 0.0; since tem is empty, the next digit replaces that
        // text rather than following it.
        if (view.equals(clear)) {
            tem = "";
            factor1.setText("0.0");
        }
        if (view.equals(backspace)) {
            // Does nothing on an empty expression; otherwise drops the last character and shows
            // the shorter text.
            if(tem.length()>0){
                tem = tem.trim().substring(0,tem.length()-1);
                factor1.setText(tem);
            }
        }
        if (view.equals(caculate)) {
            // Evaluates the displayed text, which right after a clear is 0.0 rather than tem; one
            // trailing symbol is stripped first, so 7*8* is sent as 7*8.
            String result=""+factor1.getText();
            String strTmp = bDb.calculator(filterSymbol(result));
            // The helper reports failure as the string error in any letter case, which is swapped
            // for the localized message.
            if(strTmp.equalsIgnoreCase("error")){
                strTmp = getString(R.string.error);
            }
            // The result becomes the new expression, so a following digit or symbol continues from
            // it.
            tem=strTmp;
            factor1.setText(strTmp);
        }
        // Reports closing to the host with code DIALOG_CALCULATOR and an empty bundle. The host activity must be
        // a BaseFragmentActivity.
        if (view.equals(close)) {
            Bundle args = new Bundle();
            dialog.dismiss();
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CALCULATOR, args);
        }
    }

    public String filterSymbol(String tem) {
        if (tem.length() > 0) {
            // Looks only at the final character and removes at most one: 12+ becomes 12, 3.
            // becomes 3, and 12 stays 12.
            String tmpChar = tem.trim().substring(tem.length() - 1, tem.length());
            if (tmpChar.equalsIgnoreCase("+")) {
                tem = tem.substring(0, tem.length() - 1);
            } else if (tmpChar.equalsIgnoreCase("-")) {
                tem = tem.substring(0, tem.length() - 1);
            } else if (tmpChar.equalsIgnoreCase("*")) {
                tem = tem.substring(0, tem.length() - 1);
            } else if (tmpChar.equalsIgnoreCase("/")) {
                tem = tem.substring(0, tem.length() - 1);
            } else if (tmpChar.equalsIgnoreCase(".")) {
                tem = tem.substring(0, tem.length() - 1);
            }
        }
        // Also writes back to the field, so calling this changes the calculator's state, not just
        // the return value.
        this.tem = tem;
        return tem;
    }

    public String replaceSymbol(String symbol, String tem) {
        // Example: tem 3. with plus passes through filterSymbol as 3 and becomes 3+, so the
        // dangling point is dropped.
        if (tem.length() > 0 && !StringUtils.isEmpty(tem)) {
            tem =filterSymbol(tem) + symbol;
        }
        this.tem = tem;
        return tem;
    }
}
