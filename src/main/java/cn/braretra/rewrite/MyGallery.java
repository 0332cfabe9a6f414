package cn.braretra.rewrite;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * Big-picture gallery of the self-service screens. One picture per page: MoveLeft()/MoveRight()
 * (also the DPAD left/right keys) go one page back/forward, flings move one page only. While
 * auto_flag is on, startAutoslide() goes forward every few seconds and starts over after the last
 * page; setAuto_flag(false) pauses it (the screens do so on every touch). move_left tells whether
 * the current page was left with its pending changes taken (set by the screens).
 */
@SuppressWarnings("deprecation")
public class MyGallery extends Gallery {
    private static final int SLIDE_DELAY_MS = 5000;

    private boolean auto_flag = true;
    private boolean move_left = true;
    private boolean sliding = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            if (auto_flag && getCount() > 0) {
                if (getSelectedItemPosition() >= getCount() - 1) {
                    setSelection(0);
                } else {
                    MoveRight();
                }
            }
            auto_flag = true;
            handler.postDelayed(this, SLIDE_DELAY_MS);
        }
    };

    public MyGallery(Context context) {
        super(context);
    }

    public MyGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setAuto_flag(boolean auto_flag) {
        this.auto_flag = auto_flag;
    }

    public void setMove_left(boolean move_left) {
        this.move_left = move_left;
    }

    public boolean isMove_left() {
        return move_left;
    }

    public void startAutoslide() {
        if (!sliding) {
            sliding = true;
            handler.postDelayed(slideRunnable, SLIDE_DELAY_MS);
        }
    }

    public void stopAutoslide() {
        sliding = false;
        handler.removeCallbacks(slideRunnable);
    }

    /** One page back. */
    public void MoveLeft() {
        onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
    }

    /** One page forward. */
    public void MoveRight() {
        onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The screens call this with a null event; Gallery itself only needs the key code.
        int pos = getSelectedItemPosition();
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (pos > 0) {
                setSelection(pos - 1, true);
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (pos < getCount() - 1) {
                setSelection(pos + 1, true);
            }
            return true;
        }
        return event != null && super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // One page per fling, whatever its speed.
        if (e1 != null && e2 != null && e2.getX() > e1.getX()) {
            MoveLeft();
        } else {
            MoveRight();
        }
        return true;
    }
}
