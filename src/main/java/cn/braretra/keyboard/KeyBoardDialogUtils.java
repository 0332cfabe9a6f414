/*
 * Shows an on-screen keyboard inside a Dialog anchored full-width at the bottom of an Activity,
 * and drives a KhKeyboardView built on the inflated layout. Key events that carry a non-zero scan
 * code are also collected into a barcode string. The constructor builds the dialog and its
 * listeners. show binds the keyboard to an EditText, and the two layout buttons, a touch outside
 * the dialog or an Enter ending a scan close it. Closing the dialog runs the optional
 * OnDismissListener. show does nothing unless DiSettings.super_market_mode is set.
 */
package cn.braretra.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.braretra.client.service.DiSettings;
import cn.braretra.client.waitab10anvs.R;
import cn.braretra.util.StringUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class KeyBoardDialogUtils implements View.OnClickListener {

    // 上下文
    protected Activity mContext1;
    protected Dialog popWindow;
    protected View view;
    // 用于存放不同状态的编辑框集合
    private List<String> contentList;

    // 当前编辑框
    private EditText contentView;

    private OnDismissListener dListener;
    private KhKeyboardView keyboardUtil;

    public interface OnDismissListener {
        void ondismiss();
    }

    /**
     * Receives a completed barcode, only while isMenuActivity is set and only when the barcode is
     * non-empty.
     */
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

    public KeyBoardDialogUtils(Activity ctx) {
        try {
            mContext1 = ctx;
            if (contentList == null) {
                contentList = new ArrayList<String>();
            }
            if (popWindow == null) {
                // Inflated with no parent; the dialog becomes its parent through setContentView
                // below.
                view = LayoutInflater.from(ctx).inflate(R.layout.keyboard_key_board_popu, null);
                popWindow = new Dialog(ctx, R.style.keyboard_popupAnimation);
                view.findViewById(R.id.keyboard_finish).setOnClickListener(this);
                view.findViewById(R.id.keyboard_back_hide).setOnClickListener(this);
            }

            popWindow.setContentView(view);
            /**
             * 外部可触
             */
            popWindow.setCanceledOnTouchOutside(true);
            //設置dialog的位置和大小
            Window dialogWindow = popWindow.getWindow();
            dialogWindow.setWindowAnimations(R.style.keyboard_popupAnimation);
            // Keeps the system input method hidden while the dialog has focus, so it does not
            // appear over the custom keyboard.
            dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);//设置输入法显示模式
            dialogWindow.setGravity(Gravity.FILL_HORIZONTAL | Gravity.BOTTOM);//底部
            dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            popWindow.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (dListener != null) {
                        dListener.ondismiss();
                    }
                    if (contentView != null) {
                        if (contentView.isFocused()) {
                            contentView.clearFocus();
                        }
                    }
                }
            });

            popWindow.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Only events with a non-zero scan code are collected, and only after
                    // setIsMenuActivity has been called.
                    if (event.getScanCode() != 0 && isMenuActivity) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() != KeyEvent.KEYCODE_ENTER) {
                            Log.i("test", "dispatchKeyEvent: " + event.toString());
                            // ACTION_UP is ignored, so each key adds one character; a key with no
                            // printable character gets 0 from getUnicodeChar, which is appended as
                            // '\0'.
                            char aChar = (char) event.getUnicodeChar();
                            barcode += aChar;
                        }
                        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                            Log.i("test", barcode);
                            if (!StringUtils.isEmpty(barcode) && sListener != null) {
                                sListener.onScanCode(barcode);
                            }
                            // Cleared on every Enter so the next scan starts empty. Example: keys
                            // 1, 2, 3 then Enter report "123".
                            barcode = "";
                            // doNotDismiss lets a caller keep the keyboard open after a scan; show
                            // resets it.
                            if (!doNotDismiss) {
                                dismiss();
                            }
                        }
                    }
                    // Returning false leaves the event to the dialog's normal key handling.
                    return false;
                }
            });
            initView();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * These initializers run before the constructor body, so the key listener sees false and ""
     * from the start.
     */
    boolean isMenuActivity = false;
    boolean doNotDismiss = false;
    String barcode = "";

    private void initView() {
        try {
            if (keyboardUtil == null) {
                // Built once per instance on the inflated view; a failure here is only printed.
                keyboardUtil = new KhKeyboardView(mContext1, view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns off the system keyboard on focus through reflection, where any failure is only
     * printed. It then hides any system keyboard already shown for the field's window.
     */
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
        InputMethodManager imm = (InputMethodManager) mContext1.getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void show(EditText editText) {
        if (!DiSettings.super_market_mode) {
            return;
        }
        // Reset on each call, so a doNotDismiss request lasts for one showing only.
        doNotDismiss = false;
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        popWindow.show();
        // The dialog is opened before the keyboard view is bound to editText.
        keyboardUtil.showKeyboard(editText);
    }

    public void dismiss() {
        if (popWindow != null) {
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            }
        }
    }

    /**
     * Keeps the dialog open after the next scan's Enter, until show is called again.
     */
    public void doNotDismiss() {
        doNotDismiss = true;
    }

    public void setIsMenuActivity() {
        isMenuActivity = true;
    }

    public boolean isKeyBoardShowing() {
        if (popWindow != null) {
            return popWindow.isShowing();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        try {
            int id = v.getId();
            // Both buttons hide the keyboard view before closing the dialog, which runs the
            // dismiss listener.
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
