/*
 * A ListView whose rows can be dragged sideways and, once dragged far or fast enough, animated off
 * screen; a RemoveListener is then told which position was removed and in which direction.
 * dispatchTouchEvent records the touched row and decides when a gesture counts as a horizontal
 * slide. onTouchEvent then moves that row with scrollBy and, on lift, picks scrollLeft(),
 * scrollRight() or a reset based on velocity or offset. computeScroll() steps the Scroller
 * animation and, when it ends, resets the row and calls the listener. Sliding is off unless
 * enabled by an XML attribute or setSlideAvailable().
 */
package cn.braretra.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Scroller;

import cn.braretra.client.waitab10anvs.R;

/**
 * 滑动删除的ListView
 */
public class SlideCutListView extends ListView {

    /**
     * One of SLIDE_BOTH, SLIDE_LEFT or SLIDE_RIGHT; it limits which side of the down point the
     * finger may be on while the row follows it.
     */
    private int slideModel = 1;
    public static final int SLIDE_BOTH = 1;
    public static final int SLIDE_LEFT = 2;
    public static final int SLIDE_RIGHT = 3;
    /**
     * Direction of the last slide-out animation, passed to the listener when the animation
     * finishes.
     */
    private RemoveDirection removeDirection;
    //滑动速率，1秒内滑动的像素数
    private static final int SNAP_VELOCITY = 600;
    //当前滑动的ListView position
    private int slidePosition;
    private int downY;
    private int downX;
    /**
     * Down X that stays fixed for the whole gesture, unlike downX, which is updated on every move
     * to compute step deltas.
     */
    private int downXX;
    /**
     * Horizontal velocity in pixels per second, sampled during row moves and reset to 0 by
     * recycleVelocityTracker().
     */
    private int velocityX;
    private Scroller scroller;
    private VelocityTracker velocityTracker;
    private boolean isSlide = false;
    private int mTouchSlop;
    private View itemView;
    private RemoveListener mRemoveListener;
    private boolean slideAvailable = false;

    public SlideCutListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    public SlideCutListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SlideCutListView(Context context) {
        super(context);
        init(context, null);
    }

    public void init(Context context, AttributeSet attrs) {
        scroller = new Scroller(context);
        mTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlideListView);
            // Indexes 0 and 1 are the first two attributes of the SlideListView styleable; without
            // attributes, sliding stays off and the mode stays SLIDE_BOTH.
            slideAvailable = a.getBoolean(0, false);
            slideModel = a.getInt(1, SLIDE_BOTH);
            a.recycle();
        }
    }

    /**
     * 滑动删除监听
     */
    public interface RemoveListener {
        public void removeItem(View view, RemoveDirection direction, int position);
    }

    public void setRemoveListener(RemoveListener mRemoveListener) {
        this.mRemoveListener = mRemoveListener;
    }

    public void setSlideModel(int slideModel) {
        this.slideModel = slideModel;
    }

    public void setSlideAvailable(boolean slideAvailable) {
        this.slideAvailable = slideAvailable;
    }

    /**
     * 拦截触摸事件
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!slideAvailable) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                addVelocityTracker(ev);
                // While a removal animation is still running, the new touch is not tracked, so
                // itemView and slidePosition keep pointing at the animating row.
                if (!scroller.isFinished()) {
                    return super.dispatchTouchEvent(ev);
                }
                downX = (int) ev.getX();
                downXX = (int) ev.getX();
                downY = (int) ev.getY();
                slidePosition = pointToPosition(downX, downY);
                if (slidePosition == AdapterView.INVALID_POSITION) {
                    return super.dispatchTouchEvent(ev);
                }
                // Converts the adapter position to an index among the visible children.
                itemView = getChildAt(slidePosition - getFirstVisiblePosition());
                break;
            case MotionEvent.ACTION_MOVE:
                // A move becomes a slide either by speed above 600 px/s or by moving more than
                // touch slop horizontally while staying within it vertically.
                if (Math.abs(getScrollVelocity()) > SNAP_VELOCITY || (Math.abs(ev.getX() - downX) > mTouchSlop &&
                        Math.abs(ev.getY() - downY) < mTouchSlop)) {
                    isSlide = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // The lift is handled first; recycling then also resets velocityX to 0.
                boolean handled = super.dispatchTouchEvent(ev);
                recycleVelocityTracker();
                return handled;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 向右滑动
     */
    private void scrollRight() {
        removeDirection = RemoveDirection.RIGHT;
        // Scrolls until scrollX reaches -width, with the row fully off to the right; a width of
        // 400 and scrollX of -100 give a delta of 300 and a 300 ms animation.
        final int delta = (itemView.getWidth() + itemView.getScrollX());
        scroller.startScroll(itemView.getScrollX(), 0, -delta, 0, Math.abs(delta));
        postInvalidate();
    }

    /**
     * 向左滑动
     */
    private void scrollLeft() {
        removeDirection = RemoveDirection.LEFT;
        // Scrolls until scrollX reaches width; a width of 400 and scrollX of 100 give a delta of
        // 300, lasting 300 ms.
        final int delta = (itemView.getWidth() - itemView.getScrollX());
        scroller.startScroll(itemView.getScrollX(), 0, delta, 0, Math.abs(delta));
        postInvalidate();
    }

    /**
     * 手指抬起，偏移量超过五分之一宽度则滑出，否则复位
     */
    private void scrollByDistanceX() {
        // Uses integer division: a width of 500 gives a threshold of 100, so scrollX 120 slides
        // left and -100 slides right.
        if (itemView.getScrollX() >= itemView.getWidth() / 5) {
            scrollLeft();
        } else if (itemView.getScrollX() <= -itemView.getWidth() / 5) {
            scrollRight();
        } else {
            itemView.scrollTo(0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isSlide || slidePosition == AdapterView.INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        // Stops ancestors from taking the gesture once the row is being dragged.
        requestDisallowInterceptTouchEvent(true);
        addVelocityTracker(ev);
        final int action = ev.getAction();
        int x = (int) ev.getX();
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Feeds a cancel event through this same method, which hands it to the ListView
                // because it matches neither case, so the list drops its own press and scroll
                // handling.
                MotionEvent cancelEvent = MotionEvent.obtain(ev);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                        (ev.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                onTouchEvent(cancelEvent);
                cancelEvent.recycle();
                // Positive when the finger moves left: going from downX 300 to x 280 gives 20, and
                // scrollBy(20) shifts the row content 20 px left.
                int deltaX = downX - x;
                downX = x;
                switch (slideModel) {
                    case SLIDE_BOTH:
                        itemView.scrollBy(deltaX, 0);
                        velocityX = getScrollVelocity();
                        break;
                    case SLIDE_LEFT:
                        // SLIDE_LEFT lets the row follow only while the finger is at or left of
                        // where it went down; SLIDE_RIGHT below is the mirror case.
                        if (x <= downXX) {
                            itemView.scrollBy(deltaX, 0);
                            velocityX = getScrollVelocity();
                        }
                        break;
                    case SLIDE_RIGHT:
                        if (x >= downXX) {
                            itemView.scrollBy(deltaX, 0);
                            velocityX = getScrollVelocity();
                        }
                        break;
                }
                return true;
            case MotionEvent.ACTION_UP:
                // Positive velocity means a rightward fling. If the row never moved under the
                // current mode, velocityX is 0 and the offset decides.
                if (velocityX > SNAP_VELOCITY) {
                    //向右快速滑动
                    scrollRight();
                } else if (velocityX < -SNAP_VELOCITY) {
                    //向左快速滑动
                    scrollLeft();
                } else {
                    //速度不足时按偏移量处理
                    scrollByDistanceX();
                }
                recycleVelocityTracker();
                isSlide = false;
                break;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Moves the row to the current animated offset on each frame until the Scroller
            // finishes.
            itemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
            if (scroller.isFinished()) {
                if (null == mRemoveListener) {
                    throw new NullPointerException("RemoveListener is null, we should called setRemoveListener()");
                }
                // The row is scrolled back before the callback, and the list itself, not the row,
                // is passed as the view.
                itemView.scrollTo(0, 0);
                mRemoveListener.removeItem(this, removeDirection, slidePosition);
            }
        }
    }

    private void addVelocityTracker(MotionEvent event) {
        if (null == velocityTracker) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void recycleVelocityTracker() {
        if (null != velocityTracker) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
        velocityX = 0;
    }

    private int getScrollVelocity() {
        // An argument of 1000 gives pixels per second; this needs a tracker obtained by
        // addVelocityTracker() earlier in the gesture.
        velocityTracker.computeCurrentVelocity(1000);
        return (int) velocityTracker.getXVelocity();
    }

    /**
     * 删除item的方向
     */
    public enum RemoveDirection {
        RIGHT, LEFT;
    }
}
