/*
 * Callback passing the clicked View and a command string.
 */
package cn.braretra.client.callback;

import android.view.View;

public interface TipClickInterface {
    public void clickMenu(View v,String defildcommand);
}
