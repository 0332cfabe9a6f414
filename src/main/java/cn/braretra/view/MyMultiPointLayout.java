package cn.braretra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Layout that reports a touch with several fingers at once (three or more) to its listener; the
 * kiosk screens use it as a hidden way back to the staff side. The touches still go on to the
 * children.
 */
public class MyMultiPointLayout extends RelativeLayout {
    /** Fingers that must be down at the same time. */
    static final int POINTS = 3;

    public interface MultiPointDiffViewListener {
        void mulitpointdiffView();
    }

    private MultiPointDiffViewListener listener;

    public MyMultiPointLayout(Context context) {
        super(context);
    }

    public MyMultiPointLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyMultiPointLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMultiPointDiffViewListener(MultiPointDiffViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN && ev.getPointerCount() >= POINTS
                && listener != null) {
            listener.mulitpointdiffView();
        }
        return super.dispatchTouchEvent(ev);
    }
}
