package cn.braretra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * Layout of the delete-confirmation screen. A touch with three or more fingers at once is reported
 * to the listener as (true, number of fingers); the touches still go on to the children.
 */
public class ConfirmDeletionOrderMultiPointLayout extends RelativeLayout {

    public interface FirmDeletionOrderDiffViewListener {
        void mulitpointdiffView(boolean dodian, String duodian2);
    }

    private FirmDeletionOrderDiffViewListener listener;

    public ConfirmDeletionOrderMultiPointLayout(Context context) {
        super(context);
    }

    public ConfirmDeletionOrderMultiPointLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConfirmDeletionOrderMultiPointLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFirmDeletionOrderDiffViewListener(FirmDeletionOrderDiffViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN
                && ev.getPointerCount() >= MyMultiPointLayout.POINTS && listener != null) {
            listener.mulitpointdiffView(true, String.valueOf(ev.getPointerCount()));
        }
        return super.dispatchTouchEvent(ev);
    }
}
