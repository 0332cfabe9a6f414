/*
 * Callback passing a single Menux to its modify handler.
 */
package cn.braretra.client.callback;

import cn.braretra.client.model.Menux;

public interface MenuModifyInterface {
    public void modify(Menux modelx);
}
