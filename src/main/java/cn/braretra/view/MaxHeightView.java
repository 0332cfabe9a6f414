/*
 * Caps a FrameLayout's height while still letting it shrink to its content. The constructor reads
 * the cap from raw XML attributes. onMeasure applies it as an AT_MOST limit.
 */
package cn.braretra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Frame that grows with its content up to a maximum height: mhv_HeightDimen (px) if set, else
 * mhv_HeightRatio (default 0.6) of the screen height.
 */
public class MaxHeightView extends FrameLayout {
    /**
     * Attributes are looked up by name in this namespace straight from the AttributeSet, with no
     * styleable array.
     */
    private static final String NS = "http://schemas.android.com/apk/res-auto";
    private float maxRatio = 0.6f;
    private float maxHeight = 0f;

    public MaxHeightView(Context context) {
        super(context);
    }

    public MaxHeightView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            maxRatio = attrs.getAttributeFloatValue(NS, "mhv_HeightRatio", maxRatio);
            String dimen = attrs.getAttributeValue(NS, "mhv_HeightDimen");
            if (dimen != null) {
                // A non-zero id means the attribute points to a dimension resource, which is
                // resolved to pixels.
                int id = attrs.getAttributeResourceValue(NS, "mhv_HeightDimen", 0);
                if (id != 0) {
                    maxHeight = getResources().getDimension(id);
                } else {
                    try {
                        // A literal has every non-digit, non-dot character stripped. It is scaled
                        // by density only for dp/dip, e.g. "100dp" at density 2 gives 200. Other
                        // units count as pixels. Text that still fails to parse leaves maxHeight
                        // at 0, so the ratio applies.
                        maxHeight = Float.parseFloat(dimen.replaceAll("[^0-9.]", ""))
                                * (dimen.endsWith("dp") || dimen.endsWith("dip") ? getResources().getDisplayMetrics().density : 1f);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a dimension, e.g. a 2000 px tall screen at 0.6 gives 1200.
        int max = maxHeight > 0 ? (int) maxHeight
                : (int) (getResources().getDisplayMetrics().heightPixels * maxRatio);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        int mode = MeasureSpec.getMode(heightMeasureSpec);
        // An unlimited spec, or any spec larger than the cap, becomes AT_MOST the cap; smaller
        // limits are kept unchanged.
        if (mode == MeasureSpec.UNSPECIFIED || size > max) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(max, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
