/*
 * Subclasses the deprecated platform KeyboardView and forwards both constructors unchanged; layout
 * inflation uses the (Context, AttributeSet) one, so it must stay.
 */
package cn.braretra.keyboard;

import android.content.Context;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

/** The on-screen keyboard view of the popup keyboard (keyboard_key_board_popu). */
@SuppressWarnings("deprecation")
public class CustomKeyboardView extends KeyboardView {
    public CustomKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomKeyboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
