package cn.braretra.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One-line text that scrolls sideways (marquee) once startMarquee() is called. Used for the
 * restaurant name, the welcome line and running prices.
 */
public class MarqueeView extends AppCompatTextView {
    private Activity act;
    private int textSizeSp = 0;

    public MarqueeView(Context context) {
        super(context);
        init();
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /** The activity whose window width bounds the text in setTextFitSize(). */
    public void setAct(Activity act) {
        this.act = act;
    }

    public void setColor(int color) {
        setTextColor(color);
    }

    /** Text size in sp. */
    public void setTextSize(int sp) {
        textSizeSp = sp;
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    /**
     * Shrinks the text size step by step until the text fits the available width (the view's
     * width, else the activity's window width); it never goes below 10 sp.
     */
    public void setTextFitSize() {
        int width = getWidth();
        if (width <= 0 && act != null) {
            width = act.getWindow().getDecorView().getWidth();
            if (width <= 0) {
                width = act.getResources().getDisplayMetrics().widthPixels;
            }
        }
        if (width <= 0 || getText() == null) {
            return;
        }
        float size = textSizeSp > 0 ? textSizeSp : getTextSize() / getResources().getDisplayMetrics().scaledDensity;
        Paint p = new Paint(getPaint());
        String text = getText().toString();
        float density = getResources().getDisplayMetrics().scaledDensity;
        while (size > 10) {
            p.setTextSize(size * density);
            if (p.measureText(text) + getPaddingLeft() + getPaddingRight() <= width) {
                break;
            }
            size--;
        }
        super.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** Starts scrolling; the marquee runs only while the view is selected. */
    public void startMarquee() {
        setSelected(true);
    }

    @Override
    public boolean isFocused() {
        // A marquee runs only for focused/selected text; always report focus so it keeps going.
        return true;
    }
}
