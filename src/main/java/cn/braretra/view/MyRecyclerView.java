package cn.braretra.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal picture list that can slide by itself: while auto_flag is on, startAutoslide() moves
 * to the next of the dataCount items every few seconds and starts over after the last one.
 * startX is the x of the last touch down, shared by the pages' touch listeners.
 */
public class MyRecyclerView extends RecyclerView {
    /** Seconds between two automatic moves. */
    private static final int SLIDE_DELAY_MS = 5000;

    public int dataCount = 0;
    public int position = 0;
    public boolean auto_flag = false;
    public float startX;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean sliding = false;
    private final Runnable slideRunnable = new Runnable() {
        @Override
        public void run() {
            if (auto_flag && dataCount > 0) {
                position = (position + 1) % dataCount;
                if (position == 0) {
                    scrollToPosition(0);
                } else {
                    smoothScrollToPosition(position);
                }
            }
            handler.postDelayed(this, SLIDE_DELAY_MS);
        }
    };

    public MyRecyclerView(Context context) {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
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

    @Override
    protected void onDetachedFromWindow() {
        stopAutoslide();
        super.onDetachedFromWindow();
    }
}
