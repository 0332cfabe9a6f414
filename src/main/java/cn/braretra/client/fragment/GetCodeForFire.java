/*
 * Generates the confirmation code in onCreateView, so a recreated view gets a new code and the
 * user must type whatever is shown at that moment. An empty entry and a wrong entry give two
 * different toasts, and the dialog stays open in both cases. Cancel and a correct match both hide
 * the system soft keyboard before they dismiss. Whatever closes the dialog, onDestroy sets a
 * static flag on GuestSelfHelpChangeActivityForVertical when the vertical self-help setting is on.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.activity.GuestSelfHelpChangeActivityForVertical;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.keyboard.KeyBoardDialogUtils;
import cn.braretra.util.ToastUtils;

/**
 * Shows a random four-digit code that the user must type back. Only an exact match reports DIALOG_CODE_FOR_FIRE to
 * the host activity.
 */
public class GetCodeForFire extends DialogFragment2 implements View.OnClickListener {

    private AlertDialog dialog;
    private Button ok, cancel;
    private TextView code;
    private int num;
    private EditText et_code;
    private InputMethodManager imm;
    private KeyBoardDialogUtils keyBoardDialogUtils;

    /**
     * The given arguments are ignored and the fragment gets an empty bundle.
     */
    public static GetCodeForFire newInstance2(Bundle arguments) {
        GetCodeForFire fragment = new GetCodeForFire();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.cancel:
            closeInputKeybor(et_code);
            dismiss();
            break;
        case R.id.ok:
            // This local shadows the TextView field named code.
            String code = et_code.getText().toString().trim();
            // An empty entry gets its own prompt text, apart from the error shown for a wrong
            // code.
            if (code.equals("")) {
                ToastUtils.showLong(getLifecycleActivity(), R.string.input_code);
            } else {
                // The match is an exact string comparison after trimming. With num 4821, "4821"
                // and " 4821 " pass, but "04821" fails.
                if (code.equals(String.valueOf(num))) {
                    Bundle bundle = new Bundle();
                    ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CODE_FOR_FIRE, bundle);
                    closeInputKeybor(et_code);
                    dismiss();
                } else {
                    ToastUtils.showLong(getLifecycleActivity(), R.string.error);
                }
            }
            break;
        default:
            break;
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The back key and outside touches cannot close the dialog, so only the two buttons end
        // it.
        setCancelable(false);
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.keyBoardDialogUtils = new KeyBoardDialogUtils(getLifecycleActivity());
        View rootView = inflater.inflate(R.layout.get_code_for_fire, null);
        // 生成四位数的确认码
        num = 0;
        // Math.random() * 10000 truncates to 0..9999, and draws below 1000 are repeated. The code
        // is therefore always in 1000..9999, four digits with no leading zero.
        while (!(num >= 1000)) {
            num = (int) (Math.random() * 10000);
        }
        code = (TextView) rootView.findViewById(R.id.code);
        code.setText(num + "");
        et_code = (EditText) rootView.findViewById(R.id.et_code);
        // Phone input type is used to get a numeric keypad, but it still lets symbols through; any
        // such entry just fails the match.
        et_code.setInputType(InputType.TYPE_CLASS_PHONE);
        ok = (Button) rootView.findViewById(R.id.ok);
        cancel = (Button) rootView.findViewById(R.id.cancel);
        ok.setOnClickListener(this);
        cancel.setOnClickListener(this);
        et_code.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    keyBoardDialogUtils.show(et_code);
                }
                // Returning false lets the EditText go on handling the touch after the keyboard
                // helper is shown.
                return false;
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This runs on every destroy, whichever button closed the dialog.
        if(DiSettings.guest_self_help_vertical){
            GuestSelfHelpChangeActivityForVertical.showImg=true;
        }
    }

    /**
     * 关闭软键盘  
     *   
     * @param v  
     *            输入框  
     */
    public void closeInputKeybor(View v) {
        // The InputMethodManager is fetched once and kept in imm.
        if (null == imm) {
            imm = (InputMethodManager) getLifecycleActivity()
                    .getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
        }
        if (null != v && null != imm) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }
}
