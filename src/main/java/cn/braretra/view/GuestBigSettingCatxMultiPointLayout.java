package cn.braretra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Big-picture page layout that reports a touch with three or more fingers at once to its listener
 * (which opens the category choice). The touches still go on to the children.
 */
public class GuestBigSettingCatxMultiPointLayout extends RelativeLayout {

    public interface CatxMultiPointDiffViewListener {
        void mulitpointdiffView();
    }

    private CatxMultiPointDiffViewListener listener;

    public GuestBigSettingCatxMultiPointLayout(Context context) {
        super(context);
    }

    public GuestBigSettingCatxMultiPointLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GuestBigSettingCatxMultiPointLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCatxMultiPointDiffViewListener(CatxMultiPointDiffViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN
                && ev.getPointerCount() >= MyMultiPointLayout.POINTS && listener != null) {
            listener.mulitpointdiffView();
        }
        return super.dispatchTouchEvent(ev);
    }
}
