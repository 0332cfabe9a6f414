package cn.braretra.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * English counterpart of ChTextView (English names, descriptions, prices over pictures), with the
 * same white outline after setOutLineText().
 */
public class EnTextView extends ChTextView {
    public EnTextView(Context context) {
        super(context);
    }

    public EnTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EnTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
