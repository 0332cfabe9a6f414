/*
 * Converts between dp and pixels by the display density, rounding to nearest: at density 1.5, 10dp
 * gives (int)(15.5) = 15 px.
 */
package cn.braretra.util;

import android.content.Context;

/** dp / px conversion with the screen density. */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
