/*
 * Adds nothing to AppCompatImageView; its three constructors only pass their arguments on, so it
 * can be made from code or inflated from XML layouts.
 */
package cn.braretra.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/** Dish picture in the menu and reward lists. */
public class ImageControl extends AppCompatImageView {
    public ImageControl(Context context) {
        super(context);
    }

    public ImageControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageControl(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
