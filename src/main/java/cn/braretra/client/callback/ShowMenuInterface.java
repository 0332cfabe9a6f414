/*
 * Callback passing a Menux to showDelDialog.
 */
package cn.braretra.client.callback;

import cn.braretra.client.model.Menux;

public interface ShowMenuInterface {
    public void showDelDialog(Menux menux);
}
