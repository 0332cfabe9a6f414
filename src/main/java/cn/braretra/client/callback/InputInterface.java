/*
 * Callback receiving the AlertDialog, the input text and an isCancel flag.
 */
package cn.braretra.client.callback;

import android.app.AlertDialog;

public interface InputInterface {
    void onInputFinish(AlertDialog dialog, String input, boolean isCancel);
}
