/*
 * Shows a dialog that asks for a number and passes the digits-only answer to the host activity.
 * newInstance2 copies action, tabid and floorid into the arguments, and onCreateView reads them
 * back after setting the app locale and building the view. On OK, the trimmed text is checked with
 * judgeNumber and sent to doPositiveClick under DIALOG_ENTER_NUMBER together with those three
 * values. The dialog's own keyboard helper opens on every resume and on every touch of the field.
 * Both buttons hide the system soft keyboard before they dismiss.
 */
package cn.braretra.client.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import cn.braretra.client.activity.BaseFragmentActivity;
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.keyboard.KeyBoardDialogUtils;
import cn.braretra.util.ToastUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能：输入人数的 dialog
 */
public class EnterNumberDialogFragment extends DialogFragment2 implements
        View.OnClickListener {

    private AlertDialog dialog;
    public Button goback_btn,ok_but;
    private int action;//输入框分类标志位
    public EditText edit;
    private InputMethodManager imm;
    private String floorid,tabid;
    private KeyBoardDialogUtils keyBoardDialogUtils;

    /**
     * Only action, tabid and floorid are copied, and every other key in arguments is dropped. A
     * missing action becomes 0 and a missing tabid or floorid becomes null.
     */
    public static EnterNumberDialogFragment newInstance2(Bundle arguments) {
        EnterNumberDialogFragment fragment = new EnterNumberDialogFragment();
        Bundle args = new Bundle();
        args.putInt("action", arguments.getInt("action"));
        args.putString("tabid", arguments.getString("tabid"));
        args.putString("floorid", arguments.getString("floorid"));
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Resources resources = getResources();//获得res资源对象
        DisplayMetrics dm = resources.getDisplayMetrics();//获得屏幕参数：主要是分辨率，像素等。
        Configuration config = resources.getConfiguration();//获得设置对象
        // Any other language value leaves the current locale unchanged.
        if (BrareTraClientVerticalActivity.language.equals("english")) {
            config.locale = Locale.ENGLISH; // 英文环境下
        } else if (BrareTraClientVerticalActivity.language.equals("chinese")) {
            config.locale = Locale.CHINA; // 中文环境下
        }
        // Created here so that both the touch listener and onResume find it set when they call
        // show.
        this.keyBoardDialogUtils = new KeyBoardDialogUtils(getLifecycleActivity());
        // The configuration is applied before the layout is inflated, so the dialog's strings
        // resolve in the chosen locale.
        resources.updateConfiguration(config, dm);
        // requestWindowFeature has to run before the dialog gets its content, and the content view
        // is attached only after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View rootView = inflater.inflate(R.layout.enternumber_fragment, null);
        initView(rootView);
        // With this off, the back key and outside touches do not close the dialog; only the two
        // buttons do.
        setCancelable(false);
        action=getArguments().getInt("action");
        floorid = getArguments().getString("floorid");
        tabid = getArguments().getString("tabid");
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        return rootView;
    }

    public void initView(View rootView){
        edit=rootView.findViewById(R.id.edit);
        // Phone input also allows characters such as + * # and spaces, so the OK handler still has
        // to check the text with judgeNumber.
        edit.setInputType(InputType.TYPE_CLASS_PHONE);
        ok_but=rootView.findViewById(R.id.ok);
        ok_but.setOnClickListener(this);
        goback_btn=rootView.findViewById(R.id.back);
        goback_btn.setOnClickListener(this);
        edit.requestFocus();
        // The listener returns false so the EditText still handles the touch itself, such as
        // placing the cursor, after the keyboard helper is shown.
        edit.setOnTouchListener(new View.OnTouchListener() {
           @Override
           public boolean onTouch(View view, MotionEvent motionEvent) {
               int action = motionEvent.getAction();
               if (action == MotionEvent.ACTION_DOWN) {
                   keyBoardDialogUtils.show(edit);
               }
               return false;
           }
       });
    }


    @Override
    public void onResume() {
        super.onResume();
        // The keyboard is shown again on every resume, for example after the app returns from the
        // background.
        if(edit!=null){
            keyBoardDialogUtils.show(edit);
        }
    }

    @Override
    public void onClick(View view) {
        switch(view.getId()){
            case R.id.back:
                closeInputKeybor(edit);
            dismiss();
            break;
            case R.id.ok:
                String str=edit.getText().toString().trim();
                // The length check is needed because judgeNumber accepts an empty string. For
                // example, "12" passes, "" fails the length check, and "1 2" and "+5" fail the
                // regex.
                if(str.length()>0&&judgeNumber(str)){
                Bundle bundle = new Bundle();
                bundle.putString("guestNum", str);
                bundle.putInt("action", action);
                bundle.putString("floorid", floorid);
                bundle.putString("tabid", tabid);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_ENTER_NUMBER, bundle);
                // The keyboard is hidden before dismiss so the field's window token is still
                // valid.
                closeInputKeybor(edit);
                dismiss();
                }else {
                    ToastUtils.showFailure(getLifecycleActivity(), R.string.error);
                }
            break;
        }
    }

    /**
     * 关闭软键盘  
     *   
     * @param v  
     *            输入框  
     */
    public void closeInputKeybor(View v) {
        // The InputMethodManager is looked up on the first call and cached in imm for later calls.
        if (null == imm) {
            imm = (InputMethodManager) getLifecycleActivity()
                    .getSystemService(getLifecycleActivity().INPUT_METHOD_SERVICE);
        }
        if (null != v && null != imm) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * 判断是不是数字
     */
    public boolean judgeNumber(String str) {
        // With "*", the pattern matches zero or more ASCII digits across the whole string, so an
        // empty string also returns true.
        String regEx = "[0-9]*";
        Pattern pat = Pattern.compile(regEx);
        Matcher mat = pat.matcher(str);
        return mat.matches();
    }
}
