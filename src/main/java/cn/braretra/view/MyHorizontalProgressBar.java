/*
 * Draws a pill-shaped bar filled in proportion to progress, with a centred label. setProgress and
 * setFinish change the state; setYuy picks the language. Each of them calls invalidate so onDraw
 * shows the change.
 */
package cn.braretra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar of the voice-recording progress (0 to 90, in tenths of the recording time) with a
 * label in English or Chinese (setYuy); setFinish() marks the recording as done.
 */
public class MyHorizontalProgressBar extends View {
    /**
     * Full scale of the bar; setFinish also jumps progress to this value.
     */
    private static final int MAX = 90;
    private int progress = 0;
    private boolean yuy = true;
    private boolean finish = false;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public MyHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public MyHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped, e.g. 120 becomes 90 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(MAX, progress));
        // Any new progress clears a previous finished state, so the bar can be reused for the next
        // recording.
        finish = false;
        invalidate();
    }

    /** true: English label, false: Chinese label. */
    public void setYuy(boolean yuy) {
        this.yuy = yuy;
        invalidate();
    }

    public void setFinish() {
        finish = true;
        progress = MAX;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float r = h / 2f;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(Color.parseColor("#E0E0E0"));
        canvas.drawRoundRect(rect, r, r, paint);
        // The fill width is proportional to progress, e.g. progress 45 on a 300 px bar fills 150
        // px.
        rect.set(0, 0, getWidth() * progress / (float) MAX, h);
        paint.setColor(Color.parseColor("#24B7AA"));
        canvas.drawRoundRect(rect, r, r, paint);
        // Integer division drops the tenths, e.g. progress 45 shows "4s".
        String label = finish ? (yuy ? "Done" : "完成") : (yuy ? "Recording " : "录音中 ") + progress / 10 + "s";
        paint.setColor(Color.BLACK);
        float tw = paint.measureText(label);
        // Offsetting by half of descent plus ascent centres the text vertically around the bar's
        // middle.
        canvas.drawText(label, (getWidth() - tw) / 2f, h / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
    }
}
