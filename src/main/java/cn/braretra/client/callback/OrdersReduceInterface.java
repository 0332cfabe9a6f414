/*
 * Callback set for order actions: update, hold, modify, edit count or seat per order, a hold
 * toggle, and a batch reduce.
 */
package cn.braretra.client.callback;

import cn.braretra.client.model.Order;

import java.util.List;

public interface OrdersReduceInterface {
    void update(Order order);
    void hold(Order order);
    void select(boolean holdFlag);
    void reduceGp(List<Order> reduceOrder);
    void modify(Order orderTemp);
    void editCount(Order orderTemp);
    void editSeat(Order orderTemp);

}
