/*
 * Adds an optional swipe gesture to a ListView. While the gesture is enabled, the list draws a red
 * trail under the finger. A mostly vertical swipe that ends on a row above its starting row
 * reports both positions and row views to a SildUpSelect listener. dispatchTouchEvent records the
 * start row on down and smooths the trail on move; on up it keeps the trail for 300 ms before
 * clearing it and calling goSelect(). Every event is still passed to the normal ListView handling,
 * so scrolling and clicks keep working.
 */
package cn.braretra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ListView;

public class SildSelectListView extends ListView {
    private Paint mPaint;
    private Path mPath;
    private float mX, mY;
    /**
     * Minimum movement in pixels before a new segment is added to the trail, which skips jitter.
     */
    private final static float TOUCH_TOLERANCE = 4;
    private Handler mHandler;
    private boolean isSild = false;
    private int mTouchSlop;
    private SildUpSelect sildUpSelect;
    private int startPosition, endPosition;
    private View startItemView, endItemView;
    /**
     * Off by default; while false, touches go straight to the ListView.
     */
    private boolean isOpenSild = false;

    public SildSelectListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SildSelectListView(Context context) {
        super(context);
        init(context);
    }

    public SildSelectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public void setOpenSild(boolean openSild) {
        isOpenSild = openSild;
    }

    /**
     * Overwritten by each ACTION_DOWN while the gesture is enabled.
     */
    public void setStartPosition(int startPosition) {
        this.startPosition = startPosition;
    }

    private void init(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        mPath = new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(0xFFFF0000);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke width scales with screen density, for example 16 px at density 2.
        mPaint.setStrokeWidth(8 * metrics.density);
        mHandler = new Handler();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!isOpenSild) {
            return super.dispatchTouchEvent(ev);
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(x, y);
                mX = x;
                mY = y;
                invalidate();
                // A touch outside any row gives -1, which can never exceed a valid end position,
                // so no selection is reported for that gesture.
                int p = pointToPosition((int) x, (int) y);
                startPosition = p;
                isSild = false;
                if (startPosition == -1) {
                    return super.dispatchTouchEvent(ev);
                }
                // getChildAt takes an index among the visible children, hence the subtraction of
                // the first visible position.
                startItemView = getChildAt(startPosition - getFirstVisiblePosition());
                break;
            case MotionEvent.ACTION_MOVE:
                // Compares against the last recorded trail point rather than the down point, so
                // the flag is set only when a single step moves vertically past touch slop while
                // drifting horizontally less than it.
                if (Math.abs(ev.getX() - mX) < mTouchSlop && Math.abs(ev.getY() - mY) > mTouchSlop) {
                    isSild = true;
                }
                float dx = Math.abs(x - mX);
                float dy = Math.abs(y - mY);
                if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
                    // Curves to the midpoint, using the previous point as the control point;
                    // moving from (100,100) to (110,120) ends the segment at (105,110).
                    mPath.quadTo(mX, mY, (x + mX) / 2, (y + mY) / 2);
                    mX = x;
                    mY = y;
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (isSild) {
                    mPath.lineTo(mX, mY);
                    // The trail stays visible for 300 ms, then it is cleared and goSelect() runs;
                    // endPosition is assigned below before this delay elapses.
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mPath.reset();
                            invalidate();
                            goSelect();
                        }
                    }, 300);
                    endPosition = pointToPosition((int) x, (int) y);
                    if (endPosition == -1) {
                        return super.dispatchTouchEvent(ev);
                    }
                    endItemView = getChildAt(endPosition - getFirstVisiblePosition());
                } else {
                    mPath.reset();
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void goSelect() {
        if (null != sildUpSelect) {
            // Only an upward swipe counts, because the end row must have a smaller position than
            // the start row; start 7 and end 3 reports [7, 3].
            if (endPosition != -1 && startPosition > endPosition) {
                int[] position = new int[]{startPosition, endPosition};
                View[] views = new View[]{startItemView, endItemView};
                sildUpSelect.onSelectPosition(position, views);
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the trail on top of the rows; this step is skipped in
        // the layout editor.
        super.dispatchDraw(canvas);
        if (isInEditMode()) {
            return;
        }
        canvas.drawPath(mPath, mPaint);
    }

    public interface SildUpSelect {
        void onSelectPosition(int[] position, View[] views);
    }

    public void setSildUpSelect(SildUpSelect sildUpSelect) {
        this.sildUpSelect = sildUpSelect;
    }
}
