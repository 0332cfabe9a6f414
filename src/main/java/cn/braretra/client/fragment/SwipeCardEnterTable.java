/*
 * Shows a borderless, non-cancelable dialog with a text field and two buttons for entering a table
 * number. A non-empty entry goes back to the hosting BaseFragmentActivity as "table" under
 * DIALOG_CARD_TABLE. onCreateView first sets the resources' locale from the static language
 * setting, then inflates the layout and lets initView wire both buttons to onClick. Both buttons
 * hide the soft keyboard and dismiss the dialog, but only OK with text reports a result.
 */
package cn.braretra.client.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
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
import cn.braretra.util.ToastUtils;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 刷卡
 */
public class SwipeCardEnterTable extends DialogFragment2 implements View.OnClickListener {

    private InputMethodManager imm;
    public EditText edit;
    public Button ok_but,goback_btn;

    public SwipeCardEnterTable() {

    }

    /**
     * The given bundle is not read; the fragment starts with empty arguments.
     */
    public static SwipeCardEnterTable newInstance2(Bundle bundle) {
        SwipeCardEnterTable f = new SwipeCardEnterTable();
        Bundle args = new Bundle();
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return super.onCreateDialog(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // Only "english" and "chinese" change the locale; any other value leaves the current
        // locale, which is then applied again unchanged.
        if (BrareTraClientVerticalActivity.language.equals("english")) {
            conf.locale = Locale.ENGLISH;
        } else if (BrareTraClientVerticalActivity.language.equals("chinese")) {
            conf.locale = Locale.CHINA;
        }

        res.updateConfiguration(conf, dm);

        // The title bar is removed and the window made transparent so that only the inflated
        // layout shows.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.swipe_card_enter_table, null);
        initView(view);


        // The back key and outside taps do not close the dialog; it closes only through its two
        // buttons.
        setCancelable(false);
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
        return view;
    }

    public void initView(View view) {

        ok_but = (Button) view.findViewById(R.id.ok);
        ok_but.setOnClickListener(this);

        // The back button's id comes from the camera library's R class, and onClick compares
        // against that same constant.
        goback_btn = (Button) view.findViewById(com.otaliastudios.cameraview.R.id.back);
        goback_btn.setOnClickListener(this);

        edit = (EditText) view.findViewById(R.id.edit);
        // TYPE_NULL stops the soft keyboard from opening when the field is tapped.
        edit.setInputType(InputType.TYPE_NULL);



    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.otaliastudios.cameraview.R.id.back) {
            closeInputKeybor(edit);
            this.dismiss();
        } else if (id == R.id.ok) {

            // The text is trimmed before the check, so input of only spaces counts as empty and
            // shows the error toast.
            String tableNo=edit.getText().toString().trim();
            //先判断是否为空，有记录进入
            if(tableNo.length()>0){
                Bundle b = new Bundle();
                b.putString("table",tableNo);
                ((BaseFragmentActivity) getLifecycleActivity()).doPositiveClick(DialogUtil.DIALOG_CARD_TABLE, b);
                closeInputKeybor(edit);
                this.dismiss();
            }else{
                ToastUtils.showFailure(getLifecycleActivity(), R.string.error);
            }

        }

    }


    /**
     * The pattern must match the whole string and allows zero digits: "123" and "" give true,
     * while "12a" gives false.
     */
    public boolean judgeNumber(String serialNumber) {
        Pattern p = Pattern.compile("[0-9]*");
        Matcher m = p.matcher(serialNumber);

        if (m.matches()) {

            return true;
        }
        else return false;

    }





    /**
     * 关闭软键盘
     */
    public void closeInputKeybor(View view)
    {
        // The manager is fetched once from the activity and cached for later calls.
        if(imm == null){
            imm = (InputMethodManager)getLifecycleActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        if(view != null && imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
