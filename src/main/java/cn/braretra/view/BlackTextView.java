/*
 * Draws text with a black outline by pairing this view with a private second TextView whose paint
 * only strokes the glyphs. The copy takes this view's layout params, text, measure specs and
 * layout bounds, so both place the text in the same spot. In onDraw the stroked copy is painted
 * first and the normal filled text on top.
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

public class BlackTextView extends TextView {
    /**
     * Inner view used only to paint the black stroke; it is never added to a view hierarchy and is
     * drawn by hand in onDraw.
     */
    private TextView outlineTextView = null;

    public BlackTextView(Context context) {
        super(context);
        outlineTextView = new TextView(context);
        init();
    }

    public BlackTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        outlineTextView = new TextView(context, attrs);
        init();
    }

    public BlackTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        outlineTextView = new TextView(context, attrs, defStyle);
        init();
    }

    /**
     * Sets up the outline copy with a 2 px stroke in black. Gravity is copied once here, so later
     * gravity changes on this view do not reach the copy.
     */
    public void init() {
        TextPaint tp = outlineTextView.getPaint();
        tp.setStrokeWidth(2);  // 描边宽度
        tp.setStyle(Paint.Style.STROKE);  // 对文字只描边
        outlineTextView.setTextColor(Color.parseColor("#000000"));   // 描边颜色
        outlineTextView.setGravity(getGravity());
    }

    public void setOutLineText(String content) {
        outlineTextView.setText(content);
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        CharSequence outlineText = outlineTextView.getText();
        // On each measure pass the copy is set to this view's current text whenever the two
        // differ, so text set through setText shows an outline too. A redraw is then posted.
        if ( outlineText == null || !outlineText.equals(this.getText())) {
            outlineTextView.setText(this.getText());
            postInvalidate();
        }
        outlineTextView.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        outlineTextView.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline is drawn before super.onDraw so the fill paints over the inner half of the
        // stroke, leaving only the outer edge black.
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }
}
