/*
 * Callback receiving a Menux, a count, an ImageButton and a tag string.
 */
package cn.braretra.client.callback;

import android.widget.ImageButton;

import cn.braretra.client.model.Menux;

public interface MenuAddInterface {
    public void add(Menux modelx,int count,ImageButton jiaBtn,String jiaTag);
}
