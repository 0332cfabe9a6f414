package cn.braretra.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Shows dialogs on the kiosk without bringing back the navigation bar: the window is made
 * not focusable while it is shown, set to immersive mode, then made focusable again.
 */
public class DialogUtils {

    public static void show(Dialog dialog) {
        if (dialog == null) return;
        focusNotAle(dialog.getWindow());
        dialog.show();
        hideNavigationBar(dialog.getWindow());
        clearFocusNotAle(dialog.getWindow());
    }

    /** A message with an OK button. */
    public static void textDialog(Activity activity, String text) {
        if (activity == null || activity.isFinishing()) return;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(text)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        show(dialog);
    }

    public static void hideNavigationBar(Window window) {
        if (window == null) return;
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Makes the window not focusable, so showing it does not reveal the system bars. */
    public static void focusNotAle(Window window) {
        if (window == null) return;
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }

    public static void clearFocusNotAle(Window window) {
        if (window == null) return;
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
    }
}
