/*
 * Draws a filled speech-bubble shape behind the normal text: a rounded box below a strip one arrow
 * high, with a triangle in that strip near the left edge. Padding is widened at construction so
 * the text sits inside the box.
 */
package cn.braretra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text in a speech bubble: a rounded box in the bubble colour (setBubbleColor) with a small arrow
 * on its top left pointing at the thing it labels.
 */
public class BubbleTextView extends AppCompatTextView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final Path path = new Path();
    private final float arrow;

    public BubbleTextView(Context context) {
        this(context, null);
    }

    public BubbleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The arrow size is 8 dp in pixels, for example 16 px at density 2. It also serves as the
        // corner radius and the height of the top strip.
        arrow = 8 * getResources().getDisplayMetrics().density;
        paint.setColor(Color.WHITE);
        // Adding one arrow of padding on the left, top and right and half an arrow below keeps the
        // text clear of the strip and the rounded corners.
        setPadding(getPaddingLeft() + (int) arrow, getPaddingTop() + (int) arrow,
                getPaddingRight() + (int) arrow, getPaddingBottom() + (int) (arrow / 2));
    }

    public void setBubbleColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = arrow;
        rect.set(0, arrow, getWidth(), getHeight());
        path.reset();
        path.addRoundRect(rect, r, r, Path.Direction.CW);
        // With a 16 px arrow, the triangle's base runs from x 32 to 56 on the box's top edge, with
        // its tip at (40, 0).
        path.moveTo(arrow * 2, arrow);
        path.lineTo(arrow * 2.5f, 0);
        path.lineTo(arrow * 3.5f, arrow);
        path.close();
        canvas.drawPath(path, paint);
        // The bubble is drawn first so the text lies on top of it.
        super.onDraw(canvas);
    }
}
