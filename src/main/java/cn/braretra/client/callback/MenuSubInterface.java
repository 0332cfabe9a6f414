/*
 * Callback passing a Menux, a count and an untyped jiantext object.
 */
package cn.braretra.client.callback;

import cn.braretra.client.model.Menux;

public interface MenuSubInterface {
    public void sub(Menux modelx,int count, Object jiantext);
}
