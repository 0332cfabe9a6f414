// Stand-in for the Androids picker widget (cn.forward.androids.views.StringScrollPicker): a vertical list of strings with the selected one in the middle; tapping above or below it moves the selection.
package cn.forward.androids.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike the Androids library's picker, which scrolls its entries by dragging and flinging, this
 * stub only reacts to a tap: releasing above the middle row selects the previous entry and
 * releasing below it selects the next one.
 */
public class StringScrollPicker extends View {
    public interface OnSelectedListener {
        void onSelected(StringScrollPicker picker, int position);
    }

    private static final int VISIBLE = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> data = new ArrayList<>();
    private int selected;
    private OnSelectedListener listener;

    public StringScrollPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setData(List<String> data) {
        this.data = new ArrayList<>(data);
        if (selected >= this.data.size()) selected = Math.max(0, this.data.size() - 1);
        invalidate();
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selected;
    }

    public void setSelectedPosition(int position) {
        if (position < 0 || position >= data.size()) return;
        selected = position;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP && !data.isEmpty()) {
            float itemH = getHeight() / (float) VISIBLE;
            int next = selected + (e.getY() < itemH ? -1 : e.getY() > 2 * itemH ? 1 : 0);
            if (next != selected && next >= 0 && next < data.size()) {
                selected = next;
                invalidate();
                if (listener != null) listener.onSelected(this, selected);
            }
            performClick();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemH = getHeight() / (float) VISIBLE;
        for (int row = 0; row < VISIBLE; row++) {
            int i = selected - 1 + row;
            if (i < 0 || i >= data.size()) continue;
            boolean sel = i == selected;
            paint.setColor(sel ? Color.BLACK : 0xFF616161); // the entries beside the chosen one: smaller, in a grey that still reads on white
            paint.setTextSize(itemH * (sel ? 0.6f : 0.45f));
            float y = itemH * row + itemH / 2 - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(data.get(i), getWidth() / 2f, y, paint);
        }
    }
}
