/*
 * Keeps two flags: the public isChecked field, which is the state, and a private viewChecked flag,
 * which alone decides the drawing. A tap, wired in the constructor, calls toggle, and toggle goes
 * through setChecked. setChecked sets both flags, asks for a repaint, and calls the listener only
 * when isChecked really changed. setUncheckViewState touches viewChecked alone, so the drawing and
 * isChecked can differ until the next setChecked.
 */
package cn.braretra.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

/**
 * On/off switch drawn as a rounded track with a round knob; a tap toggles it. isChecked is the
 * state; the drawing follows it, except after setUncheckViewState(), which draws the switch as
 * off whatever isChecked says (used where an option may not be turned on).
 */
public class SwitchButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public boolean isChecked = false;
    private boolean viewChecked = false;
    private OnCheckedChangeListener onCheckedChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Making the view clickable and installing this click listener is what brings a tap to
        // toggle; a later setOnClickListener from outside replaces this listener, and taps would
        // then stop toggling.
        setClickable(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener l) {
        onCheckedChangeListener = l;
    }

    @Override
    public void setChecked(boolean checked) {
        // Compared before the assignment: setChecked(true) on a switch that is already on still
        // repaints but does not call the listener.
        boolean changed = checked != isChecked;
        isChecked = checked;
        viewChecked = checked;
        invalidate();
        if (changed && onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return isChecked;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked);
    }

    /** Draws the switch as off without changing isChecked or calling the listener. */
    public void setUncheckViewState() {
        viewChecked = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // The wished size is 52 by 30 dp converted with the screen density, e.g. 104 by 60 px at
        // density 2; resolveSize lets an exact or tighter limit from the parent win.
        int w = resolveSize((int) (52 * d), widthMeasureSpec);
        int h = resolveSize((int) (30 * d), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float left = getPaddingLeft();
        float top = getPaddingTop();
        // Half the padded height is both the corner radius and the knob radius, so the track ends
        // are half circles the knob fits into; the knob is drawn 2 px smaller to leave a rim of
        // track colour.
        float r = h / 2f;
        rect.set(left, top, left + w, top + h);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(viewChecked ? Color.parseColor("#51D367") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob centre sits r from the left edge when off and r from the right edge when on;
        // with w = 104 and h = 60 (r = 30) that is x = 30 or x = 74, plus the left padding.
        float cx = viewChecked ? left + w - r : left + r;
        canvas.drawCircle(cx, top + r, r - 2, paint);
    }
}
