/*
 * One action listener is shared by both keyboard views. The target EditText and the shift and
 * symbol flags live in fields that every key press reads. Single key codes go through onKey to
 * handleKey, which edits the text at the cursor, toggles shift or the letter/symbol layout, or
 * hides both views. onText inserts whole strings. Call showKeyboard() first: while editText is
 * null, key presses are ignored.
 */
package cn.braretra.keyboard;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import cn.braretra.client.waitab10anvs.R;

/**
 * Drives the two keyboard views of the popup keyboard: keyboard_view for letters (its mode key
 * switches to symbols) and keyboard_view_2 for digits. Keys go into the EditText given to
 * showKeyboard(); done/cancel hide the keyboard.
 */
@SuppressWarnings("deprecation")
public class KhKeyboardView {
    private final KeyboardView letterView;
    private final KeyboardView numberView;
    private final Keyboard wordKeyboard;
    private final Keyboard symbolKeyboard;
    private final Keyboard numberKeyboard;
    private EditText editText;
    /**
     * This flag sets the word keyboard's shifted look and is also applied to inserted characters
     * while the symbol keyboard is showing. Switching layouts leaves it unchanged.
     */
    private boolean upper = false;
    /**
     * Tracks which of the two keyboards letterView currently shows.
     */
    private boolean symbols = false;

    public KhKeyboardView(Activity activity, View view) {
        letterView = (KeyboardView) view.findViewById(R.id.keyboard_view);
        numberView = (KeyboardView) view.findViewById(R.id.keyboard_view_2);
        wordKeyboard = new Keyboard(activity, R.xml.keyboard_word);
        symbolKeyboard = new Keyboard(activity, R.xml.keyboard_symbol);
        numberKeyboard = new Keyboard(activity, R.xml.keyboard_numbers);
        KeyboardView.OnKeyboardActionListener listener = new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                handleKey(primaryCode);
            }

            @Override
            public void onText(CharSequence text) {
                if (editText != null) {
                    Editable editable = editText.getText();
                    // getSelectionStart() is -1 when the field has no cursor, so it is clamped to
                    // 0 and the text goes at the start.
                    editable.insert(Math.max(0, editText.getSelectionStart()), text);
                }
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        };
        letterView.setKeyboard(wordKeyboard);
        letterView.setPreviewEnabled(false);
        letterView.setOnKeyboardActionListener(listener);
        numberView.setKeyboard(numberKeyboard);
        numberView.setPreviewEnabled(false);
        numberView.setOnKeyboardActionListener(listener);
    }

    private void handleKey(int primaryCode) {
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        // Only the selection start is used, so a selected range is not replaced; insertion happens
        // at its start. Delete removes one character before the cursor. For example, "abc" with
        // the cursor at 2 becomes "ac". At position 0 nothing is removed.
        int start = Math.max(0, editText.getSelectionStart());
        if (primaryCode == Keyboard.KEYCODE_DELETE) {
            if (start > 0) {
                editable.delete(start - 1, start);
            }
        } else if (primaryCode == Keyboard.KEYCODE_SHIFT) {
            upper = !upper;
            wordKeyboard.setShifted(upper);
            // Without invalidating, the keys would keep drawing their old labels after the shift
            // state changes.
            letterView.invalidateAllKeys();
        } else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {
            symbols = !symbols;
            letterView.setKeyboard(symbols ? symbolKeyboard : wordKeyboard);
        } else if (primaryCode == Keyboard.KEYCODE_DONE || primaryCode == Keyboard.KEYCODE_CANCEL) {
            hideKeyboard();
        } else {
            // The key code is taken as a single UTF-16 char. For example, 97 gives "a", which
            // becomes "A" while upper is set.
            String s = String.valueOf((char) primaryCode);
            editable.insert(start, upper ? s.toUpperCase() : s);
        }
    }

    public void showKeyboard(EditText editText) {
        // Uses the field's own input type to pick the layout.
        showKeyboard(editText, editText.getInputType());
    }

    /** Digits only for number input types, else letters and digits. */
    public void showKeyboard(EditText editText, int inputType) {
        this.editText = editText;
        // The mask keeps only the class bits, so flags are ignored. For example, TYPE_CLASS_NUMBER
        // with TYPE_NUMBER_FLAG_DECIMAL still counts as number.
        boolean number = (inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_NUMBER
                || (inputType & InputType.TYPE_MASK_CLASS) == InputType.TYPE_CLASS_PHONE;
        letterView.setVisibility(number ? View.GONE : View.VISIBLE);
        // The digit keyboard is shown for every input type; only the letter keyboard depends on
        // it.
        numberView.setVisibility(View.VISIBLE);
    }

    public void hideKeyboard() {
        // editText keeps its value after hiding, so the next showKeyboard() call replaces the
        // target.
        letterView.setVisibility(View.GONE);
        numberView.setVisibility(View.GONE);
    }
}
