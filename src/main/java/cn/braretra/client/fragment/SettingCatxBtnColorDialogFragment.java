/*
 * Shows a centred dialog of seven colour buttons and a close button for one row passed in as an
 * argument. newInstance2 copies only the "row" entry of the caller's bundle into the fragment
 * arguments, and onCreateDialog reads it back into row, inflates the layout and wires every button
 * to onClick. A colour click turns that button's tag into a string and hands it to
 * setCatxBtnColor, which reports colour and row to the host activity and then closes the dialog.
 * The host activity must be a BaseFragmentActivity, because the result is delivered through a cast
 * to that class.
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
import cn.braretra.util.StringUtils;

/**
 * Dialog with seven colour buttons for one row. The chosen colour is sent to the host activity
 * with code DIALOG_SETTING_CTAX_BTN_COLOR, together with that row.
 */
public class SettingCatxBtnColorDialogFragment extends DialogFragment2 implements View.OnClickListener {
    /**
     * Kept so that onClick and setCatxBtnColor close the same dialog that onCreateDialog returns;
     * it is null until onCreateDialog has run.
     */
    AlertDialog dialog;
    /**
     * Row the chosen colour applies to; onCreateDialog replaces this default with the "row"
     * argument, which is null if the caller's bundle had no such entry.
     */
    String row = "";

    Button btn_close, btn_color0, btn_color1, btn_color2, btn_color3,
            btn_color4, btn_color5, btn_color6;

    public SettingCatxBtnColorDialogFragment() {
    }

    public static SettingCatxBtnColorDialogFragment newInstance2(Bundle bundle) {
        SettingCatxBtnColorDialogFragment fragment = new SettingCatxBtnColorDialogFragment();
        Bundle args = new Bundle();
        // Every other entry in the caller's bundle is dropped here.
        args.putString("row", bundle.getString("row"));
        fragment.setArguments(args);

        return fragment;
    }

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getLifecycleActivity().getLayoutInflater().inflate(R.layout.setting_catx_btn_color, null);
        row = getArguments().getString("row");
        // Listeners are attached before the dialog exists; this works because onClick only touches
        // the dialog field later, after create() has set it.
        initView(view);
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity())
                .setView(view);
        dialog = builder.create();
        // 用于控制对话框显示的位置
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
        return dialog;
    }


    public void initView(View view) {

        btn_close = (Button) view.findViewById(R.id.catx_btn_close);
        btn_color0 = (Button) view.findViewById(R.id.catx_btn_color0);
        btn_color1 = (Button) view.findViewById(R.id.catx_btn_color1);
        btn_color2 = (Button) view.findViewById(R.id.catx_btn_color2);
        btn_color3 = (Button) view.findViewById(R.id.catx_btn_color3);
        btn_color4 = (Button) view.findViewById(R.id.catx_btn_color4);
        btn_color5 = (Button) view.findViewById(R.id.catx_btn_color5);
        btn_color6 = (Button) view.findViewById(R.id.catx_btn_color6);

        btn_close.setOnClickListener(this);
        btn_color0.setOnClickListener(this);
        btn_color1.setOnClickListener(this);
        btn_color2.setOnClickListener(this);
        btn_color3.setOnClickListener(this);
        btn_color4.setOnClickListener(this);
        btn_color5.setOnClickListener(this);
        btn_color6.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        // The colour cases differ only in which button's tag they forward, so the colour value
        // comes from each button's tag rather than from this code.
        switch (view.getId()) {

            case R.id.catx_btn_close:
                dialog.dismiss();
                break;

            case R.id.catx_btn_color0:
                setCatxBtnColor("" + btn_color0.getTag());
                break;
            case R.id.catx_btn_color1:
                setCatxBtnColor("" + btn_color1.getTag());
                break;
            case R.id.catx_btn_color2:
                setCatxBtnColor("" + btn_color2.getTag());
                break;
            case R.id.catx_btn_color3:
                setCatxBtnColor("" + btn_color3.getTag());
                break;
            case R.id.catx_btn_color4:
                setCatxBtnColor("" + btn_color4.getTag());
                break;
            case R.id.catx_btn_color5:
                setCatxBtnColor("" + btn_color5.getTag());
                break;
            case R.id.catx_btn_color6:
                setCatxBtnColor("" + btn_color6.getTag());
                break;


            default:
                break;
        }
    }


    /**
     * With an empty row nothing is reported and the dialog just closes. Otherwise the bundle
     * carries "color", passed through StringUtils.ifNull with "0" as fallback, and "row". The
     * activity is called before the dialog is dismissed.
     */
    public void setCatxBtnColor(String color) {


        if (StringUtils.isEmpty(row)) {
            dialog.dismiss();
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("color", StringUtils.ifNull(color, "0"));
        bundle.putString("row", row);
        ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(
                DialogUtil.DIALOG_SETTING_CTAX_BTN_COLOR, bundle);
        dialog.dismiss();

    }


}
