/*
 * When the parent does not fix the width, measures every adapter row at its natural width. It then
 * makes the list exactly as wide as the widest row plus padding, capped by any at-most limit.
 */
package cn.braretra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose width, when not fixed by its parent, is that of its widest row (the function
 * menu on the main screen).
 */
public class AdaptWidthListView extends ListView {
    public AdaptWidthListView(Context context) {
        super(context);
    }

    public AdaptWidthListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdaptWidthListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An exact width from the parent is used as given.
        if (MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = getMaxRowWidth() + getPaddingLeft() + getPaddingRight();
            if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST) {
                // Example: rows of 180 and 240 px with 16 px padding on each side give 272. Under
                // AT_MOST 250 the width becomes 250.
                width = Math.min(width, MeasureSpec.getSize(widthMeasureSpec));
            }
            // Handing the result on as EXACTLY makes ListView use this width as it is.
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private int getMaxRowWidth() {
        ListAdapter adapter = getAdapter();
        if (adapter == null) {
            return 0;
        }
        int max = 0;
        View view = null;
        int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        // Each row is fetched with no view to reuse and measured unconstrained. A missing or empty
        // adapter gives 0, leaving only the padding.
        for (int i = 0; i < adapter.getCount(); i++) {
            view = adapter.getView(i, null, this);
            view.measure(unspecified, unspecified);
            max = Math.max(max, view.getMeasuredWidth());
        }
        return max;
    }
}
