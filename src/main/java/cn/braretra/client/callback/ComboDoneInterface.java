/*
 * Single-method callback reporting a completed selection with Integer-keyed Menux lists, check
 * flags, price, order, modify flag, parent items and count.
 */
package cn.braretra.client.callback;

import cn.braretra.client.model.Menux;
import cn.braretra.client.model.Order;

import java.util.List;
import java.util.Map;

public interface ComboDoneInterface {
    void done(Map<Integer, List<Menux>>barcodePrice,
              int[]isCheckArray,
              double price,
              Order order,
              boolean isModify,
              List<Menux> lxparentMenux,
              Menux menux,
              int count);
}
