package cn.braretra.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/** Build stamp of this app and the size class of the device it runs on. */
public class BuildDate {

    /** yyyy-MM-dd then a four-digit build number; updates compare both parts. */
    private static final String VALUE = "2025-01-15.0001";

    public static String Value() {
        return VALUE;
    }

    /**
     * Screen size class from the display diagonal: 15 for stations of 13 inches and more (they
     * get the 15-inch screens), 10 for tablets of 9 inches and more, 8 from 7.5 inches, else 7.
     */
    public static int DeviceType() {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        float xdpi = dm.xdpi > 0 ? dm.xdpi : dm.densityDpi;
        float ydpi = dm.ydpi > 0 ? dm.ydpi : dm.densityDpi;
        if (xdpi <= 0 || ydpi <= 0) return 10;
        double w = dm.widthPixels / xdpi;
        double h = dm.heightPixels / ydpi;
        double inches = Math.sqrt(w * w + h * h);
        if (inches >= 13) return 15;
        if (inches >= 9) return 10;
        if (inches >= 7.5) return 8;
        return 7;
    }
}
