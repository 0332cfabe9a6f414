package cn.braretra.util.window;

import android.app.Activity;
import android.os.IBinder;
import android.view.View;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/** Looks for windows (dialogs, popups) that float over an activity. */
public class FloatingWindowManager {

    /**
     * true when a window other than the activity's own belongs to it (its token is the
     * activity's window or app token), i.e. a dialog or popup is open over it. Read from the app's window list; false when
     * that list cannot be read.
     */
    public static boolean hasFloatWindowByToken(Activity activity) {
        if (activity == null || activity.getWindow() == null) return false;
        View decor = activity.getWindow().peekDecorView();
        if (decor == null) return false;
        IBinder token = decor.getWindowToken();
        IBinder appToken = activity.getWindow().getAttributes().token;
        if (token == null && appToken == null) return false;
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Method getInstance = global.getMethod("getInstance");
            Object wmg = getInstance.invoke(null);
            Field viewsField = global.getDeclaredField("mViews");
            Field paramsField = global.getDeclaredField("mParams");
            viewsField.setAccessible(true);
            paramsField.setAccessible(true);
            List<?> views = (List<?>) viewsField.get(wmg);
            List<?> params = (List<?>) paramsField.get(wmg);
            for (int i = 0; i < views.size() && i < params.size(); i++) {
                View v = (View) views.get(i);
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) params.get(i);
                if (v != decor && v.isShown() && lp.token != null && (lp.token == token || lp.token == appToken)) return true;
            }
        } catch (Throwable e) {
            return false;
        }
        return false;
    }
}
