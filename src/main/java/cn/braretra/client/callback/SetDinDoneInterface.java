/*
 * Callback passing a single Menux through its done method.
 */
package cn.braretra.client.callback;

import cn.braretra.client.model.Menux;

public interface SetDinDoneInterface {
    public void done(Menux menuxModel);
}
