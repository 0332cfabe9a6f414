/*
 * Shows a PIN entry dialog that masks each key press with an asterisk and can show a transaction
 * amount. onCreate inflates the layout, hides the amount and creates the buffer behind the
 * asterisk text. The caller calls showStar once per key, clear to empty the field, setAmount to
 * reveal a formatted amount, and end to dismiss.
 */
package com.ixritec.emvprocess.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixritec.emvprocess.R;

import java.text.NumberFormat;

public class PinInputDialog extends Dialog {

    private StringBuilder mStringBuilder;
    private Context context;
    private TextView mTv_pinpad;
    private TextView plsInputPin;
    private TextView amount;

    public PinInputDialog(Context context) {
        super(context);
        this.context = context;
    }

    public PinInputDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_inputpin_n5);
        mTv_pinpad = findViewById(R.id.tv_pinpad);
        plsInputPin = (TextView) findViewById(R.id.input_pin_tip);
        amount = findViewById(R.id.amount);
        amount.setVisibility(View.INVISIBLE);
        // The buffer and views exist only after onCreate, so showStar, clear and setAmount must be
        // called once the dialog has been shown.
        mStringBuilder = new StringBuilder();
    }

    public void setAmount(String amounts) {
        // An empty string or the all-zero string leaves the amount hidden; otherwise the text is
        // read as hundredths, so "000000012345" becomes 12345 / 100 and shows as 123.45.
        if (TextUtils.isEmpty(amounts) || amounts.equals("000000000000")) {
        } else {
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMinimumIntegerDigits(1);
            nf.setMaximumFractionDigits(2);//设置保留位数
            nf.setMinimumFractionDigits(2);
            nf.setGroupingUsed(false);//去除千分位（保留千分位改为true即可）
            String amountStr = nf.format(Double.valueOf(amounts) / 100). toString();
            amount.setVisibility(View.VISIBLE);
            amount.setText(String.format(getContext().getResources().getString(R.string.amount_unit), amountStr));
        }
    }

    public void showStar( ) {
        mStringBuilder.append("*");
        mTv_pinpad.setText(mStringBuilder.toString());
    }

    public void clear( ) {
        mStringBuilder.delete(0, mStringBuilder.length());
        mTv_pinpad.setText(mStringBuilder.toString());
    }

    public void end( ) {
        dismiss();
    }

}
