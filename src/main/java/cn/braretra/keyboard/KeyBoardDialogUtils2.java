/*
 * Shows the same keyboard layout as a floating window added directly through the application's
 * WindowManager instead of a Dialog. It sits at the bottom of the screen without taking focus from
 * the app's EditText. The constructor prepares the layout parameters and inflates the view. show
 * adds the view once and binds KhKeyboardView to the field, optionally with an input type; dismiss
 * removes the view and runs the OnDismissListener. Both show and dismiss do nothing unless
 * DiSettings.super_market_mode is set.
 */
package cn.braretra.keyboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class KeyBoardDialogUtils2 implements View.OnClickListener {

    // 上下文
    protected Activity mContext1;
    protected View view;
    private WindowManager mWindowManager;
    // 用于存放不同状态的编辑框集合
    private List<String> contentList;
    //参数设置
    private android.view.WindowManager.LayoutParams wmParams;
    // 当前编辑框
    private EditText contentView;

    private OnDismissListener dListener;
    private KhKeyboardView keyboardUtil;

    public interface OnDismissListener {
        void ondismiss();
    }

    private ScanCodeListener sListener;

    public interface ScanCodeListener {
        void onScanCode(String code);
    }

    public void setScanCodeListener(ScanCodeListener listener) {
        sListener = listener;
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dListener = listener;
    }

    public KeyBoardDialogUtils2(Activity ctx) {
        try {
            mContext1 = ctx;
            if (contentList == null) {
                contentList = new ArrayList<String>();
            }
            //实例化WindowManager
            wmParams = new LayoutParams();
            if (mWindowManager == null) {
                // Taken from the Application, so the overlay is not tied to one Activity's window.
                mWindowManager = (WindowManager) mContext1.getApplication().getSystemService(Context.WINDOW_SERVICE);
                // TYPE_SYSTEM_ALERT is a system overlay type, and adding it needs the permission
                // to draw over other apps.
                wmParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
                wmParams.format = PixelFormat.RGBA_8888;
                // NOT_FOCUSABLE keeps focus and key input with the field behind the overlay;
                // NOT_TOUCH_MODAL lets touches outside the strip reach the windows behind it.
                wmParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | LayoutParams.FLAG_NOT_FOCUSABLE;
                //设置浮动窗口显示的位置
                wmParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
                wmParams.x = 0;
                wmParams.y = 0;
                // Full width and as tall as the keyboard layout, flush with the bottom edge
                // because x and y are 0.
                wmParams.width = LayoutParams.MATCH_PARENT;
                wmParams.height = LayoutParams.WRAP_CONTENT;
                // Inflated with the Application context to match the window manager it is added
                // to.
                view = LayoutInflater.from(mContext1.getApplication()).inflate(R.layout.keyboard_key_board_popu, null);
                view.findViewById(R.id.keyboard_finish).setOnClickListener(this);
                view.findViewById(R.id.keyboard_back_hide).setOnClickListener(this);
            }
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    boolean isMenuActivity = false;
    boolean doNotDismiss = false;
    String barcode = "";

    private void initView() {
        try {
            if (keyboardUtil == null) {
                keyboardUtil = new KhKeyboardView(mContext1, view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideSystemSofeKeyboard(EditText editText) {
        try {
            Class<?> cls = EditText.class;
            Method setSoftInputShownOnFocus;
            setSoftInputShownOnFocus = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
            setSoftInputShownOnFocus.setAccessible(true);
            setSoftInputShownOnFocus.invoke(editText, false);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Uses the Activity context here, unlike the window manager lookup.
        InputMethodManager imm = (InputMethodManager) mContext1.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void show(EditText editText) {
        if (!DiSettings.super_market_mode) {
            return;
        }
        doNotDismiss = false;
        // Saved so the field's own input type can be restored once focus has been taken.
        int inputType = editText.getInputType();
        // TYPE_NULL while focus is requested stops the system input method from opening on focus;
        // the saved type is put back after the overlay is added.
        editText.setInputType(InputType.TYPE_NULL);
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        hideSystemSofeKeyboard(editText);
        // A null parent means the view has not been added to the window manager yet. This check
        // keeps the same view from being added twice.
        if (view != null && view.getParent() == null) {
            mWindowManager.addView(view, wmParams);
        }
        editText.setInputType(inputType);// 恢复原有输入属性
        keyboardUtil.showKeyboard(editText);
    }

    /**
     * Leaves the field's input type as it is and hands inputType to the keyboard view instead.
     */
    public void show(EditText editText, int inputType) {
        if (!DiSettings.super_market_mode) {
            return;
        }
        doNotDismiss = false;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        hideSystemSofeKeyboard(editText);
        if (view != null && view.getParent() == null) {
            mWindowManager.addView(view, wmParams);
        }
        keyboardUtil.showKeyboard(editText, inputType);
    }

    public void dismiss() {
        if (!DiSettings.super_market_mode) {
            return;
        }
        // A null window token means the view is not attached, so repeated dismiss calls skip
        // removal and do not fire the listener again.
        if (mWindowManager != null && view != null && view.getWindowToken() != null) {
            try {
                mWindowManager.removeView(view);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (dListener != null) {
                // Runs whenever removal was attempted, even if removeView threw.
                dListener.ondismiss();
            }
        }
    }

    public void doNotDismiss() {
        doNotDismiss = true;
    }

    public void setIsMenuActivity() {
        isMenuActivity = true;
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // Both buttons hide the keyboard view, then remove the overlay through dismiss.
            if (id == R.id.keyboard_finish) {
                keyboardUtil.hideKeyboard();
                dismiss();
            } else if (id == R.id.keyboard_back_hide) {
                keyboardUtil.hideKeyboard();
                dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
