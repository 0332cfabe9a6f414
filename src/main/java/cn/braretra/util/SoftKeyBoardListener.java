/*
 * Reports the soft keyboard opening or closing by watching the decor view's visible frame on every
 * global layout. The first layout sets the baseline height; later layouts compare against it and
 * only a change above 200 px fires a callback and moves the baseline.
 */
package cn.braretra.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes, from the change of the activity's visible
 * height (a change of more than 200 px counts as the keyboard).
 */
public class SoftKeyBoardListener {

    private static final int MIN_KEYBOARD_HEIGHT = 200;
    private final View rootView;
    /**
     * 0 means no baseline has been taken yet.
     */
    private int visibleHeight;
    private OnSoftKeyBoardChangeListener listener;

    public interface OnSoftKeyBoardChangeListener {
        void keyBoardShow(int height);

        void keyBoardHide(int height);
    }

    public SoftKeyBoardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                rootView.getWindowVisibleDisplayFrame(r);
                int height = r.height();
                // The first layout only records the height, so nothing is reported for the
                // starting state.
                if (visibleHeight == 0) {
                    visibleHeight = height;
                    return;
                }
                if (visibleHeight == height) return;
                // Example: baseline 1200, keyboard leaves 700, 500 > 200 gives keyBoardShow(500)
                // and baseline 700; back to 1200 gives keyBoardHide(500). Changes of 200 px or
                // less leave the baseline unchanged.
                if (visibleHeight - height > MIN_KEYBOARD_HEIGHT) {
                    if (listener != null) listener.keyBoardShow(visibleHeight - height);
                    visibleHeight = height;
                } else if (height - visibleHeight > MIN_KEYBOARD_HEIGHT) {
                    if (listener != null) listener.keyBoardHide(height - visibleHeight);
                    visibleHeight = height;
                }
            }
        });
    }

    /**
     * The baseline is tracked before a listener is set; changes made meanwhile move it but are not
     * reported.
     */
    public void setListener(OnSoftKeyBoardChangeListener listener) {
        this.listener = listener;
    }
}
