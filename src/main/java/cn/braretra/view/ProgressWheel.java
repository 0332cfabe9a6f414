/*
 * Draws a 270° arc inside a centred square. The arc is rotated a little on each draw, and while
 * the view is visible each draw schedules the next one.
 */
package cn.braretra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Endless spinning arc shown while something loads. */
public class ProgressWheel extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float angle = 0f;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.parseColor("#5588FF"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = paint.getStrokeWidth() / 2f;
        // The square side is reduced by the stroke width, so the outer half of the stroke is not
        // clipped at the edges.
        float size = Math.min(getWidth(), getHeight()) - 2 * half;
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        rect.set(left, top, left + size, top + size);
        canvas.drawArc(rect, angle, 270f, false, paint);
        // The redraw chain goes on only while this view's own visibility is VISIBLE. Once hidden,
        // the next draw schedules nothing.
        if (getVisibility() == VISIBLE) {
            // 6° about every 16 ms, so one full turn takes 60 frames, roughly a second.
            angle = (angle + 6f) % 360f;
            postInvalidateDelayed(16);
        }
    }
}
