package cn.braretra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Plain view used as a divider/marker in the kitchen-display item rows. */
public class MyView extends View {
    public MyView(Context context) {
        super(context);
    }

    public MyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
