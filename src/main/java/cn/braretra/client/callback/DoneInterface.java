/*
 * Callback with separate hooks for a batch number, a number click and an order.
 */
package cn.braretra.client.callback;

import cn.braretra.client.model.Order;

public interface DoneInterface {
    void done(String batchNumber);
    void clickNum();
    void done(Order order);
}
