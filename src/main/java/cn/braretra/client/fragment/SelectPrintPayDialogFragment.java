/*
 * Builds a non-cancelable, centered AlertDialog from the select_print_pay layout, with three
 * buttons whose height is derived from the "pxH" argument. Each tap fills a new bundle with a
 * payState string, reports it to the hosting BaseFragmentActivity and then dismisses.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.waitab10anvs.R;

/**
 * Asks whether to print after payment. Each button reports code DIALOG_SELECT_PRINT_PAY with payState "1" for print,
 * "0" for no print or "3" for close.
 */
public class SelectPrintPayDialogFragment extends DialogFragment2 implements View.OnClickListener {

    private AlertDialog dialog;

    private Button btn_print;
    private Button btn_not_print;
    private Button btn_close;


    public static SelectPrintPayDialogFragment newInstance2(Bundle arg) {

        SelectPrintPayDialogFragment fragment = new SelectPrintPayDialogFragment();

        // Writes pxH back into the caller's own bundle, so the key is always present afterwards. A
        // missing key becomes 0, which gives the buttons a height of 0.
        arg.putInt("pxH",arg.getInt("pxH"));


        fragment.setArguments(arg);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View v = getLifecycleActivity().getLayoutInflater().inflate(R.layout.select_print_pay, null);

        int pxH = getArguments().getInt("pxH");
        // Integer math gives one fifth of pxH rounded down to an even number: 1085/10 is 108, and
        // times 2 gives 216.
        pxH = (pxH/ 10 * 2);

        btn_print = (Button) v.findViewById(R.id.select_print);
        btn_not_print = (Button) v.findViewById(R.id.select_not_print);
        btn_close = (Button) v.findViewById(R.id.select_print_close);

        btn_print.setHeight(pxH);
        btn_not_print.setHeight(pxH);
        btn_close.setHeight(pxH);


        btn_print.setOnClickListener(this);
        btn_not_print.setOnClickListener(this);
        btn_close.setOnClickListener(this);

        dialog = new AlertDialog.Builder(getLifecycleActivity()).setView(v).create();

        // Neither back nor an outside touch closes the dialog, so one of the three buttons must be
        // used.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

        return dialog;
    }

    @Override
    public void onClick(View v) {

        // A fresh bundle for each tap. An id not matched below sends nothing and leaves the dialog
        // open.
        Bundle bundle = new Bundle();

        switch (v.getId()){
            case R.id.select_print:
                bundle.putString("payState","1");
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_SELECT_PRINT_PAY, bundle);
                dialog.dismiss();
                break;
            case R.id.select_not_print:
                bundle.putString("payState","0");
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_SELECT_PRINT_PAY, bundle);
                dialog.dismiss();
                break;
            case R.id.select_print_close:
                bundle.putString("payState","3");
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_SELECT_PRINT_PAY, bundle);
                dialog.dismiss();
                break;
        }
    }
}
