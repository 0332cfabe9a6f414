package cn.braretra.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * List row with a hidden menu: the first child is the menu behind, the last child the row in
 * front. open() slides the front aside by the menu's width to show the menu, close() slides it
 * back; true animates.
 */
public class SwipeListLayout extends FrameLayout {
    private boolean opened = false;

    public SwipeListLayout(Context context) {
        super(context);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeListLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void open(boolean smooth) {
        opened = true;
        slide(smooth);
    }

    public void close(boolean smooth) {
        opened = false;
        slide(smooth);
    }

    private void slide(boolean smooth) {
        if (getChildCount() < 2) {
            return;
        }
        View menu = getChildAt(0);
        View front = getChildAt(getChildCount() - 1);
        float x = opened ? -menu.getWidth() : 0f;
        if (smooth) {
            front.animate().translationX(x).setDuration(200).start();
        } else {
            front.setTranslationX(x);
        }
    }
}
