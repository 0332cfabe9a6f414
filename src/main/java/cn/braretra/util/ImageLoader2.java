package cn.braretra.util;

import android.content.Context;

/** ImageLoader for the menu list: pictures decoded small, as thumbnails. */
public class ImageLoader2 extends ImageLoader {

    public ImageLoader2(Context context) {
        super(context);
        maxSide = 256;
    }
}
