/*
 * Asks the user to choose and confirm a password for the phone number passed in as "tel", then
 * gives the result to BaseFragmentActivity.doPositiveClick under DIALOG_REGIST. newInstance2
 * copies "tel" and "yuy" into the arguments, and onCreateDialog reads them and binds the views
 * through initView. yuy picks English or Chinese labels there, and regist follows the same choice
 * for its error toasts. The OK button runs regist, which either sends the password and dismisses
 * or shows a toast and keeps the dialog open.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.ToastUtils;

public class RegistDialogFragment extends DialogFragment2 implements View.OnClickListener{
    private AlertDialog dialog;
    String tel = "";
    /**
     * true selects the English texts for the labels, button and toasts, false the Chinese ones.
     */
    boolean yuy = true;
    private TextView tv_title;
    private TextView tv_psw_msg1;
    private TextView tv_psw_msg2;
    private EditText et_psw1;
    private EditText et_psw2;
    private Button btn_ok;
    private Button btn_cancel;

    public static RegistDialogFragment newInstance2(Bundle bundle) {
        RegistDialogFragment fragment = new RegistDialogFragment();
        Bundle b = new Bundle();
        b.putString("tel", bundle.getString("tel"));
        b.putBoolean("yuy", bundle.getBoolean("yuy"));
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getLifecycleActivity().getLayoutInflater().inflate(
                R.layout.regist_dialog_layout, null);

        tel = getArguments().getString("tel");
        yuy = getArguments().getBoolean("yuy");
        AlertDialog.Builder builder = new AlertDialog.Builder(getLifecycleActivity(),
                R.style.Theme_Transparent);
        builder.setView(view);

        initView(view);
        // The title shows the phone number itself.
        tv_title.setText(tel);

        if (yuy) {
            tv_psw_msg1.setText("Please set a password:");
            tv_psw_msg2.setText("Confirm Password:");

            btn_ok.setText("Continue");
        } else {
            tv_psw_msg1.setText("该账号不存在,请设置密码：");
            tv_psw_msg2.setText("确认密码：");

            btn_ok.setText("继续");
        }

        dialog = builder.create();
        // Back presses and outside touches do not close the dialog, so the cancel button is the
        // only way out without registering.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.CENTER;
        window.setAttributes(p);

        return dialog;
    }

    public void initView(View view) {
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_psw_msg1 = (TextView) view.findViewById(R.id.tv_psw_msg1);
        tv_psw_msg2 = (TextView) view.findViewById(R.id.tv_psw_msg2);
        et_psw1 = (EditText) view.findViewById(R.id.et_psw1);
        et_psw2 = (EditText) view.findViewById(R.id.et_psw2);
        btn_ok = (Button) view.findViewById(R.id.btn_ok);
        btn_cancel = (Button) view.findViewById(R.id.btn_cancel);

        btn_ok.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                regist();
                break;
            case R.id.btn_cancel:
                dialog.dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * 隐藏输入法
     */
    public void hidekeyboard(View v) {
        InputMethodManager imm = (InputMethodManager) getLifecycleActivity()
                .getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    private void regist() {
        String psw1 = et_psw1.getText().toString();
        String psw2 = et_psw2.getText().toString();

        // When both fields are empty, the length and match checks are skipped and a fixed password
        // is sent. One empty field and one filled field falls through to validation.
        if (psw1.equals("") && psw2.equals("")) {
            hidekeyboard(et_psw1);
            Bundle bundle = new Bundle();
            bundle.putString("psw", "123456");
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_REGIST,
                    bundle);
            dismiss();
        } else {
            // Length is checked on the trimmed first field, so "  abc  " counts as 3 and is
            // rejected, while the untrimmed text is what gets sent. The second field is only
            // compared for exact equality afterwards.
            if (psw1.trim().length() < 6) {
                String tip = "密码长度不能小于6";
                if (yuy) {
                    tip = "Password length must not be less than 6";
                }
                ToastUtils.showFailure(getLifecycleActivity(), tip);
                return;
            }

            if (!psw1.equals(psw2)) {
                String tip = "两次密码不一致";
                if (yuy) {
                    tip = "The password is not the same";
                }
                ToastUtils.showFailure(getLifecycleActivity(), tip);
                return;
            }

            // Reached only after both checks pass, for example when "abcdef" is typed in both
            // fields.
            Bundle bundle = new Bundle();
            bundle.putString("psw", psw1);
            ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_REGIST,
                    bundle);
            dismiss();
        }

    }
}
