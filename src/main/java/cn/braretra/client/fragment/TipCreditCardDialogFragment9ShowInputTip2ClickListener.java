/*
 * Click listener that captures the tip dialog's amount text views and the four tip buttons when it
 * is built. On each click it forwards those widgets and the clicked view to
 * TipCreditCardDialogFragment9.handleShowInputTipDia2Click. The fields are final, so one instance
 * always acts on the widgets it was built with.
 */
package cn.braretra.client.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public final class TipCreditCardDialogFragment9ShowInputTip2ClickListener
        implements
            android.view.View.OnClickListener {

    public final TipCreditCardDialogFragment9 f;

    public final TextView tvNumber1;

    public final TextView tvTotalInvoice1;

    public final Button btnTip10;

    public final Button btnTip15;

    public final Button btnTip20;

    public final Button btnTip25;

    public final TextView tvTotalTotal;

    public final TextView totalTip;

    public TipCreditCardDialogFragment9ShowInputTip2ClickListener(
            TipCreditCardDialogFragment9 fragment, TextView number, TextView totalInvoice,
            Button tip10, Button tip15, Button tip20, Button tip25, TextView totalTotal,
            TextView tip) {
        f = fragment;
        tvNumber1 = number;
        tvTotalInvoice1 = totalInvoice;
        btnTip10 = tip10;
        btnTip15 = tip15;
        btnTip20 = tip20;
        btnTip25 = tip25;
        tvTotalTotal = totalTotal;
        totalTip = tip;
    }

    @Override
    public final void onClick(View v) {
        // The arguments keep the constructor's order, with the clicked view last, so the
        // fragment's handler can tell which view fired.
        f.handleShowInputTipDia2Click(tvNumber1, tvTotalInvoice1, btnTip10, btnTip15,
                btnTip20, btnTip25, tvTotalTotal, totalTip, v);
    }
}
