/*
 * Shows a square colour wheel in a dialog and hands the chosen colour to a listener. The
 * constructor stores the start colour, title and listener. onCreate sizes the inner ColorView from
 * the screen density. ColorView draws a gradient ring around a disc in the current colour.
 * Touching the ring sets the disc to the colour under the finger. Lifting the finger inside the
 * disc reports the disc's colour and closes the dialog.
 */
package cn.braretra.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

/**
 * Colour picker: a colour ring around a centre disc showing the colour under the finger. Touching
 * the ring picks a hue, touching the centre reports that colour to the listener and closes.
 */
public class ColorPickerDialog extends Dialog {

    public interface OnColorChangedListener {
        void colorChanged(int color);
    }

    /**
     * May be null; the colour is then not reported, but the dialog still closes.
     */
    private final OnColorChangedListener listener;
    /**
     * Colour the centre disc shows before the ring is first touched.
     */
    private final int initColor;
    private final String title;

    public ColorPickerDialog(Context context, int initialColor, String title, OnColorChangedListener listener) {
        super(context);
        this.listener = listener;
        this.initColor = initialColor;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(title);
        // 260 dp in pixels, e.g. 520 px at density 2; used for both width and height.
        int size = (int) (260 * getContext().getResources().getDisplayMetrics().density);
        setContentView(new ColorView(getContext(), size));
    }

    private class ColorView extends View {
        /**
         * Seven gradient stops whose first and last entries are equal, so the ring shows no seam
         * where it closes.
         */
        private final int[] colors = {0xFFFF0000, 0xFFFF00FF, 0xFF0000FF, 0xFF00FFFF, 0xFF00FF00,
                0xFFFFFF00, 0xFFFF0000};
        private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int size;

        ColorView(Context context, int size) {
            super(context);
            this.size = size;
            // The gradient is centred on (0,0) because onDraw moves the origin to the view's
            // centre before drawing.
            Shader s = new SweepGradient(0, 0, colors, null);
            ringPaint.setShader(s);
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setStrokeWidth(size / 8f);
            centerPaint.setColor(initColor);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(size, size);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float c = size / 2f;
            // Takes half the stroke width off the radius so the thick ring stays inside the square
            // view.
            float r = c - ringPaint.getStrokeWidth() / 2f;
            canvas.translate(c, c);
            canvas.drawOval(new RectF(-r, -r, r, r), ringPaint);
            // Radius size/6 must match the hit test in onTouchEvent, or taps on the disc would be
            // read as ring touches.
            canvas.drawCircle(0, 0, size / 6f, centerPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float x = event.getX() - size / 2f;
            float y = event.getY() - size / 2f;
            boolean inCenter = Math.sqrt(x * x + y * y) <= size / 6f;
            // Only a release inside the disc confirms; a press or move there does nothing.
            if (event.getAction() == MotionEvent.ACTION_UP && inCenter) {
                if (listener != null) {
                    listener.colorChanged(centerPaint.getColor());
                }
                dismiss();
            } else if (!inCenter) {
                // atan2 gives -π..π, so this is -0.5..0.5 of a turn; negatives wrap to 0..1, e.g.
                // -0.25 becomes 0.75.
                float unit = (float) (Math.atan2(y, x) / (2 * Math.PI));
                if (unit < 0) unit += 1;
                centerPaint.setColor(interpColor(unit));
                invalidate();
            }
            // Returning true for every event keeps the moves and the release coming to this view.
            return true;
        }

        private int interpColor(float unit) {
            // Maps 0..1 onto the six gaps between stops, e.g. unit 0.25 gives p = 1.5: halfway
            // from stop 1 to stop 2.
            float p = unit * (colors.length - 1);
            int i = (int) p;
            // unit 1.0 gives i = 6, which has no next stop, so the last stop is returned as is.
            if (i >= colors.length - 1) return colors[colors.length - 1];
            p -= i;
            int c0 = colors[i], c1 = colors[i + 1];
            // Each channel is blended linearly by the fraction p, and alpha is always opaque.
            return Color.argb(255,
                    Math.round(Color.red(c0) + p * (Color.red(c1) - Color.red(c0))),
                    Math.round(Color.green(c0) + p * (Color.green(c1) - Color.green(c0))),
                    Math.round(Color.blue(c0) + p * (Color.blue(c1) - Color.blue(c0))));
        }
    }
}
