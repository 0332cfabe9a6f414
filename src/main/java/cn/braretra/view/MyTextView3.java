package cn.braretra.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Kitchen-display item name: text in the text colour with an edge in a second colour
 * (setTextColor2), e.g. white text edged in black. startCC() makes it blink (cook time is up),
 * stopCC() stops that.
 */
public class MyTextView3 extends AppCompatTextView {
    public MyTextView3(Context context) {
        super(context);
    }

    public MyTextView3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTextView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private boolean blinking = false;
    private final Runnable blink = new Runnable() {
        @Override
        public void run() {
            setAlpha(getAlpha() < 1f ? 1f : 0.2f);
            postDelayed(this, 500);
        }
    };

    public void startCC() {
        if (!blinking) {
            blinking = true;
            postDelayed(blink, 500);
        }
    }

    public void stopCC() {
        blinking = false;
        removeCallbacks(blink);
        setAlpha(1f);
    }

    /** Colour of the edge drawn round the letters. */
    public void setTextColor2(int color) {
        setShadowLayer(3f, 0f, 0f, color);
    }
}
