/*
 * Callback passing the selected Catx entry to a listener.
 */
package cn.braretra.client.callback;

import cn.braretra.client.model.Catx;

public interface SelectCatxInterface {
    public void select(Catx modelx);
}
