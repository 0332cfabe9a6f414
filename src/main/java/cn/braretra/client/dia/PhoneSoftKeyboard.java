/*
 * Builds a modal numeric keypad dialog for entering a phone number, in two variants that inflate
 * the same layout. showDia collects digits quietly and passes the text to the InputInterface only
 * when ok or the second button is pressed, with true or false to tell the two apart. showSearchDia
 * instead reports the whole text after every digit tap through addNum. Each dialog ignores the
 * back key and outside touches, and its size comes from fixed dip values plus the window's decor
 * padding.
 */
package cn.braretra.client.dia;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.braretra.client.callback.InputInterface;
import cn.braretra.client.service.DiApplication;
import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.BrareTraClientVerticalActivity;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.DensityUtil;

/**
 * Holds only static methods. Each call inflates a fresh dialog, so dialogs share no state beyond
 * the static settings and language fields read while they are built.
 */
public class PhoneSoftKeyboard {

    /**
     * Shows the verification variant. Its title, height and done_tr row depend on
     * DiSettings.s_main_lang_show together with DiApplication.getPrefAppLang(), and its digit keys
     * go through addNum2.
     */
    public static void showDia(final Activity activity, final String lang, final InputInterface inputInterface){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Transparent);
        View view = activity.getLayoutInflater().inflate(R.layout.set_youphone_dialog, null);
        builder.setView(view);
        // The dialog is shown first and its window is resized afterwards. setLayout on the live
        // window then overrides the size the inflated layout alone would give.
        final AlertDialog dialog = builder.show();
        // Neither the back key nor an outside touch closes the dialog. It stays up until close is
        // pressed or the InputInterface dismisses the dialog it is handed.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        View decorView = window.getDecorView();
        // The decor padding is added so that the content itself gets the full 550 by 610. For
        // example, with 16 on each side the width becomes 550 + 16 + 16 = 582 before conversion.
        int paddingTop = decorView.getPaddingTop();
        int paddingBottom = decorView.getPaddingBottom();
        int paddingLeft = decorView.getPaddingLeft();
        int paddingRight = decorView.getPaddingRight();
        // These are used as the exact content size, not as a lower bound: setLayout below fixes
        // the window at this size.
        int minW = 550;
        int minH = 610;
        int w = minW + paddingLeft + paddingRight;
        int h = minH + paddingTop + paddingBottom;
        // This is the same test the title uses below. When the main-language flag is off and the
        // saved app language is exactly "en", the height drops from 610 to 550 plus padding.
        if(!DiSettings.s_main_lang_show&& DiApplication.getPrefAppLang().equals("en")){
            // English only: the Chinese row is hidden, so the dialog is shorter
            h = 550 + paddingTop + paddingBottom;
        }

        // DensityUtil.dip2px turns both totals into pixels for setLayout. The padding, read from
        // the decor view, is converted along with the dip values.
        int dip2px = DensityUtil.dip2px(activity, w);
        int dip2px_h = DensityUtil.dip2px(activity, h);
        window.setLayout((dip2px), dip2px_h);

        // et_tip is where the typed number lives: every key handler reads its text and writes it
        // back.
        final TextView et_tip = (TextView) view.findViewById(R.id.et_tip);
        Button close = (Button) view.findViewById(R.id.close);
        Button ok=(Button) view.findViewById(R.id.btn_ok);
        Button cancel=(Button) view.findViewById(R.id.btn_ok_ch);
        TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
        // In the English-only case the title is single-language and done_tr keeps the visibility
        // the layout gives it. In every other case the title is bilingual and done_tr is made
        // visible.
        if(!DiSettings.s_main_lang_show&& DiApplication.getPrefAppLang().equals("en")){
            tv_title.setText("Please enter full phone # to verify");
        }else {
            tv_title.setText("Please enter full phone # to verify\n請輸入完整電話號碼");
            view.findViewById(R.id.done_tr).setVisibility(View.VISIBLE);
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Passes the current text with true. The dialog is handed over rather than dismissed, so
        // closing it after confirmation is left to the InputInterface.
        ok.setOnClickListener((v)->{
            inputInterface.onInputFinish(dialog,et_tip.getText().toString(),true);
        });
        // Makes the same call with false, so one callback can tell this button from ok.
        cancel.setOnClickListener((v)->{
            inputInterface.onInputFinish(dialog,et_tip.getText().toString(),false);
        });
        ImageView iv_del = (ImageView) view.findViewById(R.id.iv_del);//删除
        Button num1 = (Button) view.findViewById(R.id.num1);
        Button num2 = (Button) view.findViewById(R.id.num2);
        Button num3 = (Button) view.findViewById(R.id.num3);
        Button num4 = (Button) view.findViewById(R.id.num4);
        Button num5 = (Button) view.findViewById(R.id.num5);
        Button num6 = (Button) view.findViewById(R.id.num6);
        Button num7 = (Button) view.findViewById(R.id.num7);
        Button num8 = (Button) view.findViewById(R.id.num8);
        Button num9 = (Button) view.findViewById(R.id.num9);
        Button num10 = (Button) view.findViewById(R.id.num0);
        Button num11 = (Button) view.findViewById(R.id.num00);
        // Removes one character per tap and does nothing on empty text. It does not notify the
        // InputInterface.
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backspace(et_tip);
            }
        });
        // Every digit key here goes through addNum2, which only appends. Input therefore reaches
        // the caller only through ok or the second button.
        num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum2("1",et_tip,dialog,inputInterface);
            }
        });
        num2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum2("2",et_tip,dialog,inputInterface);
            }
        });
        num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum2("3",et_tip,dialog,inputInterface);
            }
        });
        num4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum2("4",et_tip,dialog,inputInterface);
            }
        });
        num5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum2("5",et_tip,dialog,inputInterface);
            }
        });
        num6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum2("6",et_tip,dialog,inputInterface);
            }
        });
        num7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum2("7",et_tip,dialog,inputInterface);
            }
        });
        num8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum2("8",et_tip,dialog,inputInterface);
            }
        });
        num9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum2("9",et_tip,dialog,inputInterface);
            }
        });
        num10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum2("0",et_tip,dialog,inputInterface);
            }
        });
        num11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The 00 key appends two characters at once, so "55" becomes "5500", while
                // backspace removes one character per tap.
                addNum2("00",et_tip,dialog,inputInterface);
            }
        });

    }
    /**
     * Shows the search variant over the same layout, with a fixed 550 by 550 content size. Unlike
     * showDia, its title language comes from the lang argument and is English only for the exact
     * value "english". Each digit key calls addNum, which reports the text after every tap.
     */
    public static void showSearchDia(final Activity activity, final String lang, final InputInterface inputInterface){
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Transparent);
        View view = activity.getLayoutInflater().inflate(R.layout.set_youphone_dialog, null);
        builder.setView(view);
        final AlertDialog dialog = builder.show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        window.setAttributes(attributes);
        View decorView = window.getDecorView();
        int paddingTop = decorView.getPaddingTop();
        int paddingBottom = decorView.getPaddingBottom();
        int paddingLeft = decorView.getPaddingLeft();
        int paddingRight = decorView.getPaddingRight();
        int minW = 550;
        int minH = 550;
        int w = minW + paddingLeft + paddingRight;
        int h = minH + paddingTop + paddingBottom;
        int width = DensityUtil.dip2px(activity, w);
        int height = DensityUtil.dip2px(activity, h);
        window.setLayout((width), height);

        final TextView et_tip = (TextView) view.findViewById(R.id.et_tip);
        Button close = (Button) view.findViewById(R.id.close);
        Button ok=(Button) view.findViewById(R.id.btn_ok);
        // Only the label of ok changes here; the second button and done_tr keep whatever the
        // layout defines.
        ok.setText("Search");
        TextView tv_title=(TextView)view.findViewById(R.id.tv_title);
        if(lang.equals("english")){
            tv_title.setText("Please enter phone number to search");
        }else {
            tv_title.setText("請輸入電話號碼進行搜索");
        }
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ImageView iv_del = (ImageView) view.findViewById(R.id.iv_del);//删除
        Button num1 = (Button) view.findViewById(R.id.num1);
        Button num2 = (Button) view.findViewById(R.id.num2);
        Button num3 = (Button) view.findViewById(R.id.num3);
        Button num4 = (Button) view.findViewById(R.id.num4);
        Button num5 = (Button) view.findViewById(R.id.num5);
        Button num6 = (Button) view.findViewById(R.id.num6);
        Button num7 = (Button) view.findViewById(R.id.num7);
        Button num8 = (Button) view.findViewById(R.id.num8);
        Button num9 = (Button) view.findViewById(R.id.num9);
        Button num10 = (Button) view.findViewById(R.id.num0);
        Button num11 = (Button) view.findViewById(R.id.num00);
        // Unlike the digit keys, backspace does not call the InputInterface. After a deletion, the
        // caller next hears of the text on the following digit tap.
        iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backspace(et_tip);
            }
        });
        // Each digit key goes through addNum, so tapping 5 and then 0 reports "5" and then "50".
        num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("1",et_tip,dialog,inputInterface);
            }
        });
        num2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("2",et_tip,dialog,inputInterface);
            }
        });
        num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("3",et_tip,dialog,inputInterface);
            }
        });
        num4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("4",et_tip,dialog,inputInterface);
            }
        });
        num5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("5",et_tip,dialog,inputInterface);
            }
        });
        num6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("6",et_tip,dialog,inputInterface);
            }
        });
        num7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("7",et_tip,dialog,inputInterface);
            }
        });
        num8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("8",et_tip,dialog,inputInterface);
            }
        });
        num9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("9",et_tip,dialog,inputInterface);
            }
        });
        num10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("0",et_tip,dialog,inputInterface);
            }
        });
        num11.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addNum("00",et_tip,dialog,inputInterface);
            }
        });

    }

    /**
     * 添加号码
     */
    private static void addNum(String num, TextView et_tip, AlertDialog alertDialog, InputInterface inputInterface) {
        // Reports the whole text after every tap. The flag is true only when
        // BrareTraClientVerticalActivity.language is "english". It is a language flag here, not the
        // confirm/cancel choice used in showDia.
        et_tip.setText(et_tip.getText().toString()+num);
        // BrareTraClientVerticalActivity.language is read again on every tap, so if it changes
        // while the dialog is open, later reports carry the new flag.
        inputInterface.onInputFinish(alertDialog,et_tip.getText().toString(), BrareTraClientVerticalActivity.language.equals("english"));
    }
    /**
     * Appends num to the shown text without calling the InputInterface, so "12" plus "00" gives
     * "1200". This is why showDia reports input only from its ok and second buttons.
     */
    private static void addNum2(String num, TextView et_tip, AlertDialog alertDialog, InputInterface inputInterface) {
        et_tip.setText(et_tip.getText().toString()+num);
    }

    /**
     * 删除号码
     *
     */
    private static void backspace(TextView et_tip) {
        // The empty check keeps substring from being called with an end index of -1, which would
        // throw. For example, "123" becomes "12", while "" stays unchanged.
        if(!et_tip.getText().toString().isEmpty()){
            et_tip.setText(et_tip.getText().toString().substring(0, et_tip.getText().toString().length() - 1));
        }
    }


}
