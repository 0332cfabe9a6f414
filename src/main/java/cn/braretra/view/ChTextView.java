/*
 * Keeps a second, unattached TextView built from the same attributes and paints it as a white
 * stroke. It mirrors this view's layout params, measuring and layout onto that copy. Once outline
 * text has been set, onDraw paints the stroke copy first and the normal text over it.
 */
package cn.braretra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text over pictures (Chinese dish names and descriptions). After setOutLineText() the given text
 * is also drawn underneath as a white stroke, so it stays readable on any picture.
 */
public class ChTextView extends AppCompatTextView {
    /**
     * Not added to any parent. It is measured, laid out and drawn only from this view's own
     * callbacks.
     */
    private final TextView outlineTextView;
    private boolean outline = false;

    public ChTextView(Context context) {
        super(context);
        outlineTextView = new TextView(context);
        init();
    }

    public ChTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineTextView = new TextView(context, attrs);
        init();
    }

    public ChTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        outlineTextView = new TextView(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        TextPaint tp = outlineTextView.getPaint();
        // Stroke style draws only the glyph edges, 4 px wide, in white.
        tp.setStrokeWidth(4);
        tp.setStyle(Paint.Style.STROKE);
        outlineTextView.setTextColor(Color.WHITE);
        // Gravity is copied once, at construction.
        outlineTextView.setGravity(getGravity());
    }

    /** Sets the text drawn as the white outline; the fill text is set with setText(). */
    public void setOutLineText(String text) {
        // The flag is never cleared, so once set the outline keeps being drawn.
        outline = true;
        outlineTextView.setText(text);
        requestLayout();
        invalidate();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the same specs as this view so both texts wrap to the same width.
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (outline) {
            // Drawn before super.onDraw so the fill text lies over the stroke.
            outlineTextView.draw(canvas);
        }
        super.onDraw(canvas);
    }
}
