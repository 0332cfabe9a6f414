/*
 * Records finger strokes into one Path and draws it in black over a white background, optionally
 * above an image decoded from bytes that the restore listener supplies when the view's size
 * changes. Touch events add segments to the Path. On each finger lift, the bounds of all strokes
 * so far are compared with minX and minY, and the minimum-dimensions listener is told once until
 * clear() resets its flag. clear() drops both the strokes and the restored image.
 */
package cn.braretra.client.moby;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Signature pad: the finger draws black strokes. The minimum-dimensions listener hears when the
 * strokes' bounding box first reaches the minimum width and height; the restore listener may give
 * a PNG drawn under the strokes when the view is (re)laid out.
 */
public class ComponentSignatureCapture extends View {

    /**
     * The listener owns the satisfied flag; this view reads it to avoid repeat notifications and
     * sets it true on success or false on clear().
     */
    public interface OnMinimumDimensionsListener {
        void onMinimumDimensionsSatisfied();

        void setMinimumDimensionsSatisfied(boolean satisfied);

        boolean isMinimumDimensionsSatisfied();
    }

    /**
     * Queried in onSizeChanged, so restored content is decoded on the first layout and again after
     * each resize.
     */
    public interface ComponentSignatureCaptureCanvasRestoreListener {
        boolean hasBitmapDataToRestoreToCanvas();

        byte[] getBitmapDataToRestoreToCanvas();
    }

    private final Path path = new Path();
    /**
     * The stroke width is 3 dp converted to pixels by display density, e.g. 9 px at density 3.0.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean touchEnabled = true;
    /**
     * Thresholds in view pixels, compared with the width and height of the path's bounding box.
     */
    private float minX, minY;
    private OnMinimumDimensionsListener minimumDimensionsListener;
    private ComponentSignatureCaptureCanvasRestoreListener restoreListener;
    /**
     * An image painted at the top-left under the strokes; it is null when nothing was restored and
     * after clear().
     */
    private Bitmap restored;

    public ComponentSignatureCapture(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The comparison uses >=, so e.g. minX 100 is met by strokes spanning exactly 100 px.
     */
    public void setMinimumDimensionsListener(float minX, float minY, OnMinimumDimensionsListener listener) {
        this.minX = minX;
        this.minY = minY;
        this.minimumDimensionsListener = listener;
    }

    public void setCanvasRestoreListener(ComponentSignatureCaptureCanvasRestoreListener listener) {
        this.restoreListener = listener;
    }

    /** Bounding box of the strokes; empty when nothing is drawn. */
    public RectF getPathRectF() {
        RectF rect = new RectF();
        // A new RectF is returned on each call; an empty Path gives width and height 0.
        path.computeBounds(rect, true);
        return rect;
    }

    public void enableTouchEvents(boolean enabled) {
        touchEnabled = enabled;
    }

    public void clear() {
        // Resetting the listener's flag lets the next large enough signature notify again.
        path.reset();
        restored = null;
        if (minimumDimensionsListener != null) {
            minimumDimensionsListener.setMinimumDimensionsSatisfied(false);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // This also runs on the first layout, so a restore listener set before layout is used; if
        // decoding fails, BitmapFactory returns null and only the strokes are drawn.
        if (restoreListener != null && restoreListener.hasBitmapDataToRestoreToCanvas()) {
            byte[] data = restoreListener.getBitmapDataToRestoreToCanvas();
            restored = BitmapFactory.decodeByteArray(data, 0, data.length);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each frame repaints everything in order: white background, restored image, then the
        // strokes on top.
        canvas.drawColor(Color.WHITE);
        if (restored != null) {
            canvas.drawBitmap(restored, 0, 0, null);
        }
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false lets touches pass to other views while input is disabled.
        if (!touchEnabled) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            // DOWN starts a new subpath at the touch point, so separate strokes are not joined;
            // MOVE and UP add straight segments to it.
            case MotionEvent.ACTION_DOWN:
                path.moveTo(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                break;
            case MotionEvent.ACTION_UP:
                path.lineTo(x, y);
                checkMinimumDimensions();
                break;
            // Other actions, such as CANCEL or extra pointers, are declined without a redraw.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    private void checkMinimumDimensions() {
        // Example: with minX 200 and minY 50, strokes spanning 250×40 do not fire; a later stroke
        // raising the height to 60 fires once, and later strokes stay silent until clear().
        if (minimumDimensionsListener == null || minimumDimensionsListener.isMinimumDimensionsSatisfied()) {
            return;
        }
        RectF rect = getPathRectF();
        if (rect.width() >= minX && rect.height() >= minY) {
            minimumDimensionsListener.setMinimumDimensionsSatisfied(true);
            minimumDimensionsListener.onMinimumDimensionsSatisfied();
        }
    }
}
