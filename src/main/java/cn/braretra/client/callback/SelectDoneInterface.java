/*
 * Callback with hooks for selecting a Menux at a position, deselecting by click id, and
 * auto-scrolling.
 */
package cn.braretra.client.callback;

import cn.braretra.client.model.Menux;

import java.util.List;

public interface SelectDoneInterface {
    void selected(int position,
                  Menux modelx,
                  List<Menux> listComboInitMenux2);
    void deselected(int clickid,Menux modelx,int barcodePriceSize);

    void autoScroll();
}
