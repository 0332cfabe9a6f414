/*
 * Shrinks the text size until the current text fits the view's width less its padding on one line,
 * searching between the size set at construction and a third of it, and refits on each text change
 * and each width change.
 */
package cn.braretra.rewrite;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * TextView that shrinks its text size so the text fits its width on one line (down to a third of
 * the size set).
 */
public class FontFitTextView extends AppCompatTextView {
    private final Paint testPaint = new Paint();
    /**
     * Text size in pixels read once at construction, the upper end of every search.
     */
    private float maxSize;

    public FontFitTextView(Context context) {
        super(context);
        maxSize = getTextSize();
    }

    public FontFitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxSize = getTextSize();
    }

    private void refitText(String text, int textWidth) {
        if (textWidth <= 0) {
            return;
        }
        int targetWidth = textWidth - getPaddingLeft() - getPaddingRight();
        float hi = maxSize;
        // Binary search stopping within half a pixel; lo keeps the last size that fitted. With
        // maxSize 30: lo 10, hi 30, first try 20. A text too wide even at 10 ends near 10.
        float lo = maxSize / 3f;
        testPaint.set(getPaint());
        while (hi - lo > 0.5f) {
            float size = (hi + lo) / 2f;
            testPaint.setTextSize(size);
            if (testPaint.measureText(text) >= targetWidth) {
                hi = size;
            } else {
                lo = size;
            }
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, lo);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int before, int after) {
        super.onTextChanged(text, start, before, after);
        // Field initializers run after the superclass constructor, so maxSize is still 0 when
        // setting the text there calls this; the check skips that refit.
        if (maxSize > 0) {
            refitText(text.toString(), getWidth());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            refitText(getText().toString(), w);
        }
    }
}
