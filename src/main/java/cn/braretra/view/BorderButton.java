/*
 * A button that paints its text itself: a white stroked pass, then a bold fill in the current text
 * color when that color is not fully transparent. Both passes follow a straight path along the
 * baseline of the first layout line. The cached color is kept up to date by both setTextColor
 * overloads and by drawableStateChanged. The extended-padding getters and the two offset helpers
 * work out, from gravity, where the translated canvas places the text.
 */
package cn.braretra.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.text.Layout;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatButton;

public class BorderButton extends AppCompatButton {
    /**
     * Base paint with anti-aliasing and round joins and caps; each draw copies it instead of
     * changing it.
     */
    protected Paint paint;
    protected int color;
    protected int borderColor;

    public BorderButton(Context context) {
        super(context);
        afterInit(context, null);
    }
    public BorderButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        afterInit(context, attrs);
    }
    public BorderButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        afterInit(context, attrs);
    }

    private void afterInit(Context context, AttributeSet attrs) {
        borderColor = Color.TRANSPARENT;
        // Caches the text color for the current drawable state, transparent if none matches; both
        // setTextColor overloads and drawable state changes keep it current.
        color = this.getTextColors().getColorForState(getDrawableState(), Color.TRANSPARENT);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }
    @Override
    public void setTextColor(int textColor) {
        color = textColor;
        super.setTextColor(textColor);
    }
    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        // The new list is resolved against the current drawable state, for example pressed or
        // enabled.
        color = colors.getColorForState(getDrawableState(), Color.TRANSPARENT);
    }
    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        ColorStateList colors = getTextColors();
        // The null check keeps the cached color unchanged when no text color list is available.
        if (colors != null) {
            color = colors.getColorForState(getDrawableState(), Color.TRANSPARENT);
        }
    }
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
    }
    /**
     * Returns the left compound padding plus any free space to the left of the first line under
     * the horizontal gravity. Example: width 200, paddings 10 and 10, so hspace is 180. A 100 px
     * line gives 10 when left-aligned, 90 when right-aligned and 10 + 40 = 50 when centered. A
     * line at least as wide as hspace gives plain padding.
     */
    public int getExtendedPaddingLeft() {
        int left = this.getCompoundPaddingLeft();
        int right = this.getCompoundPaddingRight();

        int hspace = getWidth() - left - right;
        int textwidth = (int) getLayout().getLineWidth(0);
        if (textwidth >= hspace) {
            return left;
        }

        int g   = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (g == Gravity.LEFT) {
            return left;
        }
        else if (g == Gravity.RIGHT) {
            return left + (hspace - textwidth);
        }
        else { return left + (hspace - textwidth)/2; }
    }
    /**
     * Mirror of getExtendedPaddingLeft. With the same numbers it returns 90 for left gravity, 10
     * for right and 50 when centered.
     */
    public int getExtendedPaddingRight() {
        int left = this.getCompoundPaddingLeft();
        int right = this.getCompoundPaddingRight();

        int hspace = getWidth() - left - right;
        int textwidth = (int) getLayout().getLineWidth(0);
        if (textwidth >= hspace) {
            return right ;
        }

        int g   = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
        if (g == Gravity.LEFT) {
            return right + (hspace - textwidth);
        }
        else if (g == Gravity.RIGHT) {
            return right ;
        }
        else { return right + (hspace - textwidth)/2; }
    }
    /**
     * Left gravity gives 0. Otherwise the free space is the measured width minus both extended
     * paddings, compared with the layout width, not the line width. Right gravity uses all of it;
     * any other gravity uses half, rounded down by the shift.
     */
    private int getHorizentalOffset(boolean isVirtualText){
        final int g   = getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
        final Layout l  = isVirtualText ? this.getLayout() : this.getLayout();

        if (g == Gravity.LEFT) return 0;

        final int hspace = this.getMeasuredWidth() - this.getExtendedPaddingLeft() - this.getExtendedPaddingRight();
        final int textwidth = l.getWidth();

        if (textwidth >= hspace) return 0;

        int offset = 0;
        if (g == Gravity.RIGHT) {
            offset = hspace - textwidth;
        }
        else {
            offset = (hspace - textwidth) >> 1;
        }
        return offset;
    }
    /**
     * Example: measured height 100, extended top and bottom padding 10 each, so the box is 80. A
     * 40 px layout gives 20 when centered and 40 at the bottom. Top gravity, or text at least as
     * tall as the box, gives 0.
     */
    private int getVerticalOffset(boolean isVirtualText) {
        final int g   = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;
        final Layout l  = isVirtualText ? this.getLayout() : this.getLayout();

        if (g == Gravity.TOP) return 0;

        final int boxHeight = this.getMeasuredHeight() - this.getExtendedPaddingTop() - this.getExtendedPaddingBottom();

        final int textheight = l.getHeight();

        if ( textheight >= boxHeight) return  0;

        int offset = 0;
        if ( g == Gravity.BOTTOM ) {
            offset = boxHeight - textheight;
        }
        else {
            offset = (boxHeight - textheight) >> 1;
        }

        return offset;
    }
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is never called, so TextView's own text drawing is replaced by the passes
        // below; View.draw still paints the background before onDraw.
        final int scrollX = getScrollX();
        final int scrollY = getScrollY();
        final int right = getRight();
        final int left = getLeft();
        final int bottom = getBottom();
        final int top = getTop();

        final int paddingLeft = this.getCompoundPaddingLeft();
        final int paddingRight = this.getCompoundPaddingRight();
        final int paddingTop = this.getExtendedPaddingTop();
        // Clips to the content area, shifted by the scroll position and widened by one pixel on
        // each side.
        final float clipLeft = paddingLeft + scrollX -1;
        final float clipTop = paddingTop + scrollY -1;
        final float clipRight = right - left - paddingRight + scrollX +1;
        final float clipBottom =bottom - top - getExtendedPaddingBottom() + scrollY +1;
        canvas.clipRect(clipLeft, clipTop, clipRight, clipBottom);

        final int gravity = this.getGravity();
        int dy = 0;
        if ( (gravity & Gravity.VERTICAL_GRAVITY_MASK) != Gravity.TOP ) {
            dy = getVerticalOffset(false);
        }
        int dx = 0;
        if ( (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) != Gravity.LEFT){
            dx = getHorizentalOffset(false);
        }
        // The extended left padding already holds the gravity space, so it is added to dx after
        // the gravity offset.
        dx += this.getExtendedPaddingLeft();
        dy += paddingTop;
        canvas.translate(dx, dy);

        // A 5 px stroke puts about 2.5 px of white outside each glyph edge.
        float _strokeWidth = 5;

        // Draw stroke text
        canvas.translate(0,0);
        canvas.save();

        // The path runs from x 0 to the first line's width at that line's baseline, and the whole
        // text string is drawn along it.
        Path path = new Path();
        path.moveTo(0, this.getLayout().getLineBaseline(0));
        path.lineTo(this.getLayout().getLineWidth(0), this.getLayout().getLineBaseline(0));

        // Works on a copy so the style, color and stroke changes below never reach the base paint.
        Paint trackPaint = new Paint(paint);
        trackPaint.setTextSize(this.getTextSize());
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(Color.WHITE);
        trackPaint.setStrokeWidth(_strokeWidth);
        canvas.drawTextOnPath(getText().toString(), path, 0, 0, trackPaint);
        // Skips the fill when the alpha byte is zero, as with the transparent fallback used when
        // no state color matches, leaving only the white outline.
        if ((color &0xff000000) != 0){
            trackPaint.setStyle(Paint.Style.FILL);
            trackPaint.setColor(color);
            trackPaint.setStrokeWidth(1);
            trackPaint.setTypeface(Typeface.DEFAULT_BOLD);
            canvas.drawTextOnPath(getText().toString(), path, 0, 0, trackPaint);
        }
        canvas.restore();
    }
}
