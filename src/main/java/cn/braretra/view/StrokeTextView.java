/*
 * Paints text with an outline by pairing this view with a hidden TextView whose paint strokes the
 * glyphs in white. Each constructor builds that companion from the same context, attributes and
 * style, then init sets up its paint. Text, layout params, measure specs and bounds are forwarded
 * to it, and onDraw paints it before the normal fill.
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

public class StrokeTextView extends AppCompatTextView {
    /**
     * Never attached to a parent; it is measured, laid out and drawn only through the calls in
     * this class.
     */
    private TextView outlineTextView = null;

    public  StrokeTextView(Context context){
        super(context);
        outlineTextView = new TextView(context);
        init();
    }
    public  StrokeTextView(Context context, AttributeSet attrs){
        super(context, attrs);
        outlineTextView = new TextView(context,attrs);
        init();
    }

    public  StrokeTextView(Context context, AttributeSet attrs,int defStyleAttr){
        super(context, attrs,defStyleAttr);
        outlineTextView = new TextView(context,attrs,defStyleAttr);
        init();
    }
    public void init() {
        TextPaint tp = outlineTextView.getPaint();
        tp.setStrokeWidth(4); //set stroke width
        tp.setStyle( Paint.Style.STROKE);
        outlineTextView.setTextColor(Color.WHITE); //set stroke color
        // Gravity is copied once here, so a later setGravity on this view does not reach the
        // outline.
        outlineTextView.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        outlineTextView.setLayoutParams(params);
    }
    protected void onMeasure(int widthMeasureSpec, int hightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, hightMeasureSpec);
        CharSequence textStr = outlineTextView.getText();
        // The outline text is also synced here on each measure pass.
        if (null == textStr || !textStr.equals(getText())) {
            outlineTextView.setText(getText());
            postInvalidate();
        }
        // The same specs keep the outline sized like the fill text it sits under.
        outlineTextView.measure(widthMeasureSpec, hightMeasureSpec);
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // Called from the super constructor before the outline view exists.
        if (outlineTextView != null) {
            // Text set while the super constructor runs is copied later by onMeasure instead.
            outlineTextView.setText(getText());
        }
    }

    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed,left,top,right,bottom);
        outlineTextView.layout(left,top,right,bottom);
    }
    @Override
    protected void onDraw( Canvas canvas) {
        // Drawn first so the fill from super.onDraw covers the inner half of each stroke.
        outlineTextView.draw(canvas);
        super.onDraw(canvas);
    }
}
