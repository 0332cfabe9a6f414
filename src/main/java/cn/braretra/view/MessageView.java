package cn.braretra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** One row of the camera preview screens' details (a title with its value below). */
public class MessageView extends LinearLayout {
    public MessageView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public MessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }
}
